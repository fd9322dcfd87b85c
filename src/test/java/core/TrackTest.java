/*
 * Exercises Track's cursor and frame counting on 4-byte frames, and TrackData's storage split into
 * block files of 4 MiB that a background thread writes.
 */
package core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;

import main.Editor;
import sys.SmartThread;

/** Track's cursor and frame count rules, and TrackData's block files. */
public class TrackTest {
	@Test
	public void seekIsClampedToTheTrack() {
		Track track = new Track(Formats.DEFAULT, 0);
		track.write(Editor.frames(10));
		track.seek(-5);
		assertEquals(0, track.getCursorPosition());
		track.seek(11);
		assertEquals(10, track.getCursorPosition());
	}

	@Test
	public void readsStopAtTheLastFrame() {
		Track track = new Track(Formats.DEFAULT, 1);
		track.write(Editor.frames(10));
		track.seek(8);
		// From frame 8 only frames 8 and 9 remain, so 2 × 4 = 8 bytes come back and the cursor
		// ends at 10.
		assertEquals(8, track.read(1024).length);
		assertEquals(10, track.getCursorPosition());
		assertNull(track.read(1024));
		assertNull(track.read(1, 10));
	}

	@Test
	public void aWriteNeverShortensTheTrackAndCountsWholeFramesOnly() {
		Track track = new Track(Formats.DEFAULT, 2);
		track.write(Editor.frames(10));
		// Six bytes hold one whole frame and the two extra bytes are not counted; overwriting
		// frame 2 leaves the count at 10.
		assertEquals(1, track.write(new byte[6], 2));
		assertEquals(10, track.getFrameCount());
		// The cursor sits at frame 10, so this frame is appended.
		assertEquals(1, track.write(new byte[6]));
		assertEquals(11, track.getFrameCount());
	}

	@Test
	public void aWriteAcrossTheBlockBoundaryReadsBackWhole() {
		TrackData data = new TrackData(3);
		byte[] bytes = { 1, 2, 3, 4, 5, 6, 7, 8 };
		// The eight bytes straddle offset 4194304, with four landing in each block.
		data.write(4 * 1024 * 1024 - 4, bytes);
		assertArrayEquals(bytes, data.read(4 * 1024 * 1024 - 4, 8));
		assertArrayEquals(new byte[] { 5, 6, 7, 8 }, data.read(4 * 1024 * 1024, 4));
	}

	@Test
	public void aFirstWriteBeyondTheFirstBlockIsKept() {
		TrackData data = new TrackData(4);
		byte[] bytes = { 1, 2, 3, 4 };
		// Offset 5000000 is 805696 bytes into the second block, and the first block is never
		// written.
		data.write(5000000, bytes);
		assertArrayEquals(bytes, data.read(5000000, 4));
	}

	@Test
	public void aReadAfterTheWriteThreadHasWrittenEverythingEndsThatThread() throws Exception {
		long busy = busyThreads();
		TrackData data = new TrackData(5);
		data.write(0, new byte[] { 1, 2, 3, 4 });
		File block = new File(Workspace.rootFolder(), "track_5/data_0.bin");
		Editor.waitFor(() -> block.length() == 4);
		data.read(0, 4);
		// The count of active SmartThreads falls back to what it was before this TrackData
		// existed.
		Editor.waitFor(() -> busyThreads() <= busy);
	}

	private static long busyThreads() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t instanceof SmartThread && ((SmartThread) t).isActive()).count();
	}
}

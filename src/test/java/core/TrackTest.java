package core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import main.Editor;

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
		assertEquals(8, track.read(1024).length);
		assertEquals(10, track.getCursorPosition());
		assertNull(track.read(1024));
		assertNull(track.read(1, 10));
	}

	@Test
	public void aWriteNeverShortensTheTrackAndCountsWholeFramesOnly() {
		Track track = new Track(Formats.DEFAULT, 2);
		track.write(Editor.frames(10));
		assertEquals(1, track.write(new byte[6], 2));
		assertEquals(10, track.getFrameCount());
		assertEquals(1, track.write(new byte[6]));
		assertEquals(11, track.getFrameCount());
	}

	@Test
	public void aWriteAcrossTheBlockBoundaryReadsBackWhole() {
		TrackData data = new TrackData(3);
		byte[] bytes = { 1, 2, 3, 4, 5, 6, 7, 8 };
		data.write(4 * 1024 * 1024 - 4, bytes);
		assertArrayEquals(bytes, data.read(4 * 1024 * 1024 - 4, 8));
		assertArrayEquals(new byte[] { 5, 6, 7, 8 }, data.read(4 * 1024 * 1024, 4));
	}
}

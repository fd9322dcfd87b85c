package core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import main.Editor;
import ui.EditorWindow;

/** Record, Stop and Play through the toolbar, on the sound device stand-in. */
public class MasterTest {
	private static final byte[] SAMPLES = Editor.frames(5000);
	private static EditorWindow window;

	@BeforeClass
	public static void start() throws Exception {
		// The stand-in captures little-endian samples from SOUND_IN.
		window = Editor.start(Editor.swap(SAMPLES));
	}

	@Test
	public void recordThenStopPutsTheCapturedSamplesAtTheStartOfTheActiveTrack() throws Exception {
		Track track = Workspace.getProject().getActiveTrack();
		track.clear();
		Editor.click(window, "Record");
		Editor.waitFor(() -> track.getFrameCount() >= 5000);
		Editor.click(window, "Stop");
		synchronized (Master.class) {
			// the recording thread has left its loop
		}
		assertFalse(Master.isRecording());
		assertArrayEquals(SAMPLES, track.read(5000, 0));
	}

	@Test
	public void playSendsTheActiveTracksFramesToTheDevice() throws Exception {
		Track track = Workspace.getProject().getActiveTrack();
		track.clear();
		track.write(SAMPLES);
		Editor.SOUND_OUT.delete();
		Editor.click(window, "Play");
		Editor.waitFor(() -> Editor.SOUND_OUT.length() >= SAMPLES.length);
		synchronized (Master.class) {
			// the playback thread has stopped the device
		}
		assertFalse(Master.isPlaying());
		assertArrayEquals(Editor.swap(SAMPLES), Files.readAllBytes(Editor.SOUND_OUT.toPath()));
	}

	@Test
	public void aStopClickedBeforeTheDeviceThreadStartsIsKept() throws Exception {
		Track track = Workspace.getProject().getActiveTrack();
		track.clear();
		// Held here, the lock keeps the new thread waiting as a previous device thread would.
		synchronized (Master.class) {
			Editor.click(window, "Record");
			Editor.click(window, "Stop");
		}
		Editor.waitFor(() -> track.getFrameCount() > 0);
		long recorded = track.getFrameCount();
		Thread.sleep(300);
		long later = track.getFrameCount();
		Editor.click(window, "Stop");
		synchronized (Master.class) {
			// the recording thread has left its loop
		}
		assertEquals(recorded, later);

		// A track at its end is rewound when playback starts, then no frame is played.
		synchronized (Master.class) {
			Editor.click(window, "Play");
			Editor.click(window, "Stop");
		}
		Editor.waitFor(() -> track.getCursorPosition() == 0);
		synchronized (Master.class) {
			// the playback thread has stopped the device
		}
		assertEquals(0, track.getCursorPosition());
	}
}

/*
 * Drives the toolbar of one shared editor window: Reverse rewrites the active track, Open loads a
 * WAV through a file chooser, FileReader widens mono to stereo and rejects non-audio, and About
 * opens its own frame.
 */
package ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import core.Track;
import core.Workspace;
import io.FileReader;
import main.Editor;

/** The toolbar's Open, About and effect buttons. */
public class ToolbarTest {
	private static EditorWindow window;

	@BeforeClass
	public static void start() throws Exception {
		window = Editor.start(new byte[0]);
	}

	@Test
	public void reverseLeavesTheFramesInReverseOrderAndTheTrackRewound() throws Exception {
		Track track = Workspace.getProject().getActiveTrack();
		track.clear();
		// frames(3) is 12 bytes, three frames of 4 bytes.
		track.write(Editor.frames(3));
		Editor.click(window, "Reverse");
		byte[] frames = Editor.frames(3);
		byte[] reversed = new byte[12];
		for (int i = 0; i < 3; i++) {
			// The expected result moves whole frames, so frame 0 lands at bytes 8 to 11 and frame
			// 2 at bytes 0 to 3.
			System.arraycopy(frames, i * 4, reversed, (2 - i) * 4, 4);
		}
		assertEquals(3, track.getFrameCount());
		assertEquals(0, track.getCursorPosition());
		assertArrayEquals(reversed, track.read(3, 0));
	}

	/** A WAV of two 16-bit mono little-endian samples, 0x0102 and 0x0304. */
	private static File monoWav() throws Exception {
		// The bytes are little-endian, so 2,1 is 0x0102 and 4,3 is 0x0304.
		byte[] mono = { 2, 1, 4, 3 };
		AudioFormat format = new AudioFormat(44100, 16, 1, true, false);
		File wav = File.createTempFile("mono", ".wav");
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(mono), format, 2),
				AudioFileFormat.Type.WAVE, wav);
		return wav;
	}

	@Test
	public void openLoadsAMonoWavIntoBothChannelsOfTheActiveTrack() throws Exception {
		File wav = monoWav();
		Track track = Workspace.getProject().getActiveTrack();
		// These 100 frames must not survive the load; only the file's two frames should remain.
		track.write(Editor.frames(100));

		// This uses invokeLater, not invokeAndWait, because the click opens a modal chooser that
		// would hold up the event-thread call until it closed.
		SwingUtilities.invokeLater(() -> Editor.find(window, JButton.class, "Open").doClick());
		JFileChooser[] chooser = new JFileChooser[1];
		Editor.waitFor(() -> Arrays.stream(java.awt.Window.getWindows()).anyMatch(
				w -> w.isShowing() && (chooser[0] = Editor.find(w, JFileChooser.class, null)) != null));
		SwingUtilities.invokeAndWait(() -> {
			chooser[0].setSelectedFile(wav);
			chooser[0].approveSelection();
		});
		Editor.waitFor(() -> track.getFrameCount() == 2);
		// An empty task on the event thread lets pending work finish before the cursor is checked.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(0, track.getCursorPosition());
		// Each sample comes back big-endian and copied into both channels.
		assertArrayEquals(new byte[] { 1, 2, 1, 2, 3, 4, 3, 4 }, track.read(2, 0));
	}

	@Test
	public void aReadPastTheEndOfAMonoFileStillGivesBothChannels() throws Exception {
		// Asking for 10 frames still gets only the file's 2.
		assertArrayEquals(new byte[] { 1, 2, 1, 2, 3, 4, 3, 4 }, new FileReader(monoWav()).read(10));
	}

	@Test(expected = UnsupportedAudioFileException.class)
	public void aFileThatIsNotAudioCannotBeLoaded() throws Exception {
		File text = File.createTempFile("notes", ".wav");
		Files.write(text.toPath(), "not audio at all, just some words".getBytes());
		new FileReader(text).load(Workspace.getProject().getActiveTrack());
	}

	@Test
	public void aboutOpensTheAboutWindow() throws Exception {
		Editor.click(window, "About");
		assertNotNull(Arrays.stream(Frame.getFrames())
				.filter(f -> f.isShowing() && "About Audio Effects Coursework".equals(f.getTitle()))
				.findFirst().orElse(null));
	}
}

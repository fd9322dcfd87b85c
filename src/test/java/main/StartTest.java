/*
 * Starts the program with no capture input and checks the window title, the four toolbar buttons,
 * and a single first track pane marked active.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

import ui.EditorWindow;
import ui.tracks.TrackPaneAudio;
import ui.tracks.TracksContainer;

public class StartTest {
	@Test
	public void startOpensTheEditorWithTheToolbarAndTrackZeroActive() throws Exception {
		EditorWindow window = Editor.start(new byte[0]);
		assertEquals("Audio Effects Coursework", window.getTitle());
		for (String text : new String[] { "Record", "Play", "Stop", "New Track" }) {
			assertNotNull(text, Editor.find(window, JButton.class, text));
		}
		TrackPaneAudio[] panes = TracksContainer.getInstance().getAudioTracks();
		assertEquals(1, panes.length);
		assertTrue(panes[0].isActive());
		// Both labels are looked up inside the pane, not across the whole window.
		assertNotNull(Editor.find(panes[0], JLabel.class, "Track #0"));
		assertNotNull(Editor.find(panes[0], JLabel.class, "(Active Track)"));
	}
}

/*
 * Clicks the per-pane buttons of one shared editor and checks that TracksContainer's panes and the
 * project's tracks stay in step, and that dragging the active pane's waveform moves its track's
 * cursor. The tests share the window, so they find panes by position or by the helper's return
 * value rather than by any fixed count.
 */
package ui.tracks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import core.Track;
import core.Workspace;
import main.Editor;
import ui.EditorWindow;

/** The track panes' jobs: New Track, Duplicate, Delete, Set Active and dragging the waveform. */
public class TracksTest {
	private static EditorWindow window;
	private static TracksContainer container;

	@BeforeClass
	public static void start() throws Exception {
		window = Editor.start(new byte[0]);
		container = TracksContainer.getInstance();
	}

	private static TrackPaneAudio newTrack() throws Exception {
		// The counts taken before the click let the helper find the new pane at the old length.
		int panes = container.getAudioTracks().length;
		int tracks = Workspace.getProject().getTracks().length;
		Editor.click(window, "New Track");
		assertEquals(panes + 1, container.getAudioTracks().length);
		assertEquals(tracks + 1, Workspace.getProject().getTracks().length);
		TrackPaneAudio pane = container.getAudioTracks()[panes];
		// The new pane wraps the very track the project appended, not a copy of it.
		assertSame(Workspace.getProject().getTracks()[tracks], pane.getTrack());
		return pane;
	}

	@Test
	public void newTrackAddsAPaneAndATrack() throws Exception {
		assertFalse(newTrack().isActive());
	}

	@Test
	public void duplicateGivesACopyWithTheSameFramesAndCursor() throws Exception {
		TrackPaneAudio pane = newTrack();
		pane.getTrack().write(Editor.frames(3000));
		pane.getTrack().seek(1200);
		int panes = container.getAudioTracks().length;
		Editor.click(pane, "Duplicate Track");
		// The copy is appended after every existing pane.
		Track copy = container.getAudioTracks()[panes].getTrack();
		assertEquals(3000, copy.getFrameCount());
		assertEquals(1200, copy.getCursorPosition());
		// Reading 3000 frames from frame 0 compares the whole content, not just the count.
		assertArrayEquals(Editor.frames(3000), copy.read(3000, 0));
	}

	@Test
	public void deleteRemovesThePaneAndTrackAndActivatesTheFirstPane() throws Exception {
		TrackPaneAudio pane = newTrack();
		Editor.click(pane, "Delete Track");
		assertFalse(Arrays.asList(container.getAudioTracks()).contains(pane));
		assertFalse(Arrays.asList(Workspace.getProject().getTracks()).contains(pane.getTrack()));
		// After a delete the first pane is the active one, and the project agrees.
		assertTrue(container.getAudioTracks()[0].isActive());
		assertSame(container.getAudioTracks()[0].getTrack(), Workspace.getProject().getActiveTrack());
	}

	@Test
	public void setActiveMarksThePaneAndRewindsEveryTrack() throws Exception {
		TrackPaneAudio first = container.getAudioTracks()[0];
		// The write leaves this track's cursor at frame 10, so the later check shows the rewind.
		first.getTrack().write(Editor.frames(10));
		TrackPaneAudio pane = newTrack();
		Editor.click(pane, "Set Active");
		assertTrue(pane.isActive());
		assertNotNull(Editor.find(pane, JLabel.class, "(Active Track)"));
		assertFalse(first.isActive());
		assertEquals(0, first.getTrack().getCursorPosition());
		assertSame(pane.getTrack(), Workspace.getProject().getActiveTrack());
	}

	@Test
	public void draggingTheWaveformLeftMovesTheCursorForwardAndCtrlDoubles() throws Exception {
		Track track = Workspace.getProject().getActiveTrack();
		// 409600 zero bytes are 102400 frames of 4 bytes, enough room for the drags below.
		track.write(new byte[4 * 1024 * 100]);
		track.seek(0);
		AudioVisual visual = container.getActiveTrackPane().getAudioVisual();
		SwingUtilities.invokeAndWait(() -> {
			visual.dispatchEvent(mouse(visual, MouseEvent.MOUSE_PRESSED, 100, 0));
			visual.dispatchEvent(mouse(visual, MouseEvent.MOUSE_DRAGGED, 90, 0));
		});
		// Moving left 10 columns, from x 100 to 90, advances the cursor by 10 × 1024 frames, so
		// each column is worth 1024 frames.
		assertEquals(10 * 1024, track.getCursorPosition());
		SwingUtilities.invokeAndWait(() -> visual.dispatchEvent(
				mouse(visual, MouseEvent.MOUSE_DRAGGED, 85, InputEvent.CTRL_DOWN_MASK)));
		// With Ctrl held, the 5 columns from 90 to 85 count double: 5 × 2048 = 10240 more frames,
		// giving 20480.
		assertEquals(20 * 1024, track.getCursorPosition());
		SwingUtilities.invokeAndWait(() -> {
			// From 85 to 95 the drag goes right 10 columns, taking 10240 frames off.
			visual.dispatchEvent(mouse(visual, MouseEvent.MOUSE_DRAGGED, 95, 0));
			visual.dispatchEvent(mouse(visual, MouseEvent.MOUSE_RELEASED, 95, 0));
			visual.dispatchEvent(mouse(visual, MouseEvent.MOUSE_DRAGGED, 50, 0));
		});
		// Back by ten columns; once released, dragging does nothing.
		assertEquals(10 * 1024, track.getCursorPosition());
	}

	private static MouseEvent mouse(AudioVisual visual, int id, int x, int modifiers) {
		// Every event carries the left-button-down mask and button 1, so the drags count as
		// left-button drags; y stays fixed at 10.
		return new MouseEvent(visual, id, System.currentTimeMillis(), modifiers | InputEvent.BUTTON1_DOWN_MASK,
				x, 10, 1, false, MouseEvent.BUTTON1);
	}
}

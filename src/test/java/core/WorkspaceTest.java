/*
 * Runs a second copy of the program in a new JVM that shares this one's temporary folder, and
 * checks that it stops on a message without touching the first copy's track files.
 */
package core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import main.Editor;

public class WorkspaceTest {
	@Test
	public void aSecondCopySaysItIsAlreadyRunningAndLeavesTheFirstCopysFiles() throws Exception {
		Editor.start(new byte[0]);
		Track track = Workspace.getProject().getActiveTrack();
		track.write(Editor.frames(100));
		track.sync();
		File data = new File(Workspace.rootFolder(), "track_" + track.getIndex() + "/data_0.bin");
		assertTrue(data.exists());

		// The same java binary, class path and java.io.tmpdir, so both copies look in the same
		// place.
		Process second = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Djava.io.tmpdir=" + System.getProperty("java.io.tmpdir"),
				"-cp", System.getProperty("java.class.path"), "main.Main").inheritIO().start();
		// The message waits for the user.
		assertFalse(second.waitFor(3, TimeUnit.SECONDS));
		Robot robot = new Robot();
		// Enter is pressed every half second, up to 40 times, until the process exits.
		for (int i = 0; i < 40 && !second.waitFor(500, TimeUnit.MILLISECONDS); i++) {
			robot.keyPress(KeyEvent.VK_ENTER);
			robot.keyRelease(KeyEvent.VK_ENTER);
		}
		second.destroyForcibly();
		// Exit code 1 shows that the copy quit on its own; destroyForcibly only matters if it
		// hung.
		assertEquals(1, second.waitFor());
		assertTrue(data.exists());
		assertArrayEquals(Editor.frames(100), track.read(100, 0));
	}
}

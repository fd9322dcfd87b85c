package main;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import ui.EditorWindow;

/**
 * Starts the program as Main does, on the sound device stand-in, and drives its window.
 */
public class Editor {
	public static final File SOUND_IN = new File(System.getenv("SOUND_IN"));
	public static final File SOUND_OUT = new File(System.getenv("SOUND_OUT"));

	/** Writes the stand-in's capture input, starts the program and waits for its window. */
	public static EditorWindow start(byte[] soundIn) throws Exception {
		Files.write(SOUND_IN.toPath(), soundIn);
		Main.init();
		waitFor(() -> EditorWindow.getInstance() != null && EditorWindow.getInstance().isShowing());
		SwingUtilities.invokeAndWait(() -> {});
		return EditorWindow.getInstance();
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
		}
	}

	/** The first component of the type below root whose text (of a button or label) is text. */
	public static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component c : root.getComponents()) {
			String own = c instanceof AbstractButton ? ((AbstractButton) c).getText()
					: c instanceof JLabel ? ((JLabel) c).getText() : null;
			if (type.isInstance(c) && (text == null || text.equals(own))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the button of that text below root on the event thread, as a user would. */
	public static void click(Container root, String text) throws Exception {
		AbstractButton button = find(root, AbstractButton.class, text);
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/** Frames 0..count-1 of 16-bit stereo, every sample a distinct value, big-endian. */
	public static byte[] frames(int count) {
		byte[] data = new byte[count * 4];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 7 + i / 256);
		}
		return data;
	}

	/** The same samples with each pair of bytes swapped: big-endian to little-endian and back. */
	public static byte[] swap(byte[] data) {
		byte[] swapped = new byte[data.length];
		for (int i = 0; i < data.length; i += 2) {
			swapped[i] = data[i + 1];
			swapped[i + 1] = data[i];
		}
		return swapped;
	}
}

package main;

import core.Formats;
import core.Project;
import core.Workspace;

import fx.Effects;
import fx.Reverse;

import io.DeviceStream;

import javax.sound.sampled.LineUnavailableException;
import javax.swing.SwingUtilities;

import ui.BackendError;
import ui.EditorWindow;

public class Main {
	/**
	 * Builds the project first, then schedules the window on the Swing event thread.
	 */
	public static void init() {
		boolean lineUnavailable = false;
		
		// initialise formats and standard device settings
		try {
			// A missing device only sets the flag, so the window still opens.
			Workspace.setProject(new Project(Formats.DEFAULT));
		} catch (LineUnavailableException e) {
			// throw later along with user interface
			lineUnavailable = true;
		}

		// the toolbar reads the effects list when it is built
		Effects.registerEffect(new Reverse());

		// initialise and show user interface
		SwingUtilities.invokeLater(new EditorWindow());
		
		// device unavailable errors only wait for UI
		if (lineUnavailable) {
			BackendError.show(DeviceStream.UNAVAILABLE);
		}
	}
	
	public static void main(String[] args) {
		init();
	}
}

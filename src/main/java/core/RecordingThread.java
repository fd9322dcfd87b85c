/*
 * Records from the device reader into the active track until stop is called, writing each chunk at
 * the track cursor and asking the track's visual to clear computed data between the cursor
 * positions before and after the write. It holds the Master class lock for the whole run.
 */
package core;

import io.DeviceReader;

import javax.sound.sampled.LineUnavailableException;

import ui.BackendError;
import ui.tracks.TracksContainer;
import ui.tracks.TracksUpdater;

class RecordingThread extends MasterThread {
	@Override
	public void run() {
		try {
			synchronized (Master.class) {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				// We can do constructor here asynchronously and save resources
				// (remember about try catch however)
				Track activeTrack = Workspace.getProject().getActiveTrack();
				DeviceReader dr = Workspace.getProject().getDeviceReader();
				if (dr == null) {
					throw new LineUnavailableException();
				}

				TracksContainer tc = TracksContainer.getInstance();
				TracksUpdater tu = tc.getTracksUpdater();

				dr.start();
				tu.storePositions(true);
				// The do-while reads at least one chunk even when stop was called before the loop
				// began.
				do {
					long cursorBefore = activeTrack.getCursorPosition();
					activeTrack.write(dr.read(1024*16));
					long cursorAfter = activeTrack.getCursorPosition();

					tu.storePositions(false);
					TracksContainer.getInstance().getActiveTrackPane().getAudioVisual()
							.clearComputed(cursorBefore, cursorAfter);
				} while (terminate == false);
				tu.storePositions(true);
				dr.stop();
			}
		}
		catch ( LineUnavailableException e ) {
			BackendError.show("Sound Device Unavailable");
		}
		finally {
			// Master counts a finished thread as stopped.
			terminate = true;
		}
	}
}

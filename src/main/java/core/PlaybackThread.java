/*
 * Plays the project's active track on the device writer in 1024-frame chunks until the track ends
 * or stop is called. Holding the Master class lock for the whole run keeps it from overlapping
 * another recording or playback thread.
 */
package core;

import io.DeviceWriter;

import javax.sound.sampled.LineUnavailableException;

import ui.BackendError;
import ui.tracks.TracksContainer;
import ui.tracks.TracksUpdater;

class PlaybackThread extends MasterThread {
	@Override
	public void run() {
		try {
			synchronized (Master.class) {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				// We can do constructor here asynchronously and save resources
				// (remember about try catch however)
				Project project = Workspace.getProject();
				Format af = project.getFormat();
				DeviceWriter dw = project.getDeviceWriter();
				if (dw == null) {
					throw new LineUnavailableException();
				}

				Track[] tracks = new Track[1];
				tracks[0] = project.getActiveTrack();
				
				// A track whose cursor sits at its end is rewound, so playing again starts from
				// the beginning instead of ending at once.
				if ( tracks[0].getCursorPosition() >= tracks[0].getFrameCount() ) {
					tracks[0].seek(0);
				}

				TracksContainer tc = TracksContainer.getInstance();
				TracksUpdater tu = tc.getTracksUpdater();
				Mixer mixer = new Mixer(af, tracks);

				dw.start();
				tu.storePositions(true);
				while (terminate == false) {
					byte[] mixed = mixer.read(1024);
					// terminate is checked again after the read, so a stop during the read does
					// not send one more chunk.
					if ( mixed == null || terminate == true ) {
						break;
					}
					dw.write(mixed);
					tu.storePositions(false);
				}
				tu.storePositions(true);
				dw.stop();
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

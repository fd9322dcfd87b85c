/*
 * Holds one session's format, its tracks and the device reader and writer, both created in the
 * constructor, which can fail with LineUnavailableException.
 */
package core;

import io.DeviceReader;
import io.DeviceWriter;

import java.util.Iterator;
import java.util.Vector;

import javax.sound.sampled.LineUnavailableException;

import ui.tracks.TracksContainer;

public class Project {
	//Formats
	private Format format;
	//Audio stream
	private Vector<Track> tracks;
	//Devices
	private DeviceReader dr;
	private DeviceWriter dw;
	private int trackIndex;

	public Project(Format format) throws LineUnavailableException {
		tracks = new Vector<Track>(16);
		this.format = format;
		trackIndex = 0;
		dr = new DeviceReader(format);
		dw = new DeviceWriter(format);
	}
	
	/**
	 * Rewinds every track to frame 0 only when all of them are at their end; if any track still
	 * has frames left, no cursor moves. With no tracks nothing happens.
	 */
	public void restartTracks() {
		boolean tracksEnded = true;
		Iterator<Track> itr = tracks.iterator();
		while ( itr.hasNext() ) {
			Track track = itr.next();
			if ( track.getCursorPosition() < track.getFrameCount() ) {
				tracksEnded = false;
				break;
			}
		}
		
		if ( tracksEnded ) {
			itr = tracks.iterator();
			while ( itr.hasNext() ) {
				itr.next().seek(0);
			}
		}
	}

	public Format getFormat() {
		return format;
	}

	/**
	 * The returned track comes from TracksContainer, not from this list; an empty project first
	 * gets a new track registered there so there is one to return.
	 */
	public Track getActiveTrack() {
		if ( tracks.isEmpty() ) {
			Track track = createTrack();
			TracksContainer.getInstance().addAudioTrack(track);
		}

		return TracksContainer.getInstance().getActiveTrack();
	}
	
	public Track[] getTracks() {
		return tracks.toArray(new Track[0]);
	}
	
	public Track getTrack(int index) {
		return tracks.get(index);
	}

	public Track createTrack() {
		// trackIndex only grows, so a removed track's index is not handed out again by this
		// project.
		int index = trackIndex++;
		Track track = new Track(format, index);
		tracks.add(track);
		return track;
	}
	
	public void removeTrack(Track track) {
		if ( Master.isRecording() || Master.isPlaying() ) {
			Master.stop();
		}

		tracks.remove(track);
	}

	public DeviceReader getDeviceReader() {
		return dr;
	}

	public DeviceWriter getDeviceWriter() {
		return dw;
	}
}

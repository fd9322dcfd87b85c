/*
 * Starts and stops one recording thread and one playback thread through static fields. Each start
 * first calls stop, which only raises the terminate flags, so the new thread then waits on the
 * Master class lock until the previous thread leaves its run block.
 */
package core;

import sys.ThreadManager;

public abstract class Master {
	private static RecordingThread	recordingThread;
	private static PlaybackThread	playbackThread;

	public static void startRecording() {
		stop();
		recordingThread = new RecordingThread();
		ThreadManager.start(recordingThread);
	}

	public static void startPlayback() {
		stop();
		playbackThread = new PlaybackThread();
		ThreadManager.start(playbackThread);
	}

	public static void stop() {
		if (recordingThread != null) {
			recordingThread.stop();
		}
		if (playbackThread != null) {
			playbackThread.stop();
		}
	}
	
	public static boolean isPlaying() {
		if ( playbackThread != null && !playbackThread.terminate ) {
			return true;
		}
		return false;
	}
	
	public static boolean isRecording() {
		if ( recordingThread != null && !recordingThread.terminate ) {
			return true;
		}
		return false;
	}
}

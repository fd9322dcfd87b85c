/*
 * Keeps the track visuals current with two endless background threads that start() launches. One
 * thread recomputes each audio track's visual under a lock, pausing about 100 ms between passes.
 * The other repaints every track about every 30 ms without that lock. manualUpdate ends the
 * compute pause early, and storePositions records track positions against a shared timestamp.
 * start must run before manualUpdate, because computeThread is only assigned there.
 */
package ui.tracks;

import sys.SmartThread;
import sys.ThreadManager;

public class TracksUpdater {

    private TracksContainer container;
    private SmartThread computeThread;
    /**
     * Lock held for each full compute pass; manualUpdate takes it too.
     */
    private Object mutex = new Object();

    public TracksUpdater(TracksContainer container) {
        this.container = container;
    }

    /**
     * With reset, every track's stored time becomes 0 and positions are left alone; otherwise only
     * active tracks store a position and time.
     */
    public void storePositions(boolean reset) {
        if (reset) {
            TrackPaneAudio[] tracks = container.getAudioTracks();
            for (int i = 0; i < tracks.length; i++) {
                tracks[i].getAudioVisual().storePositionTime(0);
            }
        } else {
            // One reading is shared by all tracks, so their stored times match.
            long time = System.nanoTime();
            TrackPaneAudio[] tracks = container.getAudioTracks();
            for (int i = 0; i < tracks.length; i++) {
                if (tracks[i].isActive()) {
                    tracks[i].getAudioVisual().storePosition();
                    tracks[i].getAudioVisual().storePositionTime(time);
                }
            }
        }
    }

    public void manualUpdate() {
        // wakes the compute thread from its sleep so it recomputes right away
        synchronized (mutex) {
            computeThread.interrupt();
        }
    }

    public void manualRepaint() {
        TrackPaneAudio[] tracks = container.getAudioTracks();
        for (int i = 0; i < tracks.length; i++) {
            tracks[i].getAudioVisual().repaintVisual();
        }
    }

    public void start() {
        startComputing();
        startRepainting();
    }

    private void startComputing() {
        computeThread = ThreadManager.start(new Runnable() {
            @Override
            public void run() {

                while (true) {

                    synchronized (mutex) {
                        TrackPaneAudio[] tracks = container.getAudioTracks();
                        for (int i = 0; i < tracks.length; i++) {
                            tracks[i].getAudioVisual().computeVisual();
                        }
                    }

                    // An interrupt ends the pause early, so the loop recomputes straight away.
                    try {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e) {
                        // nop
                    }
                }
            }

        });
    }

    private void startRepainting() {
        ThreadManager.start(new Runnable() {
            @Override
            public void run() {

                // Runs without the mutex, so a repaint may overlap a compute pass.
                while (true) {
                    TrackPaneAudio[] tracks = container.getAudioTracks();
                    for (int i = 0; i < tracks.length; i++) {
                        tracks[i].getAudioVisual().repaintVisual();
                    }

                    try {
                        Thread.sleep(30);
                    }
                    catch (InterruptedException e) {
                        // nop
                    }
                }
            }

        });
    }
}

/*
 * Holds the single scrolling list of audio track panes, stacked top to bottom in an inner panel,
 * and records which pane is active. It is created lazily by getInstance. Its constructor starts
 * the updater and adds a pane for a new project track, which becomes active. The zoom and cursor
 * offset it stores are read by every waveform when computing and painting.
 */
package ui.tracks;

import core.Track;
import core.Workspace;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.EmptyBorder;

/**
 * A class to contain tracks.
 */
public class TracksContainer extends JScrollPane {

    /**
     * The panel inside the viewport that holds the track panes.
     */
    private TracksContainerPanel holder;

    /**
     * A Vector of audio tracks this container contains.
     */
    private Vector<TrackPaneAudio> audioTracks;

    private static TracksContainer instance;

    private TrackPaneAudio activeTrackPane;

    private TracksUpdater tracksUpdater;

    /**
     * Frames shown per pixel column; at 1024, a 44100-frame-per-second track covers about 43
     * pixels per second.
     */
    private int framesPerPixel;

    /**
     * Pixel distance from the waveform's left edge at which the play cursor line is drawn.
     */
    private int cursorOffset;

    /**
     * Constructor.
     */
    private TracksContainer(){

        holder = new TracksContainerPanel();
        audioTracks = new Vector<TrackPaneAudio>();

        // The panel goes straight into the scroll pane's viewport so the panes scroll together.
        viewport.add(holder);

        // set empty borders
        setBorder(EmptyBorder.getInstance());
        setViewportBorder(EmptyBorder.getInstance());
        
        tracksUpdater = new TracksUpdater(this);
        tracksUpdater.start();

        framesPerPixel = 1024;
        cursorOffset = 250;

        Track firstTrack = Workspace.getProject().createTrack();
        addAudioTrack(firstTrack);
    }

    public int getCursorOffset(){
        return cursorOffset;
    }

    public TracksUpdater getTracksUpdater(){
        return tracksUpdater;
    }

    public int getFramesPerPixel(){
        return framesPerPixel;
    }

    public TrackPaneAudio[] getAudioTracks(){
        // Returns a new array, so callers can iterate while panes are added or removed.
        return audioTracks.toArray(new TrackPaneAudio[0]);
    }

    public void updateTrackVisual(){
        tracksUpdater.manualUpdate();
    }

    public static TracksContainer getInstance(){
        if (instance==null) instance = new TracksContainer();
        return instance;
    }

    public void setActiveTrackPane(TrackPaneAudio activeTrack){
        activeTrackPane = activeTrack;
        for (Iterator<TrackPaneAudio> itr = audioTracks.iterator(); itr.hasNext();){
            TrackPaneAudio next = itr.next();
            next.setActive(false);
            next.repaint();
            // Every listed track is rewound to frame 0, the one becoming active included.
            next.getTrack().seek(0);
        }
        // With null, no pane is left active.
        if (activeTrack != null)
            activeTrackPane.setActive(true);
        revalidate();
    }

    public Track getActiveTrack(){
        return activeTrackPane.getTrack();
    }

    public TrackPaneAudio getActiveTrackPane(){
        return activeTrackPane;
    }

    /**
     * Add a new Audio track.
     * @param track the track to add a pane for.
     */
    public void addAudioTrack(Track track){
        TrackPaneAudio trackPane = new TrackPaneAudio(this,track);
        audioTracks.add(trackPane);
        holder.add(trackPane);
        // Only the first pane added becomes active on its own; later ones wait for Set Active.
        if (audioTracks.size() == 1){
            trackPane.setActive(true);
            activeTrackPane = trackPane;
        }
        revalidate();
    }

    public void addLabelTrack(String label){

    }

    class TracksContainerPanel extends JPanel{

        public TracksContainerPanel(){
            setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        }

    }

    public void removeAudioTrack(TrackPaneAudio track){
        Workspace.getProject().removeTrack(track.getTrack());
        audioTracks.remove(track);
        holder.remove(track);
        if (audioTracks.size()>0)
            setActiveTrackPane(audioTracks.firstElement());
        repaint();
    }

}

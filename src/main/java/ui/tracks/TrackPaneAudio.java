/*
 * Shows one audio track as a row: a column of controls on the left and the track's AudioVisual
 * waveform filling the rest. The row keeps the active flag that its label and the waveform's
 * colours follow. The Delete, Duplicate and Set Active buttons hand their work back to the
 * TracksContainer, which owns the list of panes and the choice of active track.
 */
package ui.tracks;

import core.Track;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The TrackPane for audio tracks.
 */
public class TrackPaneAudio extends TrackPane{

    /**
     * The track this TrackPaneAudio represents.
     */
    private Track track;

    /**
     * Volatile so a change made on one thread is seen by any thread that later calls isActive.
     */
    private volatile boolean active = false;

    /**
     * The waveform visual of the track.
     */
    private AudioVisual audioVisual;

    /**
     * The control buttons and labels of the track.
     */
    private AudioControls audioControls;

    /**
     * Constructor.
     * @param container the container that this pane is attached to.
     * @param track the track this TrackPaneAudio represents.
     */
    public TrackPaneAudio(TracksContainer container, Track track){
        super(container);
        this.track = track;
        // Set before the children are built, since both size themselves from it; the waveform gets
        // 161 / 2 = 80 pixels per channel.
        trackHeight = 161;
        setLayout(new BorderLayout());

        addComponents();
        addHandlers();

        setBorder(BorderFactory.createEmptyBorder(0, 6, 6, 0));
    }

    /**
     * The 6-pixel left and bottom border is why the preferred height adds 6, giving 161 + 6 = 167,
     * while the width follows the viewport.
     */
    public Dimension getPreferredSize(){
        return new Dimension(view.getWidth(),trackHeight+6);
    }

    /**
     * @return the AudioVisual contained inside this TrackPaneAudio.
     */
    public AudioVisual getAudioVisual(){
        return audioVisual;
    }


    /**
     * Time to add some components.
     */
    protected void addComponents(){
        // Needs track set first, because the controls read its index for the label.
        audioControls = new AudioControls(this);
        add(audioControls,BorderLayout.WEST);
        audioVisual = new AudioVisual(this,track,container);
        add(audioVisual,BorderLayout.CENTER);
    }

    /**
     * Time to add some mouse listeners.
     */
    protected void addHandlers(){
        
    }

    /**
     * @return the track this TrackPaneAudio represents.
     */
    public Track getTrack(){
        return track;
    }

    /**
     * Updates only the flag and label; repainting is left to the caller.
     */
    public void setActive(boolean active){
        this.active = active;
        audioControls.setActiveLabel(active ? "(Active Track)" : " ");
    }

    public boolean isActive(){
        return active;
    }


    class AudioControls extends JPanel{

        private int defaultWidth = 150;

        private TrackPaneAudio owner;
        private JLabel activeLabel;
        private JLabel trackId;
        private JButton delete;
        private JButton dup;
        private JButton setActive;

        public AudioControls(TrackPaneAudio owner){
            this.owner = owner;

            // 150 pixels wide and as tall as the track row.
            Dimension size = new Dimension(defaultWidth, owner.trackHeight);

            setPreferredSize(size);
            setBackground(Color.WHITE);

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            String id = "Track #" + this.owner.track.getIndex();

            trackId = new JLabel(id);
            activeLabel = new JLabel(" ");
            delete = new JButton("Delete Track");
            dup = new JButton("Duplicate Track");
            setActive = new JButton("Set Active");

            delete.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // Removal goes through the container, which also takes the track out of the
                    // project and picks a new active pane.
                    TrackPaneAudio.this.container.removeAudioTrack(AudioControls.this.owner);
                }
            });

            dup.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    Track source = AudioControls.this.owner.track;
                    Track dest = source.duplicate();
                    // The copy gets its own pane, appended below the others.
                    TracksContainer.getInstance().addAudioTrack(dest);
                }
            });

            setActive.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    TrackPaneAudio.this.container.setActiveTrackPane(AudioControls.this.owner);
                    // The container deactivates and rewinds every track before marking this one,
                    // then the updater is asked to repaint.
                    TrackPaneAudio.this.container.getTracksUpdater().manualRepaint();
                }
            });

            // Centres each child horizontally in the vertical BoxLayout.
            trackId.setAlignmentX(CENTER_ALIGNMENT);
            activeLabel.setAlignmentX(CENTER_ALIGNMENT);
            setActive.setAlignmentX(CENTER_ALIGNMENT);
            delete.setAlignmentX(CENTER_ALIGNMENT);
            dup.setAlignmentX(CENTER_ALIGNMENT);
            
            Dimension filler = new Dimension(1,5);

            // Each filler is a fixed 5-pixel gap, so three in a row leave 15 pixels above the
            // track label.
            add(new Box.Filler(filler,filler,filler));
            add(new Box.Filler(filler,filler,filler));
            add(new Box.Filler(filler,filler,filler));

            add(trackId);

            add(new Box.Filler(filler,filler,filler));

            add(activeLabel);

            add(new Box.Filler(filler,filler,filler));
            add(new Box.Filler(filler,filler,filler));

            add(setActive);

            add(new Box.Filler(filler,filler,filler));

            add(delete);

            add(new Box.Filler(filler,filler,filler));

            // From top: label, active marker, then Set Active, Delete and Duplicate, separated by
            // 5- or 10-pixel gaps.
            add(dup);
        }

        public void setActiveLabel(String text){
            activeLabel.setText(text);
        }

    }


}

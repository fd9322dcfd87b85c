package ui;

import core.Master;
import core.Track;
import core.Workspace;

import fx.Effect;
import fx.Effects;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.sound.sampled.AudioInputStream;
import javax.swing.JButton;
import javax.swing.JPanel;

import ui.tracks.TracksContainer;

/**
 * Just a simple toolbar panel.
 */
public class Toolbar extends JPanel {

    private JButton recButton,playButton,stopButton,newButton;

    public Toolbar(){
        setLayout(new FlowLayout(FlowLayout.LEFT));

        recButton = new JButton();
        playButton = new JButton();
        stopButton = new JButton();
        newButton = new JButton();

        recButton.setText("Record");
        playButton.setText("Play");
        stopButton.setText("Stop");
        newButton.setText("New Track");

        recButton.setMnemonic('r');
        recButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                Master.startRecording();
            }
        });

        playButton.setMnemonic('p');
        playButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                Master.startPlayback();
            }
        });


        stopButton.setMnemonic('s');
        stopButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                Master.stop();
            }
        });

        newButton.setMnemonic('n');
        newButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                // The new pane is appended at the bottom. It becomes active only if it is the
                // first pane.
                Track track = Workspace.getProject().createTrack();
                TracksContainer.getInstance().addAudioTrack(track);
            }
        });


        add(recButton);
        add(playButton);
        add(stopButton);
        add(newButton);
        
        // One button per effect in the list at construction time. Effects added to the list later
        // get no button.
        Vector<Effect> list = Effects.list;

        for (Iterator<Effect> itr = list.iterator(); itr.hasNext();) {
            // Final so the anonymous listener can capture it.
            final Effect fx1 = itr.next();
            JButton eButton = new JButton(fx1.getName());
            eButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // The effect always runs on the active track, over the whole track starting at
                    // frame 0.
                    Track track = Workspace.getProject().getActiveTrack();

                    track.getFrameSize();
                    int totalFrames = (int)track.getFrameCount();
                    // Reads every frame into one byte array. The stream length is then given in
                    // frames, matching totalFrames.
                    byte[] buffer = track.read(totalFrames,0);
                    ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
                    AudioInputStream ais = new AudioInputStream(bais,track.getFormat(),totalFrames);

                    AudioInputStream aisOut = fx1.process(ais);
                
                    // Cleared before writing back, so the processed audio replaces the original
                    // instead of being appended to it.
                    track.clear();
                    // Bytes = frames x frame size. For example, 44100 frames of 4-byte frames give
                    // 176400 bytes.
                    byte[] newbuffer = new byte[(int)(aisOut.getFrameLength()*aisOut.getFormat().getFrameSize())];
                    try {
                        aisOut.read(newbuffer);
                        track.write(newbuffer);
                    } catch (IOException e1){
                    
                    }
                    // Rewinds the track and drops cached columns so the waveform is recomputed
                    // from the new audio.
                    track.seek(0);
                    TracksContainer.getInstance().getActiveTrackPane().getAudioVisual().clearComputed();
                }
            });
            add(eButton);
        }


    }
}

/*
 * Builds the editor's row of buttons and wires each one to the core. Record, Play and Stop call
 * static Master methods, New Track creates a project track and gives it a pane, and About opens a
 * window centred on the main one. Open and every effect button replace the audio of the project's
 * active track. They then rewind it to frame 0 and clear the computed waveform of the pane
 * TracksContainer holds as active, so it is redrawn from the new data.
 */
package ui;

import core.Master;
import core.Track;
import core.Workspace;

import fx.Effect;
import fx.Effects;

import io.FileReader;
import io.FileStream;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.util.Iterator;
import java.util.Vector;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import ui.tracks.TracksContainer;

/**
 * Just a simple toolbar panel.
 */
public class Toolbar extends JPanel {

    private JButton recButton,playButton,stopButton,newButton,openButton,aboutButton;

    public Toolbar(){
        setLayout(new FlowLayout(FlowLayout.LEFT));

        recButton = new JButton();
        playButton = new JButton();
        stopButton = new JButton();
        newButton = new JButton();
        openButton = new JButton();
        aboutButton = new JButton();

        recButton.setText("Record");
        playButton.setText("Play");
        stopButton.setText("Stop");
        newButton.setText("New Track");
        openButton.setText("Open");
        aboutButton.setText("About");

        // Each mnemonic lets the button be pressed from the keyboard with the platform's mnemonic
        // modifier and this letter.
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
                Track track = Workspace.getProject().createTrack();
                // The pane becomes active only if it is the container's first; otherwise the
                // active track stays as it was.
                TracksContainer.getInstance().addAudioTrack(track);
            }
        });


        openButton.setMnemonic('o');
        openButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                // One filter per name and pattern that FileStream gives, the first one selected.
                JFileChooser chooser = new JFileChooser();
                // Without the catch-all filter, only files matching one of the supported formats
                // are listed.
                chooser.setAcceptAllFileFilterUsed(false);
                String[] names = FileStream.getSupportedFormatNames();
                // Names and patterns are parallel arrays read at the same index, so exts needs at
                // least as many entries as names.
                String[] exts = FileStream.getSupportedFormatExts();
                for (int i = 0; i < names.length; i++) {
                    final String description = names[i] + " (" + exts[i] + ")";
                    final PathMatcher matcher = FileSystems.getDefault().getPathMatcher("glob:" + exts[i]);
                    chooser.addChoosableFileFilter(new FileFilter(){
                        public boolean accept(File f){
                            // Directories always pass so the user can browse into them; files are
                            // matched on the last path element only, so each pattern must describe
                            // a bare file name.
                            return f.isDirectory() || matcher.matches(f.toPath().getFileName());
                        }
                        public String getDescription(){
                            return description;
                        }
                    });
                }
                // Selects the first format's filter, which needs at least one supported format.
                chooser.setFileFilter(chooser.getChoosableFileFilters()[0]);
                // Cancelling leaves the active track untouched.
                if (chooser.showOpenDialog(EditorWindow.getInstance()) != JFileChooser.APPROVE_OPTION) return;

                // The file replaces the audio of the active track, as the effect buttons do.
                Track track = Workspace.getProject().getActiveTrack();
                track.clear();
                FileReader reader = new FileReader(chooser.getSelectedFile());
                try {
                    reader.load(track);
                    // On either exception a dialog names the problem; the track was already
                    // cleared, and the rewind and refresh below still run.
                    reader.stop();
                } catch (UnsupportedAudioFileException e){
                    BackendError.show(FileStream.SUPPORT_ERROR);
                } catch (IOException e){
                    BackendError.show(FileStream.READ_ERROR);
                }
                track.seek(0);
                TracksContainer.getInstance().getActiveTrackPane().getAudioVisual().clearComputed();
            }
        });

        aboutButton.setMnemonic('a');
        aboutButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                new AboutWindow(EditorWindow.getInstance());
            }
        });

        add(recButton);
        add(playButton);
        add(stopButton);
        add(newButton);
        add(openButton);
        add(aboutButton);
        
        // Read once here, so an effect added to the list later gets no button.
        Vector<Effect> list = Effects.list;

        for (Iterator<Effect> itr = list.iterator(); itr.hasNext();) {
            final Effect effect = itr.next();
            JButton eButton = new JButton(effect.getName());
            eButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    Track track = Workspace.getProject().getActiveTrack();

                    int totalFrames = (int)track.getFrameCount();
                    byte[] buffer = track.read(totalFrames,0);
                    ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
                    // The bytes are wrapped with the track's own format and full frame count so
                    // the effect sees the whole track as one stream.
                    AudioInputStream ais = new AudioInputStream(bais,track.getFormat(),totalFrames);

                    AudioInputStream aisOut = effect.process(ais);
                
                    track.clear();
                    // Sized from the effect's output, whose length or format may differ from the
                    // input: for example, 44100 frames with a frame size of 4 bytes gives a
                    // 176400-byte buffer.
                    byte[] newbuffer = new byte[(int)(aisOut.getFrameLength()*aisOut.getFormat().getFrameSize())];
                    try {
                        aisOut.read(newbuffer);
                        track.write(newbuffer);
                    } catch (IOException e1){
                        // The track was cleared above, so the original audio is put back.
                        track.write(buffer);
                        BackendError.show(effect.getName() + " Failed");
                    }
                    track.seek(0);
                    TracksContainer.getInstance().getActiveTrackPane().getAudioVisual().clearComputed();
                }
            });
            // Effect buttons follow the six fixed buttons, in list order.
            add(eButton);
        }


    }
}

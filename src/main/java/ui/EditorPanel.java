/*
 * Lays out the editor's main content, with the toolbar across the top and the shared tracks
 * container filling the remaining space.
 */
package ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.tracks.TracksContainer;

/**
 * Main content panel.
 */
public class EditorPanel extends JPanel {

    /**
     * Constructor.
     */
    public EditorPanel(){
        setLayout(new BorderLayout());
        add(new Toolbar(),BorderLayout.NORTH);
        add(TracksContainer.getInstance(),BorderLayout.CENTER);
    }

}

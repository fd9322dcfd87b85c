package ui.tracks;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JViewport;

/**
 * A base class for handling audio and label panes.
 */
public abstract class TrackPane extends JPanel{

    /**
     * The tracks container that this pane is attached to.
     */
    protected TracksContainer container;

    /**
     * The viewport of the tracks container.
     */
    protected JViewport view;

    /**
     * The height of this TrackPane.
     */
    protected int trackHeight;

    /**
     * Constructor.
     * @param container the TracksContainer.
     */
    public TrackPane(TracksContainer container){
        this.container = container;
        // Read once here. JScrollPane has already created its viewport in its own constructor.
        view = container.getViewport();
    }

    public Dimension getPreferredSize(){
        // Width follows the viewport, so panes never force horizontal scrolling. Height comes from
        // trackHeight.
        return new Dimension(view.getWidth(),trackHeight);
    }

    public Dimension getMaximumSize(){
        // Making the maximum equal the preferred size stops BoxLayout from stretching panes to
        // fill the holder.
        return getPreferredSize();
    }

    /**
     * Components are added here.
     */
    protected abstract void addComponents();
    /**
     * Time to add some mouse listeners.
     */
    protected abstract void addHandlers();

}

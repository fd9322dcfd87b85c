package ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Empty implementation of MouseMotionListener, meant to be subclassed.
 */
public class MouseMotionAdaptor implements MouseMotionListener {
    /**
     * Both methods do nothing. Subclasses override only the events they need.
     */
    public void mouseDragged(MouseEvent e){};
    public void mouseMoved(MouseEvent e){};
}

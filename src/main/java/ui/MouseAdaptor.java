package ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Empty implementation of MouseListener, meant to be subclassed.
 */
public class MouseAdaptor implements MouseListener {
    /**
     * All methods do nothing. Subclasses override only the events they need.
     */
    public void mouseClicked(MouseEvent e){};
    public void mousePressed(MouseEvent e){};
    public void mouseReleased(MouseEvent e){};
    public void mouseEntered(MouseEvent e){};
    public void mouseExited(MouseEvent e){};
}

package ui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Shortcut class for creating empty borders.
 */
public abstract class EmptyBorder {

    /**
     * @return a new empty border.
     */
    public static Border getInstance(){
        // Zero insets on every side, used for the scroll pane and its viewport.
        return BorderFactory.createEmptyBorder();
    }

}

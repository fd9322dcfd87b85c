package ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Basic window listener for handling close events.
 */
class WindowCloser extends WindowAdapter{

    /**
     * Closes the program when the main window get closed.
     * @param we event that caused this method to be called.
     */
    public void windowClosing(WindowEvent we){
        System.out.println("window close");
        // Ends the whole JVM, stopping the updater thread and any playback along with the window.
        System.exit(0);
    }
}

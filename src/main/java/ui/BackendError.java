package ui;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Class for showing error messages.
 */
public abstract class BackendError {

    /**
     * Show an error message.
     * @param message error message to show to the user.
     */
    public static void show(String message){
        // This is null until EditorWindow.run has executed. JOptionPane then falls back to a
        // default frame.
        Component parent = EditorWindow.getInstance();
        JOptionPane.showMessageDialog(parent,message,"Error",JOptionPane.ERROR_MESSAGE);
    }
}

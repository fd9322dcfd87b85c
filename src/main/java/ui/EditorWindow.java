package ui;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Main window for the Editor.
 */
public class EditorWindow extends Window implements Runnable {

    /**
     * The window instance.
     */
    private static EditorWindow instance;

    /**
     * @return Returns the only instance of this class.
     */
    public static EditorWindow getInstance(){
        return instance;
    }

    /**
     * Start the window on the AWT thread.
     */
    public void run(){
        // Set only when run executes, so getInstance returns null before that.
        instance = this;

        int position[] = new int[]{150, 150};
        int size[] = new int[]{800, 600};
        String title = "Audio Effects Coursework";

        setTitle(title);
        // These bounds become the restored size when the window leaves the maximised state.
        setBounds(position[0],position[1],size[0],size[1]);
        setMinimumSize(new Dimension(640,480));
        // maximize on start
        setExtendedState(JFrame.MAXIMIZED_BOTH);
        setContentPane(new EditorPanel());
        // Closing goes through WindowCloser instead, which ends the process.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        addWindowListener(new WindowCloser());

        try {
            // The look and feel changes after components exist, so updateComponentTreeUI must
            // restyle them. On failure the default look stays.
            UIManager.setLookAndFeel(
                    UIManager.getSystemLookAndFeelClassName());
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception e){
            
        }

        setVisible(true);
    }

}

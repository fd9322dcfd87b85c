/*
 * Base frame for the program's windows, giving each the same icon in five sizes read from
 * resources/icon, so the platform can pick the best fit for each place it shows one.
 */
package ui;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JFrame;

/**
 * Provides basic working foundation to the program's windows.
 */
public class Window extends JFrame{

    public Window(){
        ArrayList<Image> icons = new ArrayList<Image>();

        Toolkit tk = Toolkit.getDefaultToolkit();

        icons.add(tk.getImage("resources/icon/16.png"));
        icons.add(tk.getImage("resources/icon/32.png"));
        icons.add(tk.getImage("resources/icon/48.png"));
        icons.add(tk.getImage("resources/icon/64.png"));
        icons.add(tk.getImage("resources/icon/128.png"));

        setIconImages(icons);
    }
}

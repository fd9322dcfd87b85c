/*
 * Builds the About window's content: a padded icon image across the top and, below it, a column of
 * centred labels for the program name and two smaller grey detail lines, all on a white
 * background.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Information content pane.
 */
public class AboutPane extends JPanel {

    /**
     * Constructor.
     */
    public AboutPane(){

        setLayout(new BorderLayout());

        JPanel details = new JPanel();
        // Four rows of one column with a 4-pixel vertical gap; only three labels are added, so the
        // last row stays blank below them.
        details.setLayout(new GridLayout(4,1,0,4));

        String name = "Audio Effects Coursework 0.1";
        String dev = "";
        String email = "";

        JLabel nameLabel = new JLabel(name,JLabel.CENTER);
        JLabel devLabel = new JLabel(dev,JLabel.CENTER);
        JLabel emailLabel = new JLabel(email,JLabel.CENTER);

        Font bFont = new Font("Dialog",Font.PLAIN,13);
        Font sFont = new Font("Dialog",Font.PLAIN,11);

        nameLabel.setFont(bFont);
        devLabel.setFont(sFont);
        emailLabel.setFont(sFont);

        devLabel.setForeground(Color.DARK_GRAY);
        emailLabel.setForeground(Color.GRAY);

        details.add(nameLabel);
        details.add(devLabel);
        details.add(emailLabel);

        // The icon is read from a relative file path, so it resolves against the working
        // directory.
        ImageIcon icon = new ImageIcon("resources/icon/128.png");
        JLabel iconLabel = new JLabel(icon);
        Border padding = BorderFactory.createEmptyBorder(20, 20, 30, 20);
        iconLabel.setBorder(padding);
        add(iconLabel,BorderLayout.NORTH);
        add(details,BorderLayout.CENTER);

        details.setBackground(Color.WHITE);
        setBackground(Color.WHITE);

    }
}

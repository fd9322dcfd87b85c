package ui;

/**
 * Window that shows some info.
 */
public class AboutWindow extends Window {

    /**
     * @param parent parent window's dimensions to be used
     * to position this window on top of the parent.
     */
    public AboutWindow(Window parent){
        // Centres the 300x288 window on the parent. For example, a parent 800 wide at x 150 gives
        // 400 - 150 + 150 = 400.
        int x = parent.getWidth() / 2 - 150;
        int y = parent.getHeight() / 2 - 144;
        
        x += parent.getX();
        y += parent.getY();
        
        setBounds(x,y,300,288);
        setTitle("About Audio Effects Coursework");
        setContentPane(new AboutPane());
        setVisible(true);
    }

}

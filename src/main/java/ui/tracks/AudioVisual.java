package ui.tracks;

import core.Track;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import sys.BooleanList;
import sys.IntList;

import ui.MouseAdaptor;
import ui.MouseMotionAdaptor;

/**
 * Visual part of the TrackPaneAudio, plots the
 * maximum and average amplitude visuals.
 */
public class AudioVisual extends JPanel {

    /**
     * The tracks container containing this component.
     */
    private TracksContainer tracksContainer;

    /**
     * The track pane that this visual is part of.
     */
    private TrackPaneAudio owner;

    /**
     * The track this visual is plotting.
     */
    private Track track;


    /**
     * Background color for the whole component if
     * no information has been computed yet and the position
     * it at the beginning of the track.
     */
    private Color nullBackground;

    /**
     * This AudioVisual's background color when the track is within
     * range and the owner is the active track.
     */
    private Color activeBackground;

    /**
     * Maximum visual color on the active track.
     */
    private Color activeMax;

    /**
     * Average visual color on the active track.
     */
    private Color activeAverage;

    /**
     * This AudioVisual's background color when the track is within
     * range, but it's not the active track.
     */
    private Color background;

    /**
     * Maximum visual color on non-active tracks.
     */
    private Color max;

    /**
     * Average visual color on the non-active tracks.
     */
    private Color average;

    /**
     * Visual data. 0 = left max, 1 = right max
     * 2 = left avg, 3 = right avg
     */
    private IntList[] data;

    /**
     * Flags for determining of data exists for
     * a certain pixel.
     */
    private BooleanList dataExists;

    /**
     * The last stored position of the track.
     */
    private volatile long position;
    /**
     * The last stored 'time' in nanoseconds, for when the position was retrieved.
     */
    private volatile long positionTime;

    /**
     * Whether the mouse button is currently held down.
     */
    private volatile boolean mouseDown = false;

    /**
     * The last recorded mouse x coordinate.
     */
    private volatile int mouseX;

    /**
     * Constructor.
     * @param owner the track pane that this visual is part of.
     * @param track the track this visual is plotting.
     * @param container the tracks container this component
     * is contained.
     */
    public AudioVisual(TrackPaneAudio owner, Track track,
            TracksContainer container){

        // light gray
        activeBackground = new Color(187,187,187);
        // dark blue
        activeMax = new Color(0,51,102);
        // med-dark blue
        activeAverage = new Color(0,102,153);

        // arctic light
        background = new Color(221,221,221);
        // Same colours as the active track. Only the background tells active and inactive tracks
        // apart.
        max = new Color(0,51,102);
        average = new Color(0,102,153);

        nullBackground = new Color(238,238,238);

        setBackground(nullBackground);

        data = new IntList[4];
        
        data[0] = new IntList(16384);
        data[1] = new IntList(16384);
        data[2] = new IntList(16384);
        data[3] = new IntList(16384);
        dataExists = new BooleanList(16384);

        this.track = track;
        this.tracksContainer = container;
        this.owner = owner;

        position = 0;
        positionTime = 0;
        addHandlers();
    }

    /**
     * Add mouse listeners.
     */
    private void addHandlers(){
        addMouseListener(new MouseHandler());
        addMouseMotionListener(new MouseMotionHandler());
    }

    class MouseHandler extends MouseAdaptor{

        public void mousePressed(MouseEvent e){
            mouseX = e.getPoint().x;
            mouseDown = true;
        }

        public void mouseReleased(MouseEvent e){
            mouseDown = false;
        }
    }

    class MouseMotionHandler extends MouseMotionAdaptor{

        public void mouseDragged(MouseEvent e){
            // Drags move the cursor only after a press inside this visual.
            if (!mouseDown) return;
            int newMouseX = e.getPoint().x;
            int oldMouseX = mouseX;
            mouseX = newMouseX;
            int framesPerPixel = tracksContainer.getFramesPerPixel();
            // Dragging left moves forward. Going from x 100 to 90 at 1024 frames per pixel seeks
            // 10240 frames ahead, or 20480 with Ctrl held.
            int xd = (oldMouseX - newMouseX) * framesPerPixel;
            if (e.isControlDown()){
                xd *= 2;
            }
            track.seek(track.getCursorPosition() + xd);
        }

    }

    /**
     * Clean all computed visual data completely.
     */
    public synchronized void clearComputed(){
        // Only the flags are replaced. Stale values left in data are ignored while their flag is
        // false. The visible range is then recomputed at once.
        dataExists = new BooleanList(16384);
        computeVisual();
    }

    /**
     * Clean all computed visual data between two points.
     * @param cursorBefore the starting point of the
     * area to be cleaned.
     * @param cursorAfter the ending point of the area
     * to be cleaned.
     */
    public synchronized void clearComputed(long cursorBefore, long cursorAfter){
        int framesPerPixel = tracksContainer.getFramesPerPixel();
        
        // The range is inclusive at both ends. Frames 2048 to 5000 at 1024 per pixel clear columns
        // 2 to 4.
        int firstPixel = (int)(cursorBefore/framesPerPixel);
        int breakPixel = (int)(cursorAfter/framesPerPixel);

        for (int i=firstPixel; i<=breakPixel; i++){
            dataExists.set(i,false);
        }
        computeVisual();
    }

    /**
     * Computes visual data for the pixels around the current position
     * that have not been computed yet.
     */
    public synchronized void computeVisual(){

        // Each channel gets half the track height. A height of 161 gives 80.
        int heightCh = owner.trackHeight/2;

        int framesPerPixel = tracksContainer.getFramesPerPixel();

        int breakPixel = (int)(track.getFrameCount()/framesPerPixel);

        long trackPosition = track.getCursorPosition();

        int cursorOffset = tracksContainer.getCursorOffset();
        // Starts cursorOffset columns before the cursor's column, so the cursor falls at canvas x
        // = cursorOffset.
        int firstPixel = (int)(trackPosition/framesPerPixel);
        // cursor offset
        firstPixel -= cursorOffset;

        // Prepares twice the visible width ahead of the left edge. A 600 px width gives 1200
        // columns.
        int totalPixel = getWidth()*2;
        int finalPixel = firstPixel + totalPixel;

        // Clamped to the first column and to the last column that still holds frames.
        firstPixel = Math.max(0,firstPixel);
        finalPixel = Math.min(finalPixel,breakPixel);

        for (int i=firstPixel; i<=finalPixel; i++){
            if (dataExists.get(i)==false){
                int[] result = track.getVisualData(heightCh,i,framesPerPixel);
                // A null result leaves the column unflagged, so it is retried on the next call.
                if (result != null){
                    data[0].set(i,result[0]);
                    data[1].set(i,result[1]);
                    data[2].set(i,result[2]);
                    data[3].set(i,result[3]);
                    dataExists.set(i,true);
                }
            }
        }
    }

    /**
     * Repaints immediately without altering the canvas in any way.
     */
    public void repaintVisual(){
        repaint();
    }

    /**
     * Draws data.
     */
    public void paintComponent(Graphics canvas){
        // Holds the same lock as computeVisual and clearComputed, so painting never sees
        // dataExists or data mid-update.
        synchronized (this){
        if (dataExists == null) return;

        super.paintComponent(canvas);

        Rectangle bounds = canvas.getClipBounds();

        if (bounds == null) return;

        if (bounds.width == 0) return;

        // paint background
        Color _back = owner.isActive() ? activeBackground : background;

        canvas.setColor(_back);
        canvas.fillRect(0,0,bounds.width,bounds.height);

        int heightCh = owner.trackHeight/2;

        // position calculation & smoothing
        long trackPosition;

        // A stored time of zero means there is no base yet, so the live cursor is used.
        if (this.positionTime == 0){
            trackPosition = track.getCursorPosition();
        } else {
            // Extrapolates from the stored position. Half a second at 44100 frames/s adds 22050
            // frames, which keeps the cursor moving smoothly between updates.
            long positionTime = System.nanoTime();
            long positionTimeDiff = positionTime-this.positionTime;
            long framesPerSecond = (long)track.getFormat().getFrameRate();
            double positionTimeDiffSecs = positionTimeDiff/1000000000.0d;
            long positionDiff = (long)(positionTimeDiffSecs*framesPerSecond);
            trackPosition = this.position + positionDiff;
        }

        int framesPerPixel = tracksContainer.getFramesPerPixel();
        int cursorOffset = tracksContainer.getCursorOffset();
        int firstPixel = (int)(trackPosition/framesPerPixel);
        // cursor offset
        firstPixel -= cursorOffset;
        // Only columns inside the clip width are drawn.
        int totalPixel = bounds.width;
        int finalPixel = firstPixel + totalPixel;

        Color _max = owner.isActive() ? activeMax : max;
        Color _average = owner.isActive() ? activeAverage : average;
        Color _line = new Color(0,0,0);

        int firstCanvasPixel = 0;
        int offset = 0;

        // display warm up
        if (firstPixel < 0){
            // Near the track start firstPixel is negative, so drawing shifts right. A value of
            // -250 starts frame 0 at canvas x 250.
            firstCanvasPixel -= firstPixel;
            firstPixel = 0;
        }

        for (int x=firstPixel, i=firstCanvasPixel; x<finalPixel; x++, i++){
            if (dataExists.get(x)){
                int lmax = data[0].get(x);
                int rmax = data[1].get(x);
                int lavg = data[2].get(x);
                int ravg = data[3].get(x);
                // left max
                canvas.setColor(_max);
                // Centres a bar of lmax pixels in the top half. With heightCh 80 and lmax 40, it
                // runs from y 20 to 59.
                offset = (heightCh -lmax)/2;
                canvas.drawLine(i, offset, i, offset+lmax-1);
                // right max
                offset = ((heightCh -rmax)/2)+(heightCh)+1;
                // The bottom half starts one pixel below the centre line, at heightCh + 1.
                canvas.drawLine(i, offset, i, offset+rmax-1);
                // left avg
                canvas.setColor(_average);
                offset = (heightCh -lavg)/2;
                // Average bars are drawn over the max bars. Their end point is one pixel longer
                // than the max bar formula.
                canvas.drawLine(i, offset, i, offset+lavg);
                // right avg
                offset = ((heightCh -ravg)/2)+(heightCh)+1;
                canvas.drawLine(i, offset, i, offset+ravg);
            }
        }

        canvas.setColor(_line);
        // Draws the channel divider, then the cursor line at cursorOffset.
        canvas.drawLine(0, heightCh, bounds.width, heightCh);
        canvas.drawLine(cursorOffset,0,cursorOffset, bounds.height);
        }
    }

    /**
     * Stores current track position. This position is
     * used as the base for buffered playback cursor drawing.
     */
    public void storePosition(){
        // Pairs with storePositionTime. Painting extrapolates from both values.
        position = track.getCursorPosition();
    }

    /**
     * Stores the time the position was retrieved at.
     * Used for calculating buffered playback cursor.
     */
    public void storePositionTime(long time){
        // Must be in System.nanoTime units, since paint subtracts it from nanoTime. Zero turns
        // extrapolation off.
        positionTime = time;
    }
}

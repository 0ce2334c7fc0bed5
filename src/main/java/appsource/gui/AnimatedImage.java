/*
 * Shows one frame of a horizontal image strip and, while animating, advances the frame on a daemon
 * thread. setImage resets the frames and delay, and setAnimating starts or stops the animator
 * thread; progressChanged drives setAnimating from progress events. The animator waits on this
 * component's monitor for m_nDelay between frames, so the notifyAll in setAnimating wakes it at
 * once when it is stopped. paint copies the image and frame under the same lock, then draws the
 * strip shifted left inside a clip so only the current frame shows.
 */
package appsource.gui;

import appsource.gui.event.ProgressEvent;
import appsource.gui.event.ProgressListener;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Shows one frame of an image strip (the frames side by side) and steps through the frames while
 * animating. Stopping shows frame 0 again. Progress between 0 and 1 (exclusive) animates it.
 */
public class AnimatedImage extends Canvas implements ProgressListener
{
    Image   m_image = null;
    int     m_nFrames = 1;
    int     m_nDelay = 200;     // milliseconds per frame
    int     m_nFrame = 0;
    Thread  m_animator = null;

    public AnimatedImage()
    {
    }

    public synchronized void setImage(Image image, int nFrames, int nDelay)
    {
        m_image = image;
        // At least one frame, so the division in getPreferredSize and paint and the modulo in
        // animate never see zero.
        m_nFrames = Math.max(1, nFrames);
        // A floor of 10 ms keeps the loop from spinning, and it keeps the delay off 0, since
        // wait(0) would wait with no timeout.
        m_nDelay = Math.max(10, nDelay);
        m_nFrame = 0;
        invalidate();
        repaint();
    }

    public synchronized void setAnimating(boolean b)
    {
        if (b && m_animator == null)
        {
            m_animator = new Thread(this::animate, "AnimatedImage");
            m_animator.setDaemon(true);
            m_animator.start();
        }
        else if (!b && m_animator != null)
        {
            // Clearing the field is the stop signal, because the running thread compares it with
            // itself and leaves its loop. If animation is restarted before the old thread wakes,
            // the field holds the new thread, so the old one still exits.
            m_animator = null;
            notifyAll();
            m_nFrame = 0;
            repaint();
        }
    }

    public void progressChanged(ProgressEvent e)
    {
        // Only a fraction strictly between 0 and 1 animates. Both 0 (idle) and 1 (done) stop the
        // animation and go back to frame 0.
        setAnimating(e.getProgress() > 0 && e.getProgress() < 1);
    }

    synchronized void animate()
    {
        Thread me = Thread.currentThread();
        while (m_animator == me)
        {
            try
            {
                wait(m_nDelay);
            }
            catch (InterruptedException e)
            {
                return;
            }
            // Checked again after the wait because setAnimating may have stopped the thread while
            // it waited. Without this check the frame would advance past the reset to 0. With 4
            // frames, frame 3 wraps to 0.
            if (m_animator == me)
            {
                m_nFrame = (m_nFrame + 1) % m_nFrames;
                repaint();
            }
        }
    }

    public Dimension getPreferredSize()
    {
        Image image = m_image;
        if (image == null)
            return new Dimension(0, 0);
        // The width of one frame: a 160-pixel strip of 4 frames gives 40. getWidth returns -1
        // while the image size is not yet known, hence the max with 0.
        return new Dimension(Math.max(0, image.getWidth(this) / m_nFrames),
                             Math.max(0, image.getHeight(this)));
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    public void paint(Graphics g)
    {
        Image image;
        int nFrame, nWidth;
        synchronized (this)
        {
            image = m_image;
            nFrame = m_nFrame;
            nWidth = (image == null) ? 0 : image.getWidth(this) / m_nFrames;
        }
        if (image == null || nWidth <= 0)
            return;
        Dimension d = getSize();
        int x = (d.width - nWidth) / 2;
        int y = (d.height - image.getHeight(this)) / 2;
        g.clipRect(x, y, nWidth, image.getHeight(this));
        // Drawing the strip nFrame frame widths to the left puts the current frame at x. For
        // example, frame 2 of 40-pixel frames is drawn from x - 80, and the clip hides the other
        // frames.
        g.drawImage(image, x - nFrame * nWidth, y, this);
    }
}

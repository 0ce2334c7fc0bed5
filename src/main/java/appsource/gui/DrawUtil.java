package appsource.gui;

import java.awt.Component;
import java.awt.Frame;

/**
 * Drawing and window helpers.
 */
public class DrawUtil
{
    static Frame m_fallbackFrame = null;

    /**
     * The Frame the component lies in, or a shared invisible Frame when it lies in none (e.g. an
     * applet in a browser), so that dialogs always have an owner.
     */
    public static synchronized Frame getFrame(Component c)
    {
        for (Component p = c; p != null; p = p.getParent())
        {
            if (p instanceof Frame)
                return (Frame)p;
        }
        if (m_fallbackFrame == null)
            m_fallbackFrame = new Frame();
        return m_fallbackFrame;
    }
}

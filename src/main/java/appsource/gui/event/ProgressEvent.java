/*
 * An AWT event carrying a progress fraction. The constructor stores the value as given, without
 * any range check.
 */
package appsource.gui.event;

import java.awt.AWTEvent;

/**
 * Carries a progress fraction from 0.0 to 1.0; 0 means idle.
 */
public class ProgressEvent extends AWTEvent
{
    public static final int PROGRESS_CHANGED = 10002;

    double m_dProgress;

    public ProgressEvent(Object source, int id, double dProgress)
    {
        super(source, id);
        m_dProgress = dProgress;
    }

    public double getProgress()
    {
        return m_dProgress;
    }
}

package appsource.gui.event;

import java.awt.AWTEvent;

/**
 * Carries a hint text. An empty hint clears the hint shown.
 */
public class HintEvent extends AWTEvent
{
    public static final int HINT_CHANGED = 10001;

    String m_strHint;

    public HintEvent(Object source, int id, String strHint)
    {
        super(source, id);
        m_strHint = strHint;
    }

    public String getHint()
    {
        return m_strHint;
    }
}

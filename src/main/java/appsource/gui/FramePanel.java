package appsource.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;

/**
 * A Panel drawn with a raised 3-D bevel. Its children are laid out inside the bevel and the inner
 * gap, which getInsets reserves on each side.
 */
public class FramePanel extends Panel
{
    int m_nBevelWidth = 2;
    int m_nInnerGap = 2;

    public FramePanel()
    {
    }

    public void setInnerGap(int nGap)
    {
        m_nInnerGap = nGap;
        invalidate();
    }

    public int getInnerGap()
    {
        return m_nInnerGap;
    }

    public int getBevelWidth()
    {
        return m_nBevelWidth;
    }

    public Insets getInsets()
    {
        int n = m_nBevelWidth + m_nInnerGap;
        return new Insets(n, n, n, n);
    }

    public void paint(Graphics g)
    {
        Dimension d = getSize();
        Color light = SystemColor.controlLtHighlight;
        Color dark = SystemColor.controlShadow;
        for (int i=0; i<m_nBevelWidth; i++)
        {
            // the outer ring is drawn in the stronger colours
            g.setColor(i == 0 ? light : SystemColor.controlHighlight);
            g.drawLine(i, i, d.width - i - 1, i);
            g.drawLine(i, i, i, d.height - i - 1);
            g.setColor(i == 0 ? SystemColor.controlDkShadow : dark);
            g.drawLine(i, d.height - i - 1, d.width - i - 1, d.height - i - 1);
            g.drawLine(d.width - i - 1, i, d.width - i - 1, d.height - i - 1);
        }
        super.paint(g);
    }
}

/*
 * Extends Cell, using its text, font, colours, and selected and enabled state, to add alignment
 * and per-side insets. getPreferredSize measures the text with the toolkit's font metrics, while
 * paint measures it with the Graphics metrics after setting the font. paint draws from 0,0 and
 * uses only rect's width and height, so g must already be translated to the cell.
 */
package appsource.gui.grid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * A cell showing its text left, right or centre aligned inside its insets, with the baseline at
 * the bottom inset.
 */
public class AlignedCell extends Cell
{
    public static final int LEFT   = 1;
    public static final int RIGHT  = 2;
    public static final int CENTER = 3;

    int m_nAlign = CENTER;
    int m_nTop = 0, m_nLeft = 0, m_nBottom = 0, m_nRight = 0;

    public AlignedCell(int nRow, int nCol, boolean isHeader)
    {
        super(nRow, nCol, isHeader);
    }

    public void setInsets(int top, int left, int bottom, int right)
    {
        m_nTop = top;
        m_nLeft = left;
        m_nBottom = bottom;
        m_nRight = right;
    }

    public void setAlignment(int nAlign)
    {
        m_nAlign = nAlign;
    }

    /**
     * The text size plus the insets; an empty cell is one line high. A new Dimension every call.
     */
    public Dimension getPreferredSize()
    {
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
        String s = getString();
        return new Dimension(((s == null) ? 0 : fm.stringWidth(s)) + m_nLeft + m_nRight,
                             fm.getHeight() + m_nTop + m_nBottom);
    }

    public void paint(Graphics g, Rectangle rect, boolean bChanged)
    {
        // A transparent cell leaves whatever was painted beneath it.
        if (!isTransparent())
        {
            g.setColor(isSelected() ? m_selBg : m_bg);
            g.fillRect(0, 0, rect.width, rect.height);
        }
        String s = getString();
        if (s == null || s.length() == 0)
            return;
        g.setFont(getFont());
        FontMetrics fm = g.getFontMetrics();
        int nWidth = fm.stringWidth(s);
        int x;
        // Any value other than LEFT or RIGHT centres the text. With width 100, left and right
        // insets of 4 and text 40 wide, x = 4 + (92 - 40) / 2 = 30. Text wider than the space
        // starts left of the left inset.
        if (m_nAlign == LEFT)
            x = m_nLeft;
        else if (m_nAlign == RIGHT)
            x = rect.width - m_nRight - nWidth;
        else
            x = m_nLeft + (rect.width - m_nLeft - m_nRight - nWidth) / 2;
        g.setColor(!isEnabled() ? Color.gray : isSelected() ? m_selFg : m_fg);
        // The baseline is placed so the descent ends at the bottom inset. With height 20, bottom
        // inset 2 and descent 3, y = 15.
        g.drawString(s, x, rect.height - m_nBottom - fm.getDescent());
    }
}

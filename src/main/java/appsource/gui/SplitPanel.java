/*
 * Places two components along one axis with a 6-pixel divider; it has no layout manager and
 * overrides doLayout instead. m_nDivider holds the first component's size, starting at -1 (use its
 * preferred size), and mouse drags on the panel set it directly. Drags, and any change in a
 * child's visibility, call relayout, which invalidates, validates and repaints so doLayout runs at
 * once. doLayout clamps the divider to the space available, and paint draws a ridge in the gap
 * between the children.
 */
package appsource.gui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Two components with a divider between them that the mouse can drag. HORIZONTAL puts them side
 * by side, VERTICAL puts the first above the second. While one of them is hidden the other one
 * gets all the space.
 */
public class SplitPanel extends Panel
{
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL   = 1;

    static final int DIVIDER = 6;       // divider thickness in pixels

    int       m_nOrientation;
    Component m_first, m_second;
    int       m_nDivider = -1;          // size of the first component; -1 = its preferred size

    public SplitPanel(int nOrientation, Component first, Component second)
    {
        super(null);
        m_nOrientation = nOrientation;
        m_first = first;
        m_second = second;
        add(first);
        add(second);
        setCursor(Cursor.getPredefinedCursor(nOrientation == VERTICAL ?
                  Cursor.N_RESIZE_CURSOR : Cursor.W_RESIZE_CURSOR));
        MouseAdapter drag = new MouseAdapter()
        {
            public void mouseDragged(MouseEvent e)
            {
                Insets in = getInsets();
                // The pointer position inside the insets becomes the middle of the divider.
                // Dragging to x = 103 with a left inset of 0 makes the first side 100 pixels.
                // Values past the far end are clamped in doLayout, not here.
                m_nDivider = Math.max(0, (m_nOrientation == VERTICAL ? e.getY() - in.top
                                                                     : e.getX() - in.left)
                                         - DIVIDER / 2);
                relayout();
            }
        };
        addMouseListener(drag);
        addMouseMotionListener(drag);
        // showing or hiding a side hands its space to the other one at once
        ComponentAdapter shown = new ComponentAdapter()
        {
            public void componentShown(ComponentEvent e)  { relayout(); }
            public void componentHidden(ComponentEvent e) { relayout(); }
        };
        first.addComponentListener(shown);
        second.addComponentListener(shown);
    }

    void relayout()
    {
        invalidate();
        validate();
        repaint();
    }

    public Dimension getPreferredSize()
    {
        // The two preferred sizes are added along the axis with the divider between them, and the
        // larger one is taken across the axis. m_nDivider plays no part, so dragging never changes
        // the preferred size.
        Dimension d1 = m_first.getPreferredSize(), d2 = m_second.getPreferredSize();
        Insets in = getInsets();
        Dimension d;
        if (m_nOrientation == VERTICAL)
            d = new Dimension(Math.max(d1.width, d2.width), d1.height + DIVIDER + d2.height);
        else
            d = new Dimension(d1.width + DIVIDER + d2.width, Math.max(d1.height, d2.height));
        d.width += in.left + in.right;
        d.height += in.top + in.bottom;
        return d;
    }

    public void doLayout()
    {
        Insets in = getInsets();
        Dimension d = getSize();
        int w = d.width - in.left - in.right;
        int h = d.height - in.top - in.bottom;
        int total = (m_nOrientation == VERTICAL) ? h : w;
        // A hidden side's bounds are left as they were, and the visible side fills the whole inner
        // area. m_nDivider is kept for when both sides show again.
        if (!m_second.isVisible())
        {
            m_first.setBounds(in.left, in.top, w, h);
            return;
        }
        if (!m_first.isVisible())
        {
            m_second.setBounds(in.left, in.top, w, h);
            return;
        }
        int n = m_nDivider;
        // Negative means the divider has not been dragged yet.
        if (n < 0)
        {
            Dimension p = m_first.getPreferredSize();
            n = (m_nOrientation == VERTICAL) ? p.height : p.width;
        }
        // Clamped so the divider fits inside the panel. With total 200 and a stored 250, n becomes
        // 194 and the second side gets 0.
        n = Math.max(0, Math.min(n, total - DIVIDER));
        if (m_nOrientation == VERTICAL)
        {
            m_first.setBounds(in.left, in.top, w, n);
            m_second.setBounds(in.left, in.top + n + DIVIDER, w, h - n - DIVIDER);
        }
        else
        {
            m_first.setBounds(in.left, in.top, n, h);
            m_second.setBounds(in.left + n + DIVIDER, in.top, w - n - DIVIDER, h);
        }
    }

    public void paint(Graphics g)
    {
        // a raised ridge along the middle of the divider
        if (m_first.isVisible() && m_second.isVisible())
        {
            Dimension d = getSize();
            if (m_nOrientation == VERTICAL)
            {
                // Derived from the first component's bounds as set by the last doLayout. The two
                // lines fall at offsets 2 and 3 inside the 6-pixel gap.
                int y = m_first.getY() + m_first.getHeight() + DIVIDER / 2 - 1;
                g.setColor(SystemColor.controlLtHighlight);
                g.drawLine(0, y, d.width, y);
                g.setColor(SystemColor.controlShadow);
                g.drawLine(0, y + 1, d.width, y + 1);
            }
            else
            {
                int x = m_first.getX() + m_first.getWidth() + DIVIDER / 2 - 1;
                g.setColor(SystemColor.controlLtHighlight);
                g.drawLine(x, 0, x, d.height);
                g.setColor(SystemColor.controlShadow);
                g.drawLine(x + 1, 0, x + 1, d.height);
            }
        }
        // Container.paint then draws any lightweight children on top.
        super.paint(g);
    }
}

package appsource.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A grid like GridLayout, filled row by row in add order, but each column is as wide as its widest
 * component and each row as high as its highest one. Extra space ("slack") goes to the slack row
 * and slack column, or is spread evenly over all of them when that is -1. With fill, components
 * are stretched to their cells; otherwise they keep their preferred size at the cell's top left.
 */
public class SlackGridLayout implements LayoutManager
{
    int     m_nRows, m_nCols, m_nHGap, m_nVGap;
    int     m_nSlackRow, m_nSlackCol;
    boolean m_bFill;

    public SlackGridLayout(int nRows, int nCols, int nHGap, int nVGap,
                           int nSlackRow, int nSlackCol, boolean bFill)
    {
        m_nRows = nRows;
        m_nCols = Math.max(1, nCols);
        m_nHGap = nHGap;
        m_nVGap = nVGap;
        m_nSlackRow = nSlackRow;
        m_nSlackCol = nSlackCol;
        m_bFill = bFill;
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    int getRowCount(Container parent)
    {
        int n = parent.getComponentCount();
        return Math.max(m_nRows, (n + m_nCols - 1) / m_nCols);
    }

    /**
     * Fills the column widths and row heights from the components' preferred or minimum sizes.
     */
    void measure(Container parent, int[] widths, int[] heights, boolean bPreferred)
    {
        for (int i=0; i<parent.getComponentCount(); i++)
        {
            Component c = parent.getComponent(i);
            Dimension d = bPreferred ? c.getPreferredSize() : c.getMinimumSize();
            widths[i % m_nCols] = Math.max(widths[i % m_nCols], d.width);
            heights[i / m_nCols] = Math.max(heights[i / m_nCols], d.height);
        }
    }

    Dimension layoutSize(Container parent, boolean bPreferred)
    {
        synchronized (parent.getTreeLock())
        {
            int[] widths = new int[m_nCols];
            int[] heights = new int[getRowCount(parent)];
            measure(parent, widths, heights, bPreferred);
            Insets in = parent.getInsets();
            Dimension d = new Dimension(in.left + in.right + (widths.length - 1) * m_nHGap,
                                        in.top + in.bottom + (heights.length - 1) * m_nVGap);
            for (int i=0; i<widths.length; i++)
                d.width += widths[i];
            for (int i=0; i<heights.length; i++)
                d.height += heights[i];
            return d;
        }
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        return layoutSize(parent, false);
    }

    /**
     * Adds nSlack to sizes[nSlackIndex], or spreads it evenly when nSlackIndex is not a valid index.
     */
    static void distribute(int[] sizes, int nSlack, int nSlackIndex)
    {
        if (nSlack <= 0 || sizes.length == 0)
            return;
        if (nSlackIndex >= 0 && nSlackIndex < sizes.length)
        {
            sizes[nSlackIndex] += nSlack;
            return;
        }
        for (int i=0; i<sizes.length; i++)
            sizes[i] += nSlack / sizes.length + (i < nSlack % sizes.length ? 1 : 0);
    }

    public void layoutContainer(Container parent)
    {
        synchronized (parent.getTreeLock())
        {
            int[] widths = new int[m_nCols];
            int[] heights = new int[getRowCount(parent)];
            measure(parent, widths, heights, true);
            Dimension pref = preferredLayoutSize(parent);
            Dimension size = parent.getSize();
            distribute(widths, size.width - pref.width, m_nSlackCol);
            distribute(heights, size.height - pref.height, m_nSlackRow);

            Insets in = parent.getInsets();
            int y = in.top;
            for (int row=0, i=0; row<heights.length; row++)
            {
                int x = in.left;
                for (int col=0; col<m_nCols; col++, i++)
                {
                    if (i < parent.getComponentCount())
                    {
                        Component c = parent.getComponent(i);
                        if (m_bFill)
                            c.setBounds(x, y, widths[col], heights[row]);
                        else
                        {
                            Dimension d = c.getPreferredSize();
                            c.setBounds(x, y, Math.min(d.width, widths[col]),
                                        Math.min(d.height, heights[row]));
                        }
                    }
                    x += widths[col] + m_nHGap;
                }
                y += heights[row] + m_nVGap;
            }
        }
    }
}

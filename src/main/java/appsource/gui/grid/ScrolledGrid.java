package appsource.gui.grid;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.ScrollPane;

/**
 * A Grid in a scrolling viewport of the given preferred size.
 */
public class ScrolledGrid extends Panel
{
    ScrollPane m_scroller = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
    int        m_nWidth, m_nHeight;

    public ScrolledGrid(int nWidth, int nHeight)
    {
        super(new BorderLayout());
        m_nWidth = nWidth;
        m_nHeight = nHeight;
        add(m_scroller, BorderLayout.CENTER);
    }

    /**
     * Builds the grid (see the Grid constructor) and puts it in the viewport.
     */
    public Grid create(ICellFactory factory, int nHeaderRows, int nHeaderCols, int nRows, int nCols)
    {
        Grid grid = new Grid(factory, nHeaderRows, nHeaderCols, nRows, nCols);
        m_scroller.add(grid);
        return grid;
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(m_nWidth, m_nHeight);
    }
}

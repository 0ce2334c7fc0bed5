package appsource.gui.grid;

import java.awt.AWTEvent;

/**
 * A mouse action on a grid cell. The source is the Cell; x and y are in grid coordinates.
 */
public class GridEvent extends AWTEvent
{
    public static final int CELL_ENTERED    = 2001;
    public static final int CELL_EXITED     = 2002;
    public static final int CELL_PRESSED    = 2003;
    public static final int CELL_RELEASED   = 2004;
    public static final int CELL_PROPERTIES = 2005;
    /** a press that must not act: another button than the first, or the popup trigger */
    public static final int CELL_PRESSED_IGNORE  = 2007;
    /** a release that is no click: outside the pressed cell, or another button than the first */
    public static final int CELL_RELEASED_IGNORE = 2008;

    int m_nRow, m_nCol, m_nX, m_nY;

    public GridEvent(Object source, int id, int nRow, int nCol, int x, int y)
    {
        super(source, id);
        m_nRow = nRow;
        m_nCol = nCol;
        m_nX = x;
        m_nY = y;
    }

    public int getRow()
    {
        return m_nRow;
    }

    public int getColumn()
    {
        return m_nCol;
    }

    public int getX()
    {
        return m_nX;
    }

    public int getY()
    {
        return m_nY;
    }
}

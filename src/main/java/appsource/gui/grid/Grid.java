/*
 * Keeps a fixed number of columns and a growing or shrinking list of rows of Cells made by the
 * factory, paints the rows and columns that meet the clip, and turns mouse events into GridEvents
 * for the listeners. Layout is never stored: measure works out every column and row position
 * afresh from each cell's preferred size and the fixed widths whenever painting, sizing or hit
 * testing needs it. Most of the shared state (the rows, the selection, the hovered and pressed
 * cell) is read and changed under the grid's monitor, while listener calls, parent layout and
 * repaints run after the lock is released. Adding or removing rows calls invalidateCache and then
 * resized, and painting calls cacheCellValues before any cell paints.
 */
package appsource.gui.grid;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Rows and columns of cells made by an ICellFactory. The first header rows (and header columns)
 * are the header; row and column indices count them. Each column is as wide as its widest cell
 * unless setColumnWidth fixed it, each row as high as its highest cell. Grid lines of the line
 * width are drawn in each cell's border colour. Mouse actions on cells go to the grid listeners
 * as GridEvents whose source is the cell.
 * Rows may be added and removed from any thread.
 */
public class Grid extends Canvas
{
    ICellFactory m_factory;
    int          m_nHeaderRows, m_nHeaderCols, m_nCols;
    /**
     * Each element is a Cell[] of length m_nCols, indexed by absolute row, header rows included.
     */
    Vector       m_vRows = new Vector();    // one Cell[] per row
    /**
     * Length is fixed at the column count by the constructor; a value above 0 replaces the
     * measured width in measure, and 0 or less keeps it.
     */
    int[]        m_anColWidth;              // fixed column widths, 0 = from the cells
    Vector       m_vListeners = new Vector();

    /**
     * With 0, cells sit edge to edge and paintCell draws no lines.
     */
    int          m_nLineWidth = 0;
    boolean      m_bBorder = true;          // lines around the outside too
    boolean      m_bCanResize = false;      // interactive resizing of columns and rows
    boolean      m_bCanDrag = false;        // dragging cells
    boolean      m_bCanSelect = false;
    boolean      m_bHighlightRow = false;

    /**
     * Absolute indices that count the header; -1 means nothing is selected.
     */
    int          m_nSelRow = -1, m_nSelCol = -1;
    Cell         m_cellOver = null;         // the cell under the mouse
    Cell         m_cellPressed = null;      // the cell the first button went down on

    public Grid(ICellFactory factory, int nHeaderRows, int nHeaderCols, int nRows, int nCols)
    {
        m_factory = factory;
        m_nHeaderRows = nHeaderRows;
        m_nHeaderCols = nHeaderCols;
        m_nCols = nCols;
        m_anColWidth = new int[nCols];
        for (int i=0; i<nRows; i++)
            m_vRows.addElement(makeRow(i));
        setFont(Cell.DEFAULT_FONT);
        // One handler serves both listener kinds, so hover tracking and presses work on the same
        // m_cellOver and m_cellPressed state.
        MouseHandler mouse = new MouseHandler();
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    Cell[] makeRow(int nRow)
    {
        Cell[] row = new Cell[m_nCols];
        for (int col=0; col<m_nCols; col++)
            row[col] = m_factory.makeCell(nRow, col, nRow < m_nHeaderRows || col < m_nHeaderCols);
        return row;
    }

    public void addGridListener(IGridActionAdapter l)
    {
        m_vListeners.addElement(l);
    }

    public void setBorder(boolean b)
    {
        m_bBorder = b;
        // The outer border changes every cell offset in measure, so the layout has to be redone.
        resized();
    }

    public void setCellCanResize(boolean b)
    {
        m_bCanResize = b;
    }

    public void setCanSelectCells(boolean b)
    {
        m_bCanSelect = b;
    }

    public void setCanDragCells(boolean b)
    {
        m_bCanDrag = b;
    }

    /**
     * Selecting a cell selects its whole row.
     */
    public void setHighlightRowMode(boolean b)
    {
        m_bHighlightRow = b;
    }

    public void setLineWidth(int n)
    {
        m_nLineWidth = n;
        resized();
    }

    public synchronized int getRowCount()
    {
        return m_vRows.size();
    }

    public synchronized Cell getCell(int nRow, int nCol)
    {
        return ((Cell[])m_vRows.elementAt(nRow))[nCol];
    }

    public void setColumnWidth(int nCol, int nWidth)
    {
        synchronized (this)
        {
            // An index outside the columns throws ArrayIndexOutOfBoundsException before resized
            // runs; a width of 0 goes back to the measured width.
            m_anColWidth[nCol] = nWidth;
        }
        resized();
    }

    /**
     * Appends n rows.
     */
    public void addRows(int n)
    {
        synchronized (this)
        {
            for (int i=0; i<n; i++)
                m_vRows.addElement(makeRow(m_vRows.size()));
        }
        // Runs after the lock is released, so the factory, layout and listeners never run while
        // the grid's monitor is held.
        m_factory.invalidateCache();
        resized();
    }

    /**
     * Removes the last n rows.
     */
    public void removeRows(int n)
    {
        // A zero or negative count changes nothing and skips the cache and layout calls.
        if (n <= 0)
            return;
        synchronized (this)
        {
            // Removing more rows than exist keeps none: 5 removed from 3 leaves nKeep 0.
            int nKeep = Math.max(0, m_vRows.size() - n);
            for (int i=nKeep; i<m_vRows.size(); i++)
            {
                Cell[] row = (Cell[])m_vRows.elementAt(i);
                for (int col=0; col<row.length; col++)
                {
                    // Hover and press references to removed cells are cleared so that later exit
                    // and release events never report a cell that is no longer in the grid.
                    if (row[col] == m_cellOver)
                        m_cellOver = null;
                    if (row[col] == m_cellPressed)
                        m_cellPressed = null;
                }
            }
            m_vRows.setSize(nKeep);
            // Only the index is cleared; selected flags on the remaining cells stay as they are.
            if (m_nSelRow >= nKeep)
                m_nSelRow = m_nSelCol = -1;
        }
        m_factory.invalidateCache();
        resized();
    }

    /**
     * The selected row counted from the first row below the header, or -1 if none.
     */
    public synchronized int getSelectedRow()
    {
        // With 2 header rows, absolute row 5 gives 3, and an unset -1 gives -1.
        return (m_nSelRow < m_nHeaderRows) ? -1 : m_nSelRow - m_nHeaderRows;
    }

    /**
     * Selects the cell, or its whole row in highlight row mode, and deselects the others. Header
     * cells are not selected.
     */
    void select(int nRow, int nCol)
    {
        synchronized (this)
        {
            if (nRow < m_nHeaderRows || nCol < m_nHeaderCols)
                return;
            for (int r=0; r<m_vRows.size(); r++)
            {
                Cell[] row = (Cell[])m_vRows.elementAt(r);
                for (int c=0; c<row.length; c++)
                    row[c].setSelected(r == nRow && (c == nCol || m_bHighlightRow));
            }
            m_nSelRow = nRow;
            m_nSelCol = nCol;
        }
        repaint();
    }

    /**
     * Column and row positions and sizes, measured from the cells afresh.
     */
    class Geometry
    {
        int[] x, w, y, h;
        Dimension size;
    }

    /**
     * Column widths are the largest preferred width in the column over all rows, row heights the
     * largest in the row, and every call asks each cell again.
     */
    synchronized Geometry measure()
    {
        Geometry geo = new Geometry();
        int nRows = m_vRows.size();
        geo.x = new int[m_nCols];
        geo.w = new int[m_nCols];
        geo.y = new int[nRows];
        geo.h = new int[nRows];
        for (int r=0; r<nRows; r++)
        {
            Cell[] row = (Cell[])m_vRows.elementAt(r);
            for (int c=0; c<m_nCols; c++)
            {
                Dimension d = row[c].getPreferredSize();
                geo.w[c] = Math.max(geo.w[c], d.width);
                geo.h[r] = Math.max(geo.h[r], d.height);
            }
        }
        int lw = m_nLineWidth;
        int outer = m_bBorder ? lw : 0;
        int x = outer;
        for (int c=0; c<m_nCols; c++)
        {
            if (m_anColWidth[c] > 0)
                geo.w[c] = m_anColWidth[c];
            geo.x[c] = x;
            // With line width 1, a border and widths 10 and 20: x[0] is 1, x[1] is 12, and x ends
            // at 33.
            x += geo.w[c] + lw;
        }
        int y = outer;
        for (int r=0; r<nRows; r++)
        {
            geo.y[r] = y;
            y += geo.h[r] + lw;
        }
        // The last step added one line too many, so it is taken back and the outer border added:
        // 33 - 1 + 1 gives 33; Math.max keeps an empty grid without border from going negative.
        geo.size = new Dimension(Math.max(0, x - lw + outer), Math.max(0, y - lw + outer));
        return geo;
    }

    public Dimension getPreferredSize()
    {
        return measure().size;
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    /**
     * Measures the cells again, lays out the grid's parent and repaints.
     */
    public void resized()
    {
        invalidate();
        Container parent = getParent();
        // Validating the parent lays the grid out again at the new preferred size.
        if (parent != null)
            parent.validate();
        repaint();
        // Listeners get a copy, so a listener added during a callback does not change this loop.
        Vector v = (Vector)m_vListeners.clone();
        for (int i=0; i<v.size(); i++)
            ((IGridActionAdapter)v.elementAt(i)).onResized();
    }

    synchronized Rectangle getCellRect(int nRow, int nCol)
    {
        // Out of range positions give null, which the repaint methods treat as nothing to paint.
        if (nRow < 0 || nRow >= m_vRows.size() || nCol < 0 || nCol >= m_nCols)
            return null;
        Geometry geo = measure();
        // The rectangle holds the cell alone; its lines lie outside it.
        return new Rectangle(geo.x[nCol], geo.y[nRow], geo.w[nCol], geo.h[nRow]);
    }

    public void repaintCell(int nRow, int nCol)
    {
        Rectangle r = getCellRect(nRow, nCol);
        if (r != null)
            repaint(r.x - m_nLineWidth, r.y - m_nLineWidth,
                    r.width + 2 * m_nLineWidth, r.height + 2 * m_nLineWidth);
    }

    /**
     * Paints the cell at once, from the calling thread.
     */
    public void repaintCellNow(int nRow, int nCol)
    {
        Rectangle r = getCellRect(nRow, nCol);
        Graphics g = getGraphics();
        // getGraphics gives null while the grid is not displayable, and then nothing is painted.
        if (r == null || g == null)
            return;
        try
        {
            paintCell(g, getCell(nRow, nCol), r, true);
        }
        finally
        {
            g.dispose();
        }
    }

    Color getGridBackground()
    {
        Color bg = getBackground();
        return (bg == null) ? SystemColor.control : bg;
    }

    void paintCell(Graphics g, Cell cell, Rectangle r, boolean bChanged)
    {
        int lw = m_nLineWidth;
        if (lw > 0)
        {
            g.setColor(cell.getBorderColor());
            // The top and bottom strips span the corners; a line shared by neighbours ends up in
            // the colour of whichever cell paints last, rows top to bottom and columns left to
            // right.
            g.fillRect(r.x - lw, r.y - lw, r.width + 2 * lw, lw);
            g.fillRect(r.x - lw, r.y + r.height, r.width + 2 * lw, lw);
            g.fillRect(r.x - lw, r.y, lw, r.height);
            g.fillRect(r.x + r.width, r.y, lw, r.height);
        }
        if (cell.isTransparent())
        {
            // Needed because repaintCellNow paints without the background fill that paint does
            // first.
            g.setColor(getGridBackground());
            g.fillRect(r.x, r.y, r.width, r.height);
        }
        // The child Graphics is translated to the cell's corner and clipped to it, so the cell
        // cannot paint over its lines.
        Graphics gc = g.create(r.x, r.y, r.width, r.height);
        try
        {
            gc.setFont(cell.getFont());
            cell.paint(gc, new Rectangle(r), bChanged);
        }
        finally
        {
            gc.dispose();
        }
    }

    public void update(Graphics g)
    {
        // The default update clears the whole component first; paint fills just the clip itself.
        paint(g);
    }

    public void paint(Graphics g)
    {
        Dimension d = getSize();
        Rectangle clip = g.getClipBounds();
        if (clip == null)
            clip = new Rectangle(0, 0, d.width, d.height);
        g.setColor(getGridBackground());
        g.fillRect(clip.x, clip.y, clip.width, clip.height);

        Geometry geo;
        Vector rows;
        synchronized (this)
        {
            // Measuring and copying the rows under one lock makes the geometry and the row list
            // agree even while another thread changes rows during painting.
            geo = measure();
            rows = (Vector)m_vRows.clone();
        }
        int top = -1, bottom = -1, left = -1, right = -1;
        for (int r=0; r<geo.y.length; r++)
        {
            // A row counts when its area, including its surrounding lines, meets the clip: with
            // line width 1, row y 12 and height 20, a clip starting at 33 misses it, since 12 + 20
            // + 1 is not above 33.
            if (geo.y[r] + geo.h[r] + m_nLineWidth > clip.y && geo.y[r] - m_nLineWidth < clip.y + clip.height)
            {
                if (top < 0)
                    top = r;
                bottom = r;
            }
        }
        for (int c=0; c<geo.x.length; c++)
        {
            if (geo.x[c] + geo.w[c] + m_nLineWidth > clip.x && geo.x[c] - m_nLineWidth < clip.x + clip.width)
            {
                if (left < 0)
                    left = c;
                right = c;
            }
        }
        // No row or no column meets the clip, as in an empty grid.
        if (top < 0 || left < 0)
            return;
        m_factory.cacheCellValues(top, left, bottom, right);
        for (int r=top; r<=bottom; r++)
        {
            Cell[] row = (Cell[])rows.elementAt(r);
            for (int c=left; c<=right; c++)
                paintCell(g, row[c], new Rectangle(geo.x[c], geo.y[r], geo.w[c], geo.h[r]), false);
        }
    }

    /**
     * The row and column of the cell at grid point (x, y), or null on a line or outside.
     */
    synchronized int[] cellAt(int x, int y)
    {
        Geometry geo = measure();
        int nRow = -1, nCol = -1;
        for (int r=0; r<geo.y.length; r++)
            if (y >= geo.y[r] && y < geo.y[r] + geo.h[r])
                nRow = r;
        for (int c=0; c<geo.x.length; c++)
            if (x >= geo.x[c] && x < geo.x[c] + geo.w[c])
                nCol = c;
        if (nRow < 0 || nCol < 0)
            return null;
        return new int[] { nRow, nCol };
    }

    /**
     * The cell at a position from cellAt, or null when that row is gone meanwhile.
     */
    synchronized Cell cellAt(int[] at)
    {
        // The row may have been removed since the position was found; columns never change, so
        // at[1] needs no check.
        if (at == null || at[0] >= m_vRows.size())
            return null;
        return getCell(at[0], at[1]);
    }

    void fire(int id, Cell cell, int nRow, int nCol, int x, int y)
    {
        GridEvent e = new GridEvent(cell, id, nRow, nCol, x, y);
        Vector v = (Vector)m_vListeners.clone();
        for (int i=0; i<v.size(); i++)
        {
            IGridActionAdapter l = (IGridActionAdapter)v.elementAt(i);
            // Both press ids go to onMousePressed, and both release ids, or any other id, go to
            // onMouseReleased; listeners tell them apart by getID.
            switch (id)
            {
                case GridEvent.CELL_ENTERED:    l.onMouseEnter(e); break;
                case GridEvent.CELL_EXITED:     l.onMouseExit(e); break;
                case GridEvent.CELL_PROPERTIES: l.onProperties(e); break;
                case GridEvent.CELL_PRESSED:
                case GridEvent.CELL_PRESSED_IGNORE: l.onMousePressed(e); break;
                default:                        l.onMouseReleased(e); break;
            }
        }
    }

    class MouseHandler extends MouseAdapter
    {
        /**
         * Tracks the cell under the mouse and reports entering and leaving cells.
         */
        void moveTo(int x, int y)
        {
            int[] at;
            Cell old, cell;
            synchronized (Grid.this)
            {
                // Lookup and swap share one lock, so each move compares against the cell the
                // previous move stored.
                at = cellAt(x, y);
                cell = cellAt(at);
                old = m_cellOver;
                m_cellOver = cell;
            }
            if (old == cell)
                return;
            if (old != null)
                fire(GridEvent.CELL_EXITED, old, old.getRow(), old.getColumn(), x, y);
            if (cell != null)
                fire(GridEvent.CELL_ENTERED, cell, at[0], at[1], x, y);
        }

        public void mouseEntered(MouseEvent e)  { moveTo(e.getX(), e.getY()); }
        public void mouseMoved(MouseEvent e)    { moveTo(e.getX(), e.getY()); }
        public void mouseDragged(MouseEvent e)  { moveTo(e.getX(), e.getY()); }
        /**
         * (-1, -1) is over no cell, so the hovered cell gets its exit event.
         */
        public void mouseExited(MouseEvent e)   { moveTo(-1, -1); }

        boolean isFirstButton(MouseEvent e)
        {
            return !e.isPopupTrigger() && !e.isMetaDown()
                && (e.getButton() == MouseEvent.BUTTON1 || e.getButton() == MouseEvent.NOBUTTON);
        }

        public void mousePressed(MouseEvent e)
        {
            // Enter and exit events for the point come before the press event.
            moveTo(e.getX(), e.getY());
            int[] at = cellAt(e.getX(), e.getY());
            Cell cell = cellAt(at);
            if (cell == null)
                return;
            if (isFirstButton(e))
            {
                m_cellPressed = cell;
                if (m_bCanSelect)
                    select(at[0], at[1]);
                fire(GridEvent.CELL_PRESSED, cell, at[0], at[1], e.getX(), e.getY());
                return;
            }
            // Any other button clears the pressed cell, so its release can be no click.
            m_cellPressed = null;
            fire(GridEvent.CELL_PRESSED_IGNORE, cell, at[0], at[1], e.getX(), e.getY());
            if (e.isPopupTrigger() || e.isMetaDown())
            {
                // the row under the mouse is the one the popup acts on
                if (m_bCanSelect)
                    select(at[0], at[1]);
                fire(GridEvent.CELL_PROPERTIES, cell, at[0], at[1], e.getX(), e.getY());
            }
        }

        public void mouseReleased(MouseEvent e)
        {
            int[] at = cellAt(e.getX(), e.getY());
            Cell pressed = m_cellPressed;
            m_cellPressed = null;
            if (pressed != null)
            {
                // a click only when released on the cell it was pressed on
                boolean bClick = cellAt(at) == pressed;
                fire(bClick ? GridEvent.CELL_RELEASED : GridEvent.CELL_RELEASED_IGNORE, pressed,
                     pressed.getRow(), pressed.getColumn(), e.getX(), e.getY());
            }
            else if (cellAt(at) != null)
                fire(GridEvent.CELL_RELEASED_IGNORE, cellAt(at), at[0], at[1], e.getX(), e.getY());
        }
    }
}

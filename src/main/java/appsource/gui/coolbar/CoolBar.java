/*
 * Lays out a one-row strip of image buttons and spacers, and turns mouse activity on them into
 * hints and item events. Cells are first stored in m_vCells. create then builds a Grid that uses
 * this bar as its cell factory, so makeCell hands back the stored cell for each column. The inner
 * GridListener gets the grid's mouse callbacks, arms and selects cells and their x-linked
 * partners, and sends hint text to hintListener. On release it fires ItemEvents that carry the
 * cell ID. Methods that take an ID search m_vCells for a matching cell, and showText,
 * setEnabled(int, boolean) and setSelected need create to have run.
 */
package appsource.gui.coolbar;

import appsource.gui.FramePanel;
import appsource.gui.GUIEventMulticaster;
import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.gui.grid.Cell;
import appsource.gui.grid.Grid;
import appsource.gui.grid.GridEvent;
import appsource.gui.grid.ICellFactory;
import appsource.gui.grid.IGridActionAdapter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class CoolBar extends FramePanel implements ItemSelectable, ICellFactory
{
    /**
     * Cells in column order: makeCell looks a cell up by its index here, and the hint array uses
     * the same positions, so a cell's index must match its grid column.
     */
    public Vector m_vCells = new Vector();

    // Hint strings
    protected String  hints[];
    /**
     * Last value given to showText; addButtons sets it to false when no texts are passed.
     */
    private boolean m_bShowText = true;

    public boolean isTextShowing(){return m_bShowText;}

    /**
     * ItemListeners called on each release of an enabled cell that the grid does not mark as
     * ignored.
     */
    public Vector m_vListeners = new Vector();

    ///////////////////////////////////////// Hints /////////////////////
    protected HintListener hintListener;

    /**
     * A listener added twice is called twice per release, and each removeItemListener call removes
     * only its first occurrence.
     */
    public void addItemListener(ItemListener item) {
	   m_vListeners.addElement(item);
    }

    public void removeItemListener(ItemListener item) {
        m_vListeners.removeElement(item);
    }

    public Object[] getSelectedObjects()
    {
	   return null;
    }

    // Register to receive hint events from this bar.
    public void addHintListener( HintListener l )
    {
	hintListener = GUIEventMulticaster.add( hintListener, l );
    }

    // Remove a hint listener from this bar's hint listener list.
    public void removeHintListener( HintListener l )
    {
	hintListener = GUIEventMulticaster.remove( hintListener, l );
    }


    /**
     * Stays null until create runs; getPreferredSize and setSize check for null, the other methods
     * that use it do not.
     */
    Grid		m_grid = null;

    /** Constructor <br>
     *  Creates an empty Bar
     */
    public CoolBar() {
        // Leaves the bar without cells or grid; addButtons adds the cells and creates the grid.
        setInnerGap(0);
    }


    /** Constructor <br>
     *  <b>Params:</b><br>
     *  <i>ids</i>    : the button IDs, -1 for a spacer
     *  <i>images</i> : one image per button, each holding all states side by side
     *  <i>texts</i>  : the strings shown under the images, or null for none
     *  <i>states</i> : the number of states in each image
     */
    public CoolBar(int[] ids, Image[] images, String[] texts, int states) {
        setInnerGap(0);
        // addButtons also calls create, so the bar has its grid when this constructor returns.
        addButtons(ids, images, texts, states);

    }

    /**
     * Builds a one-row grid with nCols columns whose cells come from makeCell, so m_vCells needs
     * at least nCols cells; the grid's own selection and dragging are off, and pressed or selected
     * state lives in the cells, driven by GridListener.
     */
    public void create(int nCols) {
        m_grid = new Grid(this, 0, 0, 1, nCols);

        m_grid.addGridListener(new GridListener());
        m_grid.setBorder(false);
        m_grid.setCellCanResize(false);
        m_grid.setCanSelectCells(false);
        m_grid.setCanDragCells(false);
        setLayout(new BorderLayout());
        add(m_grid, "Center");
    }


    /** Sets the array of Hint strings
     */
    public void setHintArray(String vArray[])
    {
        // vArray lists hints for buttons only: with cells button, spacer, button and {"A","B"} the
        // result is {"A","","B"}, and a null or short vArray leaves the remaining buttons with
        // empty hints. The array is sized from m_vCells, so this must follow the adding of
        // buttons.
        hints = new String[m_vCells.size()];
        // spacers get an empty hint and do not consume a string
        for (int i=0, ndx = 0; i<m_vCells.size(); i++)
        {
            if (((CoolCell)m_vCells.elementAt(i)).isSpacer())
            {
                hints[i] = "";
                continue;
            }
            if ((vArray != null) && ndx < vArray.length)
            {
                hints[i] = new String(vArray[ndx]);
            }
            else
                hints[i] = "";

            ndx++;
        }
    }

    /**
     * nID is a position in m_vCells here, not a button ID. A negative nID sets every cell's hint,
     * and hints must already exist from setHintArray. The hint is sent even when strHint is null,
     * and a negative nID sends an empty one.
     */
    public void setHint(int nID, String strHint)
    {
        if ((nID < m_vCells.size()) && (strHint != null))
        {
            String strHintCopy = new String(strHint);
            if (nID < 0)
            {
                for (int i=0; i<m_vCells.size(); i++)
                    hints[i] = strHintCopy;
            }
            else
                hints[nID] = strHintCopy;
        }
        sendHint(nID);
    }

    /**
     * A negative ID, or no hint array, sends an empty hint; -1 clears the hint when the mouse
     * leaves a cell.
     */
    private void sendHint(int nID)
    {
        // Positions past the last cell send nothing at all.
        if (nID >= m_vCells.size())
            return;

        if (hintListener != null)
        {
            String strHint;
            if ((nID < 0) || (hints == null))
                strHint = "";
            else
                strHint = hints[nID];
            hintListener.hintChanged(new HintEvent(this, HintEvent.HINT_CHANGED, strHint));
        }
    }
    /**
     * Uses the rectangle the cell stored at its last paint, which is all zeros before the first
     * paint. For a cell painted at (40, 0, 24, 30) with gap 0 and bevel 2 the point is (40, 32),
     * just under its bottom edge. Returns null when no cell has nID.
     */
    public Point getPopupLocation(int nID)
    {
        int nGap = getInnerGap();
        int bevelWidth = getBevelWidth();
        for (int i=0; i<m_vCells.size(); i++)
        {
            CoolCell cell = (CoolCell)m_vCells.elementAt(i);
            if (cell.getID() == nID)
            {
                Rectangle r = cell.getRectangle();
                    return new Point(r.x, r.y + r.height + nGap + bevelWidth);
            }
        }
        return null;
    }



    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    /**
     * The grid's preferred size plus this panel's insets; with no grid yet, only the insets.
     */
    public Dimension getPreferredSize()
    {
        if (m_grid == null)
            return new Dimension(getInsets().left + getInsets().right,
                             getInsets().top + getInsets().bottom);
            
        Dimension d = m_grid.getPreferredSize();
        d.width += (getInsets().left + getInsets().right);
        d.height += (getInsets().top + getInsets().bottom);

        return d;
    }

    /**
     * Each cell's height is forced to the inner height before the grid relays out. Because
     * CoolCell.getPreferredSize keeps the larger of this height and its content height, a taller
     * bar makes taller cells, but a shorter one does not cut them below their content.
     */
    public void setSize(int width, int height)
    {
        super.setSize(width, height);
        for (int i=0; i<m_vCells.size(); i++)
        {
	        ((CoolCell)m_vCells.elementAt(i)).setHeight(height - getInsets().top - getInsets().bottom);
        }
        if (m_grid != null)
            m_grid.resized();
    }

    /**
     * makeCell finds cells by index in m_vCells, not by nPos, so a cell shows in the column equal
     * to its index.
     */
    public void addButton(int nPos, int nID, Image image, String strText, int nStates) {

        m_vCells.addElement(new CoolCell(0, nPos, nID, image, strText, nStates));
    }

    public void addButtons(int[] anIDs, Image[] vImages, String[] vStrings, int nStates) {

        // j counts only non-spacer entries, so images and texts hold one entry per real button:
        // ids {1, -1, 2} with images {a, b} give a, a spacer, then b. create then makes one column
        // per ID, spacers included.
        for (int i=0, j=0; i<anIDs.length; i++)
        {
            if (anIDs[i] == -1)
            {
                addSpacer(i, null);
                continue;
            }
            Image image = null;
            if (vImages != null)
                image = vImages[j];
            String strText = null;
            if (vStrings != null)
                strText = vStrings[j];
            addButton(i, anIDs[i], image, strText, nStates);
            j++;
        }
        create(anIDs.length);
	    if (vStrings == null)
	        showText(false);

    }

    public void addSpacer(int nPos, Dimension d){
        m_vCells.addElement(new CoolCell(0, nPos));
    }

  /** Set an x-link between 2 ids<br>
    * That is, make the x one toggle the y one
    */
    public void setXLink(int nIDx, int nIDy)
    {
	    // Scans until both IDs are found, then links the cells both ways through
	    // CoolCell.setXLink; if either ID is missing nothing changes. GridListener then arms,
	    // presses and releases the two cells together.
	    CoolCell x = null, y = null;
	    for (int i=0; i<m_vCells.size(); i++)
	    {
	        CoolCell c = (CoolCell)m_vCells.elementAt(i);
	        if (c.getID() == nIDx)
		        x = c;
	        if (c.getID() == nIDy)
		        y = c;
	        if (x!=null & y!=null)
	        {
		        x.setXLink(y);
		        return;
	        }
	    }
    }

    /**
     * Applies to every cell, spacers included, and needs the grid because it calls resized; each
     * cell's height is reset and recomputed, so hiding text lets cells shrink.
     */
    public void showText(boolean b)
    {
	    m_bShowText = b;
	    for (int i=0; i<m_vCells.size(); i++)
            ((CoolCell)m_vCells.elementAt(i)).setShowText(b);
	    m_grid.resized();
	    doUpdate();
    }

    /**
     * Marks the layout invalid only while the bar is on screen.
     */
    protected void doUpdate()
    {
	    if (isShowing())
	        invalidate();
    }

    /**
     * A disabled bar also blocks setSelected unless force is passed, since that check reads the
     * bar's own isEnabled.
     */
    public void setEnabled(boolean b)
    {
	    super.setEnabled(b);
	    repaint();
    }

    /**
     * Changes only the first cell with nID whose state differs from b, and repaints just that
     * cell; a call that changes nothing repaints nothing.
     */
    public synchronized void setEnabled(int nID, boolean b)
    {
	    for (int i=0; i<m_vCells.size(); i++)
	    {
	        CoolCell cell = (CoolCell)m_vCells.elementAt(i);
	        if (cell.getID() == nID && cell.isEnabled() != b)
	        {
		        cell.setEnabled(b);
		        m_grid.repaintCell(cell.getRow(), cell.getColumn());
		        return;
	        }
	    }
    }

    /**
     * Returns false for an unknown ID, the same as for a disabled cell.
     */
    public boolean isEnabled(int nID)
    {
	    for (int i=0; i<m_vCells.size(); i++)
	    {
	        CoolCell cell = (CoolCell)m_vCells.elementAt(i);
	        if (cell.getID() == nID)
	        {
		        return cell.isEnabled();
	        }
	    }
	    return false;		// default case
    }

    /**
     * Switches a cell between toggle and momentary behavior without repainting it.
     */
    public void setToggle(int nID, boolean b)
    {
	    for (int i=0; i<m_vCells.size(); i++)
	    {
	        CoolCell cell = (CoolCell)m_vCells.elementAt(i);
	        if (cell.getID() == nID && cell.isToggle() != b)
	        {
		        cell.setToggle(b);
		        return;
	        }
	    }
    }

    public boolean isSelected(int nID)
    {
	    for (int i=0; i<m_vCells.size(); i++)
	    {
	        CoolCell cell = (CoolCell)m_vCells.elementAt(i);
	        if (cell.getID() == nID)
		        return cell.isSelected();

	    }
	    return false;		// default case
    }

    public void setSelected(int nID, boolean b)
    {
        setSelected(nID, b, false);
    }

    /**
     * Without force, the cell and the bar must both be enabled; the condition groups as (cell
     * enabled and bar enabled) or force. Only the first cell with nID changes, it is repainted,
     * and no ItemListener is told.
     */
    public void setSelected(int nID, boolean b, boolean force)
    {
	    for (int i=0; i<m_vCells.size(); i++)
	    {
	        CoolCell cell = (CoolCell)m_vCells.elementAt(i);
	        if (cell.getID() == nID && (cell.isEnabled() && isEnabled() || force))
	        {
		        cell.setSelected(b);
		        m_grid.repaintCell(cell.getRow(), cell.getColumn());
		        return;
	        }
	    }
    }

    /**
     * Receives the grid's callbacks with the CoolCell as event source. Every mouse handler ignores
     * spacers and changes state only for enabled cells, repeating each change on the x-linked
     * cell.
     */
    class GridListener extends IGridActionAdapter
    {
        public void onMouseEnter(GridEvent event)
        {
            CoolCell cell = (CoolCell) event.getSource();
            if (cell.isSpacer())
                return;
            if (cell.isEnabled())
            {
                cell.setActive(true);
                m_grid.repaintCellNow(cell.getRow(), cell.getColumn());
                CoolCell xLink = cell.getXLink();
                if (xLink != null)
                {
                    xLink.setActive(true);
                    m_grid.repaintCellNow(xLink.getRow(), xLink.getColumn());
                }

            }
            // The column serves as the hint index, matching the cell's position in m_vCells;
            // disabled cells still send their hint.
            sendHint(cell.getColumn());
        }

        public void onMouseExit(GridEvent event)
        {
            CoolCell cell = (CoolCell) event.getSource();
            if (cell.isSpacer())
                return;
            if (cell.isEnabled())
            {
                cell.setActive(false);
                if (!cell.isToggle())
                    cell.setSelected(false);
                m_grid.repaintCellNow(cell.getRow(), cell.getColumn());

                CoolCell xLink = cell.getXLink();
                if (xLink != null)
                {
                    xLink.setActive(false);
                    if (!xLink.isToggle())
                        xLink.setSelected(false);
                    m_grid.repaintCellNow(xLink.getRow(), xLink.getColumn());
                }
            }
            sendHint(-1);
        }
        public void onMousePressed(GridEvent event)
        {
            CoolCell cell = (CoolCell) event.getSource();
            if (cell.isSpacer())
                return;
            if (cell.isEnabled())
            {
                // Ignored presses leave the cell unchanged.
                if (event.getID() == GridEvent.CELL_PRESSED_IGNORE)
                {
                    return;
                }
                cell.setActive(true);
                // A toggle cell flips its selection on each press; a momentary cell becomes
                // selected and is cleared again on release or exit.
                cell.setSelected(cell.isToggle() ? !cell.isSelected() : true);
                // Only a cell that is now selected is repainted here; a toggle just turned off is
                // repainted on release.
                if (cell.isSelected())
                    m_grid.repaintCellNow(cell.getRow(), cell.getColumn());
                CoolCell xLink = cell.getXLink();
                if (xLink != null)
                {
                    xLink.setActive(true);
                    xLink.setSelected(xLink.isToggle() ? !xLink.isSelected() : true);
                    if (xLink.isSelected())
                        m_grid.repaintCellNow(xLink.getRow(), xLink.getColumn());
                }

            }
        }

        public void onMouseReleased(GridEvent event)
        {
            CoolCell cell = (CoolCell) event.getSource();
            if (cell.isSpacer())
                return;
            if (cell.isEnabled())
            {
                cell.setActive(false);
                if (!cell.isToggle())
                    cell.setSelected(false);
                m_grid.repaintCellNow(cell.getRow(), cell.getColumn());

                CoolCell xLink = cell.getXLink();
                if (xLink != null)
                {
                    xLink.setActive(false);
                    if (!xLink.isToggle())
                        xLink.setSelected(false);
                    m_grid.repaintCellNow(xLink.getRow(), xLink.getColumn());
                }

                // Ignored releases reset the look but notify no listener.
                if (event.getID() == GridEvent.CELL_RELEASED_IGNORE)
                    return;

                // notify the item listeners
                Vector vCopy = (Vector) m_vListeners.clone();
                // Walks a clone, so a listener may add or remove listeners during the loop. The
                // event's item is the cell ID as an Integer, and its state change value is
                // ITEM_STATE_CHANGED itself, not SELECTED or DESELECTED.
                for (int i=0; i<vCopy.size(); i++)
                    ((ItemListener)vCopy.elementAt(i)).itemStateChanged(new ItemEvent(CoolBar.this, ItemEvent.ITEM_STATE_CHANGED, new Integer(cell.getID()), ItemEvent.ITEM_STATE_CHANGED));
            }
        }
        public void onProperties(GridEvent event)
        {
            // Re-dispatches the properties gesture to this bar as a MOUSE_CLICKED event with
            // META_MASK at the grid event's coordinates, with the parent as source, so mouse
            // listeners on the bar receive it.
            CoolBar.this.dispatchEvent(new MouseEvent(CoolBar.this.getParent(),
                MouseEvent.MOUSE_CLICKED, 0, MouseEvent.META_MASK,
                event.getX(),event.getY(), 0, false));
        }
        public void onResized()
        {
            doUpdate();
        }
    }

    // ICellFactory implementation methods
    public Cell makeCell(int nRow, int nCol, boolean isHeader)
    {
        // nRow and isHeader are ignored, and the same stored instance is returned every time.
        return (CoolCell) m_vCells.elementAt(nCol);
    }
    /**
     * Cells live in m_vCells and makeCell returns them directly, so there is nothing to cache.
     */
    public void cacheCellValues(int nTopRow, int nLeftCol, int nBottomRow, int nRightCol)
    {
    }
    public void invalidateCache()
    {
    }


}

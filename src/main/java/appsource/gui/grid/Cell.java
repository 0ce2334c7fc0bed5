package appsource.gui.grid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * One cell of a Grid: a plain object holding a text, its state and colours, that paints itself
 * into the rectangle the grid gives it.
 */
public abstract class Cell
{
    static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

    int     m_nRow, m_nCol;
    String  m_str = null;
    boolean m_bEnabled = true;
    boolean m_bSelected = false;
    boolean m_bTransparent = false;
    Color   m_fg = Color.black;
    Color   m_bg = Color.white;
    Color   m_selFg = Color.white;
    Color   m_selBg = Color.blue;
    Color   m_border = Color.lightGray;

    public Cell(int nRow, int nCol, boolean isHeader)
    {
        m_nRow = nRow;
        m_nCol = nCol;
    }

    public void setString(String s)
    {
        m_str = s;
    }

    public String getString()
    {
        return m_str;
    }

    public int getRow()
    {
        return m_nRow;
    }

    public int getColumn()
    {
        return m_nCol;
    }

    public boolean isEnabled()
    {
        return m_bEnabled;
    }

    public void setEnabled(boolean b)
    {
        m_bEnabled = b;
    }

    public boolean isSelected()
    {
        return m_bSelected;
    }

    public void setSelected(boolean b)
    {
        m_bSelected = b;
    }

    public void setForeground(Color c)
    {
        m_fg = c;
    }

    public void setBackground(Color c)
    {
        m_bg = c;
    }

    public void setSelectForeground(Color c)
    {
        m_selFg = c;
    }

    public void setSelectBackground(Color c)
    {
        m_selBg = c;
    }

    /**
     * The colour of the grid lines around this cell.
     */
    public void setBorderColor(Color c)
    {
        m_border = c;
    }

    public Color getBorderColor()
    {
        return m_border;
    }

    /**
     * A transparent cell fills no background; the grid's background shows through.
     */
    public void setTransparent(boolean b)
    {
        m_bTransparent = b;
    }

    public boolean isTransparent()
    {
        return m_bTransparent;
    }

    public Font getFont()
    {
        return DEFAULT_FONT;
    }

    public abstract Dimension getPreferredSize();

    /**
     * g is translated to the cell's top left corner; rect is the cell's bounds in grid
     * coordinates. bChanged is true when only this cell is repainted after a change of its state.
     */
    public abstract void paint(Graphics g, Rectangle rect, boolean bChanged);
}

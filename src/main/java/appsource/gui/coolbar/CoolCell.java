/*
 * Represents one bar button as a grid cell, or a spacer drawn as an etched vertical line. The
 * image is a horizontal strip of equal-width state frames. paint clips to one frame and shifts the
 * strip so the frame for the disabled, selected, armed or normal state shows through, and
 * AlignedCell paints any text below it. paint reads m_size as left by the last getPreferredSize,
 * setHeight or setShowText call. CoolBar sets the armed and selected flags, and setXLink pairs two
 * cells both ways.
 */
package appsource.gui.coolbar;

import appsource.gui.grid.AlignedCell;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;

public class CoolCell extends AlignedCell
{
    /**
     * ID value that marks a spacer; the full constructor turns a cell with this ID into a spacer.
     */
    public static final int SPACER = -1;

    /**
     * True while the mouse is over or pressing the cell; paint uses it for the raised border and
     * the second image frame.
     */
    public boolean m_bArmed = false;
    public void setActive(boolean b)
    {
        m_bArmed = b;
    }

    /**
     * Giving a spacer an image or text turns it into a button, but its ID stays -1.
     */
    public void setImage(Image image)
    {
        mImage = image;
        m_bSpacer = false;
    }

    public void setString(String s)
    {
        super.setString(s);
        m_bSpacer = false;
    }

    public void setStates(int n)
    {
        mStates = n;
    }

    /**
     * The height set here acts as a floor in getPreferredSize, which keeps the larger of it and
     * the content height.
     */
    public void setHeight(int height)
    {
        m_size.height = height;
    }

    Image mImage = null;    // all states side by side: normal, selected, ..., disabled last
    /**
     * Must be at least 1, since frame widths divide by it.
     */
    int mStates = 1;        // number of states in mImage
    Dimension m_sizeText = new Dimension();
    /**
     * getPreferredSize returns this object itself, so a caller that changes it changes the cell's
     * size.
     */
    Dimension m_size = new Dimension();



    boolean m_bSpacer = false;

    public boolean isSpacer() {
        return m_bSpacer;
    }

    private boolean mToggle = false;
    public boolean isToggle() { return mToggle; }
    public void setToggle(boolean b) { mToggle = b; }

    private CoolCell mXLink = null; // cell to which this cell toggles

    public CoolCell getXLink() { return mXLink; }
    /**
     * Links both ways: after a.setXLink(b), b.getXLink() returns a too.
     */
    public void setXLink(CoolCell cell)
    {
	    mXLink = cell;
	    if (cell != null)
	        cell.mXLink = this;
    }

    int m_nID = -1;
    public int getID(){return m_nID;}

    /**
     * Rectangle from the last paint call, read by CoolBar.getPopupLocation; all zeros until the
     * first paint.
     */
    Rectangle m_lastRect = new Rectangle();
    public Rectangle getRectangle(){return m_lastRect;}

    /**
     * Border width in pixels, added on both sides in the preferred size and used as the line count
     * for borders and the spacer line.
     */
    int m_nThickness = 1;
    public void setLineThickness(int n){m_nThickness = n;}


    boolean m_bDisplayText = true;
    /**
     * Height is zeroed before recomputing so the floor from an earlier, larger size does not
     * survive, letting the cell shrink when text is hidden.
     */
    public void setShowText(boolean b) {
        m_bDisplayText = b;
        m_size.height = 0;
        getPreferredSize();
    }

    public boolean isShowingText()
    {
        return m_bDisplayText;
    }
    /** Constructor <br>
    *  Use this constructor for spacer only
    */
    public CoolCell(int nRow, int nCol)
    {
        super(nRow, nCol, false);
        m_bSpacer = true;
        m_nID = SPACER;
    }

    public CoolCell(int nRow, int nCol, int nID, Image image, String string, int nStates) {
        super(nRow, nCol, false);
        m_nID = nID;
        if (nID == SPACER)
        {
            m_bSpacer = true;
            return;
        }

        mImage = image;
        setString(string);
        mStates = nStates;
        // Only a non-empty label gets the extra insets.
        if (string != null && !string.equals(""))
	        setInsets(0, 2, 0, 2);
        setForeground(Color.black);
        setSelectForeground(Color.black);
        setTransparent(true);
    }


    /**
     * Example: a 64 by 16 strip with 4 states, text 30 by 12 and thickness 1 gives width max(16,
     * 30) + 2 = 32 and height 16 + 12 + 2 = 30, unless m_size.height is already larger. A spacer
     * adds 2 to the width, and with text hidden only the image counts.
     */
    public Dimension getPreferredSize()
    {
        int nWidth = 0;
        int nHeight = 0;
        if (mImage != null)
        {
            nWidth += (mImage.getWidth(null)  / mStates);
            nHeight += (mImage.getHeight(null));
        }
        if (m_bSpacer)
            nWidth += 2;
        else if (m_bDisplayText)
        {
            m_sizeText = super.getPreferredSize();
            nWidth = Math.max(nWidth, m_sizeText.width);
            nHeight += m_sizeText.height;
        }
        else
        {
            m_sizeText.setSize(0, 0);
        }

        // for borders
        nWidth += (2 * m_nThickness);
        nHeight += (2 * m_nThickness);

        // the height never shrinks below the one already set
        nHeight = Math.max(m_size.height, nHeight);
        m_size.setSize(nWidth, nHeight);
        return m_size;
    }

    public void paint(Graphics g, Rectangle rect, boolean bChanged)
    {
        m_lastRect = rect;
        if (m_bSpacer)
        {
            // The line sits about mid-cell; passing nX as both start and end x makes it vertical,
            // running the full cell height.
            int nX = Math.max(0, (rect.width /2) - 1);
            int y = 0;
            int width = nX, height = m_size.height;
            drawEtchedLine(g, SystemColor.controlShadow, nX, y, width, height, m_nThickness);
            return;
        }
        // Selected toggles get white diagonal hatching every 2 pixels inside a 2-pixel margin; the
        // image clip below replaces this clip.
        if (isEnabled() && isToggle() && isSelected())
        {
            g.setClip(2, 2, rect.width-4, rect.height-4);
            g.setColor(Color.white);
            int nMax = Math.max(rect.width, rect.height  );
            for (int i= -nMax; i<nMax; i+=2)
            {
                g.drawLine(i, 0, i + nMax, nMax);
            }
        }

        int nWidth = 0, nHeight = 0;
        if (mImage != null)
        {
            nWidth = mImage.getWidth(null)/mStates;
            nHeight = mImage.getHeight(null);
            int x = (m_size.width - nWidth) / 2;
            // With text shown the image sits at the top border; without text it is centered
            // vertically.
            int y = m_bDisplayText ? m_nThickness : ((m_size.height - nHeight) / 2);
            // shift the strip so that only the frame of the current state shows through the clip
            g.setClip(x, y, nWidth, nHeight);
            // Each case shifts the strip left so the wanted frame lands at x: with 3 states, frame
            // width 16 and x = 8, the disabled case draws from -24, so the third frame covers 8 to
            // 23. Selected shows the second frame moved one pixel right and down, armed shows it
            // in place, otherwise the first frame shows.
            if (!isEnabled())
                g.drawImage(mImage, x - ((mStates-1) * nWidth), y, null);
            else if (isSelected())
                g.drawImage(mImage, x - nWidth + 1, y + 1, null);
            else if (m_bArmed)
                g.drawImage(mImage, x - nWidth, y, null);
            else
                g.drawImage(mImage, x, y, null);

            // The clip is widened back to the whole cell so that borders and text can draw.
            g.setClip(0, 0, rect.width, m_size.height);
        }

        Rectangle r = new Rectangle(0, 0, rect.width, m_size.height);
        // Armed cells get a raised border, or a sunken one while selected; a selected toggle is
        // drawn sunken below even when not armed.
        if (m_bArmed && isEnabled())
        {
            if (isSelected())
            {
                drawTopLeftLines(g, SystemColor.controlShadow, r, m_nThickness);
                drawBottomRightLines(g, SystemColor.controlHighlight.brighter(), r, m_nThickness);
            }
            else
            {
                drawTopLeftLines(g, SystemColor.controlHighlight.brighter(), r, m_nThickness);
                drawBottomRightLines(g, SystemColor.controlShadow, r, m_nThickness);
            }
        }

        if (isEnabled() && isToggle() && isSelected())
        {
            drawTopLeftLines(g, SystemColor.controlShadow, r, m_nThickness);
            drawBottomRightLines(g, SystemColor.controlHighlight.brighter(), r, m_nThickness);

        }

        if (m_bDisplayText)
        {
            g.getFontMetrics(getFont());

            // With a 16-pixel image, cell height 30 and text height 12, y is (16 + 30 + 12) / 2 +
            // 2 = 31; an armed, selected cell gets a rectangle two pixels wider and one taller.
            int y = (nHeight + m_size.height + m_sizeText.height) / 2 + 2;
            r = new Rectangle(0, 0, rect.width, y);
            if (isEnabled() && m_bArmed && isSelected())
            {
                r = new Rectangle(0, 0, rect.width+2, y + 1);
            }
            super.paint(g, r, bChanged);
        }
    }

    /**
     * Lines run from (x+i, y) to (width+i, height), so width and height are end coordinates. The
     * first max(1, nLines/2) lines use color and the rest, through nLines inclusive, use the
     * highlight, so thickness 1 draws one shadow line with a highlight line beside it.
     */
    void drawEtchedLine(Graphics g, Color color, int x, int y, int width,
            int height, int nLines)
    {
        Color prevColor = g.getColor();
        g.setColor(color);
        int nUpper = Math.max(1, nLines / 2);
        for (int i=0; i<nUpper; i++)
            g.drawLine(x+i, y, width+i, height);
        g.setColor(SystemColor.controlHighlight.brighter());
        for (int i=nUpper; i<=nLines; i++)
            g.drawLine(x+i, y, width+i, height);
        g.setColor(prevColor);
    }

    /**
     * Draws nLines nested lines along the top and left edges, each one pixel further in and
     * shorter.
     */
    void drawTopLeftLines(Graphics g, Color color, Rectangle r, int nLines)
    {
        g.setColor(color);
        int nX = r.x;
        int nY = r.y;
        int width = r.width;
        int height = r.height;
        for (int i=0; i<nLines; i++)
        {
            g.drawLine(nX, nY + i, nX + width - i, nY + i);
            g.drawLine(nX + i, nY, nX + i, nY + height - i);
        }

    }
    /**
     * Draws the same nested lines along the bottom and right edges, starting at the last pixel row
     * and column inside r.
     */
    void drawBottomRightLines(Graphics g, Color color, Rectangle r, int nLines)
    {
        g.setColor(color);
        int nX = r.x;
        int nY = r.y;
        int width = r.width;
        int height = r.height;
        for (int i=0; i<nLines; i++)
        {
            g.drawLine(nX + i, nY + height - i - 1, nX + width - 1, nY + height - i - 1);
            g.drawLine(nX + width - i - 1, nY + i, nX + width - i - 1, nY + height - 1);
        }

    }

}

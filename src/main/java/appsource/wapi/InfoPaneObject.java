/*
 * Builds and draws the rows of an info pane. The static Create factory turns a numeric type code
 * into either a plain InfoPaneObject or one of its subclasses. It gives each one a glyph, picked
 * by index from a class-wide image array that is loaded lazily. For the types that edit the view,
 * it also sets a hint that depends on whether the view allows drill and pivot. Each object holds a
 * string array in which slot 0 is the header and the later slots are items. Callers run
 * updateWidth to compute lineWidth from font metrics, then call paint once per slot. The click and
 * drag hooks return null here and are meant to be overridden.
 */
package appsource.wapi;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.text.MessageFormat;

public class InfoPaneObject
{
    public static char TRAF_TOK = 0x1e;
    
    public final static int RUSER = 11001;
    public static final int TRAFFIC_LIGHT = 11002;
    public final static int FILTER = 11003;
    public final static int SORT = 11004;
    public final static int RANGE = 11005;
    public final static int DATABASE = 11042;
    public final static int WAREHOUSE = 11043;
    public final static int ACROSS = 11044;
    public final static int DOWN = 11045;
    public final static int USER = 11046;
    public final static int INTRO = 11047;
    public final static int INTROYES = 11053;
    public final static int PAGES = 11016;
    public static final int DIR_LINK = 11035;
    public final static int ROLAP_TOP_BOT = 11024;
    public final static int ROLAP_RESTRICT = 11034;
    public final static int SEPARATOR = 0;

    protected static Image[] fGlyphs;
    protected static boolean imagesLoaded = false;
    protected final static int GLYPH_GAP=4;
    protected final static int BORDER_GAP=4;


    /**
     * A name's position in this array is the glyph index that Create passes to getGlyph, so
     * reordering or inserting names changes which image each type shows. For example, index 8 is
     * shared by SORT and ROLAP_TOP_BOT.
     */
    protected final static String[] glyphNames={
	"IP_USR",	// RUSER/USER
	"IP_DB",	// DATABASE
	"IP_WH",	// WAREHOUSE
	"IP_AC",	// ACROSS
	"IP_DN",	// DOWN
	"IP_PG",	// PAGES
	"IP_FI",	// FILTER
	"IP_TL",	// TRAFFIC_LIGHT
	"IP_SR",	// SORT/ROLAP_TOP_BOT
	"IP_LN",	// DIR_LINK
	"IP_SH",    // RANGE
	"IP_INF_NO",	// INTRO
	"IP_INF_YES",	// INTROYES
	"IP_EBREST"	// ROLAP_RESTRICT
    };
      
    /**
     * The first call loads every glyph, using whichever component that call passes. The flag is
     * set even if the factory returned null, so a failed load is not retried and every later call
     * yields null. The index must lie within glyphNames.
     */
    private static Image getGlyph(int glyph, Component comp)
    {
        if (!imagesLoaded)
        {
            fGlyphs=WapiResource.getFactory().getImagesNow(comp, glyphNames);
            imagesLoaded=true;
        }
        if(fGlyphs==null)
          return null;
        else
        return fGlyphs[glyph];
    }

    public static InfoObjectSep infoObjSep;
    /**
     * Returns one InfoObjectSep instance, created on first request and shared by every SEPARATOR
     * entry.
     */
    public static InfoObjectSep getSeparator()
    {
	if (infoObjSep!=null) return infoObjSep;
        infoObjSep=new InfoObjectSep();
        return(infoObjSep);
    }

    /**
     * view is dereferenced for FILTER, WAREHOUSE, ACROSS, DOWN and PAGES, so it must be non-null
     * for those codes. Any unknown code gives a plain object with no glyph, so its text starts
     * right after the border gap.
     */
    public static InfoPaneObject Create(int type, String[] params, View view, Component comp)
    {
	InfoPaneObject ipo;
	switch (type)
        {
	case SEPARATOR:
	    ipo=InfoPaneObject.getSeparator();
	    break;
	case RUSER:
	case USER:
	    ipo=new InfoPaneObject(InfoPaneObject.getGlyph(0, comp),params);
	    break;
	case TRAFFIC_LIGHT:
	    ipo=new InfoObjectTraffic(InfoPaneObject.getGlyph(7, comp), params);
	    break;
	case FILTER:
	    ipo=new InfoObjectMem((InfoPaneObject.getGlyph(6, comp)), params,
		'F', true, view);
	    // When view.isDrillPivot() is false, the item hint says the view is locked instead of
	    // describing what the slot does.
	    if(!view.isDrillPivot())
		ipo.itemHint=WapiResource.getStr("ip_VIEWLOCKED");
	    else
		ipo.itemHint=WapiResource.getStr("ip_FILTERSHINT");
	    break;
	case SORT:
	    ipo=new InfoPaneObject(InfoPaneObject.getGlyph(8, comp), params);
	    break;
	case RANGE:
	    ipo=new InfoPaneObject(InfoPaneObject.getGlyph(10, comp), params);
	    break;
	case DATABASE:
	    ipo=new InfoObjectNote(InfoPaneObject.getGlyph(1, comp), params, "XDbNote",
		WapiResource.getStr("ip_DBNOTEHINT"));
	    break;
	case WAREHOUSE:
	    ipo=new InfoObjectDim(InfoPaneObject.getGlyph(2, comp), params,
		'W', true, view);
	    if(!view.isDrillPivot())
		ipo.itemHint=WapiResource.getStr("ip_VIEWLOCKED");
	    else
		ipo.itemHint=WapiResource.getStr("ip_WH_DIMENHINT");
	    break;
	case ACROSS:
	    ipo=new InfoObjectDim(InfoPaneObject.getGlyph(3, comp), params,
		'A', false, view);
	    if(!view.isDrillPivot())
		ipo.itemHint=WapiResource.getStr("ip_VIEWLOCKED");
	    else
		ipo.itemHint=WapiResource.getStr("ip_DIMENHINT");
	    break;
	case DOWN:
	    ipo=new InfoObjectDim(InfoPaneObject.getGlyph(4, comp), params,
		'D', false, view);
	    if(!view.isDrillPivot())
		ipo.itemHint=WapiResource.getStr("ip_VIEWLOCKED");
	    else
		ipo.itemHint=WapiResource.getStr("ip_DIMENHINT");
	    break;
	case INTRO:
	    ipo=new InfoPaneObject(InfoPaneObject.getGlyph(11, comp), params);
	    break;
	case INTROYES:
	    ipo=new InfoObjectNote(InfoPaneObject.getGlyph(12, comp), params, "XViewNote",
		WapiResource.getStr("ip_VIEWNOTEHINT"));
	    break;
	case PAGES:
	    ipo=new InfoObjectMem((InfoPaneObject.getGlyph(5, comp)), params,
		'P', true, view);
	    if(!view.isDrillPivot())
		ipo.itemHint=WapiResource.getStr("ip_VIEWLOCKED");
	    else
		ipo.itemHint=WapiResource.getStr("ip_PAGESHINT");
	    break;
	case DIR_LINK:
	    ipo=new InfoPaneObject(InfoPaneObject.getGlyph(9, comp), params);
	    break;
	case ROLAP_TOP_BOT:
	    ipo=new InfoPaneObject(InfoPaneObject.getGlyph(8, comp), params);
	    break;
	case ROLAP_RESTRICT:
	    ipo=new InfoPaneObject(InfoPaneObject.getGlyph(13, comp), params);
	    break;
	default:
	    ipo=new InfoPaneObject((Image)null, params);
	    break;
	}
	return ipo;
    }

    protected Image glyph;
    protected int glyphWidth;

    protected String titleHint;
    protected String itemHint;

    public String[] items;
    /**
     * Width in pixels of the wider of header and items. It changes only when updateWidth runs.
     */
    public int lineWidth;
    /**
     * Slot currently being dragged, or -1 for none. paint draws this slot in white instead of
     * black.
     */
    protected int dragging=-1;

    protected MessageFormat fmtMove=new MessageFormat(
        WapiResource.getStr("ip_MOVE_TEXT"));
    protected MessageFormat fmtSwap=new MessageFormat(
        WapiResource.getStr("ip_SWAP_TEXT"));

    public InfoPaneObject(Image glyph, String[] items)
    {
	this.glyph=glyph;
	this.items=items;
	// The glyph width is read once here. Both painting and width measurement use this cached
	// value.
	glyphWidth=(this.glyph==null)?0:this.glyph.getWidth(null);
	titleHint=null;
	itemHint=null;
    }

    public void updateWidth(FontMetrics fmHeader, FontMetrics fmItems)
    {
	int xw;

	xw=getHeaderWidth(fmHeader);
	// A null metrics object makes its part count as 0, so lineWidth then comes from the other part
	// alone.
	lineWidth=Math.max(xw, getItemsWidth(fmItems));
    }

    public String getHint(int slot, boolean inList)
    {
	// Inside a list no hint is shown. Otherwise slot 0 gets titleHint and any other slot gets
	// itemHint; either may be null, since the constructor clears both.
	if (inList) return("");
	return (slot==0?titleHint:itemHint);
    }

     public boolean indexValid(int slot)
    {
        // Also returns false when items is null, which makes paint draw nothing for such an
        // object.
        return(items!=null && slot>=0 && slot<items.length);
    }

    public String rightClick(int slot, int x, int y)
    {
	return(null);
    }
    
    public String doubleClick(int slot, int x, int y)
    {
	return(null);
    }

    // the ones below should be done in descendants

    public String beginDrag(int slot)
    {
	return(null);
    }
    
    public void cancelDrag(int slot)
    {
    }

    public String dragOver(int slot, Object srcContainer, int srcSlot)
    {
	return(null);
    }
    
    public String dragDrop(int dstSlot, InfoPaneObject srcObj, int srcSlot)
    {
	return(null);
    }
    
    public synchronized void paint(Graphics g, Rectangle r, int baselineY,
	int slot, Font hdrFont)
    {
	if (!indexValid(slot)) return;
	
	if (slot==dragging) g.setColor(Color.white);
	else g.setColor(Color.black);

	// Only the header slot switches font. Item slots draw in whatever font the Graphics already
	// holds.
	if(slot==0) g.setFont(hdrFont);
		
	// GLYPH_GAP and BORDER_GAP are both 4, so header and item text start at the same x. For a
	// 16-pixel glyph that is r.x+16+8 = r.x+24 in both branches; without a glyph, text starts at
	// r.x+8. The glyph itself is drawn one pixel above r.y.
	if (slot==0 && glyph!=null)
	{//header item, with glyph
                g.drawImage(glyph, r.x+GLYPH_GAP, r.y-1, null);
		g.drawString(items[slot], r.x+glyphWidth+(GLYPH_GAP*2),
		    baselineY);
	}
	else
	{
		g.drawString(items[slot], r.x+glyphWidth+(BORDER_GAP*2)
		    , baselineY);
	}
    }

    protected int getHeaderWidth(FontMetrics fm)
    {
	int width=0;

        // items must not be null here. An empty array returns 0 before the metrics are checked.
        if(items.length < 1)
          return width;

	if (fm==null) return(0);

	// Example: a 16-pixel glyph and a 60-pixel header string give 4+16+60+8 = 88.
	if(glyph != null)
	  width+=(GLYPH_GAP+glyphWidth); // in hdr glyph
	
	width+= fm.stringWidth(items[0])+(BORDER_GAP*2);

	return(width);
    }

    protected int getItemsWidth(FontMetrics fm)
    {
	int width=0;
	
	if (fm==null) return(0);
	
	// The loop starts at 1 to skip the header, so a pane with only a header yields 0. Example:
	// items of 20 and 50 pixels give max(28, 58) = 58.
	for (int i=1; i<items.length; i++)
	    width=Math.max(width, fm.stringWidth(items[i])+(BORDER_GAP*2));

	return(width);
    }

}

/*
 * Member list for one axis that paints each item through View.getMemberDispName with the view's
 * separator character. When the view allows drill and pivot, a double click on a page-axis member
 * becomes a command string; drag and drop come from InfoObjectDim.
 */
package appsource.wapi;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

class InfoObjectMem extends InfoObjectDim {
    char sepChar;
    public InfoObjectMem (Image newGlyph,String[] newItems,char newDimLoc,boolean newOkEmpty, View theView) {
  super(newGlyph,newItems,newDimLoc,newOkEmpty, theView);
  // theView must be non-null here, though the inherited methods check myView for null.
  sepChar = theView.getMemberSepChar();
  }

  public String doubleClick (int x,int y,int slot) {
      if(myView == null || !myView.isDrillPivot()){return null;}
      if ((!indexValid(slot)) || (slot==0)) {
    return null;
    } else {
    if (dimLoc=='P') {
        // Slot 2 of a 'P' list holding "X" gives "P1" + TRAF_TOK + "X"; every other axis gives
        // null.
        return String.valueOf(dimLoc) + Integer.toString(slot - 1) + TRAF_TOK + items[slot];
    } else {
      return null;
    }
  }
  }

  public synchronized void paint (Graphics gc,Rectangle bounds,int baselineY,int itemPtr,Font firstFont) {
    if (!indexValid(itemPtr)) {return;}
    if (itemPtr==dragging) {
  gc.setColor(Color.white);
    } else {
  gc.setColor(Color.black);
    }
    if (itemPtr==0) {
        gc.setFont(firstFont);
    }
    String dispName = View.getMemberDispName(items[itemPtr], sepChar);
    // The header draws the glyph and places its text after it; other lines are indented by glyph
    // width plus two border gaps.
    if (itemPtr==0 && glyph!=null) {
    gc.drawImage(glyph, bounds.x + GLYPH_GAP, bounds.y - 1, null);
    gc.drawString(dispName, bounds.x + glyphWidth + GLYPH_GAP + GLYPH_GAP, baselineY);
    } else {
  gc.drawString(dispName, bounds.x + glyphWidth + (BORDER_GAP*2), baselineY);
    }
  }
} // class InfoObjectMem

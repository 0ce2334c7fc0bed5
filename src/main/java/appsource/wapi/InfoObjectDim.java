/*
 * Turns mouse actions on one axis list into command strings. A right click gives the clicked
 * dimension's location, a drag starts only if the view allows drill and pivot, and a drop yields a
 * move or swap command naming both locations. dimLoc supplies the axis letter; a 'W' list can't be
 * right-clicked or reordered within itself.
 */
package appsource.wapi;

import java.awt.Image;

/**
 * List entry for one axis. Item 0 is the header and item n is the dimension at position n-1, so
 * strings built here use slot - 1.
 */
class InfoObjectDim extends InfoPaneObject {
  /**
   * Whether this list may lose its last dimension to a drop on another list's header.
   */
  protected boolean okEmpty=true;
  protected char dimLoc='W';
    protected View myView;
    public InfoObjectDim (Image newGlyph,String[] newItems,char newDimLoc,boolean newOkEmpty,View theView) {
  super(newGlyph,newItems);
  dimLoc=newDimLoc;
  okEmpty=newOkEmpty;
  myView=theView;
  }

    /**
     * Slot 1 of a 'D' list gives "D0"; the header, an invalid slot, a 'W' list or a view without
     * right-click gives null.
     */
    public String rightClick (int x,int y,int slot) {
        if (myView == null || !myView.isRightClick()){return null;}
  if ((!indexValid(slot)) || (slot==0) || (dimLoc=='W')) { return null; }
    return String.valueOf(dimLoc) + Integer.toString(slot - 1);
  }

  /**
   * Records the dragged slot so paint can highlight it, and returns its text; the header cannot be
   * dragged.
   */
  public String beginDrag (int slot) {
      if (myView == null || !myView.isDrillPivot()){return null;}
      if ((!indexValid(slot)) || (slot==0)) { return null; }
      dragging=slot;
      return items[slot];
  }

  public void  cancelDrag (int slot) {
    dragging=-1;
  }

  protected boolean canDrop(int dragTarget,Object vSrc,int sourceIndex) {
    if (!indexValid(dragTarget)) {return false;}
    if (vSrc instanceof InfoObjectDim) {
        InfoObjectDim source=(InfoObjectDim) vSrc;
        // Within one list, a drop onto the dragged slot, any reorder in a 'W' list, or a list of
        // header plus one dimension is refused.
        if ((source==this) && ((dragTarget==sourceIndex) || (dimLoc=='W') || (items.length<3))) {return false;}
        // dropping on the header would leave the source empty unless that is allowed
        if (dragTarget==0 && !source.okEmpty && source.items.length<=2) {return false;}
        return true;
    } else {
      return false;
    }
  }

  public String dragOver (int dragTarget,Object vSrc,int sourceIndex) {
    if (!canDrop(dragTarget,vSrc,sourceIndex)) { return null; }
    // canDrop has already checked that vSrc is an InfoObjectDim, so this cast holds.
    InfoObjectDim source=(InfoObjectDim) vSrc;
    if (dragTarget==0) {
        Object args[] = {source.items[sourceIndex], items[0]};
        return fmtMove.format(args);
    } else {
        Object args[] = {source.items[sourceIndex], items[dragTarget]};
      return fmtSwap.format(args);
    }
  }

  public String dragDrop (int dragTarget,InfoPaneObject source,int sourceIndex) {
    if (!canDrop(dragTarget, source, sourceIndex)) { return null; }
    InfoObjectDim srcCasted=(InfoObjectDim) source;
    if (dragTarget==0) {
    // Dragging slot 2 of an 'A' list onto a 'D' header gives "M" + "A1" + TRAF_TOK + "D0";
    // dropping on slot 3 there gives "S" + "A1" + TRAF_TOK + "D2".
    return new String("M" + srcCasted.dimLoc + Integer.toString(sourceIndex-1) + TRAF_TOK + dimLoc + "0");
    } else {
    return new String("S" + srcCasted.dimLoc + Integer.toString(sourceIndex-1) + TRAF_TOK + dimLoc + Integer.toString(dragTarget-1));
    }
  }
}

/*
 * List entry that returns its preset hint for every line and its preset string for any right
 * click, wherever the click falls.
 */
package appsource.wapi;

import java.awt.Image;

class InfoObjectNote extends InfoPaneObject {

  String rtn;
  public InfoObjectNote (Image newGlyph,String[] newItems,String newRtn,String newTitleHint) {
  super(newGlyph,newItems);
  rtn=newRtn;
  titleHint=newTitleHint;
  }

  public String getHint(int lineNum, boolean inList) {
        return titleHint;
    }

  public String rightClick (int x,int y,int slot) {
    return rtn;
  }
}

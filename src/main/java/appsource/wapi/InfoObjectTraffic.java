/*
 * List whose entries can carry a colour swatch. The constructor copies the items, and any item
 * that starts with '1' or '2' and holds TRAF_TOK is split into display text and a packed colour,
 * stored at the same index in colors. paint then draws that colour as a swatch beside the text.
 */
package appsource.wapi;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class InfoObjectTraffic extends InfoPaneObject {
  private static final int SWATCHWIDTH = 10;
  private static final int SWATCHHEIGHT = 6;

  public Color colors [];
  /**
   * newItems must be non-null and every item non-empty, since each item's first character is read;
   * with no items, colors stays null.
   */
  public InfoObjectTraffic (Image newGlyph,String[] newItems) {
  super(newGlyph,null);
  if(newItems.length > 0) {
    colors = new Color [newItems.length];
    this.items = new String[newItems.length];
    for (int i = 0; i < items.length; i++) {
      items[i] = newItems[i];
      if(items[i].charAt(0) == '1' || items[i].charAt(0) == '2') {
    int firstBreak = newItems[i].indexOf(TRAF_TOK);
    if(firstBreak >= 0) {
      items[i] = newItems[i].substring(1, firstBreak); // trim off the leading marker and the color
      // '1' + "Sales" + TRAF_TOK + "255" + TRAF_TOK + "high" shows "Sales high"; without a second
      // token the whole remainder is the colour and nothing is appended.
      String rem = newItems[i].substring(firstBreak + 1);
      if(rem.length() > 0) {
        int secondBreak = rem.indexOf(TRAF_TOK);
        Color tmpCol;
        try {
      int inputColor;
      // 255 unpacks below to red 255, green 0, blue 0; 0xFF0000 unpacks to blue 255.
      if(secondBreak >= 0) {
        inputColor = Integer.parseInt(rem.substring(0, secondBreak));
        items[i] = items[i] + " " + rem.substring(secondBreak + 1);
      } else {
          inputColor = Integer.parseInt(rem);
      }
          // color value is packed as 0xBBGGRR
          tmpCol = new Color
                 ((inputColor & 0x000000ff),
            (inputColor & 0x0000ff00) >> 8,
            (inputColor & 0x00ff0000) >> 16);
        } catch (Exception e) {
          // Any parse failure gives a white swatch rather than none.
          tmpCol = Color.white;
        }
        // An item without the marker, the token or colour text keeps a null colour and is drawn as
        // plain text.
        colors[i] = tmpCol;
      } // rem.length > 0
    } // firstBreak >= 0
      } // item starts with '1' or '2'
    } // loop on newItems
  } // if newItems.length > 0
  } // InfoObjectTraffic

  public synchronized void paint
    (Graphics gc,Rectangle bounds,int baselineY,int itemPtr,Font firstFont) {
    if (!indexValid(itemPtr)) {return;}
    if (itemPtr==dragging) {
  gc.setColor(Color.white);
    } else {
  gc.setColor(Color.black);
    }
    // Both of the first two lines use firstFont, while InfoObjectMem uses it only for the header.
    if (itemPtr<2) {
        gc.setFont(firstFont);
    }
    if (itemPtr==0 && glyph!=null) {
    gc.drawImage(glyph, bounds.x + 4, bounds.y - 1, null);
    gc.drawString(items[0], bounds.x + 4 + glyphWidth + 4, baselineY);
  } else if(colors[itemPtr] != null) {
    // The swatch is centred vertically, its outline takes the current text colour before the fill
    // switches, and the text moves right by the swatch width plus 4 pixels.
    int swatchOffset = (bounds.height - SWATCHHEIGHT) / 2;
    gc.drawString(items[itemPtr], bounds.x + 4 + glyphWidth + 4 + SWATCHWIDTH + 4, baselineY);
    gc.drawRect(bounds.x + 4 + glyphWidth + 4, bounds.y + swatchOffset, SWATCHWIDTH, SWATCHHEIGHT);
    gc.setColor(colors[itemPtr]);
    gc.fillRect(bounds.x + 4 + glyphWidth + 4 + 1, bounds.y + swatchOffset + 1, SWATCHWIDTH - 1, SWATCHHEIGHT - 1);
  } else {
  gc.drawString(items[itemPtr], bounds.x + 4 + glyphWidth + 4, baselineY);
    }
  }
}

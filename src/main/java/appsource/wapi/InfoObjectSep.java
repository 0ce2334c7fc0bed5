/*
 * Draws a divider: updateWidth reports zero width so it never widens the list, the hint is empty,
 * and paint draws a gray line with a white one a pixel below across the middle of its bounds.
 */
package appsource.wapi;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

class InfoObjectSep extends InfoPaneObject {
  public InfoObjectSep() {
  super(null,null);
  }

    public String getHint (int lineNum, boolean inList) {
        return "";
    }

  public void updateWidth (FontMetrics firstFM,FontMetrics lastFM) {
    lineWidth=0;
  }

  public synchronized void paint (Graphics gc,Rectangle bounds,int baselineY,int itemPtr,Font firstFont) {
    int ym=(bounds.height/2)+bounds.y;
    gc.setColor(Color.gray);
        // Starts at x 4 whatever bounds.x is, and stops 8 pixels short of the right edge.
        gc.drawLine(4, ym, bounds.x + bounds.width - 8, ym);
        ym++;
    gc.setColor(Color.white);
        gc.drawLine(4, ym, bounds.x + bounds.width - 8, ym);
  }
}

package appsource.wapplet.dialog;

import appsource.wapi.View;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;

/**
 * Printing a view: the toolkit's print dialog, then the view's grid (its header rows and
 * columns and its cells) on the job's pages.
 */
public class PrintDlg
{
    private static final int MARGIN = 36, GAP = 12;

    /** The text of a grid cell: a member's display name, or a trimmed value. */
    private static String cellText(View view, int r, int c)
    {
        String s = view.getData()[r][c];
        return view.isDataCell(r, c) ? s.trim() : String.valueOf(view.getMemberDispName(s));
    }

    /**
     * Asks for a print job on the owner frame and prints the view's grid on it, as many rows a
     * page as fit; data cells are right-aligned in their columns.
     */
    public static void execute(Frame owner, View view, Font font)
    {
        PrintJob job = owner.getToolkit().getPrintJob(owner, view.getName(), null);
        if (job == null)
            return;
        String[][] data = view.getData();
        FontMetrics fm = owner.getFontMetrics(font);
        int cols = data.length > 0 ? data[0].length : 0;
        int[] x = new int[cols + 1];
        x[0] = MARGIN;
        for (int c = 0; c < cols; c++) {
            int w = 0;
            for (int r = 0; r < data.length; r++)
                w = Math.max(w, fm.stringWidth(cellText(view, r, c)));
            x[c + 1] = x[c] + w + GAP;
        }
        int bottom = job.getPageDimension().height - MARGIN, y = bottom;
        Graphics g = null;
        for (int r = 0; r < data.length; r++, y += fm.getHeight()) {
            if (y + fm.getHeight() > bottom) {
                if (g != null)
                    g.dispose();
                g = job.getGraphics();
                g.setFont(font);
                y = MARGIN + fm.getAscent();
            }
            for (int c = 0; c < cols; c++) {
                String s = cellText(view, r, c);
                g.drawString(s, view.isDataCell(r, c) ? x[c + 1] - GAP - fm.stringWidth(s) : x[c], y);
            }
        }
        if (g != null)
            g.dispose();
        job.end();
    }
}

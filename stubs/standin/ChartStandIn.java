package standin;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Stand-in for the chart renderer of a view's chart display types. It draws one bar per data
 * value, titled with the chart type, and nothing else: no axes, legends, colours or chart
 * properties of the real renderer.
 */
public class ChartStandIn extends Canvas
{
    String title;
    String[] labels;
    double[] values;

    public ChartStandIn(String title, String[] labels, double[] values)
    {
        this.title = title;
        this.labels = labels;
        this.values = values;
        setBackground(Color.white);
    }

    public String getTitle()
    {
        return title;
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(Math.max(200, values.length * 40), 200);
    }

    /**
     * Bars start at the zero line; the longest bar takes the whole plot height.
     */
    public void paint(Graphics g)
    {
        Dimension size = getSize();
        FontMetrics fm = g.getFontMetrics();
        int top = fm.getHeight() * 2;
        int bottom = size.height - fm.getHeight() - 4;
        double max = 0, min = 0;

        g.setColor(Color.black);
        g.drawString(title, (size.width - fm.stringWidth(title)) / 2, fm.getHeight());

        for (int i = 0; i < values.length; i++) {
            max = Math.max(max, values[i]);
            min = Math.min(min, values[i]);
        }
        if (values.length == 0 || max == min) {
            return;
        }

        int zero = top + (int) ((bottom - top) * max / (max - min));
        int slot = (size.width - 8) / values.length;
        for (int i = 0; i < values.length; i++) {
            int x = 4 + i * slot;
            int y = zero - (int) ((bottom - top) * values[i] / (max - min));
            g.setColor(Color.blue);
            g.fillRect(x + slot / 6, Math.min(y, zero), Math.max(1, slot * 2 / 3), Math.abs(zero - y));
            g.setColor(Color.black);
            g.drawString(labels[i], x + (slot - fm.stringWidth(labels[i])) / 2, size.height - 4);
        }
        g.drawLine(4, zero, size.width - 4, zero);
    }
}

/*
 * A status bar with two labels sharing the centre equally and a fixed-width progress bar at the
 * east edge. As a listener it maps hint and progress events onto setHint and setProgress, and
 * fractional progress is rounded to a whole percent before it reaches the bar. The bar keeps its
 * percent under its own lock and repaints only when the clamped value changes. paint reads the
 * percent under that lock.
 */
package appsource.gui;

import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.gui.event.ProgressEvent;
import appsource.gui.event.ProgressListener;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;

/**
 * The status line: status text on the left, the current hint beside it and a progress bar on the
 * right. The setters may be called from any thread.
 */
public class StatusArea extends Panel implements HintListener, ProgressListener
{
    Label       m_status = new Label();
    Label       m_hint = new Label();
    ProgressBar m_progress = new ProgressBar();

    public StatusArea()
    {
        super(new BorderLayout(4, 0));
        Panel texts = new Panel(new GridLayout(1, 2, 4, 0));
        texts.add(m_status);
        texts.add(m_hint);
        add(texts, BorderLayout.CENTER);
        add(m_progress, BorderLayout.EAST);
    }

    public void setStatus(String strStatus)
    {
        m_status.setText(strStatus == null ? "" : strStatus);
    }

    /**
     * An empty hint clears the hint.
     */
    public void setHint(String strHint)
    {
        m_hint.setText(strHint == null ? "" : strHint);
    }

    /**
     * Percent, 0 to 100; 0 empties the bar.
     */
    public void setProgress(int nPercent)
    {
        m_progress.setPercent(nPercent);
    }

    /**
     * Fraction, 0.0 to 1.0.
     */
    public void setProgress(double dProgress)
    {
        // Rounds to the nearest percent, so 0.126 gives 13. Values outside 0 to 1 are clamped by
        // the bar: 1.5 becomes 150 and then 100.
        setProgress((int)Math.round(dProgress * 100));
    }

    public void clear()
    {
        setStatus("");
        setHint("");
        setProgress(0);
    }

    public void hintChanged(HintEvent e)
    {
        setHint(e.getHint());
    }

    public void progressChanged(ProgressEvent e)
    {
        setProgress(e.getProgress());
    }

    static class ProgressBar extends Canvas
    {
        int m_nPercent = 0;

        synchronized void setPercent(int n)
        {
            // Clamped to 0 to 100, and the repaint is skipped when the value is unchanged, so
            // repeated events with the same percent cost nothing.
            n = Math.max(0, Math.min(100, n));
            if (n == m_nPercent)
                return;
            m_nPercent = n;
            repaint();
        }

        public Dimension getPreferredSize()
        {
            // A fixed 100 by 14 whatever the value. In BorderLayout.EAST only the width is kept;
            // the height follows the row.
            return new Dimension(100, 14);
        }

        public void paint(Graphics g)
        {
            Dimension d = getSize();
            int nPercent;
            synchronized (this)
            {
                nPercent = m_nPercent;
            }
            g.setColor(SystemColor.controlShadow);
            g.drawRect(0, 1, d.width - 1, d.height - 3);
            if (nPercent > 0)
            {
                g.setColor(Color.blue);
                // The fill sits one pixel inside the outline. At 100 by 14 and 50 percent it is 48
                // pixels wide and 8 high.
                g.fillRect(2, 3, (d.width - 4) * nPercent / 100, d.height - 6);
            }
        }
    }
}

package appsource.gui.dialog;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The base of the application dialogs: modal, closed by the window's close box, shown centred on
 * the screen. Their message texts are drawn embossed while 3-D text is on.
 */
public class GenericAppDialog extends Dialog
{
    static boolean m_bShow3DText = true;

    public static void setShow3DText(boolean b)
    {
        m_bShow3DText = b;
    }

    public GenericAppDialog(Frame owner, String title)
    {
        super(owner, title, true);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                dispose();
            }
        });
    }

    /**
     * Sizes the dialog to its contents, centres it on the screen and shows it; returns when it is
     * closed.
     */
    public void showScreenCenter()
    {
        pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension d = getSize();
        setLocation(Math.max(0, (screen.width - d.width) / 2),
                    Math.max(0, (screen.height - d.height) / 2));
        setVisible(true);
    }

    /**
     * A centred row of buttons, each reporting to l.
     */
    static Panel makeButtons(String[] labels, ActionListener l)
    {
        Panel p = new Panel(new FlowLayout(FlowLayout.CENTER, 8, 6));
        for (int i=0; i<labels.length; i++)
        {
            Button b = new Button(labels[i]);
            b.setActionCommand(String.valueOf(i));
            b.addActionListener(l);
            p.add(b);
        }
        return p;
    }

    /**
     * Text of one or more lines ("\n" separated), embossed while 3-D text is on.
     */
    static class TextPane extends Canvas
    {
        static final int GAP = 8;
        String[] m_lines;

        TextPane(String text, Font font)
        {
            m_lines = (text == null ? "" : text).split("\n", -1);
            setFont(font);
        }

        public Dimension getPreferredSize()
        {
            FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
            int w = 0;
            for (int i=0; i<m_lines.length; i++)
                w = Math.max(w, fm.stringWidth(m_lines[i]));
            return new Dimension(w + 2 * GAP + 1, m_lines.length * fm.getHeight() + 2 * GAP + 1);
        }

        public void paint(Graphics g)
        {
            FontMetrics fm = g.getFontMetrics();
            int y = GAP + fm.getAscent();
            for (int i=0; i<m_lines.length; i++, y += fm.getHeight())
            {
                if (m_bShow3DText)
                {
                    g.setColor(Color.white);
                    g.drawString(m_lines[i], GAP + 1, y + 1);
                }
                g.setColor(Color.black);
                g.drawString(m_lines[i], GAP, y);
            }
        }
    }
}

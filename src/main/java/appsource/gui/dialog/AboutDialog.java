/*
 * Fills an About dialog, replacing its contents on every setInfo call so it can be refilled before
 * each showing. An optional image sits centred at the top in an anonymous Canvas. Below it come
 * the version text in bold, the server text when there is one, and the warning in a smaller font.
 * These are stacked above a single OK button that disposes the dialog.
 */
package appsource.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The About box: a picture, the version text, the server's about text and a legal warning.
 */
public class AboutDialog extends GenericAppDialog
{
    public AboutDialog(Frame owner)
    {
        super(owner, "About");
    }

    /**
     * serverAbout may be null (no session) and image may be null; texts may hold "\n".
     */
    public void setInfo(String serverAbout, String versionText, String warning, final Image image)
    {
        // Drops the contents of an earlier call so that repeated calls do not stack duplicates.
        removeAll();
        setLayout(new BorderLayout());
        if (image != null)
        {
            add(new Canvas()
            {
                public Dimension getPreferredSize()
                {
                    // getWidth and getHeight return -1 while the size is not known, so an image
                    // not yet loaded is sized 0 by 0.
                    return new Dimension(Math.max(0, image.getWidth(this)),
                                         Math.max(0, image.getHeight(this)));
                }

                public void paint(Graphics g)
                {
                    // Centred horizontally: a 64-pixel image on a 200-pixel-wide canvas is drawn
                    // at x = 68.
                    g.drawImage(image, (getWidth() - image.getWidth(this)) / 2, 0, this);
                }
            }, BorderLayout.NORTH);
        }
        Panel texts = new Panel(new BorderLayout());
        texts.add(new TextPane(versionText, new Font("Dialog", Font.BOLD, 12)), BorderLayout.NORTH);
        if (serverAbout != null)
            texts.add(new TextPane(serverAbout, new Font("Dialog", Font.PLAIN, 12)), BorderLayout.CENTER);
        texts.add(new TextPane(warning, new Font("Dialog", Font.PLAIN, 10)), BorderLayout.SOUTH);
        Panel south = new Panel(new BorderLayout());
        south.add(texts, BorderLayout.CENTER);
        south.add(makeButtons(new String[] { "OK" }, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        }), BorderLayout.SOUTH);
        add(south, BorderLayout.CENTER);
    }
}

/*
 * Shows one button per corporate report group over an optional background image, and turns a click
 * on a button into an ItemEvent for the registered listeners. The groups are fetched from the wapi
 * once, in the constructor, and each becomes a lightweight GroupButton laid out left to right. The
 * panel paints the background first and then lets the container paint the buttons over it. A
 * button whose icon finishes loading asks the panel to lay itself out again, because its preferred
 * size grows.
 */
package appsource.wapplet.gui;

import appsource.util.ResourceFactory;
import appsource.wapi.Wapi;
import appsource.wapi.ViewGroup;
import appsource.wapplet.WappletResource;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

/**
 * The desktop of corporate reports: one button per corporate report group, on the desktop
 * background image. A click sends an ItemEvent whose item is the ViewGroup.
 */
public class CorpReportPanel extends Panel implements ItemSelectable
{
    private static ResourceFactory wappletRes = WappletResource.getFactory();

    /**
     * Read once, when the class is first loaded, from the wapplet resource factory.
     */
    public static String NOCORPREPORTS_MSG = wappletRes.loadString("cr_NOCORPREPORTS_MSG");
    public static String NOCORPREPORTS_HLP = "hlp_CORP_REPORTS";

    private ViewGroup[] groups;
    private Image background;
    private String backgroundStyle;
    private ItemListener itemListener;

    /**
     * The groups are read once, here.
     */
    public CorpReportPanel(Wapi wapi)
    {
        setLayout(new FlowLayout(FlowLayout.LEFT, 20, 20));
        setBackground(Color.white);

        // The groups are never read again, so groups added on the server later get no button until
        // a new panel is built.
        groups = wapi.getCorpGroups(false);
        for (int i = 0; i < groups.length; i++) {
            add(new GroupButton(groups[i]));
        }
    }

    public boolean hasGroups()
    {
        // Lets a caller show NOCORPREPORTS_MSG instead of an empty desktop.
        return groups.length > 0;
    }

    /**
     * The style "center" centres the image and "stretch" fills the panel with it; any other
     * style tiles it.
     */
    public void setBackgroundImage(URL url, String style)
    {
        // Loading is asynchronous, so paint draws nothing until the image reports its size, and
        // the panel, as the image observer, is repainted as the data arrives.
        background = Toolkit.getDefaultToolkit().getImage(url);
        backgroundStyle = style;
        repaint();
    }

    public void paint(Graphics g)
    {
        if (background != null) {
            Dimension size = getSize();
            int w = background.getWidth(this);
            int h = background.getHeight(this);

            // Width and height are -1 while the image is still loading, and nothing is drawn then.
            if (w > 0 && h > 0) {
                if (backgroundStyle.equalsIgnoreCase("stretch")) {
                    g.drawImage(background, 0, 0, size.width, size.height, this);
                } else if (backgroundStyle.equalsIgnoreCase("center")) {
                    // An image larger than the panel gets negative offsets and is clipped evenly
                    // on both sides.
                    g.drawImage(background, (size.width - w) / 2, (size.height - h) / 2, this);
                } else {
                    // Tiles from the top-left corner in steps of the image size; a 300x200 panel
                    // with a 128x128 image draws at x 0, 128 and 256 on rows 0 and 128, six copies
                    // in all.
                    for (int y = 0; y < size.height; y += h) {
                        for (int x = 0; x < size.width; x += w) {
                            g.drawImage(background, x, y, this);
                        }
                    }
                }
            }
        }
        // The group buttons are lightweight, so they are painted over the background here.
        super.paint(g);
    }

    public void update(Graphics g)
    {
        g.clearRect(0, 0, getSize().width, getSize().height);
        paint(g);
    }

    public Object[] getSelectedObjects()
    {
        // No group stays selected; a click only sends an event.
        return null;
    }

    public void addItemListener(ItemListener l)
    {
        // The multicaster chains listeners and is null while none are registered, which fireGroup
        // checks.
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    public void removeItemListener(ItemListener l)
    {
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

    protected void fireGroup(ViewGroup group)
    {
        if (itemListener != null) {
            itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                group, ItemEvent.SELECTED));
        }
    }

    /**
     * A lightweight button: the group's icon, when it names one, above the group name.
     */
    class GroupButton extends Component
    {
        ViewGroup group;
        Image icon;

        GroupButton(ViewGroup vg)
        {
            group = vg;
            URL url = vg.getGroupIconURL();
            if (url != null) {
                icon = Toolkit.getDefaultToolkit().getImage(url);
            }
            addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent evt) {
                    fireGroup(group);
                }
            });
        }

        public Dimension getPreferredSize()
        {
            // Example: name width 60 and font height 15 give 76x27; a loaded 32x32 icon keeps the
            // width at max(76, 48) = 76 and makes the height 27 + 36 = 63.
            FontMetrics fm = getFontMetrics(getFont());
            int w = fm.stringWidth(group.getName()) + 16;
            int h = fm.getHeight() + 12;

            if (icon != null && icon.getWidth(this) > 0) {
                w = Math.max(w, icon.getWidth(this) + 16);
                h += icon.getHeight(this) + 4;
            }
            return new Dimension(w, h);
        }

        public void paint(Graphics g)
        {
            Dimension size = getSize();
            FontMetrics fm = g.getFontMetrics();
            // A 6-pixel top margin matches half of the 12 added to the height in getPreferredSize.
            int y = 6;

            g.setColor(Color.lightGray);
            g.fill3DRect(0, 0, size.width - 1, size.height - 1, true);
            if (icon != null && icon.getWidth(this) > 0) {
                g.drawImage(icon, (size.width - icon.getWidth(this)) / 2, y, this);
                y += icon.getHeight(this) + 4;
            }
            g.setColor(Color.black);
            g.drawString(group.getName(), (size.width - fm.stringWidth(group.getName())) / 2,
                y + fm.getAscent());
        }

        /**
         * A loaded icon changes the size, so the desktop is laid out again.
         */
        public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h)
        {
            // Only size or completion flags trigger a new layout; validating the outer panel lets
            // FlowLayout place the resized button, while super.imageUpdate repaints and reports
            // whether more updates are wanted.
            if ((flags & (WIDTH | HEIGHT | ALLBITS)) != 0) {
                invalidate();
                CorpReportPanel.this.validate();
            }
            return super.imageUpdate(img, flags, x, y, w, h);
        }
    }
}

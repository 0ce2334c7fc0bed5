/*
 * Drives a CoolBar of two image buttons with real mouse moves and clicks from a Robot, in a frame
 * with a StatusArea below it. setUp builds the bar from the id array OPEN, -1, SAVE with two image
 * strips, two labels and two hints. It registers an item listener that collects events and waits
 * until the SAVE cell has a laid-out rectangle. The tests find buttons through the bar's cell
 * list, aim at cell centres relative to m_grid, and check the item events and the hints that
 * registered hint listeners receive.
 */
package appsource.gui.coolbar;

import appsource.gui.GuiTest;
import appsource.gui.StatusArea;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CoolBarTest
{
    /**
     * Button ids; cellRect finds a cell by matching these against getID.
     */
    static final int OPEN = 11, SAVE = 12;

    Frame       frame;
    CoolBar     bar;
    StatusArea  status;
    /**
     * Written by the item listener on the event thread and read by the test thread, so it is a
     * copy-on-write list.
     */
    List<ItemEvent> items = new CopyOnWriteArrayList<>();
    Robot       robot;

    /**
     * A strip of one colour, red for OPEN and green for SAVE in setUp, so every state of a button
     * draws the same.
     */
    static Image strip(Color c)
    {
        // three 24x24 states side by side
        BufferedImage img = new BufferedImage(72, 24, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 72, 24);
        g.dispose();
        return img;
    }

    @Before
    public void setUp() throws Exception
    {
        // The id array has three entries, but images, labels and hints have two each; the tests
        // show hints are indexed per button, with OPEN getting index 0 and SAVE index 1.
        bar = new CoolBar(new int[] { OPEN, -1, SAVE },
                          new Image[] { strip(Color.red), strip(Color.green) },
                          new String[] { "Open", "Save" }, 3);
        bar.setHintArray(new String[] { "Opens a view", "Saves the view" });
        bar.addItemListener(e -> items.add(e));
        status = new StatusArea();
        Panel p = new Panel(new BorderLayout());
        p.add(bar, BorderLayout.NORTH);
        p.add(status, BorderLayout.SOUTH);
        frame = GuiTest.show(p);
        // Waiting until the SAVE cell has a width keeps clickButton from aiming at the corner of a
        // rectangle that has not been laid out yet.
        GuiTest.waitFor("bar painted", () -> cellRect(SAVE).width > 0);
        robot = GuiTest.robot();
    }

    @After
    public void tearDown()
    {
        frame.dispose();
    }

    /**
     * Linear search of the bar's cells by id; it returns null for an id that has no cell.
     */
    Rectangle cellRect(int nID)
    {
        for (Object o : bar.m_vCells)
            if (((CoolCell)o).getID() == nID)
                return ((CoolCell)o).getRectangle();
        return null;
    }

    void clickButton(int nID)
    {
        Rectangle r = cellRect(nID);
        // The cell rectangle is taken in m_grid's coordinates, and the click lands on its centre.
        GuiTest.click(robot, bar.m_grid, r.x + r.width / 2, r.y + r.height / 2);
    }

    /**
     * Returns "" when no label has text, which is how the tests see that no hint is shown.
     */
    static String hintShown(StatusArea status)
    {
        // the status text is empty here, so the hint is the only label with text
        for (Component c : ((Panel)status.getComponent(0)).getComponents())
            if (c instanceof Label && !((Label)c).getText().isEmpty())
                return ((Label)c).getText();
        return "";
    }

    @Test
    public void clickOnEnabledButtonSendsItsIdAndDisabledNone()
    {
        clickButton(SAVE);
        GuiTest.waitFor("item event", () -> items.size() == 1);
        assertEquals(SAVE, items.get(0).getItem());
        assertEquals(bar, items.get(0).getItemSelectable());

        // OPEN is disabled, then both buttons are clicked in turn; a second event that reports
        // SAVE shows the OPEN click produced none.
        bar.setEnabled(OPEN, false);
        clickButton(OPEN);
        clickButton(SAVE);
        GuiTest.waitFor("second item event", () -> items.size() == 2);
        assertEquals("the disabled button sent nothing", SAVE, items.get(1).getItem());
    }

    @Test
    public void hintsReachStatusAreaUntilRemoved()
    {
        StatusArea other = new StatusArea();
        bar.addHintListener(status);
        bar.addHintListener(other);
        // Parking the pointer on the status area first makes the next move a fresh entry onto the
        // button, whatever the pointer was over before.
        GuiTest.moveTo(robot, status, 1, 1);
        Rectangle r = cellRect(SAVE);
        GuiTest.moveTo(robot, bar.m_grid, r.x + r.width / 2, r.y + r.height / 2);
        GuiTest.waitFor("hint of Save", () -> "Saves the view".equals(hintShown(status)));

        // leaving the button clears the hint
        GuiTest.moveTo(robot, status, status.getWidth() / 2, status.getHeight() / 2);
        GuiTest.waitFor("hint cleared", () -> hintShown(status).isEmpty());

        bar.removeHintListener(status);
        r = cellRect(OPEN);
        GuiTest.moveTo(robot, bar.m_grid, r.x + r.width / 2, r.y + r.height / 2);
        // other is waited for first, so the hover is surely handled before status is checked to be
        // empty.
        GuiTest.waitFor("hint of Open", () -> "Opens a view".equals(hintShown(other)));
        assertEquals("a removed listener gets no hint", "", hintShown(status));
    }

    @Test
    public void hintsBeforeTheArrayAndForEveryButton()
    {
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on the event thread while the hover is handled reach this default
        // handler; collecting them lets the test assert that a null hint array causes none. The
        // old handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try
        {
            // as if setHintArray had never been called
            bar.hints = null;
            bar.addHintListener(status);
            GuiTest.moveTo(robot, status, 1, 1);
            Rectangle r = cellRect(SAVE);
            GuiTest.moveTo(robot, bar.m_grid, r.x + r.width / 2, r.y + r.height / 2);
            // The robot waits for idle after each move, so the hover has already been handled when
            // these asserts run without polling.
            assertEquals("no hint without the array", "", hintShown(status));
            assertEquals(List.of(), thrown);
        }
        finally
        {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }

        bar.setHintArray(new String[] { "Opens a view", "Saves the view" });
        // Index -2 sets one hint for every button, and it overrides the hint that OPEN got from
        // the array just before.
        bar.setHint(-2, "Any button");
        GuiTest.moveTo(robot, status, 1, 1);
        Rectangle r = cellRect(OPEN);
        GuiTest.moveTo(robot, bar.m_grid, r.x + r.width / 2, r.y + r.height / 2);
        GuiTest.waitFor("hint set for every button", () -> "Any button".equals(hintShown(status)));
    }
}

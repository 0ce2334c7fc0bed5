/*
 * Shows a SplitPanel that holds two text areas and checks that the first sits above the second,
 * that hiding the second lets the first take the panel's full height, and that showing it again
 * puts it back below. The layout is polled for rather than read at once.
 */
package appsource.gui;

import java.awt.Frame;
import java.awt.TextArea;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The console's "show output" switch: hiding the log hands its space to the grid above it.
 */
public class SplitPanelTest
{
    /**
     * Kept in a field so that tearDown disposes the window even when an assertion fails.
     */
    Frame frame;

    @After
    public void tearDown()
    {
        frame.dispose();
    }

    @Test
    public void hidingTheSecondGivesTheFirstAllTheSpace()
    {
        TextArea grid = new TextArea("grid", 3, 20);
        TextArea log = new TextArea("log", 5, 20);
        SplitPanel sp = new SplitPanel(1, grid, log);
        frame = GuiTest.show(sp);
        assertEquals("first above second", grid.getX(), log.getX());
        assertTrue(grid.getY() + grid.getHeight() < log.getY());

        log.setVisible(false);
        // Zeroing the size means the later check log.getHeight() > 0 can only pass once the panel
        // has laid the log out again, not because it kept its old bounds.
        log.setSize(0, 0);
        GuiTest.waitFor("grid fills the panel", () -> grid.getHeight() == sp.getHeight());

        log.setVisible(true);
        GuiTest.waitFor("log back below the grid", () -> log.getHeight() > 0
                && grid.getHeight() < sp.getHeight() - log.getHeight());
    }
}

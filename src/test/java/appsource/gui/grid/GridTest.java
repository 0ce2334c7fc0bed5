/*
 * Tests Grid with this class as its cell factory: makeCell logs each call as "row,col", adds an h
 * for header cells, and returns an AlignedCell with 5-pixel insets, so a test can check which
 * cells were made and in what order. One test works on the grid without showing it, adding and
 * removing rows. The other shows the grid in a frame and uses a Robot for left and right clicks,
 * checking the selection and the onProperties event.
 */
package appsource.gui.grid;

import appsource.gui.GuiTest;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The user grid as the server console drives it: one header row, rows added and removed below
 * it, whole rows selected by clicks, the popup on the row under the right button.
 */
public class GridTest implements ICellFactory
{
    /**
     * Log of cell creation in call order, for example "0,1h" for the header cell in column 1.
     */
    List<String> made = new CopyOnWriteArrayList<>();
    Frame frame;

    public Cell makeCell(int row, int col, boolean isHeader)
    {
        made.add(row + "," + col + (isHeader ? "h" : ""));
        AlignedCell c = new AlignedCell(row, col, isHeader);
        c.setInsets(5, 5, 5, 5);
        return c;
    }

    /**
     * The cache hooks of ICellFactory do nothing here.
     */
    public void cacheCellValues(int toprow, int leftcol, int bottomrow, int rightcol) { }
    public void invalidateCache() { }

    Grid newGrid()
    {
        // As the first test asserts, the grid starts with one header row of three columns.
        ScrolledGrid sg = new ScrolledGrid(300, 200);
        Grid grid = sg.create(this, 1, 0, 1, 3);
        grid.setLineWidth(1);
        grid.setHighlightRowMode(true);
        grid.setCanSelectCells(true);
        return grid;
    }

    @After
    public void tearDown()
    {
        // Only the second test shows a frame, so this is null after the first.
        if (frame != null)
            frame.dispose();
    }

    @Test
    public void rowsAreAddedAndRemovedBelowTheHeader()
    {
        Grid grid = newGrid();
        grid.getCell(0, 1).setString("User");
        assertEquals(1, grid.getRowCount());
        assertEquals(List.of("0,0h", "0,1h", "0,2h"), made);

        grid.addRows(2);
        assertEquals(3, grid.getRowCount());
        assertEquals(List.of("1,0", "1,1", "1,2", "2,0", "2,1", "2,2"), made.subList(3, 9));
        ((AlignedCell)grid.getCell(2, 1)).setString("ann");
        assertEquals("ann", ((AlignedCell)grid.getCell(2, 1)).getString());

        // removeRows(0) changes nothing, and removeRows(2) on three rows leaves only the header,
        // so the argument is the number of rows taken off the bottom.
        grid.removeRows(0);
        assertEquals(3, grid.getRowCount());
        grid.removeRows(grid.getRowCount() - 1);
        assertEquals(1, grid.getRowCount());
        assertEquals("User", ((AlignedCell)grid.getCell(0, 1)).getString());
    }

    @Test
    public void clickSelectsTheRowAndRightClickReportsIt() throws Exception
    {
        Grid grid = newGrid();
        grid.addRows(3);
        List<GridEvent> props = new CopyOnWriteArrayList<>();
        grid.addGridListener(new IGridActionAdapter()
        {
            public void onProperties(GridEvent e) { props.add(e); }
        });
        // Shows the grid's grandparent, so the grid is laid out inside its enclosing containers.
        frame = GuiTest.show(grid.getParent().getParent());
        Robot robot = GuiTest.robot();
        assertEquals(-1, grid.getSelectedRow());

        Rectangle r = grid.getCellRect(2, 1);
        GuiTest.click(robot, grid, r.x + 3, r.y + 3);
        // Selected rows count from the first row below the header, starting at 0, so clicking grid
        // row 2 gives 1.
        GuiTest.waitFor("row 2 selected", () -> grid.getSelectedRow() == 1);
        for (int col = 0; col < 3; col++)
        {
            assertTrue(grid.getCell(2, col).isSelected());
            assertFalse(grid.getCell(1, col).isSelected());
        }

        // the header is never selected
        r = grid.getCellRect(0, 0);
        GuiTest.click(robot, grid, r.x + 3, r.y + 3);
        // There is no state change to poll for, so the robot's waitForIdle makes sure the click
        // has been handled before the selection is checked.
        robot.waitForIdle();
        assertEquals(1, grid.getSelectedRow());

        r = grid.getCellRect(3, 2);
        GuiTest.click(robot, grid, r.x + 3, r.y + 3, InputEvent.BUTTON3_DOWN_MASK);
        GuiTest.waitFor("properties", () -> props.size() == 1);
        // The event reports grid row 3 in grid numbering, while the selection moves to 2 in body
        // numbering, and the earlier row is deselected.
        assertEquals(3, props.get(0).getRow());
        assertEquals(grid.getCell(3, 2), props.get(0).getSource());
        assertEquals(2, grid.getSelectedRow());
        assertFalse(grid.getCell(2, 0).isSelected());

        // With four rows, this takes off grid row 3, the one that holds the selection.
        grid.removeRows(1);
        assertEquals("removing the selected row drops the selection", -1, grid.getSelectedRow());
    }
}

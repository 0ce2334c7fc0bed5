package appsource.gui.grid;

/**
 * Makes the cells of a Grid. The grid asks once for each cell position and keeps the cell.
 */
public interface ICellFactory
{
    /**
     * isHeader is true for the cells of the header rows and columns.
     */
    public Cell makeCell(int nRow, int nCol, boolean isHeader);

    /**
     * Called with (first row, first column, last row, last column) before the grid paints that
     * region, so a factory can fetch the values in one go.
     */
    public void cacheCellValues(int nTopRow, int nLeftCol, int nBottomRow, int nRightCol);

    /**
     * Called whenever rows are added to or removed from the grid.
     */
    public void invalidateCache();
}

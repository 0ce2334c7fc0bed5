package appsource.gui.grid;

/**
 * Receives the mouse actions on a Grid's cells. Every method does nothing; subclasses override
 * the ones they need.
 */
public class IGridActionAdapter
{
    public void onMouseEnter(GridEvent event)
    {
    }

    public void onMouseExit(GridEvent event)
    {
    }

    public void onMousePressed(GridEvent event)
    {
    }

    public void onMouseReleased(GridEvent event)
    {
    }

    /**
     * The popup trigger (right button) on a cell.
     */
    public void onProperties(GridEvent event)
    {
    }

    /**
     * The grid's column widths or row heights may have changed.
     */
    public void onResized()
    {
    }
}

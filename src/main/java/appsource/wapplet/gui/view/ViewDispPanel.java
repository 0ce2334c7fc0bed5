/*
 * Shows one view, rebuilt each time the view reports loaded data: a grid of the view's data, or a
 * chart for the chart display types, in the centre; the filter labels and a page choice above; and
 * the info items on the left. refresh reads everything from the view on the calling thread into
 * final locals, then replaces the components in one runnable on the AWT event thread. The
 * ShowDetail and ShowFilters user settings switch the info panel and the filter panel on and off
 * through showSettings, which also runs at construction and on setting changes. In the grid, a
 * double click on a header member asks the view to drill it.
 */
package appsource.wapplet.gui.view;

import appsource.gui.grid.AlignedCell;
import appsource.gui.grid.Cell;
import appsource.gui.grid.Grid;
import appsource.gui.grid.GridEvent;
import appsource.gui.grid.ICellFactory;
import appsource.gui.grid.IGridActionAdapter;
import appsource.gui.grid.ScrolledGrid;
import appsource.util.ResourceFactory;
import appsource.wapi.InfoPaneObject;
import appsource.wapi.View;
import appsource.wapi.ViewEvent;
import appsource.wapi.ViewListener;
import appsource.wapplet.WappletResource;
import appsource.wired.WiredResource;
import standin.ChartStandIn;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Shows one view: its spreadsheet as a grid (a chart display type through the chart stand-in),
 * a page choice when the view has pages, the info panel and the filter panel. The view's data
 * events arrive on the wapi's I/O thread; what is shown is taken from the view there and put on
 * the screen on the AWT event thread.
 */
public class ViewDispPanel extends Panel implements ViewListener
{
    private static ResourceFactory wappletRes = WappletResource.getFactory();

    private View view;
    private Panel topPanel, filterPanel;
    private Choice pageChoice;
    private InfoPanel infoPanel;
    private Component display;

    public ViewDispPanel(View v)
    {
        view = v;
        setLayout(new BorderLayout());

        filterPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
        pageChoice = new Choice();
        pageChoice.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                // The choice's items are the view's pages in order, so the selected index is the
                // page number.
                view.setPage(pageChoice.getSelectedIndex());
            }
        });
        topPanel = new Panel(new BorderLayout());
        topPanel.add(filterPanel, BorderLayout.CENTER);
        topPanel.add(pageChoice, BorderLayout.EAST);
        add(topPanel, BorderLayout.NORTH);

        infoPanel = new InfoPanel();
        add(infoPanel, BorderLayout.WEST);

        // Applied before the listener is added, and the data is shown at once if it loaded before
        // this panel existed.
        showSettings();
        view.addViewListener(this);
        if (view.isDataLoaded()) {
            refresh();
        }
    }

    /**
     * One item per display type as DISPLAY_HINTS labels them; the action command is the type's
     * number, and the view's current type is disabled.
     */
    public static void setDispMenu(PopupMenu menu, View view, ActionListener l)
    {
        String[] labels = WiredResource.getFactory().loadStringArray("DISPLAY_HINTS");

        // Item numbers start at View.SpreadSheet and stop before the last DISPLAY_HINTS entry,
        // which gets no item.
        for (int type = View.SpreadSheet; type < labels.length - 1; type++) {
            MenuItem item = new MenuItem(labels[type]);
            item.setActionCommand(String.valueOf(type));
            // The current display type is shown, but it cannot be picked.
            item.setEnabled(type != view.getDisplayType());
            item.addActionListener(l);
            menu.add(item);
        }
    }

    // ViewListener

    public void viewStatus(ViewEvent evt)
    {
        if (evt.getId() == ViewEvent.VIEW_DATA_LOADED) {
            refresh();
        }
    }

    public void viewAppMessage(Object source, int command, Object msg)
    {
    }

    public void viewUserSettingChange(String[] keys)
    {
        for (int i = 0; i < keys.length; i++) {
            // A single call per matching key; both settings are reread each time.
            if (keys[i].equals("ShowDetail") || keys[i].equals("ShowFilters")) {
                showSettings();
            }
        }
    }

    /**
     * The info panel follows the ShowDetail setting, the filter panel ShowFilters.
     */
    private void showSettings()
    {
        // Read on the calling thread, then applied on the event thread.
        final boolean detail = view.getBoolUserSetting("ShowDetail", false);
        final boolean filters = view.getBoolUserSetting("ShowFilters", false);

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                infoPanel.setVisible(detail);
                filterPanel.setVisible(filters);
                validate();
            }
        });
    }

    /**
     * Takes the loaded data from the view and shows it.
     */
    private void refresh()
    {
        // Every value is taken now, so the runnable works on one consistent snapshot even if the
        // view changes before it runs.
        final String[][] data = view.getData();
        // The across dimensions give the header rows and the down dimensions give the header
        // columns.
        final int headRows = view.getAcross().length;
        final int headCols = view.getDown().length;
        final int type = view.getDisplayType();
        final String[] pages = view.getPages();
        final int page = view.getCurrentPage();
        final String[] filters = view.getFilters();
        final String[] filterMembers = view.getInfoItem(InfoPaneObject.FILTER);
        int[] keys = view.getInfoItemKeys();
        final InfoPaneObject[] items = new InfoPaneObject[keys.length];

        for (int i = 0; i < keys.length; i++) {
            // The info objects are built here, outside the event thread, and the panel only paints
            // them.
            items[i] = InfoPaneObject.Create(keys[i], view.getInfoItem(keys[i]), view, this);
        }

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                filterPanel.removeAll();
                for (int i = 0; i < filters.length; i++) {
                    // Filter i takes its member from filterMembers[i + 1]; with filters {Region,
                    // Year} and two filter entries, Region gets the name of entry 1 and Year gets
                    // an empty member.
                    String member = i + 1 < filterMembers.length
                        ? view.getMemberDispName(filterMembers[i + 1]) : "";
                    filterPanel.add(new Label(filters[i] + ": " + member));
                }

                pageChoice.removeAll();
                for (int i = 0; i < pages.length; i++) {
                    pageChoice.add(pages[i]);
                }
                if (page >= 0 && page < pages.length) {
                    pageChoice.select(page);
                }
                // A view without pages hides the choice instead of showing an empty one.
                pageChoice.setVisible(pages.length > 0);

                infoPanel.setItems(items);

                // The old display is removed first, so only one component ever sits in CENTER.
                if (display != null) {
                    remove(display);
                }
                // The chart types form the inclusive range from View.Chart to View.LastChart;
                // every other type is shown as a grid.
                if (type >= View.Chart && type <= View.LastChart) {
                    display = makeChart(type, data, headRows, headCols);
                } else {
                    display = makeGrid(data, headRows, headCols);
                }
                add(display, BorderLayout.CENTER);
                validate();
            }
        });
    }

    private Component makeGrid(final String[][] data, final int headRows, final int headCols)
    {
        ScrolledGrid scrolled = new ScrolledGrid(400, 200);
        // Shared by the two listeners below: the grid listener stores the row and column of the
        // last press, and the mouse listener reads them on the click.
        final int[] pressed = {-1, -1};
        // The first row sets the column count for the whole grid; with no rows there are 0
        // columns.
        int cols = data.length > 0 ? data[0].length : 0;

        Grid grid = scrolled.create(new ICellFactory() {
            public Cell makeCell(int row, int col, boolean isHeader) {
                AlignedCell cell = new AlignedCell(row, col, isHeader);
                // A null value shows as an empty cell.
                String s = data[row][col] == null ? "" : data[row][col];
                cell.setInsets(2, 4, 2, 4);
                if (isHeader) {
                    cell.setString(s);
                    cell.setAlignment(AlignedCell.LEFT);
                    cell.setBackground(Color.lightGray);
                } else {
                    // Only data cells are trimmed and right-aligned; header text keeps its spaces,
                    // so any indentation remains.
                    cell.setString(s.trim());
                    cell.setAlignment(AlignedCell.RIGHT);
                    cell.setBackground(Color.white);
                }
                cell.setBorderColor(Color.gray);
                return cell;
            }

            public void cacheCellValues(int top, int left, int bottom, int right) {
            }

            public void invalidateCache() {
            }
        }, headRows, headCols, data.length, cols);
        grid.setLineWidth(1);

        // A double click on a header member drills it: the press tells the cell, the click count
        // the double click.
        grid.addGridListener(new IGridActionAdapter() {
            public void onMousePressed(GridEvent evt) {
                pressed[0] = evt.getRow();
                pressed[1] = evt.getColumn();
            }
        });
        grid.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                int row = pressed[0], col = pressed[1];
                // The condition holds only for a cell that lies in the header rows or in the
                // header columns, but not both. With 2 header rows and 1 header column, cell (0,
                // 3) qualifies, while corner cell (0, 0) and data cell (3, 3) do not.
                if (evt.getClickCount() == 2 && view.isDrillPivot()
                        && (row < headRows) != (col < headCols)
                        && data[row][col].trim().length() > 0) {
                    view.drillCell(row, col);
                }
            }
        });
        return scrolled;
    }

    /**
     * One bar per numeric data value, labelled with its innermost row and column members.
     */
    private Component makeChart(int type, String[][] data, int headRows, int headCols)
    {
        String[] names = WiredResource.getFactory().loadStringArray("DISPLAY_HINTS");
        // Types with no DISPLAY_HINTS entry get a title formatted from the type number.
        String title = type < names.length - 1 ? names[type]
            : wappletRes.formatMsg("vd_CHART_TYPE", String.valueOf(type), null);
        Vector labels = new Vector();
        Vector values = new Vector();

        for (int r = headRows; r < data.length; r++) {
            for (int c = headCols; c < data[r].length; c++) {
                try {
                    // A value that does not parse throws before its label is added, so labels and
                    // values stay the same length and in step.
                    values.addElement(Double.valueOf(data[r][c].trim()));
                    // The label joins the innermost row member and the innermost column member;
                    // with no header on one side, that part is empty and the trim removes the
                    // extra space.
                    labels.addElement(((headCols > 0 ? data[r][headCols - 1] : "") + " "
                        + (headRows > 0 ? data[headRows - 1][c] : "")).trim());
                } catch (Exception excp) {
                    // not a number, e.g. the missing text
                }
            }
        }
        String[] labelAr = new String[labels.size()];
        double[] valueAr = new double[values.size()];
        for (int i = 0; i < valueAr.length; i++) {
            labelAr[i] = (String) labels.elementAt(i);
            valueAr[i] = ((Double) values.elementAt(i)).doubleValue();
        }
        return new ChartStandIn(title, labelAr, valueAr);
    }

    /**
     * The view's info items, one below the other: each item's header line, then its entries.
     */
    class InfoPanel extends Canvas
    {
        InfoPaneObject[] items = new InfoPaneObject[0];

        void setItems(InfoPaneObject[] newItems)
        {
            items = newItems;
            // Invalidating makes the next validate ask again for the preferred size of the new
            // items.
            invalidate();
            repaint();
        }

        int lineHeight()
        {
            return getFontMetrics(getFont()).getHeight() + 2;
        }

        public Dimension getPreferredSize()
        {
            Font font = getFont();
            FontMetrics fmItems = getFontMetrics(font);
            FontMetrics fmHeader = getFontMetrics(font.deriveFont(Font.BOLD));
            int width = 100, lines = 0;

            for (int i = 0; i < items.length; i++) {
                // Must run before lineWidth is read, because it is what measures the item's lines
                // with the two fonts.
                items[i].updateWidth(fmHeader, fmItems);
                width = Math.max(width, items[i].lineWidth + 8);
                // Each item takes its entries plus one more line, the same amount that paint moves
                // y down per item.
                lines += items[i].items.length + 1;
            }
            return new Dimension(width, lines * lineHeight());
        }

        public void paint(Graphics g)
        {
            Font font = getFont();
            Font header = font.deriveFont(Font.BOLD);
            int h = lineHeight();
            int y = 0;

            for (int i = 0; i < items.length; i++) {
                // Each slot is painted in a row one lineHeight tall, with its baseline at the
                // row's top plus the font ascent.
                for (int slot = 0; slot < items[i].items.length; slot++) {
                    g.setFont(font);
                    items[i].paint(g, new Rectangle(0, y, getSize().width, h),
                        y + g.getFontMetrics().getAscent(), slot, header);
                    y += h;
                }
                // The extra line after each item's entries matches the + 1 counted in
                // getPreferredSize.
                y += h;
            }
        }
    }
}

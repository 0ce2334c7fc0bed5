package appsource.wapplet.dialog;

import appsource.gui.dialog.GenericAppDialog;
import appsource.wapi.View;
import appsource.wapplet.WappletResource;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The data editor for write-back: the view's grid with its data cells editable. OK writes the
 * changed cells into the view's data and sends them to the server (View.writeData); the view
 * then shows the values the server returns.
 */
public class EditDataDlg extends GenericAppDialog implements ActionListener
{
    private View view;
    private TextField[][] cells;
    private Button okButton = new Button(WappletResource.getStr("lg_OK"));

    private EditDataDlg(Frame owner, View view)
    {
        super(owner, WappletResource.fmtMsg("ed_TITLE", view.getName(), null));
        this.view = view;
        String[][] data = view.getData();
        int cols = data.length > 0 ? data[0].length : 0;
        cells = new TextField[data.length][cols];
        Panel grid = new Panel(new GridLayout(data.length, cols, 2, 2));
        for (int r = 0; r < data.length; r++)
            for (int c = 0; c < cols; c++) {
                Component cell;
                if (view.isDataCell(r, c))
                    cell = cells[r][c] = new TextField(data[r][c].trim(), 8);
                else
                    cell = new Label(view.getMemberDispName(data[r][c]));
                grid.add(cell);
            }
        ScrollPane scroller = new ScrollPane();
        scroller.add(grid);
        scroller.setPreferredSize(new Dimension(Math.min(700, cols * 90 + 30), 
                                                Math.min(400, data.length * 30 + 30)));
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        Button cancelButton = new Button(WappletResource.getStr("lg_CANCEL"));
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        add(scroller, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    public void actionPerformed(ActionEvent evt)
    {
        dispose();
        if (evt.getSource() != okButton)
            return;
        String[][] data = view.getData();
        boolean changed = false;
        for (int r = 0; r < cells.length; r++)
            for (int c = 0; c < cells[r].length; c++)
                if (cells[r][c] != null 
                        && !cells[r][c].getText().trim().equals(data[r][c].trim())) {
                    // numeric data cells carry a leading space
                    data[r][c] = " " + cells[r][c].getText().trim();
                    changed = true;
                }
        // A refused write leaves the edits in the data, so the server's values are fetched back.
        if (changed && view.writeData() != 0)
            view.loadData();
    }

    /**
     * Opens the editor on a view whose data the server lets the user write back; for any other
     * view it does nothing.
     */
    public static void execute(Frame owner, View view)
    {
        if (view == null || !view.isWriteBackSupported() || !view.isWriteBackAllowed())
            return;
        new EditDataDlg(owner, view).showScreenCenter();
    }
}

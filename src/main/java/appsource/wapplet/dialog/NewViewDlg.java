package appsource.wapplet.dialog;

import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.wapi.DBConnection;
import appsource.wapi.Wapi;
import appsource.wapplet.WappletResource;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The new view dialog: the user picks one of the database connections and a new untitled view
 * is opened on it.
 */
public class NewViewDlg extends GenericAppDialog implements ActionListener
{
    private List dbList = new List(8);
    private Button okButton = new Button(WappletResource.getStr("lg_OK"));
    private Button cancelButton = new Button(WappletResource.getStr("lg_CANCEL"));
    private boolean isOK = false;

    private NewViewDlg(Frame owner, DBConnection[] dbs)
    {
        super(owner, WappletResource.getStr("nv_TITLE"));
        for (int i = 0; i < dbs.length; i++) {
            dbList.add(dbs[i].getName());
            if (dbs[i].isCurrent())
                dbList.select(i);
        }
        if (dbList.getSelectedIndex() < 0)
            dbList.select(0);
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        dbList.addActionListener(this);
        add(new Label(WappletResource.getStr("nv_PROMPT")), BorderLayout.NORTH);
        add(dbList, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    public void actionPerformed(ActionEvent evt)
    {
        // OK or a double click on a database
        isOK = evt.getSource() != cancelButton;
        dispose();
    }

    /**
     * Lists the database connections and opens a new view on the chosen one
     * (wapi.newView(name)); the server then sends the new untitled view.
     */
    public static void execute(Frame owner, Wapi wapi)
    {
        DBConnection[] dbs = wapi.getDatabaseConnections(true);
        if (dbs.length == 0) {
            ASDialog.showInfo(owner, WappletResource.getStr("nv_NODB"), null);
            return;
        }
        NewViewDlg dlg = new NewViewDlg(owner, dbs);
        dlg.showScreenCenter();
        if (dlg.isOK && dlg.dbList.getSelectedItem() != null)
            wapi.newView(dlg.dbList.getSelectedItem());
    }
}

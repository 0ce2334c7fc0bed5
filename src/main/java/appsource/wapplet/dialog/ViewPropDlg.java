package appsource.wapplet.dialog;

import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.wapi.View;
import appsource.wapi.ViewGroup;
import appsource.wapi.WapiListener;
import appsource.wapplet.WappletResource;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The view properties dialog: the view's name, description and group. OK sets them and saves
 * the view, as a new view (save as) or as new properties of the stored one.
 */
public class ViewPropDlg extends GenericAppDialog implements ActionListener
{
    private TextField nameField = new TextField(30);
    private TextField descField = new TextField(30);
    private Choice groupChoice = new Choice();
    private Button okButton = new Button(WappletResource.getStr("lg_OK"));
    private ViewGroup[] groups;
    private boolean isOK = false;

    private ViewPropDlg(Frame owner, View view, boolean saveAs)
    {
        super(owner, WappletResource.getStr(saveAs ? "vp_SAVEAS_TITLE" : "vp_TITLE"));
        groups = view.getAllGroups();
        for (int i = 0; i < groups.length; i++) {
            groupChoice.add(groups[i].getName());
            if (groups[i].getName().equals(view.getGroup()) 
                    && groups[i].getOwner().equals(view.getGroupOwner()))
                groupChoice.select(i);
        }
        nameField.setText(view.getName());
        descField.setText(view.getDescription());

        Panel labels = new Panel(new GridLayout(3, 1, 4, 4));
        labels.add(new Label(WappletResource.getStr("vp_NAME")));
        labels.add(new Label(WappletResource.getStr("vp_DESCRIPTION")));
        labels.add(new Label(WappletResource.getStr("vp_GROUP")));
        Panel fields = new Panel(new GridLayout(3, 1, 4, 4));
        fields.add(nameField);
        fields.add(descField);
        fields.add(groupChoice);
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        Button cancelButton = new Button(WappletResource.getStr("lg_CANCEL"));
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        add(labels, BorderLayout.WEST);
        add(fields, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    public void actionPerformed(ActionEvent evt)
    {
        // An empty name would leave the view untitled, so OK waits for one.
        if (evt.getSource() == okButton && nameField.getText().trim().length() == 0)
            return;
        isOK = evt.getSource() == okButton;
        dispose();
    }

    /**
     * Shows the dialog for the view. With saveAs, OK saves the view under the new name and group
     * (View.saveView(true)); when that name exists, the user is asked before it is overwritten.
     * Otherwise OK saves the properties (View.saveViewProps). The view keeps its old properties
     * unless the save succeeds.
     *
     * @return true when the view was saved
     */
    public static boolean execute(Frame owner, View view, boolean saveAs)
    {
        ViewPropDlg dlg = new ViewPropDlg(owner, view, saveAs);
        dlg.showScreenCenter();
        if (!dlg.isOK)
            return false;

        String name = dlg.nameField.getText().trim();
        String[] old = { view.getName(), view.getDescription(), view.getGroup(), 
                         view.getGroupOwner(), view.getViewOwner() };
        int g = dlg.groupChoice.getSelectedIndex();
        view.setDescription(dlg.descField.getText());
        if (g >= 0) {
            view.setGroup(dlg.groups[g].getName());
            view.setGroupOwner(dlg.groups[g].getOwner());
            view.setViewOwner(dlg.groups[g].getOwner());
        }
        int r;
        if (saveAs) {
            view.setName(name);
            r = view.saveView(true);
            // 2: a view of that name exists and was not overwritten
            if (r == 2 && ASDialog.showYesNo(owner, 
                    WappletResource.fmtMsg("vp_OVERWRITE", name, null)))
                r = view.saveView(false);
        } else {
            view.setFocusView();
            r = view.saveViewProps(name);
            if (r == 0)
                view.setName(name);
        }
        if (r != 0) {
            view.setName(old[0]);
            view.setDescription(old[1]);
            view.setGroup(old[2]);
            view.setGroupOwner(old[3]);
            view.setViewOwner(old[4]);
            // the save announced the new properties; the view's tab shows the old ones again
            view.viewEventOut(WapiListener.VIEW_LOADED);
        }
        return r == 0;
    }
}

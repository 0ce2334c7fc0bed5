/*
 * Lets the user pick a view group, lists that group's views, and opens, saves, saves as or deletes
 * views through the session's Wapi. Changing the group runs listViews, which refills views and
 * viewList in the same order and then calls itemStateChanged(null) to reset the description and
 * the Open and Delete buttons. Save and Save As act on the session's current view, not on the list
 * selection. Delete keeps the dialog open and relists the group, as does a cancelled or failed
 * Save As.
 */
package appsource.wapplet.dialog;

import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.wapi.View;
import appsource.wapi.ViewGroup;
import appsource.wapi.Wapi;
import appsource.wapplet.WappletResource;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The view manager ("Open/Save View"): the view groups, the views of the chosen group and the
 * actions Open, Save, Save As and Delete.
 */
public class ViewManagerDlg extends GenericAppDialog implements ActionListener, ItemListener
{
    /**
     * Kept so the child dialogs opened from actionPerformed (ViewPropDlg and the delete
     * confirmation) share this frame.
     */
    private Frame owner;
    private Wapi wapi;
    private ViewGroup[] groups;
    private View[] views = new View[0];
    private Choice groupChoice = new Choice();
    private List viewList = new List(10);
    private Label descLabel = new Label();
    private Button openButton = new Button(WappletResource.getStr("vm_OPEN"));
    private Button saveButton = new Button(WappletResource.getStr("vm_SAVE"));
    private Button saveAsButton = new Button(WappletResource.getStr("vm_SAVEAS"));
    private Button deleteButton = new Button(WappletResource.getStr("vm_DELETE"));
    private Button closeButton = new Button(WappletResource.getStr("vm_CLOSE"));

    private ViewManagerDlg(Frame owner, Wapi wapi)
    {
        super(owner, WappletResource.getStr("vm_TITLE"));
        this.owner = owner;
        this.wapi = wapi;
        // groupChoice gets one item per group in the same order, so a choice index is also an
        // index into groups.
        groups = wapi.getGroups(true);
        for (int i = 0; i < groups.length; i++)
            groupChoice.add(groups[i].getName());

        Panel top = new Panel(new FlowLayout(FlowLayout.LEFT));
        top.add(new Label(WappletResource.getStr("vp_GROUP")));
        top.add(groupChoice);
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        Button[] b = { openButton, saveButton, saveAsButton, deleteButton, closeButton };
        for (int i = 0; i < b.length; i++) {
            buttons.add(b[i]);
            b[i].addActionListener(this);
        }
        Panel south = new Panel(new BorderLayout());
        south.add(descLabel, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);
        add(viewList, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
        groupChoice.addItemListener(this);
        viewList.addItemListener(this);
        viewList.addActionListener(this);
        // The save buttons follow the current view as it was when the dialog opened; selecting a
        // list item does not change them.
        View current = wapi.getCurrentView();
        saveButton.setEnabled(current.isDataLoaded() && current.canSave());
        saveAsButton.setEnabled(current.isDataLoaded() && current.canSaveAs());
        listViews();
    }

    /** Lists the views of the chosen group. */
    private void listViews()
    {
        int g = groupChoice.getSelectedIndex();
        views = g < 0 ? new View[0] 
                : wapi.getViews(groups[g].getOwner(), groups[g].getName(), false);
        viewList.removeAll();
        for (int i = 0; i < views.length; i++)
            viewList.add(views[i].getName());
        // A null event takes the refresh branch: after removeAll nothing is selected, so v is -1,
        // the description is cleared and Open and Delete are disabled.
        itemStateChanged(null);
    }

    public void itemStateChanged(ItemEvent evt)
    {
        if (evt != null && evt.getSource() == groupChoice) {
            listViews();
            return;
        }
        int v = viewList.getSelectedIndex();
        descLabel.setText(v < 0 ? "" : views[v].getDescription());
        openButton.setEnabled(v >= 0 && views[v].isLoadAllowed());
        // Thanks to the short-circuit, the group index is read only when a view is selected, and
        // views can only be listed when a group is chosen.
        deleteButton.setEnabled(v >= 0 && !groups[groupChoice.getSelectedIndex()].isReadOnly());
    }

    public void actionPerformed(ActionEvent evt)
    {
        Object src = evt.getSource();
        int v = viewList.getSelectedIndex();
        View current = wapi.getCurrentView();

        // src is viewList when a list item is double-clicked, which AWT List reports as an action
        // event.
        if (src == openButton || src == viewList) {
            // Repeated here because a double click gets past the disabled Open button.
            if (v < 0 || !views[v].isLoadAllowed())
                return;
            views[v].load();
        } else if (src == saveButton) {
            // An untitled view has nowhere to go yet: it is saved as a new view.
            if (current.isUntitled())
                ViewPropDlg.execute(owner, current, true);
            else
                current.saveView(false);
        } else if (src == saveAsButton) {
            // A cancelled or failed Save As returns without disposing, so the manager stays open.
            if (!ViewPropDlg.execute(owner, current, true))
                return;
        } else if (src == deleteButton) {
            if (v >= 0 && ASDialog.showYesNo(owner, 
                    WappletResource.fmtMsg("vm_DELETE_CONFIRM", views[v].getName(), null))) {
                views[v].deleteView();
                // Relists the group so the deleted view drops out and the buttons are reset.
                listViews();
            }
            return;
        }
        dispose();
    }

    /** Shows the view manager on the groups and views of the session. */
    public static void execute(Frame owner, Wapi wapi)
    {
        new ViewManagerDlg(owner, wapi).showScreenCenter();
    }
}

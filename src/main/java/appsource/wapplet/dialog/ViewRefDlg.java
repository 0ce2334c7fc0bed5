package appsource.wapplet.dialog;

import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.wapi.View;
import appsource.wapplet.WappletResource;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the reference of a saved view, owner:group:name, the form the StartUp parameter and
 * wapi.loadView accept, in a field the user can select and copy.
 */
public class ViewRefDlg extends GenericAppDialog implements ActionListener
{
    private ViewRefDlg(Frame owner, String ref)
    {
        super(owner, WappletResource.getStr("vr_TITLE"));
        TextField refField = new TextField(ref, Math.max(30, ref.length() + 2));
        refField.setEditable(false);
        refField.selectAll();
        Button okButton = new Button(WappletResource.getStr("lg_OK"));
        okButton.addActionListener(this);
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        add(new Label(WappletResource.getStr("vr_PROMPT")), BorderLayout.NORTH);
        add(refField, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    public void actionPerformed(ActionEvent evt)
    {
        dispose();
    }

    /**
     * Shows the view's reference; an untitled view has none and gets a message instead.
     */
    public static void execute(Frame owner, View view)
    {
        if (view == null || view.isUntitled()) {
            ASDialog.showInfo(owner, WappletResource.getStr("vr_UNTITLED"), null);
            return;
        }
        new ViewRefDlg(owner, view.getGroupOwner() + ":" + view.getGroup() + ":" 
                + view.getName()).showScreenCenter();
    }
}

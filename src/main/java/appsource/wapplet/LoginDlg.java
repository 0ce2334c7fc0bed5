/*
 * Shows a dialog asking for a user and password, prefilled with a known user, and reports which of
 * OK or Cancel ended it. execute reads ok and the field texts right after showScreenCenter
 * returns, so it relies on that call returning only once actionPerformed has disposed the dialog.
 */
package appsource.wapplet;

import appsource.gui.dialog.GenericAppDialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The login dialog: user, password, OK and Cancel.
 */
public class LoginDlg extends GenericAppDialog implements ActionListener
{
    TextField userTF;
    TextField passTF;
    Button okB;
    Button cancelB;
    /**
     * Stays false when the dialog closes without any action, which execute reports as null.
     */
    boolean ok = false;

    LoginDlg(Frame owner, String user) {
        super(owner, WappletResource.getStr("lg_TITLE"));
        setLayout(new BorderLayout());

        Panel fields = new Panel(new GridLayout(2, 2, 5, 5));
        fields.add(new Label(WappletResource.getStr("lg_USER")));
        fields.add(userTF = new TextField(user == null ? "" : user, 20));
        fields.add(new Label(WappletResource.getStr("lg_PASSWORD")));
        fields.add(passTF = new TextField(20));
        passTF.setEchoChar('*');
        add(fields, BorderLayout.CENTER);

        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okB = new Button(WappletResource.getStr("lg_OK")));
        buttons.add(cancelB = new Button(WappletResource.getStr("lg_CANCEL")));
        add(buttons, BorderLayout.SOUTH);

        // Enter in either field is OK.
        userTF.addActionListener(this);
        passTF.addActionListener(this);
        okB.addActionListener(this);
        cancelB.addActionListener(this);
        addWindowListener(new WindowAdapter() {
            // With a prefilled user the cursor starts in the password field, otherwise in the user
            // field.
            public void windowOpened(WindowEvent e) {
                (userTF.getText().length() > 0 ? passTF : userTF).requestFocus();
            }
        });
    }

    public void actionPerformed(ActionEvent e) {
        // Every source but Cancel counts as OK: Enter in either field or the OK button.
        ok = e.getSource() != cancelB;
        dispose();
    }

    /**
     * Shows the dialog, prefilled with the user.
     * @return { user, password }, or null on Cancel
     */
    public static String[] execute(Frame owner, String user) {
        LoginDlg dlg = new LoginDlg(owner, user);
        dlg.showScreenCenter();
        // The texts are read after dispose, from the fields the dialog still holds.
        return dlg.ok ? new String[] { dlg.userTF.getText(), dlg.passTF.getText() } : null;
    }
}

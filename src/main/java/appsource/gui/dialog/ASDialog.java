package appsource.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Message boxes: a text and a row of buttons. Each returns when the box is closed.
 */
public class ASDialog extends GenericAppDialog
{
    int m_nAnswer = -1;     // index of the button pressed, -1 when closed otherwise

    ASDialog(Frame owner, String title, String message, String[] buttons)
    {
        super(owner, title);
        setLayout(new BorderLayout());
        add(new TextPane(message, new Font("Dialog", Font.PLAIN, 12)), BorderLayout.CENTER);
        add(makeButtons(buttons, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_nAnswer = Integer.parseInt(e.getActionCommand());
                dispose();
            }
        }), BorderLayout.SOUTH);
    }

    static int ask(Frame owner, String title, String message, String[] buttons)
    {
        ASDialog dlg = new ASDialog(owner, title, message, buttons);
        dlg.showScreenCenter();
        return dlg.m_nAnswer;
    }

    /**
     * nCode is an error number shown in the title, -1 for none.
     */
    public static void showError(Frame owner, String message, int nCode)
    {
        ask(owner, nCode < 0 ? "Error" : "Error " + nCode, message, new String[] { "OK" });
    }

    /**
     * help names the help topic of the message; the box shows only the message.
     */
    public static void showInfo(Frame owner, String message, String help)
    {
        ask(owner, "Information", message, new String[] { "OK" });
    }

    /**
     * True when the answer is Yes.
     */
    public static boolean showYesNo(Frame owner, String message)
    {
        return ask(owner, "Question", message, new String[] { "Yes", "No" }) == 0;
    }
}

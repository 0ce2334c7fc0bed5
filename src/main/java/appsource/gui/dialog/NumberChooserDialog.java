/*
 * A modal dialog that reads a non-negative long from a text field. Pressing Enter in the field and
 * pressing OK both run accept, which closes the dialog only for a valid number. Cancel and the
 * close box dispose the dialog without setting a result. Execute blocks in showScreenCenter until
 * the dialog closes, then returns m_nResult.
 */
package appsource.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks for a whole number of 0 or more. Anything else keeps the dialog open.
 */
public class NumberChooserDialog extends GenericAppDialog
{
    TextField m_field;
    /**
     * Stays -1 unless accept succeeds, which is how Cancel and the close box come out as -1.
     */
    long      m_nResult = -1;

    NumberChooserDialog(Frame owner, String title, String prompt, String initialValue)
    {
        super(owner, title);
        setLayout(new BorderLayout());
        add(new TextPane(prompt, new Font("Dialog", Font.PLAIN, 12)), BorderLayout.NORTH);
        m_field = new TextField(initialValue, 10);
        Panel p = new Panel();
        p.add(m_field);
        add(p, BorderLayout.CENTER);
        m_field.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                accept();
            }
        });
        add(makeButtons(new String[] { "OK", "Cancel" }, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The action command is the button's index as set by makeButtons, so "0" is OK and
                // anything else is Cancel.
                if (e.getActionCommand().equals("0"))
                    accept();
                else
                    dispose();
            }
        }), BorderLayout.SOUTH);
    }

    void accept()
    {
        try
        {
            // Surrounding spaces are ignored. "42" is accepted, while "-1", "4.2" and numbers
            // beyond Long.MAX_VALUE are rejected or fail to parse and fall through to the beep.
            long n = Long.parseLong(m_field.getText().trim());
            if (n >= 0)
            {
                m_nResult = n;
                dispose();
                return;
            }
        }
        catch (NumberFormatException e)
        {
        }
        // On bad input the text is selected and focused, so the next keystroke replaces it.
        getToolkit().beep();
        m_field.selectAll();
        m_field.requestFocus();
    }

    /**
     * The number entered, or -1 on Cancel.
     */
    public static long Execute(Frame owner, String title, String prompt, String initialValue)
    {
        NumberChooserDialog dlg = new NumberChooserDialog(owner, title, prompt, initialValue);
        dlg.showScreenCenter();
        return dlg.m_nResult;
    }
}

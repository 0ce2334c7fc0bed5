/*
 * Runs NumberChooserDialog.Execute on the test thread while a second thread acts as the user. That
 * thread waits for each modal dialog, types into its text field and fires the chosen button's
 * action on the event thread. answer then joins the thread, rethrows anything it caught and checks
 * that the field started at 60. The tests check the returned number for OK, for Cancel, and for a
 * run of rejected entries before a valid one.
 */
package appsource.gui.dialog;

import appsource.gui.GuiTest;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NumberChooserDialogTest
{
    /**
     * Depth-first search for the first component of the given type; a non-null label is compared
     * after a cast to Button, so a label only works when the type is Button.
     */
    static Component find(Container c, Class<?> type, String label)
    {
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child) && (label == null || label.equals(((Button)child).getLabel())))
                return child;
            if (child instanceof Container)
            {
                Component found = find((Container)child, type, label);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Returns the first displayed NumberChooserDialog or null; GuiTest.shown skips one that is
     * listed but has no peer yet.
     */
    static NumberChooserDialog showing()
    {
        for (Window w : Window.getWindows())
            if (w instanceof NumberChooserDialog && GuiTest.shown(w))
                return (NumberChooserDialog)w;
        return null;
    }

    /**
     * Runs the dialog as the server console does, while another thread types each entry in turn
     * and presses the button of the same index.
     */
    static long answer(String[] typed, String[] buttons) throws Exception
    {
        AtomicReference<String> initial = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread user = new Thread(() -> {
            try
            {
                for (int n = 0; n < typed.length; n++)
                {
                    final int i = n;
                    // the caller must be waiting in the modal dialog before it can be closed
                    GuiTest.waitFor("dialog", () -> showing() != null && GuiTest.modalWaiting());
                    NumberChooserDialog dlg = showing();
                    TextField field = (TextField)find(dlg, TextField.class, null);
                    if (i == 0)
                        initial.set(field.getText());
                    Button b = (Button)find(dlg, Button.class, buttons[i]);
                    // Setting the text and firing the action in one invokeAndWait means the dialog
                    // reads the new text when it handles the button, and this thread waits for
                    // that before moving on to the next entry.
                    EventQueue.invokeAndWait(() -> {
                        field.setText(typed[i]);
                        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
                    });
                }
            }
            catch (Throwable e)
            {
                // Disposing every window ends the modal wait in Execute, so the test thread
                // reaches join and rethrows this failure instead of hanging until the timeout.
                failure.set(e);
                for (Window w : Window.getWindows())
                    w.dispose();
            }
        });
        user.start();
        // Blocks until a button closes the dialog; the user thread is started before this call so
        // that it can find the dialog.
        long result = NumberChooserDialog.Execute(null, "RefreshInterval",
                "Enter desired refresh interval in seconds:", "60");
        user.join();
        if (failure.get() != null)
            throw new AssertionError(failure.get());
        assertEquals("60", initial.get());
        return result;
    }

    @Test(timeout = 20000)
    public void returnsTheNumberEntered() throws Exception
    {
        assertEquals(30, answer(new String[] { "30" }, new String[] { "OK" }));
        // Spaces around the number are accepted, and 0 is returned as a result distinct from the
        // -1 that Cancel gives.
        assertEquals(0, answer(new String[] { " 0 " }, new String[] { "OK" }));
    }

    @Test(timeout = 20000)
    public void cancelReturnsMinusOne() throws Exception
    {
        assertEquals(-1, answer(new String[] { "30" }, new String[] { "Cancel" }));
    }

    @Test(timeout = 20000)
    public void noNumberKeepsTheDialogOpen() throws Exception
    {
        // "soon" and "-2" are each rejected, leaving a dialog for the next pass of the user loop
        // to find; only 5 is returned.
        assertEquals(5, answer(new String[] { "soon", "-2", "5" }, new String[] { "OK", "OK", "OK" }));
        assertTrue(showing() == null);
    }
}

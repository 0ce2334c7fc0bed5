/*
 * Gives each Wired test a local OlapServer on a free port, a Wired client logged in through
 * AppletHost, and captured standard output. It tears all of this down afterwards: dialogs,
 * session, applet, windows and server. startServer runs before each test and stopAll after it;
 * start and startLater create the client, and stopWired may also be called mid-test to restart.
 * The helpers wait by polling with a 10-second limit, run code on the AWT event thread, and find
 * components, dialogs, buttons, popup items and private fields so a test can act as a user would.
 */
package appsource.wired;

import appsource.gui.GuiTest;
import appsource.wapi.View;
import appsource.wapi.Wapi;
import appsource.wapplet.Wapplet;
import appsource.wapplet.gui.CorpReportPanel;
import appsource.wapplet.gui.MultiViewPanel;
import appsource.wapplet.gui.view.ViewDispPanel;
import standin.AppletHost;
import standin.OlapServer;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Starts a stand-in server on a free port for each test and Wired as the host starts it; closes
 * both, and every window, afterwards.
 */
public abstract class WiredTestBase
{
    static {
        // the AWT-drawn file dialog: the GTK one can be hidden from a test only unreliably
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
    }

    /**
     * The server listens on a port it picks itself; start and args read it back.
     */
    protected OlapServer server;
    protected Wired wired;
    /**
     * Set only by startLater and joined by stopWired, so a blocked start does not outlive the
     * test.
     */
    private Thread starter;
    /**
     * The real System.out, restored in stopAll.
     */
    private PrintStream out;
    protected ByteArrayOutputStream printed;

    @Before
    public void startServer() throws Exception
    {
        // Port 0 lets the server take a free port, so tests do not clash over one.
        server = new OlapServer(0, "stubs/olap-data.txt");
        server.start();
        out = System.out;
        printed = new ByteArrayOutputStream();
        // Auto-flush makes each printed line appear in printed at once, for tests that read it
        // right after an action.
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void stopAll() throws Exception
    {
        System.setOut(out);
        // Disposing dialogs first ends any modal wait, so the starter thread and event thread are
        // free before stopWired joins and closes.
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog) {
                w.dispose();
            }
        }
        stopWired();
        server.close();
    }

    /** Closes the session and the applet's window. */
    protected void stopWired() throws Exception
    {
        if (starter != null) {
            // Waits at most 10 seconds for a start on another thread; the test goes on if it has
            // not finished.
            starter.join(10000);
            starter = null;
        }
        if (wired != null) {
            final Wired w = wired;
            // Closes the session, then stops and destroys the applet on the event thread.
            // invokeAndWait makes the next step wait for all three.
            EventQueue.invokeAndWait(() -> {
                w.closeWapi();
                w.stop();
                w.destroy();
            });
            wired = null;
        }
        // Disposes every remaining window, the host's frame included, so the next test starts with
        // none.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /** Starts Wired logged in as admin, with the extra parameters. */
    protected Wired start(String... params) throws Exception
    {
        // The class to host comes first, then key=value parameters; the test's own parameters
        // follow the defaults for the port and auto-login.
        List<String> args = new ArrayList<>(List.of("appsource.wired.Wired", "ServerIP=127.0.0.1",
            "Port=" + server.getPort(), "UserID=admin", "Password=secret", "AutoLogin=true"));
        args.addAll(List.of(params));
        wired = (Wired) AppletHost.start(args.toArray(new String[0]));
        return wired;
    }

    /** Starts Wired on another thread, for a start that waits for a dialog. */
    protected void startLater(String... params)
    {
        starter = new Thread(() -> {
            try {
                // wired is written from this thread, so tests poll for it to be non-null.
                wired = (Wired) AppletHost.start(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        starter.start();
    }

    protected String[] args(String... params)
    {
        List<String> args = new ArrayList<>(List.of("appsource.wired.Wired", "ServerIP=127.0.0.1",
            "Port=" + server.getPort()));
        args.addAll(List.of(params));
        return args.toArray(new String[0]);
    }

    protected static void waitFor(String what, BooleanSupplier cond) throws Exception
    {
        // Polls every 50 ms until the condition holds. Past 10 seconds, fail throws and ends the
        // loop; a condition true after 120 ms is seen on the third check.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** Runs on the event thread and waits until the events it posted have run too. */
    protected static void onEDT(Runnable r) throws Exception
    {
        // Runnables posted during r queue ahead of the empty one, so they have run when this
        // returns. Events they post in turn may not have.
        EventQueue.invokeAndWait(r);
        EventQueue.invokeAndWait(() -> { });
    }

    /** Runs later on the event thread, for an action that waits in a modal dialog. */
    protected static void later(Runnable r)
    {
        // Returns at once, so the test thread can find and press the dialog the action waits in.
        EventQueue.invokeLater(r);
    }

    protected Wapi wapi()
    {
        return wired.getWapi();
    }

    protected String focusName()
    {
        Wapi w = wired.getWapi();
        // Null once the session is closed, as after a logout.
        return w == null ? null : w.getFocusView().getName();
    }

    protected void waitForFocus(String name) throws Exception
    {
        // Requires the name to match and the session not to be busy, then drains the event queue
        // so the tab and panels are in place.
        waitFor("focus on " + name, () -> name.equals(focusName()) && !wapi().isBusy());
        onEDT(() -> { });
    }

    protected static <T> List<T> findAll(Container c, Class<T> cls)
    {
        List<T> found = new ArrayList<>();
        // Depth first, each match before its descendants; the container itself is never included.
        for (Component child : c.getComponents()) {
            if (cls.isInstance(child)) {
                found.add(cls.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(findAll((Container) child, cls));
            }
        }
        return found;
    }

    protected <T> T find(Class<T> cls)
    {
        List<T> all = findAll(wired, cls);
        // The first match within the applet, or null.
        return all.isEmpty() ? null : all.get(0);
    }

    protected int tabCount()
    {
        MultiViewPanel mvp = find(MultiViewPanel.class);
        // Zero when there is no view panel or it is not showing, as when the desktop is up;
        // otherwise one per ViewDispPanel inside it.
        return mvp == null || !mvp.isShowing() ? 0 : findAll(mvp, ViewDispPanel.class).size();
    }

    protected boolean desktopShowing()
    {
        CorpReportPanel crp = find(CorpReportPanel.class);
        return crp != null && crp.isShowing();
    }

    /** The open dialog whose components show the text, or null. */
    protected static Dialog dialogWith(String text)
    {
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && GuiTest.shown(w) && shows((Container) w, text)) {
                return (Dialog) w;
            }
        }
        return null;
    }

    private static boolean shows(Container c, String text)
    {
        // A dialog title must match exactly, as must a button label; labels and text fields need
        // only contain the text.
        if (c instanceof Dialog && text.equals(((Dialog) c).getTitle())) {
            return true;
        }
        for (Component child : c.getComponents()) {
            if (child instanceof java.awt.Label && ((java.awt.Label) child).getText().contains(text)
                || child instanceof Button && ((Button) child).getLabel().equals(text)
                || child instanceof TextField && ((TextField) child).getText().contains(text)
                || child instanceof Container && shows((Container) child, text)) {
                return true;
            }
        }
        return false;
    }

    protected static Dialog waitForDialog(String text) throws Exception
    {
        // a dialog shown off the event thread closes well only once its caller waits in it
        waitFor("a dialog with " + text, () -> dialogWith(text) != null && GuiTest.modalWaiting());
        // Looked up again after the wait, returning the first dialog that matches.
        return dialogWith(text);
    }

    protected static void press(Dialog dlg, String label) throws Exception
    {
        for (Button b : findAll(dlg, Button.class)) {
            if (b.getLabel().equals(label)) {
                // Sends the button's action on the event thread and waits for its events; fails if
                // no button has the label.
                onEDT(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED,
                    b.getActionCommand())));
                return;
            }
        }
        fail("no button " + label);
    }

    protected static Object field(Object o, Class<?> cls, String name) throws Exception
    {
        // getDeclaredField sees only fields of cls itself, so cls must be the declaring class;
        // popup passes Wapplet for that reason.
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    protected PopupMenu popup() throws Exception
    {
        // Reads the popup menu last built by the applet, which choose and item search.
        return (PopupMenu) field(wired, Wapplet.class, "popupMenu");
    }

    /** The enabled item of the shown popup with the label. */
    protected MenuItem item(String label) throws Exception
    {
        PopupMenu menu = popup();
        for (int i = 0; i < menu.getItemCount(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getLabel().equals(label)) {
                // The item must also be enabled; a disabled match fails the test.
                assertTrue(label + " enabled", item.isEnabled());
                return item;
            }
        }
        fail("no menu item " + label);
        return null;
    }

    /** Sends the item's action as a click would (to the menu when the item has no listener). */
    protected static void fire(MenuItem item)
    {
        item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED,
            item.getActionCommand()));
    }

    /** Chooses the item of the shown popup as a click would. */
    protected void choose(String label) throws Exception
    {
        MenuItem item = item(label);
        // Fires the item on the event thread and waits for the events it posts.
        onEDT(() -> fire(item));
    }

    protected View view(String name)
    {
        View v = wapi().getFocusView();
        // The focus view when its name matches, else null.
        return v.getName().equals(name) ? v : null;
    }

    protected Frame frame()
    {
        Container c = wired;
        // Walks up the parents from the applet to its enclosing Frame.
        while (!(c instanceof Frame)) {
            c = c.getParent();
        }
        return (Frame) c;
    }
}

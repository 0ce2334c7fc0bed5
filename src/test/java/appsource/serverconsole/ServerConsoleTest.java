package appsource.serverconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import appsource.gui.GuiTest;
import appsource.gui.dialog.ASDialog;
import appsource.gui.grid.AlignedCell;
import appsource.gui.grid.Grid;
import appsource.wapplet.LoginDlg;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.AppletHost;
import standin.OlapServer;

/**
 * ServerConsole as the applet host starts it, against the stand-in server on a free port.
 */
public class ServerConsoleTest {

    static {
        // the AWT-drawn file dialog: the GTK one can be hidden from a test only unreliably
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
    }

    private OlapServer server;

    @Before
    public void startServer() throws Exception {
        server = new OlapServer(0, "stubs/olap-data.txt");
        server.start();
    }

    @After
    public void closeAll() throws Exception {
        for (final Window w : Window.getWindows()) {
            if (w instanceof Frame && w.isDisplayable()) {
                // the window's close box: the host stops and destroys the applet
                EventQueue.invokeAndWait(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
            }
        }
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
        server.close();
    }

    private ServerConsole start(String... params) throws Exception {
        List<String> args = new ArrayList<>(List.of("appsource.serverconsole.ServerConsole",
                "ServerIP=127.0.0.1", "Port=" + server.getPort()));
        args.addAll(List.of(params));
        return (ServerConsole) AppletHost.start(args.toArray(new String[0]));
    }

    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    private static <T extends Window> T showing(Class<T> type) throws InterruptedException {
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && GuiTest.shown(w)) {
                    found.add(type.cast(w));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** The components of c and its children, depth first. */
    private static List<Component> all(Container c) {
        List<Component> list = new ArrayList<>();
        for (Component k : c.getComponents()) {
            list.add(k);
            if (k instanceof Container) {
                list.addAll(all((Container) k));
            }
        }
        return list;
    }

    private static void press(Container c, String label) {
        for (Component k : all(c)) {
            if (k instanceof Button && ((Button) k).getLabel().equals(label)) {
                EventQueue.invokeLater(() -> k.dispatchEvent(new ActionEvent(k, ActionEvent.ACTION_PERFORMED, ((Button) k).getActionCommand())));
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** The message text of a message box. */
    private static String message(Container box) throws Exception {
        for (Component k : all(box)) {
            try {
                Field f = k.getClass().getDeclaredField("m_lines");
                f.setAccessible(true);
                return String.join("\n", (String[]) f.get(k));
            } catch (NoSuchFieldException e) {
                // not the text
            }
        }
        return null;
    }

    /** The statistic shown right of its name, e.g. "Logins". */
    private static String stat(ServerConsole sc, String name) {
        List<Component> list = all(sc);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof Label && ((Label) list.get(i)).getText().equals(name)) {
                return ((Label) list.get(i + 1)).getText();
            }
        }
        return null;
    }

    @Test
    public void connectThroughLoginDialogFillsStatisticsAndUserGrid() throws Exception {
        ServerConsole[] sc = new ServerConsole[1];
        Thread host = new Thread(() -> {
            try {
                sc[0] = start();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        host.start();
        LoginDlg dlg = showing(LoginDlg.class);
        // the host thread shows it: it must wait in it before OK closes it
        waitFor(GuiTest::modalWaiting);
        List<Component> fields = new ArrayList<>();
        for (Component k : all(dlg)) {
            if (k instanceof TextField) {
                fields.add(k);
            }
        }
        ((TextField) fields.get(0)).setText("admin");
        ((TextField) fields.get(1)).setText("secret");
        press(dlg, "OK");
        host.join(10000);

        assertTrue(sc[0].isLoggedIn());
        Grid grid = null;
        for (Component k : all(sc[0])) {
            if (k instanceof Grid) {
                grid = (Grid) k;
            }
        }
        Grid users = grid;
        // the first refresh comes from the refresh thread that the login starts
        waitFor(() -> users.getRowCount() == 2 && "admin".equals(((AlignedCell) users.getCell(1, 1)).getString()));
        assertEquals("1", stat(sc[0], "Logins"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndLeavesNoSession() throws Exception {
        ServerConsole sc = start("UserID=admin", "Password=wrong", "AutoLogin=true");

        assertEquals("Invalid user name or password", message(showing(ASDialog.class)));
        assertFalse(sc.isLoggedIn());
        assertNull(sc.getWapi());
        assertEquals(ServerConsole.BLANKS, stat(sc, "Logins"));
    }

    @Test
    public void exportThatCannotOpenItsFileShowsTheError() throws Exception {
        ServerConsole sc = start("UserID=admin", "Password=secret", "AutoLogin=true");
        EventQueue.invokeLater(sc::exportOutput);
        FileDialog fd = showing(FileDialog.class);
        // a file in a folder that does not exist, whichever directory the dialog is in; set in
        // the dialog's modal loop, once its peer is set up
        EventQueue.invokeLater(() -> {
            fd.setVisible(false);
            fd.setFile("no-such-folder" + File.separator + "log");
        });

        assertEquals(ServerConsoleResource.getStr("SC_HISTLOG_FILEOPENERROR"), message(showing(ASDialog.class)));
    }
}

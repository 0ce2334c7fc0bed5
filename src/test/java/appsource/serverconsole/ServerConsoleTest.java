/*
 * Runs ServerConsole through AppletHost against an OlapServer started on a free port for each
 * test, and drives it as a user would: through its login dialog, menu items, the user grid's popup
 * and its number and file dialogs. Menu items and buttons are fired by dispatching action events
 * on the event thread rather than with real mouse input. The tests poll the grid, the log text and
 * the statistics labels until they show the expected state. Extra sessions are opened with
 * JapiProtocol to give the grid other users, and closeAll tears everything down after each test.
 */
package appsource.serverconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import appsource.gui.GuiTest;
import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.AboutDialog;
import appsource.gui.dialog.NumberChooserDialog;
import appsource.gui.grid.AlignedCell;
import appsource.gui.grid.Grid;
import appsource.wapi.io.StringSocket;
import appsource.wapi.japi.JapiProtocol;
import appsource.wapplet.LoginDlg;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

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

    /**
     * Started anew for each test with port 0, so it listens on whatever free port it gets; start
     * passes getPort to the console.
     */
    private OlapServer server;
    /**
     * Sessions opened by login; closeAll logs out those still logged in.
     */
    private final List<JapiProtocol> sessions = new ArrayList<>();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        server = new OlapServer(0, "stubs/olap-data.txt");
        server.start();
    }

    @After
    public void closeAll() throws Exception {
        // WINDOW_CLOSING is sent with invokeAndWait, so each frame's handler has run before the
        // remaining windows are disposed below.
        for (final Window w : Window.getWindows()) {
            if (w instanceof Frame && w.isDisplayable()) {
                // the window's close box: the host stops and destroys the applet
                EventQueue.invokeAndWait(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
            }
        }
        // This disposes dialogs that a failing test left open and any window still displayable, so
        // the next test's showing, which skips windows without a peer, cannot find them.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
        // Sessions that a test has already logged out itself are skipped through isLoggedIn.
        for (JapiProtocol w : sessions) {
            if (w.isLoggedIn()) {
                w.logout();
            }
        }
        server.close();
    }

    /**
     * Host arguments are the applet class name, then ServerIP and Port, then the test's own
     * key=value pairs; for example start("UserID=admin") ends in "Port=<port>", "UserID=admin".
     */
    private ServerConsole start(String... params) throws Exception {
        List<String> args = new ArrayList<>(List.of("appsource.serverconsole.ServerConsole",
                "ServerIP=127.0.0.1", "Port=" + server.getPort()));
        args.addAll(List.of(params));
        return (ServerConsole) AppletHost.start(args.toArray(new String[0]));
    }

    /** The console logged in as admin, once its first refresh has filled the user grid and the log. */
    private ServerConsole console() throws Exception {
        // With credentials and AutoLogin passed in, the console logs in from its parameters, and
        // the test handles no login dialog.
        ServerConsole sc = start("UserID=admin", "Password=secret", "AutoLogin=true");
        Grid users = grid(sc);
        TextArea log = find(sc, TextArea.class);
        // Two rows are the header plus admin's own session; column 1 holds the user name.
        waitFor(() -> users.getRowCount() == 2 && "admin".equals(users.getCell(1, 1).getString())
                && log.getText().contains("admin logged in"));
        return sc;
    }

    /** Another client's session on the server. */
    private JapiProtocol login(String user, String pwd) throws Exception {
        JapiProtocol w = new JapiProtocol(new StringSocket(InetAddress.getByName("127.0.0.1"),
                                                           server.getPort()), null);
        w.setDefaultServerVer(0);
        sessions.add(w);
        // The test requires login to return 0, so a refused login stops the test here.
        assertEquals(0, w.login(user, pwd, null, new String[0]));
        return w;
    }

    /**
     * Polls every 50 ms for up to 10 s, twice the limit of GuiTest.waitFor, and fails through the
     * assertion once the time is up.
     */
    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /**
     * Waits until a window of the given type is displayed and returns the first one found; the
     * lambda can only return a boolean, so it hands the window over through found.
     */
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

    /**
     * Fires the first Button with this label, in depth-first order. invokeLater is used rather
     * than invokeAndWait because the action may show or close a modal dialog, and an invokeAndWait
     * would then keep the test thread blocked until the dialog closed.
     */
    private static void press(Container c, String label) {
        for (Component k : all(c)) {
            if (k instanceof Button && ((Button) k).getLabel().equals(label)) {
                EventQueue.invokeLater(() -> k.dispatchEvent(new ActionEvent(k, ActionEvent.ACTION_PERFORMED, ((Button) k).getActionCommand())));
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * Throws AssertionError instead of returning null, so a missing component fails the test at
     * the point where it is looked up.
     */
    private static <T extends Component> T find(Container c, Class<T> type) {
        for (Component k : all(c)) {
            if (type.isInstance(k)) {
                return type.cast(k);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The first Grid in depth-first order, which the tests use as the user grid.
     */
    private static Grid grid(ServerConsole sc) {
        return find(sc, Grid.class);
    }

    /** The item of the console's menu bar named by its resource key. */
    private static MenuItem menuItem(ServerConsole sc, String key) {
        // Climbs the parents up to the Frame, whose menu bar holds the items.
        Container c = sc;
        while (!(c instanceof Frame)) {
            c = c.getParent();
        }
        MenuBar bar = ((Frame) c).getMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            Menu menu = bar.getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                // Labels are compared with the resource text for the key; only direct items of
                // each menu are searched, not the items inside submenus.
                if (menu.getItem(i).getLabel().equals(ServerConsoleResource.getStr(key))) {
                    return menu.getItem(i);
                }
            }
        }
        throw new AssertionError("no menu item " + key);
    }

    /** Chooses the menu item: its action event, on the event thread. */
    private static void choose(MenuItem mi) {
        // Sent with invokeLater for the same reason as press: the action may block in a modal
        // dialog.
        EventQueue.invokeLater(() -> mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand())));
    }

    private static void choose(ServerConsole sc, String key) {
        choose(menuItem(sc, key));
    }

    /** The message text of a message box. */
    private static String message(Container box) throws Exception {
        // Reads the private m_lines field by reflection from the first component whose own class
        // declares it, since getDeclaredField does not see inherited fields, and joins the lines
        // with newlines; it returns null when no component has the field.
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

    /** The texts of a dialog's text panes. */
    private static List<String> texts(Container box) throws Exception {
        List<String> list = new ArrayList<>();
        // Like message, but collects every such component in depth-first order, so get(0) is the
        // first text pane of the dialog.
        for (Component k : all(box)) {
            try {
                Field f = k.getClass().getDeclaredField("m_lines");
                f.setAccessible(true);
                list.add(String.join("\n", (String[]) f.get(k)));
            } catch (NoSuchFieldException e) {
                // not a text
            }
        }
        return list;
    }

    /** The statistic shown right of its name, e.g. "Logins". */
    private static String stat(ServerConsole sc, String name) {
        // Relies on all() listing a name label directly before the component that holds its value,
        // for example "Logins" followed by a label that reads "1"; it returns null when no label
        // has the name.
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
        // An array lets the host thread hand back the console. start() with no credentials makes
        // the console ask for them in a LoginDlg shown from that thread.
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
        // The first text field is the user and the second is the password.
        List<Component> fields = new ArrayList<>();
        for (Component k : all(dlg)) {
            if (k instanceof TextField) {
                fields.add(k);
            }
        }
        ((TextField) fields.get(0)).setText("admin");
        ((TextField) fields.get(1)).setText("secret");
        press(dlg, "OK");
        // Waits up to 10 s for start to return after OK.
        host.join(10000);

        assertTrue(sc[0].isLoggedIn());
        // Takes the last Grid found, whereas grid(sc) takes the first.
        Grid grid = null;
        for (Component k : all(sc[0])) {
            if (k instanceof Grid) {
                grid = (Grid) k;
            }
        }
        Grid users = grid;
        // the first refresh comes from the refresh thread that the login starts
        waitFor(() -> users.getRowCount() == 2 && "admin".equals(((AlignedCell) users.getCell(1, 1)).getString()));
        // One login counted on the server so far.
        assertEquals("1", stat(sc[0], "Logins"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndLeavesNoSession() throws Exception {
        ServerConsole sc = start("UserID=admin", "Password=wrong", "AutoLogin=true");

        assertEquals("Invalid user name or password", message(showing(ASDialog.class)));
        assertFalse(sc.isLoggedIn());
        // No session object is kept after the refused login, and the statistics show BLANKS, as
        // they do while disconnected.
        assertNull(sc.getWapi());
        assertEquals(ServerConsole.BLANKS, stat(sc, "Logins"));
    }

    @Test
    public void exportThatCannotOpenItsFileShowsTheError() throws Exception {
        ServerConsole sc = start("UserID=admin", "Password=secret", "AutoLogin=true");
        // exportOutput runs on the event thread because it blocks in the modal FileDialog.
        EventQueue.invokeLater(sc::exportOutput);
        FileDialog fd = showing(FileDialog.class);
        // a file in a folder that does not exist, whichever directory the dialog is in; set in
        // the dialog's modal loop, once its peer is set up
        EventQueue.invokeLater(() -> {
            // setVisible(false) ends the modal loop only after this runnable returns, so the
            // setFile after it still takes effect before exportOutput reads the file name.
            fd.setVisible(false);
            fd.setFile("no-such-folder" + File.separator + "log");
        });

        assertEquals(ServerConsoleResource.getStr("SC_HISTLOG_FILEOPENERROR"), message(showing(ASDialog.class)));
    }

    @Test
    public void disconnectAndLogInAgain() throws Exception {
        ServerConsole sc = console();
        // One item toggles the connection; its label switches between the disconnect and connect
        // texts, as asserted below.
        MenuItem connect = menuItem(sc, "SC_MENU_DISCNCT_SVR");
        choose(connect);
        // When disconnected, the grid goes back to just the header row.
        waitFor(() -> !sc.isLoggedIn() && grid(sc).getRowCount() == 1);
        assertEquals(ServerConsoleResource.getStr("SC_MENU_CNCT_SVR"), connect.getLabel());
        assertEquals(ServerConsole.BLANKS, stat(sc, "Logins"));

        choose(connect);
        LoginDlg dlg = showing(LoginDlg.class);
        // As in the first test, the modal wait must have begun before OK can close the dialog.
        waitFor(GuiTest::modalWaiting);
        List<Component> fields = new ArrayList<>();
        for (Component k : all(dlg)) {
            if (k instanceof TextField) {
                fields.add(k);
            }
        }
        // prefilled with the user of the last session
        assertEquals("admin", ((TextField) fields.get(0)).getText());
        ((TextField) fields.get(1)).setText("secret");
        press(dlg, "OK");
        // The server counts a second login: the session before the disconnect plus this one.
        waitFor(() -> "2".equals(stat(sc, "Logins")));
        assertTrue(sc.isLoggedIn());
        assertEquals(ServerConsoleResource.getStr("SC_MENU_DISCNCT_SVR"), connect.getLabel());
    }

    @Test
    public void refreshNowAndPeriodicRefreshAfterSettingTheFrequency() throws Exception {
        ServerConsole sc = console();
        Grid users = grid(sc);
        JapiProtocol ann = login("ann", "pw1");
        // A refresh on demand picks up ann's session as a third row.
        choose(sc, "SC_MENU_REFRESH_NOW");
        waitFor(() -> users.getRowCount() == 3 && "ann".equals(users.getCell(2, 1).getString()));

        choose(sc, "SC_MENU_SET_REFRESH");
        NumberChooserDialog ncd = showing(NumberChooserDialog.class);
        waitFor(GuiTest::modalWaiting);
        TextField seconds = find(ncd, TextField.class);
        assertEquals("60", seconds.getText());
        // The interval is set to 1 second, well inside the 10-second limit of waitFor.
        EventQueue.invokeAndWait(() -> seconds.setText("1"));
        press(ncd, "OK");
        // no menu choice now: the refresh thread shows that ann has gone
        ann.logout();
        waitFor(() -> users.getRowCount() == 2);
    }

    @Test
    public void clearStatisticsZeroesTheServerCounts() throws Exception {
        ServerConsole sc = console();
        assertEquals("1", stat(sc, "Logins"));
        choose(sc, "SC_MENU_CLEAR_STATS");
        waitFor(() -> "0".equals(stat(sc, "Logins")));
    }

    @Test
    public void disconnectIdleUsersKeepsThoseActiveWithinTheChosenMinutes() throws Exception {
        // the shortest choice is a minute: a session idle that long would make the test slow
        ServerConsole sc = console();
        Grid users = grid(sc);
        JapiProtocol ann = login("ann", "pw1");
        Choice idle = find(sc, Choice.class);
        // Selected by the item's text on the event thread; ann has just logged in, so she has been
        // idle for far less than the chosen minute.
        EventQueue.invokeAndWait(() -> idle.select("1"));
        choose(sc, "SC_MENU_DISCONNECT_NOW");
        // the refresh after the command lists ann
        waitFor(() -> users.getRowCount() == 3 && "ann".equals(users.getCell(2, 1).getString()));
        assertTrue(ann.isLoggedIn());
    }

    /** Right-clicks the user row (1 = the first below the header). */
    private static void popupOn(Grid users, int row) throws Exception {
        // Aims at the middle of the row, assuming rows of equal height; for example, a height of
        // 60 with 3 rows gives 60 * 3 / 6 = 30 for row 1, the centre of the band from 20 to 40.
        int y = users.getPreferredSize().height * (2 * row + 1) / (2 * users.getRowCount());
        // A synthetic press with the popup-trigger flag set and BUTTON3, sent with invokeAndWait,
        // so the popup items have been updated by the time it returns.
        EventQueue.invokeAndWait(() -> users.dispatchEvent(new MouseEvent(users, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, y, 1, true, MouseEvent.BUTTON3)));
    }

    @Test
    public void popupDisconnectsTheSelectedUserButNotTheConsole() throws Exception {
        ServerConsole sc = console();
        Grid users = grid(sc);
        JapiProtocol ann = login("ann", "pw1");
        choose(sc, "SC_MENU_REFRESH_NOW");
        waitFor(() -> users.getRowCount() == 3 && "ann".equals(users.getCell(2, 1).getString()));
        // dissMenu is private, so it is read by reflection, and the test uses its first item.
        Field f = ServerConsole.class.getDeclaredField("dissMenu");
        f.setAccessible(true);
        MenuItem disconnect = ((PopupMenu) f.get(sc)).getItem(0);

        popupOn(users, 1);
        // Row 1 is admin, the console's own session, and the item is disabled for it; on row 2,
        // ann's row, it is enabled.
        assertFalse(disconnect.isEnabled());
        popupOn(users, 2);
        assertTrue(disconnect.isEnabled());
        choose(disconnect);
        waitFor(() -> !ann.isLoggedIn() && users.getRowCount() == 2);
        assertTrue(sc.isLoggedIn());
    }

    @Test
    public void showHideAndClearTheLog() throws Exception {
        ServerConsole sc = console();
        TextArea log = find(sc, TextArea.class);

        CheckboxMenuItem show = (CheckboxMenuItem) menuItem(sc, "SC_MENU_SHOW_OUTPUT");
        // setState fires no item event, so the event is dispatched as well, both on the event
        // thread, as a user's toggle would do.
        EventQueue.invokeLater(() -> {
            show.setState(false);
            show.dispatchEvent(new ItemEvent(show, ItemEvent.ITEM_STATE_CHANGED, show.getLabel(), ItemEvent.DESELECTED));
        });
        waitFor(() -> !log.isVisible());
        login("ann", "pw1");
        choose(sc, "SC_MENU_REFRESH_NOW");
        waitFor(() -> grid(sc).getRowCount() == 3);
        // the refresh on the event thread has ended
        EventQueue.invokeAndWait(() -> { });
        // While hidden, the log does not take in the new login line.
        assertFalse(log.getText().contains("ann logged in"));

        EventQueue.invokeLater(() -> {
            show.setState(true);
            show.dispatchEvent(new ItemEvent(show, ItemEvent.ITEM_STATE_CHANGED, show.getLabel(), ItemEvent.SELECTED));
        });
        // Showing the log again brings in the line held back while it was hidden.
        waitFor(() -> log.isVisible() && log.getText().contains("ann logged in"));

        choose(sc, "SC_MENU_CLEAR_OUTPUT");
        waitFor(() -> log.getText().isEmpty());
        choose(sc, "SC_MENU_REFRESH_NOW");
        EventQueue.invokeAndWait(() -> { });
        // After the clear, a refresh with no new logins adds no login line.
        assertFalse(log.getText().contains("logged in"));
    }

    @Test
    public void exportWritesTheLogToTheChosenFile() throws Exception {
        ServerConsole sc = console();
        TextArea log = find(sc, TextArea.class);
        choose(sc, "SC_MENU_EXPORT");
        FileDialog fd = showing(FileDialog.class);
        // set in the dialog's modal loop, once its peer is set up
        EventQueue.invokeLater(() -> {
            fd.setVisible(false);
            fd.setDirectory(tmp.getRoot().getPath());
            fd.setFile("history");
        });
        // The console adds the resource suffix to the chosen name.
        File file = new File(tmp.getRoot(), "history" + ServerConsoleResource.getStr("SC_HISTLOG_SUFFIX"));
        // Checks the contents as well as existence, since the file can exist before writing ends;
        // a read failure counts as not ready yet.
        waitFor(() -> {
            try {
                return file.exists() && Files.readString(file.toPath()).contains("admin logged in");
            } catch (Exception e) {
                return false;
            }
        });
        // The file holds exactly the text of the log.
        assertEquals(log.getText(), Files.readString(file.toPath()));
    }

    @Test
    public void aboutShowsTheConsoleAndServerVersions() throws Exception {
        ServerConsole sc = console();
        choose(sc, "SC_MENU_ABOUT");
        AboutDialog about = showing(AboutDialog.class);
        List<String> texts = texts(about);
        // The first text pane starts with the application name, and the second holds the server's
        // text.
        assertTrue(texts.get(0).startsWith(ServerConsoleResource.getStr("SC_ab_APPNAME")));
        assertTrue(texts.get(1).contains("OLAP stand-in"));
        // The modal wait must have begun before OK closes the dialog, or its caller would wait for
        // good.
        waitFor(GuiTest::modalWaiting);
        press(about, "OK");
        // OK disposes the dialog rather than only hiding it.
        waitFor(() -> !about.isDisplayable());
    }
}

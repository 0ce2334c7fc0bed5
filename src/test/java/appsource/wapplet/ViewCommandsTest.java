/*
 * Drives Wapplet's view commands against a fresh local OlapServer for each test, on an applet
 * started by AppletHost and logged in as admin. Commands that open modal dialogs are started with
 * invokeLater or on a plain thread, because they block. The test then finds the shown dialog by
 * title, fills its fields and posts button or item events to the system queue, so the handlers run
 * on the event thread as they would for user input. Results are polled until the view's data is
 * loaded and the Wapi is no longer busy, and teardown disposes every window before stopping the
 * applet and the server.
 */
package appsource.wapplet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import appsource.gui.GuiTest;
import appsource.wapi.View;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.AppletHost;
import standin.OlapServer;

/**
 * Wapplet's view commands, each called as Wired calls it, on an applet started by the applet
 * host and logged in as admin to the stand-in OLAP server; the test answers the dialogs.
 */
public class ViewCommandsTest {

    static {
        // the AWT-drawn file dialog: the GTK one can be hidden from a test only unreliably
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
    }

    /**
     * Gives the HTML export a directory that is removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private OlapServer server;
    private Wapplet app;

    @Before
    public void start() throws Exception {
        server = new OlapServer(0, "stubs/olap-data.txt");
        server.start();
        app = (Wapplet) AppletHost.start(new String[] {"appsource.wapplet.Wapplet",
            "ServerIP=127.0.0.1", "Port=" + server.getPort(), "UserID=admin", "Password=secret"});
        // doLogin must return 0, or no view command can reach the server.
        assertEquals(0, app.doLogin(true, null));
    }

    @After
    public void stop() throws Exception {
        // Leftover dialogs are disposed on the event thread before the applet stops, so none stays
        // open into the next test.
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
        app.stop();
        app.destroy();
        server.close();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Dialog showing(String title) {
        for (Window w : Window.getWindows()) {
            // Only shown dialogs count, and the title must match exactly.
            if (w instanceof Dialog && GuiTest.shown(w) && ((Dialog) w).getTitle().equals(title)) {
                return (Dialog) w;
            }
        }
        return null;
    }

    private static boolean anyDialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && GuiTest.shown(w)) {
                return true;
            }
        }
        return false;
    }

    private static Dialog dialog(String title) throws InterruptedException {
        await(() -> showing(title) != null);
        return showing(title);
    }

    /** The n-th component of the type in c, depth first. */
    private static <T> T find(Container c, Class<T> type, int n) {
        // Collects depth first across nested containers, so n counts matches over the whole tree;
        // an n past the last match throws IndexOutOfBoundsException.
        java.util.List<Component> all = new java.util.ArrayList<>();
        collect(c, type, all);
        return type.cast(all.get(n));
    }

    private static void collect(Container c, Class<?> type, java.util.List<Component> all) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                all.add(k);
            }
            if (k instanceof Container) {
                collect((Container) k, type, all);
            }
        }
    }

    private static void post(java.awt.AWTEvent e) {
        EventQueue q = java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue();
        // Posting to the system queue, rather than calling the listener, runs the handler on the
        // event thread after the test returns.
        q.postEvent(e);
    }

    private static void click(Dialog d, String label) {
        java.util.List<Component> buttons = new java.util.ArrayList<>();
        collect(d, Button.class, buttons);
        for (Component b : buttons) {
            if (((Button) b).getLabel().equals(label)) {
                // The ActionEvent carries the button's own action command, which is what its
                // listener receives for a real click.
                post(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ((Button) b).getActionCommand()));
                return;
            }
        }
        // A missing label fails the test rather than silently doing nothing.
        throw new AssertionError("no button " + label);
    }

    /** Selects item i of a list or choice as the user would. */
    private static void choose(Component c, int i, boolean on) {
        // select and deselect change the state without firing an event, so an ItemEvent is posted
        // afterwards; for a Choice, on sets only the event's state.
        if (c instanceof List && on) {
            ((List) c).select(i);
        } else if (c instanceof List) {
            ((List) c).deselect(i);
        } else {
            ((Choice) c).select(i);
        }
        post(new ItemEvent((java.awt.ItemSelectable) c, ItemEvent.ITEM_STATE_CHANGED,
                           Integer.valueOf(i), on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    /**
     * Clicks the real mouse the given times at (x, y) of c in d, a dialog centred on the screen.
     * Without a window manager the dialog may not know its place on the screen, so it is worked
     * out here.
     */
    private static void mouseClick(Dialog d, Component c, int x, int y, int times) throws Exception {
        Robot r = new Robot();
        Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
        Point p = SwingUtilities.convertPoint(c, x, y, d);
        // Offsets the point by the dialog's top-left on a centred layout; for example, a
        // 1920-pixel-wide screen and a 400-pixel-wide dialog put its left edge at 760, so x 20
        // lands at 780.
        r.mouseMove((s.width - d.getWidth()) / 2 + p.x, (s.height - d.getHeight()) / 2 + p.y);
        for (int i = 0; i < times; i++) {
            r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        }
        // Lets the pressed and released events be processed before the caller checks their effect.
        r.waitForIdle();
    }

    private View load(String name) throws InterruptedException {
        app.doLoadView("admin:Corporate:" + name);
        // doLoadView returns before the data arrives, so this waits for the focus view to have the
        // name, loaded data and an idle Wapi.
        await(() -> name.equals(app.getFocusView().getName()) && app.getFocusView().isDataLoaded()
                    && !app.wapi.isBusy());
        return app.getFocusView();
    }

    private View newView() throws InterruptedException {
        app.wapi.newView("Sales");
        // A handle above 0 shows that the server has created the new view.
        await(() -> app.getFocusView().getViewHandle() > 0 && app.getFocusView().isDataLoaded()
                    && !app.wapi.isBusy());
        return app.getFocusView();
    }

    private String description(String view) {
        // Returns the stored description of a view in admin's Corporate group, or null when no
        // view of that name exists.
        for (View v : app.wapi.getViews("admin", "Corporate", false)) {
            if (v.getName().equals(view)) {
                return v.getDescription();
            }
        }
        return null;
    }

    @Test(timeout = 30000)
    public void newOpensAnUntitledViewOnTheChosenDatabase() throws Exception {
        // doNew blocks in its modal dialog, so it is queued on the event thread and the test
        // answers the dialog from here.
        EventQueue.invokeLater(app::doNew);
        Dialog d = dialog("New View");
        assertEquals("Sales", find(d, List.class, 0).getSelectedItem());
        click(d, "OK");
        await(() -> app.getFocusView().isDataLoaded() && !app.wapi.isBusy());
        View v = app.getFocusView();
        assertTrue(v.isUntitled());
        // A new view on Sales puts Measures across.
        assertArrayEquals(new String[] {"Measures"}, v.getAcross());
    }

    @Test(timeout = 30000)
    public void viewManagerOpensTheChosenView() throws Exception {
        EventQueue.invokeLater(app::doViewManager);
        Dialog d = dialog("Open/Save View");
        List views = find(d, List.class, 0);
        // Views are listed by name in this order, so index 1 picks Widgets by City.
        assertArrayEquals(new String[] {"Regional", "Widgets by City"}, views.getItems());
        choose(views, 1, true);
        click(d, "Open");
        await(() -> "Widgets by City".equals(app.getFocusView().getName())
                    && app.getFocusView().isDataLoaded());
        assertNull(showing("Open/Save View"));
    }

    /** Save As from the view manager onto an existing name, answering the question. */
    private static void saveAs(Dialog manager, String name, String answer) throws Exception {
        click(manager, "Save As...");
        Dialog p = dialog("Save View As");
        find(p, TextField.class, 0).setText(name);
        click(p, "OK");
        // Saving onto an existing name brings up a Question dialog, which is answered with the
        // given button label.
        click(dialog("Question"), answer);
    }

    @Test(timeout = 30000)
    public void saveAsOntoAnExistingNameAsksBeforeItOverwrites() throws Exception {
        View v = load("Regional");
        EventQueue.invokeLater(app::doViewManager);
        Dialog d = dialog("Open/Save View");
        // Answering No leaves the view's name and the stored description of the target unchanged,
        // and the manager stays open for the next attempt.
        saveAs(d, "Widgets by City", "No");
        await(() -> "Regional".equals(v.getName()) && !app.wapi.isBusy());
        assertEquals("Widget sales by city", description("Widgets by City"));
        // Answering Yes overwrites the target with Regional's description and closes the manager.
        saveAs(d, "Widgets by City", "Yes");
        await(() -> showing("Open/Save View") == null && !app.wapi.isBusy());
        assertEquals("Widgets by City", v.getName());
        assertEquals("Sales by region", description("Widgets by City"));
    }

    @Test(timeout = 30000)
    public void navigatorMovesADimensionAndSelectsMembers() throws Exception {
        load("Regional");
        app.doNavigateThread();
        Dialog d = dialog("Navigate Dimensions - Regional");
        List dims = find(d, List.class, 0);
        List members = find(d, List.class, 1);
        // Index 2 in the dimension list fills the member list asynchronously, starting with All
        // Products.
        choose(dims, 2, true);
        await(() -> members.getItemCount() > 0 && "All Products".equals(members.getItem(0).trim()));
        choose(find(d, Choice.class, 0), 1, true);
        // a real double click opens All Products and leaves it selected, as the list shows it
        mouseClick(d, members, 20, 9, 2);
        // Opening All Products adds its children, making three items.
        await(() -> members.getItemCount() == 3);
        assertTrue(members.isIndexSelected(0));
        // The third label in the dialog then names the opened member.
        assertEquals("All Products", find(d, Label.class, 2).getText());
        choose(members, 1, true);
        click(d, "OK");
        // OK moves the chosen dimension down beside Region and reloads; the view has 5 rows in
        // all.
        await(() -> app.getFocusView().getDown().length == 2 && !app.wapi.isBusy());
        View v = app.getFocusView();
        assertArrayEquals(new String[] {"Region", "Product"}, v.getDown());
        assertEquals(5, v.getTotalRowCount());
        // Column 1 of the data holds member references, shown through getMemberDispName.
        assertEquals("All Products", v.getMemberDispName(v.getData()[1][1]).trim());
        assertEquals("Widgets", v.getMemberDispName(v.getData()[2][1]).trim());
    }

    @Test(timeout = 30000)
    public void printAsksTheToolkitForAPrintJob() throws Exception {
        load("Regional");
        // doPrintDialog blocks in a modal dialog, so it runs on its own thread, which the test can
        // join.
        Thread t = new Thread(app::doPrintDialog);
        t.start();
        // the toolkit's print dialog, or its message when there is no printer; closed once the
        // thread waits in it
        await(() -> anyDialog() && GuiTest.modalWaiting());
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog) {
                    w.dispose();
                }
            }
        });
        // Disposing the dialogs must release the thread within 10 s.
        t.join(10000);
        assertFalse(t.isAlive());
    }

    @Test(timeout = 30000)
    public void editDataWritesTheCellsBackAndShowsTheServersValues() throws Exception {
        View v = load("Widgets by City");
        EventQueue.invokeLater(app::doEditData);
        Dialog d = dialog("Edit Data - Widgets by City");
        TextField nyUnits = find(d, TextField.class, 0);
        // The field shows the cell without the leading space of the view data.
        assertEquals("10.00", nyUnits.getText());
        nyUnits.setText("11");
        click(d, "OK");
        // The server reformats the written 11 as " 11.00", and the other cells of the row are
        // unchanged.
        await(() -> " 11.00".equals(v.getData()[1][1]) && !app.wapi.isBusy());
        assertEquals(" 100.00", v.getData()[1][2]);
    }

    @Test(timeout = 30000)
    public void editDataRefusedByTheServerShowsTheServersValuesAgain() throws Exception {
        View v = load("Regional");
        EventQueue.invokeLater(app::doEditData);
        Dialog d = dialog("Edit Data - Regional");
        find(d, TextField.class, 0).setText("99");
        click(d, "OK");
        // East in Regional is consolidated, so the server refuses the write with an Error 1040
        // dialog, and the test closes it.
        click(dialog("Error 1040"), "OK");
        // Each test starts its own server, so East shows the original 25 again and not a value
        // written by another test.
        await(() -> " 25.00".equals(v.getData()[1][1]) && !app.wapi.isBusy());
    }

    @Test(timeout = 30000)
    public void editDataDoesNothingForAViewWithoutWriteBack() throws Exception {
        // A new view does not allow write-back, so doEditData must return without opening any
        // dialog.
        assertFalse(newView().isWriteBackAllowed());
        Thread t = new Thread(app::doEditData);
        t.start();
        t.join(5000);
        assertFalse(t.isAlive());
        assertFalse(anyDialog());
    }

    @Test(timeout = 30000)
    public void exportHTMLWritesTheViewsHTMLIntoTheChosenFile() throws Exception {
        load("Regional");
        EventQueue.invokeLater(app::doExportHTML);
        // Waits until the shown dialog with this title is a FileDialog.
        await(() -> showing("Save as HTML File") instanceof FileDialog);
        FileDialog fd = (FileDialog) showing("Save as HTML File");
        // set after hiding: the AWT-drawn dialog forgets a directory set while it shows
        EventQueue.invokeAndWait(() -> {
            fd.setVisible(false);
            fd.setDirectory(tmp.getRoot().getPath());
            fd.setFile("regional");
        });
        // The export adds the .htm extension to the chosen name.
        File f = new File(tmp.getRoot(), "regional.htm");
        // The file is written after the dialog closes, so the test waits until it has content.
        await(() -> f.length() > 0);
        String html = new String(Files.readAllBytes(f.toPath()));
        // The view's description becomes the heading, with its spaces written as &nbsp;.
        assertTrue(html.contains("<H3>Sales&nbsp;by&nbsp;region</H3>"));
        assertTrue(html.contains("<TH ALIGN=LEFT>East</TH>"));
    }

    @Test(timeout = 30000)
    public void viewRefShowsOwnerGroupAndName() throws Exception {
        load("Regional");
        EventQueue.invokeLater(app::doViewRef);
        Dialog d = dialog("View Reference");
        // The reference joins owner, group and name with colons, the form doLoadView takes.
        assertEquals("admin:Corporate:Regional", find(d, TextField.class, 0).getText());
        click(d, "OK");
        await(() -> showing("View Reference") == null);
    }

    @Test(timeout = 30000)
    public void anUntitledViewHasNoReference() throws Exception {
        newView();
        EventQueue.invokeLater(app::doViewRef);
        // An untitled view has no reference, so an Information dialog appears instead of View
        // Reference.
        click(dialog("Information"), "OK");
        await(() -> showing("Information") == null);
        assertNull(showing("View Reference"));
    }
}

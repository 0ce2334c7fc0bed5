/*
 * Runs one end-to-end test for each Wired job: logins, startup choices, tab navigation, home page,
 * display types, drilling, panels, toolbars, app messages, help, office export, printing and exit.
 * Each test starts Wired through WiredTestBase against a local OlapServer. It drives the client
 * with commands, synthetic mouse, action and item events, and popup items. It then waits on what
 * the user would see: the focus view's name, the tab count, the desktop or a dialog. Commands that
 * block in a modal dialog are queued with later, so the test thread stays free to find and press
 * that dialog.
 */
package appsource.wired;

import appsource.gui.GuiTest;
import appsource.gui.coolbar.CoolBar;
import appsource.gui.grid.Grid;
import appsource.wapi.InfoPaneObject;
import appsource.wapplet.gui.CorpReportPanel;
import appsource.wapplet.gui.view.ViewDispPanel;
import standin.ChartStandIn;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * One test a Wired job, through Wired as the host starts it, against the stand-in server.
 */
public class WiredJobsTest extends WiredTestBase
{
    /**
     * Gives each test its own directory for files written by the app message and the HTML export;
     * JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loginByParameters() throws Exception
    {
        start();
        assertTrue(wapi().isLoggedIn());
        assertEquals("admin", wapi().getUserId());
    }

    @Test
    public void loginDialog() throws Exception
    {
        // Without a password the start waits in the login dialog, so it runs on the starter
        // thread. The dialog is found by the user id shown in its text field.
        startLater(args("UserID=ann"));
        Dialog dlg = waitForDialog("ann");
        // The second text field is the password field; loginAgain fills the first with the user
        // id.
        findAll(dlg, TextField.class).get(1).setText("pw1");
        press(dlg, "OK");
        // wired is assigned on the starter thread only once AppletHost.start returns, so it and
        // its session are checked for null before use.
        waitFor("login", () -> wired != null && wired.getWapi() != null && wapi().isLoggedIn());
        assertEquals("ann", wapi().getUserId());
    }

    @Test
    public void loginAgain() throws Exception
    {
        start("StartUp=admin:Corporate:Regional");
        waitForFocus("Regional");
        // Runs later because the login command waits in its modal dialog on the event thread.
        later(() -> wired.doCommand(Wired.CMD_LOGIN));
        Dialog dlg = waitForDialog("admin");
        findAll(dlg, TextField.class).get(0).setText("ann");
        findAll(dlg, TextField.class).get(1).setText("pw1");
        press(dlg, "OK");
        waitFor("the new session", () -> wired.getWapi() != null && wapi().isLoggedIn()
            && "ann".equals(wapi().getUserId()));
        // the new session runs the startup again, in a panel of its own
        waitForFocus("Regional");
        assertEquals(1, tabCount());
    }

    @Test
    public void startUpView() throws Exception
    {
        start("StartUp=admin:Corporate:Regional");
        waitForFocus("Regional");
        assertEquals(1, tabCount());
    }

    @Test
    public void startUpGroup() throws Exception
    {
        // A two-part path opens the whole group, one tab per view, and focus ends on the second
        // view.
        start("StartUp=admin:Corporate");
        waitForFocus("Widgets by City");
        assertEquals(2, tabCount());
    }

    @Test
    public void startUpHomeAndDesktop() throws Exception
    {
        // The startup keyword matches in any of the cases used here ("HOME", "desktop",
        // "DESKTOP"). stopWired between the two starts makes the second a fresh client.
        start("StartUp=HOME");
        waitFor("the desktop", this::desktopShowing);
        stopWired();
        start("StartUp=desktop");
        waitFor("the desktop", this::desktopShowing);
    }

    @Test
    public void defaultViewSetting() throws Exception
    {
        start();
        // The setting outlives stopWired because the server keeps running. The next start, given
        // no StartUp parameter, opens the group from it.
        wapi().writeUserSetting("DefaultView", "NCR\u001dadmin\u001eCorporate");
        stopWired();
        start();
        waitForFocus("Widgets by City");
        assertEquals(2, tabCount());
    }

    @Test
    public void desktopOpensGroupIntoTabs() throws Exception
    {
        start("StartUp=DESKTOP");
        waitFor("the desktop", this::desktopShowing);
        CorpReportPanel desktop = find(CorpReportPanel.class);
        // The desktop's first component is clicked with a synthetic left click at (5,5), which
        // opens the group into tabs and hides the desktop.
        Component button = desktop.getComponent(0);
        onEDT(() -> button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED,
            System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        waitForFocus("Widgets by City");
        assertEquals(2, tabCount());
        assertFalse(desktopShowing());
    }

    @Test
    public void previousAndNextView() throws Exception
    {
        start("StartUp=admin:Corporate");
        waitForFocus("Widgets by City");
        // With two tabs focused on the second, the toolbar (CMD_) and status bar (SB_) commands
        // move focus back and forth between the same two views.
        onEDT(() -> wired.doCommand(Wired.CMD_PREV));
        waitForFocus("Regional");
        onEDT(() -> wired.doCommand(Wired.SB_NEXT));
        waitForFocus("Widgets by City");
        onEDT(() -> wired.doCommand(Wired.SB_PREV));
        waitForFocus("Regional");
        onEDT(() -> wired.doCommand(Wired.CMD_NEXT));
        waitForFocus("Widgets by City");
    }

    @Test
    public void homeSetAndReset() throws Exception
    {
        start("StartUp=admin:Corporate");
        waitForFocus("Widgets by City");
        onEDT(() -> wired.doCommand(Wired.CMD_PREV));
        waitForFocus("Regional");
        // Stores the focus view's path as the home page, so CMD_HOME returns to Regional from the
        // other tab. After clearHomePage, SB_HOME falls back to the desktop.
        onEDT(() -> wired.setAsHomePage());
        assertEquals("admin\u001eCorporate\u001eRegional", wired.getHomePage());
        onEDT(() -> wired.doCommand(Wired.CMD_NEXT));
        waitForFocus("Widgets by City");
        onEDT(() -> wired.doCommand(Wired.CMD_HOME));
        waitForFocus("Regional");

        onEDT(() -> wired.clearHomePage());
        assertNull(wired.getHomePage());
        onEDT(() -> wired.doCommand(Wired.SB_HOME));
        waitFor("the desktop", this::desktopShowing);
    }

    @Test
    public void displayType() throws Exception
    {
        start("StartUp=admin:Corporate:Regional");
        waitForFocus("Regional");
        Component bar = (Component) field(wired, Wired.class, "statusPanel");
        // The display popup opens over the status panel with four items, the first disabled.
        // Choosing Bar Chart replaces the grid with the chart component titled after the choice.
        onEDT(() -> wired.showDisplayMenu(bar, 10, 10));
        assertEquals(4, popup().getItemCount());
        assertFalse(popup().getItem(0).isEnabled());
        choose("Bar Chart");
        waitFor("the chart", () -> find(ChartStandIn.class) != null);
        assertEquals("Bar Chart", find(ChartStandIn.class).getTitle());
        assertEquals(1, wapi().getFocusView().getDisplayType());
    }

    @Test
    public void drillAndUndo() throws Exception
    {
        start("StartUp=admin:Corporate:Regional");
        waitForFocus("Regional");
        ViewDispPanel disp = find(ViewDispPanel.class);
        // The grid is created and shown after the focus changes, so this waits until it is showing
        // before measuring it.
        waitFor("the grid", () -> !findAll(disp, Grid.class).isEmpty()
            && findAll(disp, Grid.class).get(0).isShowing());
        Grid grid = findAll(disp, Grid.class).get(0);
        // row 1 (East) of the down header column
        int y = grid.getPreferredSize().height * 3 / 6;
        // Sends press, release and click twice, with click counts 1 then 2, as a real double click
        // would; the double click drills into East.
        for (int click = 1; click <= 2; click++) {
            int count = click;
            onEDT(() -> {
                grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, 0, 5, y, count,
                    false, MouseEvent.BUTTON1));
                grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, 0, 0, 5, y, count,
                    false, MouseEvent.BUTTON1));
                grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_CLICKED, 0, 0, 5, y, count,
                    false, MouseEvent.BUTTON1));
            });
        }
        waitFor("the drill", () -> "NY".equals(firstCellOfRowOne()));
        waitForFocus("Regional");
        // Undoing the drill brings East back to the first cell of row 1.
        onEDT(() -> wired.doCommand(Wired.SB_BACKONE));
        waitFor("the undo", () -> "East".equals(firstCellOfRowOne()));
    }

    /** Read while the view's data may be replaced, so a short or missing array is "not yet". */
    private String firstCellOfRowOne()
    {
        String[][] data = wapi().getFocusView().getData();
        // Assumes row 1 has at least one cell once the array is longer than one row.
        return data != null && data.length > 1 ? data[1][0] : null;
    }

    @Test
    public void infoAndFilterPanels() throws Exception
    {
        start("StartUp=admin:Corporate:Regional");
        waitForFocus("Regional");
        ViewDispPanel disp = find(ViewDispPanel.class);
        // Reads the panels from private fields by reflection; both start hidden.
        Component info = (Component) field(disp, ViewDispPanel.class, "infoPanel");
        Panel filters = (Panel) field(disp, ViewDispPanel.class, "filterPanel");
        assertFalse(info.isVisible() || filters.isVisible());

        onEDT(() -> wired.doShowInfoPanel(true));
        waitFor("the info panel", info::isShowing);
        onEDT(() -> wired.doShowFilterPanel(true));
        waitFor("the filter panel", filters::isShowing);
        // The first component of the filter panel is a label naming the dimension and its member.
        assertEquals("Product: All Products", ((Label) filters.getComponent(0)).getText());
        onEDT(() -> wired.doShowInfoPanel(false));
        // Waits on isVisible rather than isShowing, because a hidden panel's visibility is what
        // changes.
        waitFor("no info panel", () -> !info.isVisible());
    }

    @Test
    public void toolbarToggleAndTextLabels() throws Exception
    {
        start();
        CoolBar menu = (CoolBar) field(wired, Wired.class, "menu");
        CoolBar smallMenu = (CoolBar) field(wired, Wired.class, "smallMenu");
        // At start the small menu shows and the full toolbar is hidden; SB_TBTOGGLE swaps them.
        // onEDT has already drained the events, so the check can follow at once.
        assertFalse(menu.isShowing());
        onEDT(() -> wired.doCommand(Wired.SB_TBTOGGLE));
        assertTrue(menu.isShowing());
        assertFalse(smallMenu.isShowing());

        onEDT(() -> wired.showOptionMenu(menu, 5, 5));
        assertFalse(menu.isTextShowing());
        // The option popup's first item is a checkbox for text labels. A SELECTED item event turns
        // the toolbar's text on.
        java.awt.CheckboxMenuItem labels = (java.awt.CheckboxMenuItem) popup().getItem(0);
        onEDT(() -> labels.dispatchEvent(new java.awt.event.ItemEvent(labels,
            java.awt.event.ItemEvent.ITEM_STATE_CHANGED, labels.getLabel(),
            java.awt.event.ItemEvent.SELECTED)));
        assertTrue(menu.isTextShowing());
    }

    @Test
    public void appMessages() throws Exception
    {
        start();
        // Called from the test thread, not the event thread, so each result is awaited. The
        // message types and codes are checked only by their effects: 102 with a path opens that
        // view, and 100 with a code and an optional path changes the focus, the tabs or the
        // desktop as awaited below.
        wired.wapiAppMessage(this, 102, new String[] {"admin:Corporate:Regional"});
        waitForFocus("Regional");
        wired.wapiAppMessage(this, 100, new String[] {"14", "admin\u001eCorporate"});
        waitForFocus("Widgets by City");
        wired.wapiAppMessage(this, 100, new String[] {"4", null});
        waitForFocus("Regional");
        wired.wapiAppMessage(this, 100, new String[] {"8", null});
        waitForFocus("Regional");
        assertEquals(2, tabCount());
        wired.wapiAppMessage(this, 100, new String[] {"5", null});
        waitFor("the desktop", this::desktopShowing);

        File touched = new File(tmp.getRoot(), "app-message-101");
        // Type 101 with touch and a path counts as passing once that file exists.
        wired.wapiAppMessage(this, 101, new String[] {"touch", touched.getPath()});
        waitFor("the command", touched::exists);
    }

    @Test
    public void helpItems() throws Exception
    {
        // The two parameters add a help item with its own label and page. Each chosen help item
        // prints its page and target to System.out, which the base class captures in printed.
        start("HelpItemText=Team Help", "HelpItemURL=team.htm");
        Component bar = (Component) field(wired, Wired.class, "statusPanel");
        onEDT(() -> wired.showHelpMenu(bar, 5, 5));
        choose("Contents and Index");
        choose("Team Help");
        // The popup field now holds the help menu again; its second item is a submenu, and its
        // first entry is fired directly.
        java.awt.Menu oem = (java.awt.Menu) popup().getItem(1);
        onEDT(() -> fire(oem.getItem(0)));
        String shown = printed.toString();
        assertTrue(shown, shown.contains("help/javawebclient.htm _new"));
        assertTrue(shown, shown.contains("team.htm _new"));
        assertTrue(shown, shown.contains("http://www.corvane.example/support.cfm _new"));

        java.awt.MenuItem about = item("About Corvane Analyzer");
        // Runs later because the About dialog is modal.
        later(() -> fire(about));
        Dialog dlg = waitForDialog("About");
        assertTrue(dlg instanceof appsource.gui.dialog.AboutDialog);
        press(dlg, "OK");
    }

    @Test
    public void dbSubstitutionSentAfterLogin() throws Exception
    {
        // The parameters pair a database name with a substitute. Starting in play on the named
        // database must yield an untitled view that loads its data.
        start("DBName1=Budget", "DBSubstitute1=Sales");
        onEDT(() -> wired.doStartInPlay("Budget"));
        waitFor("the new view", () -> wapi().getFocusView().isDataLoaded());
        assertTrue(wapi().getFocusView().isUntitled());
    }

    @Test
    public void exitAsksToSaveAndLogsOut() throws Exception
    {
        start("StartUp=admin:Corporate:Regional");
        waitForFocus("Regional");
        wapi().getFocusView().drillMember("East", "D0", 1);
        waitFor("the drill", () -> wapi().getFocusView().isChanged() && !wapi().isBusy());
        later(() -> wired.doCommand(Wired.CMD_EXIT));
        // Cancel at the discard prompt keeps the session and its tab. The empty onEDT drains the
        // events of closing the prompt before the checks.
        press(waitForDialog("Discard"), "Cancel");
        waitFor("the prompt to close", () -> dialogWith("Discard") == null);
        onEDT(() -> { });
        assertTrue(wapi().isLoggedIn());
        assertEquals(1, tabCount());

        later(() -> wired.doCommand(Wired.CMD_EXIT));
        // The second exit discards the change and then confirms with Yes, after which the session
        // is gone and no tab shows.
        press(waitForDialog("Discard"), "Discard");
        press(waitForDialog("Question"), "Yes");
        waitFor("the logout", () -> wired.getWapi() == null);
        assertEquals(0, tabCount());
    }

    @Test
    public void startUpNewAndViewManager() throws Exception
    {
        // StartUp=new shows the New View dialog before start returns, so it runs on the starter
        // thread.
        startLater(args("UserID=admin", "Password=secret", "AutoLogin=true", "StartUp=new"));
        press(waitForDialog("New View"), "OK");
        // the tab comes with the load's event, after the data, and on the event thread
        waitFor("the new view", () -> wired != null && wired.getWapi() != null
            && wapi().getFocusView().isDataLoaded() && !wapi().isBusy());
        onEDT(() -> { });
        assertTrue(wapi().getFocusView().isUntitled());
        assertEquals(1, tabCount());
        stopWired();

        // StartUp=VIEWMAN opens the view manager at start; closing it is the check.
        startLater(args("UserID=admin", "Password=secret", "AutoLogin=true", "StartUp=VIEWMAN"));
        press(waitForDialog("Open/Save View"), "Close");
    }

    @Test
    public void newView() throws Exception
    {
        start();
        // The new-view command waits in its modal dialog, so it is queued with later.
        later(() -> wired.doCommand(Wired.CMD_NEW));
        press(waitForDialog("New View"), "OK");
        waitFor("the new view", () -> wapi().getFocusView().isDataLoaded() && !wapi().isBusy());
        onEDT(() -> { });
        assertTrue(wapi().getFocusView().isUntitled());
        assertEquals(1, tabCount());
    }

    @Test
    public void fileOpensAView() throws Exception
    {
        start();
        later(() -> wired.doCommand(Wired.CMD_VIEWS));
        openInViewManager("Regional");
        waitForFocus("Regional");
        assertEquals(1, tabCount());
    }

    /** Double-clicks the view in the open view manager. */
    private void openInViewManager(String name) throws Exception
    {
        Dialog dlg = waitForDialog("Open/Save View");
        java.awt.List views = findAll(dlg, java.awt.List.class).get(0);
        waitFor("the views", () -> views.getItemCount() > 0);
        // Selects every entry equal to the name. The action event is still sent when none matches,
        // just as a double click on a java.awt.List sends one.
        for (int i = 0; i < views.getItemCount(); i++) {
            if (views.getItem(i).equals(name)) {
                views.select(i);
            }
        }
        onEDT(() -> views.dispatchEvent(new java.awt.event.ActionEvent(views,
            java.awt.event.ActionEvent.ACTION_PERFORMED, name)));
    }

    @Test
    public void navigateAndTheNavigatorAfterTheFirstLoad() throws Exception
    {
        start("StartUp=admin:Corporate:Regional");
        waitForFocus("Regional");
        later(() -> wired.doCommand(Wired.CMD_NAV));
        press(waitForDialog("Navigate Dimensions - Regional"), "Cancel");

        // After a restart with this default view and no StartUp, the view manager opens at start,
        // and the first view opened from it brings up the navigator.
        wapi().writeUserSetting("DefaultView", "CN");
        stopWired();
        startLater(args("UserID=admin", "Password=secret", "AutoLogin=true"));
        openInViewManager("Regional");
        press(waitForDialog("Navigate Dimensions - Regional"), "Cancel");
        waitFor("the navigator to close", () -> wired != null
            && dialogWith("Navigate Dimensions - Regional") == null);
        onEDT(() -> wired.doLoadView("admin:Corporate:Widgets by City"));
        waitForFocus("Widgets by City");
        // The absence of the navigator cannot be polled, so the test gives it half a second to
        // appear before checking.
        Thread.sleep(500);
        assertNull(dialogWith("Navigate Dimensions - Widgets by City"));
    }

    @Test
    public void office() throws Exception
    {
        start("StartUp=admin:Corporate:Regional");
        waitForFocus("Regional");
        Component bar = (Component) field(wired, Wired.class, "statusPanel");

        onEDT(() -> wired.showOfficeMenu(bar, 5, 5));
        choose("Copy to Clipboard");
        // Copy to Clipboard puts the grid as tab-separated text on the system clipboard, one row
        // per line.
        String clip = (String) wired.getToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertTrue(clip, clip.contains("East\t25.00\t295.00"));

        onEDT(() -> wired.showOfficeMenu(bar, 5, 5));
        java.awt.MenuItem html = item("Save as HTML File");
        later(() -> fire(html));
        waitFor("the file dialog", () -> fileDialog() != null);
        java.awt.FileDialog fd = fileDialog();
        File file = new File(tmp.getRoot(), "office-export.htm");
        // Hides the file dialog and sets its directory and file in one event-thread task, so the
        // export reads both after the task ends. The export adds the .htm ending that the awaited
        // file has.
        onEDT(() -> {
            fd.setVisible(false);
            fd.setDirectory(tmp.getRoot().getPath());
            fd.setFile("office-export");
        });
        // The file is written after the dialog closes, so this polls until it has content.
        waitFor("the HTML file", () -> file.length() > 0);
        String text = new String(java.nio.file.Files.readAllBytes(file.toPath()));
        assertTrue(text, text.contains("<TITLE>Regional</TITLE>") && text.contains(">East<"));

        onEDT(() -> wired.showOfficeMenu(bar, 5, 5));
        java.awt.MenuItem ref = item("View Reference URL ...");
        later(() -> fire(ref));
        // The reference URL dialog shows the view's path, and OK closes it.
        press(waitForDialog("admin:Corporate:Regional"), "OK");
    }

    private static java.awt.FileDialog fileDialog()
    {
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            // Returns the first FileDialog among all windows that GuiTest.shown accepts, or null.
            if (w instanceof java.awt.FileDialog && GuiTest.shown(w)) {
                return (java.awt.FileDialog) w;
            }
        }
        return null;
    }

    @Test
    public void printAsksForAPrintJob() throws Exception
    {
        start("StartUp=admin:Corporate:Regional");
        waitForFocus("Regional");
        later(() -> wired.doCommand(Wired.CMD_PRINT));
        // Without a printer the toolkit's print dialog only says so.
        waitFor("the print dialog", () -> printDialog() != null);
        // Disposed on the event thread; the print command's wait then ends.
        onEDT(() -> printDialog().dispose());
    }

    private static java.awt.Window printDialog()
    {
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            // Matches any shown dialog owned by a Frame, which here is the print dialog.
            if (w instanceof java.awt.Dialog && GuiTest.shown(w)
                && w.getOwner() instanceof java.awt.Frame) {
                return w;
            }
        }
        return null;
    }
}

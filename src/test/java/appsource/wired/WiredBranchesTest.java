/*
 * Tests how the Wired client handles a cancelled or saved prompt to discard changes, a blank home
 * page setting, and which toolbar buttons it enables. Each test starts a logged-in session through
 * WiredTestBase and runs commands on the event thread. A command that waits in a modal dialog is
 * queued with later, and the test thread then presses a button in that dialog. A drill first makes
 * the focus view changed, so closing the views asks whether to save.
 */
package appsource.wired;

import appsource.gui.coolbar.CoolBar;
import appsource.wapi.View;
import appsource.wapi.WapiListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the Wired jobs rest on.
 */
public class WiredBranchesTest extends WiredTestBase
{
    /**
     * Drills East so the view counts as changed, then asks for a new login. Pressing Cancel at the
     * prompt must leave the old session logged in with its one tab.
     */
    @Test
    public void cancelInRemoveAllViewsKeepsTheSession() throws Exception
    {
        start("StartUp=admin:Corporate:Regional");
        waitForFocus("Regional");
        wapi().getFocusView().drillMember("East", "D0", 1);
        waitFor("the drill", () -> wapi().getFocusView().isChanged() && !wapi().isBusy());
        // A one-element array so the lambda can write the result. The value -1 means doLogin has
        // not returned yet, which is what the waitFor below polls for.
        int[] result = {-1};
        later(() -> result[0] = wired.doLogin(false));
        press(waitForDialog("Cancel"), "Cancel");
        waitFor("the login to give up", () -> result[0] >= 0);
        assertEquals(900, result[0]);
        assertTrue(wapi().isLoggedIn());
        assertEquals(1, tabCount());
    }

    @Test
    public void saveInRemoveAllViewsSavesTheChangedView() throws Exception
    {
        start("StartUp=admin:Corporate:Regional");
        waitForFocus("Regional");
        wapi().getFocusView().drillMember("East", "D0", 1);
        waitFor("the drill", () -> wapi().getFocusView().isChanged() && !wapi().isBusy());
        // The home command asks about the changed view. Save stores the drill before the desktop
        // appears, so reloading the view shows NY, not East, in row 1.
        later(() -> wired.doCommand(Wired.CMD_HOME));
        press(waitForDialog("Discard"), "Save");
        waitFor("the desktop", this::desktopShowing);
        onEDT(() -> wired.doLoadView("admin:Corporate:Regional"));
        waitForFocus("Regional");
        assertEquals("NY", wapi().getFocusView().getData()[1][0]);
    }

    @Test
    public void blankHomePageMeansTheDesktop() throws Exception
    {
        start();
        // A setting of only a space makes getHomePage return null, so the home command falls back
        // to the desktop.
        wapi().writeUserSetting("HomePage", " ");
        assertNull(wired.getHomePage());
        onEDT(() -> wired.doCommand(Wired.CMD_HOME));
        waitFor("the desktop", this::desktopShowing);
    }

    @Test
    public void buttonStatesOfABusySessionAndATextScreen() throws Exception
    {
        start();
        CoolBar menu = (CoolBar) field(wired, Wired.class, "menu");
        int[] ids = {Wired.CMD_HOME, Wired.CMD_NEW, Wired.CMD_VIEWS, Wired.CMD_LOGIN,
                     Wired.CMD_OFFICE, Wired.CMD_HELP, Wired.CMD_EXIT};
        // Records the enabled state of each id in ids at the first VIEW_LOADED event seen while
        // the session is busy. The isEmpty check limits the capture to one.
        List<Boolean> whileBusy = new ArrayList<>();
        wapi().addWapiListener(new WapiListener() {
            public void wapiViewEvent(View v, int event) {
                if (event == VIEW_LOADED && whileBusy.isEmpty() && wapi().isBusy()) {
                    for (int id : ids) {
                        whileBusy.add(menu.isEnabled(id));
                    }
                }
            }
            public void wapiBusy(double p) { }
            public void wapiMessage(int t, String m, int c) { }
            public void wapiAppMessage(Object s, int t, Object m) { }
            public void wapiUserSettingChange(String[] k) { }
        });
        onEDT(() -> wired.doLoadView("admin:Corporate:Regional"));
        waitForFocus("Regional");
        // While busy, only help and exit stay enabled, in the order of ids; after the load all
        // seven come back.
        assertEquals(List.of(false, false, false, false, false, true, true), whileBusy);
        for (int id : ids) {
            assertTrue("enabled " + id, menu.isEnabled(id));
        }
        assertTrue(menu.isEnabled(Wired.CMD_NAV));
        assertTrue(menu.isEnabled(Wired.CMD_DISPLAY));

        // Changing the focus view's class and recomputing the state turns off navigate, display
        // and print, while new stays on.
        wapi().getFocusView().setViewClass(View.EXT_VCLASS);
        onEDT(() -> wired.setState());
        assertFalse(menu.isEnabled(Wired.CMD_NAV));
        assertFalse(menu.isEnabled(Wired.CMD_DISPLAY));
        assertFalse(menu.isEnabled(Wired.CMD_PRINT));
        assertTrue(menu.isEnabled(Wired.CMD_NEW));
    }
}

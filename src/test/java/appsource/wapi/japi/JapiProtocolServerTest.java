/*
 * Drives JapiProtocol against a fresh local OlapServer started on a free port before each test and
 * closed after it, so no test sees another's writes, saved views or sessions. Clients made through
 * client() are recorded so that teardown can log out any still logged in. View commands return at
 * once and fill the view later, so each test polls with await until the protocol is no longer busy
 * before reading cells. Two tests drive CGISocket directly and one starts WapiApp through
 * AppletHost; the last checks only the WapiStrings bundles.
 */
package appsource.wapi.japi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import appsource.wapi.Member;
import appsource.wapi.View;
import appsource.wapi.Wapi;
import appsource.wapi.WapiApp;
import appsource.wapi.io.CGISocket;
import appsource.wapi.io.IoEvent;
import appsource.wapi.io.StringSocket;

import java.awt.Window;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.AppletHost;
import standin.OlapServer;

/**
 * The wapi layer's jobs through JapiProtocol over StringSocket (once over CGISocket), built as
 * WapiApp.newWapi builds them, against the stand-in OLAP server on a free loopback port.
 */
public class JapiProtocolServerTest {

    private OlapServer server;
    /**
     * Every client built by client() is kept here so stopServer can log it out. Clients built
     * directly with new JapiProtocol are not listed and must log themselves out.
     */
    private final List<JapiProtocol> clients = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new OlapServer(0, "stubs/olap-data.txt");
        server.start();
    }

    @After
    public void stopServer() {
        // A session may already have ended, through a failed login, a server-side disconnect or a
        // server shutdown, so only clients still logged in are logged out.
        for (JapiProtocol w : clients) {
            if (w.isLoggedIn()) {
                w.logout();
            }
        }
        server.close();
    }

    private JapiProtocol client() throws Exception {
        JapiProtocol w = new JapiProtocol(new StringSocket(InetAddress.getByName("127.0.0.1"),
                                                           server.getPort()), null);
        // Every client of the shared helper gets the same default server version, which the login
        // helper and the tests built on it rely on.
        w.setDefaultServerVer(0);
        clients.add(w);
        return w;
    }

    private JapiProtocol login(String user, String pwd) throws Exception {
        JapiProtocol w = client();
        // A login returns 0 on success; the last argument lists the user settings to fetch, and an
        // empty array asks for none.
        assertEquals(0, w.login(user, pwd, null, new String[0]));
        return w;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for at most 500 rounds, about 10 s, then checks once more, so a
        // condition that turns true on the last round still passes and one that never does fails
        // the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static View load(JapiProtocol w, String view) throws InterruptedException {
        // loadView returns 0 as soon as the request is sent; the cells arrive asynchronously, so
        // the focus view is read only after the protocol stops being busy.
        assertEquals(0, w.loadView(view));
        await(() -> !w.isBusy());
        return w.getFocusView();
    }

    private static void row(View v, int r, String... cells) {
        // Compares a whole row of formatted cells; row 0 holds the column headers behind an empty
        // corner cell, and values carry a leading space, as in " 10.00".
        assertArrayEquals(cells, v.getData()[r]);
    }

    @Test(timeout = 30000)
    public void loginChecksThePasswordAndReturnsTheUserSettings() throws Exception {
        JapiProtocol admin = login("admin", "secret");
        assertTrue(admin.isLoggedIn());
        // The setting value joins owner, group and view name with the U+001E separator character.
        assertEquals(0, admin.writeUserSetting("HomePage", "admin\u001eCorporate\u001eRegional"));

        JapiProtocol again = client();
        // A second session names HomePage in its settings list, so the value written by the first
        // session comes back with the login.
        assertEquals(0, again.login("admin", "secret", null, new String[] {"HomePage"}));
        assertEquals("admin\u001eCorporate\u001eRegional", again.getUserSetting("HomePage", ""));

        JapiProtocol bad = client();
        // A wrong password must give code 1001 and leave the client logged out.
        assertEquals(1001, bad.login("ann", "wrong", null, new String[0]));
        assertFalse(bad.isLoggedIn());
    }

    @Test(timeout = 30000)
    public void loginFailsWhenTheServerClosesBeforeItsGreeting() throws Exception {
        // A listening socket that never answers: its thread accepts one connection, reads 13
        // bytes, sleeps 1.5 s and closes without sending a greeting.
        try (ServerSocket mute = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket s = mute.accept()) {
                    s.getInputStream().readNBytes(13);
                    Thread.sleep(1500);
                } catch (Exception ignore) {
                }
            }).start();
            JapiProtocol w = new JapiProtocol(new StringSocket(InetAddress.getByName("127.0.0.1"),
                                                               mute.getLocalPort()), null);
            // The server closes before sending its greeting, so login must give 900 rather than
            // hang.
            assertEquals(900, w.login("ann", "pw1", null, new String[0]));
            assertFalse(w.isLoggedIn());
        }
    }

    // A sync command that sees neither its reply nor the cancel at once sleeps 500 ms, so the 300
    // commands may take up to 150 s; only a deadlock runs past the limit.
    @Test(timeout = 180000)
    public void cancelWhileCommandsStartDoesNotDeadlock() throws Exception {
        // Built directly rather than through client(), so teardown does not see it and it logs out
        // at the end itself.
        JapiProtocol w = new JapiProtocol(new StringSocket(InetAddress.getByName("127.0.0.1"),
                                                           server.getPort()), null);
        assertEquals(0, w.login("ann", "pw1", null, new String[0]));
        Thread cancel = new Thread(() -> {
            // Calls cancelRequest in a tight loop so that cancels keep arriving while sync
            // commands are being started.
            while (!Thread.currentThread().isInterrupted()) {
                w.cancelRequest();
            }
        });
        // A daemon thread, so it cannot keep the JVM running if the test fails before interrupting
        // it.
        cancel.setDaemon(true);
        cancel.start();
        for (int i = 0; i < 300; i++) {
            w.sendCommand(true, "AB");
        }
        cancel.interrupt();
        w.logout();
    }

    @Test(timeout = 30000)
    public void serverShutdownEndsTheSession() throws Exception {
        JapiProtocol w = login("ann", "pw1");
        server.close();
        // Closing the server must end the session on the client side, which happens
        // asynchronously.
        await(() -> !w.isLoggedIn());
    }

    @Test(timeout = 30000)
    public void loadedAndNewViewsShowCellsSummedFromTheCube() throws Exception {
        JapiProtocol ann = login("ann", "pw1");
        View v = load(ann, "admin:Corporate:Widgets by City");
        assertEquals("Widgets by City", v.getName());
        row(v, 0, "", "Units", "Revenue");
        row(v, 1, "NY", " 10.00", " 100.00");
        row(v, 3, "LA", " 12.00", " 130.00");

        v = load(ann, "admin:Corporate:Regional");
        // A worked example of the summing: East is 25 units and 295 revenue, the total of NY (15,
        // 180) and Boston (10, 115) shown after the drill below.
        row(v, 1, "East", " 25.00", " 295.00");
        row(v, 2, "West", " 20.00", " 226.00");

        assertEquals(0, ann.newView("Sales"));
        await(() -> !ann.isBusy());
        v = ann.getFocusView();
        assertTrue(v.isUntitled());
        // A new view on the Sales database is untitled and already shows the same West totals as
        // the saved Regional view.
        row(v, 2, "West", " 20.00", " 226.00");
    }

    @Test(timeout = 30000)
    public void drillAndBackOneChangeTheRows() throws Exception {
        JapiProtocol w = login("ann", "pw1");
        View v = load(w, "admin:Corporate:Regional");
        assertFalse(v.getCanBackOne());

        // Drills on the East member at the dimension reference of row 1, column 0; the sum is
        // checked by East's 25 = 15 + 10 units.
        assertEquals(0, v.drillMember("East", v.getDimRefAt(1, 0), 1));
        await(() -> !w.isBusy());
        row(v, 1, "NY", " 15.00", " 180.00");
        row(v, 2, "Boston", " 10.00", " 115.00");
        assertTrue(v.getCanBackOne());

        // Stepping back restores the rows from before the drill, after which no further step back
        // is offered.
        assertEquals(0, v.backOne());
        await(() -> !w.isBusy());
        row(v, 1, "East", " 25.00", " 295.00");
        assertFalse(v.getCanBackOne());
    }

    @Test(timeout = 30000)
    public void closingViewsMovesTheFocus() throws Exception {
        JapiProtocol w = login("ann", "pw1");
        View regional = load(w, "admin:Corporate:Regional");
        View cities = load(w, "admin:Corporate:Widgets by City");
        // setFocusView returns the newly focused view; Regional is focused before Widgets by City
        // is removed so that the focus stays on a known view.
        assertEquals(regional, w.setFocusView(regional));
        assertEquals(0, w.removeView(cities));
        assertEquals(regional, w.getFocusView());
        assertEquals(0, w.removeAllViews());
        // With no views left, the focus view is one whose handle is 0.
        assertEquals(0, w.getFocusView().getViewHandle());
    }

    @Test(timeout = 30000)
    public void displayTypeTurnsTheViewIntoAChart() throws Exception {
        JapiProtocol w = login("ann", "pw1");
        View v = load(w, "admin:Corporate:Regional");
        assertTrue(v.isSpreadSheet());

        // Switching the display type goes to the server and completes asynchronously, and
        // afterwards the view counts as changed.
        assertEquals(0, v.setDisplayType(View.DefaultChart));
        await(() -> !w.isBusy());
        assertEquals(View.DefaultChart, v.getDisplayType());
        assertTrue(v.isChart());
        assertTrue(v.isChanged());
    }

    @Test(timeout = 30000)
    public void savedViewIsListedUntilDeleted() throws Exception {
        JapiProtocol w = login("ann", "pw1");
        View v = load(w, "admin:Corporate:Regional");
        // ann cannot save over the view loaded from admin's Corporate group; the save gives 1020.
        assertEquals(1020, v.saveView(false));

        v.setGroup("Mine");
        v.setGroupOwner("ann");
        v.setName("My regions");
        assertEquals(0, v.saveView(true));
        // Saving the same view with the same flag a second time gives 2, while saving through the
        // protocol with both flags set gives 0.
        assertEquals(2, v.saveView(true));
        assertEquals(0, w.saveView(true, true, v));
        View[] views = w.getViews("ann", "Mine", false);
        assertEquals(1, views.length);
        assertEquals("My regions", views[0].getName());
        // The saved copy keeps the description of the Regional view it was loaded from.
        assertEquals("Sales by region", views[0].getDescription());

        assertEquals(0, v.deleteView());
        assertEquals(0, w.getViews("ann", "Mine", false).length);
        // Deleting the view a second time gives 900, since it is no longer stored.
        assertEquals(900, v.deleteView());
    }

    @Test(timeout = 30000)
    public void writeBackStoresLeafCellsAndRefusesConsolidatedOnes() throws Exception {
        JapiProtocol w = login("admin", "secret");
        View v = load(w, "admin:Corporate:Widgets by City");
        assertTrue(v.isWriteBackAllowed());
        // The cell is edited in place in the view's data array, and writeData sends it; the
        // revenue cell beside it stays unchanged.
        v.getData()[1][1] = " 11.00";
        assertEquals(0, v.writeData());
        row(v, 1, "NY", " 11.00", " 100.00");

        v = load(w, "admin:Corporate:Regional");
        // The leaf write shows up in the consolidation: East units went from 25 to 26 after NY was
        // raised from 10 to 11.
        row(v, 1, "East", " 26.00", " 295.00");
        v.getData()[1][1] = " 30.00";
        // East is a consolidated member, so the write is refused with 1040 and the error message
        // names the cell East/Units.
        assertEquals(1040, v.writeData());
        assertTrue(w.getLastErrorMsg().contains("East/Units"));
        assertEquals(0, v.loadData());
        await(() -> !w.isBusy());
        // Reloading replaces the local edit with the server's unchanged value of 26.
        row(v, 1, "East", " 26.00", " 295.00");
    }

    @Test(timeout = 30000)
    public void navigatorSetsADimensionForTheNextLoad() throws Exception {
        JapiProtocol w = login("ann", "pw1");
        View v = load(w, "admin:Corporate:Regional");
        // Three dimensions are available, and East's children come back as members with Boston at
        // index 1.
        assertEquals(3, w.getAllDimensions().length);
        Member[] kids = w.getMemberKids("Region", "East", 0);
        assertEquals("Boston", kids[1].getMemberName());

        // Each selection entry joins a leading "0" to the member name with the U+001E separator;
        // the choice takes effect only on the following loadData.
        assertEquals(0, v.setDimension("Region", new String[] {"0\u001eNY", "0\u001eLA"}));
        assertEquals(0, v.loadData());
        await(() -> !w.isBusy());
        row(v, 1, "NY", " 15.00", " 180.00");
        row(v, 2, "LA", " 20.00", " 226.00");
    }

    @Test(timeout = 30000)
    public void consoleShowsStatisticsAndLogAndDisconnectsSessions() throws Exception {
        JapiProtocol admin = login("admin", "secret");
        JapiProtocol ann = login("ann", "pw1");
        // A session without admin rights receives no statistics rows.
        assertEquals(0, ann.getServerExecutionStats(3).length);

        String[][] stats = admin.getServerExecutionStats(3);
        assertEquals("2", stats[0][0]);
        assertEquals(3, stats.length);
        // With admin and ann logged in there are three rows, and the third lists ann's session
        // handle and user name.
        assertEquals(String.valueOf(ann.getSessionHandle()), stats[2][0]);
        assertEquals("ann", stats[2][1]);
        assertTrue(admin.getServerExecutionLog().contains("ann logged in"));

        // Command 5 with ann's session handle ends her session, which the client reports as a
        // server termination and the log records.
        admin.serverCommand(5, String.valueOf(ann.getSessionHandle()));
        await(() -> !ann.isLoggedIn());
        assertEquals("The Server terminated the session", ann.getLastErrorMsg());
        assertEquals(2, admin.getServerExecutionStats(3).length);
        assertTrue(admin.getServerExecutionLog().contains("ann disconnected by admin"));

        JapiProtocol idle = login("ann", "pw1");
        // Command 6 with argument "0" must end the freshly logged-in ann session as well.
        admin.serverCommand(6, "0");
        await(() -> !idle.isLoggedIn());

        admin.serverCommand(4, "");
        admin.serverCommand(9, "");
        // After commands 4 and 9 the first statistics cell reads "0" and the log is empty.
        assertEquals("0", admin.getServerExecutionStats(3)[0][0]);
        assertEquals("", admin.getServerExecutionLog());
    }

    @Test(timeout = 30000)
    public void cgiTransportLogsInAndLoadsAView() throws Exception {
        // CGISocket is given both the URL on the server's port and the server host and port.
        CGISocket cgi = new CGISocket(new URL("http://127.0.0.1:" + server.getPort() + "/shared/ewscgi.exe"),
                                      "127.0.0.1", server.getPort());
        JapiProtocol w = new JapiProtocol(cgi, null);
        assertEquals(0, w.login("ann", "pw1", null, new String[0]));
        View v = load(w, "admin:Corporate:Regional");
        row(v, 2, "West", " 20.00", " 226.00");
        w.logout();
        // After logout the CGI session handle drops to 0 asynchronously, and by then the socket no
        // longer reports itself connected.
        await(() -> cgi.getSessionHandle() == 0);
        assertFalse(cgi.isConnected());
    }

    @Test(timeout = 30000)
    public void cgiRequestsInFlightTogetherEachGetTheirReply() throws Exception {
        CGISocket cgi = new CGISocket(new URL("http://127.0.0.1:" + server.getPort() + "/shared/ewscgi.exe"),
                                      "127.0.0.1", server.getPort());
        // A synchronized list, because IoEvents may arrive on threads other than the test's.
        List<Integer> events = Collections.synchronizedList(new ArrayList<>());
        cgi.addIoListener(e -> events.add(e.getId()));
        cgi.connect();
        // The first IO_RECEIVECOMPLETE comes from connect, before any request is sent.
        await(() -> events.contains(IoEvent.IO_RECEIVECOMPLETE));
        for (int i = 0; i < 4; i++) {
            cgi.sendBuffer(JapiString.make("AB"));
        }
        // One IO_CLEAR per exchange, the connect plus four requests sent without waiting, makes 5;
        // a matching 5 completions and no IO_ERROR mean no reply was lost or mixed up.
        await(() -> Collections.frequency(events, IoEvent.IO_CLEAR) == 5);
        assertEquals(5, Collections.frequency(events, IoEvent.IO_RECEIVECOMPLETE));
        assertFalse(events.contains(IoEvent.IO_ERROR));
        cgi.disconnect();
    }

    @Test(timeout = 30000)
    public void wapiAppWhoseServerCannotBeReachedLogsInToNothing() throws Exception {
        // Starts WapiApp over CGI with the relative URL "ewscgi"; with that configuration the app
        // ends up without a Wapi.
        WapiApp app = (WapiApp) AppletHost.start(new String[] {"appsource.wapi.WapiApp",
                "UseCGI=true", "CGIUrl=ewscgi", "Port=" + server.getPort()});
        try {
            assertNull(app.getWapi());
            // With no Wapi, doLogin gives Wapi.ERROR instead of failing.
            assertEquals(Wapi.ERROR, app.doLogin("ann", "pw1", null));
        } finally {
            ((Window) app.getParent()).dispose();
        }
    }

    @Test
    public void connectErrorsAndSelectionLabelsShowTheirArgumentsInEachLanguage() {
        // Locale.ROOT covers the base bundle alongside the four translations.
        for (Locale l : new Locale[] {Locale.ROOT, Locale.ENGLISH, Locale.GERMAN, Locale.FRENCH, Locale.JAPANESE}) {
            ResourceBundle b = ResourceBundle.getBundle("appsource.wapi.WapiStrings", l);
            for (String key : new String[] {"ss_CONNECTERR", "cg_CONNECTERR"}) {
                String msg = MessageFormat.format(b.getString(key), "srv", "Connection refused");
                // Both connect messages must show the first argument in parentheses and the second
                // on a line of its own.
                assertTrue(msg, msg.contains("(srv)") && msg.contains("\nConnection refused\n"));
            }
            for (String label : b.getStringArray("mem_SEL_MODE_DES_LIST")) {
                // Every selection-mode label formatted with two arguments must leave no
                // placeholder unfilled.
                assertFalse(label, MessageFormat.format(label, "East", "2").contains("{"));
            }
        }
    }
}

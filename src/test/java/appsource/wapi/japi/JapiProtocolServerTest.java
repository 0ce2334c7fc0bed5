package appsource.wapi.japi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import appsource.wapi.Member;
import appsource.wapi.View;
import appsource.wapi.io.CGISocket;
import appsource.wapi.io.StringSocket;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.OlapServer;

/**
 * The wapi layer's jobs through JapiProtocol over StringSocket (once over CGISocket), built as
 * WapiApp.newWapi builds them, against the stand-in OLAP server on a free loopback port.
 */
public class JapiProtocolServerTest {

    private OlapServer server;
    private final List<JapiProtocol> clients = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new OlapServer(0, "stubs/olap-data.txt");
        server.start();
    }

    @After
    public void stopServer() {
        for (JapiProtocol w : clients) {
            w.logout();
        }
        server.close();
    }

    private JapiProtocol client() throws Exception {
        JapiProtocol w = new JapiProtocol(new StringSocket(InetAddress.getByName("127.0.0.1"),
                                                           server.getPort()), null);
        w.setDefaultServerVer(0);
        clients.add(w);
        return w;
    }

    private JapiProtocol login(String user, String pwd) throws Exception {
        JapiProtocol w = client();
        assertEquals(0, w.login(user, pwd, null, new String[0]));
        return w;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static View load(JapiProtocol w, String view) throws InterruptedException {
        assertEquals(0, w.loadView(view));
        await(() -> !w.isBusy());
        return w.getFocusView();
    }

    private static void row(View v, int r, String... cells) {
        assertArrayEquals(cells, v.getData()[r]);
    }

    @Test(timeout = 30000)
    public void loginChecksThePasswordAndReturnsTheUserSettings() throws Exception {
        JapiProtocol admin = login("admin", "secret");
        assertTrue(admin.isLoggedIn());
        assertEquals(0, admin.writeUserSetting("HomePage", "admin\u001eCorporate\u001eRegional"));

        JapiProtocol again = client();
        assertEquals(0, again.login("admin", "secret", null, new String[] {"HomePage"}));
        assertEquals("admin\u001eCorporate\u001eRegional", again.getUserSetting("HomePage", ""));

        JapiProtocol bad = client();
        assertEquals(1001, bad.login("ann", "wrong", null, new String[0]));
        assertFalse(bad.isLoggedIn());
    }

    @Test(timeout = 30000)
    public void loadedViewShowsCellsSummedFromTheCube() throws Exception {
        JapiProtocol ann = login("ann", "pw1");
        View v = load(ann, "admin:Corporate:Widgets by City");
        assertEquals("Widgets by City", v.getName());
        row(v, 0, "", "Units", "Revenue");
        row(v, 1, "NY", " 10.00", " 100.00");
        row(v, 3, "LA", " 12.00", " 130.00");

        v = load(ann, "admin:Corporate:Regional");
        row(v, 1, "East", " 25.00", " 295.00");
        row(v, 2, "West", " 20.00", " 226.00");
    }
}

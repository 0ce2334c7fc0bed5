/*
 * Stand-in for the web browser (Java plug-in) that hosts the applets: there is no browser here.
 * It does a browser's part and no more: the applet's class and its NAME=VALUE parameters come from
 * the command line; the applet gets a stub (the parameters, code base and document base = the
 * current directory, an AppletContext whose showDocument prints the URL and target) and sits in
 * a Frame; init() and start() are called, and stop() and destroy() when the window closes.
 */
package standin;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppletHost implements AppletStub, AppletContext
{
    private final Applet applet;
    private final Map params = new HashMap();
    private final URL base;
    private final Map streams = new HashMap();

    AppletHost(Applet applet, String[] args) throws Exception
    {
        this.applet = applet;
        // Parameter names are case-insensitive, as in an HTML PARAM tag.
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq > 0)
                params.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
        }
        base = new File(".").getCanonicalFile().toURI().toURL();
    }

    /**
     * Starts the applet <code>args[0]</code> with the parameters <code>args[1..]</code> in its
     * own Frame and returns it after init() and start().
     */
    public static Applet start(String[] args) throws Exception
    {
        final Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        AppletHost host = new AppletHost(applet, args);
        applet.setStub(host);

        final Frame frame = new Frame(args[0]);
        frame.setLayout(new BorderLayout());
        frame.add(applet, BorderLayout.CENTER);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                frame.dispose();
            }
        });
        frame.setSize(host.getIntParam("width", 760), host.getIntParam("height", 520));
        frame.setVisible(true);

        applet.init();
        applet.start();
        frame.validate();
        return applet;
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length < 1) {
            System.err.println("usage: java standin.AppletHost <applet class> [NAME=VALUE ...]");
            System.exit(2);
        }
        start(args);
    }

    private int getIntParam(String name, int def)
    {
        try {
            return Integer.parseInt(getParameter(name));
        } catch (Exception e) {
            return def;
        }
    }

    // AppletStub

    public boolean isActive() { return applet.isShowing(); }

    public URL getDocumentBase() { return base; }

    public URL getCodeBase() { return base; }

    public String getParameter(String name)
    {
        return (String) params.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() { return this; }

    public void appletResize(int width, int height) { applet.setSize(width, height); }

    // AppletContext

    public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }

    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }

    public Applet getApplet(String name) { return null; }

    public Enumeration getApplets() { return Collections.enumeration(Collections.singleton(applet)); }

    public void showDocument(URL url) { showDocument(url, "_self"); }

    public void showDocument(URL url, String target)
    {
        System.out.println("showDocument " + url + " " + target);
    }

    public void showStatus(String status) { }

    public void setStream(String key, InputStream stream) { streams.put(key, stream); }

    public InputStream getStream(String key) { return (InputStream) streams.get(key); }

    public Iterator getStreamKeys() { return streams.keySet().iterator(); }
}

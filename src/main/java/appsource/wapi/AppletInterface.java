/*
 * Wraps an applet so callers can read its parameters and reach its browser context, with fallbacks
 * when no applet is given. Every typed parameter getter reads through getParameter. Without an
 * applet, that getter returns "", so numeric parses fail and yield the caller's default.
 */
package appsource.wapi;

import java.applet.Applet;
import java.applet.AppletContext;
import java.net.URL;

/** External application interface for a java applet. */
public class AppletInterface
	implements ExternalInterface {
	Applet	myApplet;

	public AppletInterface (Applet applet) {
		myApplet = applet;
	}

	// --- Access to applet parameters --------------------------------------
	public String getParameter (String name) {
		return myApplet == null ? "" : myApplet.getParameter(name);
	}

	public boolean getBooleanParam (String name) {
		String  param = getParameter(name);
		if (param != null && param.equalsIgnoreCase("true"))
			return true;
		else
			return false;
	}

	public String getStrDefParam (String name, String def) {
		String  param = getParameter(name);
		// The applet check is needed because getParameter returns "" rather than null without an
		// applet, and that case must still give def.
		return param != null && myApplet != null ? param : def;
	}

	public int getIntDefParam (String name, int def) {
		try {
			// parseInt throws on null, "" or text such as "12.5"; the catch turns each into def.
			return Integer.parseInt(getParameter(name));
		} catch (Exception E) { return def; }
	}

	public double getDoubleDefParam (String name, double def) {
		try {
			// Unlike parseInt, this accepts "12.5" or "1e3", but null or "" still falls to def.
			return Double.valueOf(getParameter(name)).doubleValue();
		} catch (Exception E) { return def; }
	}

	// --- Access to applet context -----------------------------------------
	public void showDocument (URL documentURL, String target) {
		if (myApplet != null)
			myApplet.getAppletContext().showDocument(documentURL, target);
	}

	public URL getServerURL () {
		try {
			if (myApplet != null)
				return myApplet.getCodeBase();
			return new URL("http://localhost");
		} catch (Exception E) { return null; }
	}

	public URL getDocumentURL () {
		try {
			if (myApplet != null)
				return myApplet.getDocumentBase();
			return new URL("http://localhost/");
		} catch (Exception E) { return null; }
	}

	public AppletContext getContext () {
		try {
			if (myApplet != null)
				return myApplet.getAppletContext();
		} catch (Exception E) {}
		return null;
	}
}

/*
 * Implements ExternalInterface with fixed answers: parameter lookups give an empty string, false
 * or the caller's default, showDocument does nothing, and both URLs name the local host.
 * getContext returns an AppletContext whose lookups find nothing.
 */
package appsource.wapi;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

public class DummyInterface implements ExternalInterface {

  public String getParameter (String name) { return ""; }

  public boolean getBooleanParam (String theParam) {return false;}

  public String getStrDefParam (String paramName, String defaultVal) {
    return defaultVal;
  }

  public int getIntDefParam (String paramName, int defaultVal) {
    return defaultVal;
  }

  public double getDoubleDefParam (String paramName, double defaultVal) {
    return defaultVal;
  }

  public void showDocument (URL documentURL, String target) {
  }

  /**
   * The URL is fixed, so the catch only covers the checked exception that the URL constructor
   * declares; getDocumentURL returns the same address.
   */
  public URL getServerURL () {
    try {
      return new URL("http://localhost");
    } catch (Exception e) {
      return null;
    }
  }

  public URL getDocumentURL() {
    return getServerURL();
  }

  /**
   * A new context is built on each call; its setStream keeps nothing, so getStream returns null.
   */
  public AppletContext getContext() {
    return new NullAppletContext();
  }

  class NullAppletContext implements AppletContext {
    public Applet getApplet (String appletName) {
      return null;
    }
    public Enumeration getApplets () {
      return new EmptyEnumeration();
    }

    public AudioClip getAudioClip (URL u) {
      return null;
    }

    public Image getImage(URL u) {
      return null;
    }

    public void showDocument(URL theURL) {
    }
    public void showDocument(URL theURL, String target) {
    }

    public void showStatus (String s) {}

    public void setStream (String key, InputStream stream) {}

    public InputStream getStream (String key) {
      return null;
    }

    /**
     * null rather than an empty iterator, so a caller must check before iterating.
     */
    public Iterator getStreamKeys () {
      return null;
    }
  }

  /**
   * hasMoreElements is always false, and nextElement returns null instead of throwing.
   */
  class EmptyEnumeration implements Enumeration {
    public boolean hasMoreElements() {return false;}
    public Object nextElement() {return null;}
  }
} // class appsource.wapi.DummyInterface

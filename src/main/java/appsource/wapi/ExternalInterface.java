/*
 * Abstracts the host: named parameters with typed defaults, server and document URLs, showing a
 * document in a target, and the applet context; DummyInterface answers every call with defaults.
 */
package appsource.wapi;

import java.applet.AppletContext;
import java.net.URL;

public interface ExternalInterface {
  public void showDocument (URL documentURL, String target);
  public String getParameter (String name);

  public boolean getBooleanParam (String theParam);
  public String getStrDefParam (String paramName, String defaultVal);
  public int getIntDefParam (String paramName, int defaultVal);
  public double getDoubleDefParam (String paramName, double defaultVal);
  public URL getServerURL();
  public URL getDocumentURL();
  public AppletContext getContext();
}

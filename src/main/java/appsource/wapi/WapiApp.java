package appsource.wapi;

import appsource.util.Hack;
import appsource.util.Security;
import appsource.util.Util;
import appsource.wapi.io.CGISocket;
import appsource.wapi.io.StringBufferTransport;
import appsource.wapi.io.StringSocket;
import appsource.wapi.japi.JapiProtocol;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.net.InetAddress;
import java.net.URL;

/**
 * The base class for Wapi Applets.  Methods either are to be
 * implemented in the applet or are wrappers on method calls to the
 * Wapi object.
 */

public class WapiApp extends Applet
  implements WapiListener, WapiLoginListener
{
  /** Whether logins are non-interactive. */
  public boolean doAutoLogin;
  /** The username of the client on the server. */
  public String wiredUserID;
  
  /** The password of the client on the server. */
  public String wiredPass;

  /** The server name or ip. */
  protected String serverIP;
  
  /** The url used to reach the server through CGI. */
  protected URL cgiURL = null;

  protected int port;
  /** A flag used to help track if we should attempt to auto-reconnect. */
  public boolean wapiDisconnect = true;
  /** The wapi object for this application. */
  public Wapi wapi;
  /** The interface to the broker - the applet connection to the server */
  public AppletInterface appletInt;
  public boolean guiCreated;
  /**
   * Called at the start of the applet.  Creates the
   * <code>appletInt</code> field.
   */
  public void init() {
    appletInt = new AppletInterface(this);
  }

  /**
   * Start the applet and log in to the server.
   */
  public void start() {
    doLogin("exampleuser", "PASSWORD_PLACEHOLDER", null);
  }

  public void stop() {
  }

  /**
   * Called when the applet is finished.  Perform shutdown.
   */
  public void quit() {
    closeWapi();
    setState();
  }

  /**
   * Wrapper for the applet <code>paint</code> method.
   */
  public void paint(Graphics g) {
    super.paint(g);
  }

  /**
   * Wrapper for the applet <code>repaint</code> method.
   */
  public void repaint() {
    super.repaint();
  }

  /**
   * Wrapper for the applet <code>destroy</code> method.
   */
  public void destroy() {
    super.destroy();
  }

  /**
   * Wrapper for the applet <code>validate</code> method.
   */
  public void validate() {
    super.validate();
  }

  public void setStatus(String msg) {}

  public void setHint(String msg) {}

  /**
   * Set the connection progress.
   */
  public void setProgress(int v) {}

  /**
   * Set the connection progress.  0 < v < 1
   */
  public void setProgress(double v) {}

  /**
   * Change the state of the program.
   */
  public void setState() {}

  /**
   * Get the string form of the <code>cgiURL</code>.
   */
  public String getCGIUrl() {
    if (cgiURL != null) {
      return cgiURL.toExternalForm();
    } else {
      return "";
    }
  }

  /**
   * Get a string rep of the server name/ip.
   * @param append if true then the port is appended (if its not 5000)
   */
  public String getServerIP(boolean append) {
    if (port != 5000 && append) {

      return serverIP + ":" + port;
    } else {
      return serverIP;
    }
  }

  public String getServerIP() {
    return getServerIP(false);
  }

  /**
   * Get the socket port number.
   */
  public int getPort() {
    return port;
  }

  public void errorMsg(String msg, int severity) {
  }

  public void warningMsg(String msg, int severity) {
  }

  public void infoMsg(String msg, int severity) {
  }

  /**
   * Cancel the current request.
   */
  public void cancelWapi() {
    if (wapi != null) {
      wapi.cancelRequest();
    }
  }

  /**
   * Create a new Wapi object and tie to a wapi listener.
   * @return the Wapi object that can be used in app to call wapi commands.
   */
  public Wapi newWapi() {
    InetAddress addr = null;
    boolean useCGI = false;
    serverIP = appletInt.getStrDefParam("ServerIP", "");
    if (serverIP == null || serverIP.equals("")) {
      serverIP = appletInt.getServerURL().getHost();
    }
    String ewsUrl = appletInt.getStrDefParam("EWS", "");
    if (appletInt.getBooleanParam("UseCGI")) {
      useCGI = true;
    } else if (ewsUrl.length() > 0) {
      useCGI = true;
    } else if (appletInt.getBooleanParam("UseEWS")) {
      useCGI = true;
    }

    try {
      if (ewsUrl.equals("")) {
        ewsUrl = appletInt.getStrDefParam("CGIUrl", "");
        if (ewsUrl.length() == 0) {
          ewsUrl = appletInt.getStrDefParam("EWSUrl", "");
        }
      }
      if (ewsUrl.equals("")) {
        cgiURL = new URL(appletInt.getServerURL(), "shared/ewscgi.exe");
      } else {
        cgiURL = new URL(ewsUrl);
      }

      if (Util.debugOn) {
        Util.debugOut(cgiURL.toString());
      }
    } catch (Exception ex) {
      if (useCGI) {
        errorMsg(WapiResource.fmtMsg("INET_ADDR_ERR",
                                     ex.getMessage(), null), -1);
        return null;
      }
    }
    if (!useCGI) {
      try {
        try {
          Security.enable().invoke(null,
                                   Security.get("UniversalConnect"));

        } catch (Exception ignore) {
        }
        if (serverIP != null && !serverIP.equals("")) {
          addr = InetAddress.getByName(serverIP);
        } else {
          addr = InetAddress.getLocalHost();
        }

        if (Util.debugOn) {
          Util.debugOut(addr.toString());
        }
      } catch (Exception ex) {
        errorMsg(WapiResource.fmtMsg("INET_ADDR_ERR",
                                     ex.getMessage(), null), -1);
        return null;
      }
      if (addr == null) {
        return null;
      }
    }
    port = appletInt.getIntDefParam("Port", 5000);
    StringSocket socket;
    try {
      if (useCGI) {
        socket = new CGISocket(cgiURL, serverIP, port);
      } else {
        socket = new StringSocket(addr, port);
      }
    } catch (Exception ex) {
      System.err.println(ex.getMessage());
      return null;
    }
    wapi = createWapi(socket);
    wapi.addWapiListener(this);
    wapi.addWapiLoginListener(this);

    wapi.setViewOnly(appletInt.getBooleanParam("ViewOnly"));
    try {
      URL purl;
      String s = appletInt.getParameter("TmpImagesDirURL");
      if (s != null && !s.equals("")) {
        if (!s.endsWith("/")) {
          s += "/";
        }
        try {
          purl = new URL(s);
        } catch (Exception ig) {
          purl = new URL(getDocumentBase(), s);
        }
      } else {
        purl = new URL(getCodeBase(), "temp/");
      }
      wapi.setTempImageDirURL(Hack.fixURL(purl));
      getCodeBase();
    } catch (Exception ignore) {
    }
    return wapi;
  }

  public void closeWapi() {
    wapiDisconnect = true;
    if (wapi != null) {
      wapi.logout();
      wapi = null;
    }
  }

  public Wapi getWapi() {
    return wapi;
  }

  protected Wapi createWapi(StringBufferTransport socket) {
    JapiProtocol prot = new JapiProtocol(socket, appletInt);
    prot.setDefaultServerVer(appletInt.getIntDefParam("ServerVersion",
      0));
    return prot;
  }

  public void wapiUserSettingChange(String[] names) {
  }

  /**
   * Called when a view event occurs.  The State of the applet is set
   * using setState().
   * @param v The view.
   * @param progress The event value.
   */
  public void wapiViewEvent(View v, int progress) {
    if (Util.debugOn) {
      Util.debugOut("WAPI: " + progress);
    }
    setState();
  }

  /**
   * Called when a message is sent from some entity to any other
   * listener through this wapi object.
   * @param from The source of the message.
   * @param type The message type see the AppletConstant iface.
   * @param args Addition data whos type will depend on the source
   * and message type.
   */
  public void wapiAppMessage(Object from, int type, Object args) {
    try {
      String[] s = (String[])args;
      if (Util.debugOn) {
        Util.debugOut("App Message: " + type + " - " + args.toString());
      }
    } catch (Exception ex) {
      System.err.println(ex);
    }
  }

  /**
   * Called when the wapi busy state changes.
   * @param progress The amount of progress made 0-1
   */
  public void wapiBusy(double progress) {
    setProgress(progress);
    if (progress < .01) {
      setState();
    }
  }

  /**
   * Display a message in the status area.
   * @param type message type -- see <code>WapiConstants</code>
   * @param msg the message text
   * @param sev severity -- see <code>WapiConstants</code>
   */
  public void wapiMessage(int type, String msg, int sev) {
    switch (type) {
      case ERR_MSG: // error
        if (Util.debugOn) {
          Util.debugOut("ANALYZER ERR " + msg);
        }
        errorMsg(msg, sev);
        break;
      case INFO_MSG: // info
        if (Util.debugOn) {
          Util.debugOut("ANALYZER INFO " + msg);
        }
        infoMsg(msg, sev);
        break;
      case WARN_MSG: // warning
        if (Util.debugOn) {
          Util.debugOut("ANALYZER WARN " + msg);
        }
        warningMsg(msg, sev);
        break;
      case STAT_MSG: // status text
        setStatus(msg);
        break;
      case DBUG_MSG: // debug hint
        if (Util.debugOn) {
          Util.debugOut("ANALYZER DEBUG " + msg);
        }
        setHint("DBUG> " + msg);
        break;

      case CONNECT: // connection state
        if (Util.debugOn) {
          Util.debugOut("ANALYZER " +
                               ((sev == 0) ? "NOT CONNECTED" : "CONNECTED"));
        }
        setState();
        break;

      case LOGIN: // login state
        if (Util.debugOn) {
          Util.debugOut("ANALYZER " +
                               ((sev == 0) ? "NOT LOGGED IN" : "LOGGED IN"));
        }
        setState();
        break;

      case CMD_SENT:
      case CMD_COMPLETE:
      case CMD_CANCEL:
      case CMD_NO_WAPI:
        setState();
        break;

      default:
        if (Util.debugOn) {
          Util.debugOut("ANALYZER " + msg);
        }

        break;
    }
  }

  public String[] wapiLoginRequired(String userID, String password,
                                    int retries) {
    return null;
  }

  public String[] wapiChangePassword(String oldPass, String newPass) {
    return null;
  }

  public View getFocusView() {
    if (wapi != null) {
      return wapi.getFocusView();
    } else {
      return null;
    }
  }

  public View getCurrentView() {
    if (wapi != null) {
      return wapi.getCurrentView();
    } else {
      return null;
    }
  }

  public void doExit() {
    quit();
  }

  public boolean doBackOne() {
    View v;
    if ((v = getFocusView()) != null) {
      if (v.getCanBackOne()) {
        v.backOne();
      }
      return true;
    } else {
      return false;
    }
  }

  public boolean doRefreshView() {
    View v;
    if ((v = getFocusView()) != null) {
      v.loadData();
      return true;
    } else {
      return false;
    }
  }

  public boolean doReloadView() {
    View v;
    if ((v = getCurrentView()) != null) {
      v.reLoad();
      return true;
    } else {
      return false;
    }
  }

  public boolean doClipboard() {
    View v;
    if ((v = getFocusView()) == null) {
      return false;
    }
    return doClipboard(v.getCommaDelimData());
  }

  /**
   * Place a string that has been formated delimited by commas and
   * newlines in the systems clipboard.
   */
  public boolean doClipboard(String txt) {
    if (txt == null) {
      return false;
    }
    try {

  Security.enable().invoke(null,
                                Security.get("UniversalSystemClipboardAccess"));
      getToolkit().getSystemClipboard().setContents
        (new StringSelection(txt),
         new ClipboardOwner() {
        public void lostOwnership(Clipboard clip, Transferable trans
                                  ) {}
      });

    } catch (Exception ex) {
      errorMsg(WapiResource.getStr("NO_CLIP_PERM"), -1);
      return false;
    }
    return true;
  }

  /**
   * Execute a command line.
   */
  public boolean doExecute(String[] args) {
    if (args != null && args.length > 0) {
      if (args[0].indexOf(" ") >= 0) {
        args[0] = "\"" + args[0] + "\"";
      }
      if (Util.debugOn) {
        Util.debugOut("Execute: " + args[0]);
      }

      try {
        Security.enable().invoke(null,
                                 Security.get("UniversalExecAccess"));
        Runtime.getRuntime().exec(args);
      } catch (Exception ex) {
        ex.printStackTrace();
        errorMsg(args[0] + "\n" + ex.toString(), -1);
        return false;
      }
      return true;
    } else {
      return false;
    }
  }

  ///////////////////////////
  // TEST APP stuff
  
  public boolean doLoadView(String vpath) {
    if (wapi != null && vpath != null) {
      wapi.loadView(vpath);
    } else {
      return false;
    }
    return true;
  }
  
  public View getView(String vpath) {
    if (wapi != null && vpath != null) {
      wapi.loadView(vpath);
      wapi.waitForServer(0);
      if (getFocusView() != null) {
        System.out.println(getFocusView().getHTMLData());
      }
      
    } else {
      return null;
    }
    return getFocusView();
  }

  public boolean doLoadDatalessView(String vpath) {
    if (wapi != null && vpath != null) {
      wapi.loadView(vpath, 0, false, false);
    } else {
      return false;
    }
    return true;
  }

  public String doAbout() {
    return "";
  }

  public boolean doStartInPlay(String vpath) {
    if (wapi != null && !wapi.isViewOnly() && vpath != null) {
      wapi.newView(vpath);
    } else {
      return false;
    }
    return true;
  }

  public int doLogin(String userID, String pass, String[] u) {
    closeWapi();
    if (newWapi() == null) {
      return Wapi.ERROR;
    }
    if (u == null) {
      u = new String[0];
    }
    int res = wapi.login(userID, pass, null, u);
    if (res == 0) {
      postLoginInit();
    }
    return res;
  }

  public void postLoginInit() {

  }

}

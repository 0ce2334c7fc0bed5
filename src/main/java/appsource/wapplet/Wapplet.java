package appsource.wapplet;

import appsource.gui.DrawUtil;
import appsource.gui.dialog.ASDialog;
import appsource.util.ResourceFactory;
import appsource.util.Security;
import appsource.wapi.Wapi;
import appsource.wapi.WapiApp;
import appsource.wapplet.dialog.CubeNavDlg;
import appsource.wapplet.dialog.EditDataDlg;
import appsource.wapplet.dialog.NewViewDlg;
import appsource.wapplet.dialog.PrintDlg;
import appsource.wapplet.dialog.ViewManagerDlg;
import appsource.wapplet.dialog.ViewRefDlg;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The base class of the Wired and ServerConsole applets: it builds the applet's frame, panel and
 * context popup once, logs in (parameters or a login dialog) and out, and shows the messages of
 * the wapi to the user.
 * <p>Applet parameters read here: UserID, Password and AutoLogin (true logs in with UserID and
 * Password without asking).
 */
public class Wapplet extends WapiApp
{
    public static String DEF_FONT = "Dialog";
    public static int DEF_FONT_SIZE = 12;

    /** The root panel (BorderLayout) inside the applet; subclasses add their parts to it. */
    protected Panel appPanel;
    /** The Frame around the applet, owner of the dialogs. */
    protected Frame appFrame;
    /** The one shared context popup, added to appPanel. */
    protected PopupMenu popupMenu;
    protected ResourceFactory wappletRes;
    /** Set at login when the user's DefaultView is CN; Wired opens the navigator and clears it. */
    public boolean startCubeNav = false;

    /** While a login is under way its errors are shown once, by doLogin. */
    private volatile boolean loggingIn = false;

    public void init() {
        super.init();
        wiredUserID = appletInt.getStrDefParam("UserID", "");
        wiredPass = appletInt.getStrDefParam("Password", "");
        doAutoLogin = appletInt.getBooleanParam("AutoLogin");
        wappletRes = WappletResource.getFactory();
    }

    /**
     * Builds the GUI once: createGUI, then initGUI (where the subclasses log in). It replaces
     * WapiApp.start, which logs in with fixed values.
     */
    public void start() {
        if (!guiCreated) {
            guiCreated = true;
            createGUI();
            initGUI();
        }
    }

    public void destroy() {
        doExit(false);
        super.destroy();
    }

    protected void createGUI() {
        setLayout(new BorderLayout());
        appPanel = new Panel(new BorderLayout());
        add(appPanel, BorderLayout.CENTER);
        appFrame = DrawUtil.getFrame(this);
        popupMenu = new PopupMenu();
        appPanel.add(popupMenu);
    }

    /**
     * Lays out what createGUI built, so it shows before the subclass logs in.
     */
    protected void initGUI() {
        validate();
    }

    /**
     * Resets the Wapplet part of the GUI after a logout. It never calls setState, which calls it.
     */
    public void clearGUI() {
        clearPopupMenu();
    }

    /**
     * Empties the popup and drops its listeners.
     * @return the popup, ready to be filled again
     */
    public PopupMenu clearPopupMenu() {
        if (popupMenu != null) {
            popupMenu.removeAll();
            ActionListener[] listeners = popupMenu.getActionListeners();
            for (int i = 0; i < listeners.length; i++) {
                popupMenu.removeActionListener(listeners[i]);
            }
        }
        return popupMenu;
    }

    /**
     * Whether a print job may be asked for.
     */
    public static boolean canPrint() {
        if (GraphicsEnvironment.isHeadless()) {
            return false;
        }
        try {
            Security.enable().invoke(null, Security.get(Security.UniversalPrintJobAccess));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean isLoggedIn() {
        return wapi != null && wapi.isLoggedIn();
    }

    /**
     * Logs in to the server.
     * @param auto  true: the user and password of the applet parameters; false: a login dialog
     * @param prefs the user settings the server returns with the login, or null
     * @return the result of the login: Wapi.OK, Wapi.CANCEL, Wapi.ERROR (no wapi) or the server's
     *         error code
     */
    public int doLogin(boolean auto, String[] prefs) {
        String user = wiredUserID;
        String pass = wiredPass;
        if (!auto) {
            String[] r = LoginDlg.execute(appFrame, user);
            if (r == null) {
                return Wapi.CANCEL;
            }
            user = r[0];
            pass = r[1];
        }

        if (newWapi() == null) {
            setState();
            return Wapi.ERROR;
        }
        int res;
        loggingIn = true;
        try {
            res = wapi.login(user, pass, null, prefs == null ? new String[0] : prefs);
        } finally {
            loggingIn = false;
        }

        if (res == Wapi.OK) {
            wapiDisconnect = false;
            wiredUserID = user;
            wiredPass = pass;
            String[] defView = wapi.parseAsString(wapi.getUserSetting("DefaultView", ""));
            startCubeNav = defView.length > 0 && "CN".equals(defView[0]);
            postLoginInit();
        } else {
            String msg = wapi.getLastErrorMsg();
            closeWapi();
            if (res != Wapi.CANCEL) {
                errorMsg(msg.length() > 0 ? msg : wappletRes.loadString("lg_FAILED"), res);
            }
        }
        setState();
        return res;
    }

    /**
     * Closes the session, after asking when confirm is set and a session is open.
     */
    public void doExit(boolean confirm) {
        if (confirm && isLoggedIn()
                && !ASDialog.showYesNo(appFrame, wappletRes.loadString("ex_CONFIRM"))) {
            return;
        }
        doExit();
    }

    public void errorMsg(String msg, int severity) {
        if (!loggingIn) {
            showMsg(msg, severity, true);
        }
    }

    public void warningMsg(String msg, int severity) {
        showMsg(msg, severity, true);
    }

    public void infoMsg(String msg, int severity) {
        showMsg(msg, severity, false);
    }

    /**
     * Shows a message box. The wapi calls in from its I/O thread, which must not wait for the
     * user (the event thread may itself wait for the wapi), so from there the box is shown later
     * on the event thread.
     */
    private void showMsg(final String msg, final int severity, final boolean error) {
        Runnable show = new Runnable() {
            public void run() {
                if (error) {
                    ASDialog.showError(appFrame, msg, severity);
                } else {
                    ASDialog.showInfo(appFrame, msg, null);
                }
            }
        };
        if (EventQueue.isDispatchThread()) {
            show.run();
        } else {
            EventQueue.invokeLater(show);
        }
    }

    // The view commands. Each works on the session's focus or current view and does nothing
    // while no one is logged in.

    /** New view: the user picks a database, the server opens an untitled view on it. */
    public void doNew() {
        if (isLoggedIn()) {
            NewViewDlg.execute(appFrame, wapi);
        }
    }

    /** Open/Save View: the view manager on the session's groups and views. */
    public void doViewManager() {
        if (isLoggedIn()) {
            ViewManagerDlg.execute(appFrame, wapi);
        }
    }

    /** The cube navigator on the focus view. */
    public void doNavigate() {
        if (isLoggedIn() && getFocusView().isDataLoaded()) {
            CubeNavDlg.execute(appFrame, getFocusView());
        }
    }

    /**
     * doNavigate on a thread of its own: Wired calls this on the wapi's I/O thread, which the
     * navigator's requests wait for.
     */
    public void doNavigateThread() {
        new Thread() {
            public void run() {
                doNavigate();
            }
        }.start();
    }

    /** Prints the focus view's grid. */
    public void doPrintDialog() {
        if (isLoggedIn() && getFocusView().isDataLoaded()) {
            PrintDlg.execute(appFrame, getFocusView(),
                    new Font(DEF_FONT, Font.PLAIN, DEF_FONT_SIZE));
        }
    }

    /** Edit data: the data editor on the focus view, when it lets the user write data back. */
    public void doEditData() {
        if (isLoggedIn()) {
            EditDataDlg.execute(appFrame, getFocusView());
        }
    }

    /**
     * Save as HTML: writes the focus view's HTML into a file the user names; ".htm" is added to
     * a name without a dot.
     */
    public void doExportHTML() {
        if (!isLoggedIn()) {
            return;
        }
        try {
            Security.enable().invoke(null, Security.get("UniversalFileAccess"));
        } catch (Exception e) {
        }
        FileDialog fd = new FileDialog(appFrame, wappletRes.loadString("hx_TITLE"),
                FileDialog.SAVE);
        fd.setFile("*" + wappletRes.loadString("hx_SUFFIX"));
        fd.setVisible(true);
        if (fd.getFile() == null || fd.getDirectory() == null) {
            return;
        }
        String fileName = fd.getFile();
        if (fileName.indexOf('.') < 0) {
            fileName += wappletRes.loadString("hx_SUFFIX");
        }
        Writer out;
        try {
            out = new OutputStreamWriter(new FileOutputStream(
                    new File(fd.getDirectory(), fileName)));
        } catch (Exception e) {
            ASDialog.showError(appFrame, wappletRes.loadString("hx_FILEOPENERROR"), -1);
            return;
        }
        try {
            out.write(getFocusView().getHTMLData());
            out.close();
        } catch (Exception e) {
            ASDialog.showError(appFrame, wappletRes.loadString("hx_FILESAVEERROR"), -1);
        }
    }

    /** Shows the current view's reference (owner:group:name). */
    public void doViewRef() {
        if (isLoggedIn()) {
            ViewRefDlg.execute(appFrame, getCurrentView());
        }
    }

}

package appsource.serverconsole;

import appsource.gui.SlackGridLayout;
import appsource.gui.SplitPanel;
import appsource.gui.StatusArea;
import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.AboutDialog;
import appsource.gui.dialog.NumberChooserDialog;
import appsource.gui.grid.AlignedCell;
import appsource.gui.grid.Cell;
import appsource.gui.grid.Grid;
import appsource.gui.grid.GridEvent;
import appsource.gui.grid.ICellFactory;
import appsource.gui.grid.IGridActionAdapter;
import appsource.gui.grid.ScrolledGrid;
import appsource.util.ResourceFactory;
import appsource.util.Security;
import appsource.util.Util;
import appsource.wapi.WapiResource;
import appsource.wapplet.Wapplet;
import appsource.wapplet.WappletResource;
import appsource.wapplet.WiredConst;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.Format;
import java.text.MessageFormat;

/**
 * Description: The WIRED server console application.
 * <br> */
public class ServerConsole extends Wapplet implements ICellFactory
{
    final static int     CMD_STATS_CLEAR        = 4;  // wapi.serverCommand stats clear
    final static int     CMD_USER_DISCONNECT    = 5;  // wapi.serverCommand user disconnect
    final static int     CMD_IDLE_DISCONNECT    = 6;  // wapi.serverCommand idle disconnect
    final static int     CMD_IDLE_TIME          = 7;  // wapi.serverCommand idle time
    final static int     CMD_LOG_GET            = 8;  // wapi.serverCommand log get
    final static int     CMD_LOG_CLEAR          = 9;  // wapi.serverCommand log clear
    final static int     CMD_LOG_INTERVAL       = 10; // wapi.serverCommand log intervals
    /**
     * A placeholder shown in every stat label while no value is known.
     */
    final static String  BLANKS = "______";
    static final boolean deleteUserAllowed      = true;
    // this is the string array used by the chIdleDisconnect Choice. It maps
    // directly from a choice index to drop idle users, so if a change is
    // made, make sure indices are updated accordingly
    final static String[]  idleTimes = { "1", "5", "10", "15", "20", "30" };
    /**
     * This is an index into idleTimes, not a number of minutes. If idleTimes changes, this index
     * must still point to the intended entry.
     */
    final static int        defaultIdle = 1; // 5 minutes is the default
// private non-static members
          private volatile CRefreshThread refreshThread = null;
          /**
           * The refresh period in milliseconds, so the default is one minute.
           */
          private long              refreshFreq = 60000; // default
          private ResourceFactory   servRes = (ServerConsoleResource.getFactory());
          private StatusArea        statusPanel;
          private TextArea          logTA;
          private MenuItem          miConnect;
          private Menu              mOptions;
          private CheckboxMenuItem  miShowOutput;
          private PopupMenu         dissMenu;
          private Label             tLogins;
          private Label             tRefused,tFailed,tMaxLogins;
          private Label             tMaxUserWait,tDataHits,tNonDataHits;
          private Label             tAvgDataResp,tAvgNonDataResp;
          private SplitPanel        sp;
          private Choice            chIdleDisconnect;
          private ScrolledGrid      userScrollGrid;
          private Grid              userGrid;
          private Dialog            dFreqSet;
// public non-static methods

/******************
/** initializes the applet and the resource lookups. <br>
 ****/
public void init ()
{   super.init ();
// Initalize resource lookups
    WappletResource.getFactory();
    WapiResource.getFactory();
    appsource.util.ResourceFactory.setOEMFactory (null);
}

/******************
/** Applet/Application specific initializations. <br>
 ****/
protected void createGUI ()
{ super.createGUI ();
  appFrame.setTitle (servRes.loadString ("SC_TITLE"));

    // System menu
    MenuBar mBar = new MenuBar ();
    Menu m1 = new Menu (servRes.loadString ("SC_MENU_FILE"));
    mBar.add (m1);
    miConnect = new MenuItem (servRes.loadString ("SC_MENU_CNCT_SVR"),
                              new MenuShortcut (110));
    miConnect.addActionListener (new ActionListener ()
        { public void actionPerformed (ActionEvent evt) { connectDisconnect(); }});
    m1.add (miConnect);

    // options menu
    mOptions = new Menu (servRes.loadString ("SC_MENU_OPTIONS"));
    mBar.add (mOptions);

    MenuItem m2 = new MenuItem (servRes.loadString ("SC_MENU_REFRESH_NOW"),
                                new MenuShortcut (KeyEvent.VK_R));
    m2.addActionListener (new ActionListener ()
        { public void actionPerformed (ActionEvent evt) { refresh(); }});
    mOptions.add (m2);

    m2 = new MenuItem (servRes.loadString ("SC_MENU_SET_REFRESH"), new MenuShortcut (KeyEvent.VK_F));
    m2.addActionListener (new ActionListener ()
        { public void actionPerformed (ActionEvent evt) { setRefreshFreq(); }});
    mOptions.add (m2);

    m2 = new MenuItem (servRes.loadString ("SC_MENU_CLEAR_STATS"), new MenuShortcut (KeyEvent.VK_C));
    m2.addActionListener (new ActionListener ()
        { public void actionPerformed (ActionEvent evt) { clearStats(true,true); }});
    mOptions.add (m2);

    m2 = new MenuItem (servRes.loadString ("SC_MENU_DISCONNECT_NOW"), new MenuShortcut (KeyEvent.VK_D));
    m2.addActionListener (new ActionListener ()
        { public void actionPerformed (ActionEvent evt) { logOffIdles(); }});
    mOptions.add (m2);

    miShowOutput = new CheckboxMenuItem (servRes.loadString ("SC_MENU_SHOW_OUTPUT"), true);
    miShowOutput.addItemListener (new ItemListener ()
        { public void itemStateChanged(ItemEvent evt) {
            // Both paths end in refresh, so the log text is reloaded or left untouched
            // accordingly.
            if (evt.getStateChange() == ItemEvent.SELECTED) showOutput();
            else hideOutput();
        }});
    mOptions.add (miShowOutput);

    m2 = new MenuItem (servRes.loadString ("SC_MENU_CLEAR_OUTPUT"), new MenuShortcut (KeyEvent.VK_O));
    m2.addActionListener (new ActionListener ()
        { public void actionPerformed (ActionEvent evt) { clearOutput(); }});
    mOptions.add (m2);

    m2 = new MenuItem (servRes.loadString ("SC_MENU_EXPORT"), new MenuShortcut (KeyEvent.VK_E));
    m2.addActionListener (new ActionListener ()
        { public void actionPerformed (ActionEvent evt) { exportOutput(); }});
    mOptions.add (m2);

    Menu m3 = new Menu (servRes.loadString ("SC_MENU_HLP"));
    mBar.add (m3);
    MenuItem m4 = new MenuItem (servRes.loadString ("SC_MENU_ABOUT"), new MenuShortcut (KeyEvent.VK_A));
    m4.addActionListener (new ActionListener ()
        { public void actionPerformed (ActionEvent evt) { doAbout(); }});
    m3.add (m4);
    appFrame.setMenuBar (mBar);

    Panel statsP = new Panel (new SlackGridLayout (1, 3, 10, 3, -1, -1, true));

    Panel leftP = new Panel (new SlackGridLayout (3, 2, 10, 0, -1, 1, true));

    leftP.add (new Label (servRes.loadString ("SC_STAT_LOGINS"),Label.LEFT));
    leftP.add (tLogins = new Label (BLANKS,Label.RIGHT));
    leftP.add (new Label (servRes.loadString ("SC_STAT_REF_LOGINS"),Label.LEFT));
    leftP.add (tRefused = new Label (BLANKS,Label.RIGHT));
    leftP.add (new Label (servRes.loadString ("SC_STAT_FAILED_LOGINS"),Label.LEFT));
    leftP.add (tFailed = new Label (BLANKS,Label.RIGHT));
    statsP.add (leftP);

    leftP = new Panel (new SlackGridLayout (3, 2, 10, 0, -1, 1, true));

    leftP.add (new Label (servRes.loadString ("SC_STAT_MAX_LOGGED_IN"),Label.LEFT));
    leftP.add (tMaxLogins = new Label (BLANKS,Label.RIGHT));
    leftP.add (new Label (servRes.loadString ("SC_STAT_MAX_USERS_WAITING"),Label.LEFT));
    leftP.add (tMaxUserWait = new Label (BLANKS,Label.RIGHT));
    leftP.add (new Label (servRes.loadString ("SC_STAT_DATA_HITS"),Label.LEFT));
    leftP.add (tDataHits = new Label (BLANKS,Label.RIGHT));
    statsP.add (leftP);

    leftP = new Panel (new SlackGridLayout (3, 2, 10, 0, -1, 1, true));

    leftP.add (new Label (servRes.loadString ("SC_STAT_NON_DATA_HITS"),Label.LEFT));
    leftP.add (tNonDataHits = new Label (BLANKS,Label.RIGHT));
    leftP.add (new Label (servRes.loadString ("SC_STAT_AVG_DATA_RESPONSE"),Label.LEFT));
    leftP.add (tAvgDataResp = new Label (BLANKS,Label.RIGHT));
    leftP.add (new Label (servRes.loadString ("SC_STAT_AVG_NON_DATA_RESPONSE"),Label.LEFT));
    leftP.add (tAvgNonDataResp = new Label (BLANKS,Label.RIGHT));
    statsP.add (leftP);

    Panel strip = new Panel (new FlowLayout (FlowLayout.LEFT,3,3));
    strip.add (new Label (servRes.loadString ("SC_STAT_DISCONNECT")));

    chIdleDisconnect = new Choice ();
    for (int i = 0; i < idleTimes.length; i++) chIdleDisconnect.add (idleTimes[i]);
    // Selects by index, so the shown value is idleTimes[defaultIdle].
    chIdleDisconnect.select (defaultIdle);
    strip.add (chIdleDisconnect);

    strip.add (new Label (servRes.loadString ("SC_STAT_MINUTES")));
    Panel strip2 = new Panel (new BorderLayout ());
    strip2.add (statsP, "North");
    strip2.add (strip, "South");
    //
    // create the application panels: user grid above the server log
    //
    userScrollGrid = new ScrolledGrid (690, 122);
    // Passing the console as the cell factory means every cell is built by makeCell.
    userGrid = userScrollGrid.create (this, 1, 0, 1, 8);
    userGrid.setLineWidth (1);
    userGrid.addGridListener (new SelectGridListener ());
    userGrid.setBackground (Color.white);
    userGrid.setCellCanResize (false);
    userGrid.setCanDragCells (false);
    userGrid.setHighlightRowMode (true); // we select full rows
    userGrid.setCanSelectCells (true);

    logTA = new TextArea ();
    logTA.setBackground (Color.white);
    logTA.setEditable (false);
    logTA.setEnabled (true);
    sp = new SplitPanel (SplitPanel.VERTICAL, userScrollGrid, logTA);

    statusPanel = new StatusArea ();
    appPanel.add (strip2, "North");
    appPanel.add (sp, "Center");
    appPanel.add (statusPanel, "South");

    dissMenu = new PopupMenu ();
    MenuItem dMenItem = new MenuItem (servRes.loadString ("SC_PMENU_DISCONNECT"));
    dissMenu.add (dMenItem);
    // An AWT popup menu needs a parent before it can be shown over userGrid, which lies inside
    // appPanel.
    appPanel.add (dissMenu);

    dMenItem.addActionListener (new ActionListener ()
        { public void actionPerformed (ActionEvent evt) { logOffSelectedUser(); }});
  }

/******************
/** must populate all labels, etc. created by createGUI () with initial values  <br>
 ****/
protected void initGUI ()
{   super.initGUI ();
    FontMetrics fm = userGrid.getFontMetrics (userGrid.getFont ());

    setGridColumn (0,  60, "SC_GRID_HANDLE",    fm);
    setGridColumn (1, 200, "SC_GRID_USER",      fm);
    setGridColumn (2,  60, "SC_GRID_HITS",      fm);
    setGridColumn (3,  60, "SC_GRID_SETS",      fm);
    setGridColumn (4,  80, "SC_GRID_AVG_REPLY", fm);
    setGridColumn (5,  80, "SC_GRID_ON_LINE",   fm);
    setGridColumn (6,  80, "SC_GRID_IDLE",      fm);
    setGridColumn (7,  80, "SC_GRID_THREAD",    fm);

    // Login comes last, once the header columns and stat labels exist for refresh to fill.
    doLogin (doAutoLogin, null);
  }

/******************
/** clears the user grid, the log, the stats and the status area. <br>
 ****/
public void clearGUI ()
{
        // Removes every row except the header row 0.
        userGrid.removeRows (userGrid.getRowCount () -1);
        logTA.setText ("");
        clearStats(false,false);
        statusPanel.clear ();
        super.clearGUI ();
   }

/******************
/** sets the width of a column and the sets the label w/the resource associate with resCode <br>
        @param col      the column number
        @param minSize  the minimum size of the column, in pixels
        @param resCode  the resource code for loadString to be the header
        @param fm       the fontmetric to be used to measure the size
 ****/
private void setGridColumn (int col, int minSize, String resCode, FontMetrics fm)
{   String s = servRes.loadString (resCode);

    userGrid.getCell (0,col).setString (s);
    // The width is the larger of the minimum and the header text plus 20 pixels. For example, text
    // 150 pixels wide gives 170 instead of 60.
    userGrid.setColumnWidth (col, Math.max (minSize, fm.stringWidth (s) +20));
}

/******************
/** The makeCell method is called whenever a cell is created. Because we need
 * full control over the properties of each cell, we create it here.  <br>
 *
 * @param row is the row of the cell <br>
 * @param col is the column of the cell <br>
 * @param isHeader is true when this cell is part of the header row <br>
 *
 * @return the created Cell.  <br>
 * ***/

public Cell makeCell (int row, int col, boolean isHeader)
{   AlignedCell c;

    c = new AlignedCell (row, col, isHeader);
    c.setInsets (5,5,5,5);   // standard inset
    c.setForeground (Color.black);
    c.setSelectForeground (Color.white);
    c.setSelectBackground (Color.blue);

    if (isHeader) {
          c.setBackground (Color.lightGray);
          c.setBorderColor (Color.black);
          c.setAlignment (AlignedCell.CENTER);
    }
    else {
          c.setBackground (Color.white);
          c.setBorderColor (Color.lightGray);
          // the user name column differs from the others
          c.setAlignment (col == 1 ? AlignedCell.LEFT : AlignedCell.RIGHT);
    }
    return c;
}

/******************
/** cell value caching is not used.  <br>
 *
 * @param toprow top row of cached region <br>
 * @param leftcol left most column of cached region <br>
 * @param bottomrow bottom row of cached region <br>
 * @param rightcol right most column of cached region <br>
 * ***/

public void cacheCellValues (int toprow, int leftcol, int bottomrow, int rightcol)
{ }

/******************
/** this method is called whenever something in the grid area changes.  <br>
        If you need to do something such as invalidating cached values for cells, do so here.
 ****/

public void invalidateCache ()
{ }

/******************
/** shows the disconnect popup menu for a selected user row. <br>
 ****/
public class SelectGridListener extends IGridActionAdapter
{
    public void onProperties (GridEvent d)
    {   if (!isLoggedIn () || d.getRow () < 1) return;
        String mySess = String.valueOf (wapi.getSessionHandle ());
        String selSess = getSelectedUserHandle ();
        // The session handle is compared as a string with column 0 of the selected row, so the
        // console cannot disconnect its own session.
        dissMenu.getItem (0).setEnabled (!mySess.equals (selSess)); // disable me
        dissMenu.show (userGrid, d.getX (), d.getY ());
    }

}; // end class SelectGridListener

/******************
/** starts the thread that periodically refreshes the stats <br>
 ****/
void startRefreshThread ()
{
    refreshThread = new CRefreshThread (this,refreshFreq);
    refreshThread.start ();
}

/******************
/** ask the user for a refresh frequency
 (refreshFreq - in seconds) which is set to never if 0 is supplied. <br>
 ****/
void setRefreshFreq ()
{
    long seconds = NumberChooserDialog.Execute
        (appFrame,
         ServerConsoleResource.getStr ("NCD_TITLE"),
         ServerConsoleResource.getStr ("NCD_HINT"),
         String.valueOf (refreshThread.getRefreshFreq ()/1000));
    // A result of -1 leaves the current frequency unchanged.
    if (seconds != -1)
    {
        // The dialog works in seconds and the thread in milliseconds, e.g. 30 becomes 30000. A
        // value of 0 turns refreshing off.
        refreshFreq = seconds * 1000;
        refreshThread.setRefreshFreq (refreshFreq);
    }
}

/******************
/** periodically refresh the stats <br>
 ****/
public static class CRefreshThread extends Thread
{
    final ServerConsole owner;
    long lastFreq; // in milliseconds
    volatile long refreshFreq; // in milliseconds
    public CRefreshThread (ServerConsole co, long fr)
    {
        owner = co;
        refreshFreq = fr; // in milliseconds
        lastFreq = fr;
    }

    public void setRefreshFreq (long fr)
    {   refreshFreq = fr; }

    public long getRefreshFreq () { return refreshFreq; }

    public void run ()
    {   Thread me = Thread.currentThread ();

        // The loop runs only while this object is the owner's current refresh thread. closeWapi
        // nulls the field and startRefreshThread replaces it, and either one makes this thread
        // exit.
        while (me == owner.refreshThread) {
            try {
                // A frequency of 0 or less means never refresh. The thread still polls every 2
                // seconds, so a later non-zero frequency takes effect.
                if (refreshFreq < 1) {
                    Thread.sleep (2000);
                    continue;
                }
                // refresh is synchronized, so calls from this thread and from menu actions run one
                // at a time.
                owner.refresh ();
                // This is the deadline for the next refresh, e.g. now + 60000 ms for the default
                // one-minute rate.
                long lastOp = System.currentTimeMillis ()+refreshFreq;
                // The inner wait compares against this. A change made through setRefreshFreq, e.g.
                // from 600000 to 10000, ends the current wait within about 2 seconds.
                lastFreq = refreshFreq;

                // Short periods are slept in one step, since the 2-second polling steps would
                // stretch them.
                if (refreshFreq < 2000) {
                    Thread.sleep (refreshFreq);
                    continue;
                }
                // wait in short steps so a stop or a new frequency is noticed early
                while (me == owner.refreshThread && lastFreq == refreshFreq &&
                       lastOp > System.currentTimeMillis ()) Thread.sleep (2000);
            }
            catch (InterruptedException e) { }
        }
    }
} // end refresh thread class

/******************
/** refresh the data stored in the application UI <br>
 ****/
synchronized void refresh ()
{
// if we aren't logged in, then just set and appropriate status, clear the fields
        if (!isLoggedIn ()) {
                // When logged out, the menu offers connect, the options are disabled, and stats,
                // user rows and log are emptied. The header row is kept.
                miConnect.setLabel (ServerConsoleResource.getStr ("SC_MENU_CNCT_SVR"));
                mOptions.setEnabled (false);
                clearStats (false,false);
                userGrid.removeRows (userGrid.getRowCount () -1);
                logTA.setText ("");
                return;
        }

        miConnect.setLabel (ServerConsoleResource.getStr ("SC_MENU_DISCNCT_SVR"));
        mOptions.setEnabled (true);
        // Row 0 holds server-wide totals, read by index below. Each later row describes one user
        // and fills the matching grid row.
        String serverStats[][] = wapi.getServerExecutionStats (3);
        tLogins.setText (serverStats[0][0].toString ());
        tRefused.setText (serverStats[0][1].toString ());
        // The server totals do not follow the label order: index 4 is the failed-login count, and
        // 2 and 3 follow below.
        tFailed.setText (serverStats[0][4].toString ());
        tMaxLogins.setText (serverStats[0][2].toString ());
        tMaxUserWait.setText (serverStats[0][3].toString ());
        tDataHits.setText (serverStats[0][5].toString ());
        tNonDataHits.setText (serverStats[0][6].toString ());
        tAvgDataResp.setText (serverStats[0][7].toString ());
        tAvgNonDataResp.setText (serverStats[0][8].toString ());
// if we have fewer rows to show, then remove them and clear them
        int delta = serverStats.length - userGrid.getRowCount ();
        if (delta > 0) userGrid.addRows (delta);
        else if (delta < 0) userGrid.removeRows (-delta);
        if (serverStats.length > 1) {
            try {
                // Stats row i goes to grid row i, and column j goes to grid column j.
                for (int i = 1; i < serverStats.length; i++) {
                        for (int j = 0; j < serverStats[i].length; j++) {
                            userGrid.getCell (i,j).setString (serverStats[i][j]);
                        }
                }
            }
            catch (Exception e) {}
        }
        // The log is fetched from the server only while output is shown.
        if (miShowOutput.getState ()) { logTA.setText (wapi.getServerExecutionLog ()); }
        userGrid.repaint ();
    }

/******************
/** Enable/Disable those buttons tha concord with isLoggedIn state <br>
 ****/
public void setState ()
{
    super.setState ();
    // Only the logged-out state needs a refresh here to reset labels, grid and log.
    if (!isLoggedIn ()) refresh ();
}


/******************
/** clears the stats labels, optionally on the server too, and optionally refreshes. <br>
 ****/
        public void clearStats (boolean doServer, boolean flushGrid)
        {       if (doServer) wapi.serverCommand (CMD_STATS_CLEAR,"");
                tLogins.setText (BLANKS);
                tRefused.setText (BLANKS);
                tFailed.setText (BLANKS);
                tMaxLogins.setText (BLANKS);
                tMaxUserWait.setText (BLANKS);
                tDataHits.setText (BLANKS);
                tNonDataHits.setText (BLANKS);
                tAvgDataResp.setText (BLANKS);
                tAvgNonDataResp.setText (BLANKS);
                // With flushGrid, stats are reloaded at once. Otherwise the labels show BLANKS
                // until the next refresh.
                if (flushGrid) refresh ();
        }

        public void hideOutput ()
        { miShowOutput.setState (false);
                logTA.setVisible (false);
                logTA.setSize (0,0);
                // The log area is not fetched again while hidden, because refresh checks the menu
                // state.
                refresh ();
        }

        public void showOutput ()
        {  miShowOutput.setState (true);
                logTA.setVisible (true);
                refresh ();
        }

        public void clearOutput ()
        {  wapi.serverCommand (CMD_LOG_CLEAR,"");
                logTA.setText ("");
        }

        public void exportOutput ()
        {
                try {
                        Security.enable ().invoke (null,(Security.get ("UniversalFileAccess")));
                }
                catch (Exception e) { }
                FileDialog fd = new FileDialog (appFrame, ServerConsoleResource.getStr ("SC_DLG_SAVEHISTOP"), FileDialog.SAVE);
                // The file name starts as a wildcard pattern with the history-log suffix.
                fd.setFile ("*" + ServerConsoleResource.getStr ("SC_HISTLOG_SUFFIX"));
                fd.show ();
                String dir = fd.getDirectory ();
                if ((fd.getFile () != null) && (dir != null)) {
                    String fileName = fd.getFile ();
                    // The suffix is added only when the name has no dot, e.g. "today" gets it but
                    // "today.txt" does not.
                    if (fileName.indexOf ('.') < 0)
                        fileName += ServerConsoleResource.getStr ("SC_HISTLOG_SUFFIX");
                    File exportFile = new File (dir, fileName);
                    OutputStreamWriter outputStream = null;
                    try {
                        Util.debugOut (exportFile.getAbsolutePath ());
                        outputStream = new OutputStreamWriter
                            (new FileOutputStream (exportFile));
                    }
                    catch (Exception e)
                    {
                        ASDialog.showError (appFrame,
                                         ServerConsoleResource.getStr ("SC_HISTLOG_FILEOPENERROR"),
                                         -1);
                        // A file that cannot be opened stops the export after the error dialog.
                        return;
                    }
                    try {
                        // Writes the log text as currently displayed, using the platform default
                        // encoding.
                        outputStream.write (logTA.getText ());
                        outputStream.close ();
                    }
                    catch (Exception e)
                    {
                        try { outputStream.close (); } catch (Exception ce) { }
                        ASDialog.showError (appFrame,
                                         ServerConsoleResource.getStr ("SC_HISTLOG_FILESAVEERROR"),
                                         -1);
                        return;
                    }
                 }
        }

        public void logOffIdles ()
        {
                if (isLoggedIn ()) {
                        // The chosen entry is sent as text, e.g. "5".
                        String drop = chIdleDisconnect.getSelectedItem ();
                        wapi.serverCommand (CMD_IDLE_DISCONNECT, drop);
                }
                // Refreshes even when logged out, which resets the display.
                refresh ();
        }

        public String getSelectedUserHandle ()
        {
                // The +1 skips the header row. Any selection index below 0 gives null.
                int curRow = userGrid.getSelectedRow () + 1;
                if (curRow > 0) return userGrid.getCell (curRow,0).getString ();
                return null;
        }

        public void logOffSelectedUser ()
        {
                if (isLoggedIn ()) {
                    String handle = getSelectedUserHandle ();
                    // Nothing is sent when no user row is selected.
                    if (handle != null) wapi.serverCommand (CMD_USER_DISCONNECT, handle);
                }
                refresh ();
        }

// ----------------------------------------------
//  proxy status/progress methods for wapi
// ----------------------------------------------
        public void setStatus (String msg)
        {
                // statusPanel stays null until createGUI runs, so status updates that arrive
                // earlier are dropped.
                if (statusPanel != null) statusPanel.setStatus (msg);
        }

        public void setHint (String msg)
        {
                if (statusPanel != null) statusPanel.setHint (msg);
        }

        public void setProgress (int progress)
        {
                if (statusPanel != null) statusPanel.setProgress (progress);

        }

        public void setProgress (double progress)
        {
                if (statusPanel != null) statusPanel.setProgress (progress);
        }

/******************
/** Connect and disconnect from the current host   <br>
 ****/
        public void connectDisconnect ()
        {
                if (isLoggedIn ()) {
                        // Stats are cleared after leaving, and the refresh below then resets the
                        // menus.
                        doExit ();
                        clearStats (false,false);
                }
                else {
                        doLogin (false, null);
                }
                refresh ();
        }

/******************
/** closes the refresh thread and calls the wapi's closeWapi method <br>
 ****/
public void closeWapi ()
{
    // Dropping the reference ends the refresh loop within about 2 seconds, after any refresh in
    // progress finishes.
    refreshThread = null;
    super.closeWapi ();
}

/******************
/** must stop all threads used by THIS object. <br>
 ****/
public void stop ()
{    miConnect.setLabel (ServerConsoleResource.getStr ("SC_MENU_CNCT_SVR"));
     // Leaves without the normal exit path's arguments, then stops and destroys the applet in that
     // order.
     doExit (false);
     super.stop ();
     destroy ();
}

/******************
 /** after a login, this method starts the refresh thread.
  */

 public void postLoginInit ()
 {
     // Each login starts a new thread. Replacing the field makes any earlier thread leave its
     // loop.
     startRefreshThread ();
 }

/******************
/** is the wapi logged in? <br>
 ****/
public boolean isLoggedIn ()
{
    // False whenever no wapi exists yet, as well as when it reports it is logged out.
    return ((wapi != null) && (wapi.isLoggedIn ()));
}

public String doAbout ()
{
        AboutDialog ab = new AboutDialog (appFrame);
        if (ab != null) {
            ResourceFactory rf = WappletResource.getFactory ();
            String versionS = rf.loadString ("ab_VERSION_FMT") + "\n" + rf.loadString ("ab_COPYRIGHT");
            Format formatter = new MessageFormat (versionS);
            // The application name and build number fill the version format's first two arguments.
            String vs[] = { ServerConsoleResource.getStr ("SC_ab_APPNAME"), WiredConst.BUILD_NO };
            // Without a wapi, no server about text is passed.
            ab.setInfo (((wapi == null) ? null : wapi.getAbout ()), formatter.format (vs),
                        rf.loadString ("ab_WARNING"), rf.getImageNow (ab,"about"));
            ab.showScreenCenter ();
        }
        // Always returns an empty string.
        return "";
}

}  // end class ServerConsole

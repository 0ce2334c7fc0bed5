package appsource.wapi;

import java.io.File;
import java.net.URL;

/**
 * Client-side API to the server. Methods returning int report a status code; test it with isError
 * and describe it with errorStr.
 */
public interface Wapi
{
  // constants

  public static final int OK = 0;
  public static final int CANCEL = 1;
  public static final int TIMEOUT = 2;
  public static final int BUSY = 3;
  public static final int CHANGE_PASS = 4;
  public static final int ERROR = 900;

  /**
   * Separator characters used to join values in single strings. ViewGroup.getOwnerName joins owner
   * and group name with VIEW_SEP.
   */
  public static final char STR_SEP = 0x1d;
  public static final char VIEW_SEP = 0x1e;
  public static final char PAGE_SEP = 0x09; 

  // drill direction

  public static final int DRILL_UP = 0;
  public static final int DRILL_DOWN = 1;
  public static final int DRILL_TOTOP = -1;


  // load/save

  /**
   * Read the view and all table data, but don't make it
   * the current view.
   */
  public View viewRead(String name);
  /**
   * The overloads with more arguments name the view, its container and its owning user explicitly.
   */
  public View viewRead(String owner, String group, String name);
  public View viewRead(String owner, String group, String name, int handle);
  
  /**
   * containsDescription also writes the view's description and properties.
   */
  public int viewWrite(View v, boolean containsDescription);

  /**
   * Check if a view exists on the server without loading or reading it.
   */
  public boolean viewExists(String owner, String group, String name);

  // information about the applet and the server 

  public String getAbout();

  /**
   * Returns rows of statistics. The mode argument selects the level of detail.
   */
  String[][] getServerExecutionStats(int mode);

  String getServerExecutionLog();

  /**
   * One method call to handle all non-view specific server calls.
   */
  String serverCommand(int cmd, String msg);

  /**
   * Listens to status changes on the server.
   */
  public void addWapiListener(WapiListener l);

  public void removeWapiListener(WapiListener l);

  public void removeAllWapiListeners();

  // use to listen to login extended info
  public WapiLoginListener addWapiLoginListener(WapiLoginListener l);

  public void removeWapiLoginListener(WapiLoginListener l);

  // errors/cancel

  public boolean isError(int r);

  public String errorStr(int r);

  public String getLastErrorMsg();

  public void cancelRequest();

  /**
   * Indicates whether the server is performing a (non-singular)
   * request.
   */
  public boolean isBusy();

  /** 
   * See if the server is available for new commands.
   */
  public boolean waitForServer(int seconds);
  
  /**
   * Sends a message to all listening dependent wapi view applets on 
   * the page.
   */
  public void sendAppWAPIMessage(Object source, int command, Object msg);

  /**
   * Send a message to all sub-views
   */
  public void sendAppViewMessage(Object source, int command, Object msg);

  // login, context and security

  public boolean isLoggedIn();

  public int login(String user, String pass, String svr, String[] propStrs);

  public int logout();

  /** 
   * Gets the current user if logged in.
   */
  public String getUserId();

  /** 
   * Is the current user a system user?
   */
  public boolean isSystemUser();
  
  /**
   * ViewGroup.getGroupIconURL calls this only with a non-empty name.
   */
  public URL getTempImageURL(String imageName);

  /**
   * Sets the directory URL from which temp image URLs are formed.
   */
  public void setTempImageDirURL(java.net.URL url);


  public File getWorkingDir();

  public void setWorkingDir(File dir);

  // utility stuff

  public int viewClass(String[] viewPropNames, String[] viewPropValues);

  /**
   * Indicates if the view only flag is set.
   */
  public boolean isViewOnly();
  
  /**
   * Sets the view only flag.
   */
  public void setViewOnly(boolean isViewOnly);

  public String[] readOptionStrings(String optionName);
  public int writeOptionStrings(String optionName, String[] optionStrings);

  /**
   * Read many or all of the user settings.
   */
  public int readUserSettings(String[] userSetProps);

  /**
   * Set many or all of the user settings.
   */
  public int writeUserSettings(String[] userSetProps, String[] userSetValues);

  // single setting interface

  public int writeUserSetting(String key, String val);

  public String getUserSetting(String key, String defaultVal);

  public boolean getBoolUserSetting(String key, boolean defaultVal);

  public int getIntUserSetting(String key, int defaultVal);

  public double getDoubleUserSetting(String key, double defaultVal);

  public void setUserSetting(String key, boolean val);
  public void setUserSetting(String key, int val);
  public void setUserSetting(String key, double val);
  public void setUserSetting(String key, String val);

  public void setUserSettings(String[] userSetProps, String[] userSetValues);
  
  /**
   * Both parsers split one string of selected pages, one returning plain strings and one returning
   * view names.
   */
  public String[] parseAsString(String selectedPages);
  
  public String[] parseAsView(String selectedPages);

  // group related

  /**
   * Corporate view groups.
   *
   * @return a list of the groups
   */
  public ViewGroup[] getCorpGroups(boolean refresh);

  /** 
   *<br>arguments</br>
   *  <li>refresh - force reload
   */
  public ViewGroup[] getGroups(boolean refresh);

  /**
   * ViewGroup.getViewList calls this with refresh false and keeps its own cache on top.
   */
  public View[] getViews(String groupName, String ownerUserId, boolean refresh);

  /**
   * ViewGroup.reload copies the result into the group field by field and ignores a null result.
   */
  public ViewGroup getGroupProps(String userId, String groupName);

  /**
   * The second argument is the group's previous name, so a rename can find the stored group.
   */
  public int saveGroupProps(ViewGroup group, String oldGroup);

  public int deleteView(String userId, String groupName, String viewName);

  /**
   * Two forms. One takes a group object and returns success as a boolean; the other takes user and
   * name and returns a status code.
   */
  public boolean deleteGroup(ViewGroup g);
  public int deleteGroup(String userId, String groupName);

  // DatabaseConnection methods

  public DBConnection[] getDatabaseConnections(boolean refresh);

  public int disconnectDB(String dConName);

  // Calc methods

  public String[] getCalcScripts();

  public int runCalc(String s);

  // View methods

  public int saveView(boolean remote, boolean doOverwrite, View saveView);

  /**
   * Save the properties such as the view type and shared.
   * 
   * @param saveView the view to save
   */
  public int saveViewProps(View saveView, String newViewName);

  public int newView(String viewType);
  public int newView(String viewType, int mode, boolean async, int appBehavior);

  public View getCurrentView();

  /**
   * Get focus view is in context of the server.
   */
  public View getFocusView();

  /**
   * Set the focus view to a null or the reference.
   */
  public View setFocusView(View v);

  /**
   * Set the focus view.
   */
  public View setFocusView(String owner, String group, String name);

  public int loadView(View v);

  public int loadView(String name);

  public int loadView(String owner, String group, String name);

  public int loadView(String name, int parentHandle, boolean setFocus, boolean readOnly);

  public int loadView(String owner, String group, String name, int parentHandle, boolean setFocus, boolean readOnly);

  /**
   * Clone this view.
   */
  public View cloneView(View v, int mode);

  

  public View getLoadedView(int idx);

  public int loadForm(View aForm);

  public int loadForm(String owner, String group, String name);

  /**
   * The two-argument form names the view to show in place of the removed one.
   */
  public int removeView(View removeView, View newView);
  public int removeView(View v);

  public int removeAllViews();

  public int swapDimensions(String d1, String d2);

  public int moveDimensions(String d1, String d2);

  /**
   * Back one view.
   */
  public int backOne();

  /**
   * drillMember takes a member, a dimension reference and a drill operation. Use the DRILL_
   * constants for directions where they apply.
   */
  public int drillMember(String tag, String refDim, int drillOp);

  public int setSorting(SortData sortData);

  public SortData getSorting();
  /**
   * Request to have a client side traffic light definition.
   */
  public int setTrafficLightDef(TrafficLightData lightDef);

  /**
   * Send cell coordinates.
   */
  public int drillCell(int row, int col);

  public TrafficLightData getTrafficLightDef();

  // LRO interface

  public LROdata[] getLROList(int subObjFrom, int atObjNumFrom);

  /**
   * Returns the raw bytes of one stored object, chosen by the two position numbers and its name.
   */
  public byte[] getLROObject(int subObjFrom, int atObjNumFrom, String objName);

  public LROdata[] addLRO(int subObjFrom, int atObjNumFrom, int objType, String objLabel, String imgName, byte[] lroBytes);

  public LROdata[] removeAllLRO(int subObjFrom, int atObjNumFrom);

  public LROdata[] removeLRO(int subObjFrom, int atObjNumFrom, int objType, String objName, String objUser);

  public int lroDrillThrough(int subObjFrom, int atObjNumFrom, String fullObjName);

  public int setPage(int pageNbr);

  // Display interface

  /**
   * Ask for a 'refresh' of the view with a specific
   * width and height.
   */
  public int setDisplaySize(int w, int h);

  public int setDisplayType(int newType);
  public int setDisplayType(int newType, boolean syncCurrent);

  public DatabaseOption[] getBrowserOptions(String viewName, String userId, boolean assigned);

  public DatabaseOption[] getDatabaseOptions(String viewName, String userId, int atObj, int subObj);

  public int setDatabaseOption(int optionIdx, String optionVal);

  // MDB Interface

  public Dim getDimension(String memberRef);

  public Dim getDimensionFromRef(String dimensionRef);

  public Dim[] getAllDimensions();

  public int setDimension(String dim, String newLocation, String[] selections);

  public int setAllDimensions(Dim[] dims);

  public String[] getMemberNames(String updateDim);

  public String getHierarchy();

  public String[] getAttributes(String atribTypeName, int memberType);
  public String[] getAttributes(String atribTypeName);

  public Member[] getMemberKids(String updateDim, String atMember, int labelMode);

  public Member[] getMemberAncestors(Dim dimRef, String[] labelMems);

  public Member[] searchForMembers(String dimFilter, String memFilter, String textPattern, int matchType, int memberSet, boolean appendSearchList);

  // data request support 
  public int loadData(int mode);
  public URL loadDataAsHTML();
  public int writeData();

  // Event Handling

  public void viewEventOut(View sourceView, int whichEvent);

  public String[] changeLabelMode(String dimFilter, int labelMode, String[] memberNames);  

  public int setSelections(Selection[] sels);

  //
  // general interface
  //

  public void showDocument(java.net.URL doc, String findWhere);
  
  public ExternalInterface getExternal();
  
  public int setServerVariables(String[] command);
  
  /**
   * The synchronous flag chooses whether the call waits for the server's reply.
   */
  public Object sendMoonRequest(boolean synchronous, Object[] cmdSpec);
  
  // session related 
  
  public int cloneSession();
  /**
   * The handle from getSessionHandle can be passed to sessionConnect to attach to that session.
   */
  public int getSessionHandle();
  public int sessionConnect(int sessionHandle, String sessionName);
  public int requestCurrentView();

  //
  // config
  //

  public String[] getServerSettings(String settingsName);
  
  //
  // table
  //

  public String getHTMLTemplate(String viewType);

  /**
   * Returns one byte array per requested image name.
   */
  public byte[][] getImages(String[] name);

  // db connection
  
  public void dbLogin(String svrName, String dbName, String dbUserId, String dbPassword, String dbClass);
}

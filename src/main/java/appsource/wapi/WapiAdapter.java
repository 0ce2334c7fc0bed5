/*
 * Wraps another Wapi and passes each interface call straight to it. Every method calls the same
 * method on the wrapped object with its arguments in the same order and returns that result
 * unchanged, with no checks, caching or state of its own. The target sits in a protected field, so
 * a subclass can override single methods and still reach the wrapped instance. setWapi swaps the
 * target, so all later calls go to the new one. Many parameter names here differ from the
 * interface's; only position matters when forwarding.
 */
package appsource.wapi;

import java.io.File;
import java.net.URL;

/**
 * Delegates every call to a wrapped Wapi.
 */
public class WapiAdapter implements Wapi
{
  protected Wapi wapi;
  
  /**
   * The argument is stored as given, with no null check, so a null target fails with
   * NullPointerException only at the first forwarded call.
   */
  public WapiAdapter(Wapi wapi)
  {
    this.wapi = wapi;
  }
  
  public Wapi getWapi() 
  {
    return wapi;
  }
  /**
   * Takes effect from the next forwarded call on.
   */
  public void setWapi(Wapi wapi) 
  {
    this.wapi = wapi;
  }

  public boolean viewExists(String owner, String group, String name)
  {
    return wapi.viewExists(owner, group, name);
  }
  
  // load/save
  public View viewRead(String name)
  {
    return wapi.viewRead(name);
  }

  public View viewRead(String owner, String group, String name)
  {
    return wapi.viewRead(owner, group, name);
  }

  public View viewRead(String owner, String group, String name, int handle)
  {
    return wapi.viewRead(owner, group, name, handle);
  }

  public int viewWrite(View v, boolean containsDescription)
  {
    return wapi.viewWrite(v, containsDescription);
  }
  

  // information about the applet and the server 

  public String getAbout()
  {
    return wapi.getAbout();
  }
  
  /**
   * The interface calls this argument mode; the value is passed through as is.
   */
  public String[][] getServerExecutionStats(int detailStats)
  {
    return wapi.getServerExecutionStats(detailStats);
  }

  
  public String getServerExecutionLog()
  {
    return wapi.getServerExecutionLog();
  }
  
  public String serverCommand(int cmd, String msg)
  {
    return wapi.serverCommand(cmd, msg);
  }
  
  // listeners
  public void addWapiListener(WapiListener l)
  {
    // Listeners are registered on the current target only, so after setWapi they stay with the old
    // object and do not hear the new one.
    wapi.addWapiListener(l);
  }
  
  public void removeWapiListener(WapiListener l)
  {
    wapi.removeWapiListener(l);
  }
  
  public void removeAllWapiListeners()
  {
    wapi.removeAllWapiListeners();
  }
  
  /**
   * Returns whatever the wrapped object returns: the listener that was replaced, which callers can
   * set again to restore it.
   */
  public WapiLoginListener addWapiLoginListener(WapiLoginListener l)
  {
    return wapi.addWapiLoginListener(l);
  }

  public void removeWapiLoginListener(WapiLoginListener l)
  {
    wapi.removeWapiLoginListener(l);
  }

  // return result status
  
  public boolean isError(int retCode)
  {
    return wapi.isError(retCode);
  }

  public String errorStr(int retCode)
  {
    return wapi.errorStr(retCode);
  }

  public String getLastErrorMsg()
  {
    return wapi.getLastErrorMsg();
  }

  // control messages
  
  public void cancelRequest()
  {
    wapi.cancelRequest();
  }

  public boolean isBusy()
  {
    return wapi.isBusy();
  }
  
  public boolean waitForServer(int seconds)
  {
    return wapi.waitForServer(seconds);
  }

  /**
   * Both message methods pass the source, command and payload objects through untouched; which
   * listeners receive them is decided by the wrapped object.
   */
  public void sendAppWAPIMessage(Object src, int command, Object payload)
  {
    wapi.sendAppWAPIMessage(src, command, payload);
  }

  public void sendAppViewMessage(Object src, int command, Object payload)
  {
    wapi.sendAppViewMessage(src, command, payload);
  }

  // login, context and security
  
  public boolean isLoggedIn()
  {
    return wapi.isLoggedIn();
  }

  public int login(String userId, String password, String server, String[] props)
  {
    return wapi.login(userId, password, server, props);
  }

  public int logout()
  {
    return wapi.logout();
  }

  public String getUserId()
  {
    return wapi.getUserId();
  }

  public boolean isSystemUser()
  {
    return wapi.isSystemUser();
  }

  /**
   * When a ViewGroup holds this adapter as its Wapi, its getGroupIconURL ends here for any
   * non-empty icon name.
   */
  public URL getTempImageURL(String imgName)
  {
    return wapi.getTempImageURL(imgName);
  }

  public void setTempImageDirURL(URL url)
  {
    wapi.setTempImageDirURL(url);
  }

  public File getWorkingDir()
  {
    return wapi.getWorkingDir();
  }

  public void setWorkingDir(File val)
  {
    wapi.setWorkingDir(val);
  }

  // utility stuff 
  
  public int viewClass(String[] props, String[] vals)
  {
    return wapi.viewClass(props, vals);
  }

  public String[] readOptionStrings(String header)
  {
    return wapi.readOptionStrings(header);
  }

  public int writeOptionStrings(String header, String[] values)
  {
    return wapi.writeOptionStrings(header, values);
  }
  
  public int readUserSettings(String[] userSettings)
  {
    return wapi.readUserSettings(userSettings);
  }

  public int writeUserSettings(String[] userSetting, String[] userValue)
  {
    return wapi.writeUserSettings(userSetting, userValue);
  }

  public int writeUserSetting(String key, String val)
  {
    return wapi.writeUserSetting(key, val);
  }

  public String getUserSetting(String key, String defaultVal)
  {
    return wapi.getUserSetting(key, defaultVal);
  }

  public boolean getBoolUserSetting(String key, boolean defaultVal)
  {
    return wapi.getBoolUserSetting(key, defaultVal);
  }

  public int getIntUserSetting(String key, int defaultVal)
  {
    return wapi.getIntUserSetting(key, defaultVal);
  }

  public double getDoubleUserSetting(String key, double defaultVal)
  {
    return wapi.getDoubleUserSetting(key, defaultVal);
  }
  
  public boolean isViewOnly()
  {
    return wapi.isViewOnly();
  }
  
  public void setViewOnly(boolean isViewOnly)
  {
    wapi.setViewOnly(isViewOnly);
  }
  
  /**
   * Each typed overload forwards to the same-typed overload of the wrapped object; no conversion
   * to String happens here.
   */
  public void setUserSetting(String propertyName, boolean propertyVal)
  {
    wapi.setUserSetting(propertyName, propertyVal);
  }
    
  public void setUserSetting(String propertyName, int propertyVal)
  {
    wapi.setUserSetting(propertyName, propertyVal);
  }
    
  public void setUserSetting(String propertyName, double propertyVal)
  {
    wapi.setUserSetting(propertyName, propertyVal);
  }
    
  public void setUserSetting(String propertyName, String propertyVal)
  {
    wapi.setUserSetting(propertyName, propertyVal);
  }
    
  public void setUserSettings(String[] userSetProps, String[] userSetValues)
  {
    wapi.setUserSettings(userSetProps, userSetValues);
  }

  public String[] parseAsString(String commaSepMem)
  {
    return wapi.parseAsString(commaSepMem);
  }
    
  public String[] parseAsView(String commaSepMem)
  {
    return wapi.parseAsView(commaSepMem);
  }
    
  // group related
  
  public ViewGroup[] getCorpGroups(boolean reload)
  {
    return wapi.getCorpGroups(reload);
  }

  /**
   * The adapter keeps no group list of its own, so passing false reuses nothing at this level.
   */
  public ViewGroup[] getGroups(boolean reload)
  {
    return wapi.getGroups(reload);
  }

  /**
   * Group name comes before owner id here, the reverse of getGroupProps; ViewGroup.getViewList
   * passes its name, owner and false in this order.
   */
  public View[] getViews(String groupName, String ownerId, boolean reload)
  {
    return wapi.getViews(groupName, ownerId, reload);
  }

  /**
   * Owner id comes first; ViewGroup.reload calls this with its owner and name and copies the
   * result into itself.
   */
  public ViewGroup getGroupProps(String ownerId, String groupName)
  {
    return wapi.getGroupProps(ownerId, groupName);
  }
  
  public int saveGroupProps(ViewGroup g, String oldGroupName)
  {
    return wapi.saveGroupProps(g, oldGroupName);
  }
  
  public int deleteView(String ownerId, String groupName, String viewName)
  {
    return wapi.deleteView(ownerId, groupName, viewName);
  }
  
  /**
   * Two deleteGroup forms exist: this one takes the group object and returns a boolean, the other
   * takes owner id and group name and returns an int status.
   */
  public boolean deleteGroup(ViewGroup g)
  {
    return wapi.deleteGroup(g);
  }
  
  public int deleteGroup(String ownerId, String groupName)
  {
    return wapi.deleteGroup(ownerId, groupName);
  }

  // DatabaseConnection methods

  public DBConnection[] getDatabaseConnections(boolean reload)
  {
    return wapi.getDatabaseConnections(reload);
  }

  public int disconnectDB(String whichDB)
  {
    return wapi.disconnectDB(whichDB);
  }

  public String[] getCalcScripts()
  {
    return wapi.getCalcScripts();
  }
  
  public int runCalc(String script)
  {
    return wapi.runCalc(script);
  }


  // view cache operations
    
  public int saveView(boolean remote, boolean doOverwrite, View saveView)
  {
    return wapi.saveView(remote, doOverwrite, saveView);
  }
   
  public int saveViewProps(View saveView, String objectName)
  {
    return wapi.saveViewProps(saveView, objectName);
  }

  public int newView(String viewType)
  {
    return wapi.newView(viewType);
  }
  
  /**
   * Forwarded by position to the interface's viewType, mode, async and appBehavior parameters.
   */
  public int newView(String viewType, int viewClass, boolean isShared, int resType)
  {
    return wapi.newView(viewType, viewClass, isShared, resType);
  }
    
  public int loadView(View sourceView)
  {
    return wapi.loadView(sourceView);
  }
    
  public int loadView(String name)
  {
    return wapi.loadView(name);
  }
    
  public int loadView(String owner, String group, String name)
  {
    return wapi.loadView(owner, group, name);
  }
     
  public int loadView(String name, int parentHandle, boolean setFocus, boolean readOnly)
  {
    return wapi.loadView(name, parentHandle, setFocus, readOnly);
  }

  /**
   * Each loadView overload forwards to the matching overload of the wrapped object, not to another
   * overload here, so a subclass overriding one form does not change the others.
   */
  public int loadView(String owner, String group, String name, int parentHandle, boolean setFocus, boolean readOnly)
  {
    return wapi.loadView(owner, group, name, parentHandle, setFocus, readOnly);
  }
   
  public View cloneView(View v, int type)
  {
    return wapi.cloneView(v, type);
  }

  
  public View getLoadedView(int index)
  {
    return wapi.getLoadedView(index);
  }

  public int loadForm(View usrView)
  {
    return wapi.loadForm(usrView);
  }

  public int loadForm(String owner, String group, String name)
  {
    return wapi.loadForm(owner, group, name);
  }

  public View getCurrentView()
  {
    return wapi.getCurrentView();
  }
      
  public View getFocusView()
  {
    return wapi.getFocusView();
  }
      
  public View setFocusView(View someView)
  {
    return wapi.setFocusView(someView);
  }

  public View setFocusView(String owner, String group, String name)
  {
    return wapi.setFocusView(owner, group, name);
  }
  
  public int removeAllViews()
  {
    return wapi.removeAllViews();
  }
        
  public int removeView(View removeView, View newView)
  {
    return wapi.removeView(removeView, newView);
  }

  public int removeView(View removeView)
  {
    return wapi.removeView(removeView);
  }

  // view actions [dim swap]
  
  public int swapDimensions(String dim1, String dim2)
  {
    return wapi.swapDimensions(dim1, dim2);
  }
  
  public int moveDimensions(String dim1, String dim2)
  {
    return wapi.moveDimensions(dim1, dim2);
  }
  
  public int backOne()
  {
    return wapi.backOne();
  }
  
  /**
   * drillOp is not range-checked here; DRILL_UP 0, DRILL_DOWN 1 and DRILL_TOTOP -1 all pass
   * through as given, as does any other int.
   */
  public int drillMember(String tag, String refDim, int drillOp)
  {
    return wapi.drillMember(tag, refDim, drillOp);
  }
    
  public int drillCell(int row, int col)
  {
    return wapi.drillCell(row, col);
  }

  public int setSorting(SortData newSort)
  {
    return wapi.setSorting(newSort);
  }

  public SortData getSorting()
  {
    return wapi.getSorting();
  }

  
  public int setTrafficLightDef(TrafficLightData trafficLightDef)
  {
    return wapi.setTrafficLightDef(trafficLightDef);
  }
  
  public TrafficLightData getTrafficLightDef()
  {
    return wapi.getTrafficLightDef();
  }
  
  /**
   * idx1 and idx2 fill the interface's subObjFrom and atObjNumFrom slots; the other LRO methods
   * below use the same first two positions.
   */
  public LROdata[] getLROList(int idx1, int idx2)
  {
    return wapi.getLROList(idx1, idx2);
  }
  
  public byte[] getLROObject(int idx, int idx2, String objName)
  {
    return wapi.getLROObject(idx, idx2, objName);
  }
  
  /**
   * Forwarded by position as subObjFrom, atObjNumFrom, objType, objLabel, imgName and lroBytes, so
   * idx2 carries the label and objName the image name. The byte array reference goes through as
   * is.
   */
  public LROdata[] addLRO(int attach, int as, int idx, String idx2, String objName, byte[] objBytes)
  {
    return wapi.addLRO(attach, as, idx, idx2, objName, objBytes);
  }

  public LROdata[] removeAllLRO(int attach, int as)
  {
    return wapi.removeAllLRO(attach, as);
  }
  
  /**
   * By position these fill subObjFrom, atObjNumFrom, objType, objName and objUser.
   */
  public LROdata[] removeLRO(int attach, int as, int idx, String objName, String objUnc)
  {
    return wapi.removeLRO(attach, as, idx, objName, objUnc);
  }
  
  public int lroDrillThrough(int attach, int as, String wap)
  {
    return wapi.lroDrillThrough(attach,as, wap);
  }

  
  public int setPage(int page)
  {
    return wapi.setPage(page);
  }

  // Display management

  public int setDisplaySize(int width, int height)
  {
    return wapi.setDisplaySize(width, height);
  }
  
  public int setDisplayType(int type)
  {
    return wapi.setDisplayType(type);
  }

  /**
   * The second argument fills the interface's syncCurrent slot.
   */
  public int setDisplayType(int type, boolean resetPLabel)
  {
    return wapi.setDisplayType(type, resetPLabel);
  }
  
  /**
   * Forwarded by position as viewName, userId and assigned.
   */
  public DatabaseOption[] getBrowserOptions(String probOptions, String probUsers, boolean scrollPage)
  {
    return wapi.getBrowserOptions(probOptions, probUsers, scrollPage);
  }
    
  /**
   * Forwarded by position as viewName, userId, atObj and subObj, so refNbr is atObj and optionRef
   * is subObj.
   */
  public DatabaseOption[] getDatabaseOptions(String optionType, String optionState, int refNbr, int optionRef)
  {
    return wapi.getDatabaseOptions(optionType, optionState, refNbr, optionRef);
  }
  
  public int setDatabaseOption(int optionRef, String optionState)
  {
    return wapi.setDatabaseOption(optionRef, optionState);
  }
 
 
  // MDB Interface
  
  public Dim getDimension(String dimRef)
  {
    return wapi.getDimension(dimRef);
  }
  
  public Dim getDimensionFromRef(String dimRef)
  {
    return wapi.getDimensionFromRef(dimRef);
  }  
  
  public Dim[] getAllDimensions()
  {
    return wapi.getAllDimensions();
  }
  
  public int setDimension(String dim, String newLocation, String[] selections)
  {
    return wapi.setDimension(dim, newLocation, selections);
  }

  public int setAllDimensions(Dim[] newDims)
  {
    return wapi.setAllDimensions(newDims);
  }
  
  public String[] getMemberNames(String dimRef)
  {
    return wapi.getMemberNames(dimRef);
  }
  
  public String getHierarchy()
  {
    return wapi.getHierarchy();
  }

  public String[] getAttributes(String attribTypeName, int memberType)
  {
    return wapi.getAttributes(attribTypeName, memberType);
  }

  public String[] getAttributes(String attribTypeName)
  {
    return wapi.getAttributes(attribTypeName);
  }
  
  public Member[] getMemberKids(String updateDim, String atMember, int labelMode)
  {
    return wapi.getMemberKids(updateDim, atMember, labelMode);
  }
  
  public Member[] getMemberAncestors(Dim dim, String[] members)
  {
    return wapi.getMemberAncestors(dim, members);
  }
  
  /**
   * By position these fill dimFilter, memFilter, textPattern, matchType, memberSet and
   * appendSearchList; the last flag is named refresh here.
   */
  public Member[] searchForMembers(String dim, String child, String memberPattern, int mdbMode, int mode, boolean refresh)
  {
    return wapi.searchForMembers(dim, child, memberPattern, mdbMode, mode, refresh);
  }
  
  public int loadData(int mode)
  {
    return wapi.loadData(mode);
  }
  
  public URL loadDataAsHTML()
  {
    return wapi.loadDataAsHTML();
  }
  
  public int writeData()
  {
    return wapi.writeData();
  }

  /**
   * No status comes back from this call, unlike most view operations, which return an int.
   */
  public void viewEventOut(View sourceView, int whichEvent) {
    wapi.viewEventOut(sourceView, whichEvent);
  }
  
  public String[] changeLabelMode(String dimName, int labelMode, String[] members)
  {
    return wapi.changeLabelMode(dimName, labelMode, members);
  }
  
  public int setSelections(Selection[] sel)
  {
    return wapi.setSelections(sel);
  }
  
  public void showDocument(URL url, String target)
  {
    wapi.showDocument(url, target);
  }

  public ExternalInterface getExternal()
  {
    return wapi.getExternal();
  }

  public int setServerVariables(String[] cmd)
  {
    return wapi.setServerVariables(cmd);
  }

  /**
   * Both the command array and the result pass through as Object, with no cast or check here.
   */
  public Object sendMoonRequest(boolean synchronous, Object[] moonCommand)
  {
    return wapi.sendMoonRequest(synchronous, moonCommand);
  }
  
  public int cloneSession()
  {
    return wapi.cloneSession();
  }

  public int getSessionHandle()
  {
    return wapi.getSessionHandle();
  }
  
  /**
   * The arguments fill the interface's sessionHandle and sessionName slots.
   */
  public int sessionConnect(int handle, String str)
  {
    return wapi.sessionConnect(handle, str);
  }

  public int requestCurrentView() {
    return wapi.requestCurrentView();
  }
  
  //
  // config
  //
  
  public String[] getServerSettings(String optionalProperty)
  {
    return wapi.getServerSettings(optionalProperty);
  }
   
  //
  // table
  //
  
  public String getHTMLTemplate(String gridType)
  {
    return wapi.getHTMLTemplate(gridType);
  }
  
  /**
   * The parameter named imgIdx fills the interface's name array slot.
   */
  public byte[][] getImages(String[] imgIdx)
  {
    return wapi.getImages(imgIdx);
  }

  // db connection
  
  public void dbLogin(String svrName, String dbName, String dbUserId, String dbPassword, String dbProps)
  {
    // The last argument fills the interface's dbClass slot; the password is forwarded as given and
    // not kept by the adapter.
    wapi.dbLogin(svrName, dbName, dbUserId, dbPassword, dbProps);
  }
}

/*
 * Implements the client side of a request/reply protocol, with request bytes built by JapiString
 * and sent over a StringBufferTransport. Public methods encode a command code and its parameters,
 * then send it either synchronously, polling every 500 ms until the reply is handled, or
 * asynchronously, queueing in commandQ when a request is already outstanding. Replies arrive
 * through ioStatus, which passes them to processCommand; its handlers fill shared tmp* slots,
 * update the view manager, or adjust connection state. Login needs a fixed order: connect, receive
 * an OK reply that fixes the protocol version, exchange key halves with CN, then send LI. Only one
 * request is outstanding at a time, guarded by sendIsWaiting under sendSync.
 */
package appsource.wapi.japi;

import appsource.util.Util;
import appsource.wapi.DBConnection;
import appsource.wapi.DatabaseOption;
import appsource.wapi.Dim;
import appsource.wapi.ExternalInterface;
import appsource.wapi.LROdata;
import appsource.wapi.Member;
import appsource.wapi.Selection;
import appsource.wapi.SortData;
import appsource.wapi.TrafficLightData;
import appsource.wapi.View;
import appsource.wapi.ViewData;
import appsource.wapi.ViewGroup;
import appsource.wapi.Wapi;
import appsource.wapi.WapiBase;
import appsource.wapi.WapiListener;
import appsource.wapi.WapiResource;
import appsource.wapi.io.IoEvent;
import appsource.wapi.io.IoEventListener;
import appsource.wapi.io.StringBufferTransport;

import java.io.PrintWriter;
import java.net.URL;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

public class JapiProtocol extends WapiBase implements IoEventListener, Wapi
{
  /**
   * Status texts shown by ioStatus. They are reloaded from resources by every constructor call
   * and, being static, are shared by all instances.
   */
  private static String SENDING, PROCESSING, TRANSFER;

  /**
   * Negotiated protocol version: 0 until doOk picks one, and sent as the first CN parameter by
   * sendConnect.
   */
  private int serverVersion = 0;
  /**
   * Static, set through setDefaultServerVer. When it is positive and the server offers it in its
   * OK reply, doOk chooses it ahead of versionSupport.
   */
  private static int forceServerVer = 0;
  /**
   * Versions this client accepts. doOk matches them against the server's list, and the constructor
   * joins them into clientVerSupport.
   */
  private static final int versionSupport[] = { 0x1F5, 0x1F6 };
  /**
   * Space-prefixed decimal list such as " 501 502", built once in the constructor and shown by
   * getAbout and in the version-mismatch error.
   */
  private String clientVerSupport;
  /**
   * Space-prefixed list of the versions the server offered in its last OK reply.
   */
  private String serverVerSupport = "";
  /**
   * Cached AB reply text. While it is null, getAbout requests it again if logged in.
   * clearConnectInfo resets it on every disconnect.
   */
  private String aboutServer = null;

  private StringBufferTransport transport;


  /**
   * Whether sendConnect generates key bytes. doOk sets it from the server's first OK value and
   * clearConnectInfo resets it to false.
   */
  private boolean cryptSet = true; 
  /**
   * Twenty-byte key. sendConnect fills the even indices, doConnect fills the odd ones from the CN
   * reply, and then the key is handed to the transport.
   */
  private byte[] cryptKey;

  private PrintWriter japiLog;  

  /**
   * Set only by connectStat, after the CN reply or on disconnect. isConnected reports it, which
   * can differ from transport.isConnected.
   */
  private boolean talking;
  private boolean loggedIn;

  /**
   * Bytes of the most recently sent request. resendJapiCommand queues them again behind a login
   * response so the interrupted request is repeated.
   */
  private byte[] lastRequest;
  /**
   * Credentials of the pending LI request. doLogin copies them into wapiUser only when the server
   * reports success, then clears them.
   */
  private String lastUserIdTry = null;
  private String lastPasswordTry = null;
  /**
   * Keys of the last LI or RE request. doLogin and doUserSet pair them with the values the server
   * returns, then clear them.
   */
  private String lastKeys[];

  /**
   * Reply slots follow one pattern: the request method clears the slot, sends a synchronous
   * command, and returns whatever the matching reply handler stored there. If no matching reply
   * arrives, the cleared value is returned.
   */
  private Object tmpMoonData;

  private View[] tmpViewList;
  private ViewGroup[] tmpGroupList;
  private ViewGroup tmpViewGroup;
  private DBConnection[] tmpConnList;
  private TrafficLightData tmpTLData;
  private SortData tmpSData;
  private LROdata[] tmpLROlist;
  private Wapi tmpWapi = null;
  private DatabaseOption[] lastDbOptions;

  private Dim tmpDim;      
  private Dim tmpDims[];   
  private Member tmpMems[];
  private String tmpMemberNames[];
  private String tmpAttributes[];
  private String tmpGKDim;
  private Vector tmpServerStatVec;
  private String tmpServerLog;
  private String tmpLabels[];
  private String tmpCalcs[];
  private String tmpOptions[];
  private String tmpURL;
  private String curHierarchy;
  private byte[] tmpStream;
  private View tmpCloneView;
  private View tmpView;
  private boolean tmpViewExists;
  private String tmpHTMLTemplate;
  private byte[][] tmpImages;
  private String tmpServerSettings[];  
  private int tmpCloneSession;


  /**
   * True while a request is outstanding. It is read and written only under sendSync, and isBusy
   * reports it.
   */
  private boolean sendIsWaiting;
  /**
   * True while commandQ holds a login response queued by resendJapiCommand ahead of the request
   * that triggered it.
   */
  private boolean resendLastRequest;
  /**
   * Snapshot taken at the start of each ioStatus call. It lets the resend flag survive the event
   * that queued the resend and be cleared by the next finished reply.
   */
  private boolean resendAck;
  /**
   * Set to 2 when a request claims the slot. It is replaced by the reply handler's result or by
   * Wapi.ERROR on I/O failure, and synchronous callers return it.
   */
  private int sendResult;
  /**
   * Lock for sendIsWaiting and commandQ. The cancel flag uses this object's monitor instead.
   */
  private Object sendSync;
  private boolean cancelRequest;


  /**
   * Count of OK replies seen. login resets it and polls until it reaches 1 before sending CN.
   */
  private int gotOK;          


  private static boolean debugJapi = false;


  /**
   * -1 until a UA reply arrives. isSystemUser treats only the value 1 as true.
   */
  private int sysUser = -1;



  /**
   * Queue of byte[] requests. Busy asynchronous sends append to it, resendJapiCommand pushes to
   * its front, and resetSendWaiting pops its head after each finished reply.
   */
  private Vector commandQ;

/**
 * The sender-side fields are set after setTransport, which already logs out and clears connection
 * state through clearConnectInfo.
 */
public JapiProtocol(StringBufferTransport transport, ExternalInterface externif)
{
  super(externif);

  SENDING = WapiResource.getStr("jp_SENDING");
  PROCESSING = WapiResource.getStr("jp_PROCESSING");
  TRANSFER = WapiResource.getStr("jp_TRANSFER");

  commandQ = new Vector();

  setTransport(transport);

  clearConnectInfo();
  serverVersion = 0;

  debugJapi = false;

  sendSync = new Object();
  sendIsWaiting = false;
  resendLastRequest = false;
  japiLog = null;

  lastRequest = null;
  cancelRequest = false;
  lastDbOptions = new DatabaseOption[0];

  StringBuffer strB = new StringBuffer();

  // Each supported version is appended in decimal with a leading space, so the array of two values
  // yields " 501 502".
  for(int i = 0; i < versionSupport.length; i++)
    strB.append(" " + versionSupport[i]); 
  clientVerSupport = strB.toString();

} 

/**
 * Static, so it affects every instance, and it only takes effect at the next OK reply handled by
 * doOk.
 */
public void setDefaultServerVer(int serverVer)
{
  forceServerVer = serverVer; 
} 

/**
 * logout first disconnects any current transport and clears login state. The new transport then
 * reports its events to ioStatus and frames messages with JapiString's delimiters.
 */
public void setTransport(StringBufferTransport transport)
{
  logout();

  this.transport = transport;
  if(transport != null)
  {
    transport.addIoListener(this);
    transport.setDelims(JapiString.X_, JapiString._X, JapiString._S_, JapiString.STRM, JapiString._E_);
  }
} 

public StringBufferTransport getTransport()
{
  return transport;
}

public void setJapiLog(PrintWriter japiLog)
{
  this.japiLog = japiLog;
}

/**
 * Formats the vector through CommandParam's toString, the same wrapper ioStatus uses for incoming
 * replies.
 */
public String printStrings(Vector cmdStrings)
{ 

  return (new CommandParam(cmdStrings)).toString();
}

/**
 * The AB request is sent at most once per login because aboutServer stays cached until
 * clearConnectInfo. The text always includes the negotiated and supported versions, plus transport
 * details when a transport is set.
 */
public String getAbout()
{
String retStr;

  if(aboutServer == null && isLoggedIn())
    sendCommand(true, "AB");

  retStr = "\n";
  retStr += WapiResource.getStr("jp_ABOUTSERVER");
  retStr += "\n";

  if(aboutServer != null)
    { retStr += aboutServer; retStr += "\n"; } 

  retStr += WapiResource.getStr("jp_WAPIVER");
  retStr += serverVersion;


  retStr += "\n";
  retStr += WapiResource.getStr("jp_SUPPORTED");
  retStr += clientVerSupport;
  retStr += "\n\n";


  if(transport != null)
    {retStr += transport.getAbout();retStr += "\n";}

return retStr;
}





/**
 * The ES reply is handled by doServerExecutionStats, which resets the vector and processes nested
 * SE and UE commands, each appending one String[] row. This method copies those rows into a jagged
 * array, which is empty if no reply arrives.
 */
public String[][] getServerExecutionStats(int option)
{
String[][] strA2;

  tmpServerStatVec = new Vector();
  sendCommand(true, "ES", String.valueOf(option));

  strA2 = new String[tmpServerStatVec.size()][];

  for(int i = 0; i < tmpServerStatVec.size(); i++)
    strA2[i] = (String[])tmpServerStatVec.elementAt(i);

return strA2;
}





public String getServerExecutionLog()
{
  return getServerExecutionLog(0, true, true, true);
}

/**
 * The three hide flags are inverted before sending, so the server receives show flags: passing all
 * true sends CS 8 false false false. doServerExecutionLog joins every reply value into
 * tmpServerLog.
 */
public String getServerExecutionLog(int option, boolean hideHour, boolean hideCall, boolean hideFile)
{
  tmpServerLog = new String();

  JapiString japiStr;

  japiStr = new JapiString("CS").add("8");
  japiStr.add(!hideHour).add(!hideCall).add(!hideFile);

  sendJapiCommand(true, japiStr.end());

return tmpServerLog;
}

/**
 * Uses the same CS reply path as getServerExecutionLog, so the returned text is the concatenated
 * reply values, or empty if none arrived.
 */
public String serverCommand(int code, String fileName)
{
  tmpServerLog = new String();

  sendCommand(true, "CS", String.valueOf(code), fileName);

return tmpServerLog;
}

/**
 * The SS reply handler fills the array with every remaining reply value. Without a reply an empty
 * array is returned.
 */
public String[] getServerSettings(String alsoSendThisKey)
{
  tmpServerSettings = new String[0];
  sendCommand(true, "SS", alsoSendThisKey);

return tmpServerSettings;
}




/**
 * A nested tmpWapi is cancelled first. The flag set afterwards is seen by the polling loops in
 * login and sendJapiCommand within one 500 ms sleep.
 */
public void cancelRequest()
{
  if(tmpWapi != null) 
    tmpWapi.cancelRequest();

  setCancelRequest(true);
}

public boolean isBusy()
{
  boolean isWaiting;
  synchronized(sendSync)
  {
    isWaiting = sendIsWaiting;
  }
  return isWaiting;
}

public boolean isLoggedIn()
{
  return loggedIn; 
}

public int sessionConnect(int handle, String defaultReply)
{
  return login(defaultReply, "", "", null, handle);
}

public int login(String user, String pwd, String info, String[] userSet)
{
  return login(user, pwd, info, userSet, 0);
}

/**
 * Connects, waits for the server's OK reply, negotiates encryption with sendConnect, then either
 * marks a resumed session valid or sends LI. It returns 0, Wapi.BUSY, Wapi.CANCEL, Wapi.ERROR, or
 * a code produced by a reply handler.
 */
public int login(String user, String pwd, String info, String[] userSet, int sessionHandle)
{
int sendRet = 0;

  if(transport == null)
  {
    lastErrorMsg = WapiResource.getStr("jp_TRANSPORTERROR");
    return Wapi.ERROR;
  }

  // The busy check must come before logout so that a request in progress is reported as BUSY
  // instead of having its connection dropped.
  if(isBusy())
    return Wapi.BUSY;
  logout(); 

  // The send slot is claimed around the connect so that the IO_CONNECTED event, which finishes a
  // command in ioStatus, releases it and ends the wait below.
  if(setSendWaiting() == false)
    return Wapi.BUSY;


  gotOK = 0;
    
  // A nonzero handle resumes an existing session on the transport instead of opening a new
  // connection.
  if(sessionHandle != 0)
  {
    if(!transport.connect(sessionHandle, true))
    {
      clearSendWaiting();
      return Wapi.ERROR;
    }
  }
  else if(!transport.connect())
  {
    clearSendWaiting();
    return Wapi.ERROR; 
  }

  // The loop ends when the transport connects, or when ioStatus finished a command on a connect,
  // disconnect or error event and released the slot, or on cancel.
  while(!transport.isConnected() && isBusy() && getCancelRequest() == false)
  {
    try{Thread.sleep(500);}catch(Exception e){}
  }
  // Releases the slot claimed above so that the synchronous CN and LI sends can claim it.
  resetSendWaiting();

  if(getCancelRequest())
  {
    logout();
    return Wapi.CANCEL;
  }
  else if(!transport.isConnected())
    return sendResult;


  
  // The server sends its OK reply without being asked. processCommand counts it in gotOK, and
  // doOk's result, such as 1002 on a version mismatch, lands in sendResult.
  while(gotOK < 1 && getCancelRequest() == false && transport.isConnected()) 
  {
    try{Thread.sleep(500);}catch(Exception e){}
  }

  if(sendResult != 0)
  {
    logout();
    return sendResult;
  }


  // The CN reply fills the odd key bytes and marks the connection as talking through doConnect.
  if((sendRet = sendConnect()) != 0)
  {
    logout();
    errorOut("The connect failed", sendRet);
    return sendRet;
  }



  // A resumed session sends no LI. wapiUser is marked valid with the given values, which for
  // sessionConnect are defaultReply and an empty password.
  if(sessionHandle != 0)
  { 
    wapiUser.setValid(true);
    wapiUser.setUserId(user);
    wapiUser.setPassword(pwd);

    loginStat(true); 
    return 0;
  }
  else
  {
    // These are kept so that doLogin can commit them only when the LI reply reports success, and
    // so that the returned settings can be paired with userSet.
    lastUserIdTry = user;
    lastPasswordTry = pwd;
    lastKeys = userSet;

    JapiString japiStr = new JapiString("LI");
    japiStr.add(user).add(pwd).add(info).add(userSet);

    // doLogin returns 4 when the reply's first boolean is true. Any nonzero result drops the
    // connection and is returned.
    sendRet = sendJapiCommand(true, japiStr.end());
    if(sendRet != 0)
    {
      transport.disconnect();
      return sendRet;
    }
  }

return 0; 
}

/**
 * Sends CN with the version, the even key bytes as hex (or "0" without encryption), a fixed "0",
 * locale language and country, transport encoding, and the default locale's decimal and grouping
 * separators. The currency symbol is passed to end.
 */
protected int sendConnect()
{
  StringBuffer strB = new StringBuffer();

  if(cryptSet)
  {
    // Even key bytes are chosen here, odd ones arrive from the server in doConnect.
    Random rand = new SecureRandom();
    cryptKey = new byte[20];
    // Ten random bytes go to indices 0, 2 through 18. Each is written as two lowercase hex digits,
    // with padding, so the string is always 20 characters; for example 10 becomes "0a".
    for (int i = 0; i < 20; i += 2)
    {
      int rnd = rand.nextInt();
      char c = (char)(rnd & 0xFF);
      if(c < 0)
        c += 256;

      cryptKey[i] = (byte)c;

      String numStr = Integer.toHexString(c);
      if(numStr.length() == 1)
        strB.append("0");
      strB.append(numStr);
    }
  }
  else
    strB.append("0");






  // If the default number format is not a DecimalFormat or fails, the separators and currency
  // string stay empty and CN is still sent.
  DecimalFormat defaultFormat;
  String decimalSep = "";
  String groupSep = "";
  String currencyStr = "";
  try
  {
    defaultFormat = (DecimalFormat)NumberFormat.getCurrencyInstance();
    DecimalFormatSymbols symbols = defaultFormat.getDecimalFormatSymbols();
    decimalSep = String.valueOf(symbols.getDecimalSeparator());
    groupSep = String.valueOf(symbols.getGroupingSeparator());
    // Formatting zero without fractions or grouping, then removing zero digits, leaves only the
    // currency text; in a US locale "$0" becomes "$".
    defaultFormat.setMaximumFractionDigits(0);
    defaultFormat.setDecimalSeparatorAlwaysShown(false);
    defaultFormat.setGroupingUsed(false); 
    char zeroStr = symbols.getZeroDigit();
    char[] zeroNum = defaultFormat.format(0).toCharArray();
    StringBuffer symStr = new StringBuffer();
    for(int i = 0; i < zeroNum.length; i++)
      if(zeroNum[i] != zeroStr)
        symStr.append(zeroNum[i]);
    currencyStr = symStr.toString();
  }
  catch(Exception ex)
  {
    System.err.println("Error getting DecimalFormat: " + ex.getMessage());
  }
  JapiString japiStr = new JapiString("CN")
                  .add(Integer.toString(serverVersion))
                  .add(strB.toString())
                  .add("0")  
                  .add(Locale.getDefault().getLanguage())
                  .add(Locale.getDefault().getCountry()) 
                  .add(transport.getEncoding())
  				  .add(decimalSep)
				  .add(groupSep);



return sendJapiCommand(true, japiStr.end(currencyStr));
} 

/**
 * Returns 0 only when the transport reports the connection closed. A null transport or an
 * exception from disconnect returns Wapi.ERROR, and in the exception case the connection info is
 * not cleared.
 */
public int logout()
{
  if(transport != null)
    try 
    {
      boolean closed = transport.disconnect();
      clearConnectInfo();
      return closed ? 0 : Wapi.ERROR;
    } 
    catch(Exception e)
    {
      System.err.println("Exception: unable to close Socket\n" + e.getMessage());
      lastErrorMsg = new String(e.getMessage());
    }

return Wapi.ERROR;
}

public int setServerVariables(String varSubVals[])
{
return sendJapiCommand(true, new JapiString("WV").add(varSubVals).end());
}


/**
 * Sends VC with the combined count, then each name followed by a kind flag. For example main {a}
 * and favorites {b, c} send 3, a, 1, b, 2, c, 2. Null arrays count as empty.
 */
public int viewClass(String[] mainViewnames, String[] favoriteViews)
{
int mainVLen, faveVLen, cnt;
JapiString japiStr;

  mainVLen = 0;
  faveVLen = 0;
  if(mainViewnames != null)
    mainVLen = mainViewnames.length; 
  if(favoriteViews != null)
  faveVLen = favoriteViews.length; 

  cnt = mainVLen+faveVLen; 
  japiStr =  new JapiString("VC").add(String.valueOf(cnt));

  if(mainViewnames != null)
    for(int i = 0; i < mainViewnames.length; i++)
      japiStr.add(mainViewnames[i]).add("1");
  if(favoriteViews != null)
    for(int i = 0; i < favoriteViews.length; i++)
      japiStr.add(favoriteViews[i]).add("2");

return sendJapiCommand(true, japiStr.end());
}


/**
 * The keys are remembered so that doUserSet can pair them with the values in the RE reply. It
 * rejects a reply whose value count differs.
 */
public int readUserSettings(String keys[])
{
  if(keys == null || keys.length < 1)
    return Wapi.ERROR; 

  lastKeys = keys;

return sendJapiCommand(true, new JapiString("RE").add(keys).end());
}


/**
 * The DO reply is handled by doDisplayOptions, which also stores the options in the focus view's
 * data. A null name skips the request and returns an empty array.
 */
public String[] readOptionStrings(String sViewName)
{
  tmpOptions = new String[0];


  if(sViewName != null)
    sendJapiCommand(true, (new JapiString("DO").add(sViewName).end()));

return tmpOptions;
}

/**
 * Uses the same DO code as readOptionStrings, with the new options appended after the view name.
 */
public int writeOptionStrings(String sViewName, String newOptions[])
{

  if(sViewName == null)
    return Wapi.ERROR;

return sendJapiCommand(true, (new JapiString("DO").add(sViewName).add(newOptions).end()));
}

/**
 * Keys without a matching value are sent and stored locally as "". For example keys {a, b} with
 * values {x} send WS 2 a x b "". Local settings change before the reply, whatever its result.
 */
public int writeUserSettings(String keys[], String values[])
{
  if(keys == null || keys.length < 1)
    return Wapi.ERROR; 

JapiString japiStr = new JapiString("WS").add(String.valueOf(keys.length));

  for(int i=0; i<keys.length; i++)
  {
    japiStr.add(keys[i]);
    if(values != null && i < values.length)
    {
      japiStr.add(values[i]);
      wapiUser.setUserSetting(keys[i], values[i]);
    }
    else
    {
      japiStr.add(""); 
      wapiUser.setUserSetting(keys[i], ""); 
    }
  }
return sendJapiCommand(true, japiStr.end());
}


public int runCalc(String calName)
{

return sendCommand(true, "RC", calName);
}

/**
 * The LC reply fills tmpCalcs through doCalcScripts. A failed send only logs and returns an empty
 * array.
 */
public String[] getCalcScripts()
{
  tmpCalcs = new String[0];

  if(sendCommand(true, "LC") != 0)
   System.err.println("JAPI ERROR: getCalcScripts");

return tmpCalcs;
}

/**
 * Sends LG with an empty first value and "1", unlike getGroups, which sends "0". doListGroups
 * builds the array from the reply.
 */
public ViewGroup[] getCorpGroups(boolean includeUserBudget)
{
  tmpGroupList = new ViewGroup[0];



  if(sendCommand(true, "LG", "", "1",
      includeUserBudget ? "1" : "0") != 0)
   System.err.println("JAPI ERROR: getCorpGroups");

return tmpGroupList;
}

/**
 * The group list cached in wapiUser is reused unless a reload is forced or nothing is cached.
 * After a reload the cache is replaced even when the request failed and the list is empty.
 */
public ViewGroup[] getGroups(boolean forceRead)
{

  tmpGroupList = wapiUser.getGroupList();         
  if(!forceRead && tmpGroupList != null)
    return tmpGroupList;


  tmpGroupList = new ViewGroup[0];
  if(sendCommand(true, "LG", "", "0", "0") != 0)
    System.err.println("JAPI ERROR: getGroups");

  wapiUser.setGroupList(tmpGroupList);

return tmpGroupList;
}

/**
 * doGroupProps builds the group from the GG reply. Null is returned if no reply arrives.
 */
public ViewGroup getGroupProps(String owner, String group)
{
  tmpViewGroup = null;

  if(sendCommand(true, "GG", owner, group) != 0)
    System.err.println("JAPI ERROR: getGroupShares");

return tmpViewGroup;         
}


public int saveGroupProps(ViewGroup group, String description)
{
  return saveGroupProps(description, group.getOwner(),
           group.getName(), group.isCorpReport(), group.getShareGroups());
}

/**
 * A null share list is sent as "-1", while an empty array is sent through JapiString's list form.
 */
public int saveGroupProps(String description, String oldOwner, String oldName, 
                                  boolean corpReport, String shares[])
{
JapiString japiStr;

  japiStr = new JapiString("SG")
                  .add(description).add(oldOwner).add(oldName)
                  .add(corpReport);

  if(shares == null)
    japiStr.add("-1");
  else
    japiStr.add(shares);
    
return sendJapiCommand(true, japiStr.end());
}


/**
 * The UA request is repeated on every call until a reply sets sysUser, which starts at -1.
 */
public boolean isSystemUser()
{

  if(sysUser < 0) 
    sendCommand(true, "UA");

return sysUser == 1;
}


/**
 * Returns true only when the GX request finishes with result 0.
 */
public boolean deleteGroup(ViewGroup grp)
{
  int ret = deleteGroup(grp.getOwner(), grp.getName());
  
  return ret == 0;
}

public int deleteGroup(String owner, String group)
{
return sendCommand(true, "GX", owner, group);
}


/**
 * Null owner or group skips the request and returns an empty array. Otherwise doListViews fills
 * the list from the DG reply.
 */
public View[] getViews(String owner, String group, boolean includeUserBudget)
{
  tmpViewList = new View[0];

  if(owner != null && group != null)
  {
    if(sendCommand(true, "DG", owner, group, includeUserBudget ? "1" : "0") != 0)
      System.err.println("JAPI ERROR: getViews");
  }
  return tmpViewList;
}

public int deleteView(String owner, String group, String viewName)
{
  return sendCommand(true, "DV", owner, group, viewName); 
}

/**
 * For each non-null selection, sends either 0, dimension, member count and members, or 1,
 * dimension and source view, followed by the count and list of view handles. Null entries are
 * skipped. A null array sends nothing and returns 0.
 */
public int setSelections(Selection[] sl)
{
Selection smLocal;
int vhArray[]; 

JapiString japiStr;

  if(sl != null)
  {
    japiStr =  new JapiString("US");

    for(int i = 0; i < sl.length; i ++)
    {
      smLocal = sl[i];
      if(smLocal != null)
      {
        if(smLocal.isMemberSelect() == true)
        {
          String[] memS = smLocal.getMemberSelects();
          japiStr.add(0).add(smLocal.getDimensionName()).add(memS.length);
          for(int mi = 0; mi < memS.length; mi++)
            japiStr.add(memS[mi]);
        }
        else
          japiStr.add(1).add(smLocal.getDimensionName()).add(smLocal.getSourceView());

        vhArray = smLocal.getViewHandles();
        japiStr.add(vhArray.length);    
        for(int h = 0; h < vhArray.length; h++)
          japiStr.add(vhArray[h]);
      }  
    } 

    return sendJapiCommand(true, japiStr.end());
  }
 
return 0;
}


public DBConnection[] getDatabaseConnections(boolean includeUserBudget)
{
  tmpConnList = new DBConnection[0];

  if(sendCommand(true, "DA", includeUserBudget ? "1" : "0") != 0)
    System.err.println("JAPI ERROR: getDatabaseConnections");

return tmpConnList;
}

public int disconnectDB(String dbName)
{
  return sendCommand(true, "DF", dbName);
}

/**
 * Returns the current focus view without any request when owner, group and name all match. Returns
 * null when the view manager has no such view.
 */
public View setFocusView(String owner, String group, String viewName)
{
View focusView, newView;

  focusView = vMan.getFocusView();
  if(focusView.getViewOwner().equals(owner)
  && focusView.getGroup().equals(group)
  && focusView.getName().equals(viewName))
    return focusView;

  newView = vMan.getView(owner, group, viewName);
  if(newView == null)
    return null;

return setFocusView(newView);
}

/**
 * FV is resent every 500 ms while the slot is busy. Any other result ends the loop, and the
 * returned view is whatever the view manager holds after doFocusView handled the reply.
 */
public View setFocusView(View viewToFocus)
{
View focusView;

  focusView = vMan.getFocusView();
  while(focusView != viewToFocus && viewToFocus != null 
        && sendCommand(true, "FV", String.valueOf(viewToFocus.getViewHandle()), String.valueOf(viewToFocus.getParentHandle()))  == Wapi.BUSY)
    try 
    {
      Thread.currentThread().sleep(500);
      }catch(Exception e){
    }

return vMan.getFocusView();
}

/**
 * Asynchronous because it is called from reply handlers while the slot is still claimed. The
 * request is queued in commandQ and sent by ioStatus once the current reply finishes.
 */
private int setFocusView(int viewHandle, int parentHandle)
{
  return sendCommand(false, "FV", String.valueOf(viewHandle), String.valueOf(parentHandle));
}



/**
 * The sandbox flag comes from the "Sandbox" user setting, false when unset.
 */
public int newView(String viewName)
{
return newView(viewName, 0, getBoolUserSetting("Sandbox", false), 0);
}

/**
 * Sent asynchronously. The NV reply goes through doLoadView, which updates the focus view and its
 * data.
 */
public int newView(String viewName, int viewhandle, boolean sandboxMode, int viewClass)
{
return sendCommand(false, "NV", viewName, String.valueOf(viewhandle), sandboxMode ? "1" : "0", String.valueOf(viewClass));
}


/**
 * Views of the external class are loaded without becoming the focus view. All other views take
 * focus.
 */
public int loadView(View loadView)
{
  if(loadView == null)
    return Wapi.ERROR; 

  if(!loadView.getViewClass().equals(View.EXT_VCLASS))
    return loadView(loadView.getGroupOwner(), loadView.getGroup(),
                    loadView.getName(), loadView.getParentHandle(), 
                    true, false);
  else
    return loadView(loadView.getGroupOwner(), loadView.getGroup(), 
                    loadView.getName(), loadView.getParentHandle(), 
                    false, false);
}

public int loadView(String viewGroupOwner, String viewGroup, String viewName)
{
  return loadView(viewGroupOwner, viewGroup, viewName, 0, true, false);
}

public int loadView(String viewGroupOwner, String viewGroup, String viewName, 
                    int parentHandle, boolean setFocusView, boolean readOnly)
{
  // The qualified name is owner, group and view name joined with Wapi.VIEW_SEP.
  return loadView(viewGroupOwner+Wapi.VIEW_SEP+viewGroup+Wapi.VIEW_SEP+viewName, 
           parentHandle, setFocusView, readOnly);
}

public int loadView(String viewName)
{
  return loadView(viewName, 0, true, false);
}

public int loadView(String viewName, int parentHandle, boolean setFocusView, 
                    boolean readOnly)
{
  // Names without VIEW_SEP are converted by convertColonViewName from WapiBase before sending.
  if(viewName.indexOf(Wapi.VIEW_SEP) < 0)
    viewName = convertColonViewName(viewName);

return sendCommand(false, "LV", viewName,
         String.valueOf(parentHandle), setFocusView ? "1" : "0",
         readOnly ? "1" : "0"); 
}

/**
 * doCloneView replaces tmpCloneView with a copy registered under the new handle, or with null if
 * the server returns handle 0. The original view is returned if no CV reply arrives.
 */
public View cloneView(View viewToClone, int newViewhandle)
{
  tmpCloneView = viewToClone;

  sendCommand(true, "CV", String.valueOf(tmpCloneView.getViewHandle()), String.valueOf(newViewhandle));

return tmpCloneView;
}



public int loadForm(View formView)
{
  if(formView != null)
    return loadForm(formView.getGroupOwner(), formView.getGroup(), formView.getName());
  else 
    return Wapi.ERROR; 
}

/**
 * Sent asynchronously. The LF reply goes to doLoadForm, which fires VIEW_LOADED for the focus
 * view.
 */
public int loadForm(String viewOwner, String group, String formName)
{
return sendCommand(false, "LF",  
     viewOwner+Wapi.VIEW_SEP+group+Wapi.VIEW_SEP+formName);
}

/**
 * Returns false if no VE reply arrives.
 */
public boolean viewExists(String owner, String group, String viewname)
{
  tmpViewExists = false;
  sendCommand(true, "VE", owner, group, viewname); 

return tmpViewExists;
}


/**
 * Owner, group and name are joined with JapiString._S_ here, while the single-name overload swaps
 * each ':' for that separator. doViewRead fills tmpView.
 */
public View viewRead(String owner, String group, String viewname, int handle)
{
  tmpView = null;  
  sendCommand(true, "VR", owner+JapiString._S_+group+JapiString._S_+viewname, String.valueOf(handle)); 

return tmpView;
}

public View viewRead(String owner, String group, String viewname)
{
  tmpView = null;  
  sendCommand(true, "VR", owner+JapiString._S_+group+JapiString._S_+viewname);

return tmpView;
}

public View viewRead(String viewName)
{
  tmpView = null;  
  sendCommand(true, "VR", viewName.replace(':', JapiString._S_));

return tmpView;
}

/**
 * tmpLROlist is reset to null here but to an empty array in addLRO and removeLRO, so only this
 * method returns null when no reply arrives.
 */
public LROdata[] getLROList(int viewHandle, int fromViewHandle) 
{
  tmpLROlist = null;
  sendCommand(true, "OL", String.valueOf(viewHandle), String.valueOf(fromViewHandle));

return tmpLROlist;
}

public LROdata[] addLRO(int viewHandle, int fromViewHandle, int lroClass, String lroName, String lroDescription, byte[] stream)
{
JapiString japiStr;
  
  tmpLROlist = new LROdata[0];
  japiStr = new JapiString("OA");
  japiStr.add(viewHandle).add(fromViewHandle).add(lroClass).add(lroName).add(lroDescription);
  // The stream is attached as a "ZZ" block. The OL, OA and OD replies all go through doLROList.
  japiStr.add("ZZ", stream);
  sendJapiCommand(true, japiStr.end());

return tmpLROlist;
}

/**
 * Class -1 with an empty name and description is sent as the remove-all request.
 */
public LROdata[] removeAllLRO(int viewHandle, int fromViewHandle)
{
  return removeLRO(viewHandle, fromViewHandle, -1, "", "");
}

public LROdata[] removeLRO(int viewHandle, int fromViewHandle, int lroClass, String curLroName, String curLroDescr) 
{
  tmpLROlist = new LROdata[0];
  sendJapiCommand(true, new JapiString("OD").add(viewHandle)
                       .add(fromViewHandle).add(lroClass).add(curLroName)
                       .add(curLroDescr).end());

return tmpLROlist;
}

/**
 * Sent asynchronously. The DL reply is handled by doLoadView like a view load.
 */
public int lroDrillThrough(int viewHandle, int fromViewHandle, String lroName)
{
  return sendCommand(false, "DL", String.valueOf(viewHandle), String.valueOf(fromViewHandle), lroName); 
}

/**
 * doLROObject takes the stream from a nested block of the OO reply. Null is returned when none
 * arrives.
 */
public byte[] getLROObject(int viewHandle, int fromViewHandle, String lroName)
{
  tmpStream = null;
  sendCommand(true, "OO", String.valueOf(viewHandle), String.valueOf(fromViewHandle), lroName); 

return tmpStream;
}


/**
 * With a description the fields go in a fixed order, including placeholder "", 0 and false slots.
 * The attrib3 value and a "VS" stream block always follow. doViewWrite returns Wapi.ERROR unless
 * the reply's first boolean is true.
 */
public int viewWrite(View view, boolean containsDescription)
{
JapiString japiStr;

  japiStr = new JapiString("VW");

  japiStr.add(view.getViewOwner());
  japiStr.add(view.getGroup());
  japiStr.add(view.getName());
  if(containsDescription)
  {
    japiStr.add("");  

    japiStr.add(0);   
    japiStr.add(view.getDescription());
    japiStr.add(view.getViewClass());
    japiStr.add(view.isSelectable());
    japiStr.add(false);
    japiStr.add(view.isActive());
    japiStr.add(view.isCorpReport());
    japiStr.add(view.isRestoreDisplay());
    japiStr.add(view.getAttrib1());
    japiStr.add(0);
  }
  japiStr.add(view.getAttrib3());

  japiStr.add("VS", view.getViewStream());

return sendJapiCommand(true, japiStr.end());
}

/**
 * VIEW_LOADED is fired for the focus view after the request, whatever its result.
 */
public int saveViewProps(View view, String newViewName)
{
  return saveViewProps(newViewName, view.getGroup(), view.getGroupOwner(),
           view.getName(), view.getDescription(), view.isActive(), view.isSelectable(), view.getDisplayType(),
           view.isReadOnly(), view.getAttrib1(), view.isRestoreDisplay(),
           view.isCorpReport(), view.getViewOwner());
}

public int saveViewProps(String newName, String newGroup, 
                         String newGroupOwner, String origName, String description, 
                         boolean active, boolean selectable, int displayType, 
                         boolean readOnly, int attribute1,
                         boolean restoreDisplay, boolean corpReport,
                         String viewOwner)
{
int retVal;
JapiString japiStr;

  japiStr = new JapiString("VI")
              .add(newName).add(newGroup).add(newGroupOwner).add(origName);
  japiStr.add(description).add(active).add(selectable).add(displayType).add(readOnly);
  japiStr.add(attribute1).add(restoreDisplay).add(corpReport).add(viewOwner);

  retVal = sendJapiCommand(true, japiStr.end());

  viewEventOut(vMan.getFocusView(), WapiListener.VIEW_LOADED); 
return retVal;
}

/**
 * The overwrite code is 0 for a non-published save, 1 for publish without overwrite, and 2 for
 * publish with overwrite. The focus view data is marked unchanged whatever the result. doSaveView
 * returns 2 when the server reports 2.
 */
public int saveView(boolean publish, boolean allowOverwrite, String newGroup,
                  String newGroupOwner, String origName, String description,
                  boolean active, boolean selectable,
                  int displayType, boolean readOnly, int attribute1,
                  boolean restoreDisplay, boolean corpReport,
                  String viewOwner)
{
int retVal;
int overwrite;
JapiString japiStr;

  overwrite = 0;

  if(publish) 
  {
    overwrite = allowOverwrite ? 2 : 1;
  }

  japiStr = new JapiString("SV").add(overwrite);
  japiStr.add(newGroup).add(newGroupOwner).add(origName).add(description);
  japiStr.add(active).add(selectable).add(displayType).add(readOnly);
  japiStr.add(attribute1).add(restoreDisplay).add(corpReport).add(viewOwner);

  retVal = sendJapiCommand(true, japiStr.end());

  if(publish == true)
    viewEventOut(vMan.getFocusView(), WapiListener.VIEW_LOADED); 

  ViewData viewData = vMan.getFocusViewData();
  viewData.setChanged(false); 
return retVal;
}

public int saveView(boolean publish, boolean allowOverwrite, View newView)
{
  // The view's option strings are saved before its properties are sent.
  newView.saveOptionStrings();
  return saveView(publish, allowOverwrite, newView.getGroup(), newView.getGroupOwner(),
           newView.getName(), newView.getDescription(), newView.isActive(), newView.isSelectable(), 
           newView.getDisplayType(), newView.isReadOnly(), 
           newView.getAttrib1(), newView.isRestoreDisplay(),
           newView.isCorpReport(), newView.getViewOwner());
}


public int removeView(View viewToRemove)
{
  return removeView(viewToRemove, null); 
}

/**
 * Direct children listed by the view manager are removed first, each asking the server to focus
 * the view being removed. The view itself is removed last, with the given new focus or none.
 */
public int removeView(View viewToRemove, View newFocusView)
{
int newFocusHandle;
int retVal = 0;

  if(viewToRemove != null)
  {
    if(newFocusView != null)
      newFocusHandle = newFocusView.getViewHandle();
    else
      newFocusHandle = -1;

    Enumeration children = vMan.getViewChildren(viewToRemove.getViewHandle()).elements();
    while(children.hasMoreElements())
      removeView(((View)children.nextElement()).getViewHandle(), viewToRemove.getViewHandle());

    retVal = removeView(viewToRemove.getViewHandle(), newFocusHandle);
  }
  else
    retVal = Wapi.ERROR;

return retVal;
}

/**
 * A negative focus handle sends RV with only the view handle.
 */
private int removeView(int viewHandle, int newFocusHandle)
{

  if(newFocusHandle < 0)
    return sendCommand(true, "RV", String.valueOf(viewHandle));
  else
    return sendCommand(true, "RV", String.valueOf(viewHandle), String.valueOf(newFocusHandle));
}

public int removeAllViews()
{
return sendCommand(true, "RA");
}


/**
 * Sends WB with the total row and column counts, then every cell in row-major order. Header cells,
 * in rows below the across count or columns below the down count, are sent as "", and data cells
 * are trimmed.
 */
public int writeData()
{
ViewData viewData;
String[][] tmpA;
JapiString japiStr;
int across, down;


  viewData = vMan.getFocusViewData(); 

  japiStr = new JapiString("WB")
                   .add(String.valueOf(viewData.getTotalRowCount()));
 
  japiStr.add(String.valueOf(viewData.getTotalColCount()));


  tmpA = viewData.getData();
  across = viewData.getAcross().length;
  down = viewData.getDown().length;

  // For example, with across length 2, down length 1 and a 4x3 grid, rows 0 and 1 and column 0 are
  // blank. That leaves 4 data cells among the 12 sent.
  for(int r=0; r < viewData.getTotalRowCount(); r++)
    for(int c=0; c < viewData.getTotalColCount(); c++)
      if(r < across || c < down) 
        japiStr.add("");       
      else
        japiStr.add(tmpA[r][c].trim());

return sendJapiCommand(true, japiStr.end());
}


/**
 * An HP reply, handled directly or nested, stores the path in tmpURL. A missing or empty path
 * returns null; otherwise the path is resolved by getTempImageURL.
 */
public URL loadDataAsHTML()
{
  tmpURL = null;  

  sendCommand(true, "LD", "2");
  if (tmpURL != null && tmpURL.length()>0)
    return getTempImageURL(tmpURL);
  else
    return null;
}


/**
 * Sent asynchronously. LD replies go through doLoadView.
 */
public int loadData(int autoTemplateFlag)
{

	return sendCommand(false, "LD", String.valueOf(autoTemplateFlag));
}

/**
 * SW, MV, BO, DR, DC, SP, SZ and DT below are all sent asynchronously. Their replies go through
 * doLoadView, which may change the focus view and reload its data.
 */
public int swapDimensions(String topDimension, String rightDimension)
{
  return sendCommand(false, "SW", topDimension, rightDimension); 
}

public int moveDimensions(String fromDimension, String toDimension)
{
  return sendCommand(false, "MV", fromDimension, toDimension); 
}


public int backOne()
{
  return sendCommand(false, "BO");
}

public int drillMember(String newFocusMember, String configurationString, int offsetDirection)
{


  // The configuration string is sent before the member, the reverse of the parameter order.
  return sendCommand(false, "DR", configurationString, newFocusMember, String.valueOf(offsetDirection));
}


/**
 * doSort builds the SortData from the GR reply. Null is returned if none arrives.
 */
public SortData getSorting()
{ 
	tmpSData = null;
	sendCommand(true, "GR");

	return tmpSData;
}


public int setSorting(SortData sd)
{

	return sendJapiCommand(false, (new JapiString("SR"))
                                			.add(sd.getDirection()).add(sd.getOption())
                                			.add(sd.getCount()).add(sd.getMembers())
                                			.end());
}


/**
 * doTrafficLightDef fills tmpTLData from the GL reply. Null is returned if none arrives.
 */
public TrafficLightData getTrafficLightDef()
{
  tmpTLData = null;
  sendCommand(true, "GL");

return tmpTLData;
}

public int setTrafficLightDef(TrafficLightData tlDef)
{
  JapiString japiStr = new JapiString("SL");
  japiStr.add(tlDef.getDimension());
  japiStr.add(tlDef.getTLMembers()).add(tlDef.getByMembers()).add(tlDef.getLimitData());

  return sendJapiCommand(false, japiStr.end());
}


public int drillCell(int row, int column)
{


  return sendCommand(false, "DC", String.valueOf(row), String.valueOf(column));
}


public int setPage(int page)
{
return sendCommand(false, "SP", String.valueOf(page)); 
}


public int setDisplaySize(int rows, int columns)
{
	return sendCommand(false, "SZ", String.valueOf(rows), String.valueOf(columns));

}


public int setDisplayType(int dType)
{
  return setDisplayType(dType, true);
}

public int setDisplayType(int dType, boolean autoTemplate)
{

  return sendCommand(false, "DT", String.valueOf(dType), autoTemplate ? "1" : "0");
}

/**
 * doBrowserOptions stores the BR reply both in lastDbOptions and in the focus view data, which is
 * what is returned here.
 */
public DatabaseOption[] getBrowserOptions(String sConnection, String sSchema, boolean structureOnly)
{
	sendCommand(true, "BR", sConnection, sSchema, structureOnly ? "1" : "0");

	return vMan.getFocusViewData().getBrowserOptions();  
}



/**
 * Null connection or schema values are sent as "". lastDbOptions is not reset, so without an OP
 * reply the previous list is returned.
 */
public DatabaseOption[] getDatabaseOptions(String sConnection, String sSchema, int iRoot, int iDepth)
{
  sendCommand(true, "OP", 
									sConnection == null?"":sConnection, sSchema == null?"":sSchema,
									String.valueOf(iRoot), String.valueOf(iDepth));

	return lastDbOptions;
}


public int setDatabaseOption(int viewHandle, String sOption)
{
  return sendCommand(true, "SO", String.valueOf(viewHandle), sOption == null?"":sOption);
}



/**
 * A null selection array is rejected before sending. The SD reply is acknowledged with 0.
 */
public int setDimension(String dimensionName, String newLocation, String[] newSelections)
{
  if(newSelections == null)
    return Wapi.ERROR; 

return sendJapiCommand(true, new JapiString("SD").add(dimensionName)
                               .add(newLocation).add(newSelections).end());
}

/**
 * Each dimension contributes its name, location and selection strings after the count. Sent
 * asynchronously, with the SA reply handled by doLoadView.
 */
public int setAllDimensions(Dim[] dimensions)
{
  if(dimensions == null || dimensions.length < 1)
    return Wapi.ERROR; 

JapiString japiStr = new JapiString("SA").add(dimensions.length);

  for(int i=0; i < dimensions.length; i++)
    japiStr.add(dimensions[i].getName()).add(dimensions[i].getLocation())
           .add(dimensions[i].getSelectionStrings());

return sendJapiCommand(false, japiStr.end());
}


public Dim getDimensionFromRef(String viewName)
{
  return getDimension(viewName, true);
}


public Dim getDimension(String viewName)
{
  return getDimension(viewName, false);
}

/**
 * Returns null for a null name or a nonzero result. Otherwise it returns the Dim that
 * doGetDimension built from the GD reply.
 */
public Dim getDimension(String viewName, boolean fromStorage)
{

  if(viewName == null || sendCommand(true, "GD", 
      fromStorage ? "1" : "0", viewName) != 0)
    return null;
  
return tmpDim;
}

/**
 * AD is retried every 500 ms for as long as the slot is busy. The array comes from
 * doGetAllDimensions, or stays empty.
 */
public Dim[] getAllDimensions()
{
int ret;

  tmpDims = new Dim[0];
  do
  {
    ret = sendCommand(true, "AD");
    if(ret == Wapi.BUSY)
      try 
      {
        Thread.currentThread().sleep(500);
      } catch(Exception e){};
  }
  while(ret == Wapi.BUSY); 
  

return tmpDims;
}



public Member[] searchForMembers(String dimension, String find, String options, 
                                 int startSplit, int searchCnt, boolean valid)
{

  // The dimension name is kept for doSearchFor, which labels each returned member with it.
  tmpGKDim = dimension;

  if(dimension == null || find == null)
    return null;
    
JapiString japiStr = new JapiString("SF").add(dimension).add(find);

  // The valid flag is sent inverted: true sends "0".
  japiStr.add(options).add(startSplit).add(searchCnt).add(valid ? "0" : "1");

  if(sendJapiCommand(true, japiStr.end()) == 0)
    return tmpMems;

return null;
}


/**
 * A null or empty dimension name skips the request and returns an empty array.
 */
public String[] getMemberNames(String dimension)
{
  tmpMemberNames = new String[0];
  if(dimension != null && dimension.length() > 0)
    sendCommand(true, "GM", dimension);

return tmpMemberNames;
}

/**
 * doAttributes reads a count, then that many values. A null dimension skips the request.
 */
public String[] getAttributes(String dimension, int attIdx) 
{

	tmpAttributes = new String[0];

	if(dimension != null)
		sendCommand(true, "AA", dimension, String.valueOf(attIdx));

return tmpAttributes;
}

public String[] getAttributes(String dimension) 
{
  
	tmpAttributes = new String[0];

	if(dimension != null)
		sendCommand(true, "AA", dimension);

return tmpAttributes;
}


/**
 * tmpDim is set to the given dimension so that doGetAncestors adds each returned member chain into
 * it. Null is returned for empty roots or a failed request.
 */
public Member[] getMemberAncestors(Dim dimension, String[] origRoots)  
{

  tmpDim = dimension; 
  tmpMems = new Member[0];
   
  if(dimension.getName() != null && origRoots != null && origRoots.length > 0)
  {
    int retVal;
  JapiString japiStr = new JapiString("GA")
                       .add(dimension.getName()).add(dimension.getLabelMode())
                       .add(origRoots);

    retVal = sendJapiCommand(true, japiStr.end());
    if(retVal == 0)
      return tmpMems;
  }

return null;
}


/**
 * Holds the hierarchy from the last GK reply whose first flag was true, and null otherwise.
 */
public String getHierarchy()      
{
  return curHierarchy;
}

public Member[] getMemberKids(Member parent, int flags)
{
  if(parent != null)
    return getMemberKids(parent.getDimName(), parent.getMemberName(), flags);
  else
    return null;
}

/**
 * The third value is sent as the start split; the Member overload passes its flags there. tmpGKDim
 * names the dimension for the members built by doGetMemberKids.
 */
public Member[] getMemberKids(String dimension, String parentName, int startSplit)
{
  tmpGKDim = dimension;

  if(dimension != null && parentName != null)
    if(sendCommand(true, "GK", dimension, 
                      parentName, String.valueOf(startSplit)) == 0)
      return tmpMems;

return null;
}


public String[] changeLabelMode(String dimension, int mode, String members[])
{
  tmpLabels = null;

JapiString japiStr = new JapiString("LM").add(dimension);
  // Only mode 2 is sent as "2"; every other mode is sent as "0". Member names are trimmed before
  // sending.
  japiStr.add(mode == 2 ? "2" : "0");
  japiStr.add(String.valueOf(members.length));

  for(int i=0; i < members.length; i++)
    japiStr.add(members[i].trim()); 

  sendJapiCommand(true, japiStr.end());

return tmpLabels;  
}


public int langSensitive(boolean on)

{
	return sendCommand(true, "LS", on ? "1" : "0");
}



public String getHTMLTemplate(String requested)
{
  tmpHTMLTemplate = new String();
  sendCommand(true, "GT", requested);

return tmpHTMLTemplate;
}


/**
 * The slot array is sized before sending because doGetImages reads its length to know how many
 * entries to parse. Images without a stream block stay null.
 */
public byte[][] getImages(String requestedImages[])
{
int len;

  len = requestedImages == null ? 0 : requestedImages.length;

  tmpImages = new byte[len][];

JapiString japiStr = new JapiString("GF").add(len);
  for(int i = 0; i < len; i++)
    japiStr.add(requestedImages[i]);
  sendJapiCommand(true, japiStr.end());

return tmpImages;
}



/**
 * Nothing is sent here. The LR request is pushed to the front of commandQ ahead of the last
 * request and goes out when ioStatus finishes the current reply.
 */
public void dbLogin(String userName, String Password, String salesGRTable,
                    String salesGRDate, String salesGRLabel)
{
  resendJapiCommand(JapiString.make("LR",  
               userName, Password, salesGRTable, salesGRDate, salesGRLabel)); 
}

/**
 * Returns 0 when no CL reply arrives. Otherwise it returns the integer the server sent.
 */
public int cloneSession()
{
  tmpCloneSession = 0;
  sendCommand(true, "CL");

return tmpCloneSession;
}


public int requestCurrentView()
{
return sendCommand(false, "QC");
}


/**
 * Maps transport events to status, busy and message callbacks. Connect, disconnect, error and
 * receive-complete events finish the outstanding command, which then releases the slot or sends
 * the next queued request.
 */
public void ioStatus(IoEvent event)
{
boolean finishCmd = false;

  // If a resend was already pending, its flag is cleared when this event finishes. If the handler
  // below queues a new resend, resendJapiCommand sets resendAck to false, so the flag stays set
  // until the next finished reply.
  resendAck = resendLastRequest;


  switch(event.getId())
  {
    case IoEvent.IO_DISCONNECTED:
      statusOut("");
      busyOut(-1.0);
      // Clearing the connection state here makes isLoggedIn and isConnected false as soon as the
      // transport drops.
      clearConnectInfo();
      connectStat(false);

      sendResult = Wapi.ERROR;
      finishCmd = true;

      break;

    case IoEvent.IO_ERROR:
      lastErrorMsg = event.getErrorMsg();
      errorOut("Server communication error.\n" + lastErrorMsg, -1);
      sendResult = Wapi.ERROR;
      finishCmd = true;
      break;

    // Finishing here releases the slot login claimed before connecting, which ends its first wait
    // loop.
    case IoEvent.IO_CONNECTED:
      finishCmd = true;
      break;

    case IoEvent.IO_SENDCOMPLETE:
      statusOut(PROCESSING);
      debugOut((String)event.getStrings().elementAt(0));
      break;

    case IoEvent.IO_SENDING:
      statusOut(SENDING);

      break;

    case IoEvent.IO_RECIEVING:
      statusOut(TRANSFER);
      busyOut(event.getFractionComplete()); 

      break;

    case IoEvent.IO_RECEIVECOMPLETE:
      busyOut(1.0);
      statusOut(""); 
      if(event.isEmpty() == false)
      {
        // The handler's result becomes sendResult, the value synchronous senders return. An empty
        // receive leaves sendResult at 2.
        sendResult = processCommand(new CommandParam(event.getStrings()));
      }
      finishCmd = true;

      busyOut(-1.0); 
      break;

    case IoEvent.IO_RECEIVEERROR:
      debugOut((String)event.getStrings().elementAt(0));
      System.err.println("Last Command: " + (lastRequest != null ? lastRequest.toString() : ""));
      sendResult = Wapi.ERROR;
      lastErrorMsg = event.getErrorMsg();
      finishCmd = true;

      break;

    case IoEvent.IO_CONNECTING:
      statusOut((String)event.getStrings().elementAt(0));
      break;

    case IoEvent.IO_CLEAR:
      statusOut("");
      break;

    default:
      debugOut((String)event.getStrings().elementAt(0));
      break;
  } 

  if(finishCmd)
  {
  byte[] cmdBytes;

    if(resendAck)
      resendLastRequest = resendAck = false; 

    // While commandQ has entries, the popped request is sent under the same claim and the slot
    // stays busy. Only an empty queue releases it.
    cmdBytes = resetSendWaiting();
    messageOut(WapiListener.CMD_COMPLETE, "", 0);

    if(cmdBytes != null)
      sendJapiCommand(cmdBytes);
  }
}

/**
 * Handles nested commands one after another until the next item is not a command. Returns the
 * result of the last one, or 0 if there were none.
 */
protected int processCommands(CommandParam commandList)
{
int retVal;

  retVal = 0;

  while(commandList.isMore())
  {
    if(!commandList.isNextCommand())
      break;

    retVal = processCommand(commandList.getNextCommand());
  } 

return retVal;
}

/**
 * Dispatches on the reply's command code. Any exception while parsing becomes Wapi.ERROR, and
 * unknown codes are reported as debug messages and also return Wapi.ERROR.
 */
protected int processCommand(CommandParam cmdStrings)
{
String resultCmd;
int retVal;

  retVal = Wapi.ERROR; 

  try
  {
    resultCmd = cmdStrings.getCommand();


    if(resultCmd.equals("RR"))

      retVal = doResultsRow(cmdStrings);
    else if(resultCmd.equals("CF"))

      retVal = doCellFormat(cmdStrings);
    else if(resultCmd.equals("TC"))

      retVal = doTrafficLightData(cmdStrings);
    else if(resultCmd.equals("TR"))

      retVal = doTrafficLightData(cmdStrings);
    else if(resultCmd.equals("FV"))
    {

      retVal = doFocusView(cmdStrings);
    }
    else if(resultCmd.equals("RS"))

      retVal = doResultSet(cmdStrings);
    else if(resultCmd.equals("RI"))

      retVal = doResultInfo(cmdStrings);
    else if(resultCmd.equals("PG"))

      retVal = doPagesInfo(cmdStrings);
    else if(resultCmd.equals("DS"))

      retVal = doDataStats(cmdStrings);
    else if(resultCmd.equals("RD"))

      retVal = doResultsData(cmdStrings);
    else if(resultCmd.equals("IL"))

      retVal = doInfoList(cmdStrings);
    else if(resultCmd.equals("RE"))

      retVal = doUserSet(cmdStrings);

    else if(resultCmd.equals("LG"))

      retVal = doListGroups(cmdStrings);
    else if(resultCmd.equals("GG"))

      retVal = doGroupProps(cmdStrings);
    else if(resultCmd.equals("DG"))

      retVal = doListViews(cmdStrings);

    else if(resultCmd.equals("LR"))
    { 
      retVal = doLoginRequired(cmdStrings);
    }
    else if(resultCmd.equals("UA"))
      retVal = doUserAuth(cmdStrings);
    else if(resultCmd.equals("LV")
    ||      resultCmd.equals("LD")
    ||      resultCmd.equals("SA")
    ||      resultCmd.equals("DL")
    ||      resultCmd.equals("SW")
    ||      resultCmd.equals("MV")
    ||      resultCmd.equals("DR")
    ||      resultCmd.equals("DC")
    ||      resultCmd.equals("SP")
    ||      resultCmd.equals("DT")
    ||      resultCmd.equals("BO")
    ||      resultCmd.equals("SR")
    ||      resultCmd.equals("SO")
    ||      resultCmd.equals("NV")
    ||      resultCmd.equals("SZ")
    ||      resultCmd.equals("SL")
    ||      resultCmd.equals("QC"))
    { 
      // All these view-changing replies share doLoadView, which handles an optional FV block and
      // then reloads the focus view's data.
      retVal = doLoadView(cmdStrings); 
    }
    else if(resultCmd.equals("VE"))
      retVal = doViewExists(cmdStrings);
    else if(resultCmd.equals("GL"))
      retVal = doTrafficLightDef(cmdStrings);
    else if(resultCmd.equals("GR"))
      retVal = doSort(cmdStrings);
    else if(resultCmd.equals("VR"))
      retVal = doViewRead(cmdStrings);
    else if(resultCmd.equals("VW"))
      retVal = doViewWrite(cmdStrings);
    else if(resultCmd.equals("VD"))
      retVal = doViewDescription(cmdStrings);
    else if(resultCmd.equals("LF"))
      retVal = doLoadForm(cmdStrings);
    else if(resultCmd.equals("BR"))
      retVal = doBrowserOptions(cmdStrings);
    else if(resultCmd.equals("OP"))
      retVal = doDatabaseOptions(cmdStrings);
    else if(resultCmd.equals("GD"))
      retVal = doGetDimension(cmdStrings);
    else if(resultCmd.equals("AD"))
      retVal = doGetAllDimensions(cmdStrings);
    else if(resultCmd.equals("GM"))
      retVal = doGetMembers(cmdStrings);
   
    else if(resultCmd.equals("SF"))
      retVal = doSearchFor(cmdStrings);
    
    else if(resultCmd.equals("GK"))
      retVal = doGetMemberKids(cmdStrings);
    else if(resultCmd.equals("OL")
     ||     resultCmd.equals("OA")
     ||     resultCmd.equals("OD"))
    {
      retVal = doLROList(cmdStrings);
    }
    else if(resultCmd.equals("GA"))
      retVal = doGetMemberAncestors(cmdStrings);
    else if(resultCmd.equals("AA"))
      retVal = doAttributes(cmdStrings);
    else if(resultCmd.equals("DV"))
      retVal = doDeleteView(cmdStrings);
    else if(resultCmd.equals("DO"))
      retVal = doDisplayOptions(cmdStrings);
    else if(resultCmd.equals("LM"))
      retVal = doLabelMode(cmdStrings);
    else if(resultCmd.equals("LC"))
      retVal = doCalcScripts(cmdStrings);
    else if(resultCmd.equals("SV"))
      retVal = doSaveView(cmdStrings);
    else if(resultCmd.equals("WS"))
      retVal = 0; 
    else if(resultCmd.equals("SD"))
      retVal = 0; 
    

    else if(resultCmd.equals("LS"))
      retVal = 0; 
    else if(resultCmd.equals("US"))
      retVal = doUpdateSelections(cmdStrings);
    else if(resultCmd.equals("RV"))
      retVal = doRemoveView(cmdStrings);
    else if(resultCmd.equals("RA"))
      retVal = doRemoveAllViews(cmdStrings);
    else if(resultCmd.equals("AC"))     
      retVal = 0; 

    else if(resultCmd.equals("OK"))
    {
      // The OK count rises even when doOk reports a version mismatch, so login stops waiting and
      // then sees the nonzero sendResult.
      retVal = doOk(cmdStrings);
      gotOK++;
    }
    else if(resultCmd.equals("CN"))
      retVal = doConnect(cmdStrings);
    else if(resultCmd.equals("MG"))
      retVal = doMessage(cmdStrings);
    else if(resultCmd.equals("ER"))
      retVal = doError(cmdStrings);
    else if(resultCmd.equals("LI"))
      retVal = doLogin(cmdStrings);
    else if(resultCmd.equals("DA"))
      retVal = doListConnections(cmdStrings);
    
    else if(resultCmd.equals("CV"))

      retVal = doCloneView(cmdStrings);
    else if(resultCmd.equals("AB"))
      retVal = doAboutServer(cmdStrings);

    else if(resultCmd.equals("HP"))
      retVal = doGetURL(cmdStrings);

    else if(resultCmd.equals("ES"))
      retVal = doServerExecutionStats(cmdStrings);
    else if(resultCmd.equals("SE"))
      retVal = doServerStatus(cmdStrings);
    else if(resultCmd.equals("UE"))
      retVal = doServerUserStatus(cmdStrings);
    else if(resultCmd.equals("CS"))
      retVal = doServerExecutionLog(cmdStrings);
    else if(resultCmd.equals("SS"))
      retVal = doServerSettings(cmdStrings);

    else if(resultCmd.equals("OO"))
      retVal = doLROObject(cmdStrings);

    else if(resultCmd.equals("MO"))
      retVal = doMoonStuff(cmdStrings);

    else if(resultCmd.equals("GT"))
      retVal = doGetHTMLTemplate(cmdStrings);

    else if(resultCmd.equals("GF"))
      retVal = doGetImages(cmdStrings);

    else if(resultCmd.equals("CL"))
      retVal = doCloneSession(cmdStrings);
    else
      debugOut("Not Handled: " + (String)cmdStrings.getVector().elementAt(0));
  }
  catch(Exception e)
  {
    retVal = Wapi.ERROR; 
  }

  return retVal;
}

protected int doAboutServer(CommandParam cmdStrings)
{
	aboutServer = cmdStrings.getNextValue();

return 0;
}

/**
 * Resets the rows again because the reply's SE and UE commands are nested and each appends one
 * row.
 */
protected int doServerExecutionStats(CommandParam cmdStrings)
{
	tmpServerStatVec = new Vector();
	processCommands(cmdStrings);

return 0;
}

protected int doServerStatus(CommandParam cmdStrings)
{
String strA[];

	strA = cmdStrings.getNextStringList();
	tmpServerStatVec.addElement(strA);

return 0;
}

protected int doServerUserStatus(CommandParam cmdStrings)
{
String strA[];

	strA = cmdStrings.getNextStringList();
	tmpServerStatVec.addElement(strA);

return 0;
}

protected int doServerExecutionLog(CommandParam cmdStrings)
{
int count;
StringBuffer strB;

  count = 0;
  strB = new StringBuffer();
  while(cmdStrings.isMore())
  {
    strB.append(cmdStrings.getNextValue());
    count++;
  }

	tmpServerLog = strB.toString();

return 0;
}

/**
 * The array is sized one less than the reply length, leaving out the command code, and then filled
 * with every remaining value.
 */
protected int doServerSettings(CommandParam cmdStrings)
{
int count = 0;

	tmpServerSettings = new String[cmdStrings.length() - 1];

	while(cmdStrings.isMore())
	{
		tmpServerSettings[count] = cmdStrings.getNextValue();
		count++;
	}

return 0;
}

/**
 * Reads the encryption flag, the number and list of server versions, and a transport timeout. The
 * forced version wins if offered. Otherwise the first server version, in the server's order, found
 * in versionSupport is chosen; a server list of 502, 501 selects 502.
 */
protected int doOk(CommandParam cmdStrings)
{
int i, j; 
int vers[];
StringBuffer strB;

  i = cmdStrings.getNextInt();  
  if(i == 0)
    cryptSet = false;
  else
    cryptSet = true;

  vers = new int[cmdStrings.getNextInt()];

  strB = new StringBuffer();
  for(i = 0; i < vers.length; i++)
  {
    vers[i] = cmdStrings.getNextInt();
    strB.append(" " + vers[i]); 
  }
  serverVerSupport = strB.toString(); 
  debugOut("Server Versions:" + serverVerSupport);

  transport.setTimeout(cmdStrings.getNextInt());

  if(forceServerVer > 0)
    for(i = 0; i < vers.length; i++)
      if(vers[i] == forceServerVer)
      {
        serverVersion = forceServerVer;
        return 0;
      }

  for(i = 0; i < vers.length; i++)
  {
    for(j = 0; j < versionSupport.length; j++)
      if(vers[i] == versionSupport[j])
      {
        serverVersion = versionSupport[j];
        return 0;
      }
  }

  // When no version matches, the message lists both sides, is reported with code 1002, and that
  // code becomes the reply result.
  lastErrorMsg = WapiResource.getStr("jp_VERMISMATCH") + "\n"
                    + WapiResource.getStr("jp_SERVERSUPPORT") + serverVerSupport + "\n"
                    + WapiResource.getStr("jp_CLIENTSUPPORT") + clientVerSupport;
  errorOut(lastErrorMsg, 1002);

return 1002;
}

public void setDebugJapi(boolean on)
{
  JapiProtocol.debugJapi = on;
}

/**
 * Reads the key string, skips a counted list of further values, and completes the key only when
 * encryption is on, a key was generated and the string has 20 characters. connectStat then marks
 * the connection as talking.
 */
protected int doConnect(CommandParam cmdStrings)
{
String connectStr;
int numStr;

	connectStr = cmdStrings.getNextValue();


	numStr = 	cmdStrings.getNextInt();

	for(int i=0; i<numStr; i++)
		cmdStrings.getNextValue();

  if(cryptSet && cryptKey != null && connectStr.length() == 20)
  {
    // Odd index i takes the hex pair at characters i-1 and i: index 1 uses characters 0 and 1, and
    // index 19 uses characters 18 and 19.
    for(int i = 1; i < cryptKey.length; i+=2)
      cryptKey[i] = (byte)Integer.parseInt(connectStr.substring(i-1, i+1), 16);
    transport.setCryptKey(cryptKey);
  }
  connectStat(true);

return 0;
}

/**
 * A true first value returns 4 and leaves the attempted credentials pending. Otherwise the
 * returned settings are paired with the keys from login, and the credentials are committed and
 * marked valid.
 */
protected int doLogin(CommandParam cmdStrings)
{
String[] userSettings;

	if(cmdStrings.getNextBoolean())
	{
		return 4;
	}
	else
	{

		userSettings = cmdStrings.getNextStringList();

		wapiUser.setUserSetting(lastKeys, userSettings);
		lastKeys = null;

		wapiUser.setUserId(lastUserIdTry);
		wapiUser.setPassword(lastPasswordTry);

    lastUserIdTry = null;
    lastPasswordTry = null;

    wapiUser.setValid(true);
    loginStat(true);
	}
	return 0;
}

/**
 * Reads the message type, skips one value, reads an error code for types 2 and 3 or skips one more
 * value for other types, then reads the text. Types 0 and 1 are shown as info or warning, and
 * other unknown types are ignored.
 */
protected int doMessage(CommandParam cmdStrings)
{
	String message;
	int iMsg,
		errorCode = -1;

  iMsg = cmdStrings.getNextInt();

  cmdStrings.getNextValue(); 
  if(iMsg == 2 || iMsg == 3) 
  { 
    errorCode = cmdStrings.getNextInt();
  }
  else
    cmdStrings.getNextValue();


  message = cmdStrings.getNextValue();

	switch(iMsg)
	{
		case 0:
			infoOut(message);
			break;
		case 1:
      warningOut(message);
			break;
		case 2: 
		case 3: 
      lastErrorMsg = message;
      errorOut(message, errorCode);

			// Error messages make the reply result the server's code, which synchronous callers
			// then return.
			return errorCode;
	}

return 0;
}

/**
 * Reads past one value, then reads the code and message. The code becomes the reply result.
 */
protected int doError(CommandParam cmdStrings)
{
int errCode;


  cmdStrings.getNextValue(); 
  errCode = cmdStrings.getNextInt(); 
  lastErrorMsg = cmdStrings.getNextValue(); 
 
  errorOut(lastErrorMsg, errCode);

return errCode;
}

protected int doUserAuth(CommandParam cmdStrings)
{
  sysUser = cmdStrings.getNextInt();    

return 0;
}

protected int doUserSet(CommandParam cmdStrings)
{
String userSettings[];

	userSettings = cmdStrings.getNextStringList();


	// A missing key list or a count mismatch leaves the settings and lastKeys untouched and fails
	// the request.
	if(lastKeys == null || lastKeys.length < 1 || lastKeys.length != userSettings.length)
	{
		System.err.println("Bad user settings");
		return Wapi.ERROR;
	}

	wapiUser.setUserSetting(lastKeys, userSettings);
	lastKeys = null;

return 0;
}

/**
 * Builds the group with the first flag inverted, then reads a share flag, the possible owners, and
 * a count of name and flag pairs in which flag 1 marks a shared group. The share list is replaced
 * only when at least one group is flagged.
 */
protected int doGroupProps(CommandParam cmdStrings)
{
String names[], grp[];
int listLen;

  tmpViewGroup = new ViewGroup(this, !cmdStrings.getNextBoolean(), cmdStrings.getNextBoolean(),
                               cmdStrings.getNextValue(), cmdStrings.getNextValue(),
                               cmdStrings.getNextValue());
  tmpViewGroup.setShare(cmdStrings.getNextBoolean());

  tmpViewGroup.setPossibleOwners(cmdStrings.getNextStringList());

  listLen = cmdStrings.getNextInt(); 

  try
  {
    names = new String[listLen];
    Vector shareVec = new Vector();
    for(int i = 0; i < names.length; i++)
    {
      names[i] = cmdStrings.getNextValue();
      if(cmdStrings.getNextInt() == 1) 
        shareVec.addElement(names[i]);
    }
    tmpViewGroup.setAllGroups(names);
    grp = new String[shareVec.size()];
    for(int i = 0; i < grp.length; i++)
      grp[i] = (String)shareVec.elementAt(i);
    if(grp.length > 0)
      tmpViewGroup.setShare(grp);
  }
  catch(Exception e)
  {
    System.err.println("Not a 2D String array");
    return Wapi.ERROR;
  }

return 0;
}

/**
 * Each group is a nested command. Parsing stops at the first nonzero result, leaving later entries
 * null.
 */
protected int doListGroups(CommandParam cmdStrings)
{
int listLen;
int retVal;

  listLen = cmdStrings.getNextInt();
  tmpGroupList = new ViewGroup[listLen];
  retVal = 0;

  for(int i = 0; i < listLen; i++)
  {
    retVal = doGroupInfo(i , cmdStrings.getNextCommand());
    if(retVal != 0)
      break;
  } 
return retVal;
}

protected int doGroupInfo(int group, CommandParam cmdStrings)
{

  tmpGroupList[group] = new ViewGroup(this, !cmdStrings.getNextBoolean(),
    cmdStrings.getNextBoolean(), cmdStrings.getNextValue(), cmdStrings.getNextValue(),
    cmdStrings.getNextValue());

return 0;
}

/**
 * Each view is a nested command read by doViewInfo. As with groups, a failure leaves later entries
 * null.
 */
protected int doListViews(CommandParam cmdStrings)
{
int listLen;
int retVal;

  listLen = cmdStrings.getNextInt();
  tmpViewList = new View[listLen];
  retVal = 0;

  for(int i = 0; i < listLen; i++)
  {
    retVal = doViewInfo(i, cmdStrings.getNextCommand());
    if(retVal != 0)
      break;
  } 
return retVal;
}

/**
 * Fields are read in the order the View constructor expects. The last two constructor values are
 * always empty strings.
 */
protected int doViewInfo(int viewNum, CommandParam cmdStrings)
{

  tmpViewList[viewNum] = new View(this, cmdStrings.getNextValue(),
    cmdStrings.getNextValue(), cmdStrings.getNextValue(), cmdStrings.getNextValue(),
    cmdStrings.getNextBoolean(), cmdStrings.getNextBoolean(), cmdStrings.getNextValue(),
    cmdStrings.getNextBoolean(), cmdStrings.getNextInt(), cmdStrings.getNextBoolean(),
    cmdStrings.getNextBoolean(), cmdStrings.getNextValue(), 
    cmdStrings.getNextValue(), "", "");

return 0;
}

/**
 * Only a reply value of 1 counts as a successful delete. Anything else reports an error and fails.
 */
protected int doDeleteView(CommandParam cmdStrings)
{
	int didDelete;

	didDelete = cmdStrings.getNextInt();
	if(didDelete != 1)
	{
		errorOut(WapiResource.getStr("jp_UNABLETODELETE"), -1);
		return Wapi.ERROR;
	}

return 0;
}

protected int doSaveView(CommandParam cmdStrings)
{

	if(cmdStrings.getNextInt() == 2)
	{
		return 2;
	}

return 0;
}

/**
 * Unlike groups and views, connection fields are read directly from this reply, seven values per
 * connection, not from nested commands.
 */
protected int doListConnections(CommandParam cmdStrings)
{
int connCount;
int retVal;

  connCount = cmdStrings.getNextInt();
  tmpConnList= new DBConnection[connCount];
  retVal = 0;
  for(int i = 0; i < connCount; i++)
  {
    retVal = doConnectionInfo(i, cmdStrings);
    if(retVal != 0)
      break;
  }

return retVal;
}

protected int doConnectionInfo(int i, CommandParam cmdStrings)
{

  tmpConnList[i] = new DBConnection(cmdStrings.getNextValue(), //desc
                                    cmdStrings.getNextInt(),   //conType
                                    cmdStrings.getNextValue(), //userName
                                    cmdStrings.getNextValue(), //dbName
                                    cmdStrings.getNextValue(), //serverName
                                    cmdStrings.getNextInt(),   //serverPort
                                    cmdStrings.getNextBoolean()); //update

return 0;
}

/**
 * Handles at most one nested command and ignores its result.
 */
protected int doUpdateSelections(CommandParam cmdStrings)
{
  if(!cmdStrings.isNextCommand())
    return 0;

  processCommand(cmdStrings.getNextCommand());

return 0; 
}

/**
 * An optional leading FV block moves the focus first. If the server's view did not end up focused,
 * the data is left alone. Otherwise the result set is cleared and the rest of the nested commands
 * are processed, and the finally block always marks the data loaded and fires VIEW_LOADED, even if
 * parsing throws.
 */
protected int doLoadView(CommandParam cmdStrings)
{
ViewData focusViewData;
CommandParam focusCom;
int focusHandle, focusParent;
int res;

  if(!cmdStrings.isNextCommand())
    return 0;  

  focusCom = cmdStrings.getNextCommand();
  if(focusCom.getCommand().equals("FV"))
  {
    focusHandle = focusCom.getNextInt(); 
    focusParent = focusCom.getNextInt(); 

    if(Util.debugOn)
      Util.debugOut("LoadView - doFocusView " + String.valueOf(focusHandle) + 
                    " Parent: " + String.valueOf(focusParent));

    // A positive result from the view manager is sent back to the server as an asynchronous FV
    // with the server's handle as parent, queued until this reply finishes. Otherwise only the
    // parent handle is recorded.
    res = vMan.setFocusView(focusHandle, focusParent);
    if(res > 0)
      setFocusView(res, focusHandle);
    else
      vMan.getFocusViewData().setParentHandle(focusParent);

    if(!vMan.isFocusView(focusHandle))
      return 0; 
  }

  if(!cmdStrings.isNextCommand())
    return 0;  

  focusViewData = vMan.getFocusViewData();
  vMan.getFocusViewData().clearResultSet(); 

  focusViewData.setDataLoading(true); 
  try
  {
    processCommands(cmdStrings); 
  }
  finally
  {
    focusViewData.setDataLoading(false);
    focusViewData.setDataLoaded(true);

    viewEventOut(focusViewData.getView(), WapiListener.VIEW_LOADED);
  }

return 0;
}

/**
 * Overwrites the current focus view's fields in reply order. The view owner is copied from the
 * group owner.
 */
protected int doViewDescription(CommandParam cmdStrings)
{
View focusView;

  focusView = vMan.getFocusView(); 

  focusView.setName(cmdStrings.getNextValue());
  focusView.setDescription(cmdStrings.getNextValue());

  focusView.setGroup(cmdStrings.getNextValue());
  focusView.setGroupOwner(cmdStrings.getNextValue());
  focusView.setViewOwner(focusView.getGroupOwner());

  focusView.setActive(cmdStrings.getNextBoolean());
  focusView.setSelectable(cmdStrings.getNextBoolean());
  focusView.setViewClass(cmdStrings.getNextValue());
  focusView.setReadOnly(cmdStrings.getNextBoolean());
  focusView.setAttrib1(cmdStrings.getNextInt());

  focusView.setRestoreDisplay(cmdStrings.getNextBoolean());
  focusView.setCorpReport(cmdStrings.getNextBoolean());
  focusView.setTemplateFile(cmdStrings.getNextValue());
  focusView.setPublishDir(cmdStrings.getNextValue());
  focusView.setNolap(cmdStrings.getNextBoolean());

return 0;
}

/**
 * A zero handle means the clone failed. Otherwise a copy of the source view is registered under
 * the new handle and parent and then focused.
 */
protected int doCloneView(CommandParam cmdStrings)
{
int cloneHandle, cloneParent;

  cloneHandle = cmdStrings.getNextInt();
  cloneParent = cmdStrings.getNextInt();

  if(cloneHandle != 0)
  { 
    tmpCloneView = tmpCloneView.copy();
    vMan.newView(tmpCloneView, cloneHandle, cloneParent);
    vMan.setFocusView(cloneHandle, cloneParent);
  }
  else
  {
    tmpCloneView = null;
    return Wapi.ERROR;
  }     

return 0;
}

protected int doLabelMode(CommandParam cmdStrings)
{
	tmpLabels = cmdStrings.getNextStringList();

return 0;
}

protected int doCalcScripts(CommandParam cmdStrings)
{

	tmpCalcs = cmdStrings.getNextStringList();

return 0;
}

/**
 * The options are stored both in tmpOptions for readOptionStrings and in the focus view data under
 * the returned view name.
 */
protected int doDisplayOptions(CommandParam cmdStrings)
{
String viewName;

	viewName = cmdStrings.getNextValue();
	tmpOptions = cmdStrings.getNextStringList();

  ViewData focusViewData = vMan.getFocusViewData();
  focusViewData.setOptionStrings(viewName, tmpOptions);

return 0;
}

/**
 * As in doLoadView, the finally block marks the data loaded and fires VIEW_LOADED even if reading
 * the form stream fails.
 */
protected int doLoadForm(CommandParam cmdStrings)
{
ViewData focusViewData;

  focusViewData = vMan.getFocusViewData();
  focusViewData.setDataLoading(true); 
  try
  {
    focusViewData.setFormDescription(cmdStrings.getNextStream());
  }
  finally
  {
    focusViewData.setDataLoading(false);
    focusViewData.setDataLoaded(true);

    viewEventOut(focusViewData.getView(), WapiListener.VIEW_LOADED);
  }

return 0;
}

protected int doViewExists(CommandParam cmdStrings)
{

	tmpViewExists = cmdStrings.getNextBoolean(); 

return 0;
}

/**
 * Group owner is copied from view owner. A value, a double, a boolean and an int in the reply are
 * read and discarded to keep the positions aligned. The stream is read only when a nested block
 * follows.
 */
protected int doViewRead(CommandParam cmdStrings)
{
	tmpView = new View(this); 
	tmpView.setViewOwner(cmdStrings.getNextValue());
	tmpView.setGroupOwner(tmpView.getViewOwner());
	tmpView.setGroup(cmdStrings.getNextValue());
	tmpView.setName(cmdStrings.getNextValue());
	cmdStrings.getNextValue(); 
	cmdStrings.getNextDouble();
	tmpView.setDescription(cmdStrings.getNextValue());
	tmpView.setViewClass(cmdStrings.getNextValue());
	tmpView.setSelectable(cmdStrings.getNextBoolean());
	cmdStrings.getNextBoolean(); 
	tmpView.setActive(cmdStrings.getNextBoolean());
	tmpView.setCorpReport(cmdStrings.getNextBoolean());
	tmpView.setRestoreDisplay(cmdStrings.getNextBoolean());
	tmpView.setAttrib1(cmdStrings.getNextInt());
	cmdStrings.getNextInt(); 

	tmpView.setAttrib3(cmdStrings.getNextValue());
	if(cmdStrings.isNextCommand())
		doViewStream(tmpView, cmdStrings.getNextCommand());

return 0;
}

protected int doViewStream(View tmpView, CommandParam cmdStrings)
{

	// The block's code is read before its stream, matching the layout used by doLROObject and
	// doGetImages.
	cmdStrings.getCommand(); 
	tmpView.setViewStream(cmdStrings.getNextStream());

return 0;
}

/**
 * Only a true first value counts as success.
 */
protected int doViewWrite(CommandParam cmdStrings)
{
	if(cmdStrings.getNextBoolean()) 
	{
	}
	else
		return Wapi.ERROR;

return 0;
}

protected int doGetURL(CommandParam cmdStrings)
{
	tmpURL = cmdStrings.getNextValue();

return 0;
}

/**
 * Same focus handling as the FV block inside doLoadView, without reloading data.
 */
protected int doFocusView(CommandParam cmdStrings)
{
int focusHandle, focusParent;
int res;

  focusHandle = cmdStrings.getNextInt();
  focusParent = cmdStrings.getNextInt();
  if(Util.debugOn)
    Util.debugOut("doFocusView " + String.valueOf(focusHandle) + 
                  " Parent: " + String.valueOf(focusParent));
  res = vMan.setFocusView(focusHandle, focusParent);
  if(res > 0)
    setFocusView(res, focusHandle);
  else
    vMan.getFocusViewData().setParentHandle(focusParent);

return 0;
}

protected int doRemoveView(CommandParam cmdStrings)
{
  int focusHandle, parentHandle;

  focusHandle = cmdStrings.getNextInt();  
  parentHandle = cmdStrings.getNextInt(); 
  if(Util.debugOn)
    Util.debugOut("doRemoveView " + String.valueOf(focusHandle) + 
                  " Focus: " + String.valueOf(parentHandle));

  vMan.removeView(focusHandle, parentHandle);

return 0;
}

protected int doRemoveAllViews(CommandParam cmdStrings)
{

  vMan.removeAllViews(); 

return 0;
}


protected int doResultSet(CommandParam cmdStrings)
{

  processCommands(cmdStrings);

return 0;
}

/**
 * Nine fixed fields go to the focus view data, then any nested commands such as rows or formats
 * are processed.
 */
protected int doResultInfo(CommandParam cmdStrings)
{

  vMan.getFocusViewData().setResultInfo(cmdStrings.getNextInt(), cmdStrings.getNextBoolean(), 
                         cmdStrings.getNextValue(), cmdStrings.getNextBoolean(), 
                         cmdStrings.getNextBoolean(), cmdStrings.getNextInt(),
                         cmdStrings.getNextInt(), cmdStrings.getNextBoolean(),
                         cmdStrings.getNextBoolean());
  processCommands(cmdStrings);

return 0;
}

/**
 * A row count is followed by one nested command per row. Each row's array is sized from that
 * command's parameter count.
 */
protected int doCellFormat(CommandParam cmdStrings)
{
int numRows;
int[][] iA;

  numRows = cmdStrings.getNextInt();
  iA = new int[numRows][];

  for(int i = 0; i < numRows; i++)
    iA[i] = doCellRowFormat(cmdStrings.getNextCommand());

  vMan.getFocusViewData().setCellFormats(iA);

return 0;
}

protected int[] doCellRowFormat(CommandParam cmdCell)
{
int[] iA;

  iA = new int[cmdCell.paramCount()];
  iA[0] = cmdCell.getNextInt();
  for(int i = 1; i < iA.length; i++)
    iA[i] = cmdCell.getNextInt();

return iA; 
}



protected int doSort(CommandParam cmdStrings)
{
	tmpSData = new SortData(cmdStrings.getNextInt(), cmdStrings.getNextInt(),
           				cmdStrings.getNextInt(), cmdStrings.getNextStringList());

return 0;
}

protected int doTrafficLightDef(CommandParam cmdStrings)
{
	tmpTLData = new TrafficLightData(cmdStrings.getNextValue(), cmdStrings.getNextStringList(),
                                     cmdStrings.getNextStringList(), cmdStrings.getNextStringList());

return 0;
}

/**
 * Shared by the OL, OA and OD replies. A count is followed by one nested command per entry.
 */
protected int doLROList(CommandParam cmdStrings)
{
int lroCount;

	lroCount = cmdStrings.getNextInt();
	tmpLROlist = new LROdata[lroCount];

	for(int i=0; i<lroCount; i++)
	{
		tmpLROlist[i] = doLROdata(cmdStrings.getNextCommand());
	}
return 0;
}

protected LROdata doLROdata(CommandParam cmdStrings)
{

return new LROdata(cmdStrings.getNextInt(), cmdStrings.getNextValue(),
           			cmdStrings.getNextValue());
}

protected int doLROObject(CommandParam cmdStrings)
{

	if(cmdStrings.isNextCommand())
		tmpStream = cmdStrings.getNextCommand().getNextStream();

return 0;
}


protected int doInfoList(CommandParam cmdStrings)
{
	vMan.getFocusViewData().setInfoList(cmdStrings.getNextStringList());

return 0;
}

protected int doPagesInfo(CommandParam cmdStrings)
{
	vMan.getFocusViewData().setPagesInfo(cmdStrings.getNextInt(), cmdStrings.getNextStringList());

return 0;
}

/**
 * Five list lengths, the current page and the page count come first. An empty list still occupies
 * one value, which is read and discarded, so lengths 0 and 2 mean one skipped value followed by
 * two long names.
 */
protected int doDataStats(CommandParam cmdStrings)
{
int iRet = 0;
String[] sBigNames, sLongNames, sPercent, sMinMax, sKSFactor;
int currentPage, pageCount;

	sBigNames = new String[cmdStrings.getNextInt()];
	sLongNames = new String[cmdStrings.getNextInt()];
	sPercent = new String[cmdStrings.getNextInt()];
	sMinMax = new String[cmdStrings.getNextInt()];
	sKSFactor = new String[cmdStrings.getNextInt()];
	currentPage = cmdStrings.getNextInt(); 
	pageCount = cmdStrings.getNextInt();


	if(sBigNames.length == 0)
		cmdStrings.getNextValue();
	for(int i=0; i<sBigNames.length; i++)
		sBigNames[i] = cmdStrings.getNextValue();

	if(sLongNames.length == 0)
		cmdStrings.getNextValue();
	for(int i=0; i<sLongNames.length; i++)
		sLongNames[i] = cmdStrings.getNextValue();

  if(sPercent.length == 0)
    cmdStrings.getNextValue();
	for(int i=0; i<sPercent.length; i++)
		sPercent[i] = cmdStrings.getNextValue();

  if(sMinMax.length == 0)
    cmdStrings.getNextValue();
	for(int i=0; i<sMinMax.length; i++)
		sMinMax[i] = cmdStrings.getNextValue();

  if(sKSFactor.length == 0)
    cmdStrings.getNextValue();
	for(int i=0; i<sKSFactor.length; i++)
		sKSFactor[i] = cmdStrings.getNextValue();

  ViewData focusViewData = vMan.getFocusViewData();
  focusViewData.setDataStats(pageCount, currentPage, sBigNames, sLongNames, sPercent, sMinMax, sKSFactor);

return iRet;
}

protected int doResultsData(CommandParam cmdStrings)
{

  processCommands(cmdStrings);

return 0;
}

/**
 * The row number is followed by the remaining parameters as cell values, so the array is one
 * shorter than the parameter count.
 */
protected int doResultsRow(CommandParam cmdStrings)
{
int rowNum;
String[] cValues;

	rowNum = cmdStrings.getNextInt();
	cValues = new String[cmdStrings.paramCount() - 1];

	for(int i=0; i<cValues.length; i++)
		cValues[i] = cmdStrings.getNextValue();


  vMan.getFocusViewData().setDataRow(rowNum, cValues);

return 0;
}

/**
 * TR and TC share the handler. Only the range flag differs, and it comes from the command code.
 */
protected int doTrafficLightData(CommandParam cmdStrings)
{
int lightCount;
int tlData[][];
boolean isRange = cmdStrings.getCommand().equals("TR");

  lightCount = cmdStrings.getNextInt();

  tlData = new int[lightCount][];

  for(int i = 0; i < lightCount; i++)
    tlData[i] = doTrafficLightArray(cmdStrings.getNextCommand());
  
  vMan.getFocusViewData().setTrafficLights(isRange, tlData);
  
  return 0;
}

/**
 * The nested command's code token is itself the first number and is parsed as an integer. The
 * remaining values follow as integers.
 */
protected int[] doTrafficLightArray(CommandParam tlData)
{
int tlDataArr[];

	tlDataArr = new int[tlData.length() - 1];

	tlDataArr[0] = Integer.valueOf(tlData.getCommand()).intValue();

	for(int i = 1; i < tlDataArr.length; i++)
		tlDataArr[i] = tlData.getNextInt();

return tlDataArr;
}

protected int doDatabaseOptions(CommandParam cmdStrings)
{
int listLength;

  listLength = cmdStrings.getNextInt();
  lastDbOptions = new DatabaseOption[listLength];

  for(int i = 0; i < listLength; i++)
    lastDbOptions[i] = doDatabaseOptionData(cmdStrings.getNextCommand()); 

return 0;
}

/**
 * Nine fields in a fixed order: value, int, value, two ints, four booleans.
 */
protected DatabaseOption doDatabaseOptionData(CommandParam cParams)
{
  
return new DatabaseOption(cParams.getNextValue(), cParams.getNextInt(),
                          cParams.getNextValue(), cParams.getNextInt(),
                          cParams.getNextInt(), cParams.getNextBoolean(),
                          cParams.getNextBoolean(), cParams.getNextBoolean(),
                          cParams.getNextBoolean());
}

protected int doBrowserOptions(CommandParam cmdStrings)
{
int listLength;

  listLength = cmdStrings.getNextInt();
  lastDbOptions = new DatabaseOption[listLength];

  for(int i = 0; i < listLength; i++)
    lastDbOptions[i] = doDatabaseOptionData(cmdStrings.getNextCommand()); 

  vMan.getFocusViewData().setBrowserOptions(lastDbOptions);

return 0;
}

protected int doGetMembers(CommandParam cmdStrings)
{

  tmpMemberNames = cmdStrings.getNextStringList();

return 0;
}

protected int doGetAllDimensions(CommandParam cmdStrings)
{
int totalDims;

  totalDims = cmdStrings.getNextInt();
  tmpDims = new Dim[totalDims];

  for(int i = 0; i < totalDims; i++)
  {
    doGetDimension(cmdStrings.getNextCommand());
    tmpDims[i] = tmpDim;
  }

return 0;
}

/**
 * For server version 501 one integer field is absent from the reply and 0 is used instead. The Dim
 * belongs to the current focus view, and a counted list of selections follows.
 */
protected int doGetDimension(CommandParam cmdStrings)
{
int memberCount;

  View focusView = vMan.getFocusView();
  tmpDim = new Dim(focusView, cmdStrings.getNextValue(), cmdStrings.getNextInt(),
           serverVersion == 501 ? 0 : cmdStrings.getNextInt(),
           cmdStrings.getNextValue(),cmdStrings.getNextInt(),
           cmdStrings.getNextInt(),cmdStrings.getNextInt());
  memberCount = cmdStrings.getNextInt();
  for(int i = 0; i < memberCount; i++)
  {
    tmpDim.addSelection(cmdStrings.getNextValue());
  }

return 0;
}

/**
 * Search hits get the dimension saved by searchForMembers and a fixed flag of -1.
 */
protected int doSearchFor(CommandParam cmdStrings)
{
int dimCount;
View focview;

  dimCount = cmdStrings.getNextInt();

  tmpMems = new Member[dimCount];

  focview = vMan.getFocusView(); 

  for(int i = 0; i < dimCount; i++)  
   tmpMems[i] = new Member(focview, tmpGKDim, cmdStrings.getNextValue(), -1);

return 0;
}

/**
 * The hierarchy is kept only when the first flag is true. Each child name is followed by a flag,
 * with true giving -1 and false giving 0.
 */
protected int doGetMemberKids(CommandParam cmdStrings)
{
boolean isDimension;
View focview;
String hier;
int childCount;

  isDimension = cmdStrings.getNextBoolean();
  hier = cmdStrings.getNextValue();
  if(isDimension)
    curHierarchy = hier;
  else
    curHierarchy = null;

  childCount = cmdStrings.getNextInt();

  tmpMems = new Member[childCount];

  focview = vMan.getFocusView();
  for(int i = 0; i < childCount; i++)
    tmpMems[i] = new Member(focview, tmpGKDim, cmdStrings.getNextValue(),
                  cmdStrings.getNextBoolean() ? -1 : 0);

return 0;
}

protected int doAttributes(CommandParam cmdStrings)
{
int count;

	count = cmdStrings.getNextInt();
	tmpAttributes = new String[count];

	for(int i=0; i<count; i++)
		tmpAttributes[i] = cmdStrings.getNextValue();

return 0;
}

protected int doGetMemberAncestors(CommandParam cmdStrings)
{
int hitCount;

  hitCount = cmdStrings.getNextInt();
  vMan.getFocusView();
  tmpMems = new Member[hitCount];  

  for(int i = 0; i < hitCount; i++)
    tmpMems[i] = doGetAncestors(cmdStrings.getNextCommand());

return 0;
}

/**
 * The depth is followed by name and flag pairs. Only the first pair's flag sets the filter; the
 * others are read and discarded to stay aligned.
 */
protected Member doGetAncestors(CommandParam cPairList)
{
int depth;
String memHier[];
int filter;

	depth = cPairList.getNextInt();
  memHier = new String[depth];
  filter = -1;
  for(int i = 0; i < depth; i++)
  {
    memHier[i] = cPairList.getNextValue();
    if(i == 0)
      filter = cPairList.getNextBoolean() ? -1 : 0;
    else
      cPairList.getNextBoolean(); 
  }
  
return tmpDim.addMemberAndAncestors(memHier, filter, false);
}


/**
 * Without a login listener the request is ignored. Retries below 3 ask for new credentials, and
 * from 3 on the reply carries an old password and the listener is asked for a new one. Either way
 * the answer is queued as LR ahead of the interrupted request.
 */
protected int doLoginRequired(CommandParam cmdStrings)
{
String userNmLastTry, suggPasswd;
int retry;
String response[];

  if(wapiLoginListener == null)
    return 0; 

  userNmLastTry = cmdStrings.getNextValue();
  suggPasswd = cmdStrings.getNextValue();
  retry = cmdStrings.getNextInt(); 

  
  if(retry < 3) 
  {
    response = wapiLoginListener.wapiLoginRequired(userNmLastTry, suggPasswd, retry);
    // A null answer or one with more than three entries cancels the pending resend.
    if(response == null || response.length > 3)
      cancelResend();
    else if(response != null)
      resendJapiCommand(JapiString.make("LR", 
      response[0], response[1], "", userNmLastTry, response[2])); 
  }
  else
  {
    String oldPassword = cmdStrings.getNextValue();
    
    response = wapiLoginListener.wapiChangePassword(oldPassword, suggPasswd);
    if(response == null || response.length > 2)
      cancelResend();
    else if(response != null)
      resendJapiCommand(JapiString.make("LR",
                            oldPassword, response[1], response[0], userNmLastTry, "3")); 
  }

return 0;
}

protected int doGetHTMLTemplate(CommandParam cmdStrings) 
{

	tmpHTMLTemplate = cmdStrings.getNextValue();

return 0;
}

/**
 * For each requested image a name value is skipped, then a nested stream block is read when
 * present.
 */
protected int doGetImages(CommandParam cmdStrings)
{
CommandParam imageCmd;
int imagesCount;

	imagesCount = tmpImages.length;

	for(int i = 0; i < imagesCount; i++)
	{
		cmdStrings.getNextValue();

		if(cmdStrings.isNextCommand())
		{
			imageCmd = cmdStrings.getNextCommand();
			imageCmd.getCommand();
			tmpImages[i] = imageCmd.getNextStream();
		}
	}
return 0;
}

protected int doCloneSession(CommandParam cmdStrings)
{
	tmpCloneSession = cmdStrings.getNextInt();
return 0;
}


/**
 * Returns null when the send does not finish with 0. Otherwise it returns what doMoonStuff stored
 * from the MO reply.
 */
public Object sendMoonRequest(boolean wait, Object cmdSpec[])
{

  tmpMoonData = null;
  if(sendJapiCommand(wait, (new JapiString(cmdSpec)).end()) != 0) 
    return null;

return tmpMoonData;
}

/**
 * Action 1 reads a nested connection list and returns it. Action 2 handles the rest like a view
 * load and returns "OK". Other actions leave the result null.
 */
protected int doMoonStuff(CommandParam cmdStrings)
{
int action;

	action = cmdStrings.getNextInt(); 
	switch(action)
	{
		case 1:
			tmpConnList = new DBConnection[0];
			doListConnections(cmdStrings.getNextCommand());
			tmpMoonData = tmpConnList;
			break;
		case 2:
			doLoadView(cmdStrings);
			tmpMoonData = "OK";
			break;
	}
return 0;
}



/**
 * Each overload builds the request with JapiString.make from the code and up to four string
 * parameters.
 */
public int sendCommand(boolean isSync, String cmd)
{
  return sendJapiCommand(isSync, JapiString.make(cmd)); 
}

public int sendCommand(boolean isSync, String cmd, String s1)
{
  return sendJapiCommand(isSync, JapiString.make(cmd, s1)); 
}

public int sendCommand(boolean isSync, String cmd, String s1, String s2)
{
  return sendJapiCommand(isSync, JapiString.make(cmd, s1, s2)); 
}

public int sendCommand(boolean isSync, String cmd, String s1, String s2, String s3)
{
  return sendJapiCommand(isSync, JapiString.make(cmd, s1, s2, s3)); 
}

public int sendCommand(boolean isSync, String cmd, String s1, String s2, String s3, String s4)
{
  return sendJapiCommand(isSync, JapiString.make(cmd, s1, s2, s3, s4)); 
}

/**
 * Without a connection the queue is cleared and Wapi.ERROR returned. A synchronous send claims the
 * slot or returns Wapi.BUSY, then polls every 500 ms until the reply is handled, the request is
 * cancelled, or the connection drops, and returns sendResult.
 */
public int sendJapiCommand(boolean isSync, byte request[])
{
  if(!transport.isConnected())
  {
    messageOut(WapiListener.CMD_NO_WAPI, "", 0);
    clearSendWaiting();
    return Wapi.ERROR;
  }

  if(isSync)
  {
    if(setSendWaiting() == false)
      return Wapi.BUSY;
  }
  else
  {
    // An asynchronous send while busy is queued and sent later by ioStatus. Both the queued and
    // the immediate case return 0.
    if(setSendWaiting(request) == false)
      return 0;
  }

  sendJapiCommand(request); 

  if(isSync == true)
  {
    while(isBusy() && getCancelRequest() == false && transport.isConnected())
    {
     try{Thread.sleep(500);}catch(Exception e){}
    }

    if(!transport.isConnected())
    {
      messageOut(WapiListener.CMD_NO_WAPI, "", 0);
      clearSendWaiting();
      return Wapi.ERROR;
    }
    else if(getCancelRequest())
    {
      clearSendWaiting();
      return Wapi.CANCEL;
    }

     return sendResult;
  } 

return 0; 
}


/**
 * The request is recorded as lastRequest before sending so that resendJapiCommand can queue it
 * again.
 */
private void sendJapiCommand(byte japiString[])
{
  if(transport.isConnected())
  {
    messageOut(WapiListener.CMD_SENT, "", 0);
    lastRequest = japiString; 
    transport.sendBuffer(japiString);
  }
  else
  {
    messageOut(WapiListener.CMD_NO_WAPI, "", 0);
  }
}

/**
 * The first call queues lastRequest and then the new request at the front. For example queue [A],
 * last request L and new request R give [R, L, A]. While a resend is pending, only the new request
 * is pushed.
 */
private void resendJapiCommand(byte request[])
{

  if(resendLastRequest == false)
    commandQ.insertElementAt(lastRequest, 0); 
  commandQ.insertElementAt(request, 0); 
  resendLastRequest = true;
  resendAck = false;
}

/**
 * Drops the queue head, which after R has been sent is the re-queued L, so the interrupted request
 * is abandoned.
 */
private void cancelResend()
{
  if(resendLastRequest && commandQ.size() > 0)
    commandQ.removeElementAt(0);
  resendLastRequest = false;
}

protected boolean setSendWaiting()
{
  return setSendWaiting(null);
}

/**
 * A free slot is claimed, the cancel flag reset and sendResult set to 2, and only then does it
 * return true. When busy, a non-null request is appended to commandQ.
 */
protected boolean setSendWaiting(byte request[])
{
synchronized(sendSync)
{
  if(!sendIsWaiting)
  {
    setCancelRequest(false);
    sendIsWaiting = true;
    sendResult = 2;
    return true;
  }
  else if(request != null)
  {
    commandQ.addElement(request);
    if(Util.debugOn)
      Util.debugOut("JP setSendWaiting. Add to Q");
    return false;
  }

return false;
}
}

/**
 * Pops and returns the queue head while keeping the slot claimed for it. The slot is released only
 * when the queue is empty.
 */
protected byte[] resetSendWaiting()
{
  synchronized(sendSync)
  {
    if(!commandQ.isEmpty())
    {
      byte cmd[] = (byte[])commandQ.elementAt(0);
      commandQ.removeElementAt(0);
      return cmd;
    }

    sendIsWaiting = false;
  }

return null;
}

/**
 * Drops every queued request and releases the slot. The result is always null.
 */
protected String clearSendWaiting()
{
String retStr;

  retStr = null;
  synchronized(sendSync)
  {
    commandQ.removeAllElements();  
    sendIsWaiting = false;
    retStr = null;
  }

return retStr;
}

/**
 * Reports the talking flag set by the CN reply, which can be false while the transport is already
 * connected.
 */
protected boolean isConnected()
{
  return talking;
}


/**
 * reconnect, suspend and getSessionHandle delegate to the transport, returning false or 0 when
 * none is set.
 */
public boolean reconnect()
{
  if(transport != null)
    return transport.reconnect(); 
  else
    return false;
}

public boolean suspend()
{
  if(transport != null)
    return transport.suspend(); 
  else
    return false;
}

public int getSessionHandle()
{
  if(transport != null)
    return transport.getSessionHandle(); 
  else
    return 0;
}


 /**
  * The CMD_CANCEL message goes out only while a request is outstanding. The flag is guarded by
  * this object's monitor, like getCancelRequest.
  */
 private void setCancelRequest(boolean cancel)
  {
    if(isBusy())
      messageOut(WapiListener.CMD_CANCEL, "", 0);
    synchronized(this)
    {
      cancelRequest = cancel;
    }
  }

  private synchronized boolean getCancelRequest()
  {
    return cancelRequest;
  }



/**
 * Called on every disconnect and logout. It invalidates the user and drops cached server text, and
 * cryptSet stays false until the next OK reply.
 */
private void clearConnectInfo()
{
  wapiUser.setValid(false);
  aboutServer = null;
  loggedIn = false; 
  talking = false;
  cryptSet = false; 
}

private void debugOut(String message)
{
  messageOut(WapiListener.DBUG_MSG, message, -1);
}

private void statusOut(String message)
{
  messageOut(WapiListener.STAT_MSG, message, -1);
}

private void errorOut(String mess, int code)
{
  messageOut(WapiListener.ERR_MSG, mess, code);
}

private void infoOut(String message)
{
  messageOut(WapiListener.INFO_MSG, message, -1);
}

private void warningOut(String message)
{
  messageOut(WapiListener.WARN_MSG, message, -1);
}

/**
 * Sends CONNECT with 1 or 0 after updating the flag, so listeners see the new state.
 */
private void connectStat(boolean connect)
{
  this.talking = connect;
  messageOut(WapiListener.CONNECT, "", connect ? 1 : 0);
}

/**
 * Sends LOGIN with 1 or 0 after updating the flag that isLoggedIn reports.
 */
private void loginStat(boolean connect)
{
  this.loggedIn = connect;
  messageOut(WapiListener.LOGIN, "", connect ? 1 : 0);
}

}

package appsource.webcomponents;

import appsource.wapi.AppletInterface;
import appsource.wapi.ExternalInterface;
import appsource.wapi.View;
import appsource.wapi.Wapi;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Image;
import java.util.Enumeration;
import java.util.TooManyListenersException;

/**
 *	This is public facing interface for webcomponents.
 *	<p>This is an <b>applet</b> that may be invoked by other "client" webcomponents or applets 
 *	on a page through a reference. It provides access to the Wapi implementation of its
 *	connection.
 *	<p>The applet reads the following parameters:<br></br>
 *	<b>ServerIP</b> server hostname or IP address (default=127.0.0.1)<br></br>
 *	<b>CreateAPI</b> "true" or "false" (default=true)<br></br>
 *	<b>Connection</b> name of another DataAccess applet to connect through (default="")<br></br>
 * 
 */
public class DataAccess extends Applet implements DataAccessInterface, ConnectionListener {
	/**
	 * Connection delegate; every data call forwards here, so calls after stop or destroy have set
	 * it to null, and before start makes a new one, will throw NullPointerException.
	 */
	AppletConnection dac = null;
	ExternalInterface extInt = null;
	
	public DataAccess() {
		// Delegates to the other constructor, which already calls init, then calls init again; the
		// null check in init makes the second call add no new connection.
		this(null);
		init();
	}
	
	/**
	 * Constructor taking an ExternalInterface object as parameter.
	 * @param extInt alternative ExternalInterface object; 
	 *        null indicates to register with a default ExternalInterface object
	 */
	public DataAccess(ExternalInterface extInt) { 
		// A null argument falls back to an AppletInterface bound to this applet.
		this.extInt = (extInt != null) ? extInt : new AppletInterface(this);
		init();
	}
	
	/**
	 *	Initializes the applet.  You never need to call this directly;
	 *  it is called automatically by the system once the applet is created.
	 */

    public void init() {
    	super.init();
	    // Only creates a connection once; a connection set earlier, or by a repeated init call, is
	    // kept.
	    if (dac == null) {
	    	setConnection(new AppletConnection(null)); // no reference needed as it uses html parameter instead...	
	    } 

    }
    
    /**
     * Initializes all of the applet's "behinds the scenes" processing.
     */
    public void start() {
    	// stop drops the connection, so a start after it makes a new one
    	if (dac == null) {
    		setConnection(new AppletConnection(null));
    	}
    	// Binds the connection to this applet first; the parameters below are only copied in
    	// afterwards.
    	dac.init(this);
    	// Defaults: CreateAPI "true", Connection "" (any sibling), ServerIP 127.0.0.1.
    	dac.setParam("CreateAPI", extInt.getStrDefParam("CreateAPI", "true"));
    	dac.setParam("Connection", extInt.getStrDefParam("Connection", ""));
    	dac.setParam("ServerIP", extInt.getStrDefParam("ServerIP", "127.0.0.1"));
    	
	}
    
    /**
     * Ends application
     */
    public void stop() {
		if (dac != null) {
			// Disconnects before dropping the reference; stop and destroy may both run, so each
			// checks for null first.
			dac.run("disconnect");
			dac = null;
		}
		super.stop();
	}

	public void destroy() {
		if (dac != null) {
			dac.run("disconnect");
			dac = null;
		}
		super.destroy();
	}   
	
	
	protected void throwError(int errno) {
		dac.throwError(errno);
	}

	protected boolean isError() {
		return dac.isError();
	}

	protected int setError(Exception e, int error) {
		return dac.setError(e, error);
	}

	protected int setError(int error) {
		return dac.setError(error);
	}

	protected int getError() {
		return dac.getError();
	}

    
	/******************* Data Access Interface Implementation ****/

	/**
	 * See abstract description
	 */
	public void setParam(String sParam, String value) {
		dac.setParam(sParam, value);
	}

	
	/**
	 * See abstract description
	 */
	public void updateParams() {
		dac.updateParams();
	}

	
	/**
	 * See abstract description
	 */
	public String getParam(String sParam) {
		return dac.getParam(sParam);
	}
	

	/**
	 * See abstract description
	 */
	public String getParam(String sParam, String defaultValue) {
		return dac.getParam(sParam, defaultValue);
	}
	

	/**
	 * See abstract description
	 */
	public int getPropertyValueInt(String sProp) {
		return dac.getPropertyValueInt(sProp);
	}
	

	/**
	 * See abstract description
	 */

	public int getPropertyValueInt(String sProp, int arg) {
		return dac.getPropertyValueInt(sProp, arg);
	}


	/**
	 * See abstract description
	 */
	public int getPropertyValueInt(String sProp, int arg, int dataIndex) {
		return dac.getPropertyValueInt(sProp, arg, dataIndex);
	}


	/**
	 * See abstract description
	 */
	public String getPropertyValueString(String sProp, int arg, int dataIndex) {
		return dac.getPropertyValueString(sProp, arg, dataIndex);
	}


	/**
	 * See abstract description
	 */
	public String getPropertyValueString(String sProp) {
		return dac.getPropertyValueString(sProp);
	}


	/**
	 * See abstract description
	 */
	public String getPropertyValueString(String sProp, int arg) {
		return dac.getPropertyValueString(sProp, arg);
	}


	/**
	 * See abstract description
	 */
	public int setPropertyValueString(String sProp, String value) {
		// The value always comes last in the argument array, after any row or column arguments.
		return dac.doSetProperty(sProp, new String[] {value});
	}


	/**
	 * See abstract description
	 */
	public int setPropertyValueString(String sProp, String arg0, String value) {
		return dac.doSetProperty(sProp, new String[] {arg0, value});
	}


	/**
	 * See abstract description
	 */
	public int setPropertyValueString(String sProp, String arg0, String arg1, String value) {
		return dac.doSetProperty(sProp, new String[] {arg0, arg1, value});
	}


	/**
	 * See abstract description
	 */
	public int run(String sProp) {
		// An empty array, not null, is passed when there are no arguments.
		return doRun(sProp, new String[] {});
	}

	/**
	 * See abstract description
	 */
	public int run(String sProp, String arg1) {
		return doRun(sProp, new String[] {arg1});
	}

	/**
	 * See abstract description
	 */
	public int run(String sProp, String arg1, String arg2) {
		return doRun(sProp, new String[] {arg1, arg2});
	}

	/**
	 * See abstract description
	 */
	public int run(String sProp, String arg1, String arg2, String arg3) {
		return doRun(sProp, new String[] {arg1, arg2, arg3});
	}
	
	/**
	 * See abstract description
	 */
	public int run(String sProp, String arg1, String arg2, String arg3, String arg4) {
		return doRun(sProp, new String[] {arg1, arg2, arg3, arg4});
	}
	
	
	/******************* Connection Listener Abstract Implementation ****/
	
	/**
	 *	Update the listener's view.
	 *  @param view View object that receives this callback
	 *  @param isConnected true if connection is active; false otherwise
	 *  This applet has no UI
	 */
	public void setView(View view, boolean isConnected) {
		// do nothing
	}
	
	/**
	 *	Update the listener's Wapi implementation
	 *	@param wapi Wapi object
	 *  @param isConnected true if connection is active; false otherwise
	 *  This applet has no UI
	 */
	public void setWapi(Wapi wapi, boolean isConnected) {
		// do nothing
	}
	
	/**
	 *	Update the listener's status message
	 *  @param msg status message
	 *  This applet has no UI
	 */
	public void setStatus(String msg) {
		// do nothing
		
	}
	
	/**
	 *	Set hint for upcoming status change 
	 *  @param msg hint message
	 *  This applet has no UI
	 */
	public void setHint(String msg) {
		// do nothing
			}
	
	/**
	 *  Update the listener's progress status as a percentage
	 *  @param progress progress percentage 0..100
	 *  This applet has no UI
	 */
	public void setProgress(int progress) {
		// do nothing
	}
	
	/**
	 *  Update the listener's progress status as a percentage
	 *  @param progress progress percentage 0.0..1.0
	 *  This applet has no UI
	 */
	public void setProgress(double progress) {
		// do nothing
	}
	
	/**
	 *  Update all attributes of the listener relating to current application
	 *  state.
	 *  e.g. disconnect buttons enabled only when connected.
	 *  This class has no UI
	 */
	public void setState() {
		// do nothing
	}
	
	
	/**
	 *  Display or log an error
	 *  @param message error text
	 *  @param subsystem subsystem that generated the error code
	 */
	public void errorMsg(String message, int subsystem) {
		// do nothing
	}
	
	/**
	 *  Display or log a warning
	 *  @param message warning text
	 *  @param subsystem subsystem that generated the warning code
	 */
	public void warningMsg(String message, int subsystem) {
		// do nothing
	}
	
	/**
	 *  Display or log an informational message
	 *  @param message informational text
	 *  @param subsystem subsystem that generated the message
	 */
	public void infoMsg(String message, int subsystem) {
		// do nothing
	}
	
	/**
	 * Get a boolean parameter
	 * @param pname name of param
	 * @return <code>true</code> if set; <code>false</code> otherwise
	 */
	
	protected boolean getBooleanParam(String pname) {
		return dac.getBooleanParam(pname);
	}
	
	/**
	 * @return current Wapi implementation
	 */
	public Wapi getWapi() {
		return dac.getWapi();
	}
	
	protected AppletConnection getConnection() {
		return dac;
	}
	
	/**
	 * Process run() by delegating to the connection
	 */
	public int doRun(String cmd, String[] args) {
		return dac.doRun(cmd, args);
	}
	
	protected void setConnection(AppletConnection dac) {
		// Detaches from the old connection so it no longer calls back into this applet.
		if (this.dac != null) {
			this.dac.removeConnectionListener(this);
		}
		// Null is replaced by a fresh unbound connection, so dac is never null right after this.
		this.dac = (dac != null) ? dac : new AppletConnection(null);
		try {
			this.dac.addConnectionListener(this);
		} catch(TooManyListenersException e) {
		}
	}
	
	/********************************************************************/
	/* Subclass Connection to allow connecting via the AppletContext    */
	/********************************************************************/
	
	protected static class AppletConnection extends Connection { 
		final DataAccess dataAccess;
		Applet applet = null;

		public AppletConnection(DataAccess dataAccess) { // may be null
			this.dataAccess = dataAccess;
			applet = null;
		}
		
		/**
		 * Binds this connection to the given applet
		 */
		public void init(Applet applet) 
		throws IllegalArgumentException 
		{
			this.applet = applet;
			
			if (this.applet != null) {
				super.init(new AppletInterface(this.applet));
			} else {
				// Throws IllegalArgumentException on a null applet, because getContext needs one.
				throw(new IllegalArgumentException()); // every applet must have a context
			}
			
		}
		
		/**
		 * @return this applet's context
		 */
		public AppletContext getContext() {
			AppletContext context = null;
			if (applet != null) {
				return applet.getAppletContext();
			} else {
				// Without a bound applet there is no context, so this throws instead of returning
				// null.
				throw(new NullPointerException());
			}
			
		}
		
		
		/**
		 * Override Connection method to allow Connection via parent's AppletContext
		 * <p>If <b>CreateAPI</b> is false and <b>Connection</b> is unspecified ("") 
		 * then the DataAccess applet will elect to connect through the first other DataAccess
		 * object found in the AppletContext. <br></br>
		 * If <b>CreateAPI</b> is false and <b>Connection</b> is specified then the DataAccess
		 * applet will seek it's connection through the applet identified with <b>Connection</b>
		 * 
		 */
		public int run_CONNECT(String[] args) { 
			
			try {
				// Always drops any existing session first, so a reconnect starts clean.
				run_DISCONNECT(null);
				// When CreateAPI is true, the connection goes to the server directly through the
				// superclass; otherwise it borrows a sibling's.
				if (!getBooleanParam("CreateAPI"))  {
					Applet anApplet = null;
					DataAccess parent = null;
					String parentName = getParam("Connection", "");
					// Named parent: an applet that is missing or is not a DataAccess leaves parent
					// null.
					if (!parentName.equals("")) {
					
						try { 
						    if ((anApplet = getContext().getApplet(parentName)) != null) {
						    	if (anApplet instanceof DataAccess) {
						    		parent = (DataAccess) anApplet;
						    	}
						    }
						} catch (Exception e) {
						    setError(WebComponentException.E_NO_API);
						    
						    // Rethrown so the outer catch ends the attempt; E_NO_API is already
						    // set, so it is not replaced by E_UNKNOWN.
						    throw(e);
						}				

					} else {

					    Image aImage = null;
					    Image anotherImage = null;
					    Enumeration appletEnum = getContext().getApplets();
					    int i = 0;
					    // Picks the first DataAccess in the page other than this one; page order
					    // decides which.
					    while (appletEnum.hasMoreElements() && parent == null) {
					    	anApplet =  (Applet)appletEnum.nextElement();
					    	if (anApplet instanceof DataAccess && anApplet != applet) {
					    		parent = (DataAccess) anApplet;
					    	}
					    	i++;
					    }
					}
					if (parent != null) {
						int returnCode;
						returnCode = DataAccessInterface.OK;
						
						// is the parent connected to a server?
						if (parent.getPropertyValueInt("connected") == DataAccessInterface.TRUE) {
							// do nothing	 
						} else {
							// Connects the parent on its own connection, so one server session can
							// serve several applets.
							parent.dac.run_CONNECT(null);
						}
						if (parent.getPropertyValueInt("connected") == DataAccessInterface.TRUE) {
							// Shares the parent's Wapi instead of opening a second server
							// connection.
							setWapi(parent.getWapi()); // tunnel through
							
						} else {  // the parent had problems, so must you
							//get error from parent
							setError (parent);
						}

					} else {
						// there were no suitable parents to tunnel through
						setError(parentName, WebComponentException.E_NO_API);
					}
				} else {
					super.run_CONNECT(args);
				}
			} catch (Exception e) {
				// Keeps any specific error already recorded; only an unclassified failure becomes
				// E_UNKNOWN.
				if (!isError()) setError(e, WebComponentException.E_UNKNOWN);
			}
			// Returns the recorded error state instead of a fixed OK code.
			return getError();
			
		
		}
		
	
		
	}
	


}

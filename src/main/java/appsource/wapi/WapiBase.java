package appsource.wapi;

import appsource.util.Hack;
import appsource.util.Util;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Basic implementation of wapi. Contains methods to handle views etc 
 */
public abstract class WapiBase implements Wapi {

	/////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Instance Variables
	protected ViewMgr vMan;
	protected Vector wapiListeners;
	protected WapiUserInfo wapiUser;
	protected WapiLoginListener wapiLoginListener;
	protected boolean viewOnly;
	protected File workDir = null;
	protected URL tempImageDirURL;
	protected String lastErrorMsg;
	protected ExternalInterface extInt;

	public abstract boolean viewExists(String owner, String group, String name);

	/**
	 * Read a view using its internal name (e.g., owner:group:viewname).
	 */
	public abstract View viewRead(String name);

	public abstract View viewRead(String owner, String group, String name);

	public abstract View viewRead(String owner, String group, String name,
			int handle);

	public abstract int viewWrite(View v, boolean containsDescription);


	public abstract String getAbout();


	//------------------------------------------------------------------------------------------------------------------------
	// Supervisor methods

	// Get the server status screen
	public abstract String[][] getServerExecutionStats(int index);

	// Get the server error log
	public abstract String getServerExecutionLog();

	// Server command
	public abstract String serverCommand(int command, String parameter);

 
	//------------------------------------------------------------------------------------------------------------------------
	// Session methods


	public abstract void cancelRequest();

	public abstract boolean isBusy();

	public abstract boolean isLoggedIn();

	public abstract int login(String userId, String password, String server, String[] args);

	public abstract int logout();

	public abstract int viewClass(String[] vars, String[] vals);

	/**
	 * Get a list of options supported by a server.
	 *   
	 * @param optionType
	 * @return Array of strings.
	 */
	public abstract String[] readOptionStrings(String optionType);

	/**
	 * Write options to a server for storage.
	 * 
	 * @param optionType
	 * @param vals
	 */
	public abstract int writeOptionStrings(String optionType, String[] vals);

	public abstract int readUserSettings(String[] keys);

	public abstract int writeUserSettings(String[] keys, String[] vals);

	public abstract boolean isSystemUser();

	public abstract String[] getCalcScripts();

	public abstract int runCalc(String script);


	//------------------------------------------------------------------------------------------------------------------------
	// view management methods

	public abstract ViewGroup[] getGroups(boolean refetch);

	public abstract ViewGroup[] getCorpGroups(boolean refetch);

	public abstract ViewGroup getGroupProps(String owner, String groupName);

	public abstract int saveGroupProps(ViewGroup g, String owner);

	public abstract View[] getViews(String group, String owner, boolean refetch);

	public abstract int deleteView(String owner, String group, String name);

	public abstract boolean deleteGroup(ViewGroup vGroup);

	public abstract int deleteGroup(String owner, String groupName);

	public abstract DBConnection[] getDatabaseConnections(boolean all);

	public abstract int disconnectDB(String whichDB);

	public abstract View setFocusView(View v);

	public abstract View setFocusView(String owner, String group, String name);

	public abstract int saveViewProps(View v, String name);

	public abstract int saveView(boolean remote, boolean doOverwrite, View v);

	public abstract int newView(String name);

	public abstract int newView(String name, int handle, boolean subForm, int parentHandle);

	public abstract int loadView(View view);

	public abstract int loadView(String name);

	public abstract int loadView(String owner, String group, String name);

	public abstract int loadView(String name, int parentHandle, boolean setFocus, boolean readOnly);

	public abstract int loadView(String owner, String group, String name, int parentHandle, boolean setFocus, boolean readOnly);

	public abstract View cloneView(View vToClone, int handle);

	public abstract int loadForm(String owner, String group, String formName);

	public abstract int loadForm(View view);

	public abstract int removeView(View view, View newFocus);

	public abstract int removeView(View view);

	public abstract int removeAllViews();

	//------------------------------------------------------------------------------------------------------------------------
	// Current view manipulation methods
	public abstract int swapDimensions(String dim1, String dim2);

	public abstract int moveDimensions(String dim, String action);

	public abstract int backOne();

	public abstract int drillMember(String tag, String refDim, int drillOp);

	public abstract int drillCell(int row, int col);

	public abstract int setSorting(SortData sd);

	public abstract SortData getSorting();

	public abstract int setTrafficLightDef(TrafficLightData tld);

	public abstract TrafficLightData getTrafficLightDef();

	//------------------------------------------------------------------------------------------------------------------------
	// Current View Annotation methods

	public abstract LROdata[] getLROList(int which, int viewHandle);

	public abstract byte[] getLROObject(int which, int index, String bookID);

	public abstract LROdata[] addLRO(int which, int index, int viewHandle, String coords, String bookID, byte[] content);

	public abstract LROdata[] removeAllLRO(int which, int viewHandle);

	public abstract LROdata[] removeLRO(int which, int index, int viewHandle, String coords, String bookID);

	public abstract int lroDrillThrough(int which, int viewHandle, String drillSelection);

	//------------------------------------------------------------------------------------------------------------------------
	// Current View Display methods

	public abstract int setPage(int pageNumber);

	public abstract int setDisplaySize(int rows, int cols);

	// set the display type
	public abstract int setDisplayType(int type);

	// set the display type, and if to sort
	public abstract int setDisplayType(int type, boolean sort);

	public abstract DatabaseOption[] getBrowserOptions(String dimName, String searchString, boolean caseSensitive);

	public abstract DatabaseOption[] getDatabaseOptions(String type, String name, int offset, int amount);

	public abstract int setDatabaseOption(int index, String option);

	//------------------------------------------------------------------------------------------------------------------------
	// Current View Dimension methods

	public abstract Dim getDimension(String dimName);

	public abstract Dim getDimensionFromRef(String rdims);

	public abstract Dim[] getAllDimensions();

	public abstract int setDimension(String dim, String newLocation, String[] selections);

	public abstract int setAllDimensions(Dim[] dims);

	public abstract String getHierarchy();

	public abstract String[] getAttributes(String dimName, int limit);

	public abstract String[] getAttributes(String dimName);

	public abstract String[] getMemberNames(String dimName);

	public abstract Member[] getMemberKids(String dim, String selection, int labelMode);

	public abstract Member[] getMemberAncestors(Dim rdims, String[] dims);

	public abstract Member[] searchForMembers(String searchString, String dimName, String hierarchy, int limit, int offset, boolean caseSensitivite);

	public abstract int loadData(int countToLoad);

	public abstract URL loadDataAsHTML();

	public abstract int writeData();

	public abstract String[] changeLabelMode(String dimName, int type, String[] members);

	//------------------------------------------------------------------------------------------------------------------------
	// Current View Selections

	public abstract int setSelections(Selection[] selClause);

	//------------------------------------------------------------------------------------------------------------------------
	// Server Variables

	public abstract int setServerVariables(String[] nameVal);

	/**
	 * Send a server request.
	 */
	public abstract Object sendMoonRequest(boolean synchronous, Object[] params);

	/**
	 * @return The handle of the current session.
	 */
	public abstract int getSessionHandle();

	/**
	 * Clone the current session.
	 */
	public abstract int cloneSession();

	public abstract int sessionConnect(int sessionHandle, String command);

	public abstract int requestCurrentView();

	public abstract String[] getServerSettings(String key);

	/**
	 * Retrieve an HTML template from the server
	 * @return Requested file
	 */
	public abstract String getHTMLTemplate(String filename);

	/**
	 * Retrieve an array of image byte arrays from the server.
	 * @param imageCoordinates The range of features to be retrieved
	 * @return Image data corresponding to imageCoordinates
	 */
	public abstract byte[][] getImages(String[] imageCoordinates);

	public abstract void dbLogin(String server, String database, String user, String userpw, String dbPropsFile);

	/**
	 * Construct a WAPI with a (place holding) external interface.
	 * @param ei
	 */
	public WapiBase(ExternalInterface ei) {
		// A null interface is replaced by a placeholder so extInt is never null after construction
		// and callers need not check it.
		if (ei == null) {
			ei = new DummyInterface();
		}
		extInt = ei;
		lastErrorMsg = null;
		wapiListeners = new Vector();
		wapiUser = new WapiUserInfo();
		// ViewMgr is built last because its constructor broadcasts NEW_VIEW and FOCUS_VIEW through
		// viewEventOut, which walks wapiListeners; that vector must already exist, though it is
		// still empty at this point.
		vMan = new ViewMgr(this);
		viewOnly = false;
	}

	/**
	 * @see appsource.wapi.Wapi#addWapiListener(WapiListener)
	 */
	public void addWapiListener(WapiListener wl) {
		// Adding the same listener twice is ignored, so each listener gets each event once.
		if (wapiListeners.indexOf(wl) < 0) {
			wapiListeners.addElement(wl);
		}
	}

	/**
	 * @see appsource.wapi.Wapi#removeWapiListener(WapiListener)
	 */
	public void removeWapiListener(WapiListener wl) {
		wapiListeners.removeElement(wl);
	}

	/**
	 * @see appsource.wapi.Wapi#removeAllWapiListeners()
	 */
	public void removeAllWapiListeners() {
		wapiListeners.removeAllElements();
	}

	/**
	 * @see appsource.wapi.Wapi#getTempImageURL(String)
	 */
	public URL getTempImageURL(String imageFileName) {
		URL url = null;
		// A null file name returns the directory URL itself.
		if (imageFileName == null) {
			url = tempImageDirURL;
		} else {
			try {
				// The name is encoded and then resolved against the directory URL; if
				// tempImageDirURL is null or the name cannot form a URL, the exception is printed
				// and null is returned.
				url = new URL(tempImageDirURL, Hack
						.URLEncoder(imageFileName));
			} catch (Exception e) { e.printStackTrace(); }
		}
		if (Util.debugOn) {
			Util.debugOut(url);
		}
		return url;
	}

	/**
	 * Set the directory URL of the temp image files.
	 * @param url
	 */
	public void setTempImageDirURL(URL url) { tempImageDirURL = url; }

	/**
	 * @see appsource.wapi.Wapi#getWorkingDir()
	 */
	public File getWorkingDir() { return workDir; }

	/**
	 * @see appsource.wapi.Wapi#setWorkingDir(File)
	 */
	public void setWorkingDir(File wd) { workDir = wd; }

	/**
	 * @see appsource.wapi.Wapi#addWapiLoginListener(WapiLoginListener)
	 */
	public WapiLoginListener addWapiLoginListener(WapiLoginListener l) {
		// Only one login listener is kept: a new one replaces the old, and the one it replaced is
		// returned, so that the caller can put it back.
		WapiLoginListener keepListener = wapiLoginListener;
		wapiLoginListener = l;
		return keepListener;
	}

	/**
	 * @see appsource.wapi.Wapi#removeWapiLoginListener(WapiLoginListener)
	 */
	public void removeWapiLoginListener(WapiLoginListener l) {
		// Removal only clears the slot when the same listener object is passed, so a stale caller
		// cannot unset a newer listener.
		if (wapiLoginListener == l) {
			wapiLoginListener = null;
		}
	}
	
	/**
	 * @see appsource.wapi.Wapi#waitForServer(int)
	 */
	public boolean waitForServer(int seconds) {
		// The argument counts seconds; for example 5 gives a deadline 5000 ms from now. Zero or a
		// negative value waits with no limit for as long as isBusy() stays true.
		long endTime = 1000 * seconds + System.currentTimeMillis();
		while (isBusy()) {
			if (seconds > 0 && endTime < System.currentTimeMillis()) {
				return false;
			}
			// Polls once a second, so the timeout can overrun by up to about one second.
			Util.sleep(1000);
		}
		return true;
	}

	/**
	 * @see appsource.wapi.Wapi#busyOut(double)
	 */
	public void busyOut(double percentDone) {
		// Each listener is called in its own try block so one failing listener does not stop the
		// others from being told.
		for(int loop=0; loop<wapiListeners.size(); loop++){
			try {
				((WapiListener)wapiListeners.elementAt(loop)).wapiBusy(percentDone);
			} catch (Exception e) {
				System.err.println("WAPI Listener Busy Dispatch error");
				System.err.println(e);
				e.printStackTrace(System.err);
			}
		}
	}

	/**
	 * @see appsource.wapi.Wapi#messageOut(int, String, int)
	 */
	public void messageOut(int type, String msg, int msgCode){
		for(int loop=0; loop<wapiListeners.size(); loop++){
			try {
				((WapiListener)wapiListeners.elementAt(loop)).wapiMessage(type,msg,msgCode);
			} catch (Exception e) {
				System.err.println("WAPI Listener Message Dispatch error");
				System.err.println(e);
				e.printStackTrace(System.err);
			}
		}
	}

	/**
	 * @see appsource.wapi.Wapi#viewEventOut(View, int)
	 */
	public void viewEventOut(View view, int eventType) {
		for(int loop=0; loop<wapiListeners.size(); loop++){
			try {
				((WapiListener)wapiListeners.elementAt(loop)).wapiViewEvent(view,eventType);
			} catch (Exception e) {
				System.err.println("WAPI Listener View Dispatch error");
				System.err.println(e);
				e.printStackTrace(System.err);
			}
		}
	}

	/**
	 * Indicate user setting changes to listeners.
	 */
	protected void userSettingChange(String[] keys) {
		// Listeners are told first, then every loaded view, including the placeholder view.
		for(int i=0; i<wapiListeners.size(); i++){
			try {
				((WapiListener)wapiListeners.elementAt(i)).wapiUserSettingChange(keys);
			} catch (Exception e) { System.err.println("WAPI Listener UserSet Dispatch error"); }
		}
		// Post to views as well.
		Enumeration enumeration = vMan.elements();
		while (enumeration.hasMoreElements()) {
			try {
				((View)enumeration.nextElement()).userSettingChange(keys);
			} catch (Exception e) { System.err.println("WAPI Listener View UserSet Dispatch error"); }
		}
	}

	/**
	 * @see appsource.wapi.Wapi#sendAppWAPIMessage(Object, int, Object)
	 */
	public void sendAppWAPIMessage(Object sender, int messageType, Object msgData) {
		for(int loop=0; loop<wapiListeners.size(); loop++){
			try {
				((WapiListener)wapiListeners.elementAt(loop)).wapiAppMessage(
					sender, messageType, msgData);
			} catch (Exception e) { System.err.println("WAPI Listener App Dispatch error"); }
		}
	}

	/**
	 * @see appsource.wapi.Wapi#sendAppViewMessage(Object, int, Object)
	 */
	public void sendAppViewMessage(Object sender, int messageType, Object msgData) {
		// Unlike the other dispatch methods, an exception from one view stops the loop and reaches
		// the caller.
		Enumeration enumeration = vMan.elements();
		while (enumeration.hasMoreElements()) {
			((View)enumeration.nextElement()).sendAppViewMessage(sender, messageType, msgData);
		}
	}

	/**
	 * @see appsource.wapi.Wapi#errorStr(int)
	 */
	public String errorStr(int errorCode) {
		// Codes 0 to 3 and 900 have names; other codes above 900 print as "ERROR: n", and anything
		// else, including negatives, as "???: n".
		switch (errorCode) {
			case 0:   return "OK";
			case 1:   return "CANCEL";
			case 2:   return "TIMEOUT";
			case 3:   return "BUSY";
			case 900: return "ERROR";
			default:
				return errorCode > 900 ? "ERROR: "+errorCode : "???: "+errorCode;
		}
	}

	/**
	 * @see appsource.wapi.Wapi#isError(int)
	 */
	public boolean isError(int errorCode) {
		// Any nonzero code counts as an error, including CANCEL, TIMEOUT and BUSY.
		return errorCode != 0;
	}

	/**
	 * @see appsource.wapi.Wapi#getLastErrorMsg()
	 */
	public String getLastErrorMsg() {
		// Never returns null; with no message stored it returns an empty string.
		return (lastErrorMsg != null) ? new String(lastErrorMsg) : "";
	}

	/**
	 * @see appsource.wapi.Wapi#showDocument(URL, String)
	 */
	public void showDocument(URL dest, String target) {
		if (extInt != null) {
			extInt.showDocument(dest, target);
		}
	}

	/**
	 * @see appsource.wapi.Wapi#getExternal()
	 */
	public ExternalInterface getExternal() {
		return extInt;
	}

	/**
	 * @see appsource.wapi.Wapi#isViewOnly()
	 */
	public boolean isViewOnly() {
		return viewOnly;
	}

	/**
	 * @see appsource.wapi.Wapi#setViewOnly(boolean)
	 */
	public void setViewOnly(boolean isViewOnly) {
		viewOnly = isViewOnly;
	}

	/**
	 * @see appsource.wapi.Wapi#getUserId()
	 */
	public String getUserId() {
		return wapiUser.getUserId();
	}

	/**
	 * @see appsource.wapi.Wapi#getUserSetting(String, String)
	 */
	public String getUserSetting(String key, String defaultVal) {
		// A null key skips both the cache and the server.
		if (key == null) {
			return defaultVal;
		}
		String result = wapiUser.getUserSetting(key);
		// If not in the cache then fetch from server.
		if (result == null) { // Not in cache, try the server
			String[] keys = new String[1];
			keys[0] = key;
			readUserSettings(keys);
			result = wapiUser.getUserSetting(key);
		}
		// An empty stored value counts as unset, so the default is returned.
		return (result == null || result.equals("")) ? defaultVal : result;
	}

	/**
	 * Get the integer value of the user setting called key. 
	 * @param key		The user setting key
	 * @param defaultVal	Default value if key not found or
	 *                      non-integer
	 * @return Integer value
	 */
	public int getIntUserSetting (String key, int defaultVal) {
		// An empty string fails integer parsing, so an unset key also falls back to defaultVal.
		String result = getUserSetting(key, "");
		try {
			return new Integer(result).intValue();
		} catch (Exception e) {
			return defaultVal;
		}
	}

	/**
	 * Get the boolean value of a user setting
	 * @param key		The user setting key
	 * @param defaultVal	Default value if key not found or
	 *                      non-integer
	 * @return Boolean value
	 */
	public boolean getBoolUserSetting (String key, boolean defaultVal) {
		String result = getUserSetting(key, "");
		try {
			// Stored as an integer: any nonzero value is true, and text like "true" falls back to
			// defaultVal.
			return new Integer(result).intValue() != 0;
		} catch (Exception e) {
			return defaultVal;
		}
	}
	/**
	 * Get the double value of a user setting
	 * @param key		The user setting key
	 * @param defaultVal	Default value if key not found or
	 *                      non-double
	 * @return Double value
	 */
	public double getDoubleUserSetting (String key, double defaultVal) {
		String result = getUserSetting(key, "");
		try {
			return new Double(result).doubleValue();
		} catch (Exception e) {
			return defaultVal;
		}
	}
	/**
	 * set a boolean user setting
	 * @param key		The user setting key
	 * @param value		The new value
	 */
	public void setUserSetting (String key, boolean value) { setUserSetting(key, value?"1":"0"); }
	/**
	 * Set an int user setting
	 * @param key		The user setting key
	 * @param value		The new value
	 */
	public void setUserSetting (String key, int value) { setUserSetting(key, String.valueOf(value)); }
	/**
	 * Set a double user setting
	 * @param key		The user setting key
	 * @param value		The new value
	 */
	public void setUserSetting (String key, double value) { setUserSetting(key, String.valueOf(value)); }
	/**
	 * Set a string user setting
	 * @param key		The user setting key
	 * @param newVal	The new value
	 */
	public void setUserSetting(String key, String newVal) {
		if (key == null) {
			return;
		}
		// The cache stores "" in place of null, which getUserSetting then treats as unset.
		wapiUser.setUserSetting(key, newVal == null ? "" : newVal);
		String[] ukey = new String[1];
		ukey[0] = key;
		String[] uval = new String[1];
		uval[0] = newVal;
		// This updates the cache again and notifies listeners and views; nothing here writes to
		// the server, which is done by writeUserSetting.
		setUserSettings(ukey ,uval);
	}

	/**
	 * Set an array of user settings. Key and value arrays should be the
	 * same length.
	 * 
	 * @param key The array of keys to set
	 * @param val The array of values to associate
	 */
	public void setUserSettings(String[] key, String[] val) {
		if (key == null || val == null) {
			return;
		}
		// Arrays of different lengths are paired only up to the shorter one, but listeners receive
		// the whole key array.
		for (int loop = 0; loop < key.length && loop < val.length; loop++) {
			wapiUser.setUserSetting(key[loop],
				val[loop] == null ? "" : val[loop]);
		}
		userSettingChange(key);
	}

	/**
	 * Write a given user setting.
	 * 
	 * @param key The user setting key
	 * @param val The value to write
	 */
	public int writeUserSetting(String key, String val) {
		String keys[] = new String[1];
		keys[0] = key;
		String  vals[] = new String[1];
		vals[0] = val;
		return writeUserSettings(keys, vals);
	}


	/**
	 * Parses a string separated by the string separator.
	 * @param info	The string to parse
	 * @return Parsed result.
	 */
	public String[] parseAsString(String info) {
		return Util.parseTokenString(info,'\u001d');
	}

	/**
	 * Take an internal view name and parse into a string array.
	 * @param info	The string to parse
	 * @return Parsed result.
	 */
	public String[] parseAsView(String info) {
		return Util.parseTokenString(info,'\u001e');
	}

	/**
	 * Take a view name (owner:group:name) and convert to the
	 * internal (owner[sym]group[sym]name) form.
	 * @param info Name to format
	 * @return Formatted name.
	 */
	public String convertColonViewName(String info) {
		// For example "me:sales:q1" becomes the three parts joined by the internal separator that
		// parseAsView splits on.
		return (info == null) ? null : info.replace(':', '\u001e');
	}

	/**
	 * Given a view handle, return the view.
	 * @param viewHandle Internal handle of the view being referenced.
	 */
	public View getLoadedView(int viewHandle) {
		return vMan.getView(viewHandle);
	}

	/**
	 * Return the current focus view
	 */
	public View getFocusView() {
		return vMan.getFocusView();
	}

	/**
	 * Return the current view.
	 */
	public View getCurrentView() {
		// Follows the focus view, which may be a subview or form, up to its top-level view.
		return getFocusView().getTopLevelView();
	}

	//
	// Inner classes
	//

	/**
	 * Utility class to manage views
	 */
	public class ViewMgr {
		Hashtable viewList;       // Views as hash index on handle
		View focusView;        // Current active view, could be a subview, form etc.
		Wapi wapi;

		public ViewMgr(Wapi wapi) {
			this.wapi = wapi;
			viewList = new Hashtable();
			createNullView();
		}

		/**
		 * Handle 0 holds an empty placeholder view, so viewList is never empty and focusView is
		 * never null between calls.
		 */
		private void createNullView() {
			// Create a null view, used as a placeholder for no views loaded
			focusView = new View(wapi);
			focusView.setViewClass(View.EMPTY_VCLASS);
			focusView.setViewHandle(0,0);
			viewList.put(new Integer(0), focusView);
			// Broadcast the view as a new view
			viewEventOut(focusView,WapiListener.NEW_VIEW);
			viewEventOut(focusView,WapiListener.FOCUS_VIEW);
			focusView.getViewData().gainFocus();
		}

		/**
		 * @return Enumeration of all loaded views.
		 */
		public Enumeration elements() {
			return viewList.elements();
		}

		/**
		 * Returns true if the view with handle handle exists
		 */
		public boolean hasView(int handle) {
			return viewList.containsKey(new Integer(handle));
		}

		/**
		 * Returns the view object given the view handle 
		 */
		public View getView(int handle) {
			return (View)viewList.get(new Integer(handle));
		}

		/**
		 * Returns the view object given the view name 
		 */
		public View getView(String owner, String group, String name) {
			Enumeration enumer = viewList.elements();
			View aView;

			while(enumer.hasMoreElements()) {
				aView = (View)enumer.nextElement();
				// Owner, group and name must all match exactly; a view with a null owner, group or
				// name will throw here.
				if (aView.getViewOwner().equals(owner) &&
					aView.getGroup().equals(group) &&
					aView.getName().equals(name)) {
					return aView;
				}
			}
			return null;
		}

		/**
		 * Returns a vector of all views with parentHandle as a parent
		 */
		public Vector getViewChildren(int parentHandle) {
			Vector kids = new Vector();

			Enumeration enumer = viewList.elements();
			View aView;

			while(enumer.hasMoreElements()) {
				aView = (View)enumer.nextElement();
				// Returns an empty vector when no view has this parent, never null.
				if (aView != null && aView.getParentHandle() == parentHandle) {
					kids.addElement(aView);
				}
			}
			return kids;
		}

		/**
		 * Remove a view from the cache.
		 * @param handle Handle of the View to be removed.
		 * @param parentHandle View to give focus to if views remain
		 * @return The removed view
		 */
		public View removeView(int handle, int parentHandle) {
			View removedView = (View)viewList.remove(new Integer(handle));
			if (removedView != null) {
				// Something was removed, broadcast an event
				viewEventOut(removedView,WapiListener.REMOVE_VIEW);
				removedView.getViewData().remove();
			}
			// Removing the last view puts the placeholder back at handle 0. Otherwise focus moves
			// to parentHandle; if that handle is not loaded, setFocusView creates a new View for
			// it.
			if (viewList.isEmpty()) {
				createNullView();
			} else {
				// Give the parent focus
				setFocusView(parentHandle);
			}
			return removedView;
		}

		/**
		 * Remove all views.
		 */
		public void removeAllViews() {
			Enumeration e = viewList.elements();
			View v;
			while (e.hasMoreElements()) {
				v = (View)e.nextElement();
				if (v != null) {
					// Send event to remove each view
					viewEventOut(v,WapiListener.REMOVE_VIEW);
					v.getViewData().remove();
				}
			}
			// Empty the hash table
			viewList.clear();
			createNullView();
		}

		/**
		 * Returns current view services object 
		 */
		public ViewData getFocusViewData() {
			return focusView.getViewData();
		}

		/**
		 * Returns true if the view with this handle is the focus view 
		 */
		public boolean isFocusView(int handle) {
			return focusView.getViewHandle() == handle;
		}

		public void newView(View newView, int handle, int parentHandle) {
			newView.setViewHandle(handle, parentHandle);
			// Any view already stored under this handle is replaced.
			viewList.put(new Integer(handle),newView);
			viewEventOut(newView,WapiListener.NEW_VIEW);
		}

		/**
		 * Set the active view - usually this is called when a new
		 * view is loaded, or when a view becomes active by opening
		 * a window, selecting another view from the list or closing a
		 * view on top of another.
		 * @param whichView The new view to make into the dominant/focus view
		 */
		public void setFocusView(int whichView) {
			setFocusView(whichView,0);
		}

		/**
		 * Set the active view - usually this is called when a new
		 * view is loaded, or when a view becomes active by opening
		 * a window, selecting another view from the list or closing a
		 * view on top of another. Returns an view handle if subview
		 * is to be focused, otherwise 0
		 * @param whichView The new view to make into the dominant/focus view
		 * @return 0 if successful or handle of child view to focus instead
		 */
		public int setFocusView(int whichView, int parentHandle) {
			// Asking to focus the view that already has focus only sends REFOCUS_VIEW; the gain
			// and lose focus steps are skipped.
			if (isFocusView(whichView)) {
				// Nothing to do, just a refocus request
				viewEventOut(vMan.getFocusView(),WapiListener.REFOCUS_VIEW);
				return 0;
			}

			// Get the view that is to be made focus
			View newFocusView = getView(whichView);
			if (newFocusView == null) {
				// Not in our list, so this must be a new view
				newFocusView = new View(wapi);
				newView(newFocusView,whichView,parentHandle);
			}
			// Check for sub-views (if so the focus must go to them rather than the 
			// real view).
			View subFocus = newFocusView.getChildFocused(); // NULL unless sub window
			// If the view has a focused child, focus is not changed here; the child's handle is
			// returned so the caller can focus it instead.
			if (subFocus != null) {
				// Child focus required
				return subFocus.getViewHandle();
			}
			// Set the focus view to the new view
			View oldFocus = focusView;
			focusView = newFocusView;
			// Old focus is told it lost focus before the new one gains it. Exceptions are
			// swallowed so a failing listener or view cannot leave focusView half-switched.
			try {
				viewEventOut(oldFocus,WapiListener.LOOSE_FOCUS_VIEW);
				oldFocus.getViewData().lostFocus();
			} catch (Exception e) {}
			try {
				viewEventOut(focusView,WapiListener.FOCUS_VIEW);
				focusView.getViewData().gainFocus();
			} catch (Exception e) {}
			// Set the focus in the parent as well
			try {
				// A view without a parent throws here, and that exception is ignored on purpose.
				focusView.getParentView().getViewData().gainFocus();
			} catch (Exception e) {}
			return 0;
		}

		/**
		 * Return the focussed view.
		 */
		public View getFocusView() {
			return focusView;
		}
	}

}

package appsource.wapi;

public interface WapiListener {

	/* Status indicators - see wapiMessage(int,String,int) */
	public static final int ERR_MSG    = 0;
	public static final int INFO_MSG   = 1;
	public static final int WARN_MSG   = 2;
	public static final int STAT_MSG   = 3;
	public static final int DBUG_MSG   = 4;
	public static final int CONNECT    = 5;
	public static final int LOGIN      = 7;
	public static final int DISCONNECT = 8;
	/* View state indicators - see wapiViewEvent(View,eventType). */
	public static final int NEW_VIEW = 100;
	public static final int RELOAD_VIEW = (NEW_VIEW+1);
	public static final int FOCUS_VIEW = (RELOAD_VIEW+1);
	public static final int REFOCUS_VIEW = (FOCUS_VIEW+1);
	public static final int LOOSE_FOCUS_VIEW = (REFOCUS_VIEW+1);
	public static final int REMOVE_VIEW = (LOOSE_FOCUS_VIEW+1);
	public static final int REMOVE_ALL_VIEWS = (REMOVE_VIEW+1);
	public static final int VIEW_LOADED = (REMOVE_ALL_VIEWS+1);
	/* Task state indicators - see wapiViewEvent(View,eventType). */
	public static final int CMD_SENT        = 200;
	public static final int CMD_COMPLETE    = 201;
	public static final int CMD_CANCEL      = 202;
	public static final int CMD_NO_WAPI     = 203;
	/* App state indicators - see wapiAppMessage(sender, messageType, messageData) */
	public static final int APP_MESSAGE  = 300;

	/**
	 * Inform listener of a busy state on the server. Applications
	 * should show busy (e.g., media pointer for graphical apps).
	 * @param percentDone
	 */
	public void wapiBusy(double percentDone);

	/**
	 * Inform listener of a wapi server message. Applications should
	 * show this in the UI if possible.
	 * @param msgType One of
	 *   - ERR_MSG   The message or code maps to an error condition
	 *   - INFO_MSG  The message or code is informational, app may wish
	 *               to show something like a stat box, but this is optional
	 * @param msg    The server message.
	 * @param msgCode If >0 - Then the is a result or error code
	 */
	public void wapiMessage(int msgType, String msg, int msgCode);
	
	/**
	 * Inform listener of a View event.
	 * @param who  Who causing event (view that changed)
	 * @param eventType One of the view event types, see constants above
	 */
	public void wapiViewEvent(View who, int eventType);

	/**
	 * Broadcast an application defined message (only of interest to
	 * WAPI based applications listening for these events.
	 * @param sender
	 * @param messageType
	 * @param messageData
	 */
	public void wapiAppMessage(Object sender, int messageType, Object messageData);

	/**
	 * User settings have changed - best to re-ready all user settings and
	 * adjust accordingly.
	 * @param keys Key to user settings that have changed.
	 */
	public void wapiUserSettingChange(String[] keys);

}

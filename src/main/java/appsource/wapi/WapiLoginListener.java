package appsource.wapi;

public interface WapiLoginListener {

	/**
	 * Prompt for login credentials.
	 * @param uName           The username - if not null, current one (probably wrong)
	 * @param uPass           The password - if not null, current one (probably wrong)
	 * @param loginAttemptNum The count of the login attempt
	 * @return String array with the login result and credentials.
	 */
	public String[] wapiLoginRequired(String uName,
	                                  String uPass,
	                                  int    loginAttemptNum);

	/**
	 * Notify listener that the customer password needs to be changed.
	 * 
	 * @param userMsg A simply message that should be shown to the user.
	 * @param serverMsg A detailed server message
	 * @return String array with the result of the password change.
	 */
	public String[] wapiChangePassword(String userMsg, String serverMsg);

}

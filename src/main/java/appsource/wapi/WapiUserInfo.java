/*
 * Holds one user's sign-in state: a validity flag, user id and password, a Properties map of
 * per-user settings, and an array of ViewGroup. A new instance is invalid, has a null id, password
 * and group list, and an empty settings map; callers fill it in through the setters. Only the
 * group list accessors are synchronized on the instance.
 */
package appsource.wapi;

import java.util.Properties;

public class WapiUserInfo {
	private boolean valid;
	private String userId;
	private String password;
	private Properties userSettings;
	private ViewGroup[] groupList;

	public WapiUserInfo() {
		super();
		userSettings = new Properties();
		valid = false;
		userId = null;
		password = null;
		groupList = null;
	}
	/**
	 * @return Returns the valid.
	 */
	public boolean isValid() {
		return valid;
	}
	/**
	 * @param valid
	 *            The valid to set.
	 */
	public void setValid(boolean valid) {
		this.valid = valid;
	}
	/**
	 * @return Returns the userId.
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @param userId
	 *            The userId to set.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * @return Returns the password.
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @param password
	 *            The password to set.
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	public void clearUserSettings() {
		userSettings.clear();
	}
	public String getUserSetting(String key) {
		return userSettings.getProperty(key);
	}
	public void setUserSetting(String key, String value) {
		userSettings.put(key, value);
	}
	/**
	 * Pairs keys[i] with values[i] up to the shorter array's length, so extra entries are ignored.
	 * A null array does nothing, while a null element makes Properties throw NullPointerException.
	 */
	public void setUserSetting(String[] keys, String[] values) {
		if (keys == null || values == null)
			return;
		int len = (keys.length < values.length) ? keys.length : values.length;
		for (int i = 0; i < len; i++)
			userSettings.put(keys[i], values[i]);
	}
	public synchronized ViewGroup[] getGroupList() {
		return groupList;
	}
	public synchronized void setGroupList(ViewGroup[] groupList) {
		this.groupList = groupList;
	}
}

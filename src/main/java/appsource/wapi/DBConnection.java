package appsource.wapi;

/** Minimal version of a DB Connection. */

public class DBConnection {
	/**
	 * Connection description held as plain fields; only the name and status are readable here.
	 */
	String  dbName;
	int     dbType;
	String  connectInfo,
	        measuresDim,
	        aliasTable;
	/**
	 *  0 = DB not connected
	 *  1 = DB connected
	 *  2 = DB connected and is the current DB
	 */
	int     connStatus;
	/** True if this connection should be started in play mode. */
	boolean isStartInPlay;

	public DBConnection () {
		this ("", 0, "", "", "", 0, false);
	}

	public DBConnection (String name, int type, String connect,
							String dimName, String store, int connected, boolean play) {
		dbName = name;
		dbType = type;
		connectInfo = connect;
		measuresDim = dimName;
		aliasTable = store;
		connStatus = connected;
		isStartInPlay = play;
	}

	public String getName () {
		return dbName;
	}

	public boolean isConnected () {
		return connStatus != 0;
	}

	public boolean isCurrent () {
		return connStatus == 2;
	}

	/**
	 * The current connection cannot be disconnected, only another connected one.
	 */
	public boolean canDisconnect () {
		return isConnected () && !isCurrent ();
	}

	/** True if this connection should be started in play mode. */
	public boolean isStartInPlay () {
		return isStartInPlay;
	}

	/** Marks the connection as connected or not; a connected one keeps its current mark. */
	public void setConnected (boolean connected) {
		connStatus = connected ? Math.max (connStatus, 1) : 0;
	}

}

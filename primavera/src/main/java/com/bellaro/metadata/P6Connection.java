package com.bellaro.metadata;

/**
 * Interface for Primavera software connection.
 * Defines methods for connecting, disconnecting, and managing sessions.
 */
public interface P6Connection {
	
	/** Remote connection mode constant */
	String MODE_REMOTE = "Remote";
	
	/** Local connection mode constant */
	String MODE_LOCAL = "Local";

	/**
	 * Check if remote mode is available
	 * @return true if remote mode is available
	 */
	boolean isRemoteModeAvailable();

	/**
	 * Get API major version
	 * @return major version
	 */
	int getMajorVersion();

	/**
	 * List available databases for connection
	 * @param connInfo Connection request parameters
	 * @return Array of available databases
	 * @throws P6Exception if operation fails
	 */
	DatabaseInstanceInfo[] listDatabaseInstances(ConnectionInfo connInfo) throws P6Exception;

	/**
	 * Connect to database
	 * @param connInfo Connection request parameters
	 * @param loginInfo Connection options
	 * @throws P6Exception if connection fails
	 */
	void login(ConnectionInfo connInfo, LoginInfo loginInfo) throws P6Exception;

	/** Disconnect from database */
	void logout();

	/** @return true if connection is open */
	boolean isLoggedIn();

	/**
	 * Get session object
	 * @return Session object
	 */
	Object getSession();

	/**
	 * Connection request parameters
	 */
	class ConnectionInfo {
		/** Connection mode */
		public String connectionType = MODE_REMOTE;
		/** Host name */
		public String host;
		/** Port number */
		public int port;
		/** RMI service mode */
		public int serviceMode;
	}

	/**
	 * Connection options
	 */
	class LoginInfo {
		/** User name */
		public String userName;
		/** Password */
		public String password;
		/** Target database ID */
		public String databaseId;
		/** Whether connection is read-only */
		public boolean readOnly = false;
	}

	/**
	 * Database information
	 */
	class DatabaseInstanceInfo {
		/** Database ID */
		private String dbId;
		/** Database name */
		private String dbName;

		/** @return Database ID */
		public String getDbId() {
			// The ID, not the display name, is what tells two databases apart.
			return dbId;
		}

		/** @return Database name */
		public String getDbName() {
			// May be null, and toString returns this same value, so a null name also gives a null
			// display string.
			return dbName;
		}

		/**
		 * Constructor
		 * @param dbId Database ID
		 * @param dbName Database name
		 */
		public DatabaseInstanceInfo(String dbId, String dbName) {
			// Both values are stored as given, with no null check, so either getter may return
			// null.
			this.dbId = dbId;
			// Neither field has a setter, so the id and name are fixed once constructed.
			this.dbName = dbName;
		}

		/** @return Database name for display */
		@Override
		public String toString() {
			// Display text is the name only, so two databases with equal names look the same in a
			// list; the ID stays reachable through getDbId.
			return dbName;
		}
	}

}

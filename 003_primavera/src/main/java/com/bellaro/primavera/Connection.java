package com.bellaro.primavera;

/**
 * Interface for Primavera software connection.
 * Defines methods for connecting, disconnecting, and managing sessions.
 */
public interface Connection {
	
	/** Remote connection mode constant */
	String MODE_REMOTE = "Remote";
	
	/** Local connection mode constant */
	String MODE_LOCAL = "Local";

	/**
	 * Check if connection is available
	 * @return true if connection is available
	 */
	boolean isAvailable();

	/**
	 * Get connection status code
	 * @return status code
	 */
	int getStatus();

	/**
	 * List available databases for connection
	 * @param request Connection request parameters
	 * @return Array of available databases
	 * @throws ServiceException if operation fails
	 */
	DatabaseInfo[] listDatabases(Request request) throws ServiceException;

	/**
	 * Connect to database
	 * @param request Connection request parameters
	 * @param options Connection options
	 * @throws ServiceException if connection fails
	 */
	void connect(Request request, Options options) throws ServiceException;

	/** Disconnect from database */
	void disconnect();

	/** @return true if connection is open */
	boolean isOpen();

	/**
	 * Get session object
	 * @return Session object
	 */
	Object getSession();

	/**
	 * Connection request parameters
	 */
	class Request {
		/** Connection mode */
		public String mode = MODE_REMOTE;
		/** Database name */
		public String database;
		/** Port number */
		public int port;
		/** Number of retry attempts */
		public int retries;
	}

	/**
	 * Connection options
	 */
	class Options {
		/** User name */
		public String username;
		/** Password */
		public String password;
		/** Target database name */
		public String databaseName;
		/** Whether connection is read-only */
		public boolean readOnly = false;
	}

	/**
	 * Database information
	 */
	class DatabaseInfo {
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
			return dbName;
		}

		/**
		 * Constructor
		 * @param dbId Database ID
		 * @param dbName Database name
		 */
		public DatabaseInfo(String dbId, String dbName) {
			// Both values are stored as given, with no null check, so either getter may return
			// null.
			this.dbId = dbId;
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

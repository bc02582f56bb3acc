// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.common;

/** A database the server offers, as listed in the data file. */
public class DatabaseInstance {
    private final String databaseId;
    private final String databaseName;

    public DatabaseInstance(String databaseId, String databaseName) {
        this.databaseId = databaseId;
        this.databaseName = databaseName;
    }

    public String getDatabaseId() {
        return databaseId;
    }

    public String getDatabaseName() {
        return databaseName;
    }
}

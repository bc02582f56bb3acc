// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client;

import com.primavera.ServerException;
import com.primavera.integration.client.bo.Store;
import com.primavera.integration.common.DatabaseInstance;
import com.primavera.integration.network.NetworkException;

import java.util.List;

/**
 * A login to the stand-in's in-memory server. Users, passwords and database instances come from the
 * data file; an RMI URL (remote mode) is accepted and served from the same data.
 */
public class Session {
    private final String userName;
    private boolean valid = true;

    private Session(String userName) {
        this.userName = userName;
    }

    public static Session login(String rmiUrl, String databaseId, String userName, String password)
            throws ServerException, NetworkException, ClientException {
        Store.login(databaseId, userName, password);
        return new Session(userName);
    }

    public static DatabaseInstance[] getDatabaseInstances(String rmiUrl) throws ServerException, NetworkException, ClientException {
        List<String[]> dbs = Store.databases();
        DatabaseInstance[] res = new DatabaseInstance[dbs.size()];
        for (int i = 0; i < res.length; i++) {
            res[i] = new DatabaseInstance(dbs.get(i)[0], dbs.get(i)[1]);
        }
        return res;
    }

    public static boolean isRemoteModeAvailable() {
        return false;
    }

    public boolean isValid() throws NetworkException {
        return valid;
    }

    public void logout() {
        valid = false;
    }

    public GlobalObjectManager getGlobalObjectManager() {
        return new GlobalObjectManager(this);
    }

    @Override
    public String toString() {
        return "Session[" + userName + (valid ? "]" : ", logged out]");
    }
}

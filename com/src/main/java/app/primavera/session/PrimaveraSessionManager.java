/*
 * Wraps the Primavera integration API behind the P6Connection interface. A caller lists the
 * database instances for a connection, then logs in with one of their IDs. The resulting Session
 * is kept in one field that isLoggedIn, getSession and logout read. Listing and login both build
 * the RMI URL from the same ConnectionInfo, so a non-remote connection passes a null URL to the
 * API. Each server, network or client failure from these calls is logged, printed and rethrown as
 * a P6Exception that carries only the message.
 */
package app.primavera.session;

import com.primavera.ServerException;
import com.primavera.integration.client.ClientException;
import com.primavera.integration.client.RMIURL;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.VersionInfo;
import com.primavera.integration.common.DatabaseInstance;
import com.primavera.integration.network.NetworkException;
import com.bellaro.metadata.P6Connection;
import com.bellaro.metadata.P6Exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrimaveraSessionManager implements P6Connection {

	/**
	 * Null until a login succeeds and replaced by each later login, so only the most recent
	 * session is held.
	 */
	private Session session;
	private static final Logger logger = LoggerFactory.getLogger(PrimaveraSessionManager.class);

	// Only remote connections get an RMI URL; any other connection type yields null.
	private String buildRmiUrl(ConnectionInfo connInfo) {
		String sRmiUrl = null;

		if (MODE_REMOTE.equalsIgnoreCase(connInfo.connectionType)) {
			sRmiUrl = RMIURL.getRmiUrl(connInfo.serviceMode, connInfo.host, connInfo.port);
		}
		return sRmiUrl;
	}

	public boolean isRemoteModeAvailable() {
		return Session.isRemoteModeAvailable();
	}

	public Session getSession() {
		return this.session;
	}

	public boolean isLoggedIn() {
		boolean result = false;

		try {
			// The null check comes first so isValid is never called before any login. A network
			// failure during the check counts as logged out instead of propagating.
			result = ((this.session != null) && this.session.isValid());

		} catch (NetworkException e) {
			logger.error("SessionManager.isLoggedin()", e);
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public int getMajorVersion() {
		return VersionInfo.getMajorVersion();
	}

	public DatabaseInstanceInfo[] listDatabaseInstances(ConnectionInfo connInfo) throws P6Exception {
		System.out.println("Primavera API Version Information:");
		logger.info("Primavera API Version Information:");
		System.out.println("Major.Minor:" + String.valueOf(VersionInfo.getMajorVersion()) + "." + String.valueOf(VersionInfo.getMinorVersion()));
		System.out.println("Full Version:" + VersionInfo.getFullVersion());
		logger.info("Full Version:" + VersionInfo.getFullVersion());

		DatabaseInstance[] dbInstances;

		try {
			dbInstances = Session.getDatabaseInstances(buildRmiUrl(connInfo));
		} catch (ServerException e) {
			logger.error("SessionManager.getDatabaseInstances(ServerException)", e);
			e.printStackTrace();
			throw new P6Exception(e.getMessage());
		} catch (NetworkException e) {
			logger.error("SessionManager.getDatabaseInstances(NetworkException)", e);
			e.printStackTrace();
			throw new P6Exception(e.getMessage());
		} catch (ClientException e) {
			logger.error("SessionManager.getDatabaseInstances(ClientException)", e);
			e.printStackTrace();
			throw new P6Exception(e.getMessage());
		}

		// Each API instance maps by position to one id/name pair, so the result keeps the API's
		// length and order. An empty API array gives an empty result.
		DatabaseInstanceInfo[] result = new DatabaseInstanceInfo[dbInstances.length];
		int i = 0;
		for (DatabaseInstance dbInstance : dbInstances) {
			result[i] = new DatabaseInstanceInfo(dbInstance.getDatabaseId(), dbInstance.getDatabaseName());
			i++;
		}
		return result;
	}

	public void login(ConnectionInfo connInfo, LoginInfo loginInfo) throws P6Exception {

		try {
			// If login throws, the field keeps whatever session it held before.
			this.session = Session.login(buildRmiUrl(connInfo), loginInfo.databaseId, loginInfo.userName, loginInfo.password);
		} catch (ServerException e) {
			logger.error("Login failed (ServerException)", e);
			e.printStackTrace();
			throw new P6Exception(e.getMessage());
		} catch (NetworkException e) {
			logger.error("Login failed (NetworkException)", e);
			e.printStackTrace();
			throw new P6Exception(e.getMessage());
		} catch (ClientException e) {
			logger.error("Login failed (ClientException)", e);
			e.printStackTrace();
			throw new P6Exception(e.getMessage());
		}
	}

	public void logout() {
		// Needs a prior successful login, since session is null until then. The field is not
		// cleared afterwards, so isLoggedIn then depends on isValid.
		this.session.logout();
	}

}

package screen;

import app.primavera.session.PrimaveraSessionManager;
import com.bellaro.metadata.P6Connection;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import version.VersionInfo;

/**
 * Program start: builds the P6 connection settings from the stored options (remote host and port
 * default to this machine), sets the program version and opens the main window on the event
 * thread. The window checks the P6 version and shows the login dialog itself.
 */
public class MainScreen {

    public static void main(String[] args) {
        P6Connection.ConnectionInfo connectionInfo = new P6Connection.ConnectionInfo();
        connectionInfo.connectionType = OptionsForm.isConnectionModeLocal() ? P6Connection.MODE_LOCAL : P6Connection.MODE_REMOTE;
        // An empty or non-numeric stored connection type becomes 0.
        connectionInfo.serviceMode = NumberUtils.toInt(OptionsForm.getRemoteConnectionType());
        connectionInfo.host = StringUtils.defaultIfEmpty(OptionsForm.getRemoteHost(), "localhost");
        // An empty or non-numeric stored port, such as "" or "abc", becomes 9099.
        connectionInfo.port = NumberUtils.toInt(OptionsForm.getRemotePort(), 9099);
        VersionInfo.setMajorVersion(1);
        VersionInfo.setMinorVersion(0);
        // Must come after the two version setters, because it compares the stored version with the
        // "1.0" they produce and clears the saved field selections when the two differ.
        OptionsForm.clearCacheOnVersionChange();
        // plain default fonts, so that the lists' bold marks (used UDF titles, required fields) show
        UIManager.put("swing.boldMetal", Boolean.FALSE);
        SwingUtilities.invokeLater(() -> new MainPage(new PrimaveraSessionManager(), connectionInfo));
    }
}

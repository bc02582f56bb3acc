/*
 * Holds a process-wide major and minor version number in static fields with plain getters and
 * setters; both read 0 until set.
 */
package version;

public class VersionInfo {

	private static int majorVersion;
	private static int minorVersion;

	public static int getMajorVersion() {
		return majorVersion;
	}

	public static void setMajorVersion(int majorVersion) {
		VersionInfo.majorVersion = majorVersion;
	}

	public static int getMinorVersion() {
		return minorVersion;
	}

	public static void setMinorVersion(int minorVersion) {
		VersionInfo.minorVersion = minorVersion;
	}
}

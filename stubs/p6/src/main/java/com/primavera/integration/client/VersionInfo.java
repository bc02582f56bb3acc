// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client;

/** The API version this stand-in answers for. */
public final class VersionInfo {
    private VersionInfo() {
    }

    public static int getMajorVersion() {
        return 8;
    }

    public static int getMinorVersion() {
        return 4;
    }

    public static String getFullVersion() {
        return getMajorVersion() + "." + getMinorVersion() + " (in-memory stand-in)";
    }
}

// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client;

/** Builds the address of a remote API server. */
public final class RMIURL {
    private RMIURL() {
    }

    public static String getRmiUrl(int serviceMode, String host, int port) {
        return "rmi://" + host + ":" + port + "/APIServer?mode=" + serviceMode;
    }
}

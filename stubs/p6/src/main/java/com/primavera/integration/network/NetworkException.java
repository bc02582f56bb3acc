// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.network;

public class NetworkException extends Exception {
    public NetworkException() {
    }

    public NetworkException(String message) {
        super(message);
    }
}

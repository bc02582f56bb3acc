// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client;

public class ClientException extends Exception {
    public ClientException() {
    }

    public ClientException(String message) {
        super(message);
    }
}

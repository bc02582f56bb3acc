// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera;

public class ServerException extends Exception {
    public ServerException() {
    }

    public ServerException(String message) {
        super(message);
    }
}

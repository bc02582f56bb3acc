// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo;

public class InvalidFieldException extends BusinessObjectException {
    public InvalidFieldException() {
    }

    public InvalidFieldException(String message) {
        super(message);
    }
}

// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo;

public class BusinessObjectException extends Exception {
    public BusinessObjectException() {
    }

    public BusinessObjectException(String message) {
        super(message);
    }
}

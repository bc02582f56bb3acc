// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo;

public class FieldNotLoadedException extends BusinessObjectException {
    public FieldNotLoadedException() {
    }

    public FieldNotLoadedException(String message) {
        super(message);
    }
}

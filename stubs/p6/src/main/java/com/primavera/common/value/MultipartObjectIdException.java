// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value;

public class MultipartObjectIdException extends Exception {
    public MultipartObjectIdException() {
    }

    public MultipartObjectIdException(String message) {
        super(message);
    }
}

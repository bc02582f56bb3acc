// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value.spread;

public class SpreadFieldNotFoundException extends Exception {
    public SpreadFieldNotFoundException() {
    }

    public SpreadFieldNotFoundException(String message) {
        super(message);
    }
}

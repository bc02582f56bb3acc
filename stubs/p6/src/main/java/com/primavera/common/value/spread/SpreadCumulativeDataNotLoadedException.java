// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value.spread;

public class SpreadCumulativeDataNotLoadedException extends Exception {
    public SpreadCumulativeDataNotLoadedException() {
    }

    public SpreadCumulativeDataNotLoadedException(String message) {
        super(message);
    }
}

// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value;

public class Duration extends NumericValue {
    public Duration(double value) {
        super(value);
    }
}

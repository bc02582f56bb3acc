// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value;

public class Cost extends NumericValue {
    public Cost(double value) {
        super(value);
    }

    public double getValue() {
        return doubleValue();
    }
}

// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value;

public class Percent extends NumericValue {
    public Percent(double value) {
        super(value);
    }
}

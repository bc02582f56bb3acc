// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value;

public class UnitsPerTime extends NumericValue {
    public UnitsPerTime(double value) {
        super(value);
    }
}

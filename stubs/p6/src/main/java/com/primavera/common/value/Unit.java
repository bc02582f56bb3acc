// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value;

public class Unit extends NumericValue {
    public Unit(double value) {
        super(value);
    }
}

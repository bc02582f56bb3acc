// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value;

public class FormattedDouble extends NumericValue {
    public FormattedDouble(double value) {
        super(value);
    }
}

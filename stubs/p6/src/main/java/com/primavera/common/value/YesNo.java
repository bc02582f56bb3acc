// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value;

public class YesNo {
    private final boolean value;

    public YesNo(boolean value) {
        this.value = value;
    }

    public boolean getBoolean() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof YesNo && ((YesNo) o).value == value;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(value);
    }

    @Override
    public String toString() {
        return Boolean.toString(value);
    }
}

// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value;

/** Common base of the numeric value types: a double with value equality; toString() reads back with Double.parseDouble. */
public abstract class NumericValue extends Number {
    private final double value;

    protected NumericValue(double value) {
        this.value = value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return (float) value;
    }

    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return (long) value;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Double.compare(value, ((NumericValue) o).value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public String toString() {
        return Double.toString(value);
    }
}

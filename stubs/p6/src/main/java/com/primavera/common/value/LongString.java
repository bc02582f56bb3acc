// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value;

import java.util.Objects;

public class LongString {
    private final String text;

    public LongString(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LongString && Objects.equals(((LongString) o).text, text);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(text);
    }

    @Override
    public String toString() {
        return text;
    }
}

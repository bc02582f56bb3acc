// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public abstract class EnumType {
    protected int a = -1;
    private final String value;
    private final String description;

    protected EnumType() {
        this(-1, null, null);
    }

    protected EnumType(int a, String value, String description) {
        this.a = a;
        this.value = value;
        this.description = description;
    }

    public int intValue() {
        return a;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return getDescription();
    }

    /** The constant whose value or description equals s, ignoring case; null if none does. */
    protected static <T extends EnumType> T find(T[] all, String s) {
        if (s != null) {
            String key = s.trim();
            for (T t : all) {
                if (key.equalsIgnoreCase(t.getValue()) || key.equalsIgnoreCase(t.getDescription())) {
                    return t;
                }
            }
        }
        return null;
    }
}

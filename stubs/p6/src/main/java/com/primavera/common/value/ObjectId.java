// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value;

import java.util.Arrays;
import java.util.stream.Collectors;

/** One int key, or a composite of several (toString joins the parts with ':', fromString splits them). */
public final class ObjectId implements Comparable<ObjectId> {
    private static final String SEPARATOR = ":";
    private final int[] keys;

    public ObjectId(int id) {
        keys = new int[] { id };
    }

    public ObjectId(int[] ids) {
        if (ids == null || ids.length == 0) {
            throw new IllegalArgumentException("ObjectId needs at least one key");
        }
        keys = ids.clone();
    }

    public static ObjectId fromString(String s) {
        String[] parts = s.trim().split(SEPARATOR);
        int[] ids = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ids[i] = Integer.parseInt(parts[i].trim());
        }
        return new ObjectId(ids);
    }

    /** The first key, also for a composite id. */
    public Integer toInteger() {
        return keys[0];
    }

    public int getPrimaryKeyValue() throws MultipartObjectIdException {
        if (keys.length > 1) {
            throw new MultipartObjectIdException("ObjectId " + this + " is composite");
        }
        return keys[0];
    }

    public Integer getPrimaryKeyObject() throws MultipartObjectIdException {
        return getPrimaryKeyValue();
    }

    @Override
    public int compareTo(ObjectId o) {
        return Arrays.compare(keys, o.keys);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectId && Arrays.equals(keys, ((ObjectId) o).keys);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(keys);
    }

    @Override
    public String toString() {
        return Arrays.stream(keys).mapToObj(Integer::toString).collect(Collectors.joining(SEPARATOR));
    }
}

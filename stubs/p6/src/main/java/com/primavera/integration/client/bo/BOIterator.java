// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates over a loaded result; getAll() returns the whole result every time. */
public class BOIterator<T extends BusinessObject> implements Iterator<T> {
    private final T[] all;
    private int next;

    BOIterator(T[] all) {
        this.all = all;
    }

    public boolean hasNext() {
        return next < all.length;
    }

    public T next() {
        if (next >= all.length) {
            throw new NoSuchElementException();
        }
        return all[next++];
    }

    public T[] getAll() {
        return all.clone();
    }
}

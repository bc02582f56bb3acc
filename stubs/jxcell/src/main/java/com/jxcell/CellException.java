// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

/** A spreadsheet operation failed: a bad index or argument, or a file that cannot be read or written. */
public class CellException extends Exception {
    public CellException(String message) {
        super(message);
    }
}

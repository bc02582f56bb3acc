/*
 * Captures standard output by swapping System.out for a buffer-backed stream while
 * BinarySearchDemo.main runs, and restores it in finally so that later tests print normally even
 * if main throws. The assertions check only the list's opening values and the result label.
 */
package binarysearch;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** The console program prints its list in folded form and the search result. */
class BinarySearchDemoTest {

    @Test
    void printsListAndSearchResult() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            BinarySearchDemo.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = buffer.toString();
        assertTrue(text.startsWith("Provided List are: [2010, 2010, 2010, 2012,"), text);
        assertTrue(text.contains("Search Key is available at position: "), text);
    }
}

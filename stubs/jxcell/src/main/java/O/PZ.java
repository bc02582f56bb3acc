// Stand-in for a rectangle type of the JXCell spreadsheet component, written from this project's calls.
package O;

/** A mutable rectangle filled by View.getClientRect. */
public class PZ extends java.awt.Rectangle {
    public PZ() {
    }
}

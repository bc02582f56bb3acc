// Stand-in for the JXCell spreadsheet component, written from this project's calls.
package com.jxcell;

/** A validation rule attached to a range of cells; kept with the sheet, not checked or saved. */
public class DataValidation {
    public static final short eUser = 7;

    private short type;
    private String formula1;

    DataValidation() {
    }

    public void setType(short type) {
        this.type = type;
    }

    public void setFormula1(String formula1) {
        this.formula1 = formula1;
    }
}

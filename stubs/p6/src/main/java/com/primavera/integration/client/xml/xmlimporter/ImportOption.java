// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.xml.xmlimporter;

/** How an import treats objects that already exist. */
public final class ImportOption {
    public static final ImportOption UPDATE_EXISTING = new ImportOption("UpdateExisting");

    private final String name;

    private ImportOption(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

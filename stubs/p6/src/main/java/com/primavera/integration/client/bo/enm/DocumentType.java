// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class DocumentType extends EnumType {
    public static final DocumentType LOCAL_DOCUMENT = new DocumentType(0, "DT_LocalDocument", "Local Document");
    public static final DocumentType REPOSITORY_DOCUMENT = new DocumentType(1, "DT_RepositoryDocument", "Repository Document");

    private static final DocumentType[] ALL = { LOCAL_DOCUMENT, REPOSITORY_DOCUMENT };

    private DocumentType(int a, String value, String description) {
        super(a, value, description);
    }

    public static DocumentType getDocumentType(String s) {
        return find(ALL, s);
    }
}

// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class EmailType extends EnumType {
    public static final EmailType INTERNET_MAIL = new EmailType(0, "ET_InternetMail", "Internet Mail");
    public static final EmailType MAPI_MAIL = new EmailType(1, "ET_MAPIMail", "MAPI Mail");

    private static final EmailType[] ALL = { INTERNET_MAIL, MAPI_MAIL };

    private EmailType(int a, String value, String description) {
        super(a, value, description);
    }

    public static EmailType getEmailType(String s) {
        return find(ALL, s);
    }
}

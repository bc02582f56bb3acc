// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class RateSource extends EnumType {
    public static final RateSource RESOURCE = new RateSource(0, "RS_Resource", "Resource");
    public static final RateSource ROLE = new RateSource(1, "RS_Role", "Role");
    public static final RateSource OVERRIDE = new RateSource(2, "RS_Override", "Override");

    private static final RateSource[] ALL = { RESOURCE, ROLE, OVERRIDE };

    private RateSource(int a, String value, String description) {
        super(a, value, description);
    }

    public static RateSource getRateSource(String s) {
        return find(ALL, s);
    }
}

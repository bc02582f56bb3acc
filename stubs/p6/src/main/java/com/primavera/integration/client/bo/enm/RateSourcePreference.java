// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class RateSourcePreference extends EnumType {
    public static final RateSourcePreference RESOURCE = new RateSourcePreference(0, "RP_Resource", "Resource");
    public static final RateSourcePreference ROLE = new RateSourcePreference(1, "RP_Role", "Role");

    private static final RateSourcePreference[] ALL = { RESOURCE, ROLE };

    private RateSourcePreference(int a, String value, String description) {
        super(a, value, description);
    }

    public static RateSourcePreference getRateSourcePreference(String s) {
        return find(ALL, s);
    }
}

// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class RoleLimitDisplayOption extends EnumType {
    public static final RoleLimitDisplayOption PRIMARY_RESOURCES = new RoleLimitDisplayOption(0, "RL_PrimaryResources", "Primary Resources");
    public static final RoleLimitDisplayOption CUSTOM = new RoleLimitDisplayOption(1, "RL_Custom", "Custom");

    private static final RoleLimitDisplayOption[] ALL = { PRIMARY_RESOURCES, CUSTOM };

    private RoleLimitDisplayOption(int a, String value, String description) {
        super(a, value, description);
    }

    public static RoleLimitDisplayOption getRoleLimitDisplayOption(String s) {
        return find(ALL, s);
    }
}

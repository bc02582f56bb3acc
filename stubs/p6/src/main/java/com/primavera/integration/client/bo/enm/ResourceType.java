// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ResourceType extends EnumType {
    public static final ResourceType LABOR = new ResourceType(0, "RT_Labor", "Labor");
    public static final ResourceType NONLABOR = new ResourceType(1, "RT_Nonlabor", "Nonlabor");
    public static final ResourceType MATERIAL = new ResourceType(2, "RT_Material", "Material");

    private static final ResourceType[] ALL = { LABOR, NONLABOR, MATERIAL };

    private ResourceType(int a, String value, String description) {
        super(a, value, description);
    }

    public static ResourceType getResourceType(String s) {
        return find(ALL, s);
    }
}

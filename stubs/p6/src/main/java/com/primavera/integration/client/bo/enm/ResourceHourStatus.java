// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ResourceHourStatus extends EnumType {
    public static final ResourceHourStatus PENDING = new ResourceHourStatus(0, "RH_Pending", "Pending");
    public static final ResourceHourStatus APPROVED = new ResourceHourStatus(1, "RH_Approved", "Approved");
    public static final ResourceHourStatus REJECTED = new ResourceHourStatus(2, "RH_Rejected", "Rejected");

    private static final ResourceHourStatus[] ALL = { PENDING, APPROVED, REJECTED };

    private ResourceHourStatus(int a, String value, String description) {
        super(a, value, description);
    }

    public static ResourceHourStatus getResourceHourStatus(String s) {
        return find(ALL, s);
    }
}

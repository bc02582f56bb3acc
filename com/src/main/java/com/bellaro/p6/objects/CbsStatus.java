package com.bellaro.p6.objects;

import com.primavera.integration.client.bo.enm.EnumType;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the status of a CBS (Cost Breakdown Structure) in P6.
 */
public class CbsStatus extends EnumType {
    // Values for each status
    private static final String[] dbValues = {
            "CBS_Active", "CBS_InActive"
    };

    // Human-readable descriptions for each status
    private static final String[] descriptions = {
            "Active", "In Active"
    };

    // Unknown status (not mapped)
    public static final CbsStatus UNKNOWN = new CbsStatus(-1);
    public static final CbsStatus ACTIVE = new CbsStatus(0);
    public static final CbsStatus INACTIVE = new CbsStatus(1);

    /**
     * Keys are lowercase, and fromName lowercases its input, so lookups ignore case. Both the db
     * value and the description map to each status.
     */
    private static Map<String, CbsStatus> lookup = new HashMap<>();

    static {
        lookup.put("cbs_active", ACTIVE);
        lookup.put("active", ACTIVE);
        lookup.put("cbs_inactive", INACTIVE);
        lookup.put("in active", INACTIVE);
    }

    /**
     * Out-of-range codes such as -1 leave the field at whatever EnumType sets. UNKNOWN relies on
     * this, and the getters treat a negative value as unmapped.
     */
    private CbsStatus(int type) {
        if (type >= 0 && type < dbValues.length) {
            this.a = type;
        }
    }

    /**
     * Returns the description of the status.
     */
    @Override
    public String toString() {
        return getDescription();
    }

    /**
     * Returns the value of the status.
     */
    public String getValue() {
        // This returns null for an unmapped status, while getDescription returns "".
        return a >= 0 ? dbValues[a] : null;
    }

    /**
     * Returns the description of the status.
     */
    public String getDescription() {
        return a >= 0 ? descriptions[a] : "";
    }

    /**
     * Returns the CbsStatus for a given status string.
     *
     * @param sPrmCBSStatus The status string
     */
    public static CbsStatus fromName(String sPrmCBSStatus) {
        // Null or unrecognised names give UNKNOWN rather than null.
        CbsStatus type = null;
        if (sPrmCBSStatus != null) {
            type = lookup.get(sPrmCBSStatus.toLowerCase());
        }
        if (type == null) {
            type = UNKNOWN;
        }
        return type;
    }

    /**
     * Returns the CbsStatus for a given integer code.
     *
     * @param iPrmCBSStatus The status code
     */
    public static CbsStatus fromCode(int iPrmCBSStatus) {
        CbsStatus type = null;
        // Any code other than 0 or 1 gives UNKNOWN.
        switch (iPrmCBSStatus) {
            case 0:
                type = ACTIVE;
                break;
            case 1:
                type = INACTIVE;
                break;
        }
        if (type == null) {
            type = UNKNOWN;
        }
        return type;
    }

    /**
     * Returns a copy of the values array.
     */
    public static String[] getValues() {
        // A copy is returned so callers cannot change the shared array.
        String[] fields = new String[dbValues.length];
        System.arraycopy(dbValues, 0, fields, 0, dbValues.length);
        return fields;
    }

    /**
     * Returns a copy of the descriptions array.
     */
    public static String[] getDescriptions() {
        String[] fields = new String[descriptions.length];
        System.arraycopy(descriptions, 0, fields, 0, descriptions.length);
        return fields;
    }
}

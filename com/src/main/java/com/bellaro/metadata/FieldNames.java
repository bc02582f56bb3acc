package com.bellaro.metadata;

/**
 * Sheet header to bean property name. Only surrounding blanks are dropped, so key columns such
 * as "Activity.Id" or "WBS.Path" keep their literal names.
 */
public class FieldNames {
    public static String toFieldName(String s) {
        // A null header stays null; inner blanks are kept.
        return s == null ? null : s.trim();
    }
}

/*
 * Orders DynaBeans by String-valued fields and chains several of these orderings into one
 * multi-key ordering.
 */
package com.bellaro.p6.objects;

import java.util.Comparator;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;

public class FieldSorter {
    private String fieldName;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public FieldSorter(String fieldName) {
        this.fieldName = fieldName;
    }

    public Comparator<DynaBean> getComparator() {
        // The values are cast to String, so a field holding any other type throws
        // ClassCastException. Nulls sort before any non-null value, and two nulls compare equal.
        return (item1, item2) -> {
            String val1 = (String) item1.get(fieldName);
            String val2 = (String) item2.get(fieldName);
            if (val1 == null) {
                return val2 == null ? 0 : -1;
            }
            return val2 == null ? 1 : val1.compareTo(val2);
        };
    }

    public static Comparator<DynaBean> chainComparators(List<FieldSorter> sorters) {
        // The reduction starts from a comparator that returns 0 for every pair, so an empty list
        // treats all beans as equal. For [name, code], beans compare by name first and by code
        // only when the names tie.
        return sorters
                .stream()
                .map(FieldSorter::getComparator)
                .reduce((Comparator<DynaBean>) (item1, item2) -> 0, (f1, f2) -> f1.thenComparing(f2));
    }

}

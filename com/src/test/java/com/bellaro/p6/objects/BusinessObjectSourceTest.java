/*
 * Tests a source for one P6 business object class after a login. It builds a bean class for chosen
 * fields, writes one currency and reads it back by a filter, and loads activity code types with no
 * field list. It then resolves cost account paths to object ids, setting the shared WBS separator
 * first because the paths join codes with ".". The show helper turns loaded beans into one
 * bracketed string, so each result is checked with a single comparison.
 */
package com.bellaro.p6.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bellaro.metadata.P6Connection;
import com.bellaro.p6.P6Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.junit.jupiter.api.Test;

/** Writing, loading with default fields and resolving paths of one P6 class, after a login. */
class BusinessObjectSourceTest {
    private static final String BO = "com.primavera.integration.client.bo.object.";

    @Test
    void beanListIsWrittenAndDefaultFieldsAndPathsResolve() throws Exception {
        P6Connection conn = UdfAndCodeRowsTest.login();
        String[] fields = {"Id", "Name"};
        BusinessObjectSource currencies = BusinessObjectSource.create(conn, BO + "Currency");
        DynaBean pound = currencies.buildDynaClass(fields).newInstance();
        pound.set("Id", "GBP");
        pound.set("Name", "Pound Sterling");
        // Writing one bean for a currency that was not stored before is expected to give the count
        // text "0,1".
        assertEquals("0,1", currencies.writeBeanList(List.of(pound), fields));
        assertEquals("[GBP Pound Sterling]", show(currencies.loadObjects(fields, "Id = 'GBP'", null), fields));

        // Activity code types load with their key fields, scope and name.
        BusinessObjectSource codeTypes = BusinessObjectSource.create(conn, BO + "ActivityCodeType");
        // A null field list makes loadObjects fall back to its default fields, and "Name desc"
        // puts Phase before Area.
        assertEquals("[Global Phase, Project Area]", show(codeTypes.loadObjects(null, "Name = 'Phase' or Name = 'Area'", "Name desc"),
                new String[] {"Scope", "Name"}));

        // A path whose last code is unknown resolves to 0, also when asked again.
        P6Session.wbsSeparator = ".";
        BusinessObjectSource factory = BusinessObjectSource.create(conn, BO + "Resource");
        // A row bean with no properties at all, passed as the row context of the path lookups.
        DynaBean bean = new BasicDynaClass("Row", null, new DynaProperty[0]).newInstance();
        assertEquals(141, factory.resolveObjectIdByPath(null, bean, BO + "CostAccount", "\\1000.1100"));
        // 9999 is not a code under 1000, so the lookup yields 0 rather than an id or an exception.
        assertEquals(0, factory.resolveObjectIdByPath(null, bean, BO + "CostAccount", "\\1000.9999"));
        // The same unknown path is asked again and must still give 0, not a value kept from the
        // first lookup.
        assertEquals(0, factory.resolveObjectIdByPath(null, bean, BO + "CostAccount", "\\1000.9999"));
    }

    /**
     * Renders rows as "[v1 v2, v1 v2]": each row's fields are joined by spaces in the given order,
     * and a missing value shows as "null".
     */
    private static String show(Collection<DynaBean> rows, String[] fields) {
        List<String> shown = new ArrayList<>();
        for (DynaBean row : rows) {
            List<String> cells = new ArrayList<>();
            for (String field : fields) {
                cells.add(String.valueOf(row.get(field)));
            }
            shown.add(String.join(" ", cells));
        }
        return shown.toString();
    }
}

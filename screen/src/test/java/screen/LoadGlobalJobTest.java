package screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static screen.ProgramFixture.row;
import static screen.ProgramFixture.text;

import com.jxcell.View;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Every button of the Global, Codes, UDF-type and activity-code-type bands writes its object's sheet. */
class LoadGlobalJobTest {

    @BeforeAll
    static void ownSettings() throws Exception {
        // The settings of this run live in a store of their own (defaults: the filter form is shown).
        ProgramFixture.ownSettings();
    }

    @Test
    void everyGlobalButtonWritesTitleHeadersAndRows() throws Exception {
        MainPage page = ProgramFixture.start("admin", "admin");
        View view = ProgramFixture.find(page, View.class, 0);
        // Band, button label and object class name; the class name is also what row 0 shows.
        String[][] buttons = {
            {"P6 Global", "Resources", "Resource"}, {"P6 Global", "Resource code types", "ResourceCodeType"},
            {"P6 Global", "Resource codes", "ResourceCode"}, {"P6 Global", "Resource code assignments", "ResourceCodeAssignment"},
            {"P6 Global", "Resource rates", "ResourceRate"}, {"P6 Global", "Shifts", "Shift"},
            {"P6 Global", "Resource curves", "ResourceCurve"}, {"P6 Global", "Resource roles", "ResourceRole"},
            {"P6 Global", "Financial periods", "FinancialPeriod"}, {"P6 Global", "OBS", "OBS"},
            {"P6 Global", "Users", "User"}, {"P6 Global", "Roles", "Role"},
            {"P6 Global", "Project code assignments", "ProjectCodeAssignment"}, {"P6 Global", "Activity codes", "ActivityCode"},
            {"P6 Global", "Project codes", "ProjectCode"}, {"P6 Global", "Cost accounts", "CostAccount"},
            {"P6 UDF and Codes", "UDF types", "UDFType"}, {"P6 UDF and Codes", "Activity code types", "ActivityCodeType"},
        };
        for (String[] button : buttons) {
            ProgramFixture.load(page, view, button[0], button[1], button[2]);
            // Expected headers are the fields the options store selects for the class, so the
            // check follows the settings.
            String[] fields = OptionsForm.getSelectedFields("com.primavera.integration.client.bo.object." + button[2]);
            // Row 0 holds the object name and its scope, "Global" for these bands.
            assertEquals(button[2] + "|Global", row(view, 0, 2));
            assertEquals(String.join("|", fields), row(view, 1, fields.length), button[2]);
            // At least one data row was written.
            assertFalse(text(view, 2, 0).isEmpty(), button[2]);
            if (button[2].equals("Resource")) {
                // Ordered by Id; the path is built from the parent resources.
                assertEquals("600|LAB|LAB|Labor", row(view, 6, 4));
                // CREW01 sorts before LAB, so this row is above the LAB row even though its path
                // starts with LAB.
                assertEquals("602|LAB.CREW01|CREW01|Site Crew A", row(view, 4, 4));
                // Title, header and six resources make last row 7.
                assertEquals(7, view.getLastRow());
            } else if (button[2].equals("FinancialPeriod")) {
                // Dates are written as spreadsheet serial numbers: 2024-01-01 is 45292.
                assertEquals(45292.0, view.getNumber(2, 2));
                // floor drops any time of day stored as a fraction; 45322 is 45292 + 30, which is
                // 2024-01-31.
                assertEquals(45322.0, Math.floor(view.getNumber(2, 3)));
            } else if (button[2].equals("ActivityCode")) {
                // The band loads Global-scope codes only, also through the filter form.
                assertEquals(5, view.getLastRow());
            }
        }
    }
}

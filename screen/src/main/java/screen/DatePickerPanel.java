package screen;

import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Panel holding one date picker: a day spinner whose text field can also be shown on its own,
 * without the spinner arrows.
 */
@SuppressWarnings("serial")
public class DatePickerPanel extends JPanel {

    public final DatePicker datePicker = new DatePicker();

    public DatePickerPanel() {
        // Zero gaps keep the panel as tight as the spinner itself.
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        add(datePicker);
    }

    public static class DatePicker extends JSpinner {

        public DatePicker() {
            super(new DateModel());
            setEditor(new JSpinner.DateEditor(this, "yyyy-MM-dd"));
        }

        @Override
        public DateModel getModel() {
            return (DateModel) super.getModel();
        }

        /**
         * The cast holds only while the DateEditor set in the constructor is in place.
         */
        public JFormattedTextField getJFormattedTextField() {
            return ((JSpinner.DateEditor) getEditor()).getTextField();
        }
    }

    /**
     * Date model stepping by day; getValue returns the chosen java.util.Date.
     */
    public static class DateModel extends SpinnerDateModel {

        public DateModel() {
            // Null bounds leave the date unlimited in both directions.
            super(new Date(), null, null, Calendar.DAY_OF_MONTH);
        }

        /**
         * month is zero-based, as Calendar.MONTH.
         */
        public void setDate(int year, int month, int day) {
            // GregorianCalendar is lenient, so month 12 rolls into January of the next year. The
            // time is midnight in the default time zone.
            setValue(new GregorianCalendar(year, month, day).getTime());
        }

        /**
         * A spinner always holds a date, so there is no unselected state to switch.
         */
        public void setSelected(boolean selected) {
        }
    }
}

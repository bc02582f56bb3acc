/*
 * Turns the rows of a jxcell worksheet View into DynaBeans of a given DynaClass. Each reader
 * treats row index 1 as the header row naming bean properties. It then builds one new bean per row
 * from index 2 through getLastRow, fills it for columns 0 through getLastCol, and keeps it only if
 * some cell had text. The three readers differ in how a cell becomes a value: raw text, a Java
 * type chosen from the property type, or the P6 value types. Any exception ends the read and
 * returns null, so callers get either every row or nothing.
 */
package app.spreadsheet;

import com.jxcell.CellException;
import com.jxcell.View;
import com.primavera.common.value.BeginDate;
import com.primavera.common.value.Cost;
import com.primavera.common.value.Duration;
import com.primavera.common.value.EndDate;
import com.primavera.common.value.FormattedDouble;
import com.primavera.common.value.Percent;
import com.primavera.common.value.Unit;
import com.primavera.common.value.UnitsPerTime;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.InvalidFieldException;
import com.bellaro.p6.objects.P6ObjectFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelBeanReader {

    private static final Logger log = LoggerFactory.getLogger(ExcelBeanReader.class);

    public ExcelBeanReader() {
    }

    /**
     * convert date value to serial value in excel
     */
    public static double toSerial(Date date) {
        return ExcelDates.toSerialValue(date);
    }

    /**
     * convert serial value in excel to date value
     */
    public static Date fromSerial(double serial) {
        // The typed readers pass the cell's numeric value here for every date-typed property, so a
        // date column must hold serial numbers.
        return ExcelDates.fromSerialValue(serial);
    }

    public static Collection<DynaBean> readRows(View view, DynaClass dynaClass) throws ConversionException {
        try {
            int row, col;
            String colName, text;
            boolean addThisBean;
            Collection<DynaBean> res = new ArrayList<DynaBean>();
            // Row 0 is never read and row 1 is used only for headers; the column bound adds one
            // because getLastCol is inclusive.
            for (row = 2; row <= view.getLastRow(); row++) {
                DynaBean bean = dynaClass.newInstance();
                addThisBean = false;
                for (col = 0; col < view.getLastCol() + 1; col++) {
                    // The header is read again for every cell and trimmed by FieldNames.toFieldName, so
                    // headers that differ only in surrounding blanks map to the same property.
                    colName = com.bellaro.metadata.FieldNames.toFieldName(view.getText(1, col));

                    text = view.getText(row, col);
                    // A blank cell leaves the property at its DynaClass default, and a row whose
                    // every cell is blank is dropped instead of returned as an empty bean.
                    if (StringUtils.isNotEmpty(text)) {
                        addThisBean = true;
                        // A header that names no property of dynaClass makes set throw, which the
                        // last handler turns into a null result for the whole sheet.
                        bean.set(colName, text);
                    }
                }

                if (addThisBean) {
                    res.add(bean);
                }
            }

            return res;
        } catch (CellException e) {
            // Each failure is both logged and printed to standard error.
            log.error("ExcelUtils.readObjects(CellException)", e);
            e.printStackTrace();
        } catch (InstantiationException e) {
            log.error("ExcelUtils.readObjects(InstantiationException)", e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            log.error("ExcelUtils.readObjects(IllegalAccessException)", e);
            e.printStackTrace();
        } catch (Exception e) {
            // The declared ConversionException is a RuntimeException and is caught here like any
            // other, so none of the readers lets it reach the caller; each returns null instead.
            log.error("ExcelUtils.readObjects(Exception)", e);
            e.printStackTrace();
        }

        // Reached only after an exception; rows read so far are discarded.
        return null;
    }

    /**
     * Unlike readRows, picks the stored value from the declared property type; getDynaProperty
     * returns null for an unknown header, so such a column ends the read with null.
     */
    public static Collection<DynaBean> readTypedRows(View view, DynaClass dynaClass) throws ConversionException {
        try {
            int row, col;
            String colName, text;
            boolean addThisBean;
            Collection<DynaBean> res = new ArrayList<DynaBean>();
            for (row = 2; row <= view.getLastRow(); row++) {
                DynaBean bean = dynaClass.newInstance();
                addThisBean = false;
                for (col = 0; col < view.getLastCol() + 1; col++) {
                    colName = com.bellaro.metadata.FieldNames.toFieldName(view.getText(1, col));

                    text = view.getText(row, col);
                    if (StringUtils.isNotEmpty(text)) {
                        addThisBean = true;
                        // Date is tested first and Number last, so Double, Long and Integer
                        // properties get their own branch and only other Number subtypes fall to
                        // the last numeric branch.
                        if (java.util.Date.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, fromSerial(view.getNumber(row, col)));
                        } else if (Double.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            // Double and primitive double receive the cell number unchanged,
                            // fraction included.
                            bean.set(colName, view.getNumber(row, col));
                        } else if (double.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, view.getNumber(row, col));
                        } else if (Long.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            // Casts truncate toward zero: a cell holding 3.9 is stored as 3, and
                            // -2.7 as -2.
                            bean.set(colName, (long) view.getNumber(row, col));
                        } else if (long.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, (long) view.getNumber(row, col));
                        } else if (Integer.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, (int) view.getNumber(row, col));
                        } else if (int.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, (int) view.getNumber(row, col));
                        } else if (Number.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            // Any other Number subtype still receives a boxed Integer.
                            bean.set(colName, (int) view.getNumber(row, col));
                        } else {
                            bean.set(colName, text);
                        }
                    }
                }

                if (addThisBean) {
                    res.add(bean);
                }
            }

            return res;
        } catch (CellException e) {
            log.error("ExcelUtils.readObjects(CellException)", e);
            e.printStackTrace();
        } catch (InstantiationException e) {
            log.error("ExcelUtils.readObjects(InstantiationException)", e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            log.error("ExcelUtils.readObjects(IllegalAccessException)", e);
            e.printStackTrace();
        } catch (Exception e) {
            log.error("ExcelUtils.readObjects(Exception)", e);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Like readTypedRows, but maps cells to the P6 value types and takes header text as the
     * property name without trimming it, so headers must match the property names exactly.
     */
    public static Collection<DynaBean> readMappedRows(View view, DynaClass dynaClass) throws ConversionException {
        try {
            int row, col;
            String colName, text;
            boolean addThisBean;

            Collection<DynaBean> res = new ArrayList<DynaBean>();
            for (row = 2; row <= view.getLastRow(); row++) {
                // A fresh bean per row keeps values from one row from carrying into the next.
                DynaBean bean = dynaClass.newInstance();
                addThisBean = false;
                for (col = 0; col < view.getLastCol() + 1; col++) {
                    // Unlike the other readers, the header is not passed through
                    // FieldNames.toFieldName; an unmatched header makes getDynaProperty return
                    // null and ends the read with null.
                    colName = view.getText(1, col);

                    text = view.getText(row, col);
                    if (StringUtils.isNotEmpty(text)) {
                        addThisBean = true;
                        // Branch order sets precedence: the P6 date types are tried before
                        // java.util.Date, and the P6 numeric wrappers before Double and the other
                        // Java numbers.
                        if (BeginDate.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, new BeginDate(fromSerial(view.getNumber(row, col))));
                        } else if (EndDate.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, new EndDate(fromSerial(view.getNumber(row, col))));
                        } else if (java.util.Date.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, fromSerial(view.getNumber(row, col)));
                        } else if (boolean.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            // Type codes 0 and 4 give false, 1 and 3 give true when the number is
                            // above zero, and 2 parses the text, which yields true only for "true"
                            // in any letter case; any other code sets nothing.
                            if (view.getType(row, col) == 0 || view.getType(row, col) == 4) {
                                bean.set(colName, false);
                            } else if (view.getType(row, col) == 3) {
                                bean.set(colName, view.getNumber(row, col) > 0D);
                            } else if (view.getType(row, col) == 1) {
                                bean.set(colName, view.getNumber(row, col) > 0D);
                            } else if (view.getType(row, col) == 2) {
                                bean.set(colName, Boolean.parseBoolean(view.getText(row, col)));
                            }
                        } else if (Cost.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            // Each P6 value type wraps the cell's number as is: a Percent cell
                            // holding 0.25 becomes a Percent of 0.25, with no scaling here.
                            bean.set(colName, new Cost(view.getNumber(row, col)));
                        } else if (Duration.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, new Duration(view.getNumber(row, col)));
                        } else if (FormattedDouble.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, new FormattedDouble(view.getNumber(row, col)));
                        } else if (Percent.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, new Percent(view.getNumber(row, col)));
                        } else if (Unit.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, new Unit(view.getNumber(row, col)));
                        } else if (UnitsPerTime.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, new UnitsPerTime(view.getNumber(row, col)));
                        } else if (Double.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, view.getNumber(row, col));
                        } else if (double.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, view.getNumber(row, col));
                        } else if (Long.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, (long) view.getNumber(row, col));
                        } else if (long.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, (long) view.getNumber(row, col));
                        } else if (Integer.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, (int) view.getNumber(row, col));
                        } else if (int.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, (int) view.getNumber(row, col));
                        } else if (Number.class.isAssignableFrom(dynaClass.getDynaProperty(colName).getType())) {
                            bean.set(colName, (int) view.getNumber(row, col));
                        } else if (StringUtils.isNotEmpty(text)) {
                            if (colName.contains(".")) {
                                bean.set(colName, text);
                            } else {
                                int fldType = 0;

                                try {
                                    // If the type lookup fails, fldType stays 0 and the trimmed
                                    // text is stored as is.
                                    fldType = P6ObjectFactory.getTypeCode(dynaClass.getDynaProperty(colName).getType());
                                } catch (InvalidFieldException e1) {
                                    e1.printStackTrace();
                                }

                                if (fldType != 0) {
                                    try {
                                        // A parse failure is only printed, leaving this property
                                        // unset while the row is still added.
                                        bean.set(colName, P6ObjectFactory.parseTypedValue(text.trim(), fldType));
                                    } catch (BusinessObjectException e) {
                                        e.printStackTrace();
                                    }
                                } else
                                    bean.set(colName, text.trim());
                            }
                        }
                    }
                }

                if (addThisBean) {
                    res.add(bean);
                }
            }

            return res;
        } catch (CellException e) {
            log.error("ExcelUtils.readObjects(CellException)", e);
            e.printStackTrace();
        } catch (InstantiationException e) {
            log.error("ExcelUtils.readObjects(InstantiationException)", e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            log.error("ExcelUtils.readObjects(IllegalAccessException)", e);
            e.printStackTrace();
        } catch (Exception e) {
            log.error("ExcelUtils.readObjects(Exception)", e);
            e.printStackTrace();
        }

        return null;
    }

}

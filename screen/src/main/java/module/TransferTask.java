/*
 * Loads the rows of a spreadsheet view into P6 objects of the named type. The constructor reads
 * the scope at (0,1) and the UDF name at (0,2). It then picks a factory: BusinessObjectSource for
 * "Global" scope, ResourceSpreadFactory for any other scope, and none when the scope cell is
 * unreadable. It also adds a UDF or code helper for those object types. run calls transfer, which
 * reads the row-1 field names and sends them down one of three paths: UDF values, code
 * assignments, or plain fields. On the plain-fields path, path-keyed objects are written one at a
 * time and each new id is cached under its path, while other types are written in bulk and the
 * counts are parsed from the returned string. Messages go to the results dialog.
 */
package module;

import com.jxcell.CellException;
import com.jxcell.View;
import com.bellaro.metadata.ObjectMetadataRegistry;
import com.bellaro.metadata.P6Connection;
import com.bellaro.metadata.P6Exception;
import com.bellaro.metadata.P6FactoryApi;
import com.bellaro.p6.objects.BusinessObjectSource;
import com.bellaro.p6.objects.ObjectTypeFactory;
import com.bellaro.p6.objects.ResourceSpreadFactory;
import com.bellaro.p6.objects.UdfObjectLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.spreadsheet.ExcelBeanReader;
import screen.ResultsDialog;

public class TransferTask implements Runnable {

    private static final Logger LOG = LoggerFactory.getLogger(TransferTask.class);
    private ResultsDialog dialog;
    private P6FactoryApi factory;
    private P6Connection connection;
    private View view;
    private String objectName;
    private String udfName;
    /**
     * Stays null when the header cell cannot be read, and then factory, objectType,
     * objectShortName and objectMetadata stay null too.
     */
    private String scope = null;
    private String objectType;
    private String objectShortName;
    private ObjectMetadataRegistry.ObjectMeta objectMetadata;
    private UdfObjectLoader udfHelper;
    private ObjectTypeFactory codeHelper;
    private String sheetLabel;
    /**
     * Passed unchanged to writeBeansOneByOne on the bulk write path.
     */
    private boolean processOneByOne;

    public TransferTask(P6Connection connection, String objectName, boolean processOneByOne, View view,
	    JDialog dialog) {
	this.dialog = (ResultsDialog) dialog;
	this.view = view;
	this.connection = connection;
	this.objectName = objectName;
	this.processOneByOne = processOneByOne;

	// Both cells share one try, so if (0,1) throws, udfName is not read either.
	try {
	    this.scope = view.getText(0, 1);
	    this.udfName = view.getText(0, 2);
	} catch (CellException ignored) {
	}
	if (scope != null) {
	    // Exact, case-sensitive match; any other non-null text is treated as a scope for
	    // ResourceSpreadFactory.
	    if ("Global".equals(scope)) {
		this.factory = BusinessObjectSource
			.create(connection, "com.primavera.integration.client.bo.object." + objectName);
	    } else {
		this.factory = ResourceSpreadFactory.create(connection,
			"com.primavera.integration.client.bo.object." + objectName, scope);
	    }
	    this.objectType = factory.getClassName();

	    // E.g. "com.primavera.integration.client.bo.object.WBS" gives "WBS", which forms column
	    // names such as "WBS.Path".
	    this.objectShortName = StringUtils.substringAfterLast(factory.getClassName(), ".");

	    this.objectMetadata = ObjectMetadataRegistry.getMetadataMap().get(objectType);
	}
	// transfer uses the same objectName test before calling transferUdfValues, so udfHelper is set
	// whenever it is used.
	if ("UDFValue".equals(objectName)) {
	    udfHelper = new UdfObjectLoader(connection);
	}

	// Created for all three code-assignment types, but transfer uses it only when udfName is also
	// non-empty; otherwise these types go through transferFields.
	if ("ActivityCodeAssignment".equals(objectName) || "ProjectCodeAssignment".equals(objectName)
		|| "ResourceCodeAssignment".equals(objectName)) {
	    codeHelper = new ObjectTypeFactory(connection);
	}
    }

    /**
     * Maps the header names to P6 fields, reads the sheet rows as beans and writes them. Types
     * with a parent-id field are checked with checkForBadKeys and written bean by bean; all others
     * go through writeBeansOneByOne.
     */
    private void transferFields(List<String> excelFieldsList) {
	String[] fieldNames = resolveFieldNames(excelFieldsList);

	dialog.getResultsArea().append("Field names: " + Arrays.toString(fieldNames) + "\n");

	DynaClass dynaClass = factory.buildDynaClass(fieldNames);
	Collection<DynaBean> objectList = ExcelBeanReader.readMappedRows(view, dynaClass);

	if (objectList != null) {
	    dialog.getResultsArea().append("Transferring: (" + objectList.size() + ") objects.\n");

	    if (objectMetadata.getParentObjectIdFieldName() != null) {
		// objects identified by a hierarchy path
		boolean errorOccured = checkForBadKeys(objectList);
		if (!errorOccured) {
		    // row counts successful writes starting from 1, so it names the failing bean, e.g. a
		    // failure on the third bean reports Line=3.
		    int row = 1;
		    for (DynaBean bean : objectList) {
			String parentType = "";
			try {
			    // Written first: that resolves dotted columns (e.g. the code type) into the ids
			    // the key below is built from.
			    Integer objectId = factory.writeBean(bean, fieldNames);
			    // parentType stays "" when the metadata lists no required main fields.
			    if (objectMetadata.getRequiredMainFields() != null) {
				// Several parent fields are joined with "@@", e.g. "P1@@E2". The two branches on
				// isProjectBased do the same thing.
				for (String s : objectMetadata.getRequiredMainFields()) {
				    if (StringUtils.isEmpty(parentType)) {
					if (objectMetadata.isProjectBased()) {
					    parentType = bean.get(s).toString();
					} else {
					    parentType = bean.get(s).toString();
					}
				    } else {
					parentType += "@@" + bean.get(s).toString();
				    }
				}
			    }
			    // The cache key is parentType + "\" + path, e.g. "P1\A.B", "P1@@E2\A.B", or "\A.B"
			    // when there are no main fields.
			    factory.cachePath(factory.getClassName(),
				    parentType + "\\" + bean.get(objectShortName + ".Path").toString(), objectId);
			    row = row + 1;
			} catch (P6Exception e) {
			    errorOccured = true;
			    dialog.getResultsArea()
				    .append("* Failure transferring objects. Line=" + row + ", Error message is:\n");
			    dialog.getResultsArea().append(e.getMessage());
			    LOG.error("TransferThread.run() - isItWBS - ", e);
			    e.printStackTrace();
			    break;
			}
		    }
		}
		if (!errorOccured) {
		    dialog.getResultsArea().append("Transfer completed successfully.\n");
		}
	    } else {
		try {
		    String res = factory.writeBeansOneByOne(objectList, fieldNames, processOneByOne);
		    // "u,c" reports updated and created counts, "u,c#d" also the deleted count. Any other
		    // result is shown as an erroneous id.
		    if (res.contains(",")) {
			// Traced for "3,2#1": 3 updated, then the text after the comma up to "#" gives 2
			// created, then 1 deleted; "3,2" gives 3 updated and 2 created.
			dialog.getResultsArea()
				.append("* (" + res.substring(0, res.indexOf(",")) + ") objects updated\n");
			dialog.getResultsArea()
				.append("* (" + StringUtils.substringBefore(res.substring(res.indexOf(",") + 1), "#")
					+ ") objects created\n");
			if (res.contains("#")) {
			    dialog.getResultsArea()
				    .append("* (" + res.substring(res.indexOf("#") + 1) + ") objects deleted\n");
			}
		    } else {
			dialog.getResultsArea().append("Erroneous object Id = " + res + "\n");
		    }
		    // Also appended after an erroneous id, since only an exception skips it.
		    dialog.getResultsArea().append("Transfer completed successfully.\n");
		} catch (P6Exception e) {
		    dialog.getResultsArea().append("* Failure transferring objects. Error message is:\n");
		    dialog.getResultsArea().append(e.getMessage());
		    LOG.error("TransferThread.run() - ", e);
		    e.printStackTrace();
		} catch (Exception e) {
		    dialog.getResultsArea().append("* Exception transferring objects. Error message is:\n");
		    dialog.getResultsArea().append(e.getMessage());
		    e.printStackTrace();
		}
	    }
	} else {
	    dialog.getResultsArea()
		    .append("Error reading Excel sheet. Some field values on the sheet may be wrong.\n (Like writing non-number values to cells where a number is expected)\n");
	}
    }

    /**
     * Builds a DynaClass from udfName and the header names through codeHelper, reads typed rows,
     * and passes them to codeHelper for transfer. A null or empty row list writes nothing to the
     * dialog, not even a success message.
     */
    private void transferCodeAssignments(List<String> excelFieldsList) {

	DynaClass dynaClass = codeHelper.createDynaClass(udfName, excelFieldsList);
	Collection<DynaBean> objectList = ExcelBeanReader.readTypedRows(view, dynaClass);

	if (objectList != null && objectList.size() > 0) {
	    dialog.getResultsArea().append(
		    "Transferring: Code Assignments for (" + udfName + ") [" + objectList.size() + "] objects.\n");

	    try {
		// Result traced for "4,1#2": 4 updated, 1 created, and 2 reported as deleted on the list
		// only; for "4,1": 4 updated and 1 created. res must contain a comma.
		String res = codeHelper.transferCodeAssignments(objectList, scope, udfName, excelFieldsList);
		dialog.getResultsArea().append("* (" + res.substring(0, res.indexOf(",")) + ") Code Assignments "
			+ "objects updated\n");
		if (res.contains("#")) {
		    dialog.getResultsArea()
			    .append("* (" + res.substring(res.indexOf(",") + 1, res.indexOf("#"))
				    + ") Code Assignments objects created\n");
		    dialog.getResultsArea().append("* (" + res.substring(res.indexOf("#") + 1)
			    + ") Code Assignments objects seems deleted on this list.\n"
			    + "But PRMTransfer *DID NOT* delete them on P6.\n");
		} else {
		    dialog.getResultsArea().append("* (" + res.substring(res.indexOf(",") + 1)
			    + ") Code Assignments objects created\n");
		}
		dialog.getResultsArea().append("Transfer completed successfully.\n");
	    } catch (P6Exception e) {
		dialog.getResultsArea().append("* Failure transferring objects. Error message is:\n");
		dialog.getResultsArea().append(e.getMessage());
		LOG.error("TransferThread.run() - ", e);
		e.printStackTrace();
	    } catch (Exception e) {
		dialog.getResultsArea().append("* Exception transferring objects. Error message is:\n");
		// The class name of the cause, when there is one, is printed before the message.
		if (e.getCause() != null) {
		    dialog.getResultsArea().append(e.getCause().getClass().getName());
		    dialog.getResultsArea().append("\n");
		}
		dialog.getResultsArea().append(e.getMessage());
		e.printStackTrace();
	    }
	}
    }

    /**
     * Same flow as transferCodeAssignments, but through udfHelper for UDF values, with the same
     * "u,c" or "u,c#d" result parsing and the same silence on an empty sheet.
     */
    private void transferUdfValues(List<String> excelFieldsList) {

	DynaClass dynaClass = udfHelper.createDynaClass(udfName, excelFieldsList);
	Collection<DynaBean> objectList = ExcelBeanReader.readTypedRows(view, dynaClass);

	if (objectList != null && objectList.size() > 0) {
	    dialog.getResultsArea()
		    .append("Transferring: UDFValues for (" + udfName + ") [" + objectList.size() + "] objects.\n");

	    try {
		String res = udfHelper.transferUdfValues(objectList, scope, udfName, excelFieldsList);
		dialog.getResultsArea()
			.append("* (" + res.substring(0, res.indexOf(",")) + ") UDFValue objects updated\n");
		if (res.contains("#")) {
		    dialog.getResultsArea()
			    .append("* (" + res.substring(res.indexOf(",") + 1, res.indexOf("#"))
				    + ") UDFValue objects created\n");
		    dialog.getResultsArea().append("* (" + res.substring(res.indexOf("#") + 1)
			    + ") UDFValue objects seems deleted on this list.\n"
			    + "But PRMTransfer *DID NOT* delete them on P6.\n");
		} else {
		    dialog.getResultsArea()
			    .append("* (" + res.substring(res.indexOf(",") + 1) + ") UDFValue objects created\n");
		}
		dialog.getResultsArea().append("Transfer completed successfully.\n");
	    } catch (P6Exception e) {
		dialog.getResultsArea().append("* Failure transferring objects. Error message is:\n");
		dialog.getResultsArea().append(e.getMessage());
		LOG.error("TransferThread.run() - ", e);
		e.printStackTrace();
	    } catch (Exception e) {
		dialog.getResultsArea().append("* Exception transferring objects. Error message is:\n");
		if (e.getCause() != null) {
		    dialog.getResultsArea().append(e.getCause().getClass().getName());
		    dialog.getResultsArea().append("\n");
		}
		dialog.getResultsArea().append(e.getMessage());
		e.printStackTrace();
	    }
	}
    }

    /**
     * Only RuntimeExceptions are caught and reported. The Finish button change is queued onto the
     * Swing event thread through invokeLater.
     */
    @Override
    public void run() {
	try {
	    transfer();
	} catch (RuntimeException e) {
	    dialog.getResultsArea().append("* Exception transferring objects. Error message is:\n" + e + "\n");
	    LOG.error("TransferThread.run() - ", e);
	} finally {
	    // Finish is enabled on every path, so the dialog can always be closed.
	    SwingUtilities.invokeLater(() -> dialog.getFinishButton().setEnabled(true));
	}
    }

    private void transfer() {
	// objectShortName is set only together with factory, so when the scope was unreadable this
	// line prints "null" before the check below.
	dialog.getResultsArea().append("Transfering objects of type: " + objectShortName + "\n");
	// A null factory means the header scope could not be read. The method returns early.
	if (factory == null) {
	    dialog.getResultsArea().append("* Failure transferring objects. Factory is null.\n");
	    return;
	}
	List<String> excelFieldsList = readExcelFieldNames();

	// UDFValue is tested first. A code-assignment type with an empty udfName falls through to
	// transferFields.
	if ("UDFValue".equals(objectName)) {
	    transferUdfValues(excelFieldsList);

	} else if (("ActivityCodeAssignment".equals(objectName) || "ProjectCodeAssignment".equals(objectName)
		|| "ResourceCodeAssignment".equals(objectName)) && StringUtils.isNotEmpty(udfName)) {

	    transferCodeAssignments(excelFieldsList);
	} else {
	    transferFields(excelFieldsList);
	}
    }

    /**
     * Returns the non-empty row-1 header cells from column 0 through getLastCol inclusive, in
     * order; unreadable cells are skipped.
     */
    private List<String> readExcelFieldNames() {
	// read field names from the Excel Spreadsheet
	List<String> excelFieldsList = new ArrayList<>();
	for (int i = 0; i <= view.getLastCol(); i++) {
	    String fieldName = null;
	    try {
		fieldName = view.getText(1, i);
	    } catch (CellException ignored) {
	    }
	    if (StringUtils.isNotEmpty(fieldName)) {
		excelFieldsList.add(fieldName);
	    }
	}
	return excelFieldsList;
    }

    /**
     * Each header name keeps only the expanded names that are in getAllFields, and a dotted name
     * is also added as given. "Delete" is appended at most once, because the scan below stops at
     * the first header equal to "Delete", ignoring case.
     */
    private String[] resolveFieldNames(List<String> excelFieldsList) {
	String[] fieldNames = new String[0];
	for (String fieldName : excelFieldsList) {
	    String[] p6FieldNames = factory.expandFieldName(factory.getClassName(), fieldName);
	    for (String fld : p6FieldNames) {
		if (ArrayUtils.contains(factory.getAllFields(), fld)) {
		    fieldNames = ArrayUtils.add(fieldNames, fld);
		}
	    }

	    if (fieldName.contains(".")) {
		// dotted field names are kept as given
		fieldNames = ArrayUtils.add(fieldNames, fieldName);
	    }
	}

	// search for Delete keyword
	for (int i = 0; i <= this.view.getLastCol(); i++) {
	    try {
		if ("Delete".equalsIgnoreCase(this.view.getText(1, i))) {
		    fieldNames = ArrayUtils.add(fieldNames, "Delete");
		    break;
		}
	    } catch (CellException e) {
		// Unlike readExcelFieldNames, an unreadable header cell here prints a stack trace and the
		// scan goes on.
		e.printStackTrace();
	    }
	}
	return fieldNames;
    }

    /**
     * Returns true at the first bean whose path or first id field is missing, or whose path does
     * not end with that id, after appending one message. It runs before any write, so a bad row
     * stops the whole batch.
     */
    private boolean checkForBadKeys(Collection<DynaBean> objectList) {
	boolean errorOccured = false;
	for (DynaBean bean : objectList) {
	    if (bean.get(objectShortName + ".Path") == null) {
		errorOccured = true;
		dialog.getResultsArea().append("* Failure transferring objects. Error message is:\n");
		dialog.getResultsArea().append(objectShortName + ".Path can not be empty");
		break;
	    }

	    if (bean.get(objectMetadata.getIdFields()[0]) == null) {
		errorOccured = true;
		dialog.getResultsArea().append("* Failure transferring objects. Error message is:\n");
		dialog.getResultsArea().append("'" + objectMetadata.getIdFields()[0] + "' can not be empty");
		break;
	    }

	    String path = (String) bean.get(objectShortName + ".Path");
	    String code = (String) bean.get(objectMetadata.getIdFields()[0]);
	    // Plain suffix test, e.g. path "A.B.C" with code "C" passes.
	    if (!path.endsWith(code)) {
		errorOccured = true;
		dialog.getResultsArea().append("* Failure transferring objects. Error message is:\n");
		dialog.getResultsArea().append("'" + objectShortName + ".Path' must end with given 'Code' value. "
			+ "Check: [" + code + "] vs [" + path + "]");
		break;
	    }
	}
	return errorOccured;
    }
}

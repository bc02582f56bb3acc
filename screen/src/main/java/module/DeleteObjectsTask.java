/*
 * Deletes P6 objects listed on a spreadsheet view. Row 1 holds the column field names; row 0 holds
 * the object type at (0,0) and an optional UDF name at (0,2). The header names are mapped through
 * the factory to P6 field names, a DynaClass is built from them, and each sheet row is read as a
 * DynaBean. WBS rows are all validated first and then deleted one at a time under a parent
 * resolved from their path; every other type is deleted in one batch call. Progress and errors are
 * appended to the results dialog, and Finish is enabled at the end.
 */
package module;

import com.jxcell.CellException;
import com.jxcell.View;
import com.bellaro.metadata.P6Exception;
import com.bellaro.metadata.P6FactoryApi;
import com.bellaro.p6.objects.ResourceSpreadFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.spreadsheet.ExcelBeanReader;
import screen.OptionsForm;
import screen.ResultsDialog;

public class DeleteObjectsTask implements Runnable {

    private static final Logger LOG = LoggerFactory.getLogger(DeleteObjectsTask.class);
    private ResultsDialog dialog;
    private P6FactoryApi factory;
    private View view;

    public DeleteObjectsTask(P6FactoryApi factory, View view, JDialog dialog) {
	// The cast requires a ResultsDialog; any other JDialog throws ClassCastException here.
	this.dialog = (ResultsDialog) dialog;
	this.factory = factory;
	this.view = view;
    }

    @Override
    public void run() {
	List<String> fieldsList = new ArrayList<>();

	// The upper bound is inclusive of getLastCol. Unreadable or empty header cells are skipped, so
	// fieldsList holds only the non-empty names, in column order.
	for (int i = 0; i <= view.getLastCol(); i++) {
	    String fieldName = null;
	    try {
		fieldName = view.getText(1, i);
	    } catch (CellException ignored) {
	    }
	    if (StringUtils.isNotEmpty(fieldName)) {
		fieldsList.add(fieldName);
	    }
	}

	String udfName = null;
	try {
	    udfName = view.getText(0, 2);
	    // udfName is read first in the same try, so if cell (0,2) throws, the ResourceAssignment
	    // check is skipped as well. The contains check makes sure CBSId is added only once.
	    if (view.getText(0, 0).equals("ResourceAssignment") && !fieldsList.contains("CBSId")) {
		fieldsList.add("CBSId");
	    }
	} catch (CellException ignored) {
	}

	dialog.getResultsArea().append("Deleting objects of type: " + factory.getClassName() + "\n");
	if (StringUtils.isNotEmpty(udfName)) {
	    dialog.getResultsArea().append("UDF Name: " + udfName + "\n");
	}

	// ArrayUtils.add returns a new array each time, so fieldNames is reassigned on every addition.
	String[] fieldNames = new String[0];

	for (String fieldName : fieldsList) {
	    // Each mapped P6 field the class knows is added; dotted names are kept as given.
	    for (String p6FieldName : factory.expandFieldName(factory.getClassName(), fieldName)) {
		if (ArrayUtils.contains(factory.getAllFields(), p6FieldName)) {
		    fieldNames = ArrayUtils.add(fieldNames, p6FieldName);
		}
	    }
	    if (fieldName.contains(".")) {
		fieldNames = ArrayUtils.add(fieldNames, fieldName);
	    }
	}
	dialog.getResultsArea().append("Field names: " + Arrays.toString(fieldNames) + "\n");

	DynaClass dynaClass = factory.buildDynaClass(fieldNames);
	Collection<DynaBean> objectList = ExcelBeanReader.readMappedRows(view, dynaClass);

	if (objectList != null) {
	    dialog.getResultsArea().append("Deleting: (" + objectList.size() + ") objects.\n");

	    // Two passes: every WBS bean is validated before any is deleted, so a single bad row stops
	    // the whole delete before anything is removed.
	    if ("com.primavera.integration.client.bo.object.WBS".equals(factory.getClassName())) {
		boolean errorOccured = false;
		for (DynaBean bean : objectList) {
		    if (bean.get("WBS.Path") == null) {
			errorOccured = true;
			dialog.getResultsArea().append("* Failure deleting objects. Error message is:\n");
			dialog.getResultsArea().append("WBS.Path can not be empty");
			break;
		    }

		    if (bean.get("Code") == null) {
			errorOccured = true;
			dialog.getResultsArea().append("* Failure deleting objects. Error message is:\n");
			dialog.getResultsArea().append("Code can not be empty");
			break;
		    }

		    String path = (String) bean.get("WBS.Path");
		    String code = (String) bean.get("Code");
		    // A plain suffix test, e.g. path "01.02" with code "02" passes, while "01.02" with
		    // code "03" fails.
		    if (!path.endsWith(code)) {
			errorOccured = true;
			dialog.getResultsArea().append("* Failure deleting objects. Error message is:\n");
			dialog.getResultsArea().append("'WBS.Path' must end with given 'Code' value. Check: [" + code
				+ "] vs [" + path + "]");
			break;
		    }
		}
		if (!errorOccured) {
		    for (DynaBean bean : objectList) {
			// find the parent WBS from the path: "\\" + the path without its last segment (a
			// top-level path has no separator and is kept whole)
			int parentObjectId = ((ResourceSpreadFactory) factory)
				.resolveCachedId(factory.getClassName(), ((ResourceSpreadFactory) factory).getProject(),
					"\\" + StringUtils.substringBeforeLast(bean.get("WBS.Path").toString(),
						OptionsForm.getWbsSeparator()), OptionsForm.getWbsSeparator());

			// An id of 0 means no parent was found. That row is reported and the loop goes on to
			// the next bean, while a P6Exception from deleteBean stops the loop.
			if (parentObjectId != 0) {
			    bean.set("ParentObjectId", parentObjectId);
			    try {
				// ParentObjectId is set just before this call so the delete can tell apart WBS
				// elements that share a code.
				factory.deleteBean(bean, fieldNames);
			    } catch (P6Exception e) {
				errorOccured = true;

				dialog.getResultsArea().append("* Failure deleting objects. Error message is:\n");
				dialog.getResultsArea().append(e.getMessage());
				LOG.error("DeleteThread.run() - isItWBS - ", e);
				e.printStackTrace();
				break;
			    }
			} else {
			    errorOccured = true;
			    dialog.getResultsArea().append("* Failure deleting objects. Error message is:\n");
			    dialog.getResultsArea().append("Parent WBS can not be found for: "
				    + bean.get("WBS.Path").toString());
			}
		    }
		}
		// errorOccured covers validation, parent lookup and delete failures, so success is
		// reported only when none of them occurred.
		if (!errorOccured) {
		    dialog.getResultsArea().append("Delete completed successfully.\n");
		}
	    } else {
		String res;
		try {
		    res = factory.deleteBeanList(objectList, fieldNames);
		    // res must contain a comma; the text before it, e.g. "5" from "5,0", is reported as
		    // the deleted count.
		    dialog.getResultsArea().append("* (" + res.substring(0, res.indexOf(",")) + ") objects deleted\n");
		    dialog.getResultsArea().append("Delete completed successfully.\n");
		} catch (P6Exception e) {
		    dialog.getResultsArea().append("* Failure deleting objects. Error message is:\n");
		    dialog.getResultsArea().append(e.getMessage());
		    LOG.error("DeleteThread.run() - ", e);
		    e.printStackTrace();
		}
	    }
	} else {
	    // readMappedRows returning null is the only case that counts as an unreadable sheet.
	    dialog.getResultsArea()
		    .append("Error reading Excel sheet. Some field values on the sheet may be wrong.\n (Like writing non-number values to cells where a number is expected)\n");
	}
	// Reached after every outcome handled above, including reported failures.
	dialog.getFinishButton().setEnabled(true);
    }
}

/*
 * Handles one request that edits the values of a single rate table column held in the session's
 * edit form, with the form's operation type choosing the action: add, remove the selected values,
 * clear all, update, load one value into the form, or go back to list mode. Adds and updates must
 * pass a format check and then a duplication check. Either check that fails puts an error message
 * on the request and stops the change. After a remove, clear or update, the session's rate table
 * tree is rebuilt from the form so that rate data follows the new values.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.ScopeType;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Constants;
import com.ralvafen.pub.fms.ratetable.RateData;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.service.RatetableService;
import com.ralvafen.pub.fms.ratetable.tree.Tree;
import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.i18n.lang.StringResource;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EditColumnValueAction extends GenericAction {

	@Override
	@SuppressWarnings("unchecked")
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// A refused access stops before the session is read, puts the error key on the request and
		// uses the close forward.
		if (!EditRatetableAction.aph.isAccessActionById(ClickAndOperateType2ActionTypeCommutator.CLICK_TYPE_EDID_COLUMN_VALUE)) {
			request.setAttribute("RATETABLE_ERR_MESSAGE", "MSG_RATE_2");
			return mapping.findForward("close");
		}

		HttpSession session = request.getSession();
		EditRatetableForm ratetableData = (EditRatetableForm) session
				.getAttribute("editRatetableForm");
		// A missing form in the session is treated as a timed-out session: the flag is set and
		// nothing is changed.
		if (ratetableData == null) {
			TimeOutProcessor.setTimeOutFlag(request);
			return mapping.findForward("main");
		}
		ColumnValueForm columnValue = (ColumnValueForm) form;
		Column column = ratetableData.getClnFromList(columnValue.getColumnID());
		request.setAttribute("ratetableColumn", ratetableData
				.newColumnForm(column));
		// Each successful change sets operation type 3 afterwards; type 3 has no case of its own
		// and falls to default.
		switch (columnValue.getOperationType()) {
		case 1:
			if (checkFormat(columnValue, column, request)
					&& checkDuplication(columnValue, column, request)) {
				ColumnValue cv = new ColumnValue();
				// The new value is marked for insert and gets a fresh ID before it is handed to
				// the form, added to the column and sorted in with the others. An add does not
				// rebuild the tree.
				cv.setUpdateType(Constants.UPDT_TYPE_INSERT);
				cv.setColumnValueID(RatetableService.nextColumnValueID());
				columnValue.setColumnValue(cv);
				column.addColumnValue(cv);
				column.orderColumnValue();
				columnValue.setOperationType(3);
			}
			break;
		case 2:
			String[] selectIds = request.getParameterValues("selectId");
			// Because the null test sits in the loop condition, a request with no selectId removes
			// nothing. IDs not found in the column are skipped.
			for (int i = 0; selectIds != null && i < selectIds.length; i++)
				if (column.getColumnValue(selectIds[i]) != null)
					column.removeColumnValue(selectIds[i]);
			columnValue.setOperationType(3);
			rebuildTree(ratetableData, session);
			break;
		case 7:
			column.clearColumnValues();
			// The stored tree is cleared before the rebuild, so no old rate data is passed into
			// it.
			EditRateDataAction.clearRatetableTree(session);
			columnValue.setOperationType(3);
			rebuildTree(ratetableData, session);
			break;
		case 5:
			if (checkFormat(columnValue, column, request)
					&& checkDuplication(columnValue, column, request)) {
				ColumnValue cv = column.getColumnValue(columnValue.getId());
				// An ID that matches no value leaves the operation type as it was and skips the
				// rebuild.
				if (cv == null)
					break;
				cv.setUpdateType(Constants.UPDT_TYPE_UPDATE);
				columnValue.setColumnValue(cv);
				column.orderColumnValue();
				columnValue.setOperationType(3);
				rebuildTree(ratetableData, session);
			}
			break;
		case 4:
			// A selectId matching no value makes cv null, and then nothing is loaded into the form.
			ColumnValue cv = column.getColumnValue(request
					.getParameter("selectId"));
			if (cv == null)
				break;
			columnValue.setId(cv.getColumnValueID());
			columnValue.setEqualValue(cv.getEquatedValue());
			columnValue.setMinValue(cv.getMinValue());
			columnValue.setMaxValue(cv.getMaxValue());
			columnValue.setValueDesc(cv.getValueDesc());
			break;
		case 6:
			columnValue.setOperationType(3);
			break;
		default:
			break;
		}
		return mapping.findForward("main");
	}

	/**
	 * Generates a rate table from the edit form and rebuilds the session's tree against it. A
	 * backup of the tree's rate data is taken before the build.
	 */
	private void rebuildTree(EditRatetableForm ratetableData, HttpSession session)
			throws Exception {
		Ratetable ratetable = EditRatetableAction.genRatetable(ratetableData,
				false);
		Tree tree = EditRateDataAction.getRatetableTree(session);
		tree.backupAllRateData(3);
		// The tree's current rate data is passed back into the build together with the newly
		// generated table.
		tree.build(ratetable, tree.getAllRateDatas().values());
		List<RateData> deleted = tree.getAllBackupRateData();
		for (Iterator<RateData> i = tree.getAllRateDatas().values().iterator(); i
				.hasNext();) {
			deleted.remove(i.next());
		}
	}

	private boolean checkFormat(ColumnValueForm columnValue, Column column,
			HttpServletRequest request) {
		// Scope columns check both bounds; other columns check only the equal value. Every parse
		// failure gives the same message.
		DataType dt = DataType.getDataType(column.getDataTypeID());
		try {
			if (column.isScope()) {
				parse(dt, columnValue.getMinValue());
				parse(dt, columnValue.getMaxValue());
			} else {
				parse(dt, columnValue.getEqualValue());
			}
		} catch (Exception ex) {
			request.setAttribute("column_value_err_message", StringResource
					.getStringData("MSG_RATE_200911101510", request));
			return false;
		}
		return true;
	}

	/**
	 * The number types answer null for text they cannot read instead of throwing, so a value
	 * given but read as nothing is refused too.
	 */
	private static void parse(DataType dt, String value) {
		// An empty or null value is let through, so blank fields are not treated as format errors.
		if (dt.string2Object(value) == null && value != null && value.length() > 0) {
			throw new IllegalArgumentException(value);
		}
	}

	private boolean checkDuplication(ColumnValueForm columnValue,
			Column column, HttpServletRequest request) {
		DataType dt = DataType.getDataType(column.getDataTypeID());
		if (column.isScope()) {
			int cptResult = dt.compareTo(columnValue.getMinValue(),
					columnValue.getMaxValue());
			// For a range that includes both bounds, min 5 and max 5 gives 0 and is accepted. Any
			// other scope type needs min strictly below max, so 5..5 is refused.
			if ((column.getScopeType() == ScopeType.INCLUDE_LOWER_INCLUDE_UPPER && cptResult > 0)
					|| (column.getScopeType() != ScopeType.INCLUDE_LOWER_INCLUDE_UPPER && cptResult >= 0)) {
				request.setAttribute("column_value_err_message", StringResource
						.getStringData("MSG_RATE_200911101514", request));
				return false;
			}
		}
		try {
			if (column.isScope()) {
				for (int i = 0; i < column.getColumnValues().size(); i++) {
					ColumnValue cv = column.getColumnValues().get(i);
					// The entry with the form's own ID is skipped, so an update is not refused
					// against its own earlier values. A range is a duplicate only when both bounds
					// are equal.
					if (!cv.getColumnValueID().equals(columnValue.getId())
							&& dt.testEqual(columnValue.getMinValue(), cv
									.getMinValue())
							&& dt.testEqual(columnValue.getMaxValue(), cv
									.getMaxValue())) {
						request.setAttribute("column_value_err_message",
								StringResource.getStringData(
										"MSG_RATE_200911101515", request));
						return false;
					}
				}
			} else {
				ColumnValue cv = column.getMatchingValue(columnValue
						.getEqualValue());
				// A non-scope value is refused when the matching value belongs to a different ID.
				if (cv != null
						&& !cv.getColumnValueID().equals(columnValue.getId())) {
					request.setAttribute("column_value_err_message",
							StringResource.getStringData("MSG_RATE_200911101518",
									request));
					return false;
				}
			}
		} catch (Exception ex) {
			// Errors raised while comparing are reported as raw exception text rather than as a
			// resource string.
			request.setAttribute("column_value_err_message", "Error occur: "
					+ ex);
			return false;
		}
		return true;
	}
}

/*
 * Takes one uploaded zip file and runs its SQL through ImportAPI inside a user transaction on a
 * DBean connection, recording the current user's ID and local time. The transaction begins before
 * the file check, so each exit path either rolls it back or commits it, and also closes the DBean.
 * A result type of 0 goes to "success". Any other result is copied into an ImportErrorInfoForm
 * stored under "ActionForm", which DisplayImportErrorInfoAction reads when no log ID is given.
 */
package com.ralvafen.tool.initdata.ui.ctrl;

import com.ralvafen.pub.framework.AppContext;
import com.ralvafen.pub.framework.AppException;
import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.framework.SysException;
import com.ralvafen.pub.util.DBean;
import com.ralvafen.pub.util.Trans;
import com.ralvafen.pub.util.fileupload.FileItem;
import com.ralvafen.pub.util.fileupload.FileUpload;
import com.ralvafen.tool.initdata.ImportAPI;
import com.ralvafen.tool.initdata.ImportResult;

import java.io.File;
import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Import data file
 *
 */
public class ImportDataFileAction extends GenericAction {

	public ImportDataFileAction() {
	}

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse respone)
			throws Exception {
		
		FileItem fi = new FileUpload().uploadFirstFile(request);

		UserTransaction trans = Trans.getUserTransaction();
		trans.begin();

		ImportResult result = null;
		DBean dbean = new DBean();
		dbean.connect();
		// Only the last path element of the uploaded name is kept, so a name such as dir/init.zip
		// becomes init.zip.
		String fileName = new File(fi.getFileName()).getName();
		
		// The check is case-sensitive, so a name ending in .ZIP is rejected.
		if (!fileName.endsWith(".zip")) {
			trans.rollback();
			DBean.closeAll(null, null, dbean);
			throw new AppException(10010020009L);
		}
		try {
			ImportAPI iApi = new ImportAPI();
			result = iApi.importSQLFileFromZip((int) AppContext
					.getCurrentUser().getUserId(), fileName, new Timestamp(
					AppContext.getCurrentUserLocalTime().getTime()), fi
					.getInputStream(), dbean.getConnection());
			trans.commit();
		} catch (Exception e) {
			// Any failure inside the import undoes the whole transaction and is rethrown wrapped
			// in a SysException.
			trans.rollback();
			throw new SysException(10010010001L, e);
		} finally {
			DBean.closeAll(null, null, dbean);
		}

		if (0 == result.getResultType()) {
			return mapping.findForward("success");
		} else {
			ImportErrorInfoForm iForm = new ImportErrorInfoForm();
			request.setAttribute("ActionForm", iForm);
			iForm.setError(result.getErrorInfo());
			iForm.setLine(Integer.toString(result.getErrorLine()));
			iForm.setSql(result.getSqlData());
			iForm.setErrorSqlFile(result.getFileName());
			return mapping.findForward("fail");
		}
	}
}

/*
 * Struts action for module export. A download request streams the Module dump through
 * BaseExportAction.export, and any other request forwards to the main page. Its exportSql override
 * lets an ID-list export skip sub-modules when the form's withoutSubModule flag reads as true.
 */
package com.ralvafen.foundation.app.sys.export.module;

import com.ralvafen.foundation.app.sys.export.ActionType;
import com.ralvafen.foundation.app.sys.export.BaseExportAction;
import com.ralvafen.foundation.app.sys.export.ExportForm;
import com.ralvafen.foundation.app.sys.export.ExportType;
import com.ralvafen.foundation.common.export.ExportUtils;
import com.ralvafen.pub.foundation.core.api.utils.LoggerFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.slf4j.Logger;

/**
 * define the navigation in this action <dl>
 * <dt><b>Mapping Attributes: </b></dt>
 * <dd><b>main</b> - forward to main page</dd>
 * </dl>
 */

public class ModuleExportAction extends BaseExportAction {

			/**
			 * Hides the inherited static logger of the same name, so code in this class logs
			 * through this instance.
			 */
			protected static final Logger log = LoggerFactory.getLogger();

			public ActionForward process(ActionMapping mapping, ActionForm form,
					HttpServletRequest request, HttpServletResponse response) throws Exception {
				ModuleExportForm moduleForm = (ModuleExportForm) form;
				if (moduleForm.getType() == ActionType.DOWNLOAD_TYPE) {
					log.debug("begin download");
					// Resets the type before exporting so a reused form does not start another
					// download.
					moduleForm.setType(0);
					export(moduleForm, "Module", response);
					// Returning null tells Struts that the response is already written, so no
					// forward happens.
					return null;
				} else {
					return mapping.findForward("main");
				}
			}

			protected String exportSql(ExportForm form, String dataName)
			throws Exception {
				String epTemp = null;
				if (form.getExportType() == ExportType.EXPORT_BY_IDS) {
					log.debug("export by id, ids: " + form.getIds());
					ModuleExportForm moduleForm = (ModuleExportForm) form;
					String wsm = StringUtils.trimToNull(moduleForm
							.getWithoutSubModule());
					// trimToNull turns blank text into null. BooleanUtils.toBoolean accepts
					// "true", "on" or "yes" in any case, so "false" or any other text falls
					// through to the plain export.
					if (wsm != null && BooleanUtils.toBoolean(wsm)) {
						epTemp = ExportUtils.exportModuleWithoutSub(form.getIds());
					} else {
						epTemp = ExportUtils.export(dataName, form.getIds());
					}
				} else {
					// Every export type other than ID list uses the base selection unchanged.
					epTemp = super.exportSql(form, dataName);
				}
				return epTemp;
			}
}

/*
 * Struts action that exports string resources on a download request. On any other request it puts
 * Maintain's code-table list in the request and forwards to the main page. exportSql chooses the
 * ExportUtils call by two things: whether the form names any language IDs, and the export type.
 * With no languages it handles the original-table type itself and passes the rest to the base
 * class. With languages, each of three types has a language-filtered call.
 */
package com.ralvafen.foundation.app.sys.export.stringresource;

import com.ralvafen.foundation.app.sys.export.ActionType;
import com.ralvafen.foundation.app.sys.export.BaseExportAction;
import com.ralvafen.foundation.app.sys.export.ExportForm;
import com.ralvafen.foundation.app.sys.export.ExportType;
import com.ralvafen.foundation.app.tool.resource.Maintain;
import com.ralvafen.foundation.app.tool.resource.MaintainImpl;
import com.ralvafen.foundation.common.export.ExportUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class StringResourceExportAction extends BaseExportAction {

  /**
   * This instance field hides the static logger inherited from BaseExportAction, so only this
   * class's own debug lines go through commons-logging.
   */
  Log log = LogFactory.getLog(StringResourceExportAction.class);

  public ActionForward process(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    final SRExportForm srForm = (SRExportForm) form;
    if (srForm.getType() == ActionType.DOWNLOAD_TYPE) {
      srForm.setType(0);
      export(srForm, "StringResource", response);
      return null;
    } else {
      final Maintain maintain = new MaintainImpl();
      request.setAttribute("tables", maintain.getCodeTable());
      return mapping.findForward("main");
    }
  }
  
  protected String exportSql(ExportForm form, String dataName)
      throws Exception {
    String epTemp = null;
    final SRExportForm srForm = (SRExportForm) form;
    final String[] langs = srForm.getLangIds(); 
    // A null or empty language array means no language filter is applied.
    if (langs == null || langs.length == 0) {
      if (form.getExportType() == ExportType.EXPORT_BY_ORG_TABLE) {
        log.debug("export by org table, org table: " + srForm.getOrgTable());
        epTemp = ExportUtils.exportSRByOrgTable(srForm.getOrgTable());
      } else {
        epTemp = super.exportSql(form, dataName);
      }
    } else {
      // With languages given, an export type outside these three leaves epTemp null.
      if (form.getExportType() == ExportType.EXPORT_BY_IDS) {
        log.debug("export by id, ids: " + form.getIds());
        epTemp = ExportUtils.exportSRWithLang(form.getIds(), langs);
      } else if (form.getExportType() == ExportType.EXPORT_FROM_TO) {
        log.debug("export by from to, from: " + form.getFrom() + ", to: " + form.getTo());
        epTemp = ExportUtils.exportSRWithLang(form.getFrom(), form.getTo(), langs);
      } else if (form.getExportType() == ExportType.EXPORT_BY_ORG_TABLE) {
        log.debug("export by org table, org table: " + srForm.getOrgTable());
        epTemp = ExportUtils.exportSRByOrgTableWithLang(srForm.getOrgTable(), langs);
      }
    }
    return epTemp;
  }
}

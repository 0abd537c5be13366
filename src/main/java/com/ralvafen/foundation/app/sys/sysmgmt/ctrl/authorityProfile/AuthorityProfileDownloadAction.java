/*
 * Serves a Struts request for authority profiles in one of three ways, chosen by the form's action
 * type. Types 2 and 3 stream an Excel workbook built with Apache POI, type 1 forwards to "search"
 * with a capped result list, and any other value forwards to "display". process first builds a
 * condition map from the form's profile name, organization, department and the organizations in
 * scope, then passes it to the authority profile data service. downloadExcel writes one flat
 * profile sheet and four matrix sheets. Each matrix pairs a tree of modules, data roles or
 * organizations with the selected profiles through a prepare method that groups profile rows under
 * each tree node, and puts "Y" where a profile is linked to that node.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util.OrgDeptUtils;
import com.ralvafen.foundation.app.sys.sysmgmt.data.AuthorityProfile;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.AuthorityProfileVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleTreeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganTreeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleTreeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Declares no fields, so each request works only with locals and its form, and the private helpers
 * share data only through their arguments.
 */
public class AuthorityProfileDownloadAction extends GenericAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The action mapping must bind an AuthorityProfileDownloadForm to this action, or this
		// cast throws ClassCastException.
		AuthorityProfileDownloadForm myForm = (AuthorityProfileDownloadForm) form;
		// Both where-clause attributes are set before any branch is chosen, so the search and
		// display pages always receive them.
		request.setAttribute("search.orgwc", OrgDeptUtils
				.getOrgWhereClause());
		request.setAttribute("auth.deptwc",OrgDeptUtils
				.getDeptOrgWhereClause());
		Map conditions = new HashMap();
		Collection auProfiles = null;
		Collection profileTitle = null;
		String authProfile = myForm.getAuthProfile();
		String organId = myForm.getOrganId();
		String deptId = myForm.getDeptId();
		// The organizations and departments in scope are merged into one list. addAll changes the
		// list that getSearchOrgs returned, so that list must accept additions.
		List<String> orgIds = OrgDeptUtils.getSearchOrgs(organId);
		List<String> deptIds = OrgDeptUtils.getSearchDepts(deptId);
		orgIds.addAll(deptIds);
		// Only a super administrator with an empty scope is widened to every organ the organ
		// service returns. Any other user with an empty scope keeps an empty list, so
		// conditionOrgans has length zero.
		if (orgIds.size() == 0
				&& AppUserContext.isCurrentUserSuperAdmin()) {
			Collection<CompanyOrganVO> orgVOs = SysMgmtDSLocator
					.getOrganDS().getAll();
			for (CompanyOrganVO vo : orgVOs) {
				orgIds.add(vo.getOrganId());
			}
		}
		// The array is taken once here and is the only form of the scope that the branches below
		// pass to the data service.
		String[] conditionOrgans = orgIds
				.toArray(new String[orgIds.size()]);
		// The message is cleared on every request, so a warning from an earlier search does not
		// stay; it is set again only in the two list branches.
		myForm.setMessage("");
		boolean allConditionNull = false;
		// A value counts only if it is non-blank after trim, and the trimmed text is what goes
		// into the map.
		if (authProfile != null && !"".equalsIgnoreCase(authProfile.trim())) {
			conditions.put(
					SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_NAME,
					authProfile.trim());
		}
		if (organId != null && !"".equalsIgnoreCase(organId.trim())) {
			conditions.put(SysMaintainCst.SEARCH_CRITERIA__USER__ORGAN_ID,
					organId.trim());
		}
		// Department and organization share one key, so when both are given the department id
		// replaces the organization id put just above.
		if (deptId != null && !"".equalsIgnoreCase(deptId.trim())) {
			conditions.put(SysMaintainCst.SEARCH_CRITERIA__USER__ORGAN_ID,
					deptId.trim());
		}
		// Looks only at organization and department; a profile name alone still leaves
		// allConditionNull true. The flag is read only by the action type 1 branch.
		if ((organId == null || "".equalsIgnoreCase(organId.trim()))
				&& (deptId == null || "".equalsIgnoreCase(deptId.trim()))) {
			allConditionNull = true;
		}
		// Export branch: types 2 and 3 differ only in where the profile entries come from, the
		// selected ids or all ids on the form.
		if (2 == myForm.getActionType() || 3 == myForm.getActionType()) {
			String[] conditionProfiles;
			String[] conditionOrgSels;
			if (2 == myForm.getActionType()) {
				// When nothing is selected, neither profile key is put, and the query runs with
				// only the organ scope and any name or organization criteria.
				if (null != myForm.getAuProfileIds()
						&& myForm.getAuProfileIds().length > 0) {
					conditionProfiles = new String[myForm.getAuProfileIds().length];
					conditionOrgSels = new String[myForm.getAuProfileIds().length];
					String[] infos = myForm.getAuProfileIds();
					for (int i = 0; i < infos.length; i++) {
						String temp = infos[i];
						// Each entry is comma-separated, and its first part is the profile id. The
						// organization is the third part when there are three parts and the second
						// part otherwise, so "P1, X, O9" gives P1 and O9, and "P1,O9" gives P1 and
						// O9.
						String[] tempinfo = temp.split(",");
						conditionProfiles[i] = tempinfo[0].trim();
						if (tempinfo.length == 3)
							conditionOrgSels[i] = tempinfo[2].trim();
						else
							conditionOrgSels[i] = tempinfo[1].trim();
					}
					// The two arrays are parallel: index i in each describes the same form entry,
					// so they must be built in the same loop and kept the same length.
					conditions.put(
							SysMaintainCst.SEARCH_CRITERIA__PROFILE__IDS,
							conditionProfiles);
					conditions.put(
							SysMaintainCst.SEARCH_CRITERIA__PROFILE__ORGANIDS,
							conditionOrgSels);
				}
			} else {
				// Type 3 reads every profile entry from the form and parses it the same way as
				// type 2.
				conditionProfiles = new String[myForm.getAllAuProfileIds().length];
				conditionOrgSels = new String[myForm.getAllAuProfileIds().length];
				String[] infos = myForm.getAllAuProfileIds();
				for (int i = 0; i < infos.length; i++) {
					String temp = infos[i];
					String[] tempinfo = temp.split(",");
					conditionProfiles[i] = tempinfo[0].trim();
					if (tempinfo.length == 3)
						conditionOrgSels[i] = tempinfo[2].trim();
					else
						conditionOrgSels[i] = tempinfo[1].trim();
				}
				conditions.put(
						SysMaintainCst.SEARCH_CRITERIA__PROFILE__IDS,
						conditionProfiles);
				conditions.put(
						SysMaintainCst.SEARCH_CRITERIA__PROFILE__ORGANIDS,
						conditionOrgSels);
			}

			// Unlike type 1, the export always limits the query to the organ scope, whatever the
			// user entered.
			conditions.put(
					SysMaintainCst.SEARCH_CRITERIA__ORGAN__IDS,
					conditionOrgans);
			// Two queries use the same conditions. auProfiles fills the flat "Profile List" sheet,
			// and profileTitle gives the profile columns for the four matrix sheets.
			auProfiles = SysMgmtDSLocator.getAuthiorityProfileDS()
					.getAuProfilesByIdConditions(conditions);
			profileTitle = SysMgmtDSLocator.getAuthiorityProfileDS()
					.getProfileTitleByConditions(conditions);
			OutputStream out = response.getOutputStream();
				response.setContentType("application/vnd.ms-excel; charset=UTF-8");
	            response.setHeader("Pragma", "");
	            response.setHeader("Expires", "");
	            response.setHeader("cache-control", "");
	            response.setHeader("Content-Encoding", "UTF-8");
	            response.setHeader("Content-Disposition", "attachment;filename=\"" + "AuthorityProfile.xls" + "\"");
	            
	            downloadExcel(auProfiles, profileTitle, out);
				// Returning a null ActionForward tells Struts the response is already written, so
				// no page is forwarded to.
				return null;

		} else if (1 == myForm.getActionType()) {
			// The on-screen search limits results to the organ scope only when the user gave
			// neither organization nor department; otherwise the chosen id in the conditions is
			// the limit.
			if (allConditionNull) {
				conditions.put(
						SysMaintainCst.SEARCH_CRITERIA__ORGAN__IDS,
						conditionOrgans);
			}
			auProfiles = queryAuProfiles(conditions);
			Collection forms = new ArrayList<AuthorityProfileVO>();
			// Relies on the data service returning an ArrayList; any other Collection type makes
			// this cast throw ClassCastException.
			ArrayList<AuthorityProfile> srcList = (ArrayList<AuthorityProfile>) auProfiles;
			// Above 253 rows the last row is dropped. With 254 rows the loop copies 253, with 253
			// it copies all 253, and with 10 it copies all 10.
			for (int num = 0; num < (srcList.size() > 253 ? (srcList.size() - 1)
					: srcList.size()); num++) {
				AuthorityProfile element = srcList.get(num);
				AuthorityProfileVO rForm = new AuthorityProfileVO();
				BeanUtils.copyProperties(rForm, element);
				forms.add(rForm);
			}
			request.setAttribute("search.results", forms);
			// The warning is raised only when exactly 254 rows came back, which is when the loop
			// above left one row out.
			if (auProfiles.size() == 254) {
				myForm.setMessage("Search result exceeds the maximum downloadable number, please specify search criteria.");
			}
			return mapping.findForward("search");
		} else {
			// Any action type other than 1, 2 or 3 reaches here, and the query is always limited
			// to the organ scope.
			conditions.put(
					SysMaintainCst.SEARCH_CRITERIA__ORGAN__IDS,
					conditionOrgans);
			auProfiles = queryAuProfiles(conditions);
			Collection forms = new ArrayList<AuthorityProfileVO>();
			ArrayList<AuthorityProfile>  srcList= (ArrayList<AuthorityProfile>) auProfiles;
			for (int num = 0; num < (srcList.size() > 253 ? (srcList.size() - 1)
					: srcList.size()); num++) {
				AuthorityProfile element = srcList.get(num);
				AuthorityProfileVO rForm = new AuthorityProfileVO();
				BeanUtils.copyProperties(rForm, element);
				forms.add(rForm);
			}
			request.setAttribute("search.results", forms);
			if (auProfiles.size() == 254) {
				myForm.setMessage("Search result exceeds the maximum downloadable number, please specify search criteria.");
			}
			// Same results and warning as the search branch, but shown through the "display"
			// forward.
			return mapping.findForward("display");
		}
	}
	
	
	/**
	 * Both list branches query through here. Apart from the conditions, it always passes the fixed
	 * arguments 0, 10 and false to getAuProfilesByConditions.
	 */
	private Collection queryAuProfiles(Map conditions) {
        return SysMgmtDSLocator.getAuthiorityProfileDS().getAuProfilesByConditions(conditions, 0, 10, false);
    }
	
	/**
	 * Sheets appear in the workbook in call order: Profile List, Menu Role, Data Role Index,
	 * Profile Own Organ and Access Organ. Only the first sheet uses dataSrc; the four matrix
	 * sheets take their profile columns from titleDataSrc.
	 */
	private void downloadExcel(Collection dataSrc, Collection titleDataSrc, OutputStream os) throws IOException {
        HSSFWorkbook wb = new HSSFWorkbook();

        downloadProfileExcel(wb,dataSrc);
        downloadMenuExcel(wb,titleDataSrc);
        downloadDataRoleExcel(wb,titleDataSrc);
        downloadProfileOrgExcel(wb,titleDataSrc);
        downloadAccessOrgExcel(wb,titleDataSrc);

        // Write out spreadsheet
        wb.write(os);
        // Closes the stream passed in, which here is the servlet response stream, so nothing can
        // be written to the response afterwards.
        os.close();
    }

    /**
     * Builds a flat sheet with one row per profile: organization code, organization name and
     * profile name, in the iteration order of dataSrc.
     */
    private void downloadProfileExcel(HSSFWorkbook wb, Collection dataSrc) throws IOException{
        String sheetName = "Profile List";


        ExcelUtil eUtil = new ExcelUtil();

        String[] headTitle = { "Organization (Department) Code", "Organization (Department)", "Profile"};
        HSSFSheet sheet = wb.createSheet(sheetName);
        // Create column Header
        HSSFCellStyle headderStyle = eUtil.getHeaderStyle(wb);
        HSSFRow head = sheet.createRow(0);
        for (int i = 0; i < headTitle.length; i++) {
            String columnName = headTitle[i];
            HSSFCell column = head.createCell(i);
            column.setCellStyle(headderStyle);
            column.setCellValue(new HSSFRichTextString(columnName));
            // POI column width is in 1/256ths of a character, so each column gets about 1.56
            // characters per title character: "Profile" has 7 characters and gives 2800 units.
            sheet.setColumnWidth(i,columnName.length()*400);
        }

        HSSFCellStyle lineStyle = eUtil.getCellStyle(wb);
        int i = 1;
        // The data row index starts at 1, below the header row, and grows by one per element. Each
        // element must be an AuthorityProfile or the cast throws.
        for (Iterator it = dataSrc.iterator(); it.hasNext(); i++) {
            AuthorityProfile element = (AuthorityProfile) it.next();
            HSSFRow data = sheet.createRow(i);

            HSSFCell dataCell0 = data.createCell(0);
            dataCell0.setCellStyle(lineStyle);
            dataCell0.setCellValue(new HSSFRichTextString(element.getOrgCode()));
            // The type is set after the value, so the cell still holds the text as a string even
            // when the code or name looks numeric.
            dataCell0.setCellType(HSSFCell.CELL_TYPE_STRING);

            HSSFCell dataCell1 = data.createCell(1);
            dataCell1.setCellStyle(lineStyle);
            dataCell1.setCellValue(new HSSFRichTextString(element.getOrgName()));
            dataCell1.setCellType(HSSFCell.CELL_TYPE_STRING);

            HSSFCell dataCell2 = data.createCell(2);
            dataCell2.setCellStyle(lineStyle);
            dataCell2.setCellValue(new HSSFRichTextString(element.getRoleName()));
            dataCell2.setCellType(HSSFCell.CELL_TYPE_STRING);
        }
    }

    /**
     * Builds a matrix with one row per data role from the role tree and one column per profile in
     * titleDataSrc, marking "Y" where the profile is linked to that data role.
     */
    private void downloadDataRoleExcel(HSSFWorkbook wb, Collection titleDataSrc)  throws IOException{
    	Map conditions = new HashMap();
        String[] headTitle = new String[titleDataSrc.size()];
        String[] conditionProfileId = new String[titleDataSrc.size()];
        String sheetName = "Data Role Index";
        ExcelUtil eUtil = new ExcelUtil();
        int index = 0;
        // headTitle and conditionProfileId are filled together in the same order, so header column
        // k and profile id k describe the same profile.
        for (Iterator it = titleDataSrc.iterator(); it.hasNext(); index++) {
            AuthorityProfile element = (AuthorityProfile) it.next();
            headTitle[index] = element.getRoleName();
            conditionProfileId[index] = element.getRoleId().toString();

        }
        // Loads the whole data role tree; its iteration order becomes the sheet's row order.
        Collection DataRoleTree = SysMgmtDSLocator.getRoleDS().
				getAllRoleIntoTree(null);
        conditions.put(SysMaintainCst.SEARCH_CRITERIA__PROFILE__IDS,
                conditionProfileId);
        Collection DataRoleProfile = SysMgmtDSLocator
                .getAuthiorityProfileDS()
                .getDataRoleProfileData(conditions);

        HSSFSheet sheet = wb.createSheet(sheetName);

        HSSFCellStyle headderStyle = eUtil.getHeaderStyle(wb);
        HSSFRow head = sheet.createRow(0);
        // Two fixed columns, a narrow level column and a wide unnamed role name column, come
        // before the profile columns. Column i therefore shows headTitle[i-2].
        for (int i = 0; i < (headTitle.length + 2); i++) {
           if (i == 0) {
                HSSFCell column = head.createCell(i);
                column.setCellStyle(headderStyle);
                column.setCellValue(new HSSFRichTextString(""));
                sheet.setColumnWidth(i, 800);
            } else if (i == 1) {
            	HSSFCell column = head.createCell(i);
                column.setCellStyle(headderStyle);
                column.setCellValue(new HSSFRichTextString(""));
                sheet.setColumnWidth(i, 10000);
            } else {

                String columnName = headTitle[i-2];
                HSSFCell column = head.createCell(i);
                column.setCellStyle(headderStyle);
                column.setCellValue(new HSSFRichTextString(columnName));
                sheet.setColumnWidth(i, columnName.length() * 400);
            }
        }

        // Gives one entry per tree node, each with the profile rows matched to that data role.
        ArrayList<DataRoleProfileVO> mpvos = prepareDataRoleData(DataRoleTree, DataRoleProfile);

        HSSFCellStyle lineStyle = eUtil.getCellStyle(wb);
        HSSFCellStyle columnStyle = eUtil.getColumnStyle(wb);

        if(null != mpvos){
            for(int i = 0; i< mpvos.size(); i++){
                HSSFRow data = sheet.createRow(i + 1);
                DataRoleProfileVO drpvo = mpvos.get(i);
                RoleTreeVO rtvo = drpvo.getDataRoleTree();

                HSSFCell dataCell0 = data.createCell(0);
                // The level column uses the header style, so the hierarchy column looks like a
                // header beside the role names.
                dataCell0.setCellStyle(headderStyle);
                dataCell0.setCellValue(new HSSFRichTextString(rtvo
                        .getLevelNum()));
                dataCell0.setCellType(HSSFCell.CELL_TYPE_STRING);

                HSSFCell dataCell1 = data.createCell(1);
                dataCell1.setCellStyle(columnStyle);
                String roleName = "";
                roleName = rtvo.getRoleName();
                dataCell1.setCellValue(new HSSFRichTextString(roleName));
                dataCell1.setCellType(HSSFCell.CELL_TYPE_STRING);

                ArrayList<RoleVO> rvos = drpvo.getProfileInfo();

                // For each profile column, every linked role is compared with the column's id
                // after trim and ignoring case; any match puts "Y", and otherwise an empty styled
                // cell is written. Every profile column gets a cell, so the grid has no gaps. Data
                // cells start at column ij+2.
                for(int  ij = 0; ij<conditionProfileId.length; ij++){
                	boolean hasflg = false;
                	for(int  ii = 0; ii < rvos.size(); ii++){
                		RoleVO rolevo = rvos.get(ii);

                		if(conditionProfileId[ij].trim().equalsIgnoreCase(rolevo.getRoleId().toString().trim())){
                			hasflg = true;
                		}

                	}
                	if(hasflg){
                		HSSFCell dataCellprofile1 = data.createCell(ij+2);
                		dataCellprofile1.setCellStyle(lineStyle);
                		dataCellprofile1.setCellValue(new HSSFRichTextString("Y"));
                		dataCellprofile1.setCellType(HSSFCell.CELL_TYPE_STRING);
                	}else{
                		HSSFCell dataCellprofile2 = data.createCell(ij+2);
                		dataCellprofile2.setCellStyle(lineStyle);
                		dataCellprofile2.setCellValue(new HSSFRichTextString(""));
                		dataCellprofile2.setCellType(HSSFCell.CELL_TYPE_STRING);
                	}
                	hasflg = false;
                }

            }
        }

    }
    /**
     * Builds the module matrix with one row per module in the module tree and one column per
     * profile. A cell holds "Y" when the profile is linked to that module.
     */
    private void downloadMenuExcel(HSSFWorkbook wb, Collection titleDataSrc)
            throws IOException {
        Map conditions = new HashMap();
        String[] headTitle = new String[titleDataSrc.size()];
        String[] conditionProfileId = new String[titleDataSrc.size()];
        String sheetName = "Menu Role";
        ExcelUtil eUtil = new ExcelUtil();
        int index = 0;
        for (Iterator it = titleDataSrc.iterator(); it.hasNext(); index++) {
            AuthorityProfile element = (AuthorityProfile) it.next();
            headTitle[index] = element.getRoleName();
            conditionProfileId[index] = element.getRoleId().toString();

        }
        for (int i = 0; i < headTitle.length; i++) {

        }

        Collection moduleTree = SysMgmtDSLocator.getModuleDS()
                .getAllModulesIntoTree(null);
        conditions.put(SysMaintainCst.SEARCH_CRITERIA__PROFILE__IDS,
                conditionProfileId);
        Collection moduleProfile = SysMgmtDSLocator
                .getAuthiorityProfileDS()
                .getModuleProfileData(conditions);

        HSSFSheet sheet = wb.createSheet(sheetName);

        HSSFCellStyle headderStyle = eUtil.getHeaderStyle(wb);
        HSSFRow head = sheet.createRow(0);
        // Three fixed columns (level, "Menu Code" and "Menu") come before the profile columns, so
        // column i shows headTitle[i-3].
        for (int i = 0; i < (headTitle.length + 3); i++) {

            if (i == 0) {
                HSSFCell column = head.createCell(i);
                column.setCellStyle(headderStyle);
                column.setCellValue(new HSSFRichTextString(""));
                sheet.setColumnWidth(i, 800);
            } else if (i == 1) {
                HSSFCell column = head.createCell(i);
                column.setCellStyle(headderStyle);
                column.setCellValue(new HSSFRichTextString("Menu Code"));
                sheet.setColumnWidth(i, 10000);
            } else if (i == 2) {
                HSSFCell column = head.createCell(i);
                column.setCellStyle(headderStyle);
                column.setCellValue(new HSSFRichTextString("Menu"));
                sheet.setColumnWidth(i, 10000);
            } else {

                String columnName = headTitle[i - 3];
                HSSFCell column = head.createCell(i);
                column.setCellStyle(headderStyle);
                column.setCellValue(new HSSFRichTextString(columnName));
                sheet.setColumnWidth(i, columnName.length() * 400);
            }
        }

        ArrayList<ModuleProfileVO> mpvos = prepareMenuData(moduleTree,
                moduleProfile);
        HSSFCellStyle lineStyle = eUtil.getCellStyle(wb);
        HSSFCellStyle columnStyle = eUtil.getColumnStyle(wb);

        if (null != mpvos) {
            for (int i = 0; i < mpvos.size(); i++) {
                HSSFRow data = sheet.createRow(i + 1);
                ModuleProfileVO mpvo = mpvos.get(i);
                ModuleTreeVO mtvo = mpvo.getModuleTree();

                HSSFCell dataCell0 = data.createCell(0);
                dataCell0.setCellStyle(headderStyle);
                dataCell0.setCellValue(new HSSFRichTextString(mtvo
                        .getLevelNum()));
                dataCell0.setCellType(HSSFCell.CELL_TYPE_STRING);

                // The variable names are swapped against their columns: dataCell2 is column 1 and
                // holds the module id as the menu code.
                HSSFCell dataCell2 = data.createCell(1);
                dataCell2.setCellStyle(columnStyle);
                dataCell2.setCellValue(new HSSFRichTextString(mtvo.getModuleId()
                        .toString().trim()));
                dataCell2.setCellType(HSSFCell.CELL_TYPE_STRING);

                HSSFCell dataCell1 = data.createCell(2);
                dataCell1.setCellStyle(columnStyle);
                String moduleName = null;
                String moduleId = null;
                // Module names are looked up in the current user's language, so the same export
                // gives different menu text for users with different language ids.
                String langId = AppUserContext.getCurrentUser().getLangId();
                moduleId = mtvo.getModuleId();
                // The key is the prefix followed by the module id, so module "M01" reads key
                // COD_T_MODULE_M01. A missing entry (null) is written as an empty cell.
                moduleName = StringResource.getStringData("COD_T_MODULE_"
                        + moduleId, langId);

                dataCell1.setCellValue(new HSSFRichTextString(
                        moduleName == null ? "" : moduleName));
                dataCell1.setCellType(HSSFCell.CELL_TYPE_STRING);

                ArrayList<RoleVO> rvos = mpvo.getProfileInfo();

                // Profile columns start at index 3 here because there are three fixed columns; the
                // matching rule is the same as on the data role sheet.
                for (int ij = 0; ij < conditionProfileId.length; ij++) {
                    boolean hasflg = false;
                    for (int ii = 0; ii < rvos.size(); ii++) {
                        RoleVO rolevo = rvos.get(ii);

                        if (conditionProfileId[ij].trim().equalsIgnoreCase(
                                rolevo.getRoleId().toString().trim())) {
                            hasflg = true;
                        }

                    }
                    if (hasflg) {
                        HSSFCell dataCellprofile1 = data
                                .createCell(ij + 3);
                        dataCellprofile1.setCellStyle(lineStyle);
                        dataCellprofile1.setCellValue(new HSSFRichTextString(
                                "Y"));
                        dataCellprofile1.setCellType(HSSFCell.CELL_TYPE_STRING);
                    } else {
                        HSSFCell dataCellprofile2 = data
                                .createCell(ij + 3);
                        dataCellprofile2.setCellStyle(lineStyle);
                        dataCellprofile2
                                .setCellValue(new HSSFRichTextString(""));
                        dataCellprofile2.setCellType(HSSFCell.CELL_TYPE_STRING);
                    }
                    hasflg = false;
                }

            }
        }

    }

    /**
     * Builds the organization matrix with one row per node of the organization tree and one column
     * per profile. A cell holds "Y" when the profile's organization link data names that
     * organization.
     */
    private void downloadProfileOrgExcel(HSSFWorkbook wb, Collection titleDataSrc)
            throws IOException {
        Map conditions = new HashMap();
        String[] headTitle = new String[titleDataSrc.size()];
        String[] conditionProfileId = new String[titleDataSrc.size()];
        String sheetName = "Profile Own Organ";
        ExcelUtil eUtil = new ExcelUtil();
        int index = 0;
        for (Iterator it = titleDataSrc.iterator(); it.hasNext(); index++) {
            AuthorityProfile element = (AuthorityProfile) it.next();
            headTitle[index] = element.getRoleName();
            conditionProfileId[index] = element.getRoleId().toString();

        }

        // Loads the whole organization tree; its iteration order becomes the sheet's row order.
        Collection organTree = SysMgmtDSLocator.getAuthiorityProfileDS()
                .getAllOrgIntoTree(null);
        conditions.put(SysMaintainCst.SEARCH_CRITERIA__PROFILE__IDS,
                conditionProfileId);
        Collection profileOrgan = SysMgmtDSLocator
                .getAuthiorityProfileDS()
                .getProfileOrgData(conditions);

        HSSFSheet sheet = wb.createSheet(sheetName);

        HSSFCellStyle headderStyle = eUtil.getHeaderStyle(wb);
        HSSFRow head = sheet.createRow(0);
        // Three fixed columns (level, organization code and organization name) come before the
        // profile columns, so column i shows headTitle[i-3].
        for (int i = 0; i < (headTitle.length + 3); i++) {
            if (i == 0) {
                HSSFCell column = head.createCell(i);
                column.setCellStyle(headderStyle);
                column.setCellValue(new HSSFRichTextString(""));
                sheet.setColumnWidth(i, 800);
            } else if (i == 1) {
                HSSFCell column = head.createCell(i);
                column.setCellStyle(headderStyle);
                column.setCellValue(new HSSFRichTextString(
                        "Organization (Department) Code"));
                sheet.setColumnWidth(i, 10000);
            } else if (i == 2) {
                HSSFCell column = head.createCell(i);
                column.setCellStyle(headderStyle);
                column.setCellValue(new HSSFRichTextString(
                        "Organization (Department)"));
                sheet.setColumnWidth(i, 10000);
            } else {

                String columnName = headTitle[i - 3];
                HSSFCell column = head.createCell(i);
                column.setCellStyle(headderStyle);
                column.setCellValue(new HSSFRichTextString(columnName));
                sheet.setColumnWidth(i, columnName.length() * 400);
            }
        }
        // This sheet and the Access Organ sheet share this grouping method and differ only in
        // which profile-organization data is passed in.
        ArrayList<ProfileOrganVO> mpvos = prepareProfileOrgData(
                organTree, profileOrgan);

        HSSFCellStyle lineStyle = eUtil.getCellStyle(wb);
        HSSFCellStyle columnStyle = eUtil.getColumnStyle(wb);

        if(null != mpvos){
            for(int i = 0; i< mpvos.size(); i++){
                HSSFRow data = sheet.createRow(i + 1);
                ProfileOrganVO povo = mpvos.get(i);
                OrganTreeVO otvo = povo.getOrganTree();

                HSSFCell dataCell0 = data.createCell(0);
                dataCell0.setCellStyle(headderStyle);
                dataCell0.setCellValue(new HSSFRichTextString(otvo
                        .getLevelNum()));
                dataCell0.setCellType(HSSFCell.CELL_TYPE_STRING);

                HSSFCell dataCell2 = data.createCell(1);
                dataCell2.setCellStyle(columnStyle);
                // The cell type is set before the value here, and the value is still written as
                // rich text, so the code stays a string.
                dataCell2.setCellType(HSSFCell.CELL_TYPE_STRING);
                dataCell2.setCellValue(new HSSFRichTextString(otvo
                        .getOrganCode()));

                HSSFCell dataCell1 = data.createCell(2);
                dataCell1.setCellStyle(columnStyle);
                String organName = "";
                // The company name is trimmed before it is written; the code calls trim on it
                // directly, so it expects a name on every node.
                organName = otvo.getCompanyName().trim();
                dataCell1.setCellValue(new HSSFRichTextString(organName));
                dataCell1.setCellType(HSSFCell.CELL_TYPE_STRING);

                ArrayList<RoleVO> rvos = povo.getProfileInfo();

                // Matching is the same as on the other matrix sheets, with data cells starting at
                // column ij+3.
                for(int  ij = 0; ij<conditionProfileId.length; ij++){
                	boolean hasflg = false;
                	for(int  ii = 0; ii < rvos.size(); ii++){
                		RoleVO rolevo = rvos.get(ii);

                		if(conditionProfileId[ij].trim().equalsIgnoreCase(rolevo.getRoleId().toString().trim())){
                			hasflg = true;
                		}

                	}
                	if(hasflg){
                		HSSFCell dataCellprofile1 = data.createCell(ij+3);
                		dataCellprofile1.setCellStyle(lineStyle);
                		dataCellprofile1.setCellValue(new HSSFRichTextString("Y"));
                		dataCellprofile1.setCellType(HSSFCell.CELL_TYPE_STRING);
                	}else{
                		HSSFCell dataCellprofile2 = data.createCell(ij+3);
                		dataCellprofile2.setCellStyle(lineStyle);
                		dataCellprofile2.setCellValue(new HSSFRichTextString(""));
                		dataCellprofile2.setCellType(HSSFCell.CELL_TYPE_STRING);
                	}
                	hasflg = false;
                }

            }
        }

    }
    /**
     * Same layout and matching as the Profile Own Organ sheet, but the linked-organization rows
     * come from getProfileAccessOrgData, so this sheet shows each profile's access organizations.
     */
    private void downloadAccessOrgExcel(HSSFWorkbook wb, Collection titleDataSrc)
    	throws IOException {
		Map conditions = new HashMap();
		String[] headTitle = new String[titleDataSrc.size()];
		String[] conditionProfileId = new String[titleDataSrc.size()];
		String sheetName = "Access Organ";
		ExcelUtil eUtil = new ExcelUtil();
		int index = 0;
		for (Iterator it = titleDataSrc.iterator(); it.hasNext(); index++) {
			AuthorityProfile element = (AuthorityProfile) it.next();
			headTitle[index] = element.getRoleName();
			conditionProfileId[index] = element.getRoleId().toString();

		}

		Collection organTree = SysMgmtDSLocator.getAuthiorityProfileDS()
				.getAllOrgIntoTree(null);
		conditions.put(SysMaintainCst.SEARCH_CRITERIA__PROFILE__IDS,
				conditionProfileId);
		// Uses the same profile-id condition key as the other matrix sheets, so the rows returned
		// cover only the profiles that have columns.
		Collection profileOrgan = SysMgmtDSLocator.getAuthiorityProfileDS()
				.getProfileAccessOrgData(conditions);

		HSSFSheet sheet = wb.createSheet(sheetName);

		HSSFCellStyle headderStyle = eUtil.getHeaderStyle(wb);
		HSSFRow head = sheet.createRow(0);
		for (int i = 0; i < (headTitle.length + 3); i++) {

			if (i == 0) {
				HSSFCell column = head.createCell(i);
				column.setCellStyle(headderStyle);
				column.setCellValue(new HSSFRichTextString(""));
				sheet.setColumnWidth(i, 800);
			} else if (i == 1) {
				HSSFCell column = head.createCell(i);
				column.setCellStyle(headderStyle);
				column.setCellValue(new HSSFRichTextString(
						"Organization (Department) Code"));
				sheet.setColumnWidth(i, 10000);
			} else if (i == 2) {
				HSSFCell column = head.createCell(i);
				column.setCellStyle(headderStyle);
				column.setCellValue(new HSSFRichTextString(
						"Organization (Department)"));
				sheet.setColumnWidth(i, 10000);
			} else {

				String columnName = headTitle[i - 3];
				HSSFCell column = head.createCell(i);
				column.setCellStyle(headderStyle);
				column.setCellValue(new HSSFRichTextString(columnName));
				sheet.setColumnWidth(i, columnName.length() * 400);
			}
		}
		// The organization tree is grouped with the same method as the Profile Own Organ sheet, so
		// both sheets have the same rows in the same order.
		ArrayList<ProfileOrganVO> mpvos = prepareProfileOrgData(organTree,
				profileOrgan);

		HSSFCellStyle lineStyle = eUtil.getCellStyle(wb);
		HSSFCellStyle columnStyle = eUtil.getColumnStyle(wb);

		if (null != mpvos) {
			for (int i = 0; i < mpvos.size(); i++) {
				HSSFRow data = sheet.createRow(i + 1);
				ProfileOrganVO povo = mpvos.get(i);
				OrganTreeVO otvo = povo.getOrganTree();

				HSSFCell dataCell0 = data.createCell(0);
				dataCell0.setCellStyle(headderStyle);
				dataCell0.setCellValue(new HSSFRichTextString(otvo
						.getLevelNum()));
				dataCell0.setCellType(HSSFCell.CELL_TYPE_STRING);

				HSSFCell dataCell2 = data.createCell(1);
				dataCell2.setCellStyle(columnStyle);
				dataCell2.setCellType(HSSFCell.CELL_TYPE_STRING);
				dataCell2.setCellValue(new HSSFRichTextString(otvo
						.getOrganCode()));

				HSSFCell dataCell1 = data.createCell(2);
				dataCell1.setCellStyle(columnStyle);
				String organName = "";
				organName = otvo.getCompanyName().trim();
				dataCell1.setCellValue(new HSSFRichTextString(organName));
				dataCell1.setCellType(HSSFCell.CELL_TYPE_STRING);

				ArrayList<RoleVO> rvos = povo.getProfileInfo();

				// A "Y" here means one of this node's access-organization rows has the column's
				// profile id.
				for (int ij = 0; ij < conditionProfileId.length; ij++) {
					boolean hasflg = false;
					for (int ii = 0; ii < rvos.size(); ii++) {
						RoleVO rolevo = rvos.get(ii);
						if (conditionProfileId[ij].trim().equalsIgnoreCase(
								rolevo.getRoleId().toString().trim())) {
							hasflg = true;
						}
					}
					if (hasflg) {
						HSSFCell dataCellprofile1 = data.createCell(ij + 3);
						dataCellprofile1.setCellStyle(lineStyle);
						dataCellprofile1.setCellValue(new HSSFRichTextString(
								"Y"));
						dataCellprofile1.setCellType(HSSFCell.CELL_TYPE_STRING);
					} else {
						HSSFCell dataCellprofile2 = data.createCell(ij + 3);
						dataCellprofile2.setCellStyle(lineStyle);
						dataCellprofile2.setCellValue(new HSSFRichTextString(
								""));
						dataCellprofile2.setCellType(HSSFCell.CELL_TYPE_STRING);
					}
					hasflg = false;
				}

			}
		}

	}
    /**
     * Walks the whole profile list once for each tree node, so the work grows with nodes times
     * rows. Every node gets an entry, even one with no matching profiles.
     */
    private ArrayList<DataRoleProfileVO> prepareDataRoleData(
            Collection DataRoleTree, Collection DataRoleProfile) {
        ArrayList<DataRoleProfileVO> vos = new ArrayList();
        for (Iterator it = DataRoleTree.iterator(); it.hasNext();) {
            DataRoleProfileVO mpvo = new DataRoleProfileVO();
            RoleTreeVO element = (RoleTreeVO) it.next();
            mpvo.setDataRoleTree(element);
            String dataRoleId = element.getRoleId().toString();
            ArrayList<RoleVO> rvos = new ArrayList();

            for (Iterator role = DataRoleProfile.iterator(); role.hasNext();) {
                AuthorityProfile elem = (AuthorityProfile) role.next();
                // A profile row belongs to this node when its data role id equals the node's role
                // id, ignoring case; one row can match only the node whose id it carries.
                if (dataRoleId.equalsIgnoreCase(elem.getDataRoleId())) {
                    RoleVO rvo = new RoleVO();
                    copyEntity2VO(rvo, elem);
                    rvos.add(rvo);
                }
            }
            // profileInfo is set only when at least one row matched; otherwise the VO keeps
            // whatever default its class gives, and the matrix loops then read that default.
            if (null != rvos && rvos.size() > 0) {
                mpvo.setProfileInfo(rvos);
            }
            vos.add(mpvo);
        }

        return vos;

    }
    /**
     * Same grouping as prepareDataRoleData, but keyed on module id, giving one ModuleProfileVO per
     * module in tree order.
     */
    private ArrayList<ModuleProfileVO> prepareMenuData(
            Collection moduleTree, Collection moduleProfile) {
        ArrayList<ModuleProfileVO> vos = new ArrayList();
        for (Iterator it = moduleTree.iterator(); it.hasNext();) {
            ModuleProfileVO mpvo = new ModuleProfileVO();
            ModuleTreeVO element = (ModuleTreeVO) it.next();
            mpvo.setModuleTree(element);
            String moduleId = element.getModuleId().toString();
            ArrayList<RoleVO> rvos = new ArrayList();

            for (Iterator role = moduleProfile.iterator(); role.hasNext();) {
                AuthorityProfile elem = (AuthorityProfile) role.next();
                // Both ids are turned into strings and compared ignoring case, so a module id
                // "m01" on a profile row matches node "M01".
                if (moduleId.equalsIgnoreCase(elem.getModuleId().toString())) {
                    RoleVO rvo = new RoleVO();
                    copyEntity2VO(rvo, elem);
                    rvos.add(rvo);
                }
            }
            if (null != rvos && rvos.size() > 0) {
                mpvo.setProfileInfo(rvos);
            }
            vos.add(mpvo);
        }

        return vos;

    }

    /**
     * Same grouping keyed on organization id, used by both organization sheets, giving one
     * ProfileOrganVO per organization in tree order.
     */
    private ArrayList<ProfileOrganVO> prepareProfileOrgData(Collection organTree,
            Collection profileOrg) {
        ArrayList<ProfileOrganVO> vos = new ArrayList();
        for (Iterator it = organTree.iterator(); it.hasNext();) {
            ProfileOrganVO vo = new ProfileOrganVO();
            OrganTreeVO element = (OrganTreeVO) it.next();
            vo.setOrganTree(element);
            String orgId = element.getOrganId().trim();
            ArrayList<RoleVO> rvos = new ArrayList();

            for (Iterator role = profileOrg.iterator(); role.hasNext();) {
                AuthorityProfile elem = (AuthorityProfile) role.next();
                // Both sides are trimmed before a case-insensitive compare, so padded ids such as
                // "O9 " still match node "O9".
                if (orgId.equalsIgnoreCase(elem.getOrgId().toString().trim())) {
                    RoleVO rvo = new RoleVO();
                    copyEntity2VO(rvo, elem);
                    rvos.add(rvo);
                }
            }
            if (null != rvos && rvos.size() > 0) {
                vo.setProfileInfo(rvos);
            }
            vos.add(vo);
        }

        return vos;

    }

    /**
     * Copies ten role fields from the profile row into a new RoleVO; the matrix sheets read only
     * roleId from the result.
     */
    private void copyEntity2VO(RoleVO vo, AuthorityProfile entity) {
        vo.setDisabled(entity.getDisabled());
        vo.setInsertId(entity.getInsertId());
        vo.setInsertTime(entity.getInsertTime());
        vo.setRoleDesc(entity.getRoleDesc());
        vo.setRoleId(entity.getRoleId());
        vo.setRoleName(entity.getRoleName());
        vo.setRoleType(entity.getRoleType());
        vo.setSubRoleType(entity.getSubRoleType());
        vo.setUpdateId(entity.getUpdateId());
        vo.setUpdateTime(entity.getUpdateTime());
    }
}

/*
 * Reads an uploaded .xls workbook of authority profiles, checks it sheet by sheet and, when every
 * check passes, replaces the stored profile links inside one transaction. The request runs in
 * fixed phases. First come structural checks on the five sheets, which stop with a named forward.
 * Next the rows are extracted into a HashMap keyed by SysMaintainCst constants, then cell checks
 * collect MissDataCell errors, and DB-backed checks cover organ rights, trees, own-organ changes
 * and user links. Whenever errors exist at the end of a check phase, the same workbook is
 * annotated and streamed back as a download instead of saving. Optional sheets 1, 2 and 4 that are
 * empty or too narrow are removed from the workbook, and every later step detects them through a
 * null getSheet result.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TOrgRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.AuthorityProfile;
import com.ralvafen.foundation.app.sys.sysmgmt.data.CompanyOrgan;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleTreeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganTreeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleTreeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SubRoleTypeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * AuthorityProfileUploadAction
 *
 */
public class AuthorityProfileUploadAction extends GenericAction {
    /**
     * process
     * 
     * @param mapping
     *            ActionMapping
     * @param form
     *            ActionForm
     * @param request
     *            HttpServletRequest
     * @param response
     *            HttpServletResponse
     * @return ActionForward
     * @throws Exception
     */
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // Struts hands in the form bound to this mapping. The cast assumes the mapping is
        // configured with AuthorityProfileUploadForm; any other form type throws
        // ClassCastException here before anything is read.
        AuthorityProfileUploadForm profileForm = (AuthorityProfileUploadForm) form;

        // Only a request with a non-empty upload parameter runs the import. Any other request
        // skips the whole block and falls through to the upload forward at the end, which just
        // shows the page.
        String upload = request.getParameter("upload");
        // The message is reset first so each request reports only its own outcome. Every exit
        // below sets a new message, except the two downloads that return null after writing the
        // annotated workbook.
        profileForm.setErrorMessage("");

        // Both flags are set to true and are never reassigned in this method. Every condition that
        // also tests them therefore depends only on whether the named sheet is still in the
        // workbook.
        boolean menuUploadFlg = true;
        boolean dataroleUploadFlg = true;

        if (upload != null && !"".equals(upload)) {

            FormFile file = profileForm.getFileUpload();
            file.getFileName();

            // The uploaded bytes are parsed first as an OLE2 file system and then as an HSSF
            // workbook. HSSF reads only the binary .xls format, so a .xlsx or any other file
            // throws inside the try below and is reported as not a legal XLS file.
            InputStream is = file.getInputStream();
            POIFSFileSystem pois = null;
            HSSFWorkbook wb = null;
            try {
                pois = new POIFSFileSystem(is);
                wb = new HSSFWorkbook(pois);
            } catch (Exception ex) {
                profileForm.setErrorMessage("Upload failed.Not legal XLS file.");
                return mapping.findForward("errorData");
            }

            if (null == wb) {
                profileForm.setErrorMessage("Upload failed.Not legal XLS file.");
                return mapping.findForward("errorData");
            }

            // One ProfileUploadBiz and one ExcelUtil serve the whole request. The first supplies
            // the sheet helpers and comment handling; the second supplies the header and miss-cell
            // styles used when comments are removed or added.
            ProfileUploadBiz bizHelper = new ProfileUploadBiz();
            ExcelUtil eu = new ExcelUtil();
            // Check Profile sheet
            boolean isExistedSheet = ProfileUploadBiz.checkProfileSheetExist(
                    wb,
                    null);
            // Passing a null sheet name checks the profile list sheet, as the message shows. The
            // profile list sheet and the own organ sheet SHEET_NAME[3], checked next, are the two
            // mandatory sheets: missing either one ends the request with the missProfileSheet
            // forward, while sheets 1, 2 and 4 are optional further down.
            if (!isExistedSheet) {
                profileForm.setErrorMessage("Upload failed.Profile List worksheet cannot be empty.");
                return mapping.findForward("missProfileSheet");
            }

            // Check Profile Own Organ sheet
            boolean isExistedProfileOrganSheet = ProfileUploadBiz
                    .checkProfileSheetExist(
                            wb,
                            ProfileUploadBiz.SHEET_NAME[3].trim());
            if (!isExistedProfileOrganSheet) {
                profileForm.setErrorMessage("Upload failed.Profile Own Organ worksheet cannot be empty.");
                return mapping.findForward("missProfileSheet");
            }

            // Check whether the worksheet name is right
            ArrayList<String> errorSheets = ProfileUploadBiz
                    .checkSheetNameExist(wb, null);
            // Any sheet whose name the helper does not recognise fails the whole upload. The names
            // are joined with commas and the last gets a full stop, so two bad names X and Y
            // produce "X,Y." at the end of the message.
            if (null != errorSheets && errorSheets.size() > 0) {
                String errorsheet = "";
                for (int i = 0; i < errorSheets.size(); i++) {
                    if (i != (errorSheets.size() - 1)) {
                        errorsheet += errorSheets.get(i) + ",";
                    } else {
                        errorsheet += errorSheets.get(i) + ".";
                    }
                }
                // these sheet names are wrong, notify the user
                profileForm
                        .setErrorMessage("Upload failed.Unrecognized worksheet found, as follow:"
                                + errorsheet);
                return mapping.findForward("errorSheetName");
            }

            // check the data in profile sheet
            if ((wb.getSheet(ProfileUploadBiz.SHEET_NAME[0].trim())
                    .getLastRowNum() <= 0)
                    || (null == wb.getSheet(
                            ProfileUploadBiz.SHEET_NAME[0].trim()).getRow(0))) {
                // the sheet must have one line
                // pormpt the user and end
                profileForm.setErrorMessage("Upload failed.Not legal data in profile list sheet.");
                return mapping.findForward("errorData");
            }

            // getLastCellNum is one past the last cell index, so exactly 3 means the header covers
            // columns 0 to 2: organ id, organ name and profile name. Together with the row test
            // above, which rejects a last row index of 0 (header only), the list needs a
            // three-column header and at least one data row.
            if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[0].trim()).getRow(0)
                    .getLastCellNum() != 3) {
                // the sheet columns must be 3,
                // pormpt the user and end
                profileForm.setErrorMessage("Upload failed.Not legal data in profile list sheet.");
                return mapping.findForward("errorData");
            }

            // checkProfileListSheet applies the same width rule to every non-empty data row and
            // also requires every cell in such a row to exist. An irregular row fails the upload
            // with the same message as a wrong header.
            boolean isRight = checkProfileListSheet(
                    wb,
                    ProfileUploadBiz.SHEET_NAME[0].trim());
            if (!isRight) {
                profileForm.setErrorMessage("Upload failed.Not legal data in profile list sheet.");

                return mapping.findForward("errorData");
            }

            // check the data in profile own organ sheet
            // the profile own organ sheet must have a line at least.
            if ((wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())
                    .getLastRowNum() <= 0)
                    || (null == wb.getSheet(
                            ProfileUploadBiz.SHEET_NAME[3].trim()).getRow(0))) {
                // the sheet must have one line
                // pormpt the user and end
                profileForm.setErrorMessage("Upload failed.Not legal data in Profile Own Organ sheet.");
                return mapping.findForward("errorData");
            }

            // Profile names in this sheet start at column 3, so a lastCellNum of at least 4
            // guarantees one profile column. For example, a header over columns 0 to 3 gives 4 and
            // passes with a single profile. Because this sheet is required, a narrower one is an
            // error rather than being dropped.
            if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim()).getRow(0)
                    .getLastCellNum() < 4) {
                // the sheet columns must be 4 at least,
                // pormpt the user and end
                profileForm.setErrorMessage("Upload failed.Not legal data in Profile Own Organ sheet.");
                return mapping.findForward("errorData");
            }
            // checkSheet requires the header to start at row 0 and column 0 with no gaps. Each
            // non-empty data row must hold as many cells as the header.
            isRight = checkSheet(
                    wb,
                    ProfileUploadBiz.SHEET_NAME[3].trim());
            if (!isRight) {
                profileForm.setErrorMessage("Upload failed.Not legal data in Profile Own Organ sheet.");
                return mapping.findForward("errorData");
            }

            // check the data in menu sheet
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())) {
                // An empty or too narrow menu sheet is removed from the workbook instead of
                // failing the upload. After removal getSheet returns null for this name, so every
                // later menu step is skipped: checks, prepare, delete-id collection and the save
                // inside the transaction.
                if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())
                        .getLastRowNum() > 0
                        && null != wb.getSheet(
                                ProfileUploadBiz.SHEET_NAME[1]
                                        .trim()).getRow(0)) {
                    if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())
                            .getRow(0).getLastCellNum() < 4) {
                        // the sheet columns must be 4 at least,
                        // is not the data, so don't upload this sheet
                        wb.removeSheetAt(wb
                                .getSheetIndex(ProfileUploadBiz.SHEET_NAME[1]
                                        .trim()));
                    } else {

                        // A menu sheet that is wide enough is kept only if its layout is regular.
                        // An irregular one fails the upload instead of being dropped.
                        isRight = checkSheet(
                                wb,
                                ProfileUploadBiz.SHEET_NAME[1]
                                        .trim());
                        if (!isRight) {
                            profileForm
                                    .setErrorMessage("Upload failed.Not legal data in Menu Role sheet.");
                            return mapping.findForward("errorData");
                        }
                    }
                } else {
                    wb.removeSheetAt(wb
                            .getSheetIndex(ProfileUploadBiz.SHEET_NAME[1]
                                    .trim()));
                }
            }

            // check the data in data role sheet
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim())) {
                // The data role sheet follows the same keep, drop or fail rule. Its profile
                // columns start at column 2 instead of 3, so three columns are enough to keep it.
                if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim())
                        .getLastRowNum() > 0
                        && null != wb.getSheet(
                                ProfileUploadBiz.SHEET_NAME[2]
                                        .trim()).getRow(0)) {
                    if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim())
                            .getRow(0).getLastCellNum() < 3) {
                        // the sheet columns must be 3 at least,
                        // is not the data, so don't upload this sheet
                        wb.removeSheetAt(wb
                                .getSheetIndex(ProfileUploadBiz.SHEET_NAME[2]
                                        .trim()));
                    } else {

                        isRight = checkSheet(
                                wb,
                                ProfileUploadBiz.SHEET_NAME[2]
                                        .trim());
                        if (!isRight) {
                            profileForm
                                    .setErrorMessage("Upload failed.Not legal data in Data Role Index sheet.");
                            return mapping.findForward("errorData");
                        }
                    }
                } else {
                    wb.removeSheetAt(wb
                            .getSheetIndex(ProfileUploadBiz.SHEET_NAME[2]
                                    .trim()));
                }
            }

            // check the data in Access Organ sheet
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim())) {
                // The access organ sheet uses the four-column rule of the menu sheet, because its
                // profile columns start at column 3 like those of the own organ sheet.
                if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim())
                        .getLastRowNum() > 0
                        && null != wb.getSheet(
                                ProfileUploadBiz.SHEET_NAME[4]
                                        .trim()).getRow(0)) {
                    if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim())
                            .getRow(0).getLastCellNum() < 4) {
                        // the sheet columns must be 4 at least,
                        // is not the data, so don't upload this sheet
                        wb.removeSheetAt(wb
                                .getSheetIndex(ProfileUploadBiz.SHEET_NAME[4]
                                        .trim()));
                    } else {

                        isRight = checkSheet(
                                wb,
                                ProfileUploadBiz.SHEET_NAME[4]
                                        .trim());
                        if (!isRight) {
                            profileForm
                                    .setErrorMessage("Upload failed.Not legal data in Access Organ sheet.");
                            return mapping.findForward("errorData");
                        }
                    }
                } else {
                    wb.removeSheetAt(wb
                            .getSheetIndex(ProfileUploadBiz.SHEET_NAME[4]
                                    .trim()));
                }
            }

            // delete the Comment from the sheet
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[0].trim())) {
                // Comments are cleared from every sheet that survived the checks above before any
                // MissDataCell becomes a new comment through setComments. A workbook exported with
                // errors therefore shows only the notes from this request.
                bizHelper.deleteComments(
                        wb,
                        eu.getHeaderStyle(wb),
                        ProfileUploadBiz.SHEET_NAME[0].trim());
            }

            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())) {
                // These width tests mirror the ones that kept each sheet, so every remaining menu
                // and access organ sheet qualifies. The data role test needs only one column
                // because sheets narrower than three were already removed above.
                if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())
                        .getLastRowNum() > 0
                        && wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())
                                .getRow(0).getLastCellNum() >= 4) {
                    bizHelper.deleteComments(
                            wb,
                            eu.getHeaderStyle(wb),
                            ProfileUploadBiz.SHEET_NAME[1].trim());
                }
            }

            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim())) {
                if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim())
                        .getLastRowNum() > 0
                        && wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim())
                                .getRow(0).getLastCellNum() >= 1) {
                    bizHelper.deleteComments(
                            wb,
                            eu.getHeaderStyle(wb),
                            ProfileUploadBiz.SHEET_NAME[2].trim());
                }
            }

            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())) {
                if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())
                        .getLastRowNum() > 0
                        && wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())
                                .getRow(0).getLastCellNum() >= 4) {
                    bizHelper.deleteComments(
                            wb,
                            eu.getHeaderStyle(wb),
                            ProfileUploadBiz.SHEET_NAME[3].trim());
                }
            }

            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim())) {
                if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim())
                        .getLastRowNum() > 0
                        && wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim())
                                .getRow(0).getLastCellNum() >= 4) {
                    bizHelper.deleteComments(
                            wb,
                            eu.getHeaderStyle(wb),
                            ProfileUploadBiz.SHEET_NAME[4].trim());
                }
            }

            // Get All the Data from Excel and save it in the Hash Map.
            // the data was saved for check and import to DB.
            HashMap map = new HashMap();
            // getTheDateFromExcel always stores the profile list rows, plus the rows of each sheet
            // still present. A removed sheet leaves no entry and map.get returns null for it,
            // which is why each later lookup is guarded by the same sheet-presence test.
            getTheDateFromExcel(map, wb);

            // Every check from here on appends MissDataCell entries instead of stopping. Each
            // entry holds a sheet name, a row in Y, a column in X and a message. The size of this
            // list decides, at two points, whether the workbook goes back annotated or the import
            // continues.
            ArrayList<MissDataCell> errorCells = new ArrayList<MissDataCell>();

            /*****************************************************************************
             * 1. Simple Column Based Checking
             *****************************************************************************/
            // check the data in profile sheet
            checkProfileSheet(
                    wb,
                    errorCells,
                    (Collection<AuthorityProfile>) map
                            .get(SysMaintainCst.UPLOAD_DATA_PROFILE_PROFILE));

            // Profile Own Organ sheet checking
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())) {
                // The own organ sheet is mandatory and is never removed, so this guard always
                // holds here. The casts of map values are valid because getTheDateFromExcel stores
                // ArrayList instances.
                checkProfileOrganSheet(
                        wb,
                        errorCells,
                        (Collection<ProfileOrganVO>) map
                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_ORGAN));
            }

            // the structure of profile own organ sheet must be the same as the
            // profile name from the profile list sheet.
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())) {
                // This block compares the own organ sheet with the profile list as a whole, after
                // the per-cell checks above.
                HSSFSheet profileOrganSheet = wb
                        .getSheet(ProfileUploadBiz.SHEET_NAME[3].trim());
                if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())
                        .getLastRowNum() > 0
                        && wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())
                                .getRow(0).getLastCellNum() >= 4) {
                    String[] profileOrganNames = ProfileUploadBiz
                            .getDataFromRow(
                                    profileOrganSheet,
                                    0,
                                    3);

                    // The structure comparison runs only while errorCells is still empty. Errors
                    // already found in the profile list or own organ sheet therefore suppress it.
                    if (errorCells.size() == 0) // if there is not the data
                                                // error, continue check
                    {
                        boolean checkDataResult = ProfileUploadBiz
                                .checkProfileOrganStructure(
                                        profileOrganNames,
                                        profileOrganSheet);

                        // checkProfileOrganStructure returns true when the structure is bad, the
                        // opposite sense of checkSheet and checkProfileListSheet.
                        if (checkDataResult) {
                            // data is bad
                            profileForm
                                    .setErrorMessage("Upload failed.Profile own organ structure is illegal.");
                            return mapping.findForward("errorData");
                        } else {
                            // check sum
                            String[] target = ProfileUploadBiz
                                    .getDataFromRow(
                                            profileOrganSheet,
                                            0,
                                            3);
                            HSSFSheet profileSheet = wb
                                    .getSheet(ProfileUploadBiz.SHEET_NAME[0]
                                            .trim());
                            String[] src = ProfileUploadBiz.getDataFromColumn(
                                    profileSheet,
                                    2,
                                    1);
                            // The profile list may repeat a name on several rows, one per organ,
                            // so its names are deduplicated before counting. For example, list
                            // rows A, A and B give a set of size 2, which passes only if the own
                            // organ header from column 3 has exactly 2 profile columns.
                            HashSet set = new HashSet();
                            for (int srci = 0; srci < src.length; srci++) {
                                set.add(src[srci]);
                            }
                            if (target.length != set.size()) {
                                profileForm
                                        .setErrorMessage("Upload failed.Profile own organ structure is illegal.");
                                return mapping.findForward("errorData");
                            }
                        }
                    }
                }
            }

            // Menu Sheet checking
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())
                    && menuUploadFlg) {
                // checkMenuSheet adds cell errors for the menu tree rows and for the profile
                // header of the menu sheet.
                checkMenuSheet(
                        wb,
                        errorCells,
                        (Collection<ModuleProfileVO>) map
                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_MODULE));
            }

            // the structure of Menu Profile sheet must be the same as the
            // profile name from the profile list sheet.
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())
                    && menuUploadFlg) {
                HSSFSheet moduleSheet = wb
                        .getSheet(ProfileUploadBiz.SHEET_NAME[1].trim());
                if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())
                        .getLastRowNum() > 0
                        && wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())
                                .getRow(0).getLastCellNum() >= 4) {
                    String[] menuProfileNames = ProfileUploadBiz
                            .getDataFromRow(moduleSheet, 0, 3);

                    if (errorCells.size() == 0) // if there is not the data
                                                // error, continue check
                    {
                        // checkMenuStructure also signals a bad structure with true. It receives
                        // the extracted module rows along with the header names and the workbook.
                        boolean checkDataResult = ProfileUploadBiz
                                .checkMenuStructure(
                                        (Collection<ModuleProfileVO>) map
                                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_MODULE),
                                        menuProfileNames,
                                        wb);

                        if (checkDataResult) {
                            // data is bad
                            profileForm
                                    .setErrorMessage("Upload failed.Menu tree structure is illegal.");
                            return mapping.findForward("errorData");
                        }
                    }
                }
            }

            // Profile Access Organ sheet checking
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim())) {
                // checkProfileAccessOrganSheet returns early for a sheet with no data row or fewer
                // than three columns. Here it only ever receives a sheet that already passed the
                // stricter four-column test.
                checkProfileAccessOrganSheet(
                        wb,
                        errorCells,
                        (Collection<ProfileOrganVO>) map
                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_ACCESS_ORGAN));
            }

            // Data Role sheet checking
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim())
                    && dataroleUploadFlg) {
                // checkDataRoleSheet is the last cell-level check. Its errors join the list that
                // decides the first export just below.
                checkDataRoleSheet(
                        wb,
                        errorCells,
                        (Collection<DataRoleProfileVO>) map
                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_DATAROLE));
            }

            // add the comments and export the excel file
            if (errorCells.size() > 0) {
                // set comments
                for (int i = 0; i < errorCells.size(); i++) {
                    // Each recorded error becomes a cell comment with the miss-cell style. The
                    // annotated workbook then replaces the page as the response.
                    bizHelper.setComments(
                            wb,
                            errorCells.get(i),
                            eu.getMissCellStyle(wb));
                }

                // export the excel file
                response.setContentType("application/vnd.ms-excel; charset=UTF-8");
                // setHeader replaces any earlier header with the same name, so these calls blank
                // caching headers that may already be on the response. The attachment disposition
                // makes the browser save the workbook under the name from getTheMissExcelFileName
                // with .xls appended.
                response.setHeader("Pragma", "");
                response.setHeader("Expires", "");
                response.setHeader("cache-control", "");
                response.setHeader("Content-Encoding", "UTF-8");
                response.setHeader("Content-Disposition",
                        "attachment;filename=\""
                                + bizHelper.getTheMissExcelFileName() + ".xls"
                                + "\"");
                OutputStream out = response.getOutputStream();
                try {
                    wb.write(out);
                    out.close();

                } catch (IOException ex) {

                    profileForm.setErrorMessage("Upload failed.Write file failed.");
                    return mapping.findForward("errorData");
                } finally {
                    out.close();
                }

                // Returning null tells Struts the response is already complete. Once the workbook
                // has been written to the output stream, a forward could no longer render a page.
                return null;
            }

            /*****************************************************************************
             * 2. Detail Checking
             *****************************************************************************/

            // own organs of the current user
            Collection<CompanyOrganVO> organs = SysMgmtDSLocator
                    .getAuthiorityProfileDS().findOwnOrgsByUserId();

            // organs under the organ of the current user
            Collection<CompanyOrganVO> organAndSubOrgan = SysMgmtDSLocator
                    .getOrganDS()
                    .getOrgansUnderOrganId(
                            AppUserContext.getCurrentUser().getOrganId());
            // The organs the current user may act on are those returned as the user's own plus
            // every organ under the user's organ. Both access checks below receive this merged
            // collection.
            organs.addAll(organAndSubOrgan);

            // 2.1 Check for Organ Access Right
            checkOrgAccessRight(wb, errorCells, organs);

            // check the organs of the profile own organ sheet
            checkProfileOrgAccessRight(
                    (ArrayList) map
                            .get(SysMaintainCst.UPLOAD_DATA_PROFILE_ORGAN),
                    errorCells,
                    organs);

            // 2.2 bind the profiles of the profile list sheet with the DB
            HashMap conditions = new HashMap();
            HSSFSheet profileSheet = wb
                    .getSheet(ProfileUploadBiz.SHEET_NAME[0].trim());
            // All profile names in column 2 of the list sheet, below the header, go into one query
            // so that stored profiles can be matched by name.
            String[] profileNames = ProfileUploadBiz.getDataFromColumn(
                    profileSheet,
                    2,
                    1);
            conditions.put(SysMaintainCst.SEARCH_CRITERIA__PROFILE__NAMES,
                    profileNames);
            Collection<AuthorityProfile> profile = SysMgmtDSLocator
                    .getAuthiorityProfileDS().getAuProfilesByProfileNames(
                            conditions);
            ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();
            // bindProfileFromDB compares the stored profiles with the uploaded rows and returns
            // error cells. From here on, a non-null, non-zero roleId on an uploaded
            // AuthorityProfile is read as a profile that already exists in the DB.
            list = ProfileUploadBiz.bindProfileFromDB(
                    profile,
                    (Collection<AuthorityProfile>) map
                            .get(SysMaintainCst.UPLOAD_DATA_PROFILE_PROFILE));
            // setErrorCell copies the entries into errorCells, so clearing list right after leaves
            // them recorded.
            setErrorCell(errorCells, list);
            list.clear();

            // 2.5 check for profile own organ tree structure
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())) {

                // checkProfileOrganTree walks the own organ rows chain by chain and compares each
                // chain with the DB tree under its root organ. The stricter equality test below
                // runs only if errorCells is still empty afterwards, counting errors from every
                // earlier check as well.
                checkProfileOrganTree(
                        errorCells,
                        (Collection<ProfileOrganVO>) map
                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_ORGAN),
                        ProfileUploadBiz.SHEET_NAME[3].trim());
                if (errorCells.size() == 0) {
                    // A difference found by checkProfileOrganTreeIsTheSameAsDB fails the request
                    // with one message and a forward, not with an annotated workbook.
                    boolean same = checkProfileOrganTreeIsTheSameAsDB(
                            errorCells,
                            (Collection<ProfileOrganVO>) map
                                    .get(SysMaintainCst.UPLOAD_DATA_PROFILE_ORGAN),
                            ProfileUploadBiz.SHEET_NAME[3].trim());
                    if (!same) {
                        profileForm
                                .setErrorMessage("Upload failed.Own Organization tree structure is illegal.");
                        return mapping.findForward("errorData");
                    }
                }
            }

            // 2.6 check for profile access organ tree structure
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim())) {

                // The access organ sheet gets the same two-step tree check as the own organ sheet,
                // with its own failure message.
                checkProfileOrganTree(
                        errorCells,
                        (Collection<ProfileOrganVO>) map
                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_ACCESS_ORGAN),
                        ProfileUploadBiz.SHEET_NAME[4].trim());
                if (errorCells.size() == 0) {
                    boolean same = checkProfileOrganTreeIsTheSameAsDB(
                            errorCells,
                            (Collection<ProfileOrganVO>) map
                                    .get(SysMaintainCst.UPLOAD_DATA_PROFILE_ACCESS_ORGAN),
                            ProfileUploadBiz.SHEET_NAME[4].trim());
                    if (!same) {
                        profileForm
                                .setErrorMessage("Upload failed.Access Organization tree structure is illegal.");
                        return mapping.findForward("errorData");
                    }
                }
            }

            // 2.7 check for Menu structure
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())
                    && menuUploadFlg) {

                // checkModuleTree requires each level 1 row to be a root module, one whose parent
                // id is "0". It then compares each chain with the DB module tree under that root.
                checkModuleTree(
                        errorCells,
                        (Collection<ModuleProfileVO>) map
                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_MODULE));

                if (errorCells.size() == 0) {
                    boolean same = checkModuleTreeIsTheSameAsDB(
                            errorCells,
                            (Collection<ModuleProfileVO>) map
                                    .get(SysMaintainCst.UPLOAD_DATA_PROFILE_MODULE));
                    if (!same) {
                        profileForm
                                .setErrorMessage("Upload failed.Menu tree structure is illegal.");
                        return mapping.findForward("errorData");
                    }
                }
            }

            // 2.8 check for Data Role structure
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim())
                    && dataroleUploadFlg) {

                // The data role tree check only records cell errors; this sheet has no second
                // equality step.
                checkDataRoleTree(
                        errorCells,
                        (Collection<DataRoleProfileVO>) map
                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_DATAROLE));
            }

            /****
             * 3 ******************************** Prepare Profile Data in
             * excel file
             *************************************
             **********/
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())
                    && menuUploadFlg) {
                // Each prepare call hands the profile list and one sheet's rows to a fresh
                // ProfileUploadBiz before the final checks and the save. They run only for sheets
                // still present, and the own organ and access organ sheets share
                // prepareForProfileOrgan.
                prepareForMenuProfile(
                        (Collection<AuthorityProfile>) map
                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_PROFILE),
                        (Collection<ModuleProfileVO>) map
                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_MODULE));
            }

            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim())
                    && dataroleUploadFlg) {
                prepareForDataRoleProfile(
                        (Collection<AuthorityProfile>) map
                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_PROFILE),
                        (Collection<DataRoleProfileVO>) map
                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_DATAROLE));
            }

            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())
                    && dataroleUploadFlg) {
                prepareForProfileOrgan(
                        (Collection<AuthorityProfile>) map
                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_PROFILE),
                        (Collection<ProfileOrganVO>) map
                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_ORGAN));
            }

            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim())
                    && dataroleUploadFlg) {
                prepareForProfileOrgan(
                        (Collection<AuthorityProfile>) map
                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_PROFILE),
                        (Collection<ProfileOrganVO>) map
                                .get(SysMaintainCst.UPLOAD_DATA_PROFILE_ACCESS_ORGAN));
            }

            // A stored profile must keep its own organ. This needs DB data, so it runs only once
            // every earlier check has passed.
            if (errorCells.size() == 0) {
                // profiles of the own organ sheet which already exist in the DB
                ArrayList<Long> profileOrgIds = new ArrayList();
                if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())
                        && menuUploadFlg) {
                    if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())
                            .getLastRowNum() > 0
                            && wb.getSheet(
                                    ProfileUploadBiz.SHEET_NAME[3]
                                            .trim()).getRow(0)
                                    .getLastCellNum() >= 4) {
                        // Here prepareProfileOrgForDelete only gathers the DB ids of stored
                        // profiles named in the own organ header. The ids become query criteria
                        // below, not deletes.
                        prepareProfileOrgForDelete(
                                wb,
                                profileOrgIds,
                                (Collection<AuthorityProfile>) map
                                        .get(SysMaintainCst.UPLOAD_DATA_PROFILE_PROFILE),
                                ProfileUploadBiz.SHEET_NAME[3]
                                        .trim());
                    }
                }

                if (profileOrgIds.size() > 0) {
                    Map conditionsForOwnOrg = new HashMap();
                    // The ids go into the criteria as trimmed strings, one slot per id in list
                    // order; for example, ids 12 and 40 become {"12", "40"}.
                    String[] conditionProfileId = new String[profileOrgIds
                            .size()];
                    int index = 0;
                    for (Long id : profileOrgIds) {
                        conditionProfileId[index] = id.toString().trim();
                        index++;
                    }

                    conditionsForOwnOrg.put(
                            SysMaintainCst.SEARCH_CRITERIA__PROFILE__IDS,
                            conditionProfileId);
                    // profileOrgan holds the stored organ data of exactly those profiles.
                    // ownOrganChangeCheck compares it with the organ each profile column marks.
                    Collection<AuthorityProfile> profileOrgan = SysMgmtDSLocator
                            .getAuthiorityProfileDS().getProfileOrgData(
                                    conditionsForOwnOrg);

                    ArrayList<Long> ownOrgIds = new ArrayList();
                    // ownOrgIds receives one value per header name that matches a profile list
                    // entry: 0 for a profile not yet stored, its organ id otherwise.
                    prepareProfileOrgForOwnOrganCheck(
                            wb,
                            ownOrgIds,
                            profileOrgan,
                            ProfileUploadBiz.SHEET_NAME[3]
                                    .trim());

                    // the own organ of an existing profile can't be changed
                    ownOrganChangeCheck(
                            wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim()),
                            errorCells,
                            profileOrgan);
                }
            }

            // This block finds organ links of stored profiles that the upload drops, and refuses
            // to drop a link still used by a user in that organ. Like the previous block, it runs
            // only while no errors exist.
            if (errorCells.size() == 0) {
                // collect the profile-organ relationships which will be
                // removed
                ArrayList<ArrayList> deleteUserProfileInfo = new ArrayList<ArrayList>();
                if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[0].trim())
                        && menuUploadFlg) {
                    // prepareOrganProfileForUserDelete returns one three-item list per dropped
                    // link: organ id at index 0, profile id at 1 and profile name at 2. The loop
                    // below reads these items by position.
                    prepareOrganProfileForUserDelete(
                            wb,
                            deleteUserProfileInfo,
                            (Collection<AuthorityProfile>) map
                                    .get(SysMaintainCst.UPLOAD_DATA_PROFILE_PROFILE));
                }

                ArrayList<String> notAllowDetelte = new ArrayList<String>();
                String profileStr = "";
                if (deleteUserProfileInfo.size() > 0) {
                    // check the user with operational role under this organ
                    for (int i = 0; i < deleteUserProfileInfo.size(); i++) {
                        ArrayList<String> profileInfo = deleteUserProfileInfo.get(i);
                        String profileId = profileInfo.get(1);

                        List<String> orgIds = new ArrayList<String>();
                        orgIds.add(profileInfo.get(0));
                        HashMap conditionsOrgan = new HashMap();
                        conditionsOrgan.put(
                                SysMaintainCst.SEARCH_CRITERIA__USER__ORGAN_ID,
                                profileInfo.get(0));
                        // All users of the link's organ are fetched with an empty condition map,
                        // that organ as the only id, and -1 for both trailing arguments. Each
                        // user's roles are then scanned for the profile id, compared as strings.
                        List<UserVO> users = (List<UserVO>) SysMgmtDSLocator
                                .getUserDS()
                                .getUsersByConditionsInAllowedDispatchUser(
                                        new HashMap<String, Object>(),
                                        orgIds,
                                        -1,
                                        -1);

                        if (users.size() > 0) {
                            List<RoleVO> userRoles = null;
                            RoleDS roleDS = SysMgmtDSLocator.getRoleDS();
                            SysMgmtDSLocator.getUserDS();

                            Iterator iter = users.iterator();
                            while (iter.hasNext()) {
                                UserVO user = (UserVO) iter.next();

                                userRoles = (List<RoleVO>) roleDS
                                        .getRolesByUserID(user.getUserId());

                                Iterator it2 = userRoles.iterator();
                                while (it2.hasNext()) {
                                    RoleVO role = (RoleVO) it2.next();

                                    // A user whose roles include the profile blocks removal of the
                                    // link, and the profile name is recorded. checkNotAllowDelete
                                    // then flags column 2 of every profile list row that carries
                                    // that name.
                                    if (profileId.equals(role.getRoleId()
                                            .toString())) {
                                        notAllowDetelte.add(profileInfo.get(2));
                                        profileStr = profileStr + profileStr
                                                + "[" + profileInfo.get(2) + "],";
                                    }
                                }
                            }
                        }
                    }
                }

                checkNotAllowDelete(
                        wb.getSheet(ProfileUploadBiz.SHEET_NAME[0].trim()),
                        errorCells,
                        notAllowDetelte);
            }

            // export the excel file with the errors
            if (errorCells.size() > 0) {
                // set comments
                for (int i = 0; i < errorCells.size(); i++) {
                    // This is the second export point. It works like the first but also carries
                    // errors from the DB-backed checks, the own organ change check and the user
                    // link check.
                    bizHelper.setComments(
                            wb,
                            errorCells.get(i),
                            eu.getMissCellStyle(wb));
                }

                // export the excel file
                response.setContentType("application/vnd.ms-excel; charset=UTF-8");
                response.setHeader("Pragma", "");
                response.setHeader("Expires", "");
                response.setHeader("cache-control", "");
                response.setHeader("Content-Encoding", "UTF-8");
                response.setHeader("Content-Disposition",
                        "attachment;filename=\""
                                + bizHelper.getTheMissExcelFileName() + ".xls"
                                + "\"");
                OutputStream out = response.getOutputStream();
                try {
                    wb.write(out);
                    out.close();

                } catch (IOException ex) {

                    profileForm.setErrorMessage("Upload failed.Write file failed.");
                    return mapping.findForward("errorData");
                } finally {
                    out.close();
                }

                // As with the first export, null ends the request after the annotated workbook has
                // been written, and nothing is saved.
                return null;
            }

            // existing profiles whose menu roles will be replaced
            ArrayList<Long> deleteMenuProfileIds = new ArrayList();
            // For each sheet still present, the ids of stored profiles named in its header are
            // collected. Inside the transaction, their links of that kind are deleted before the
            // sheet's rows are saved again, so a stored profile's links are replaced rather than
            // merged.
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())
                    && menuUploadFlg) {
                // Any menu sheet still present meets this test, since narrower ones were removed
                // earlier; a profile list entry whose name appears in the header adds its stored
                // id.
                if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())
                        .getLastRowNum() > 0
                        && wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())
                                .getRow(0).getLastCellNum() >= 3) {
                    // The same id may be added more than once when several profile list rows share
                    // a name, one row per organ.
                    prepareMenuProfileForDelete(
                            wb,
                            deleteMenuProfileIds,
                            (Collection<AuthorityProfile>) map
                                    .get(SysMaintainCst.UPLOAD_DATA_PROFILE_PROFILE));
                }
            }
            // existing profiles whose data roles will be replaced
            ArrayList<Long> deleteDataProfileIds = new ArrayList();
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim())
                    && dataroleUploadFlg) {
                if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim())
                        .getLastRowNum() > 0
                        && wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim())
                                .getRow(0).getLastCellNum() >= 3) {
                    // Data role header names start at column 2, so prepareDataroleProfileForDelete
                    // reads from that column instead of 3.
                    prepareDataroleProfileForDelete(
                            wb,
                            deleteDataProfileIds,
                            (Collection<AuthorityProfile>) map
                                    .get(SysMaintainCst.UPLOAD_DATA_PROFILE_PROFILE));
                }
            }
            // existing profiles whose own organ will be replaced
            ArrayList<Long> deleteDProfileOrgIds = new ArrayList();
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())
                    && menuUploadFlg) {
                if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())
                        .getLastRowNum() > 0
                        && wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())
                                .getRow(0).getLastCellNum() >= 3) {
                    // The own organ and access organ sheets both use prepareProfileOrgForDelete,
                    // each with its own sheet name and its own result list.
                    prepareProfileOrgForDelete(
                            wb,
                            deleteDProfileOrgIds,
                            (Collection<AuthorityProfile>) map
                                    .get(SysMaintainCst.UPLOAD_DATA_PROFILE_PROFILE),
                            ProfileUploadBiz.SHEET_NAME[3]
                                    .trim());
                }
            }

            // existing profiles whose access organs will be replaced
            ArrayList<Long> deleteDProfileAccessOrgIds = new ArrayList();
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim())
                    && menuUploadFlg) {
                if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim())
                        .getLastRowNum() > 0
                        && wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim())
                                .getRow(0).getLastCellNum() >= 3) {
                    prepareProfileOrgForDelete(
                            wb,
                            deleteDProfileAccessOrgIds,
                            (Collection<AuthorityProfile>) map
                                    .get(SysMaintainCst.UPLOAD_DATA_PROFILE_PROFILE),
                            ProfileUploadBiz.SHEET_NAME[4]
                                    .trim());
                }
            }

            // All deletes and saves below share one JTA UserTransaction. If any of them fails, the
            // whole batch is rolled back.
            UserTransaction ut = com.ralvafen.foundation.module.db.Trans
                    .getUserTransaction();

            try {
                ut.begin();
                // delete the profile and organ for delete
                if (deleteDProfileOrgIds.size() > 0) {
                    // Deletes run before the saves, so rows saved below are not removed by them.
                    // Own organ links go through deleteProfileOrganById; the other three kinds go
                    // through deleteProfileRoleByProfileIDSAndType with the role type of the
                    // sheet: operation for menu, limitation for data role, org for access organ.
                    SysMgmtDSLocator.getAuthiorityProfileDS()
                            .deleteProfileOrganById(deleteDProfileOrgIds);
                }
                // delete the profile and role for menu
                if (deleteMenuProfileIds.size() > 0) {
                    SysMgmtDSLocator
                            .getAuthiorityProfileDS()
                            .deleteProfileRoleByProfileIDSAndType(
                                    deleteMenuProfileIds,
                                    RoleType.ROLETYPE_OPERATION);
                }

                // delete the profile and role for data role
                if (deleteDataProfileIds.size() > 0) {
                    SysMgmtDSLocator
                            .getAuthiorityProfileDS()
                            .deleteProfileRoleByProfileIDSAndType(
                                    deleteDataProfileIds,
                                    RoleType.ROLETYPE_LIMITATION);
                }

                // delete the profile and role for access organ
                if (deleteDProfileAccessOrgIds.size() > 0) {
                    SysMgmtDSLocator
                            .getAuthiorityProfileDS()
                            .deleteProfileRoleByProfileIDSAndType(
                                    deleteDProfileAccessOrgIds,
                                    RoleType.ROLETYPE_ORG);
                }

                // export the profile and organ relationship to DB
                SysMgmtDSLocator
                        .getAuthiorityProfileDS()
                        .saveTheProfileAndCorrespondingOrg(
                                (Collection<AuthorityProfile>) map
                                        .get(SysMaintainCst.UPLOAD_DATA_PROFILE_PROFILE),
                                (Collection<ProfileOrganVO>) map
                                        .get(SysMaintainCst.UPLOAD_DATA_PROFILE_ORGAN));

                // export the data role profile to DB
                if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim())
                        && menuUploadFlg) {
                    SysMgmtDSLocator.getAuthiorityProfileDS()
                            .saveTheDataRoleProfile(
                                    (Collection<DataRoleProfileVO>) map
                                            .get(SysMaintainCst.UPLOAD_DATA_PROFILE_DATAROLE));
                }

                // export the Menu profile to DB
                if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())
                        && dataroleUploadFlg) {
                    SysMgmtDSLocator.getAuthiorityProfileDS()
                            .saveTheMenuProfile(
                                    (Collection<ModuleProfileVO>) map
                                            .get(SysMaintainCst.UPLOAD_DATA_PROFILE_MODULE));
                }
                // export the Access Organ profile to DB
                if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim())) {
                    // Access organ rows are saved only when that sheet survived the earlier
                    // checks; a removed sheet leaves its stored links untouched as well, since no
                    // delete ids were collected for it.
                    SysMgmtDSLocator.getAuthiorityProfileDS()
                            .saveTheProfileAccessOrg(
                                    (Collection<ProfileOrganVO>) map
                                            .get(SysMaintainCst.UPLOAD_DATA_PROFILE_ACCESS_ORGAN));
                }

                ut.commit();

            } catch (Exception ex) {
                // Any exception from a delete or a save undoes the whole batch and reports a
                // single save failure. No workbook is sent back in this case.
                ut.rollback();
                profileForm.setErrorMessage("Upload failed.Data save failed.");
                return mapping.findForward("errorData");
            }

            // Reaching this line means every check passed and the transaction committed.
            profileForm.setErrorMessage("Upload Successful!");

        }

        // This line is reached after a successful import or when no upload was requested; both
        // cases show the upload page.
        return mapping.findForward("upload");
    }

    /**
     * Collects the DB ids of uploaded profiles named in the menu sheet header, read from row 0
     * starting at column 3. Blank names are skipped, and each name is compared with the role name
     * of every profile list entry. An entry with a non-null, non-zero roleId adds its id to
     * deleteMenuProfileIds; new profiles add nothing, so only stored profiles lose their old menu
     * links.
     */
    private void prepareMenuProfileForDelete(HSSFWorkbook wb,
            ArrayList<Long> deleteMenuProfileIds,
            Collection<AuthorityProfile> profiles) {
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();
        HSSFSheet profileSheet = wb
                .getSheet(ProfileUploadBiz.SHEET_NAME[1].trim());

        String[] menuProfiles = biz.getDataFromRow(profileSheet, 0, 3);
        for (int i = 0; i < menuProfiles.length; i++) {
            if ((null == menuProfiles[i].trim())
                    || ("".equals(menuProfiles[i].trim())))
                continue;

            Iterator itc = profiles.iterator();
            while (itc.hasNext()) {
                AuthorityProfile profile = (AuthorityProfile) itc.next();
                if (profile.getRoleName().equals(menuProfiles[i].trim())) {
                    if (null == profile.getRoleId()
                            || 0 == profile.getRoleId().longValue()) {
                        // this profile not in DB
                        continue;
                    } else {
                        // this profile in DB
                        deleteMenuProfileIds.add(profile.getRoleId());
                    }
                }
            }
        }
    }

    /**
     * Finds organ links of stored profiles that the upload no longer lists. Entries are walked in
     * list order; an entry whose roleId equals the one just handled is skipped, so a profile on
     * consecutive rows is looked up once. The DB organs linked to the profile id come from
     * TOrgRoleDao. Each organ with no uploaded entry pairing it with that profile id becomes
     * [organId, profileId, profileName]. A profile linked to organs 10 and 20 but uploaded only
     * with 10 yields one entry, for 20.
     */
    private void prepareOrganProfileForUserDelete(HSSFWorkbook wb,
            ArrayList<ArrayList> deleteOrganAndIdList,
            Collection<AuthorityProfile> profiles) {
        ArrayList<CompanyOrgan> profileOrgans = null;
        String profileId = "";
        String profileName = "";
        TOrgRoleDao orgRoleDao = DaoFactory.getInstance().getTOrgRoleDao();

        // The cast relies on getTheDateFromExcel building the profile collection as an ArrayList.
        ArrayList<AuthorityProfile> ap = (ArrayList<AuthorityProfile>) profiles;
        for (int j = 0; j < ap.size(); j++) {
            if (null != ap.get(j).getRoleId()
                    && !"".equals(ap.get(j).getRoleId().toString().trim())) {
                if (j == 0) {
                    profileId = ap.get(j).getRoleId().toString().trim();
                    profileName = ap.get(j).getRoleName().toString().trim();
                } else {
                    if ((profileId.equals(ap.get(j).getRoleId().toString()
                            .trim()))) {
                        continue;
                    } else {
                        profileId = ap.get(j).getRoleId().toString().trim();
                        profileName = ap.get(j).getRoleName().toString().trim();
                    }
                }
            }

            if ((null == profileId) || ("".equals(profileId))) {
                continue;
            } else {
                // profileId is the toString of a Long roleId here, so Long.parseLong turns it back
                // into the same number for the DAO.
                profileOrgans = (ArrayList<CompanyOrgan>) orgRoleDao
                        .getOrgsByRoleId(Long.parseLong(profileId));
            }

            if ((profileOrgans != null) && (profileOrgans.size() > 0)) {
                for (int i = 0; i < profileOrgans.size(); i++) {
                    CompanyOrgan co = profileOrgans.get(i);
                    String organId = co.getOrganId();

                    // A link survives if any uploaded entry has this profile id and, after
                    // trimming, this organ id. The scan stops at the first such entry.
                    boolean exist = false;
                    for (AuthorityProfile aps : profiles) {
                        if (null != aps.getRoleId() && !"".equals(aps.getRoleId())) {
                            if (profileId.equals(aps.getRoleId().toString())
                                    && organId.equals(aps.getOrgId().toString().trim())) {
                                exist = true;
                                break;
                            }
                        }
                    }

                    if (!exist) {
                        ArrayList<String> ProfileWithOrgan = new ArrayList<String>();
                        ProfileWithOrgan.add(0, organId);
                        ProfileWithOrgan.add(1, profileId);
                        ProfileWithOrgan.add(2, profileName);

                        deleteOrganAndIdList.add(ProfileWithOrgan);
                    }
                }
            }
        }
    }

    /**
     * Uses the matching rule of prepareMenuProfileForDelete on the sheet named by sheetName, so it
     * serves both the own organ sheet and the access organ sheet. Header names start at column 3
     * on both.
     */
    private void prepareProfileOrgForDelete(HSSFWorkbook wb,
            ArrayList<Long> deleteProfileOrgIds,
            Collection<AuthorityProfile> profiles, String sheetName) {
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();
        HSSFSheet profileOrganSheet = wb.getSheet(sheetName);

        String[] menuProfiles = biz
                .getDataFromRow(profileOrganSheet, 0, 3);
        for (int i = 0; i < menuProfiles.length; i++) {
            if ((null == menuProfiles[i].trim())
                    || ("".equals(menuProfiles[i].trim())))
                continue;

            Iterator itc = profiles.iterator();
            while (itc.hasNext()) {
                AuthorityProfile profile = (AuthorityProfile) itc.next();
                if (profile.getRoleName().equals(menuProfiles[i].trim())) {
                    if (null == profile.getRoleId()
                            || 0 == profile.getRoleId().longValue()) {
                        // this profile not in DB
                        continue;
                    } else {
                        // this profile in DB
                        deleteProfileOrgIds.add(profile.getRoleId());
                    }
                }
            }
        }
    }

    /**
     * Flattens the own organ rows into one map per profile listed on each row. The map's roleName
     * key holds the trimmed profile name and ownOrganId holds the trimmed organ id of that row's
     * tree node. Rows with empty profile info add nothing, and the cast requires ownOrgans to be
     * an ArrayList.
     */
    private void prepareProfileOrgForCheckOwnRight(
            ArrayList<HashMap> profileOrgIds,
            Collection<ProfileOrganVO> ownOrgans) {
        ArrayList<ProfileOrganVO> listOrgan = (ArrayList<ProfileOrganVO>) ownOrgans;
        ProfileOrganVO povo = null;
        for (int j = 0; j < listOrgan.size(); j++) {
            povo = listOrgan.get(j);
            if (povo.getProfileInfo().size() > 0) {
                String organid = povo.getOrganTree().getOrganId().trim();
                ArrayList<RoleVO> rvos = povo.getProfileInfo();
                for (int k = 0; k < rvos.size(); k++) {
                    RoleVO rvo = rvos.get(k);
                    HashMap map = new HashMap();
                    map.put("roleName", rvo.getRoleName().trim());
                    map.put("ownOrganId", organid);
                    profileOrgIds.add(map);
                }

            }
        }
    }

    /**
     * Walks the header names of the given sheet from column 3. For every profile list entry with
     * the same role name, it appends 0 when the profile is not stored and the entry's organ id
     * when it is. A name that matches several list rows appends several ids, so positions in
     * ownOrgIds follow matches, not header columns.
     */
    private void prepareProfileOrgForOwnOrganCheck(HSSFWorkbook wb,
            ArrayList<Long> ownOrgIds, Collection<AuthorityProfile> profiles,
            String sheetName) {
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();
        HSSFSheet profileOrganSheet = wb.getSheet(sheetName);

        String[] menuProfiles = biz
                .getDataFromRow(profileOrganSheet, 0, 3);
        for (int i = 0; i < menuProfiles.length; i++) {
            if ((null == menuProfiles[i].trim())
                    || ("".equals(menuProfiles[i].trim())))
                continue;

            Iterator itc = profiles.iterator();
            while (itc.hasNext()) {
                AuthorityProfile profile = (AuthorityProfile) itc.next();
                if (profile.getRoleName().equals(menuProfiles[i].trim())) {
                    if (null == profile.getRoleId()
                            || 0 == profile.getRoleId().longValue()) {
                        // this profile not in DB
                        ownOrgIds.add(Long.valueOf(0L));
                    } else {
                        // this profile in DB
                        ownOrgIds.add(profile.getOrgId());
                    }
                }
            }
        }
    }

    /**
     * Same as prepareMenuProfileForDelete but for the data role sheet, whose header names start at
     * column 2 instead of 3.
     */
    private void prepareDataroleProfileForDelete(HSSFWorkbook wb,
            ArrayList<Long> deleteDataProfileIds,
            Collection<AuthorityProfile> profiles) {
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();
        HSSFSheet profileSheet = wb
                .getSheet(ProfileUploadBiz.SHEET_NAME[2].trim());

        String[] dataProfiles = biz.getDataFromRow(profileSheet, 0, 2);
        for (int i = 0; i < dataProfiles.length; i++) {
            if ((null == dataProfiles[i].trim())
                    || ("".equals(dataProfiles[i].trim())))
                continue;

            Iterator itc = profiles.iterator();
            while (itc.hasNext()) {
                AuthorityProfile profile = (AuthorityProfile) itc.next();
                if (profile.getRoleName().equals(dataProfiles[i].trim())) {
                    if (null == profile.getRoleId()
                            || 0 == profile.getRoleId().longValue()) {
                        // this profile not in DB

                    } else {
                        // this profile in DB
                        deleteDataProfileIds.add(profile.getRoleId());
                    }
                }
            }
        }
    }

    /**
     * Thin wrapper: a fresh ProfileUploadBiz receives the profile list and the menu rows.
     */
    private void prepareForMenuProfile(Collection<AuthorityProfile> pvo,
            Collection<ModuleProfileVO> mpvos) {
        ProfileUploadBiz biz = new ProfileUploadBiz();
        biz.prepareForMenuProfile(pvo, mpvos);
    }

    /**
     * Thin wrapper shared by the own organ and access organ sheets; only the row collection passed
     * in differs.
     */
    private void prepareForProfileOrgan(Collection<AuthorityProfile> pvo,
            Collection<ProfileOrganVO> mpvos) {
        ProfileUploadBiz biz = new ProfileUploadBiz();
        biz.prepareForProfileOrgan(pvo, mpvos);
    }

    /**
     * Thin wrapper for the data role rows, mirroring the menu version.
     */
    private void prepareForDataRoleProfile(Collection<AuthorityProfile> pvo,
            Collection<DataRoleProfileVO> dpvos) {
        ProfileUploadBiz biz = new ProfileUploadBiz();
        biz.prepareForDataRoleProfile(pvo, dpvos);
    }

    // check the data role tree structure
    private void checkDataRoleTree(ArrayList<MissDataCell> errorCells,
            Collection<DataRoleProfileVO> dpvos) {
        // Rows are handled as chains. A level 1 row names a sub role type, and the rows after it
        // up to the next level 1 row are its children. A root not found by name gets an error on
        // sheet row i+1, column 1. When a chain ends, because the next row is level 1 or the list
        // ends, the DB role tree under the sub type id is compared with the collected rows.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();

        int offset = 0;
        HashMap conditions = new HashMap();
        String roleIdParent = "";
        Collection<RoleTreeVO> rtvo = new ArrayList<RoleTreeVO>();
        ArrayList<DataRoleProfileVO> dpvosList = (ArrayList<DataRoleProfileVO>) dpvos;
        for (int i = 0; i < dpvosList.size(); i++) {
            DataRoleProfileVO dpvo = dpvosList.get(i);
            if ("1".equals(dpvo.getDataRoleTree().getLevelNum())) {
                SubRoleTypeVO rvo = SysMgmtDSLocator
                        .getAuthiorityProfileDS()
                        .findubRoleTypeBySubRoleTypeName(
                                dpvo.getDataRoleTree().getRoleName());

                if (null == rvo) {
                    MissDataCell c = new MissDataCell();
                    c.setSheetName(ProfileUploadBiz.SHEET_NAME[2].trim());
                    c.setY(i + 1);
                    c.setX(1);
                    c.setErrorMessage(ProfileUploadBiz.ERROR_MESSAGE_DATAROLE_NOT_EXIST);
                    errorCells.add(c);
                } else {
                    // The sub type id becomes the parent criterion for the DB role tree fetched
                    // when this chain closes.
                    roleIdParent = rvo.getSubTypeId().toString();
                    rtvo.add(dpvo.getDataRoleTree());

                    // a root without children starts no range to compare
                    if (i < dpvosList.size() - 1) {
                        DataRoleProfileVO dpvoNext = dpvosList.get(i + 1);
                        if ("1".equals(dpvoNext.getDataRoleTree().getLevelNum())) {
                            rtvo.clear();
                        }
                    }
                }
            } else {
                // A child row is always collected. When roleIdParent is empty, the else branch
                // below discards the collected rows instead of comparing them.
                rtvo.add(dpvo.getDataRoleTree());

                if (!"".equals(roleIdParent)) {
                    if (i < dpvosList.size() - 1) {
                        DataRoleProfileVO dpvoNext = dpvosList.get(i + 1);
                        if ("1".equals(dpvoNext.getDataRoleTree().getLevelNum())) {
                            conditions.put(
                                    SysMaintainCst.SEARCH_CRITERIA__MODULE__PARENTID,
                                    roleIdParent);
                            Collection<RoleTreeVO> rtvoSrc = SysMgmtDSLocator
                                    .getRoleDS().getAllRoleIntoTree(conditions);
                            // The start row i - rtvo.size() + 2 is the sheet row of the chain's
                            // root: data index i sits on sheet row i+1, and the chain holds
                            // rtvo.size() rows ending at i. A root at index 4 with children at 5
                            // and 6 gives 6 - 3 + 2 = 5, the root's sheet row.
                            list = biz
                                    .compareAndSetDataRoleTree(
                                            rtvoSrc,
                                            rtvo,
                                            true,
                                            false,
                                            1,
                                            i - rtvo.size() + 2,
                                            ProfileUploadBiz.SHEET_NAME[2]
                                                    .trim());

                            setErrorCell(errorCells, list);
                            list.clear();
                            rtvo.clear();
                            roleIdParent = "";
                        }
                    } else if ((i == dpvosList.size() - 1)
                            && !"1".equals(dpvo.getDataRoleTree().getLevelNum())) {
                        conditions.put(
                                SysMaintainCst.SEARCH_CRITERIA__MODULE__PARENTID,
                                roleIdParent);
                        Collection<RoleTreeVO> rtvoSrc = SysMgmtDSLocator
                                .getRoleDS().getAllRoleIntoTree(conditions);
                        list = biz
                                .compareAndSetDataRoleTree(
                                        rtvoSrc,
                                        rtvo,
                                        true,
                                        false,
                                        1,
                                        i - rtvo.size() + 2,
                                        ProfileUploadBiz.SHEET_NAME[2]
                                                .trim());

                        setErrorCell(errorCells, list);
                        list.clear();
                        rtvo.clear();
                        roleIdParent = "";
                    }
                } else {
                    rtvo.clear();
                }
            }
        }
    }

    // check the profile organ tree structure
    private void checkProfileOrganTree(ArrayList<MissDataCell> errorCells,
            Collection<ProfileOrganVO> pvos, String sheetName) {
        // Runs the chain walk of checkDataRoleTree on organ rows. A level 1 row must name an
        // existing organ with no parent id; otherwise an error goes on row i+1, column 1 and the
        // row starts no chain. A childless root, including one on the last row, gets its DB fields
        // copied onto its tree node. Chains with children are compared with the tree from
        // getAllOrgIntoTree under the root id, using the same start-row arithmetic.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();

        int offset = 0;
        HashMap conditions = new HashMap();
        String organIdParent = "";
        Collection<OrganTreeVO> mtvo = new ArrayList<OrganTreeVO>();
        ArrayList<ProfileOrganVO> mpvosList = (ArrayList<ProfileOrganVO>) pvos;
        for (int i = 0; i < mpvosList.size(); i++) {
            ProfileOrganVO pvo = mpvosList.get(i);
            if ("1".equals(pvo.getOrganTree().getLevelNum())) {
                CompanyOrganVO mvo = SysMgmtDSLocator.getOrganDS()
                        .findOrganById(pvo.getOrganTree().getOrganId());

                if (null == mvo) {
                    MissDataCell c = new MissDataCell();
                    c.setSheetName(sheetName);
                    c.setY(i + 1);
                    c.setX(1);
                    c.setErrorMessage(ProfileUploadBiz.ERROR_MESSAGE_ORGAN_NOT_EXIST);
                    errorCells.add(c);

                    continue;
                } else {
                    // A null or empty parent id marks a top organ. An organ that has a parent
                    // cannot open a chain and is reported with the same message as a missing one.
                    if ((null == mvo.getParentId())
                            || ("".equals(mvo.getParentId()))) {
                        // this organ is the root organ of one chain tree
                    } else {
                        MissDataCell c = new MissDataCell();
                        c.setSheetName(sheetName);
                        c.setY(i + 1);
                        c.setX(1);
                        c.setErrorMessage(ProfileUploadBiz.ERROR_MESSAGE_ORGAN_NOT_EXIST);
                        errorCells.add(c);

                        continue;
                    }
                }

                organIdParent = mvo.getOrganId();
                mtvo.add(pvo.getOrganTree());
                // Only a childless root is filled by copyOrgan here; chains with children are
                // passed to compareAndSetProfileOrganTree as collected.
                if (i < mpvosList.size() - 1) {
                    ProfileOrganVO mpvoNext = mpvosList.get(i + 1);
                    if ("1".equals(mpvoNext.getOrganTree().getLevelNum())) {
                        copyOrgan(mvo, pvo.getOrganTree());
                        mtvo.clear();
                    }
                } else {
                    copyOrgan(mvo, pvo.getOrganTree());
                }
            } else {
                mtvo.add(pvo.getOrganTree());
                // An empty organIdParent means no valid root opened the current chain, so the
                // collected rows are dropped instead of compared.
                if (!"".equals(organIdParent)) {
                    if (i < mpvosList.size() - 1) {
                        ProfileOrganVO mpvoNext = mpvosList.get(i + 1);
                        if ("1".equals(mpvoNext.getOrganTree().getLevelNum())) {
                            conditions.put(
                                    SysMaintainCst.SEARCH_CRITERIA__COMPANY_ORGANID,
                                    organIdParent);
                            Collection<OrganTreeVO> mtvosrc = SysMgmtDSLocator
                                    .getAuthiorityProfileDS().getAllOrgIntoTree(
                                            conditions);

                            list = biz
                                    .compareAndSetProfileOrganTree(
                                            mtvosrc,
                                            mtvo,
                                            true,
                                            false,
                                            1,
                                            i - mtvo.size() + 2,
                                            sheetName);

                            setErrorCell(errorCells, list);
                            list.clear();
                            mtvo.clear();
                            organIdParent = "";
                        }
                    } else if (i == mpvosList.size() - 1) {
                        conditions.put(
                                SysMaintainCst.SEARCH_CRITERIA__COMPANY_ORGANID,
                                organIdParent);
                        Collection<OrganTreeVO> mtvosrc = SysMgmtDSLocator
                                .getAuthiorityProfileDS().getAllOrgIntoTree(
                                        conditions);

                        list = biz
                                .compareAndSetProfileOrganTree(
                                        mtvosrc,
                                        mtvo,
                                        true,
                                        false,
                                        1,
                                        i - mtvo.size() + 2,
                                        sheetName);

                        setErrorCell(errorCells, list);
                        list.clear();
                        mtvo.clear();
                        organIdParent = "";
                    }
                } else {
                    mtvo.clear();
                }
            }

        }
    }

    // check whether the profile organ tree is the same as the one in DB
    private boolean checkProfileOrganTreeIsTheSameAsDB(
            ArrayList<MissDataCell> errorCells, Collection<ProfileOrganVO> pvos,
            String sheetName) {
        // Repeats the walk of checkProfileOrganTree, but each finished chain is tested with
        // compareAndSetProfileOrganTreeIsTheSameAsDB, and the first difference returns false at
        // once. Root lookup failures still add error cells and skip the row, as in the walk above.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        boolean same = true;

        int offset = 0;
        HashMap conditions = new HashMap();
        String organIdParent = "";
        Collection<OrganTreeVO> mtvo = new ArrayList<OrganTreeVO>();
        ArrayList<ProfileOrganVO> mpvosList = (ArrayList<ProfileOrganVO>) pvos;
        for (int i = 0; i < mpvosList.size(); i++) {
            ProfileOrganVO pvo = mpvosList.get(i);
            if ("1".equals(pvo.getOrganTree().getLevelNum())) {
                CompanyOrganVO mvo = SysMgmtDSLocator.getOrganDS()
                        .findOrganById(pvo.getOrganTree().getOrganId());

                if (null == mvo) {
                    MissDataCell c = new MissDataCell();
                    c.setSheetName(sheetName);
                    c.setY(i + 1);
                    c.setX(1);
                    c.setErrorMessage(ProfileUploadBiz.ERROR_MESSAGE_ORGAN_NOT_EXIST);
                    errorCells.add(c);

                    continue;
                } else {
                    if ((null == mvo.getParentId())
                            || ("".equals(mvo.getParentId()))) {
                        // this organ is the root organ of one chain tree
                    } else {
                        MissDataCell c = new MissDataCell();
                        c.setSheetName(sheetName);
                        c.setY(i + 1);
                        c.setX(1);
                        c.setErrorMessage(ProfileUploadBiz.ERROR_MESSAGE_ORGAN_NOT_EXIST);
                        errorCells.add(c);

                        continue;
                    }
                }

                organIdParent = mvo.getOrganId();
                mtvo.add(pvo.getOrganTree());
                if (i < mpvosList.size() - 1) {
                    ProfileOrganVO mpvoNext = mpvosList.get(i + 1);
                    if ("1".equals(mpvoNext.getOrganTree().getLevelNum())) {
                        copyOrgan(mvo, pvo.getOrganTree());
                        mtvo.clear();
                    }
                } else {
                    copyOrgan(mvo, pvo.getOrganTree());
                }
            } else {
                mtvo.add(pvo.getOrganTree());
                if (!"".equals(organIdParent)) {
                    if (i < mpvosList.size() - 1) {
                        ProfileOrganVO mpvoNext = mpvosList.get(i + 1);
                        if ("1".equals(mpvoNext.getOrganTree().getLevelNum())) {
                            conditions.put(
                                    SysMaintainCst.SEARCH_CRITERIA__COMPANY_ORGANID,
                                    organIdParent);
                            Collection<OrganTreeVO> mtvosrc = SysMgmtDSLocator
                                    .getAuthiorityProfileDS().getAllOrgIntoTree(
                                            conditions);

                            same = biz
                                    .compareAndSetProfileOrganTreeIsTheSameAsDB(
                                            mtvosrc,
                                            mtvo,
                                            true,
                                            false,
                                            1,
                                            i - mtvo.size() + 2,
                                            sheetName);

                            // An early false leaves later chains unchecked; the caller ends the
                            // request with a message on false.
                            if (!same)
                                return false;
                            mtvo.clear();
                            organIdParent = "";
                        }
                    } else if (i == mpvosList.size() - 1) {
                        conditions.put(
                                SysMaintainCst.SEARCH_CRITERIA__COMPANY_ORGANID,
                                organIdParent);
                        Collection<OrganTreeVO> mtvosrc = SysMgmtDSLocator
                                .getAuthiorityProfileDS().getAllOrgIntoTree(
                                        conditions);

                        same = biz
                                .compareAndSetProfileOrganTreeIsTheSameAsDB(
                                        mtvosrc,
                                        mtvo,
                                        true,
                                        false,
                                        1,
                                        i - mtvo.size() + 2,
                                        sheetName);

                        if (!same)
                            return false;
                        mtvo.clear();
                        organIdParent = "";
                    }
                } else {
                    mtvo.clear();
                }
            }

        }

        // A one-row sheet holds a lone root, and no chain comparison covered it. The DB tree under
        // that organ is fetched directly, and a count above 1 is treated as organs below it that
        // the sheet leaves out.
        if (mpvosList.size() == 1) {
            ProfileOrganVO pvo2 = mpvosList.get(0);
            CompanyOrganVO mvo2 = SysMgmtDSLocator.getOrganDS().findOrganById(
                    pvo2.getOrganTree().getOrganId());

            organIdParent = mvo2.getOrganId();
            conditions
                    .put(SysMaintainCst.SEARCH_CRITERIA__COMPANY_ORGANID,
                            organIdParent);
            Collection<OrganTreeVO> mtvosrc2 = SysMgmtDSLocator
                    .getAuthiorityProfileDS().getAllOrgIntoTree(conditions);
            if (mtvosrc2.size() > 1)
                return false;
        }

        return same;
    }

    // check the module tree structure
    private void checkModuleTree(ArrayList<MissDataCell> errorCells,
            Collection<ModuleProfileVO> mpvos) {
        // Runs the same chain walk on menu rows, loading modules by id. A root must have parent id
        // "0". A childless root followed by another root is checked against the DB:
        // getAllModulesIntoTree returning more than one node puts an error on that root's row. A
        // childless root on the last row only gets copyModule.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();

        int offset = 0;
        HashMap conditions = new HashMap();
        String moduleIdParent = "";
        Collection<ModuleTreeVO> mtvo = new ArrayList<ModuleTreeVO>();
        ArrayList<ModuleProfileVO> mpvosList = (ArrayList<ModuleProfileVO>) mpvos;
        for (int i = 0; i < mpvosList.size(); i++) {
            ModuleProfileVO mpvo = mpvosList.get(i);
            if ("1".equals(mpvo.getModuleTree().getLevelNum())) {
                ModuleVO mvo = SysMgmtDSLocator.getModuleDS().load(
                        mpvo.getModuleTree().getModuleId());

                if (null == mvo) {
                    MissDataCell c = new MissDataCell();
                    c.setSheetName(ProfileUploadBiz.SHEET_NAME[1].trim());
                    c.setY(i + 1);
                    c.setX(1);
                    c.setErrorMessage(ProfileUploadBiz.ERROR_MESSAGE_MODULE_NOT_EXIST);
                    errorCells.add(c);

                    continue;
                } else {
                    if ("0".equals(mvo.getParentId())) {
                        // this module is the root module of one chain tree
                    } else {
                        MissDataCell c = new MissDataCell();
                        c.setSheetName(ProfileUploadBiz.SHEET_NAME[1].trim());
                        c.setY(i + 1);
                        c.setX(1);
                        c.setErrorMessage(ProfileUploadBiz.ERROR_MESSAGE_MODULE_NOT_EXIST);
                        errorCells.add(c);

                        continue;
                    }
                }

                moduleIdParent = mvo.getModuleId();
                mtvo.add(mpvo.getModuleTree());
                if (i < mpvosList.size() - 1) {
                    ModuleProfileVO mpvoNext = mpvosList.get(i + 1);
                    if ("1".equals(mpvoNext.getModuleTree().getLevelNum())) {
                        HashMap conditions2 = new HashMap();
                        conditions2
                                .put(
                                        SysMaintainCst.SEARCH_CRITERIA__MODULE__PARENTID,
                                        moduleIdParent);
                        Collection<ModuleTreeVO> mtvosrc = SysMgmtDSLocator
                                .getModuleDS().getAllModulesIntoTree(conditions2);

                        // a root module without children in the excel must
                        // have no children in DB
                        if (mtvosrc.size() > 1) {
                            // copyModule runs in both branches, so the tree node carries the DB
                            // module fields whether or not an error is recorded.
                            copyModule(mvo, mpvo.getModuleTree());
                            mtvo.clear();

                            MissDataCell c = new MissDataCell();
                            c.setSheetName(ProfileUploadBiz.SHEET_NAME[1]
                                    .trim());
                            c.setY(i + 1);
                            c.setX(1);
                            c
                                    .setErrorMessage(ProfileUploadBiz.ERROR_MESSAGE_MODULE_NOT_EXIST);
                            errorCells.add(c);
                        } else {
                            copyModule(mvo, mpvo.getModuleTree());
                            mtvo.clear();
                        }
                    }
                } else {
                    copyModule(mvo, mpvo.getModuleTree());
                }

            } else {
                mtvo.add(mpvo.getModuleTree());

                if (!"".equals(moduleIdParent)) {
                    if (i < mpvosList.size() - 1) {
                        ModuleProfileVO mpvoNext = mpvosList.get(i + 1);
                        if ("1".equals(mpvoNext.getModuleTree().getLevelNum())) {
                            conditions.put(
                                    SysMaintainCst.SEARCH_CRITERIA__MODULE__PARENTID,
                                    moduleIdParent);
                            Collection<ModuleTreeVO> mtvosrc = SysMgmtDSLocator
                                    .getModuleDS().getAllModulesIntoTree(
                                            conditions);

                            // Menu chains with children are compared from the root's sheet row,
                            // computed as in the data role walk.
                            list = biz
                                    .compareAndSetMenuTree(
                                            mtvosrc,
                                            mtvo,
                                            true,
                                            false,
                                            1,
                                            i - mtvo.size() + 2,
                                            ProfileUploadBiz.SHEET_NAME[1]
                                                    .trim());

                            setErrorCell(errorCells, list);
                            list.clear();
                            mtvo.clear();
                            moduleIdParent = "";
                        }
                    } else if (i == mpvosList.size() - 1) {
                        conditions.put(
                                SysMaintainCst.SEARCH_CRITERIA__MODULE__PARENTID,
                                moduleIdParent);
                        Collection<ModuleTreeVO> mtvosrc = SysMgmtDSLocator
                                .getModuleDS().getAllModulesIntoTree(conditions);

                        list = biz
                                .compareAndSetMenuTree(
                                        mtvosrc,
                                        mtvo,
                                        true,
                                        false,
                                        1,
                                        i - mtvo.size() + 2,
                                        ProfileUploadBiz.SHEET_NAME[1].trim());

                        setErrorCell(errorCells, list);
                        list.clear();
                        mtvo.clear();
                        moduleIdParent = "";
                    }
                } else {

                    mtvo.clear();
                }
            }
        }
    }

    // check whether the module tree is the same as the one in DB
    private boolean checkModuleTreeIsTheSameAsDB(
            ArrayList<MissDataCell> errorCells, Collection<ModuleProfileVO> mpvos) {
        // Repeats checkModuleTree's walk, including its error for a childless root that has DB
        // children. Finished chains are tested with compareAndSetMenuTreeIsTheSameAsDB, and the
        // first difference returns false.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        boolean same = true;

        int offset = 0;
        HashMap conditions = new HashMap();
        String moduleIdParent = "";
        Collection<ModuleTreeVO> mtvo = new ArrayList<ModuleTreeVO>();
        ArrayList<ModuleProfileVO> mpvosList = (ArrayList<ModuleProfileVO>) mpvos;
        for (int i = 0; i < mpvosList.size(); i++) {
            ModuleProfileVO mpvo = mpvosList.get(i);
            if ("1".equals(mpvo.getModuleTree().getLevelNum())) {
                ModuleVO mvo = SysMgmtDSLocator.getModuleDS().load(
                        mpvo.getModuleTree().getModuleId());

                if (null == mvo) {
                    MissDataCell c = new MissDataCell();
                    c.setSheetName(ProfileUploadBiz.SHEET_NAME[1].trim());
                    c.setY(i + 1);
                    c.setX(1);
                    c.setErrorMessage(ProfileUploadBiz.ERROR_MESSAGE_MODULE_NOT_EXIST);
                    errorCells.add(c);

                    continue;
                } else {
                    if ("0".equals(mvo.getParentId())) {
                        // this module is the root module of one chain tree
                    } else {
                        MissDataCell c = new MissDataCell();
                        c.setSheetName(ProfileUploadBiz.SHEET_NAME[1].trim());
                        c.setY(i + 1);
                        c.setX(1);
                        c.setErrorMessage(ProfileUploadBiz.ERROR_MESSAGE_MODULE_NOT_EXIST);
                        errorCells.add(c);

                        continue;
                    }
                }

                moduleIdParent = mvo.getModuleId();
                mtvo.add(mpvo.getModuleTree());
                if (i < mpvosList.size() - 1) {
                    ModuleProfileVO mpvoNext = mpvosList.get(i + 1);
                    if ("1".equals(mpvoNext.getModuleTree().getLevelNum())) {
                        HashMap conditions2 = new HashMap();
                        conditions2
                                .put(
                                        SysMaintainCst.SEARCH_CRITERIA__MODULE__PARENTID,
                                        moduleIdParent);
                        Collection<ModuleTreeVO> mtvosrc = SysMgmtDSLocator
                                .getModuleDS().getAllModulesIntoTree(conditions2);

                        // a root module without children in the excel must
                        // have no children in DB
                        if (mtvosrc.size() > 1) {
                            copyModule(mvo, mpvo.getModuleTree());
                            mtvo.clear();

                            MissDataCell c = new MissDataCell();
                            c.setSheetName(ProfileUploadBiz.SHEET_NAME[1]
                                    .trim());
                            c.setY(i + 1);
                            c.setX(1);
                            c
                                    .setErrorMessage(ProfileUploadBiz.ERROR_MESSAGE_MODULE_NOT_EXIST);
                            errorCells.add(c);
                        } else {
                            copyModule(mvo, mpvo.getModuleTree());
                            mtvo.clear();
                        }
                    }
                } else {
                    copyModule(mvo, mpvo.getModuleTree());
                }

            } else {
                mtvo.add(mpvo.getModuleTree());

                if (!"".equals(moduleIdParent)) {
                    if (i < mpvosList.size() - 1) {
                        ModuleProfileVO mpvoNext = mpvosList.get(i + 1);
                        if ("1".equals(mpvoNext.getModuleTree().getLevelNum())) {
                            conditions.put(
                                    SysMaintainCst.SEARCH_CRITERIA__MODULE__PARENTID,
                                    moduleIdParent);
                            Collection<ModuleTreeVO> mtvosrc = SysMgmtDSLocator
                                    .getModuleDS().getAllModulesIntoTree(
                                            conditions);

                            same = biz
                                    .compareAndSetMenuTreeIsTheSameAsDB(
                                            mtvosrc,
                                            mtvo,
                                            true,
                                            false,
                                            1,
                                            i - mtvo.size() + 2,
                                            ProfileUploadBiz.SHEET_NAME[1]
                                                    .trim());

                            if (!same)
                                return false;
                            mtvo.clear();
                            moduleIdParent = "";
                        }
                    } else if (i == mpvosList.size() - 1) {
                        conditions.put(
                                SysMaintainCst.SEARCH_CRITERIA__MODULE__PARENTID,
                                moduleIdParent);
                        Collection<ModuleTreeVO> mtvosrc = SysMgmtDSLocator
                                .getModuleDS().getAllModulesIntoTree(conditions);

                        same = biz
                                .compareAndSetMenuTreeIsTheSameAsDB(
                                        mtvosrc,
                                        mtvo,
                                        true,
                                        false,
                                        1,
                                        i - mtvo.size() + 2,
                                        ProfileUploadBiz.SHEET_NAME[1].trim());

                        if (!same)
                            return false;
                        mtvo.clear();
                        moduleIdParent = "";
                    }
                } else {

                    mtvo.clear();
                }
            }
        }

        // As in the organ version, a one-row sheet holds a single root whose DB subtree must
        // contain only that module; any count above 1 returns false.
        if (mpvosList.size() == 1) {
            ModuleProfileVO mpvo2 = mpvosList.get(0);
            ModuleVO mvo2 = SysMgmtDSLocator.getModuleDS().load(
                    mpvo2.getModuleTree().getModuleId());

            moduleIdParent = mvo2.getModuleId();
            conditions.put(SysMaintainCst.SEARCH_CRITERIA__MODULE__PARENTID,
                    moduleIdParent);
            Collection<ModuleTreeVO> mtvosrc2 = SysMgmtDSLocator
                    .getModuleDS().getAllModulesIntoTree(conditions);
            if (mtvosrc2.size() > 1)
                return false;
        }

        return same;
    }

    // compare the profiles of the excel with the same profiles in DB
    private void checkProfileIsUsed(Collection<AuthorityProfile> profile,
            ArrayList<MissDataCell> errorCells,
            Collection<AuthorityProfile> profileSame) {
        // Compares the uploaded profile rows with the DB profiles of the same names through
        // compareAndSetProfile. It passes column 2 and row 1 of the profile list sheet and appends
        // the errors found.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();

        list = biz
                .compareAndSetProfile(
                        profileSame,
                        profile,
                        true,
                        false,
                        2,
                        1,
                        ProfileUploadBiz.SHEET_NAME[0].trim());
        setErrorCell(errorCells, list);
        list.clear();
    }

    // check for Organ Access Right
    private void checkOrgAccessRight(HSSFWorkbook wb,
            ArrayList<MissDataCell> errorCells,
            Collection<CompanyOrganVO> accessOrgans) {
        // Reads organ ids from column 0 and organ names from column 1 of the profile list, below
        // the header. checkOrgAccessRights checks the ids against accessOrgans and reports at
        // column 0. checkOrgName then checks names against ids and accessible organs and reports
        // at column 1. Both results are appended in that order.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();
        HSSFSheet profileSheet = wb
                .getSheet(ProfileUploadBiz.SHEET_NAME[0].trim());

        // organ ids
        String[] organIds = biz.getOrganIdDataFromColumn(profileSheet, 0, 1);

        // organ names
        String[] organNames = biz.getDataFromColumn(profileSheet, 1, 1);

        list = biz
                .checkOrgAccessRights(
                        organIds,
                        accessOrgans,
                        true,
                        false,
                        0,
                        1,
                        ProfileUploadBiz.SHEET_NAME[0].trim().toString());
        setErrorCell(errorCells, list);
        list.clear();

        list = biz.checkOrgName(organNames, organIds, accessOrgans, true, false,
                1, 1, ProfileUploadBiz.SHEET_NAME[0].trim().toString());
        setErrorCell(errorCells, list);
        list.clear();
    }

    // check Access right for the operated Organ in Profile Own Organ sheet
    private void checkProfileOrgAccessRight(ArrayList<ProfileOrganVO> profileOrgan,
            ArrayList<MissDataCell> errorCells,
            Collection<CompanyOrganVO> accessOrgans) {
        // Checks the organs on the own organ rows against the accessible organs through
        // checkProfileOrgAccessRights2, reporting on SHEET_NAME[3] with column 1 and row 1.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();

        list = biz
                .checkProfileOrgAccessRights2(
                        profileOrgan,
                        accessOrgans,
                        true,
                        false,
                        1,
                        1,
                        ProfileUploadBiz.SHEET_NAME[3].trim().toString());
        setErrorCell(errorCells, list);
        list.clear();
    }

    // check Access right for the operated Organ in Access Organ sheet
    private void checkProfileAccessOrgRight(ArrayList<ProfileOrganVO> profileOrgan,
            ArrayList<MissDataCell> errorCells,
            Collection<CompanyOrganVO> accessOrgans) {
        // Checks the organ rows of SHEET_NAME[4] against the accessible organs through
        // checkProfileOrgAccessRights, with column 1 and row 1.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();

        list = biz
                .checkProfileOrgAccessRights(
                        profileOrgan,
                        accessOrgans,
                        true,
                        false,
                        1,
                        1,
                        ProfileUploadBiz.SHEET_NAME[4].trim().toString());
        setErrorCell(errorCells, list);
        list.clear();
    }

    // check Access right for the operated Organ in Access Organ sheet
    private void checkProfileAccessOrgAccessRight(
            ArrayList<ProfileOrganVO> profileOrgan,
            ArrayList<MissDataCell> errorCells,
            Collection<CompanyOrganVO> accessOrgans) {
        // Has the same body as checkProfileAccessOrgRight: the same helper, sheet and positions.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();

        list = biz
                .checkProfileOrgAccessRights(
                        profileOrgan,
                        accessOrgans,
                        true,
                        false,
                        1,
                        1,
                        ProfileUploadBiz.SHEET_NAME[4].trim().toString());
        setErrorCell(errorCells, list);
        list.clear();
    }

    // check the data in profile sheet
    private void checkProfileSheet(HSSFWorkbook wb,
            ArrayList<MissDataCell> errorCells, Collection<AuthorityProfile> pvos) {
        // Column checks of the profile list. Organ id in column 0 and organ name in column 1 are
        // checked for nulls over the extracted rows. The profile names in column 2 are then
        // checked for validity, for null or repeated records, and against a limit of 20 passed to
        // checkLength.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();

        // check null
        ArrayList<MissDataCell> organIdNulllist = new ArrayList<MissDataCell>();
        ArrayList<MissDataCell> organNameNulllist = new ArrayList<MissDataCell>();

        // check profile own organ id
        organIdNulllist = biz.checkOrgIsNull(
                pvos,
                true,
                false,
                0,
                1,
                ProfileUploadBiz.SHEET_NAME[0].trim());
        setErrorCell(errorCells, organIdNulllist);

        // check profile own organ name
        organNameNulllist = biz
                .checkOrgIsNull(
                        pvos,
                        true,
                        false,
                        1,
                        1,
                        ProfileUploadBiz.SHEET_NAME[0].trim());
        setErrorCell(errorCells, organNameNulllist);

        // check profile name
        HSSFSheet profileSheet = wb
                .getSheet(ProfileUploadBiz.SHEET_NAME[0].trim());

        // profile role name
        String[] profileNames = biz.getDataFromColumn(profileSheet, 2, 1);
        if (null != profileNames) {
            list = biz.checkProfileNameIsRight(profileNames, 2, 1,
                    ProfileUploadBiz.SHEET_NAME[0].trim());
            setErrorCell(errorCells, list);
            list.clear();

            // The null-or-repeat check runs only when both organ columns passed the null check.
            // Each of the other name checks runs either way.
            if (organIdNulllist.size() > 0 || organNameNulllist.size() > 0)
                ;
            else {
                // check is null for column of Profile List sheet
                list = biz
                        .checkIsNullInProfileOrRepeatRecord(
                                profileSheet,
                                true,
                                false,
                                2,
                                1,
                                ProfileUploadBiz.SHEET_NAME[0].trim());
                setErrorCell(errorCells, list);
                list.clear();
            }

            // Length check
            list = biz.checkLength(
                    profileNames,
                    true,
                    false,
                    2,
                    1,
                    ProfileUploadBiz.SHEET_NAME[0].trim(),
                    20);
            setErrorCell(errorCells, list);
            list.clear();
        }

        // Clearing the local lists leaves their entries in errorCells, since setErrorCell added
        // the same objects there.
        organNameNulllist.clear();
        organIdNulllist.clear();

    }

    // check the data in profile access organ sheet
    private void checkProfileAccessOrganSheet(HSSFWorkbook wb,
            ArrayList<MissDataCell> errorCells,
            Collection<ProfileOrganVO> pvos) {
        // Cell checks for the access organ sheet. It checks the level column for nulls and, only
        // if none are null, for a legal starting level, then the tree's organ names for nulls.
        // Once both passed, it checks organ ids for nulls and repeats. It then checks the profile
        // header from column 3 for nulls and repeats, and checks that the header names occur in
        // the profile list.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();

        ArrayList<MissDataCell> listNullLevel = new ArrayList<MissDataCell>();
        ArrayList<MissDataCell> listNullName = new ArrayList<MissDataCell>();
        ArrayList<MissDataCell> profileErrorlist = new ArrayList<MissDataCell>();

        // Neither return fires when process calls this, because process has already removed any
        // access organ sheet without a data row or narrower than four columns.
        if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim()).getLastRowNum() <= 0)
            return;

        if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim()).getRow(0)
                .getLastCellNum() < 3)
            return;

        // level check
        // check whether the level cell has null datas
        listNullLevel = biz.CheckIsContainNull(
                wb,
                true,
                false,
                0,
                1,
                ProfileUploadBiz.SHEET_NAME[4].trim());
        setErrorCell(errorCells, listNullLevel);

        // check whether the level cell are legal
        // if level cell has null data,does not do this check
        if (listNullLevel.size() == 0) {
            list = biz.checkTheStartLevelNum(
                    wb,
                    ProfileUploadBiz.SHEET_NAME[4].trim());
            setErrorCell(errorCells, list);
            list.clear();
        }

        // name check
        // check whether the name cell has null datas
        listNullName = biz
                .CheckIsContainNullOfOrganTree(
                        pvos,
                        true,
                        false,
                        1,
                        1,
                        ProfileUploadBiz.SHEET_NAME[4].trim());
        setErrorCell(errorCells, listNullName);

        HSSFSheet profileOrganSheet = wb
                .getSheet(ProfileUploadBiz.SHEET_NAME[4].trim());

        // check the organ ids for null and repeat
        if (listNullLevel.size() == 0 && listNullName.size() == 0) {
            String[] organIds = biz.getorgIdDataFromTreeColumn(
                    profileOrganSheet,
                    1,
                    1);
            list = biz
                    .checkIsNullAndExclusive(
                            organIds,
                            true,
                            false,
                            1,
                            1,
                            ProfileUploadBiz.SHEET_NAME[4].trim());
            setErrorCell(errorCells, list);
            list.clear();
        }

        // how to compare the profile list and profile organ sheet organ define
        String[] target = biz.getDataFromRow(profileOrganSheet, 0, 3);

        HSSFSheet profileSheet = wb
                .getSheet(ProfileUploadBiz.SHEET_NAME[0].trim());
        String[] src = biz.getDataFromColumn(profileSheet, 2, 1);

        String[] profileNames = biz
                .getDataFromRow(profileOrganSheet, 0, 3);

        listNullLevel.clear();
        listNullName.clear();
        profileErrorlist.clear();

        // check the profile names for null and repeat
        if (null != profileNames) {
            list = biz
                    .checkIsNullAndExclusive(
                            profileNames,
                            false,
                            true,
                            3,
                            0,
                            ProfileUploadBiz.SHEET_NAME[4].trim());
            setErrorCell(errorCells, list);
            list.clear();
        }

        // source paramater process
        HashSet set = new HashSet();
        // The profile list names are deduplicated through a HashSet into source, so a name on
        // several list rows counts once. The array order is the set's iteration order, not the
        // sheet order.
        for (int srci = 0; srci < src.length; srci++) {
            set.add(src[srci]);
        }
        String[] source = new String[set.size()];
        Iterator ir = set.iterator();
        int si = 0;
        while (ir.hasNext()) {
            source[si] = (String) ir.next();
            si++;
        }

        if (null != target) {
            list = biz.theProfileIsContain(source, target, false, true, 3, 0,
                    ProfileUploadBiz.SHEET_NAME[4]);
            setErrorCell(errorCells, list);
            list.clear();
        }

    }

    // check the data in profile own organ sheet
    private void checkProfileOrganSheet(HSSFWorkbook wb,
            ArrayList<MissDataCell> errorCells,
            Collection<ProfileOrganVO> pvos) {
        // Runs the same cell checks as the access organ version, with two differences. Null
        // profile list names are left out of the source set, and the last comparison uses
        // theProfileNameIsTheSameAsSrc. When no names remain, that comparison is skipped.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();

        ArrayList<MissDataCell> listNullLevel = new ArrayList<MissDataCell>();
        ArrayList<MissDataCell> listNullName = new ArrayList<MissDataCell>();
        ArrayList<MissDataCell> profileErrorlist = new ArrayList<MissDataCell>();

        if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim()).getLastRowNum() <= 0)
            return;

        if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim()).getRow(0)
                .getLastCellNum() < 3)
            return;

        // level check
        // check whether the level cell has null datas
        listNullLevel = biz.CheckIsContainNull(
                wb,
                true,
                false,
                0,
                1,
                ProfileUploadBiz.SHEET_NAME[3].trim());
        setErrorCell(errorCells, listNullLevel);

        // check whether the level cell are legal
        // if level cell has null data,does not do this check
        if (listNullLevel.size() == 0) {
            list = biz.checkTheStartLevelNum(
                    wb,
                    ProfileUploadBiz.SHEET_NAME[3].trim());
            setErrorCell(errorCells, list);
            list.clear();
        }

        // name check
        // check whether the name cell has null datas
        listNullName = biz
                .CheckIsContainNullOfOrganTree(
                        pvos,
                        true,
                        false,
                        1,
                        1,
                        ProfileUploadBiz.SHEET_NAME[3].trim());
        setErrorCell(errorCells, listNullName);

        HSSFSheet profileOrganSheet = wb
                .getSheet(ProfileUploadBiz.SHEET_NAME[3].trim());

        // check the organ ids for null and repeat
        if (listNullLevel.size() == 0 && listNullName.size() == 0) {
            String[] organIds = biz.getorgIdDataFromTreeColumn(
                    profileOrganSheet,
                    1,
                    1);
            list = biz
                    .checkIsNullAndExclusive(
                            organIds,
                            true,
                            false,
                            1,
                            1,
                            ProfileUploadBiz.SHEET_NAME[3].trim());
            setErrorCell(errorCells, list);
            list.clear();
        }

        // how to compare the profile list and profile own organ sheet organ
        // define
        String[] target = biz.getDataFromRow(profileOrganSheet, 0, 3);

        HSSFSheet profileSheet = wb
                .getSheet(ProfileUploadBiz.SHEET_NAME[0].trim());
        String[] src = biz.getDataFromColumn(profileSheet, 2, 1);

        // check for profile name is null
        String[] profileNames = biz
                .getDataFromRow(profileOrganSheet, 0, 3);

        listNullLevel.clear();
        listNullName.clear();
        profileErrorlist.clear();

        if (null != profileNames) {
            list = biz
                    .checkIsNullAndExclusive(
                            profileNames,
                            false,
                            true,
                            3,
                            0,
                            ProfileUploadBiz.SHEET_NAME[3].trim());
            setErrorCell(errorCells, list);
            list.clear();
        }

        // source paramater process
        HashSet set = new HashSet();
        for (int srci = 0; srci < src.length; srci++) {
            if (src[srci] != null) {
                set.add(src[srci]);
            }
        }
        if (set.size() > 0) {
            String[] source = new String[set.size()];
            Iterator ir = set.iterator();
            int si = 0;
            while (ir.hasNext()) {
                source[si] = (String) ir.next();
                si++;
            }

            if (null != target && null != source) {
                list = biz.theProfileNameIsTheSameAsSrc(source, target, false,
                        true, 3, 0, ProfileUploadBiz.SHEET_NAME[3]);
                setErrorCell(errorCells, list);
                list.clear();
            }
        }

    }

    // check the data in menu sheet
    private void checkMenuSheet(HSSFWorkbook wb,
            ArrayList<MissDataCell> errorCells, Collection<ModuleProfileVO> mpvos) {
        // Cell checks for the menu sheet: levels in column 0, module names of the tree, and module
        // ids checked for nulls and repeats once levels and names are complete. It also checks the
        // profile mark cells for nulls, the header names from column 3 for nulls and repeats, and
        // that each header name occurs in the raw profile list column.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();
        ArrayList<MissDataCell> listNullLevel = new ArrayList<MissDataCell>();
        ArrayList<MissDataCell> listNullName = new ArrayList<MissDataCell>();
        ArrayList<MissDataCell> profileErrorlist = new ArrayList<MissDataCell>();

        if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim()).getLastRowNum() <= 0)
            return;

        if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim()).getRow(0)
                .getLastCellNum() < 3)
            return;

        // level check
        // check whether the level cell has null datas
        listNullLevel = biz.CheckIsContainNull(
                wb,
                true,
                false,
                0,
                1,
                ProfileUploadBiz.SHEET_NAME[1].trim());
        setErrorCell(errorCells, listNullLevel);

        // check whether the level cell are legal
        // if level cell has null data,does not do this check
        if (listNullLevel.size() == 0) {
            list = biz.checkTheStartLevelNum(
                    wb,
                    ProfileUploadBiz.SHEET_NAME[1].trim());
            setErrorCell(errorCells, list);
            list.clear();
        }

        // name check
        // check whether the name cell has null datas
        listNullName = biz
                .CheckIsContainNullOfModuleTree(
                        mpvos,
                        true,
                        false,
                        1,
                        1,
                        ProfileUploadBiz.SHEET_NAME[1].trim());
        setErrorCell(errorCells, listNullName);

        HSSFSheet moduleSheet = wb
                .getSheet(ProfileUploadBiz.SHEET_NAME[1].trim());

        // check the module ids for null and repeat
        if (listNullLevel.size() == 0 && listNullName.size() == 0) {
            String[] moduleIds = biz.getIdDataFromTreeColumn(moduleSheet, 1, 1);
            list = biz.checkIsNullAndExclusive(moduleIds, true, false, 1, 1,
                    ProfileUploadBiz.SHEET_NAME[1].trim());
            setErrorCell(errorCells, list);
            list.clear();
        }

        // check the profile cells for null data
        profileErrorlist = biz.CheckIsContainNull(
                wb,
                false,
                true,
                2,
                0,
                ProfileUploadBiz.SHEET_NAME[1].trim());
        // Null mark cells are added without a guard, so they are reported even when the level or
        // name checks already failed.
        setErrorCell(errorCells, profileErrorlist);

        // how to compare the profile list and module define
        String[] target = biz.getDataFromRow(moduleSheet, 0, 3);

        // profile names of the profile list sheet
        HSSFSheet profileSheet = wb
                .getSheet(ProfileUploadBiz.SHEET_NAME[0].trim());
        String[] src = biz.getDataFromColumn(profileSheet, 2, 1);

        String[] profileNames = biz
                .getDataFromRow(moduleSheet, 0, 3);

        listNullLevel.clear();
        listNullName.clear();
        profileErrorlist.clear();

        // check the profile names for null and repeat
        if (null != profileNames) {
            list = biz.checkIsNullAndExclusive(
                    profileNames,
                    false,
                    true,
                    3,
                    0,
                    ProfileUploadBiz.SHEET_NAME[1].trim());
            setErrorCell(errorCells, list);
            list.clear();
        }

        // the profiles must be in the profile list sheet
        if (null != target) {
            // Unlike the organ sheets, the profile list column is passed without deduplication.
            list = biz.theProfileIsContain(
                    src,
                    target,
                    false,
                    true,
                    3,
                    0,
                    ProfileUploadBiz.SHEET_NAME[1]);
            setErrorCell(errorCells, list);
            list.clear();
        }

    }

    // check the data role sheet
    private void checkDataRoleSheet(HSSFWorkbook wb,
            ArrayList<MissDataCell> errorCells,
            Collection<DataRoleProfileVO> dpvos) {
        // Cell checks for the data role sheet, whose profile columns start at column 2. Levels are
        // checked for nulls, for a legal start and, through checkDataRoleLvl, for allowed values.
        // The name check and the root uniqueness check run only when all three level results and
        // the name null check are empty; the length limit of 20 has the same requirement.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();
        ArrayList<MissDataCell> listNullLevel = new ArrayList<MissDataCell>();
        ArrayList<MissDataCell> listNullName = new ArrayList<MissDataCell>();
        ArrayList<MissDataCell> listRightLevel = new ArrayList<MissDataCell>();

        if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim()).getLastRowNum() <= 0)
            return;

        if (wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim()).getRow(0)
                .getLastCellNum() < 1)
            return;

        // level check
        // check whether the level cell has null datas
        listNullLevel = biz.CheckIsContainNull(
                wb,
                true,
                false,
                0,
                1,
                ProfileUploadBiz.SHEET_NAME[2].trim());
        setErrorCell(errorCells, listNullLevel);

        // check whether the level cell are legal
        // if level cell has null data,does not do this check
        if (listNullLevel.size() == 0) {
            list = biz.checkTheStartLevelNum(
                    wb,
                    ProfileUploadBiz.SHEET_NAME[2].trim());
            setErrorCell(errorCells, list);
            list.clear();
        }

        // check whether the level cell are legal
        HSSFSheet dataRoleSheet = wb
                .getSheet(ProfileUploadBiz.SHEET_NAME[2].trim());
        // levels is read from column 0 below the header. The same array later pairs each data role
        // name with its level in the name and length checks.
        String[] levels = biz.getDataFromColumn(dataRoleSheet, 0, 1);
        listRightLevel = biz.checkDataRoleLvl(
                levels,
                0,
                1,
                ProfileUploadBiz.SHEET_NAME[2].trim());
        setErrorCell(errorCells, listRightLevel);

        // name check
        // check whether the name cell has null datas
        listNullName = biz
                .CheckIsContainNullOfDataRoleTree(
                        dpvos,
                        true,
                        false,
                        1,
                        1,
                        ProfileUploadBiz.SHEET_NAME[2].trim());
        setErrorCell(errorCells, listNullName);

        // Data role names are read from the tree in column 1. Null and repeat checks on them run
        // even when the level checks failed, unlike the checks just above.
        String[] dataRoleNames = biz.getDataFromColumnTree(dataRoleSheet, 1, 1);
        if (listNullLevel.size() == 0 && listNullName.size() == 0
                && listRightLevel.size() == 0) {
            list = biz
                    .checkDataRoleNameIsRight(
                            levels,
                            dataRoleNames,
                            1,
                            1,
                            ProfileUploadBiz.SHEET_NAME[2].trim());
            setErrorCell(errorCells, list);
            list.clear();

            list = biz.checkSameDataRoleRoot(
                    dpvos,
                    1,
                    1,
                    ProfileUploadBiz.SHEET_NAME[2].trim());
            setErrorCell(errorCells, list);
            list.clear();
        }

        // check if there is null data for data role sheet
        list = biz.CheckIsContainNull(
                wb,
                false,
                true,
                2,
                0,
                ProfileUploadBiz.SHEET_NAME[2].trim());
        setErrorCell(errorCells, list);
        list.clear();

        // Profile names start at column 2 here, one column earlier than in the menu and organ
        // sheets.
        String[] profileNames = biz.getDataFromRow(dataRoleSheet, 0, 2);
        if (null != profileNames) {
            list = biz.checkIsNullAndExclusive(
                    profileNames,
                    false,
                    true,
                    2,
                    0,
                    ProfileUploadBiz.SHEET_NAME[2].trim());
            setErrorCell(errorCells, list);
            list.clear();
        }

        if (null != dataRoleNames) {
            list = biz.checkIsNullAndExclusive(
                    dataRoleNames,
                    true,
                    false,
                    1,
                    1,
                    ProfileUploadBiz.SHEET_NAME[2].trim());
            setErrorCell(errorCells, list);
            list.clear();

            if (listNullLevel.size() == 0 && listNullName.size() == 0
                    && listRightLevel.size() == 0) {
                // Length check
                list = biz
                        .checkLengthForDataRole(
                                levels,
                                dataRoleNames,
                                true,
                                false,
                                1,
                                1,
                                ProfileUploadBiz.SHEET_NAME[2].trim(),
                                20);
                setErrorCell(errorCells, list);
                list.clear();
            }
        }

        listNullLevel.clear();
        listNullName.clear();
        listRightLevel.clear();

        // the profiles must be in the profile list sheet
        HSSFSheet moduleSheet = wb
                .getSheet(ProfileUploadBiz.SHEET_NAME[2].trim());
        // The header names are checked against the raw profile list column, as in the menu sheet.
        String[] target = biz.getDataFromRow(moduleSheet, 0, 2);
        HSSFSheet profileSheet = wb
                .getSheet(ProfileUploadBiz.SHEET_NAME[0].trim());
        String[] src = biz.getDataFromColumn(profileSheet, 2, 1);
        if (null != target) {
            list = biz.theProfileIsContain(
                    src,
                    target,
                    false,
                    true,
                    2,
                    0,
                    ProfileUploadBiz.SHEET_NAME[2].trim());
            setErrorCell(errorCells, list);
            list.clear();
        }
    }

    /**
     * Appends every entry of src to target in order; a null or empty src changes nothing. The same
     * objects are added, so clearing src afterwards keeps them in target.
     */
    private void setErrorCell(ArrayList<MissDataCell> target,
            ArrayList<MissDataCell> src) {
        if ((null == src) || (src.size() == 0))
            return;
        for (int i = 0; i < src.size(); i++) {
            target.add(src.get(i));
        }
    }

    // get all data to hash map
    private void getTheDateFromExcel(HashMap map, HSSFWorkbook wb) {
        // Builds the map that every later phase reads. The profile list entry is always stored,
        // and it is filled only when there is a data row and firstCellNum and lastCellNum differ
        // by at least 3; for example, a header over columns 0 to 2 gives 3 - 0 = 3. Each other
        // sheet gets an entry only if present, filled when it has a data row and a lastCellNum
        // above 2. Every value is an ArrayList, which the casts elsewhere rely on.
        ProfileUploadBiz biz = new ProfileUploadBiz();

        Collection<AuthorityProfile> pvos = new ArrayList<AuthorityProfile>();
        if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[0].trim())) {
            HSSFSheet sheet = wb.getSheet(ProfileUploadBiz.SHEET_NAME[0].trim());
            int rowMax = sheet.getLastRowNum();
            int startMax = sheet.getFirstRowNum();
            if ((rowMax - startMax) >= 1) {
                HSSFRow head = sheet.getRow(0);
                int column = head.getFirstCellNum();
                int columnMax = head.getLastCellNum();
                if ((columnMax - column) >= 3) {
                    biz.getAuthorityProfileFromExcel(wb, pvos, null);
                }
            }
        }

        map.put(SysMaintainCst.UPLOAD_DATA_PROFILE_PROFILE, pvos);
        if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())) {
            // menu profile
            Collection<ModuleProfileVO> mpvos = new ArrayList<ModuleProfileVO>();
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[1].trim())) {
                HSSFSheet sheet = wb.getSheet(ProfileUploadBiz.SHEET_NAME[1]
                        .trim());
                int rowMax = sheet.getLastRowNum();
                if (rowMax > 0) {
                    HSSFRow head = sheet.getRow(0);
                    int columnMax = head.getLastCellNum();
                    if (columnMax > 2) {
                        biz.getMenuDataFromExcel(wb, mpvos, null, 2);
                    }
                }
            }
            map.put(SysMaintainCst.UPLOAD_DATA_PROFILE_MODULE, mpvos);
        }

        if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim())) {
            // data role profile
            Collection<DataRoleProfileVO> dpvos = new ArrayList<DataRoleProfileVO>();
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[2].trim())) {
                HSSFSheet sheet = wb.getSheet(ProfileUploadBiz.SHEET_NAME[2]
                        .trim());
                int rowMax = sheet.getLastRowNum();
                if (rowMax > 0) {
                    HSSFRow head = sheet.getRow(0);
                    int columnMax = head.getLastCellNum();
                    if (columnMax > 2) {
                        biz.getDataRoleFromExcel(wb, dpvos, null, 2);
                    }
                }
            }
            map.put(SysMaintainCst.UPLOAD_DATA_PROFILE_DATAROLE, dpvos);
        }

        if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())) {
            // profile own organ profile
            Collection<ProfileOrganVO> povos = new ArrayList<ProfileOrganVO>();
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[3].trim())) {
                HSSFSheet sheet = wb
                        .getSheet(ProfileUploadBiz.SHEET_NAME[3].trim());
                int rowMax = sheet.getLastRowNum();
                if (rowMax > 0) {
                    HSSFRow head = sheet.getRow(0);
                    int columnMax = head.getLastCellNum();
                    if (columnMax > 2) {
                        // The own organ and access organ sheets are read by the same helper with
                        // the same argument 2; only the sheet name differs.
                        biz.getProfileDataFromExcel(
                                wb,
                                povos,
                                ProfileUploadBiz.SHEET_NAME[3].trim(),
                                2);
                    }
                }
            }
            map.put(SysMaintainCst.UPLOAD_DATA_PROFILE_ORGAN, povos);
        }

        if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim())) {
            // profile Access organ profile
            Collection<ProfileOrganVO> povos = new ArrayList<ProfileOrganVO>();
            if (null != wb.getSheet(ProfileUploadBiz.SHEET_NAME[4].trim())) {
                HSSFSheet sheet = wb
                        .getSheet(ProfileUploadBiz.SHEET_NAME[4].trim());
                int rowMax = sheet.getLastRowNum();
                if (rowMax > 0) {
                    HSSFRow head = sheet.getRow(0);
                    int columnMax = head.getLastCellNum();
                    if (columnMax > 2) {
                        biz.getProfileDataFromExcel(
                                wb,
                                povos,
                                ProfileUploadBiz.SHEET_NAME[4].trim(),
                                2);
                    }
                }
            }
            map.put(SysMaintainCst.UPLOAD_DATA_PROFILE_ACCESS_ORGAN, povos);
        }
    }

    // copy module
    private void copyModule(ModuleVO src, ModuleTreeVO tag) {
        // Overwrites the tree node's module fields with those of the DB module, so a childless
        // root row carries the stored id, parent, order, url and flags from here on.
        tag.setFinancial(src.getFinancial());
        tag.setLeaf(src.getLeaf());
        tag.setListOrder(src.getListOrder());
        tag.setModuleId(src.getModuleId());
        tag.setModuleName(src.getModuleName());
        tag.setModuleNo(src.getModuleNo());
        tag.setModuleType(src.getModuleType());
        tag.setParentId(src.getParentId());
        tag.setUrl(src.getUrl());
        tag.setBatchSentive(src.getBatchSentive());
    }

    // copy organ
    private void copyOrgan(CompanyOrganVO src, OrganTreeVO tag) {
        // Overwrites five fields of the organ tree node with the DB organ's leaf flag, parent, id,
        // company name and type.
        tag.setLeaf(src.getLeaf());
        tag.setParentId(src.getParentId());
        tag.setOrganId(src.getOrganId());
        tag.setCompanyName(src.getCompanyName());
        tag.setType(src.getType());
    }

    // check the own organ change
    private void ownOrganCheck(ArrayList<MissDataCell> errorCells,
            ArrayList<Long> ownOrgIds, Collection<CompanyOrganVO> organs,
            String sheetName) {
        // Reports each non-zero own organ id that is not among the accessible organs; ids that are
        // null or 0 stand for new profiles and are skipped. The error goes on header row 0 at
        // column 2+i, so position i in ownOrgIds is placed as the i-th profile column counted from
        // column 2.
        Long ownOrgId = null;
        boolean exist = false;

        for (int i = 0; i < ownOrgIds.size(); i++) {
            ownOrgId = ownOrgIds.get(i);
            exist = false;
            if ((null == ownOrgId) || (0 == ownOrgId.longValue())) {
                continue;
            } else {
                Iterator<CompanyOrganVO> it = organs.iterator();
                while (it.hasNext()) {
                    CompanyOrganVO vo = it.next();
                    if (vo.getOrganId().equals(ownOrgId.toString().trim())) {
                        exist = true;
                    }
                }

                if (!exist) {
                    MissDataCell c = new MissDataCell();
                    c.setSheetName(sheetName);
                    c.setY(0);
                    c.setX(2 + i);
                    c.setErrorMessage("No own organ access right.");
                    errorCells.add(c);
                }
            }
        }
    }

    // check for profile list sheet
    private boolean checkProfileListSheet(HSSFWorkbook wb, String sheetName) {
        // Checks that the profile list sheet starts at row 0 and column 0 and that its header's
        // lastCellNum is exactly 3. A later row with no cells is skipped; any other row must span
        // exactly the header's columns with every cell present. Any exception while reading a row
        // makes the sheet invalid.
        HSSFSheet sheet = wb.getSheet(sheetName);
        int startRow = sheet.getFirstRowNum();// should be zero
        int endRow = sheet.getLastRowNum();
        int startCol = sheet.getRow(0).getFirstCellNum();
        int endCol = sheet.getRow(0).getLastCellNum();

        if (startRow != 0)
            return false;
        if (startCol != 0)
            return false;
        if (startCol != 0 || endCol != 3)
            return false;

        try {
            for (int i = startRow + 1; i <= endRow; i++) {
                HSSFRow row = sheet.getRow(i);
                // A row with no cells yields an empty array. POI reports -1 for both its first and
                // last cell numbers, so endCol is -2 and the length is -2 - (-1) + 1 - 0 = 0.
                String[] tempdata = getDataFromRow(sheet, i, 0);

                if (tempdata.length == 0) {
                    continue;
                } else if (startCol != row.getFirstCellNum()
                        || endCol != row.getLastCellNum())
                    return false;
                int tempStartCol = row.getFirstCellNum();
                int tempEndCol = row.getLastCellNum();
                for (int j = tempStartCol; j < tempEndCol; j++) {
                    if (null == row.getCell(j))
                        return false;
                }
            }

        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * 
     * @param wb
     *            : the workbook containing the sheet
     * @param sheetName
     *            : the sheet that need to verify for the legaity
     */
    private boolean checkSheet(HSSFWorkbook wb, String sheetName) {
        // Accepts a sheet only if its header starts at row 0 and column 0 and has no gaps: the
        // physical cell count must equal lastCellNum - firstCellNum, as with cells in columns 0 to
        // 4, which give 5 and 5. Each non-empty data row must hold the same number of physical
        // cells and the same number of values as the header.
        ProfileUploadBiz biz = new ProfileUploadBiz();

        try {
            HSSFSheet sheet = wb.getSheet(sheetName);
            int startRow = sheet.getFirstRowNum();// should be zero
            int endRow = sheet.getLastRowNum();
            int startCol = sheet.getRow(0).getFirstCellNum();
            int endCol = sheet.getRow(0).getLastCellNum();

            if (startRow != 0)
                return false;
            if (startCol != 0)
                return false;

            int tagetNum = endCol - startCol;
            int num = sheet.getRow(0).getPhysicalNumberOfCells();
            if (tagetNum != num)
                return false;

            // row0data holds the header values. A gap in the header makes it null and fails the
            // sheet at once.
            String[] row0data = getDataFromRow(sheet, 0, 0);
            if (row0data == null)
                return false;
            for (int i = startRow + 1; i <= endRow; i++) {
                String[] tempdata = getDataFromRow(sheet, i, 0);
                if (tempdata.length == 0)
                    continue;
                if (null == tempdata)
                    return false;
                num = sheet.getRow(i).getPhysicalNumberOfCells();
                if (tagetNum != num)
                    return false;
                if (row0data.length != tempdata.length)
                    return false;
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    private static String[] getDataFromRow(HSSFSheet sheet, int y, int offset)
            throws Exception {
        // Returns null for a missing row. It also returns null for a row with a gap: any missing
        // cell between the offset column and the last cell ends the method with null.
        if (null == sheet.getRow(y))
            return null;

        try {
            HSSFRow row = sheet.getRow(y);
            int startCol = row.getFirstCellNum();// index is zero
            int endCol = row.getLastCellNum() - 1;
            int i = 0;
            // The array holds one value per column from firstCellNum + offset through the last
            // cell. Cells in columns 0 to 5 with offset 3 give 5 - 0 + 1 - 3 = 3 values, for
            // columns 3, 4 and 5.
            String[] dataList = new String[endCol - startCol + 1 - offset];
            for (int j = startCol + offset; j <= endCol; j++) {
                HSSFCell cell = row.getCell(j);
                if (cell == null) {
                    // empty cell yield null
                    return null;
                }

                int cellType = cell.getCellType();
                switch (cellType) {
                    case HSSFCell.CELL_TYPE_NUMERIC:// data format is number
                        // Numeric cells are cast to int, dropping any fraction, so 12.7 becomes
                        // "12". String cells are trimmed, and blank, boolean, formula and error
                        // cells become empty strings.
                        dataList[i] = String.valueOf((int) cell
                                .getNumericCellValue());
                        break;
                    case HSSFCell.CELL_TYPE_STRING:// data format is standard
                        dataList[i] = cell.getRichStringCellValue().toString()
                                .trim();
                        break;
                    default:
                        dataList[i] = "";
                }
                i++;
            }
            return dataList;
        } catch (Exception ex) {
            // The caught exception is thrown on unchanged, so callers see the same exception they
            // would without the try.
            throw ex;
        }
    }

    // check the menu access right of this profile
    private void checkMenuAccess(HSSFSheet moduleSheet,
            ArrayList<MissDataCell> errorCells, List<Role> roles,
            String profileName) {
        // Finds profileName's column in the menu sheet and checks that every marked row names a
        // module the given roles cover. Header names are read from column 2, so index i maps to
        // column 2+i, and when a name repeats the last match is used. A row with a non-empty mark
        // passes only if some role's module id equals that row's module id; otherwise an error
        // goes on row 1+j of that column.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        String[] menuProfiles = biz.getDataFromRow(moduleSheet, 0, 2);
        String[] moduleIds = biz.getIdDataFromTreeColumn(moduleSheet, 1, 1);

        int index = -1;
        for (int i = 0; i < menuProfiles.length; i++) {
            if (profileName.trim().equals(menuProfiles[i].trim())) {
                index = i;
            }
        }

        if (index > -1) {
            int x = 2 + index;
            // menuChecks and moduleIds are both read from row 1 down, so index j refers to the
            // same sheet row in each array.
            String[] menuChecks = biz.getDataFromColumn(moduleSheet, x, 1);
            for (int j = 0; j < menuChecks.length; j++) {
                if ((null == menuChecks[j]) || ("".equals(menuChecks[j]))) {
                    continue;
                } else {
                    String moduleId = moduleIds[j].trim();

                    boolean accessRight = false;
                    for (Role ro : roles) {
                        if (ro.getModuleId().toString().trim().equals(moduleId)) {
                            accessRight = true;
                        }
                    }

                    if (!accessRight) {
                        MissDataCell c = new MissDataCell();
                        c.setSheetName(ProfileUploadBiz.SHEET_NAME[1].trim());
                        c.setY(1 + j);
                        c.setX(x);
                        c.setErrorMessage("no assign right to this menu role");
                        errorCells.add(c);
                    }
                }
            }
        }
    }

    // check the access organ right of this profile
    private void checkAccessOrganRole(HSSFSheet accessOrganSheet,
            ArrayList<MissDataCell> errorCells, List<Role> roles,
            String profileName) {
        // Performs the same lookup on the access organ sheet: marked rows pass when some role's
        // organ id equals the organ id of that row, and failures are reported at row 1+j of the
        // profile's column.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        String[] accessOrganProfiles = biz
                .getDataFromRow(accessOrganSheet, 0, 2);
        String[] organIds = biz.getIdDataFromTreeColumn(accessOrganSheet, 1, 1);

        int index = -1;
        for (int i = 0; i < accessOrganProfiles.length; i++) {
            if (profileName.trim().equals(accessOrganProfiles[i].trim())) {
                index = i;
            }
        }

        if (index > -1) {
            int x = 2 + index;
            String[] menuChecks = biz.getDataFromColumn(accessOrganSheet, x, 1);
            for (int j = 0; j < menuChecks.length; j++) {
                if ((null == menuChecks[j]) || ("".equals(menuChecks[j]))) {
                    continue;
                } else {
                    String organId = organIds[j].trim();

                    boolean accessRight = false;
                    for (Role ro : roles) {
                        if (ro.getOrgId().toString().trim().equals(organId)) {
                            accessRight = true;
                        }
                    }

                    if (!accessRight) {
                        MissDataCell c = new MissDataCell();
                        c.setSheetName(ProfileUploadBiz.SHEET_NAME[4].trim());
                        c.setY(1 + j);
                        c.setX(x);
                        c.setErrorMessage("no assign right to this access organ");
                        errorCells.add(c);
                    }
                }
            }
        }
    }

    // check the data role access right of this profile
    private void checkDataAccess(HSSFSheet dataRoleSheet,
            ArrayList<MissDataCell> errorCells, List<Role> roles,
            String profileName, Collection<DataRoleProfileVO> dataRoleProfile) {
        // Has the same shape as the menu check for the data role sheet. Rows with level 1 are
        // skipped because they hold sub role types, not roles. Any other marked row passes when
        // some role has exactly that trimmed name.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        String[] dataRoleProfiles = biz.getDataFromRow(dataRoleSheet, 0, 2);
        String[] dataRoleNames = biz.getDataFromColumnTree(dataRoleSheet, 1, 1);
        String[] levels = biz.getDataFromColumn(dataRoleSheet, 0, 1);

        int index = -1;
        for (int i = 0; i < dataRoleProfiles.length; i++) {
            if (profileName.trim().equals(dataRoleProfiles[i].trim())) {
                index = i;
            }
        }

        if (index > -1) {
            int x = 2 + index;
            String[] dataRoleChecks = biz.getDataFromColumn(dataRoleSheet, x, 1);
            for (int j = 0; j < dataRoleChecks.length; j++) {
                if ((null == dataRoleChecks[j])
                        || ("".equals(dataRoleChecks[j])) || "1".equals(levels[j])) {
                    continue;
                } else {
                    String dataRoleName = dataRoleNames[j].trim();

                    boolean accessRight = false;
                    for (Role ro : roles) {
                        if (ro.getRoleName().trim().equals(dataRoleName)) {
                            accessRight = true;
                        }
                    }

                    if (!accessRight) {
                        MissDataCell c = new MissDataCell();
                        c.setSheetName(ProfileUploadBiz.SHEET_NAME[2].trim());
                        c.setY(1 + j);
                        c.setX(x);
                        c.setErrorMessage("no assign right to this data role");
                        errorCells.add(c);
                    }
                }
            }
        }
    }

    // this profile own organ change
    private void ownOrganChangeCheck(HSSFSheet ownOrganSheet,
            ArrayList<MissDataCell> errorCells, Collection<AuthorityProfile> profileOrgan) {
        // For each profile column of the own organ sheet, counted from column 3, whose name exists
        // as a stored role, finds the first row marked Y. The mark is trimmed and upper-cased, so
        // y counts too. That row's organ id must match the organ of a stored profile with the same
        // name in profileOrgan; otherwise the header cell at row 0, column 3+i is flagged.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        String[] ownOrganProfiles = biz.getDataFromRow(ownOrganSheet, 0, 3);
        String[] organIds = biz.getorgIdDataFromTreeColumn(ownOrganSheet, 1, 1);

        for (int i = 0; i < ownOrganProfiles.length; i++) {
            String profileName = ownOrganProfiles[i].trim();

            Collection<RoleVO> duplicateRoles = SysMgmtDSLocator.getRoleDS()
                    .getRolesByRoleName(profileName);
            if ((duplicateRoles.size() == 0) || (duplicateRoles == null)) {
                continue;
            }

            String[] ownOrganChecks = biz
                    .getDataFromColumn(ownOrganSheet, 3 + i, 1);
            String dataRoleId = "";
            int index = -1;
            for (int j = 0; j < ownOrganChecks.length; j++) {
                if ((null == ownOrganChecks[j])
                        || ("".equals(ownOrganChecks[j]))) {
                    continue;
                } else if (("Y".equals(ownOrganChecks[j].trim().toUpperCase()))) {
                    index = j;
                    break;
                }
            }
            // a profile that marks no organ keeps its own organ
            if (index < 0) {
                continue;
            }

            // organIds is indexed by the same j as the marks, so the organ compared is the one on
            // the first marked row.
            String organId = organIds[index].trim();

            boolean access = false;
            for (AuthorityProfile ap : profileOrgan) {
                if (ap.getRoleName().trim().equals(profileName)
                        && (ap.getOrgId().toString().trim().equals(organId))) {
                    access = true;
                }
            }

            if (!access) {
                MissDataCell c = new MissDataCell();
                c.setSheetName(ProfileUploadBiz.SHEET_NAME[3].trim());
                c.setY(0);
                c.setX(3 + i);
                c.setErrorMessage("can't chage the own organ.");
                errorCells.add(c);
            }
        }
    }

    // check the profile has right to be modified
    private void checkTheProfileHasRightToModify(HSSFSheet sheet,
            Collection<CompanyOrganVO> organs, ArrayList<MissDataCell> errorCells,
            String sheetName) {
        // A null sheet returns at once. For each header name from column 2, the stored roles with
        // that name are looked up and the owner organ of the first is taken. The profile may be
        // changed only if that organ is among organs; otherwise the header cell at column 2+i is
        // flagged. The loop stops at the first name with no stored role, so later headers are not
        // checked.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        if (sheet == null)
            return;

        HashMap profileList = new HashMap();

        String[] profileNames = biz.getDataFromRow(sheet, 0, 2);
        String ownOrganId = "";
        for (int i = 0; i < profileNames.length; i++) {
            ArrayList<RoleVO> rolevo = (ArrayList<RoleVO>) SysMgmtDSLocator
                    .getRoleDS().getRolesByRoleName(profileNames[i].trim());

            if ((rolevo == null) || (rolevo.size() <= 0))
                break;
            ownOrganId = rolevo.get(0).getOwnerOrgId().toString().trim();

            boolean accessModify = false;
            if (!"".equals(ownOrganId)) {
                Iterator it = organs.iterator();
                while (it.hasNext()) {
                    CompanyOrganVO covo = (CompanyOrganVO) it.next();
                    if (ownOrganId.equals(covo.getOrganId().trim())) {
                        accessModify = true;
                        break;
                    }
                }
            }

            if (!accessModify) {
                MissDataCell c = new MissDataCell();
                c.setSheetName(sheetName);
                c.setY(0);
                c.setX(2 + i);
                c
                        .setErrorMessage("No access right for changing this profile.");

                errorCells.add(c);
            }

        }
    }

    // check for the profile organ
    private void checkProfileListProfileRight(HSSFSheet profileListsheet,
            ArrayList<AuthorityProfile> profileListData,
            ArrayList<MissDataCell> errorCells, ArrayList<Role> roles,
            Collection<CompanyOrganVO> organAndSubOrgan,
            Collection<ProfileOrganVO> profileOwnOrgan) {
        // Checks each profile list row by organ id, organ name and profile name from columns 0, 1
        // and 2. A row is matched to an uploaded profile by all three values. If that profile has
        // a roleId, the row edits a stored profile and takes the first branch below; otherwise it
        // adds a new profile and takes the second.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        String[] organIds = biz.getDataFromColumn(profileListsheet, 0, 1);
        String[] organNames = biz.getDataFromColumn(profileListsheet, 1, 1);
        String[] profileNames = biz.getDataFromColumn(profileListsheet, 2, 1);

        for (int i = 0; i < profileNames.length; i++) {
            String profileId = "";
            String profileName = profileNames[i].trim();
            String organId = organIds[i].trim();
            String organName = organNames[i].trim();
            Iterator it = profileListData.iterator();
            while (it.hasNext()) {
                AuthorityProfile vo = (AuthorityProfile) it.next();
                if (vo.getOrgId().toString().trim()
                        .equals(organIds[i].trim())
                        && (vo.getOrgName().trim()
                                .equals(organNames[i].trim()))
                        && (vo.getRoleName().trim()
                                .equals(profileNames[i].trim()))) {
                    profileId = null != vo.getRoleId() ? vo.getRoleId()
                            .toString().trim() : "";
                    break;
                }
            }

            // For a stored profile, its id must appear among roles (else column 2 is flagged). Its
            // organ id must be in organAndSubOrgan (else column 0 is flagged). Only when the id
            // passes is the organ name checked, and the name passes if it equals the company name
            // of any organ in that set.
            if (!"".equals(profileId)) {
                boolean profileAccess = false;
                Iterator it2 = roles.iterator();
                while (it2.hasNext()) {
                    Role rvo = (Role) it2.next();

                    if (rvo.getRoleId().toString().trim().equals(profileId)) {
                        profileAccess = true;
                        break;
                    }
                }
                if (!profileAccess) {
                    MissDataCell c = new MissDataCell();
                    c.setSheetName(ProfileUploadBiz.SHEET_NAME[0].trim());
                    c.setY(1 + i);
                    c.setX(2);
                    c
                            .setErrorMessage("No access right for changing this profile.");

                    errorCells.add(c);
                }

                boolean organIdAccess = false;
                boolean organNameAccess = false;
                it2 = organAndSubOrgan.iterator();
                while (it2.hasNext()) {
                    CompanyOrganVO organvo = (CompanyOrganVO) it2
                            .next();

                    if (null == organvo || null == organvo.getOrganId())
                        continue;

                    if (organvo.getOrganId().trim().equals(organId)) {
                        organIdAccess = true;
                        break;
                    }
                }
                if (!organIdAccess) {
                    MissDataCell c = new MissDataCell();
                    c.setSheetName(ProfileUploadBiz.SHEET_NAME[0].trim());
                    c.setY(1 + i);
                    c.setX(0);
                    c
                            .setErrorMessage("No access right for setting this organ to profile.");
                    errorCells.add(c);
                } else {
                    it2 = organAndSubOrgan.iterator();
                    while (it2.hasNext()) {
                        CompanyOrganVO organvo = (CompanyOrganVO) it2
                                .next();
                        if (organvo.getCompanyName().trim().equals(organName)) {
                            organNameAccess = true;
                            break;
                        }
                    }
                    if (!organNameAccess) {
                        MissDataCell c = new MissDataCell();
                        c.setSheetName(ProfileUploadBiz.SHEET_NAME[0].trim());
                        c.setY(1 + i);
                        c.setX(1);
                        c.setErrorMessage("organ name is wrong.");
                        errorCells.add(c);
                    }
                }
            } else {
                // For a new profile, every own organ row that lists the profile name must sit on
                // this row's organ id; each row on another organ flags column 0 once. The organ
                // name is then checked against the DB organ with that id, and an unknown id adds
                // no error here.
                Iterator it2 = profileOwnOrgan.iterator();
                while (it2.hasNext()) {
                    ProfileOrganVO vo = (ProfileOrganVO) it2.next();

                    String orgId = vo.getOrganTree().getOrganId();
                    ArrayList<RoleVO> rolevos = vo.getProfileInfo();
                    boolean exist = false;

                    if (rolevos.size() > 0) {
                        for (int j = 0; j < rolevos.size(); j++) {
                            RoleVO roleVo = rolevos.get(j);
                            if (roleVo.getRoleName().trim().equals(profileName)) {
                                exist = true;
                                break;
                            }
                        }
                    }

                    if ((exist) && (!orgId.equals(organId))) {
                        MissDataCell c = new MissDataCell();
                        c.setSheetName(ProfileUploadBiz.SHEET_NAME[0].trim());
                        c.setY(1 + i);
                        c.setX(0);
                        c
                                .setErrorMessage("it must set the same organ like the own organ.");

                        errorCells.add(c);
                    }
                }

                CompanyOrganVO covo = SysMgmtDSLocator.getOrganDS().findOrganById(
                        organId);
                if (covo != null) {
                    if (!(organName.equals(covo.getCompanyName().trim()))) {
                        MissDataCell c = new MissDataCell();
                        c.setSheetName(ProfileUploadBiz.SHEET_NAME[0].trim());
                        c.setY(1 + i);
                        c.setX(1);
                        c.setErrorMessage("organ name is wrong.");
                        errorCells.add(c);
                    }
                }
            }

        }
    }

    private void checkNotAllowDelete(HSSFSheet profileListsheet,
            ArrayList<MissDataCell> errorCells, ArrayList<String> notAllowDetelte) {
        // Flags column 2 of every profile list row whose trimmed name is in notAllowDetelte. A
        // profile listed on several rows is flagged on each row, while a name recorded more than
        // once still gives one error per row.
        ProfileUploadBiz biz = new ProfileUploadBiz();
        String[] profileNames = biz.getDataFromColumn(profileListsheet, 2, 1);
        for (int i = 0; i < profileNames.length; i++) {
            String temp = profileNames[i].trim();
            boolean exist = false;
            Iterator it = notAllowDetelte.iterator();
            while (it.hasNext()) {
                String target = (String) it.next();
                if (temp.equals(target)) {
                    exist = true;
                    break;
                }
            }

            if (exist) {
                MissDataCell c = new MissDataCell();
                c.setSheetName(ProfileUploadBiz.SHEET_NAME[0].trim());
                c.setY(1 + i);
                c.setX(2);
                c
                        .setErrorMessage("can't delete the relationship between profile and organization, because it has relationship to user under this organization.");

                errorCells.add(c);
            }

        }
    }
}

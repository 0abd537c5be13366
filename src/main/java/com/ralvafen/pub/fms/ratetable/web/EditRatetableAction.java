/*
 * Defines, edits, saves, saves-as, deletes, rolls back and clears a rate table, keeping the edit
 * form and a tree of rate data in the HTTP session between requests. process first acts on the
 * form's click type for whole-table actions. It then loads an existing table into the form when
 * editing, and passes column and result-variable edits to processFormClick. Saving builds a
 * Ratetable from the form in genRatetable and turns the session tree's RateData into RateDataVOs
 * in createVOFromRetaData. RatetableService then writes both inside one UserTransaction.
 * clearSession drops the form, cached lists and tree once an action finishes, so the next edit
 * starts anew.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.foundation.app.sys.sysmgmt.helper.AbstractPermissionHelper;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.ActionPermissionHelper;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.web.EditRateTableVO;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Constants;
import com.ralvafen.pub.fms.ratetable.RateData;
import com.ralvafen.pub.fms.ratetable.RateDataVO;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.RatetableException;
import com.ralvafen.pub.fms.ratetable.RealRatetable;
import com.ralvafen.pub.fms.ratetable.exception.RatetableRTException;
import com.ralvafen.pub.fms.ratetable.service.RatetableService;
import com.ralvafen.pub.fms.ratetable.tree.Tree;
import com.ralvafen.pub.fms.util.OrderingUtils;
import com.ralvafen.pub.framework.AppContext;
import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.i18n.lang.StringResource;
import com.ralvafen.pub.util.BeanUtils;
import com.ralvafen.pub.util.Trans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action whose state lives in the session between requests: the form under
 * EDIT_RATETABLE_FORM, a VO from another module under EDIT_RATETABLE, the cached lists dataTypes
 * and codeTables, and the rate data tree held through EditRateDataAction.
 */
public class EditRatetableAction extends GenericAction {

  /**
   * Session key for a VO passed in by another module while this action edits that table;
   * clearSession removes it.
   */
  public final static String EDIT_RATETABLE = "com.ralvafen.pub.fms.ratetable.web.EditRatetableAction.EditRateTableVO";

  /**
   * Session key of the EditRatetableForm; setFormToSession stores the form here, and
   * createFormBean uses the same literal.
   */
  public final static String EDIT_RATETABLE_FORM = "editRatetableForm";

  /**
   * Shared permission checker; process asks it whether the action mapped from any operation type
   * other than 1 may run.
   */
  public final static AbstractPermissionHelper aph = new ActionPermissionHelper();

  private static final Log log = Log.getLogger(EditRatetableAction.class);

  /**
   * Handles one request in order: adopt a table handed in by another module, check permission,
   * pick or rebuild the form, run the whole-table action for the click type, load the table when
   * editing, prepare column lookups, then apply per-column edits. Returns "cancel" when permission
   * fails or a finished action returns inside this module, otherwise "main". When the caller is
   * another module, finished actions set return_to_other_module and show main instead.
   */
  public ActionForward process(ActionMapping actionMapping,
      ActionForm actionForm, HttpServletRequest request,
      HttpServletResponse response) throws Exception {

    HttpSession session = request.getSession();
    EditRatetableForm formData = (EditRatetableForm) actionForm;
    // A VO in this request attribute means another module is opening that table; when present, it
    // replaces the submitted form below.
    EditRateTableVO ratetableVO = (EditRateTableVO) request
        .getAttribute("com.ralvafen.pub.ccp.ratetable.web.EditRateTableVO");

    //当点击按钮属于添加/删除结果变量定义或清空费率表时不重置结果变量定义的变更标志
    if(formData.getClickType()!=13
        && formData.getClickType()!=14
        && formData.getClickType()!=12){
    	formData.setResultClnDefChanged(false);
    }

    if (ratetableVO != null) {
      session.setAttribute(EDIT_RATETABLE, ratetableVO);
      // createFormBean loads the stored table, builds its tree and stores the new form in the
      // session with operation type 1, so the table is edited rather than defined.
      formData = EditRatetableAction.createFormBean(ratetableVO.getRatetableCode(), session);
      formData.setFromOtherModule(true);
      // The VO's back URL becomes the return page; because fromOtherModule is already true, the
      // return-page branch below does not rebuild the form a second time.
      formData.setReturnPage(ratetableVO.getBackUrl());
    }
    
    //检查前端传的操作类型formData.getOperationType()。
    //如果formData.getOperationType()！=1，检查是否有权限执行该操作。
    
    if (formData.getOperationType() != 1
        && !aph.isAccessActionById(ClickAndOperateType2ActionTypeCommutator
            .convertOperation(formData.getOperationType()))) {

      // Permission denied: the error key is left in the request and control goes to the cancel
      // forward without touching the session.
      request.setAttribute("RATETABLE_ERR_MESSAGE", "MSG_RATE_2");
      return actionMapping
          .findForward("cancel");
    }

    // A return page without the fromOtherModule flag means a fresh entry from a calling page. The
    // form is rebuilt from request parameters and set to operation type 2, which genRatetable
    // treats as a table with no code or version.
    if (formData.getReturnPage() != null
        && formData.getReturnPage().length() > 0 && !formData.isFromOtherModule()) {
      formData = setFormToSession(request, session);
      formData.setFromOtherModule(true);
      formData.setOperationType(2);
    }

    // Operation type 0 only calls TimeOutProcessor.setTimeOutFlag and shows the main page,
    // skipping all other processing.
    if (formData.getOperationType() == 0) {
    	TimeOutProcessor.setTimeOutFlag(request);
    	return actionMapping.findForward("main");
    }

    // newFormBean=true discards the editor's session state and builds a new form from the request
    // parameters.
    if ("true".equals(request.getParameter("newFormBean")))
            formData = setFormToSession(request, session);
	    
    // The form always keeps at least one result variable. A count of 0 or less resets all four
    // result arrays to one entry: type -1, blank name, nullable, no code table. This keeps array
    // lengths equal to the count that genRatetable and createVOFromRetaData index by.
    if (formData.getResultCount() < 1) {
      formData.setResultCount(1);
      formData.setResultDataTypeID(new int[] { -1 });
      formData.setResultName(new String[] { "" });
      formData.setResultNotNull(new boolean[] { false });
      formData.setResultColumnCodeTable(new String[] { "" });
    }
    
    // The current-column flags arrive as separate request parameters holding strings such as
    // "true". They are copied onto the form before processFormClick compares them with the stored
    // column.
    formData.setCurClnIsScope(request.getParameter("curClnIsScope"));
    formData.setCurClnIsCode(request.getParameter("curClnIsCode"));
    formData.setCurClnCodeTable(request.getParameter("curClnCodeTable"));
    formData.setCurClnSupportOthers(request.getParameter("curClnSupportOthers"));
    formData.setCurClnIsMaster(request.getParameter("curClnIsMaster"));
    
    //当用户点击“返回”按钮时，主要是从session中获得格式化信息清除掉，并实现页面跳转
    if (formData.getClickType() == 2) {

      clearSession(session);

      if (!formData.isFromOtherModule())
        return actionMapping
            .findForward("cancel");
      else {
        // When the editor was opened from another module, the main page is shown with this flag
        // set instead of the cancel forward.
        request.setAttribute("return_to_other_module", "true");
      }

    } else if (formData.getClickType() == 8) {

      // Save (click 8): the rate data to write comes from the session tree, together with its
      // backups of rate data removed since the last save.
      Tree tree = EditRateDataAction.getRatetableTree(session);
      Map<String, RateData> rateDatas = tree.getAllRateDatas();
      
      //为多维表时，检查是否包含了基表列（column[i].masterColumn==false）
      //如果没有，设置错误信息"MSG_RATE_1060"
      if (formData.isRelevanceTable() && !checkSlaveColumn(formData, request)) {
        request.setAttribute("RATETABLE_ERR_MESSAGE",
            "MSG_RATE_1060");
      } else if (formData.isRelevanceTable() && checkDulMapColumn(formData, request)) {
        // A relevance table may not map two columns, or both ends of a scope column, onto the same
        // database column.
        request.setAttribute("RATETABLE_ERR_MESSAGE",
        "MSG_RATE_1061");
      } else if (RatetableService.isRatetableNameUsed(formData
          .getRatetableName(), formData.getRatetableCode())) {

        // The name check is given the table's own code here, whereas save as below passes null.
        request.setAttribute("RATETABLE_ERR_MESSAGE",
            "MSG_FMS_273");
      } else if (!checkAmbiguousCode(request,formData.isRealTable() || formData.isRelevanceTable(),formData.getColumns(),formData.getResultName() )) {
      	//检查maping时变量名称没有重复时才保存
        boolean success = saveRatetable(formData, rateDatas, tree
            .getAllBackupRateData(), request);

        // On success the session state and the tree's backups of deleted rate data are cleared, so
        // the same deletions are not sent again.
        if (success) {

          clearSession(session);
          tree.clearBackupRateData();

          if (!formData.isFromOtherModule())
            return actionMapping
                .findForward("cancel");
          else {
            request.setAttribute("return_to_other_module", "true");
          }

        } else {
          // saveRatetable may already have set the message of a RatetableException; the generic
          // key is used only when none is set, for example when a not-null result value is empty.
          if (request.getAttribute("RATETABLE_ERR_MESSAGE") == null)
            request.setAttribute("RATETABLE_ERR_MESSAGE",
                "MSG_FMS_409");
        }
      }
    } else if (formData.getClickType() == 10) {

      // Save as (click 10): the new name, domain, module and category come as plain request
      // parameters, not form fields.
      String newRatetableName = request.getParameter("newRatetableName");
      String newDomainName = request.getParameter("newDomainName");
      String newModuleName = request.getParameter("newModuleName");
      String newCategoryName = request.getParameter("newCategoryName");

      Tree tree = EditRateDataAction.getRatetableTree(session);
      Map<String, RateData> rateDatas = tree.getAllRateDatas();

      // Passing null as the code makes any existing table with the new name count as a conflict.
      if (RatetableService.isRatetableNameUsed(newRatetableName, null)) {

        request.setAttribute("RATETABLE_ERR_MESSAGE",
            "MSG_FMS_273");
      } else {
        boolean success = saveAsRatetable(formData, rateDatas, newDomainName,
            newModuleName, newCategoryName, newRatetableName, request);

        if (success) {

          clearSession(session);
          formData.setCurrStep(0);
          if (!formData.isFromOtherModule())
            return actionMapping
                .findForward("cancel");
          else {
            request.setAttribute("return_to_other_module", "true");
          }
        } else {

          if (request.getAttribute("RATETABLE_ERR_MESSAGE") == null)
            request.setAttribute("RATETABLE_ERR_MESSAGE",
                "MSG_FMS_409");
        }
      }
    } else if (formData.getClickType() == 9) {

      // Delete (click 9): a false return from the service leaves the editor open with an error
      // key.
      if (RatetableService.deleteRatetable(formData.getRatetableCode())) {

        clearSession(session);
        if (!formData.isFromOtherModule())
          return actionMapping
              .findForward("cancel");
        else {
          request.setAttribute("return_to_other_module", "true");
        }
      } else {

        request.setAttribute("RATETABLE_ERR_MESSAGE",
            "MSG_FMS_273");
      }
    } else if (formData.getClickType() == 11) {

      // Rollback (click 11) reports its outcome through the error attribute; on success it marks
      // the form new, so the block below reloads the table.
      rollbackRatetable(formData, request);
    } else if (formData.getClickType() == 12) {

      clearRatetable(formData, session);
    }

    // Operation type 1 edits an existing table. It is reloaded from the service only while the
    // form is marked new, for example after a rollback. isNew is then set false, so later requests
    // keep working on the edited form.
    if (formData.getOperationType() == 1) {

      if (formData.isNew()) {

        formData.clearColumns();
        formData.clearCurrentColumn();
        Ratetable ratetable = initFormData(formData);
        formData.setQryDomainName(ratetable.getDomainName());
        formData.setQryModuleName(ratetable.getModuleName());
        formData.setQryCategoryName(ratetable.getCategoryName());

        // Only plain tables, neither real nor relevance, keep their rate data in the session tree.
        if (!ratetable.isRealTable() && !formData.isRelevanceTable())
          EditRateDataAction.setRatetableTree(session,
              loadColumnResults(ratetable));

        formData.setNew(false);
      }
    } else if (formData.getOperationType() == 2)
      formData.setRatetableCode(null);
    
    //判断是否为实名费率表（realTable、relevanceTable）
    if (formData.isRealTable() && !formData.isRelevanceTable()) {

      // For a real table, the database table's columns are listed for mapping; a named table that
      // yields no columns gives error key MSG_RATE_1020.
      Collection columns = getRealTableColumns(formData.getRealTableName());

      if (formData.getRealTableName() != null
          && formData.getRealTableName().length() > 0
          && (columns == null || columns.size() == 0)) {

        request.setAttribute("RATETABLE_ERR_MESSAGE",
            "MSG_RATE_1020");
      }

      String realTableNameChanged = request
          .getParameter("realTableNameChanged");

      // When the page reports the real table changed, every column is marked deleted and removed,
      // results drop to 0, and the tree is rebuilt from the emptied form. IDs are collected first
      // and removed afterwards, so the column list is not changed while it is iterated.
      if ("Y".equals(realTableNameChanged)) {

        List<Column> toClearColumns = formData.getColumns();
        List<String> ids = new ArrayList<String>();

        for (Column column : toClearColumns) {

          ids.add(column.getColumnID());
          deleteColumn(column, formData);
        }

        Iterator iterator = ids.iterator();

        while (iterator.hasNext()) {

          String id = (String) iterator.next();
          formData.removeColumnFromList(id, true);
        }

        // A result count of 0 is turned back into one blank result by the count check at the start
        // of the next request.
        formData.setResultCount(0);
        EditRateDataAction.rebuildRatetableTree(session, genRatetable(formData,
            false));
      }
      request.setAttribute("mapColumns", columns);
    } else if (formData.isRelevanceTable()){
        // Relevance tables always map against the columns of T_FMS_RT_IMDATA.
        request.setAttribute("mapColumns", getRealTableColumns("T_FMS_RT_IMDATA"));
    }
    
    //非实名费率表
    if (!formData.isRealTable()
        && session.getAttribute("codeTables") == null) {

      // Code tables and data types are loaded once per session and stay cached until clearSession
      // removes them.
      session.setAttribute("codeTables", getCodeTables(request));
    }
    if (session.getAttribute("dataTypes") == null) {

      session.setAttribute("dataTypes", getCompatibleSqlDataType());
    }
    
    // Column and result edits run last, so they see the form after any load or real-table reset
    // above.
    processFormClick(formData, session, request);
    
    return actionMapping.findForward("main");
  }

  /**
   * Starts over: clears every session attribute this editor uses, copies request parameters into a
   * new form with BeanUtils.copyObject, stores it under EDIT_RATETABLE_FORM and returns it.
   */
  private EditRatetableForm setFormToSession(HttpServletRequest request,
      HttpSession session) {

    EditRatetableForm formData;
    clearSession(session);
    formData = new EditRatetableForm();
    BeanUtils.copyObject(formData, request);
    session.setAttribute(EDIT_RATETABLE_FORM, formData);

    return formData;
  }

  /**
   * Applies one column or result-variable edit chosen by click type. Clicks not listed here,
   * including the whole-table clicks handled in process, change only the selected column ID, which
   * is reset to "0" unless a check in case 3 or 5 returns early.
   */
  private void processFormClick(EditRatetableForm formData,
      HttpSession session, HttpServletRequest request) throws Exception {
    // 处理变量的新增、删除、更新、显示、清除及结果变量的添加、删除。

    Column column;
    switch (formData.getClickType()) {

    // Add: the name must be unique and, for a relevance table, master ordering must hold; the new
    // column gets a fresh ID from the service and is marked for insert.
    case 3: // add column
      if (!checkColumnName(formData, request))
        return;
      if (formData.isRelevanceTable() && !checkMasterColumn(formData, request))
        return;

      column = new Column();
      column.setUpdateType(Constants.UPDT_TYPE_INSERT);
      column.setColumnID(RatetableService.nextColumnID());
      formData.setCurrentColumnWithFormData(column);
      // A code column is filled with one value per row of its code table; if that query fails, the
      // column is not added and the message stays in the request.
      if (column.isCode()) {
        Collection<Map<String, String>> codeTables = (Collection<Map<String, String>>) session
            .getAttribute("codeTables");
        if (!addColumnValuesWithCode(formData, column, codeTables, request)) {
          return;
        }
      }
      formData.addClnToList(column);
      formData.clearCurrentColumn();

      // Existing rate data in the tree is revalidated against the new structure rather than
      // rebuilt.
      Ratetable ratetable = genRatetable(formData, false);
      EditRateDataAction.reValidateRatetableTree(session, ratetable);
      // structureModified makes saveRatetable clear the stored relation data of a relevance table.
      formData.setStructureModified(true);
      break;

    case 4: // delete selected column
      column = formData.getClnFromList(formData.getSelectClnId());

      // A column never saved still has UPDT_TYPE_INSERT, so false is passed to
      // removeColumnFromList; a saved column passes true.
      boolean isExisting = column.getUpdateType() != Constants.UPDT_TYPE_INSERT;

      // The column and all its values are marked for delete before the column leaves the list.
      column.setUpdateType(Constants.UPDT_TYPE_DELETE);
      List<ColumnValue> values = column.getColumnValues();

      for (int i = 0; i < values.size(); i++) {
        values.get(i).setUpdateType(Constants.UPDT_TYPE_DELETE);
      }

      formData.removeColumnFromList(formData.getSelectClnId(), isExisting);
      formData.clearCurrentColumn();

      // Criteria keys hold one value ID per column position, so removing a column shifts every key
      // and the tree is rebuilt from the new structure.
      EditRateDataAction.rebuildRatetableTree(session, genRatetable(formData,
          false));
      formData.setStructureModified(true);
      break;

    case 5: // update current column
      if (!checkColumnName(formData, request))
        return;
      
      if (formData.isRelevanceTable() && !checkMasterColumn(formData, request))
        return;

      column = formData.getClnFromList(formData.getCurClnId());
      column.setUpdateType(Constants.UPDT_TYPE_UPDATE);

      // While the table is unused, a change to the code flag, scope flag, range type, data type,
      // filter clause or others token clears the column's values and rebuilds the tree. The filter
      // clause counts as changed only when both old and new are non-null and differ.
      if (!formData.isUsed()) {
        if (column.isCode() != "true"
            .equalsIgnoreCase(formData.getCurClnIsCode())) {
          column.clearColumnValues();
          EditRateDataAction.rebuildRatetableTree(session, genRatetable(
              formData, false));
        } else {
          if (column.isScope() != "true"
              .equalsIgnoreCase(formData.getCurClnIsScope())
              || column.getScopeType().getValue() != formData
                  .getCurClnRangeType()
              || column.getDataTypeID() != formData.getCurClnDataType()
              || (formData.getCurClnFilterClause() != null
                  && column.getFilterClause() != null && !formData
                  .getCurClnFilterClause().equals(column.getFilterClause()))
              || (column.getOthersToken() == null && formData
                  .getCurClnOthersToken() != null)
              || (column.getOthersToken() != null && !column.getOthersToken()
                  .equals(formData.getCurClnOthersToken()))) {
            column.clearColumnValues();
            EditRateDataAction.rebuildRatetableTree(session, genRatetable(
                formData, false));
          }
        }
      }

      // A table in use may only change its column description; the other current-column fields
      // from the form are not applied.
      if (formData.isUsed())
        column.setDesc(formData.getCurClnDesc());
      else {
        formData.setCurrentColumnWithFormData(column);
        if (column.isCode()) {
          Collection codeTables = (Collection) session.getAttribute("codeTables");
          //为了不使Code变量添加更多ColumnValues而导致不必要的问题，
          //修改时将查出来的ColumnValues全部删除，由DB中重新生成。
          column.clearColumnValues();
          EditRateDataAction.rebuildRatetableTree(session, genRatetable(
              formData, false));
          if (!addColumnValuesWithCode(formData, column, codeTables, request)) {
            return;
          }
        }
      }
      formData.clearCurrentColumn();
      formData.setStructureModified(true);
      break;

    case 6: // show selected column
      // Show: copies the selected column into the current-column form fields for editing.
      column = formData.getClnFromList(formData.getSelectClnId());
      formData.setFormDataWithCurrentColumn(column);
      break;

    case 7: // clear current column
      formData.clearCurrentColumn();
      break;
      
    case 13: // add result column
      // Add result: each result array grows by one, copying the old entries and appending a blank
      // one (type -1, empty name, nullable, no code table). For example, a count of 2 becomes 3,
      // and slot 2 of every array gets the blank values.
      formData.setResultCount(formData.getResultCount() + 1);
      int[] dataTypeIds = new int[formData.getResultCount()];
      int i;
      for (i = 0; i < formData.getResultCount() - 1; i++) {
        dataTypeIds[i] = formData.getResultDataTypeID()[i];
      }
      dataTypeIds[i] = -1;
      formData.setResultDataTypeID(dataTypeIds);

      String[] resultNames = new String[formData.getResultCount()];
      System.arraycopy(formData.getResultName(), 0, resultNames, 0, formData
          .getResultCount() - 1);
      resultNames[formData.getResultCount() - 1] = "";
      formData.setResultName(resultNames);

      boolean[] resultNotNulls = new boolean[formData.getResultCount()];
      for (i = 0; i < formData.getResultCount() - 1; i++) {
        resultNotNulls[i] = formData.getResultNotNull()[i];
      }
      resultNotNulls[i] = false;
      formData.setResultNotNull(resultNotNulls);

      String[] resultCodeTables = new String[formData.getResultCount()];
      for (i = 0; i < formData.getResultCount() - 1; i++) {
        resultCodeTables[i] = formData.getResultColumnCodeTable()[i];
      }
      resultCodeTables[i] = "";
      formData.setResultColumnCodeTable(resultCodeTables);

      // The result definitions changed, so reset the status of all tree nodes.
      EditRateDataAction.getRatetableTree(session).setAllNodeStatus(1);
      formData.setStructureModified(true);
      break;
    case 14: // delete last result column
      // Delete result drops the last entry: the count goes down first, and then the type, name and
      // not-null arrays are copied up to the new count.
      formData.setResultCount(formData.getResultCount() - 1);
      int[] dataTypeIds1 = new int[formData.getResultCount()];
      for (int j = 0; j < formData.getResultCount(); j++) {
        dataTypeIds1[j] = formData.getResultDataTypeID()[j];
      }
      formData.setResultDataTypeID(dataTypeIds1);

      String[] resultNames1 = new String[formData.getResultCount()];
      System.arraycopy(formData.getResultName(), 0, resultNames1, 0, formData
          .getResultCount());
      formData.setResultName(resultNames1);

      boolean[] resultNotNulls1 = new boolean[formData.getResultCount()];
      for (int k = 0; k < formData.getResultCount(); k++) {
        resultNotNulls1[k] = formData.getResultNotNull()[k];
      }
      formData.setResultNotNull(resultNotNulls1);

      // The result definitions changed, so reset the status of all tree nodes.
      EditRateDataAction.getRatetableTree(session).setAllNodeStatus(1);
      formData.setStructureModified(true);
      break;
    }
    formData.setSelectClnId("0");
  }

  /**
   * Column descriptions of a database table, as maps, for the mapping list on the page.
   */
  private Collection<Map<String, String>> getRealTableColumns(String tableName)
      throws Exception {
    
    return RatetableService.queryColumnOfDBTable(tableName);
  }

  private Collection<Map<String, String>> getCodeTables(
      HttpServletRequest request) throws Exception {
    return RatetableService.listCodeTables();
  }

  /**
   * Finds the code table whose table_name equals the column's code table, queries its codes, and
   * adds one insert-marked ColumnValue per code, with code[0] as the equated value and code[1] as
   * the description. Returns true without change when there are no code tables or no match.
   * Returns false, with the exception message in the request, when the query fails.
   */
  private boolean addColumnValuesWithCode(EditRatetableForm formData,
      Column rc, Collection<Map<String, String>> codeTables,
      HttpServletRequest request) throws Exception {
    if (codeTables == null)
      return true;
    Map<String, String> codeTable = null;
    Iterator<Map<String, String>> it = codeTables.iterator();
    while (it.hasNext()) {
      codeTable = it.next();
      if (rc.getCodeTable().equals(codeTable.get("table_name"))) {
        break;
      }
      // Each non-matching entry is reset, so running off the end of the loop leaves codeTable
      // null.
      codeTable = null;
    }
    if (codeTable == null) {
      return true;
    }
    DataType dt = DataType.getDataType(rc.getDataTypeID());
    try {
      // The filter clause is taken from the form's current column, so it reflects the value being
      // submitted.
      Collection<String[]> codes = RatetableService.queryAllCodes(dt, codeTable
          .get("table_name"), codeTable.get("code_column"), codeTable
          .get("desc_column"), formData.getCurClnFilterClause(), codeTable
          .get("order_column"));
      Iterator<String[]> it1 = codes.iterator();
      while (it1.hasNext()) {
        String[] code = it1.next();
        ColumnValue cv = new ColumnValue();
        cv.setColumnValueID(RatetableService.nextColumnValueID());
        cv.setEquatedValue(code[0]);
        cv.setValueDesc(code[1]);
        cv.setUpdateType(Constants.UPDT_TYPE_INSERT);
        rc.addColumnValue(cv);
      }
      
    } catch (RatetableException ex) {

      request.setAttribute("RATETABLE_ERR_MESSAGE", ex
          .getMessage());
      return false;
    }
    return true;
  }
  
  /**
   * Builds the dataTypes list for the page: one map per compatible SQL type holding its id and
   * name, sorted by name.
   */
  private Collection<Map<String, Object>> getCompatibleSqlDataType() {

    Collection<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
    List<DataType> types = DataType.listAllCompatibleSqlDataTypes();

    for (int i = 0; i < types.size(); i++) {

      DataType dataType = types.get(i);
      Map<String, Object> map = new HashMap<String, Object>(2);
      map.put("id", new Integer(dataType.getDataTypeID()));
      map.put("name", dataType.getName());

      result.add(map);
    }

    OrderingUtils.orderListOfMaps((List) result, "name");
    return result;
  }

  /**
   * Loads the stored table by code, works on a clone of it, and copies its definition, result
   * variables, columns and result values into the form.
   */
  private static Ratetable initFormData(EditRatetableForm formData)
      throws Exception {

    Ratetable ratetable = (Ratetable) RatetableService.queryRatetable(
        formData.getRatetableCode()).clone();
    formData.setCurrStep(ratetable.getCurrStep());
    formData.setRatetableID(ratetable.getRatetableID());
    formData.setRelevanceTable(ratetable.getRatetableType()==Constants.RATETABLE_TYPE_RELEVANCE);
    // A relevance table is also flagged as real in the form, so isRealTable is true for both
    // kinds.
    formData.setIsRealTable(ratetable.isRealTable() || formData.isRelevanceTable());
    formData.setDomainName(ratetable.getDomainName());
    formData.setModuleName(ratetable.getModuleName());
    formData.setCategoryName(ratetable.getCategoryName());
    formData.setFirstVersion(ratetable.isFirstVersion());
    formData.setRatetableName(ratetable.getName());
    if (formData.isRealTable() || formData.isRelevanceTable())
      formData.setRealTableName(ratetable.getRealTableName());
    formData.setRatetableDesc(ratetable.getDesc());
    formData.setRatetableType(ratetable.getRatetableType());

    int resultCount = ratetable.getResultCount();
    formData.setResultCount(resultCount);

    String[] resultName = new String[resultCount];
    int[] resultDataTypeID = new int[resultCount];
    boolean[] resultNotNull = new boolean[resultCount];
    String[] resultCodeTables = new String[resultCount];

    // Ratetable result accessors are 1-based and the form arrays 0-based, so resultIdx 1 fills
    // slot 0.
    for (int resultIdx = 1; resultIdx <= resultCount; resultIdx++) {

      resultName[resultIdx - 1] = ratetable.getResultName(resultIdx);
      resultDataTypeID[resultIdx - 1] = ratetable.getResultDataType(resultIdx);
      resultNotNull[resultIdx - 1] = ratetable.getResultNotNull(resultIdx);
      resultCodeTables[resultIdx - 1] = ratetable.getResultCodeTable(resultIdx);
    }

    formData.setResultName(resultName);
    formData.setResultDataTypeID(resultDataTypeID);
    formData.setResultNotNull(resultNotNull);
    formData.setResultColumnCodeTable(resultCodeTables);

    long maxColumnID = 0;
    for (int i = 0; i < ratetable.getColumns().size(); i++) {
      Column column = ratetable.getColumns().get(i);
      formData.addClnToList(initRatetableColumnData(column, formData));
      // The numeric part of a column ID starts after its first six characters; the largest such
      // number seeds the form's next column ID. For example, suffixes 3, 42 and 7 give 42.
      long cid = Long.parseLong(column.getColumnID().substring(6));
      if (cid > maxColumnID)
        maxColumnID = cid;
      column.clearRemovedColumnValues();
    }
    formData.setNextColumnId(maxColumnID);

    formData.setResultValues(ratetable.getResultValues());

    return ratetable;
  }

  /**
   * For a non-real table, sorts the column's values and sets the form's next value ID from the
   * largest numeric suffix, after six characters, among this column's value IDs. Real tables get
   * the column back unchanged.
   */
  private static Column initRatetableColumnData(Column column,
      EditRatetableForm ratetableData) {

    if (!ratetableData.isRealTable()) {

      column.orderColumnValue();

      long maxColumnValueID = 0;
      for (int i = 0; i < column.getColumnValues().size(); i++) {

        ColumnValue columnValue = column.getColumnValues().get(i);
        long cid = Long.parseLong(columnValue.getColumnValueID().substring(6));
        if (cid > maxColumnValueID)
          maxColumnValueID = cid;
      }

      ratetableData.setNextColumnValueId(maxColumnValueID);
    }

    return column;
  }

  /**
   * Reads the table's logical rate data and builds the session tree. Any records that Tree.build
   * rejects abort loading with a RatetableRTException listing their criteria.
   */
  private static Tree loadColumnResults(Ratetable ratetable) throws Exception {

    List<RateData> rateDatas = RatetableService.queryLogicRateData(ratetable);

    Tree tree = new Tree();
    List<RateData> invalidDatas = tree.build(ratetable, rateDatas);

    if (invalidDatas.size() > 0) {

      throw new RatetableRTException("Rate table " + ratetable.getName()
          + " has " + invalidDatas.size() + " invalid record(s): "
          + getInvalidRatedatas(invalidDatas));
    }

    return tree;
  }

  /**
   * Joins the criteria with ';' and drops the trailing separator. It is called only with a
   * non-empty list, so there is always one separator to drop.
   */
  private static String getInvalidRatedatas(List<RateData> invalidDatas) {

    StringBuffer strBuffer = new StringBuffer();
    Iterator<RateData> iter = invalidDatas.iterator();

    while (iter.hasNext()) {

      RateData rateData = iter.next();
      strBuffer.append(rateData.getCriteria()).append(";");
    }

    return strBuffer.substring(0, strBuffer.length() - 1);
  }

  /**
   * Saves the form as a new table: no code or version, with the given domain, module, category and
   * name, at step 0. Rate data is converted before the transaction starts, and a not-null
   * violation returns false without starting it. Inside the transaction every column and value
   * gets a new ID and an insert marker, the definition is stored, and all rate data is inserted
   * against the returned table.
   */
  private boolean saveAsRatetable(EditRatetableForm formData, Map<String, RateData> rateDatas,
      String domainName, String moduleName, String categoryName,
      String newRatetableName, HttpServletRequest request) throws Exception {

    UserTransaction tx = Trans.getUserTransaction();

    Ratetable ratetable = genRatetable(formData, false);
    ratetable.setRatetableCode(null);
    ratetable.setVersion(null);
    ratetable.setDomainName(domainName);
    ratetable.setModuleName(moduleName);
    ratetable.setCategoryName(categoryName);
    ratetable.enCodeCategory();
    ratetable.setName(newRatetableName);
    ratetable.setCurrStep(0);

    List<RateDataVO> rateDataVos = new ArrayList<RateDataVO>();


    boolean success = createVOFromRetaData(formData, rateDatas, ratetable,
        rateDataVos);

    if (!success)
      return false;


    tx.begin();

    try {

      for (Column column : ratetable.getColumns()) {

        column.setColumnID(RatetableService.nextColumnID());
        column.setUpdateType(Constants.UPDT_TYPE_INSERT);

        for (ColumnValue cv : column.getColumnValues()) {

          cv.setColumnValueID(RatetableService.nextColumnValueID());
          cv.setUpdateType(Constants.UPDT_TYPE_INSERT);
        }
      }

      ratetable = RatetableService.defineRatetable4SaveAs(ratetable);

      // Every row becomes an insert whatever its state in the tree, since the new table has no
      // stored rows.
      for (RateDataVO vo : rateDataVos) {
        vo.setUpdateType(Constants.UPDT_TYPE_INSERT);
      }

      if (rateDataVos != null && rateDataVos.size() > 0)
        RatetableService.initRatetableData(ratetable, rateDataVos, null);

      tx.commit();
      return true;
    } catch (RatetableException ex) {

      log.debug("Error while save as ratetable", ex);
      request.setAttribute("RATETABLE_ERR_MESSAGE", ex
          .getMessage());
      tx.rollback();
      return false;
    } catch (Exception ex) {

      tx.rollback();
      throw ex;
    }
  }
  
  /**
   * For real or relevance tables, returns true and sets an error key on a naming conflict.
   * MSG_FMS_461 means a scope column whose begin and end columns are equal ignoring case.
   * MSG_FMS_459 means a result name equal to a mapped column name; that lookup is case-sensitive.
   * For example, scope columns AMT_FROM/AMT_TO with a result named AMT_TO return true. Non-real
   * tables never conflict.
   */
  public static boolean checkAmbiguousCode(HttpServletRequest request, boolean isRealTable, List<Column> columns, String[] resultNames){
  	if(!isRealTable)
  		return false;
  	Map<String,String> mapColumn = new HashMap<String,String>();
  	for(Column column:columns){
  		if(column.isScope()){
  			if(column.getBeginColumn().equalsIgnoreCase(column.getEndColumn())){
  				request.setAttribute("RATETABLE_ERR_MESSAGE", "MSG_FMS_461");
  				return true;
  			}
  			mapColumn.put(column.getBeginColumn(), "begin");
  			mapColumn.put(column.getEndColumn(), "end");
  		}
  		else
  			mapColumn.put(column.getRealColumnName(), "real");
  	}
  	for(String resultName: resultNames){
  		if(mapColumn.get(resultName)!=null){
  			request.setAttribute("RATETABLE_ERR_MESSAGE", "MSG_FMS_459");
  			return true;
  		}
  	}
  	return false;
  }

  /**
   * Saves the edited form in one transaction: updates the stored table for operation type 1,
   * otherwise defines a new one, then writes changed and deleted rate data. genRatetable runs with
   * all=true, so deleted columns are sent too. Returns false with a message on a
   * RatetableException or a not-null violation; other exceptions roll back and are rethrown.
   */
  public static boolean saveRatetable(EditRatetableForm formData,
      Map<String, RateData> rateDatas, List<RateData> deleted,
      HttpServletRequest request) throws Exception {

    UserTransaction tx = Trans.getUserTransaction();

    Ratetable ratetable = genRatetable(formData, true);

    List<RateDataVO> rateDataVos = new ArrayList<RateDataVO>();

    // Relevance tables carry no rate data here, so conversion is skipped and rateDataVos stays
    // empty.
    if (ratetable.getRatetableType() != Constants.RATETABLE_TYPE_RELEVANCE) {
      boolean success = createVOFromRetaData(formData, rateDatas, ratetable,
          rateDataVos);

      if (!success)
        return false;
    }

    tx.begin();

    try {

      if (formData.getOperationType() == 1) {

        ratetable = RatetableService.updateRatetable(ratetable);
      } else {

        ratetable = RatetableService.defineRatetable(ratetable);
      }

      // Data is written when there are new VOs or any deletions; with deletions only, an empty VO
      // list is passed along with them.
      if (rateDataVos != null
          && (rateDataVos.size() > 0 || 
              (deleted != null && deleted.size()>0)))

        RatetableService.initRatetableData(ratetable, rateDataVos, deleted);

      // A relevance table whose structure changed in this edit has its stored relation data
      // cleared in the same transaction.
      if (ratetable.getRatetableType() == Constants.RATETABLE_TYPE_RELEVANCE && formData.isStructureModified())
        RatetableService.clearRelTableData(ratetable.getRatetableID());

      tx.commit();

      return true;

    } catch (RatetableException ex) {

      log.debug("Error while save ratetable", ex);
      request.setAttribute("RATETABLE_ERR_MESSAGE", ex
          .getMessage());
      tx.rollback();
      return false;
    } catch (Exception ex) {

      tx.rollback();
      throw ex;
    }
  }

  /**
   * Collects each result's data type and not-null flag from the form, then converts the tree's
   * rate data. Real and relevance tables are skipped and report success with nothing added.
   */
  private static boolean createVOFromRetaData(EditRatetableForm formData,
      Map<String, RateData> rateDatas, Ratetable ratetable,
      List<RateDataVO> rateDataVos) {

    boolean success = true;

    if (!ratetable.isRealTable() && !formData.isRelevanceTable()) {

      List<Column> columns = formData.getColumns();
      int resultCount = formData.getResultCount();
      DataType[] dts = new DataType[resultCount];
      boolean[] notNull = new boolean[resultCount];

      for (int idx = 0; idx < resultCount; idx++) {

        dts[idx] = DataType.getDataType(formData.getResultDataTypeID()[idx]);
        notNull[idx] = formData.getResultNotNull()[idx];
      }

      success = createVOFromRetaData(rateDatas, columns, resultCount, dts,
          notNull, rateDataVos);
    }

    return success;
  }

  /**
   * Turns each RateData into a RateDataVO. The criteria is a '-'-separated list of value IDs, one
   * per column in column order. '*' marks the column unrelated and '~' marks it others. Any other
   * ID looks up the column value, giving a min/max pair for a scope column or an equated value
   * otherwise. For example, "*-~-V3" over columns A, B, C makes A unrelated, B others and C the
   * value with ID V3.
   */
  private static boolean createVOFromRetaData(Map<String, RateData> rateDatas,
      List<Column> columns, int resultColCount, DataType[] dts,
      boolean[] notNull, List<RateDataVO> rateDataVos) {

    Iterator<RateData> iter = rateDatas.values().iterator();

    while (iter.hasNext()) {

      RateData ratedata = iter.next();
      RateDataVO vo = new RateDataVO();
      vo.setUpdateType(ratedata.getUpdateType());

      String[] valueIds = ratedata.getCriteria().split("-");
      for (int i = 0; i < columns.size(); i++) {

        String valueId = valueIds[i];
        Column column = columns.get(i);

        if ("*".equals(valueId)) {

          vo.setUnrelated(column.getName());
        } else if ("~".equals(valueId)) {

          vo.setOthers(column.getName());
        } else {

          ColumnValue columnValue = column.getColumnValue(valueIds[i]);

          if (column.isScope()) {

            vo.addScopeColumnValues(column.getName(),
                columnValue.getMinValue(), columnValue.getMaxValue());
          } else {

            vo.addEqualColumnValues(column.getName(), columnValue
                .getEquatedValue());
          }
        }
      }

      // Results are taken in order and turned into strings by each result's data type; a missing
      // result or a conversion error gives null. A null or empty value for a not-null result
      // returns false at once, leaving earlier VOs in the list.
      Iterator it = ratedata.getAllResult().iterator();

      for (int idx = 0; idx < resultColCount; idx++) {

        String resultValue = null;

        try {

          resultValue = it.hasNext() ? dts[idx].object2String(it.next()) : null;
        } catch (Exception ex) {

          log.debug("Data convert error", ex);
          resultValue = null;
        }

        // an empty result is stored as null (Oracle keeps no empty string)
        if ((resultValue == null || resultValue.length() == 0) && notNull[idx])
          return false;

        vo.appendResultValue(resultValue);
      }

      rateDataVos.add(vo);
    }

    return true;
  }

  /**
   * Builds a Ratetable, a RealRatetable for real or relevance forms, from the form. Only operation
   * type 1 sets the code and looks up the last version. Status is set to 0 and the current user is
   * recorded as updater. all=true also appends the deleted columns, which saveRatetable needs; the
   * tree helpers pass false.
   */
  static Ratetable genRatetable(EditRatetableForm formData, boolean all)
      throws Exception {

    Ratetable ratetable = null;

    if (formData.isRealTable())
      ratetable = new RealRatetable();
    else
      ratetable = new Ratetable();

    if (formData.getOperationType() == 1) {

      ratetable.setRatetableCode(formData.getRatetableCode());
      ratetable.setVersion(RatetableService.lastVersionCode(formData
          .getRatetableCode()));
    }

    ratetable.setCurrStep(formData.getCurrStep());
    ratetable.setRatetableID(formData.getRatetableID());
    ratetable.setDomainName(formData.getDomainName());
    ratetable.setModuleName(formData.getModuleName());
    ratetable.setCategoryName(formData.getCategoryName());
    ratetable.enCodeCategory();
    ratetable.setRealTable(formData.isRealTable());
    ratetable.setName(formData.getRatetableName());
    ratetable.setRealTableName(formData.getRealTableName());
    ratetable.setRatetableType(formData.getRatetableType());
    ratetable.setResultCount(formData.getResultCount());
    // This call decides the stored type, relevance or common, from the form's relevance flag,
    // replacing the value set two lines above.
    ratetable.setRatetableType(formData.isRelevanceTable() ? Constants.RATETABLE_TYPE_RELEVANCE : Constants.RATETABLE_TYPE_COMMON);

    // Results are appended in order, so table index 1 matches slot 0 of the form arrays.
    for (int resultIdx = 1; resultIdx <= formData.getResultCount(); resultIdx++) {

      ratetable.appendResultInfo(formData.getResultName()[resultIdx - 1],
          formData.getResultDataTypeID()[resultIdx - 1],
          formData.getResultNotNull()[resultIdx - 1],
          formData.getResultColumnCodeTable()[resultIdx - 1]);
    }

    ratetable.setDesc(formData.getRatetableDesc());
    ratetable.setStatus(0);
    ratetable.setUpdateOperator(AppContext.getCurrentUser().getUserId());

    genColumn(ratetable, formData, all);

    ratetable.setResultValues(formData.getResultValues());

    return ratetable;
  }

  /**
   * Adds the form's columns with their order set to their list position; with all=true the deleted
   * columns follow, numbered again from 0 within their own list.
   */
  private static void genColumn(Ratetable ratetable, EditRatetableForm formData,
      boolean all) {

    for (int i = 0; i < formData.getColumns().size(); i++) {

      Column column = formData.getColumns().get(i);
      column.setOrder(i);
      ratetable.addColumn(column);
    }
    if (all) {
      for (int i = 0; i < formData.getDeleteColumns().size(); i++) {

        Column column = formData.getDeleteColumns().get(i);
        column.setOrder(i);
        ratetable.addColumn(column);
      }
    }
  }

  /**
   * Rejects a current-column name already used by a different column. A match on the current
   * column ID lets an update keep its own name. The message text is resolved through
   * StringResource instead of being stored as a key.
   */
  private boolean checkColumnName(EditRatetableForm formData,
      HttpServletRequest request) {

    List<Column> columns = formData.getColumns();

    for (int i = 0; i < columns.size(); i++) {

      Column column = columns.get(i);
      
      if (formData.getCurClnName().equals(column.getName())
          && !formData.getCurClnId().equals(column.getColumnID())) {

        request.setAttribute("RATETABLE_ERR_MESSAGE", StringResource
                .getStringData("MSG_RATE_200911101454", request));
        
        return false;
      }
    }

    return true;
  }
  
  /**
   * Enforces master-column ordering for relevance tables, so that masters form a leading run. The
   * current position is the column's order, or the list size for a new column. Position 0 must be
   * a master, and a master beyond position 4 is refused. A master may not follow a non-master, and
   * a non-master may not come before a master. For example, with M, M, S, adding a master at
   * position 3 fails because S at 2 is not a master.
   */
  private boolean checkMasterColumn(EditRatetableForm formData,HttpServletRequest request) {
	  List<Column> columns = formData.getColumns();
	  boolean curMaster = "true".equalsIgnoreCase(formData.getCurClnIsMaster());
	  Column curColumn = formData.getClnFromList(formData.getCurClnId());
	  int curOrder;
	  if(curColumn == null)
		  curOrder = columns.size();
	  else
		  curOrder = curColumn.getOrderStartWithZero();
	  if(curOrder==0&&!curMaster){
		  request.setAttribute("RATETABLE_ERR_MESSAGE", "MSG_RATE_1867");
		  return false;
	  }
	  if(curOrder>4&&curMaster){
		  request.setAttribute("RATETABLE_ERR_MESSAGE", "MSG_RATE_1868");
		  return false;
	  }
	  for(Column column: columns){
		  boolean isMaster = column.isMasterColumn();
		  int order = column.getOrderStartWithZero();
		  if(order<curOrder&&!isMaster&&curMaster){
			  request.setAttribute("RATETABLE_ERR_MESSAGE", "MSG_RATE_1869");
			  return false;
		  }
		  if(order>curOrder&&isMaster&&!curMaster){
			  request.setAttribute("RATETABLE_ERR_MESSAGE", "MSG_RATE_1870");
			  return false;
		  }
	  }
	  return true;
  }
  
  /**
   * True when at least one column is not a master; an empty column list gives false.
   */
  private boolean checkSlaveColumn(EditRatetableForm formData,
      HttpServletRequest request) {
    boolean hasSlave = false;
    List<Column> columns = formData.getColumns();
    for(Column col:columns) {
      hasSlave=hasSlave||(!col.isMasterColumn());
    }
    return hasSlave;
  }

  /**
   * True when any database column is mapped twice, counting both ends of scope columns; names are
   * compared case-sensitively through the HashSet, so a scope column with begin X and end X counts
   * as a duplicate.
   */
  private boolean checkDulMapColumn(EditRatetableForm formData,
    HttpServletRequest request) {
    boolean duplicated = false;
    Set<String> colSet = new HashSet<String>();
    List<Column> columns = formData.getColumns();
    for (Column col:columns) {
      if (!col.isScope()) {
        duplicated |= !colSet.add(col.getRealColumnName());
      } else {
        duplicated |= !colSet.add(col.getBeginColumn());
        duplicated |= !colSet.add(col.getEndColumn());
      }
    }
    return duplicated;
  }

  /**
   * Removes every session attribute this editor uses, then clears the rate data tree through
   * EditRateDataAction.
   */
  public static void clearSession(HttpSession session) {

    session.removeAttribute(EDIT_RATETABLE);
    session.removeAttribute(EDIT_RATETABLE_FORM);
    session.removeAttribute("dataTypes");
    session.removeAttribute("codeTables");
    EditRateDataAction.clearRatetableTree(session);
  }

  /**
   * Reverts the table to its previous version after three checks, each reporting its own error
   * key. The first version cannot be rolled back, a table in use must be compatible with the old
   * version, and the old name must not be taken by another table. On success MSG_FMS_276 is set
   * and the form is marked new, so process reloads it.
   */
  private void rollbackRatetable(EditRatetableForm formData,
      HttpServletRequest request) throws Exception {

    Ratetable ratetable = RatetableService.queryRatetable(formData
        .getRatetableCode());

    if (ratetable.isFirstVersion()) {

      request.setAttribute("RATETABLE_ERR_MESSAGE",
          "MSG_FMS_274");
      return;
    }

    if (formData.isUsed()
        && !RatetableService.isCompatible(ratetable, ratetable.getOldVersion())) {

      request.setAttribute("RATETABLE_ERR_MESSAGE",
          "MSG_FMS_275");
      return;
    }

    String preRatetableName = RatetableService.getRatetableName(
        ratetable.getRatetableCode(), ratetable.getOldVersion());

    if (RatetableService.isRatetableNameUsed(preRatetableName, ratetable
        .getRatetableCode())) {

      request.setAttribute("RATETABLE_ERR_MESSAGE",
          "MSG_FMS_277");
      return;
    }

    UserTransaction tx = Trans.getUserTransaction();
    tx.begin();

    try {

      RatetableService.rollbackRatetable(ratetable.getRatetableID(), ratetable
          .getRatetableCode(), ratetable.getCurrStep());
      tx.commit();

      request.setAttribute("RATETABLE_ERR_MESSAGE",
          "MSG_FMS_276");
      formData.setNew(true);
    } catch (Exception ex) {

      tx.rollback();
      throw ex;
    }
  }

  /**
   * Empties every column's values, backs up all rate data in the session tree with
   * backupAllRateData(3), then clears the tree from the session.
   */
  private void clearRatetable(EditRatetableForm formData, HttpSession session)
      throws Exception {

    List<Column> columns = formData.getColumns();

    if (columns != null && columns.size() > 0) {

      for (int i = 0; i < columns.size(); i++) {

        Column column = columns.get(i);
        column.clearColumnValues();
      }
    }

    Tree tree = EditRateDataAction.getRatetableTree(session);
    tree.backupAllRateData(3);

    EditRateDataAction.clearRatetableTree(session);
  }
  
  /**
   * Builds a form for an existing table: loads it through initFormData, stores the rate data tree
   * for plain tables, sets operation type 1 and puts the form in the session under the same key as
   * EDIT_RATETABLE_FORM.
   */
  public static EditRatetableForm createFormBean(String ratetableCode, HttpSession session) throws Exception{
    EditRatetableForm form = new EditRatetableForm();
    form.setNew(true);
    form.setRatetableCode(ratetableCode);
    form.clearColumns();
    form.clearCurrentColumn();
    Ratetable ratetable = initFormData(form);
    if (!ratetable.isRealTable() && ratetable.getRatetableType() != Constants.RATETABLE_TYPE_RELEVANCE)
            EditRateDataAction.setRatetableTree(session, loadColumnResults(ratetable));
    form.setOperationType(1);
    session.setAttribute("editRatetableForm", form);
    return form;
  }

  /**
   * Marks a column and its values for delete, then loads and clears the current-column form
   * fields; process uses it when the mapped real table changes.
   */
  private void deleteColumn(Column column, EditRatetableForm formData)
      throws Exception {

    column.setUpdateType(Constants.UPDT_TYPE_DELETE);
    List<ColumnValue> values = column.getColumnValues();

    for (int i = 0; i < values.size(); i++) {

      values.get(i).setUpdateType(Constants.UPDT_TYPE_DELETE);
    }
    formData.setFormDataWithCurrentColumn(column);
    formData.clearCurrentColumn();
  }

}

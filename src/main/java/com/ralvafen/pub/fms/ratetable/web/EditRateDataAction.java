/*
 * Drives the screen that shows and edits a rate table's data rows, using Struts form beans and a
 * rate-data Tree kept in the HTTP session. process() first finds its edit state: either a filter
 * object handed over in the request by another module, which is then stored in the session, or the
 * "editRatetableForm" and filter object already in the session. It then applies the posted action
 * (import, export, add, delete, deleteAll, save or a plain refresh) to the session Tree, and may
 * commit the whole table through EditRatetableAction. Finally it builds the column filters, the
 * header row and one page of rows through RatetableCalculator. The package-level static helpers
 * give callers access to the same session Tree under the "fms.Ratetable.rateDatas" key.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.ScopeType;
import com.ralvafen.pub.ccp.service.ratetable.web.EditRateTableVO;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Constants;
import com.ralvafen.pub.fms.ratetable.RateData;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.ResultValue;
import com.ralvafen.pub.fms.ratetable.service.RatetableService;
import com.ralvafen.pub.fms.ratetable.tree.Tree;
import com.ralvafen.pub.fms.util.RatetableUtils;
import com.ralvafen.pub.framework.GenericAction;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Description: View and edit rate data of the rate table</p>
 */
public class EditRateDataAction extends GenericAction {

    /**
     * Session key for the EditRateTableVO received from another module; later requests in
     * direct-edit mode read it back to reapply its filters and back URL, and it is removed once a
     * commit succeeds.
     */
    public static final String FILTER_NAME = "com.ralvafen.pub.fms.ratetable.web.EditRateDataAction.Edit_filter";
    public static final String CLASS_NAME = "EditRateDataAction";

    /**
     * Returns "export" for an export request, "close" when a submit finishes with no failedMsg
     * set, and otherwise "main", after putting filters, headers and the current page of rows into
     * request attributes.
     */
    @Override
    public ActionForward process(ActionMapping mapping,
            ActionForm actionForm,
            HttpServletRequest request,
            HttpServletResponse response)
            throws Exception {
        // get session
        HttpSession session = request.getSession();
        // The Struts mapping must bind a RateDataForm to this action; any other form type fails on
        // this cast.
        RateDataForm rateDataForm = (RateDataForm) actionForm;
        EditRatetableForm ratetableForm = null;
        // A non-null VO in the request marks entry from another module; a null VO means a
        // follow-up request within an editing session already set up.
        EditRateTableVO ratetableVO = (EditRateTableVO) request.getAttribute("com.ralvafen.pub.ccp.ratetable.web.EditRateTableVO");
        // called from another module
        if (ratetableVO != null) {
            // The VO is stored before anything else so that later postbacks, which take the else
            // branch, can find it under FILTER_NAME.
            session.setAttribute(FILTER_NAME, ratetableVO);
            ratetableForm = EditRatetableAction.createFormBean(
                    ratetableVO.getRatetableCode(), session);
            // The form built from the table code is flagged as opened from another module, and
            // setRateDataForm then fills the rate data form from it in direct-edit mode.
            ratetableForm.setFromOtherModule(true);
            setRateDataForm(rateDataForm, ratetableForm, ratetableVO);
            request.setAttribute("backUrl", ratetableVO.getBackUrl());
        } else {
            // On follow-up requests the table form must already be in the session; if it is
            // missing the timeout check below stops processing.
            ratetableForm = (EditRatetableForm) session.getAttribute("editRatetableForm");
            if (rateDataForm.isDirectEditRate()) {
                ratetableVO = (EditRateTableVO) session.getAttribute(FILTER_NAME);
                if (ratetableVO != null) {
                    // replaceDest is false here, so filter values the user already chose on the
                    // form are kept and the stored VO only fills positions that are blank.
                    synchronizeFilterValues(rateDataForm, ratetableForm, ratetableVO, false);
                    request.setAttribute("backUrl", ratetableVO.getBackUrl());
                }
            }
        }

        // A missing table form means no edit state exists in the session, so the timeout flag is
        // set and the main view is shown without touching any data.
        if (ratetableForm == null) {
            TimeOutProcessor.setTimeOutFlag(request);
            return mapping.findForward("main");
        }

        // Builds one DataType per result column, used by saveRateData to convert posted strings;
        // getResultType() must hold at least resultColCount entries.
        int resultColCount = ratetableForm.getResultCount();
        DataType[] dts = new DataType[resultColCount];
        for (int idx = 0; idx < resultColCount; idx++)
            dts[idx] = DataType.getDataType(rateDataForm.getResultType()[idx]);

        //是否增加或删除了记录
        //0:没有 1:ADD 2:DELETE 3:UPDATE
        int changed = 0;

        // Gets the session Tree, creating and storing an empty one if none exists yet.
        Tree tree = getRatetableTree(session);

        // import the rate data for the rate table from excel file
        if ("import".equals(rateDataForm.getActiontype())) {
            //保存导入的数据
            processImport(request, ratetableForm, tree, rateDataForm);
        } else if ("export".equals(rateDataForm.getActiontype())) {
            // export rate data to excel format(.xls).
            request.setAttribute("hasBackUrl", "true");
            // The export view receives the direct-edit flag as the string "true" or "false".
            request.setAttribute("directEditRate", String.valueOf(rateDataForm.isDirectEditRate()));
            return mapping.findForward("export");
        } else if ("add".equals(rateDataForm.getActiontype())) {
            // changed = 1 marks an add: the posted rows are saved first, and the paging code later
            // appends a blank row for the new record.
            changed = 1;
            if (!saveRateData(request, tree,
                    ratetableForm, resultColCount, -1, dts, null))
                request.setAttribute("failedMsg", "MSG_FMS_343");
        } else if ("delete".equals(rateDataForm.getActiontype())) {
            // The posted currentIndex names the row to remove while all other posted rows are
            // saved; a missing or non-numeric value makes parseInt throw NumberFormatException.
            changed = 2;
            if (!saveRateData(request, tree,
                    ratetableForm, resultColCount,
                    Integer.parseInt(request.getParameter("currentIndex")), dts, null))
                request.setAttribute("failedMsg", "MSG_FMS_342");
        } else if ("deleteAll".equalsIgnoreCase(rateDataForm.getActiontype())) {
            //获得过滤条件
            String[] filterValue = rateDataForm.getFilterValue();
            // Removes the rate data under the current filter path from the Tree; changed stays 0,
            // so the page is rebuilt by the plain filtered branch below.
            tree.deletePath(filterValue);
            
        } else if ("save".equals(rateDataForm.getActiontype())) {
            // changed = 3 marks a save, which shares the paging adjustment used after a delete.
            changed = 3;
            if (!saveRateData(request, tree,
                    ratetableForm, resultColCount, -1, dts, null))
                request.setAttribute("failedMsg", "MSG_FMS_343");
        } else {
            // Any other action type, a null one included, still saves the posted rows, so paging
            // or filtering keeps the user's unsaved edits.
            if (!saveRateData(request, tree,
                    ratetableForm, resultColCount, -1, dts, null))
                request.setAttribute("failedMsg", "MSG_FMS_344");
        }

        //获得更新后的所有数据
        Map<String, RateData> rateDatas = tree.getAllRateDatas();

        //需要提交数据
        if (rateDataForm.isSubmitData()) {
            //如果直接编辑费率表
            if (rateDataForm.isDirectEditRate()) {
                // Only direct-edit mode commits from here, passing all current rate data together
                // with the Tree's backup data.
                boolean success = EditRatetableAction.saveRatetable(
                        ratetableForm, rateDatas,
                        tree.getAllBackupRateData(), request);
                // After a successful commit the editing state in the session and the stored VO are
                // removed, so a later request without a new VO falls into the timeout path.
                if (success) {
                    EditRatetableAction.clearSession(session);
                    session.removeAttribute(FILTER_NAME);
                } else
                    request.setAttribute("failedMsg", "MSG_FMS_409");
            }

            // The dialog closes only when no step of this request, saving rows included, has set
            // failedMsg; otherwise the main view shows the error.
            if (request.getAttribute("failedMsg") == null)
                return mapping.findForward("close");
        }

        //取各个Column的筛选值
        request.setAttribute("filters",
                constructColumnValueFilters(ratetableForm, ratetableVO));

        // Result values are loaded only when the table has a code and its operation type is 1.
        if (ratetableForm.getRatetableCode() != null && ratetableForm.getOperationType() == 1)
            request.setAttribute("resultValues",
                    getResultValues(ratetableForm.getRatetableCode()));
        //取各个ColumnName的头信息
        List<Column> columns = ratetableForm.getColumns();
        //获得头信息
        request.setAttribute("rateDataHeader",
                genRateDataHeader(columns, rateDataForm, resultColCount));

        //当前的过滤条件
        String[] filterStrs = rateDataForm.getFilterValue();
        //当前的分页参数
        int begin = ((rateDataForm.getPageNo() - 1) *
                rateDataForm.getPageSize());
        // Page numbers are 1-based: with page 3 and page size 20, begin is 40 and length is 20.
        int length = rateDataForm.getPageSize();

        //是否选择了新的过滤
        String[] filters = rateDataForm.getFilter();
        // When new raw filter values are posted, they are turned into column value IDs and replace
        // the stored filter for the Cartesian and plain branches; the changed-record branch still
        // uses getFilterValue().
        if(filters != null){
        	//设置当前的过滤条件
        	filterStrs = filterColumnValueIdBySpecifiedColumnValue(ratetableForm.getColumns(), filters);
        }

        //descartes by user's desire or need
        if (rateDataForm.isDescartes()) {
        	//获得需要计算的费率数据
    		RatetableCalculator rtCalculator = 
    			new RatetableCalculator(rateDatas, filterStrs);
    		//需要真正的费率数据
    		rtCalculator.setGenRateData(true);
    		//获得分页参数
    		rtCalculator.setOffset(begin);
    		// The Cartesian product is attempted only when no scope column has overlapping ranges,
    		// because then each combination maps to one row.
    		rtCalculator.setLength(length);
    		
            // On overlap the Cartesian flag is switched off on the form, descartesFailed is set
            // for the view, and only the filtered existing data is paged instead.
            if (! checkOverlap(columns)) {
            	//全笛卡尔乘积
            	int totalSize = rtCalculator.descartesCalculate(ratetableForm);

                request.setAttribute("rateDataRows", 
                		rtCalculator.getResultRatedatas());

                //保存已分页的总记录数
                rateDataForm.setRecordCount(totalSize);
                // Every branch sets the record count and then resets the page count to 0 in the
                // same way.
                rateDataForm.setPageCount(0);
            } else {//有重叠,只计算过滤的数据
            	rateDataForm.setDescartes(false);
            	request.setAttribute("descartesFailed", Boolean.TRUE);
            	
            	int totalSize = rtCalculator.getFilteredRateDatas(ratetableForm);

                request.setAttribute("rateDataRows", 
                		rtCalculator.getResultRatedatas());

                //保存已分页的总记录数
                rateDataForm.setRecordCount(totalSize);
                rateDataForm.setPageCount(0);
            }
        } else if (changed > 0) {//如果有修改记录
        	//需要计算的内容
    		RatetableCalculator rtCalculator = 
    			new RatetableCalculator(tree.getAllRateDatas(), 
    					rateDataForm.getFilterValue());
            //过滤后的记录总数
            int totalSize = rtCalculator.getFilteredRateDatasCount();
            
            // The list stays empty when an add lands exactly on a page boundary, so the new blank
            // row is then the only row on a fresh page.
            List<Object> currentPage = new ArrayList<Object>();
            
            //如果添加数据，而且最后一页的记录未填满
            if (changed == 1 && totalSize % rateDataForm.getPageSize() != 0) {
            	//获得页面的offset
                int offset = (totalSize / rateDataForm.getPageSize()) * 
                		rateDataForm.getPageSize();
        		// Shows the last, partly filled page: with page size 10 and 23 records, the offset
        		// is 20, rows 20 to 22 are shown and the blank row makes 4.
        		rtCalculator.setGenRateData(true);
        		rtCalculator.setOffset(offset);
        		rtCalculator.setLength(rateDataForm.getPageSize());
        		
        		totalSize = rtCalculator.getFilteredRateDatas(ratetableForm);
        		currentPage = rtCalculator.getResultRatedatas();
            } else if (changed == 2 || changed == 3) {
            	//如果删除的是最后一页的最后一条记录，则做特殊处理
            	if (begin == totalSize) {
            		// When the current offset now equals the record count, the page has emptied,
            		// so it steps back one page: with page size 10, 21 records and page 3 (begin
            		// 20), a delete leaves 20 and begin becomes 10. Page size must not be 0 here.
            		begin = (totalSize / rateDataForm.getPageSize() - 1) * 
            			rateDataForm.getPageSize();
            	}
            	
        		rtCalculator.setGenRateData(true);
        		rtCalculator.setOffset(begin);
        		rtCalculator.setLength(length);
        		
        		totalSize = rtCalculator.getFilteredRateDatas(ratetableForm);
        		currentPage = rtCalculator.getResultRatedatas();
            }
            
            int recordCount = totalSize;
            
            //添加新数据
            if (changed == 1) {
            	// The new row is marked as an insert with empty criteria and is only shown on the
            	// page; it is not added to the Tree until it is posted back with values.
            	RateData rateData = new RateData();
                rateData.setUpdateType(Constants.UPDT_TYPE_INSERT);
                //设置条件值为空字符串
                rateData.setCriteria("");
                
                currentPage.add(rateData);
                // The blank row is counted, so 23 stored records become a record count of 24.
                recordCount ++;
            }
            
            request.setAttribute("rateDataRows", currentPage);

            //保存已分页的总记录数
            rateDataForm.setRecordCount(recordCount);
            rateDataForm.setPageCount(0);
            // After an add the page number moves to the page count, so the user lands on the page
            // that holds the blank row.
            if (changed == 1 || rateDataForm.getPageNo() > 
            	rateDataForm.getPageCount())
            	rateDataForm.setPageNo(rateDataForm.getPageCount());
        } else {
        	//需要计算的内容
    		RatetableCalculator rtCalculator = 
    			new RatetableCalculator(tree.getAllRateDatas(), filterStrs);
    		//需要真正的费率数据
    		rtCalculator.setGenRateData(true);
    		//获得分页参数
    		rtCalculator.setOffset(begin);
    		rtCalculator.setLength(length);
    		
    		// The plain branch pages the filtered data from begin for length rows; totalSize is
    		// the filtered total, not the size of the page.
    		int totalSize = rtCalculator.getFilteredRateDatas(ratetableForm);
    		List<Object> filteredRatedatas = rtCalculator.getResultRatedatas();
            request.setAttribute("rateDataRows", filteredRatedatas);
            //保存已分页的总记录数
            rateDataForm.setRecordCount(totalSize);
            rateDataForm.setPageCount(0);
        }

        return mapping.findForward("main");
    }
    
    /**
     * 过滤columnvalue的id值通过指定的columnvalue值
     * @param columns List<Column>
     * @param filters String[]
     * @return String[]
     */
    private String[] filterColumnValueIdBySpecifiedColumnValue(List<Column> columns, String[] filters){
    	//过滤条件
		String[] columnValueIds = new String[columns.size()];
		
		//对于每个过滤参数
		for (int i = 0; i < filters.length; i ++) {
			//初始化为空字符串
			columnValueIds[i] = new String("");

			// Builds one entry per filter position: a position stays "" (no filter) unless some
			// value of that column matches, in which case the first matching column value's ID is
			// used. filters must be no longer than columns, and positions past filters.length stay
			// null.
			if(filters.length > 0){
				Column column = columns.get(i);
				String criteriaValue = filters[i];
				
				//获得Column的值
				List<ColumnValue> columnValues = column.getColumnValues();
				for (ColumnValue cv : columnValues) {
					// isMatch is given the column's data type and scope settings, so a raw value
					// such as a number inside a range can match a scope column value.
					Boolean isMatch = cv.isMatch(criteriaValue, column.getDataType(), column.isScope(), column.getScopeType());
					if(isMatch){
						columnValueIds[i] = cv.getColumnValueID();
						break;
					}
				}// end all columnvalues
			}
		}
		
		// The result is used in place of the form's stored filter value IDs.
		return columnValueIds;
    }

    /**
     * Get result values
     *
     * @param ratetableCode String
     * @return List
     * @throws Exception
     */
    private List<List<ResultValue>> getResultValues(String ratetableCode)
            throws Exception {
        // Delegates to RatetableService and returns its lists of result values for the table code
        // unchanged.
        return RatetableService.queryAllResultValues(ratetableCode);
    }

    /**
     * 检测columns是否有重叠
     *
     * @param columns List
     * @return boolean
     */
    private boolean checkOverlap(List<Column> columns) {
        // Only scope columns are checked, and each pair of their values is compared once (k < j);
        // the first overlap found ends the search.
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);

            if (column.isScope()) {
                List<ColumnValue> columnValues = column.getColumnValues();

                //判断每两个区别之间是否有重叠
                for (int j = 1; j < columnValues.size(); j++) {
                    ColumnValue value = columnValues.get(j);
                    for (int k = 0; k < j; k++) {
                        ColumnValue comparedValue =
                                columnValues.get(k);
                        // Converts the column's data type ID so the range bounds can be compared
                        // by type rather than as strings.
                        DataType dt = DataType.getDataType(column.getDataTypeID());
                        if (isOverlap(value, comparedValue, column.getScopeType(), dt))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断value是否与comparedValue有重叠
     *
     * @param value         ColumnValue
     * @param comparedValue ColumnValue
     * @param scope         ScopeType
     * @param dt            DataType
     * @return boolean
     */
    private boolean isOverlap(ColumnValue value, ColumnValue comparedValue,
            ScopeType scope, DataType dt) {
        // Two ranges overlap when each starts no later than the other ends; with both bounds
        // inclusive, [1..5] and [5..9] overlap because 5 >= 5 holds.
        if (scope == ScopeType.INCLUDE_LOWER_INCLUDE_UPPER) {
            if (dt.compareTo(comparedValue.getMaxValue(), value.getMinValue()) >= 0
                    && dt.compareTo(comparedValue.getMinValue(), value.getMaxValue()) <= 0)
                return true;
        } else {
            // For every other scope type the comparisons are strict, so [1..5] and [5..9] do not
            // overlap.
            if (dt.compareTo(comparedValue.getMaxValue(), value.getMinValue()) > 0
                    && dt.compareTo(comparedValue.getMinValue(), value.getMaxValue()) < 0)
                return true;
        }
        return false;
    }

    /**
     * generate the header for the rate table
     *
     * @param columns        List
     * @param rateDataForm   RateDataForm
     * @param resultColCount int
     * @return List
     * @throws Exception
     */
    private List<String> genRateDataHeader(List<Column> columns, RateDataForm rateDataForm,
            int resultColCount)
            throws Exception {
        // The header holds the column names first, in column order, then one entry per result
        // column, matching the cell order of each row.
        List<String> header = new ArrayList<String>();
        for (int i = 0; i < columns.size(); i++) {
            header.add(columns.get(i).getName());
        }

        for (int i = 0; i < resultColCount; i++) {
            // Builds "name(type format)", leaving out the format part when none is set; for
            // example name Rate, type Number and format 0.00 give "Rate(Number 0.00)".
            String result = rateDataForm.getResultName()[i] + '(' +
                    rateDataForm.getResultTypeName(i) +
                    (rateDataForm.getResultFormat(i) == null ? "" :
                    " " + rateDataForm.getResultFormat(i)) +
                    ')';

            // A trailing "*" marks a result column whose value may not be null.
            if (rateDataForm.getResultNotNull()[i])
                result += "*";

            header.add(result);
        }
        return header;
    }

    /**
     * 获得费率表树
     *
     * @param session HttpSession
     */
    static Tree getRatetableTree(HttpSession session) {
        // Lazily creates the session Tree, so every caller in the session shares one instance
        // under this key.
        Tree tree = (Tree) session.getAttribute("fms.Ratetable.rateDatas");
        if (tree == null) {
            tree = new Tree();
            session.setAttribute("fms.Ratetable.rateDatas", tree);
        }
        return tree;
    }

    /**
     * 更新费率表树
     *
     * @param session HttpSession
     */
    static void setRatetableTree(HttpSession session, Tree tree) {
        // Replaces the shared Tree under the same session key that getRatetableTree reads.
        session.setAttribute("fms.Ratetable.rateDatas", tree);
    }

    /**
     * 清空费率表树
     *
     * @param session HttpSession
     */
    static void clearRatetableTree(HttpSession session) {
        Tree tree = getRatetableTree(session);
        // Clears the Tree in place instead of removing it, so callers that still hold a reference
        // see it empty.
        tree.clear();
    }

    /**
     * 重构费率表树
     *
     * @param session  HttpSession
     * @param ratetable Ratetable
     */
    static void rebuildRatetableTree(HttpSession session, Ratetable ratetable) {
        // Takes a backup of the current rate data (argument 3) before rebuilding the Tree from the
        // given rate table with an empty list.
        Tree tree = getRatetableTree(session);
        //备份tree的信息
        tree.backupAllRateData(3);
        //重新构建
        tree.build(ratetable, new ArrayList<>(0));
    }

    /**
     * 重新校验费率表树
     *
     * @param session   HttpSession
     * @param ratetable Ratetable
     */
    static void reValidateRatetableTree(HttpSession session, Ratetable ratetable) {
        // Takes the same backup as rebuildRatetableTree, then revalidates the existing Tree
        // against the rate table instead of rebuilding it.
        Tree tree = getRatetableTree(session);
        //备份tree的信息
        tree.backupAllRateData(3);
        //重新校验
        tree.reValidate(ratetable);
    }

    /**
     * save the rate data of the rate table
     *
     * @param request        HttpServletRequest
     * @param tree           Tree
     * @param ratetableForm  EditRatetableForm
     * @param resultColCount int
     * @param deleteIndex    int
     * @param dts            DataType[]
     * @param type           Integer
     * @return boolean
     */
    private boolean saveRateData(HttpServletRequest request, Tree tree,
            EditRatetableForm ratetableForm,
            int resultColCount, int deleteIndex, DataType[] dts, Integer type) {
        // Reads the posted grid: parameter columnValueJ holds column J's value IDs for every row,
        // and resultValueJ holds result column J's values; all arrays are indexed by row.
        List<Column> columns = ratetableForm.getColumns();
        int columnCount = columns.size();

        String[][] allColumnValues = new String[columnCount][];
        for (int i = 0; i < columnCount; i++)
            allColumnValues[i] = request.getParameterValues("columnValue" + i);

        // If the first column posted no values, no grid was submitted and nothing is saved; this
        // counts as success.
        if (allColumnValues[0] == null)
            return true;

        String[][] allResult = new String[resultColCount][];
        for (int i = 0; i < resultColCount; i++)
            allResult[i] = request.getParameterValues("resultValue" + i);

        List<String> invalidCriteria = new LinkedList<String>();
        // Each row's criteria joins its column value IDs with "-", such as "12-7", and a display
        // form is built alongside for error messages. A blank ID in any column drops the row.
        for (int i = 0; i < allColumnValues[0].length; i++) {
            //条件
            String criteria = "";
            //条件的显示
            String criteriaValue = "";

            for (int j = 0; j < columnCount; j++) {
                String valueId = allColumnValues[j][i];

                // A missing or empty value ID in any column clears the criteria, so the whole row
                // is skipped rather than saved with part of a key.
                if (valueId == null ||
                        valueId.length() == 0) {
                    criteria = "";
                    break;
                }

                criteria += (valueId + "-");
                criteriaValue += (getCriteriaValue(columns.get(j),
                        valueId) + "-");
            }

            if (criteria.length() > 0) {
                // Drops the trailing "-" from both the criteria and its display form.
                criteria = criteria.substring(0, criteria.length() - 1);
                criteriaValue = criteriaValue.substring(0,
                        criteriaValue.length() - 1);

                //删除所有
                if (type != null) {
                    // A non-null type removes every posted row's criteria from the Tree; a
                    // criteria that cannot be removed is reported as invalid.
                    if (!tree.removeRateData(criteria))
                        invalidCriteria.add(criteriaValue);
                } else if (i == deleteIndex) {
                    if (!tree.removeRateData(criteria))
                        invalidCriteria.add(criteriaValue);
                } else {
                    RateData rateData = new RateData();

                    // updtType is read per row; when it is not posted it defaults to 0, and
                    // parseInt throws on a non-numeric value.
                    String updtType = request.getParameter("updtType" + i);
                    //未传入时默认为0
                    if (updtType == null)
                        updtType = "0";

                    rateData.setRatetableID(ratetableForm.getRatetableID());
                    rateData.setUpdateType(Integer.parseInt(updtType));
                    rateData.setCriteria(criteria);

                    //清空所有原来的结果
                    rateData.clearResult();

                    for (int j = 0; j < resultColCount; j++) {
                        try {
                            // Each posted string is converted with its column's DataType; any
                            // conversion error stores null for that cell instead of failing the
                            // row.
                            Object val = dts[j].string2Object(allResult[j][i]);
                            rateData.appendResult(val);
                        } catch (Exception ex) {
                            //转换失败时结果为空
                            rateData.appendResult(null);
                        }
                    }

                    // A row whose results are all empty is removed from the Tree instead of added,
                    // so clearing every cell deletes the record.
                    if (! RatetableUtils.isRTResultEmpty(
                            rateData.getAllResult(), resultColCount)) {
                    	//判断是否改变，改变时更新类型设为1
                        if (RatetableUtils.isRTResultChanged(
                                tree.getResults(criteria),
                                rateData.getAllResult()))
                            rateData.setUpdateType(Constants.UPDT_TYPE_UPDATE);

                        //是否判断updateType， 如果最后一行添加了数据，则需要
                        //验证一下当前费率表的所有数据的类型
                        boolean testUpdt = (i == allColumnValues[0].length - 1
                                && request.getParameter("newData") != null);

                        // When the Tree rejects a row, its display criteria go into the invalid
                        // list instead.
                        if (!tree.addRateData(rateData, testUpdt))
                            invalidCriteria.add(criteriaValue);
                    } else
                        tree.removeRateData(criteria);
                }
            }
        }

        if (invalidCriteria.size() > 0) {
            // The invalid list goes to the view, and the false return lets the caller set its own
            // failure message.
            request.setAttribute("invalidCriteria", invalidCriteria);
            return false;
        }

        return true;
    }

    /**
     * get the criteria value to display
     *
     * @param column  Column
     * @param valueId String
     * @return String
     */
    private String getCriteriaValue(Column column, String valueId) {
        // The marker values "*" and "~" are shown as they stand, without looking up a column
        // value.
        if ("*".equals(valueId))
            return "*";
        else if ("~".equals(valueId))
            return "~";

        ColumnValue columnValue = column.getColumnValue(valueId);
        // Scope values are shown as "min..max"; other values show their equated value.
        if (column.isScope())
            return columnValue.getMinValue() + ".." +
                    columnValue.getMaxValue();
        else
            return columnValue.getEquatedValue();
    }

    /**
     * Construct the filter value string before showing the rate data
     *
     * @param ratetableData EditRatetableForm
     * @param filterVO      EditRateTableVO
     * @return List
     */
    private List<ColumnValueFilter> constructColumnValueFilters(EditRatetableForm ratetableData,
            EditRateTableVO filterVO) {
        // Builds one filter per column, in column order, each listing the column value IDs the
        // user may choose from.
        List<ColumnValueFilter> result = new ArrayList<ColumnValueFilter>();

        List<Column> columns = ratetableData.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);

            ColumnValueFilter filter = new ColumnValueFilter();
            filter.setName(column.getName());

            // With no VO, or when the VO does not name this column, every value of the column is
            // offered.
            if (filterVO != null &&
                    filterVO.isExistColumnName(column.getName())) {
                Object columnValueObject = filterVO.getColumnValue(column.getName());
                if (columnValueObject == null) {//select all value of the column
                    selectAllValues(column, filter);
                } else if (columnValueObject instanceof List) {
                    //过滤多个参数
                    List<String> list = (List<String>) columnValueObject;

                    for (String value : list) {
                        ColumnValue cv = null;
                        if (column.isScope()) {
                            // For scope columns each list entry must have the form "min..max";
                            // entries without ".." match nothing here.
                            int splitIdx = value.indexOf("..");

                            if (splitIdx >= 0) {
                                String min = value.substring(0, splitIdx).trim();
                                String max = value.substring(splitIdx + 2).trim();
                                cv = column.getMatchingValue(min, max);
                            }
                        } else {
                            cv = column.getMatchingValue(value);
                        }
                        if (cv != null) {
                            filter.addFilterValue(cv.getColumnValueID(),
                                    cv.getDisplayValue(column.isScope()),
                                    cv.getValueDesc());
                        }
                    }
                    //not find the matched value, then select all values
                    if (filter.getValues().size() == 0) {
                        selectAllValues(column, filter);
                    }
                } else {//select one value of the column
                    String columnValue = filterVO.getColumnValue(column.getName()).toString();
                    ColumnValue columnValueObj = null;
                    if (column.isScope()) {
                        int splitIdx = columnValue.indexOf("..");

                        if (splitIdx >= 0) {
                            String min = columnValue.substring(0, splitIdx).trim();
                            String max = columnValue.substring(splitIdx + 2).trim();
                            columnValueObj = column.getMatchingValue(min, max);
                        }
                    } else {
                        columnValueObj = column.getMatchingValue(columnValue);
                    }

                    if (columnValueObj != null) {//find the matched value
                        filter.addFilterValue(columnValueObj.getColumnValueID(),
                                columnValueObj.getDisplayValue(column.isScope()),
                                columnValueObj.getValueDesc());
                        // A single value handed over by the calling module locks the filter to
                        // that value as read-only.
                        filter.setReadOnly(true);
                    } else {//not find the matched value, then select all values
                        selectAllValues(column, filter);
                    }
                }
            } else {//select all values of the column by default
                selectAllValues(column, filter);
            }

            // The extra "others" and "unrelated" choices are added when there is no VO or the VO
            // asks for them.
            if(filterVO == null || filterVO.isNeedOtherAndUnrelatedValue()){
                    //添加otherValue，因为有时会有其他值
                    filter.addOthersFilterValue();
                    //添加unrelatedValue，因为在有重叠时，会出现这样的值
                    filter.addUnrealtedFilterValue();
            }

            result.add(filter);
        }
        return result;
    }

    /**
     * select all column values for the column
     *
     * @param column Column
     * @param filter ColumnValueFilter
     */
    private void selectAllValues(Column column, ColumnValueFilter filter) {
        // Adds every value of the column, in the column's order, with its ID, display text and
        // description.
        List<ColumnValue> columnValues = column.getColumnValues();
        for (int j = 0; j < columnValues.size(); j++) {
            ColumnValue columnValue = columnValues.get(j);
            filter.addFilterValue(columnValue.getColumnValueID(),
                    columnValue.getDisplayValue(column.isScope()),
                    columnValue.getValueDesc());
        }
    }

    /**
     * import the rate data from the excel to extend exist rate table.
     *
     * @param request       HttpServletRequest
     * @param ratetableData EditRatetableForm
     * @param tree          Tree
     * @param rateDataForm  RateDataForm
     */
    private void processImport(HttpServletRequest request,
            EditRatetableForm ratetableData,
            Tree tree,
            RateDataForm rateDataForm) {
        // Copies only the result metadata and the uploaded Excel file into a new import form; the
        // import itself runs in ImportRateData against the session Tree and the current filter
        // values.
        ImportRateDataForm importForm = new ImportRateDataForm();
        importForm.setRatetableName(rateDataForm.getRatetableName());
        importForm.setResultCount(rateDataForm.getResultCount());
        importForm.setResultName(rateDataForm.getResultName());
        importForm.setResultType(rateDataForm.getResultType());
        importForm.setExcelFile(rateDataForm.getExcelFile());
        new ImportRateData().processImport(request, ratetableData,
                tree, importForm, rateDataForm.getFilterValue());
    }

    /**
     * fill the rate data form from the rate table form
     *
     * @param destForm   RateDataForm
     * @param srcForm    EditRatetableForm
     * @param filterVO   EditRateTableVO
     */
    private void setRateDataForm(RateDataForm destForm,
            EditRatetableForm srcForm,
            EditRateTableVO filterVO) {
        int resultCount = srcForm.getResultCount();
        // The record count starts at -1 and direct-edit mode is switched on, so later requests
        // take the session-VO branch in process().
        destForm.setRecordCount(-1);
        destForm.setResultCount(resultCount);
        destForm.setResultName(srcForm.getResultName());
        destForm.setResultType(srcForm.getResultDataTypeID());
        destForm.setResultNotNull(srcForm.getResultNotNull());
        destForm.setRealTableName(srcForm.getRealTableName());
        destForm.setRatetableName(srcForm.getRatetableName());
        destForm.setDirectEditRate(true);

        // replaceDest is true, so on first entry the VO's filter values override any left on the
        // form.
        synchronizeFilterValues(destForm, srcForm, filterVO, true);
    }

    /**
     * synchronize the filter values between the EditRatetableForm and
     * EditRateTableVO
     *
     * @param destForm       RateDataForm
     * @param srcForm        EditRatetableForm
     * @param filterVO       EditRateTableVO
     * @param replaceDest    boolean
     */
    private void synchronizeFilterValues(RateDataForm destForm,
            EditRatetableForm srcForm,
            EditRateTableVO filterVO,
            boolean replaceDest) {
        List<Column> columns = srcForm.getColumns();
        String[] destFilterStr = destForm.getFilterValue();
        // Produces one filter string per column: column value IDs, "" meaning no filter for that
        // column.
        String[] filterStr = new String[columns.size()];

        for (int i = 0; i < filterStr.length; i++) {
            // A non-blank existing value is copied first and kept when replaceDest is false; when
            // replaceDest is true it is recomputed from the VO, and becomes "" if the VO does not
            // name the column.
            if (destFilterStr != null && i < destFilterStr.length &&
                    destFilterStr[i] != null &&
                    destFilterStr[i].trim().length() != 0) {
                filterStr[i] = destFilterStr[i];
                // keep the existing value unless it should be replaced
                if (!replaceDest)
                    continue;
            }

            Column column = columns.get(i);

            if (filterVO != null &&
                    filterVO.isExistColumnName(column.getName())) {
                Object columnValueObject = filterVO.getColumnValue(column.getName());

                // A null value in the VO means the column is not filtered.
                if (columnValueObject == null) {
                    filterStr[i] = "";
                } else if (columnValueObject instanceof List) {
                    //过滤多个参数
                    filterStr[i] = "";

                    List<String> list = (List<String>) columnValueObject;

                    // For scope columns each entry is matched as "min..max", or as a single value
                    // when it has no "..", and the matched IDs are joined with ";", so two matches
                    // give "3;8".
                    for (String value : list) {
                        ColumnValue cv = null;
                        if (column.isScope()) {
                            int splitIdx = value.indexOf("..");

                            if (splitIdx >= 0) {
                                String min = value.substring(0, splitIdx).trim();
                                String max = value.substring(splitIdx + 2).trim();
                                cv = column.getMatchingValue(min, max);
                            } else {
                                cv = column.getMatchingValue(value);
                            }

                            if (cv != null) {
                                if (filterStr[i].length() != 0)
                                    filterStr[i] += (";" + cv.getColumnValueID());
                                else
                                    filterStr[i] = cv.getColumnValueID();
                            }
                        }
                    }
                } else {
                    ColumnValue columnValueObj = null;
                    String columnValue = columnValueObject.toString();

                    if (column.isScope()) {
                        int splitIdx = columnValue.indexOf("..");

                        if (splitIdx >= 0) {
                            String min = columnValue.substring(0, splitIdx).trim();
                            String max = columnValue.substring(splitIdx + 2).trim();
                            columnValueObj = column.getMatchingValue(min, max);
                        }
                    } else {
                        columnValueObj = column.getMatchingValue(columnValue);
                    }

                    // An unmatched single value clears the filter for this column instead of
                    // keeping a stale ID.
                    if (columnValueObj != null)
                        filterStr[i] = columnValueObj.getColumnValueID() + "";
                    else
                        filterStr[i] = "";
                }
            } else
                filterStr[i] = "";
        }

        // The whole array is written back at once, so positions taken from the VO and those kept
        // from the form end up together.
        destForm.setFilterValue(filterStr);
    }

}

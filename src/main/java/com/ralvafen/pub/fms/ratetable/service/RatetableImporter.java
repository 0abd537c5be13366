/*
 * Imports rate rows from an Excel workbook, read with the jxl library, into a rate table and
 * stores them in one transaction. The public processImport entry first builds a Tree from the rows
 * already stored for the table. analyseXls then maps each sheet's header to column and result
 * positions and turns every data row into ColumnValue objects plus a RateData keyed by a criteria
 * string. save validates the table and writes the rows the tree holds. Parsing changes the table's
 * Column objects, adding newly met values and reordering them, so it must run before save, which
 * looks values up in those columns again.
 */
package com.ralvafen.pub.fms.ratetable.service;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.ScopeType;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Constants;
import com.ralvafen.pub.fms.ratetable.RateData;
import com.ralvafen.pub.fms.ratetable.RateDataVO;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.RatetableException;
import com.ralvafen.pub.fms.ratetable.RatetableUtil;
import com.ralvafen.pub.fms.ratetable.tree.Tree;
import com.ralvafen.pub.fms.ratetable.web.EditRatetableForm;
import com.ralvafen.pub.fms.util.RatetableDBean;
import com.ralvafen.pub.fms.util.RatetableLog;
import com.ralvafen.pub.fms.util.RatetableUtils;
import com.ralvafen.pub.util.Trans;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.transaction.UserTransaction;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;

public class RatetableImporter {
    /**
     * Cell text that marks a column as matching any other value; getColumnValue turns it into a
     * ColumnValue flagged as other, which genDataCriteria writes as "~".
     */
    private String otherValue = "~";

    /**
     * Cell text that marks a column as unrelated to the row; it becomes a ColumnValue flagged
     * unrelated and the "*" criteria token, and it is checked before otherValue.
     */
    private String unrelatedValue = "";

    /**
     * Shared results with no message: type 0 reads as ignored and type 1 as success in
     * ParseRowResult, so one instance of each serves every row.
     */
    private static final ParseRowResult PARSE_IGNORED = new ParseRowResult(0, null);

    private static final ParseRowResult PARSE_SUCCESS = new ParseRowResult(1, null);

    private boolean isRelevanceTable(Ratetable ratetable) {
        return ratetable.getRatetableType() == Constants.RATETABLE_TYPE_RELEVANCE;
    }

    /**
     * Validates the table and then writes the rows the tree holds. A relevance table must have at
     * least one non-master column and must not map two columns to one physical column; every table
     * needs an unused name and must pass checkAmbiguousCode. Each failed check throws a
     * RuntimeException carrying a message key or text before any transaction starts.
     */
    private void save(Ratetable ratetable, Tree tree) throws Exception {
        Map<String, RateData> rateDatas = tree.getAllRateDatas();

        if(isRelevanceTable(ratetable)) {
            if(!checkSlaveColumn(ratetable))
                throw new RuntimeException("MSG_RATE_1060");
        }

        if(isRelevanceTable(ratetable)) {
            if(checkDulMapColumn(ratetable))
                throw new RuntimeException("MSG_RATE_1061");
        }
        if(RatetableService.isRatetableNameUsed(ratetable.getName(), ratetable.getRatetableCode())) {
            throw new RuntimeException("MSG_FMS_273");
        }
        boolean res = checkAmbiguousCode(ratetable);
        if(res) {
            throw new RuntimeException("the ratetable is ambiguous");
        }
        // saveRatetable returns false only when a result marked not-null has no value, hence this
        // message.
        if (!saveRatetable(ratetable, rateDatas, tree.getAllBackupRateData())) {
            throw new RuntimeException("a not-null result value is empty");
        }
    }

    /**
     * Turns the rows into value objects, which relevance tables skip so they send an empty list,
     * and stores them inside a user transaction together with the rows already stored. A
     * RatetableException is rolled back and rethrown wrapped; any other exception is rolled back
     * and rethrown unchanged. Returns false, without opening a transaction, when a not-null result
     * is missing.
     */
    public boolean saveRatetable(Ratetable ratetable, Map<String, RateData> rateDatas, List<RateData> deleted) throws Exception {
        List<RateDataVO> rateDataVos = new ArrayList<RateDataVO>();
        if (ratetable.getRatetableType() != Constants.RATETABLE_TYPE_RELEVANCE) {
            boolean success = createVOFromRetaData(rateDatas, ratetable, rateDataVos);
            if (!success) return false;
        }

        UserTransaction tx = Trans.getUserTransaction();
        tx.begin();
        try {
            // Stored rows are read inside the same transaction that writes the new ones.
            List<RateData> existed = RatetableService.queryLogicRateData(ratetable);
            RatetableService.initRatetableData(ratetable, rateDataVos, existed);
            tx.commit();
            return true;
        } catch (RatetableException ex) {
            tx.rollback();
            throw new RuntimeException(ex);
        } catch (Exception ex) {
            tx.rollback();
            throw ex;
        }
    }

    /**
     * Only virtual tables that are not relevance tables get value objects; for any other table the
     * list stays empty and true is returned. Result types and not-null flags are read with 1-based
     * indexes and kept 0-based in the arrays.
     */
    private boolean createVOFromRetaData(Map<String, RateData> rateDatas, Ratetable ratetable, List<RateDataVO> rateDataVos) {
        boolean success = true;
        if (!ratetable.isRealTable() && !isRelevanceTable(ratetable)) {
            List<Column> columns = ratetable.getColumns();
            int resultCount = ratetable.getResultCount();
            DataType[] dts = new DataType[resultCount];
            boolean[] notNull = new boolean[resultCount];
            for (int idx = 0; idx < resultCount; idx++) {
                dts[idx] = DataType.getDataType(ratetable.getResultDataType(idx + 1));
                notNull[idx] = ratetable.getResultNotNull(idx + 1);
            }

            success = createVOFromRetaData(rateDatas, columns, resultCount, dts, notNull, rateDataVos);
        }
        return success;
    }


    /**
     * Builds one RateDataVO per rate row. The criteria string is split on "-" into one token per
     * column, in column order: "*" marks the column unrelated, "~" marks it as others, and any
     * other token is a column value id whose range or equated value is copied. For criteria
     * "101-*-~" on three columns, column 0 gets the values of id 101, column 1 is unrelated and
     * column 2 is others.
     */
    private boolean createVOFromRetaData(Map<String, RateData> rateDatas, List<Column> columns, int resultColCount, DataType[] dts, boolean[] notNull, List<RateDataVO> rateDataVos) {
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
                        vo.addScopeColumnValues(column.getName(), columnValue.getMinValue(), columnValue.getMaxValue());
                    } else {
                        vo.addEqualColumnValues(column.getName(), columnValue.getEquatedValue());
                    }
                }
            }
            // Results are read in order; when a row holds fewer results than resultColCount the
            // rest become null, so a not-null result among them makes the method return false,
            // leaving earlier objects in rateDataVos.
            Iterator<Object> it = ratedata.getAllResult().iterator();
            for (int idx = 0; idx < resultColCount; idx++) {
                String resultValue = null;
                try {
                    resultValue = it.hasNext() ? dts[idx].object2String(it.next()) : null;
                } catch (Exception ex) {
                    // A result that its type cannot render as text stops the whole save instead of
                    // storing a partial row.
                    throw new RuntimeException("Data convert error", ex);
                }
                if (resultValue == null && notNull[idx]) return false;
                vo.appendResultValue(resultValue);
            }
            rateDataVos.add(vo);
        }
        return true;
    }

    /**
     * Returns true when stored column names could clash, which save treats as fatal. Tables that
     * are neither real nor relevance tables are not checked. A scope column whose begin and end
     * names match, ignoring case, is ambiguous at once; otherwise begin, end and real names are
     * collected and any result name found among them, with exact case, also counts as ambiguous.
     */
    public boolean checkAmbiguousCode(Ratetable ratetable) {
        if (!ratetable.isRealTable() && !isRelevanceTable(ratetable))
            return false;
        Map<String, String> mapColumn = new HashMap<String, String>();
        for (Column column : ratetable.getColumns()) {
            if (column.isScope()) {
                if (column.getBeginColumn().equalsIgnoreCase(column.getEndColumn()))
                    return true;
                mapColumn.put(column.getBeginColumn(), "begin");
                mapColumn.put(column.getEndColumn(), "end");
            } else
                mapColumn.put(column.getRealColumnName(), "real");
        }
        for (int index = 0; index < ratetable.getResultCount(); index++) {
            if (mapColumn.get(ratetable.getResultName(index + 1)) != null)
                return true;
        }
        return false;
    }

    /**
     * Returns true when two columns, or the two ends of one scope column, map to the same physical
     * column name; a scope column contributes its begin and end names, a plain column its real
     * name.
     */
    private boolean checkDulMapColumn(Ratetable ratetable) {

        boolean hasDuplicate = false; // Has duplicate
        Set<String> colSet = new HashSet<String>();
        List<Column> columns = ratetable.getColumns();
        for (Column col : columns) {
            if (!col.isScope()) {
                // Set.add returns false for a name already seen, so a single repeat makes the
                // result true.
                hasDuplicate |= !colSet.add(col.getRealColumnName());
            } else {
                hasDuplicate |= !colSet.add(col.getBeginColumn());
                hasDuplicate |= !colSet.add(col.getEndColumn());
            }
        }
        return hasDuplicate;
    }

    /**
     * Returns true when at least one column is not a master column; save rejects a relevance table
     * without such a column.
     */
    private boolean checkSlaveColumn(Ratetable ratetable) {

        boolean hasSlave = false; // Has slave column
        List<Column> columns = ratetable.getColumns();
        for (Column col : columns) {
            hasSlave = hasSlave || !col.isMasterColumn();
        }

        return hasSlave;
    }


    /**
     * Builds the tree from the rows already stored for the table, so rows read from the workbook
     * are added to a tree that already holds them.
     */
    protected Tree loadColumnResults(Ratetable ratetable) throws Exception {
        List<RateData> rateDatas = RatetableService.queryLogicRateData(ratetable);
        Tree tree = new Tree();
        tree.build(ratetable, rateDatas);
        return tree;

    }

    /**
     * Runs the import in its required order: load stored rows, parse the workbook into the tree
     * and the columns, then validate and save. Every exception is wrapped in a RuntimeException,
     * so the method either returns true or throws.
     */
    public boolean processImport(Ratetable ratetable, InputStream inputStream) {
        try {
            Tree tree = loadColumnResults(ratetable);
            analyseXls(ratetable, tree, inputStream);
            save(ratetable, tree);
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
        return true;
    }

    /**
     * Looks the table up by code first; a lookup error and a missing table each throw with the
     * code in the message.
     */
    public boolean processImport(String ratetableCode, InputStream inputStream) {
        Ratetable ratetable = null;
        try {
            ratetable = RatetableService.queryRatetable(ratetableCode);
        } catch (Exception exception) {
            throw new RuntimeException("error when load ratetable of " + ratetableCode);
        }
        if (ratetable == null) {
            throw new RuntimeException("can't find ratetable of " + ratetableCode);
        }
        return processImport(ratetable, inputStream);
    }

    /**
     * Parses every sheet of the workbook. A sheet with at most one row, or whose first row lacks a
     * title for any column or result, is skipped; in any other sheet each later row is parsed, and
     * the first failed row throws with its number and contents, while ignored rows pass silently.
     * Header positions are found again for each sheet, so sheets may order their titles
     * differently.
     */
    protected void analyseXls(Ratetable ratetable, Tree tree, InputStream inputStream) throws Exception {
        List<String> ignoralSheet = new ArrayList<String>();
        Workbook wb = Workbook.getWorkbook(inputStream);
        Sheet[] shs = wb.getSheets();

        int resultCount = ratetable.getResultCount();
        DataType[] dts = new DataType[resultCount];
        // Result data types are resolved once and shared by all sheets; ratetable result indexes
        // start at 1.
        for (int idx = 0; idx < resultCount; idx++)
            dts[idx] = DataType.getDataType(ratetable.getResultDataType(idx + 1));
        for (int sheetIdx = 0; sheetIdx < shs.length; sheetIdx++) {
            int rowCount = shs[sheetIdx].getRows();
            if (rowCount > 1) {
                int[] colIdx = new int[ratetable.getColumns().size()];
                int[] colDescIdx = new int[ratetable.getColumns().size()];
                int[] resultIdx = new int[ratetable.getResultCount()];
                if (!parseHeader(shs[sheetIdx].getRow(0), ratetable, colIdx, colDescIdx, resultIdx))
                    ignoralSheet.add(shs[sheetIdx].getName());
                else {
                    for (int rowIdx = 1; rowIdx < rowCount; rowIdx++) {
                        Cell[] cells = shs[sheetIdx].getRow(rowIdx);
                        ParseRowResult prr = parseRowData(cells, ratetable, tree, colIdx, colDescIdx, resultIdx, resultCount, dts);
                        if (prr.isFailed()) {
                            String failedRow = cells2String(rowIdx, cells);
                            throw new RuntimeException(failedRow);
                        }
                    }
                }
            } else
                ignoralSheet.add(shs[sheetIdx].getName());
        }

        // When every sheet was skipped, including a workbook with no sheets, nothing was imported
        // and the import fails.
        if (ignoralSheet.size() == shs.length) {
            throw new RuntimeException("all the sheet in xls is ignored!");
        }

        // Values created while parsing were appended to their columns, so each column reorders its
        // values once all sheets are read.
        List<Column> columns = ratetable.getColumns();
        for (int k = 0; k < columns.size(); k++) {
            Column col = columns.get(k);
            col.orderColumnValue();
        }
    }

    /**
     * Fills the three index arrays from the header row and returns true only when every column and
     * result title was found. All column titles must come before any result title: until every
     * column is matched, a title is compared only with column names. A column title followed by an
     * empty cell takes it as its description column. For columns A, B and result R with header
     * "A", "", "B", "R", colIdx is {0, 2}, colDescIdx {1, -1}, resultIdx {3}.
     */
    private boolean parseHeader(Cell[] cells, Ratetable ratetable, int[] colIdx, int[] colDescIdx, int[] resultIdx) {
        // -1 marks a title not found, which the checks below reject and which makes parseRowData
        // skip a description cell.
        initIntArray(colIdx);
        initIntArray(colDescIdx);
        initIntArray(resultIdx);
        List<Column> cols = ratetable.getColumns();
        int finishedColumnsCount = 0;
        for (int i = 0; i < cells.length; i++) {
            String title = cells[i].getContents();
            if (title == null || title.length() == 0)
                continue;
            if (finishedColumnsCount < cols.size())
                for (int k = 0; k < cols.size(); k++) {
                    Column col = cols.get(k);
                    if (col.getName().equals(title)) {
                        colIdx[k] = i;
                        // Every matched column title adds to this count, and once it reaches the
                        // number of columns later titles are looked up as results.
                        finishedColumnsCount++;
                        if (i + 1 < cells.length &&
                                (cells[i + 1].getContents() == null || cells[i + 1].getContents().length() == 0))
                            colDescIdx[k] = i + 1;
                        break;
                    }
                }
            else {
                for (int ridx = 0; ridx < ratetable.getResultCount(); ridx++) {
                    if (ratetable.getResultName(ridx + 1).equals(title)) {
                        resultIdx[ridx] = i;
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < colIdx.length; i++) {
            if (colIdx[i] < 0)
                return false;
        }
        for (int i = 0; i < resultIdx.length; i++) {
            if (resultIdx[i] < 0)
                return false;
        }
        return true;
    }

    private int[] initIntArray(int[] array) {
        for (int i = 0; i < array.length; i++)
            array[i] = -1;
        return array;
    }

    /**
     * Outcome of parsing one row: type 1 is success, -1 is failure with a message, and any other
     * type is an ignored row.
     */
    static class ParseRowResult {
        private String message;
        private int type;

        public ParseRowResult(int type, String message) {
            this.type = type;
            this.message = message;
        }

        public boolean isSuccess() {
            return type == 1;
        }

        public boolean isIgnored() {
            return type != -1 && type != 1;
        }

        public boolean isFailed() {
            return type == -1;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Turns one data row into column values and a RateData and adds it to the tree. Fails when a
     * column cell is out of range or unparseable, a result cell has text that does not parse, or
     * the tree rejects the row; returns ignored when every result is empty. New column values join
     * their columns only after every column cell parsed, so a row failing there adds none.
     * Exceptions are logged and returned as failures with their message.
     */
    private ParseRowResult parseRowData(Cell[] cells, Ratetable ratetable, Tree tree, int[] colIdx, int[] colDescIdx, int[] resultIdx, int resultCount, DataType[] rtTypes) {
        List<Column> cols = ratetable.getColumns();
        ColumnValue[] cvs = new ColumnValue[cols.size()];
        boolean[] isCreateCV = new boolean[cols.size()];
        try {
            // One-element array so getColumnValue can report a second outcome; with the null
            // filter id passed here it always stays true.
            boolean[] fitFilter = new boolean[1];
            for (int k = 0; k < cols.size(); k++) {
                isCreateCV[k] = false;
                Column col = cols.get(k);
                // Rows can hold fewer cells than the header, so a column index past the end of the
                // row fails the row.
                if (colIdx[k] >= cells.length)
                    return new ParseRowResult(-1, "Cell count is not matched.");
                cvs[k] = getColumnValue(cells[colIdx[k]], col, ratetable, null, fitFilter, isCreateCV, k);
                if (!fitFilter[0])
                    return PARSE_IGNORED;
                if (cvs[k] == null)
                    return new ParseRowResult(-1, "Cannot parse column value.");
                // A non-blank description cell sets its text on the value, whether the value is
                // new or already belonged to the column.
                if (colDescIdx[k] >= 0 && colDescIdx[k] < cells.length) {
                    String valueDesc = cells[colDescIdx[k]].getContents();
                    if (valueDesc != null && valueDesc.trim().length() > 0)
                        cvs[k].setValueDesc(valueDesc);
                }
            }

            for (int k = 0; k < cols.size(); k++)
                if (isCreateCV[k]) {
                    Column col = cols.get(k);
                    col.addColumnValue(cvs[k]);
                }
            String criteria = genDataCriteria(cvs);
            RateData rateData = new RateData();
            rateData.setUpdateType(Constants.UPDT_TYPE_INSERT);
            rateData.setRatetableID(ratetable.getRatetableID());
            rateData.setCriteria(criteria);

            // Results are first filled with nulls so setResult can place each value at its 1-based
            // position.
            for (int ridx = 0; ridx < resultCount; ridx++)
                rateData.appendResult(null);

            for (int ridx = 0; ridx < resultCount; ridx++) {
                if (resultIdx[ridx] >= 0 && resultIdx[ridx] < cells.length) {
                    Object val = getCellValue(cells[resultIdx[ridx]], rtTypes[ridx]);
                    // A null value with non-empty text means the cell did not parse for its type;
                    // a blank cell just leaves the result null.
                    if (val != null)
                        rateData.setResult(ridx + 1, val);
                    else {
                        String content = cells[resultIdx[ridx]].getContents();
                        if (content != null && content.length() > 0) {
                            return new ParseRowResult(-1, "Cannot parse result value.");
                        }
                    }
                }
            }

            ParseRowResult result = null;
            // Rows whose results are all empty are ignored rather than added.
            if (!RatetableUtils.isRTResultEmpty(rateData.getAllResult(), resultCount)) {
                Tree.RateDataResult res = tree.addRateData(rateData);
                if (!res.isSuccess()) {
                    // Without a conflicting node the tree could not place the row; with one, the
                    // message names both nodes.
                    if (res.getConflictingNode() == null) {
                        result = new ParseRowResult(-1, "Cannot build column value.");
                        return result;
                    } else {
                        result = new ParseRowResult(-1, res.getCurrentNode().toString() + " is conflicting with " + res.getConflictingNode().toString());
                        return result;
                    }
                }
                result = PARSE_SUCCESS;
                return result;
            }
            result = PARSE_IGNORED;
            return result;
        } catch (Exception ex) {
            RatetableLog.error(RatetableDBean.class, "ImportRateData Exception", ex);
            return new ParseRowResult(-1, ex.getMessage());
        }
    }

    /**
     * Reads a cell as a value of the given type, returning null for a blank string cell or for any
     * parse error, which is logged. Date cells pass their own display format with the text: for
     * DATE and UTIL_DATE every m becomes M, for TIMESTAMP only an m next to a slash does, so
     * minutes after a colon stay lowercase, and TIME keeps the format unchanged. The timestamp
     * format "yyyy/m/d h:mm" becomes "yyyy/M/d h:mm".
     */
    private Object getCellValue(Cell cell, DataType dt) {
        try {
            if (dt == DataType.DATE || dt == DataType.UTIL_DATE ||
                    dt == DataType.TIME || dt == DataType.TIMESTAMP) {
                if (cell.getType() == CellType.DATE) {
                    String format = cell.getCellFormat().getFormat().getFormatString();
                    if (dt == DataType.DATE || dt == DataType.UTIL_DATE)
                        format = format.replaceAll("m", "M");
                    else if (dt == DataType.TIMESTAMP) {
                        format = format.replaceAll("/m", "/M");
                        format = format.replaceAll("m/", "M/");
                    }
                    return dt.string2Object(cell.getContents().trim(), format);
                } else {
                    // A date type in a cell that is not a date cell is parsed from its text alone.
                    return dt.string2Object(cell.getContents().trim());
                }
            } else if (dt == DataType.STRING) {
                String content = cell.getContents().trim();
                return content.length() == 0 ? null : content;
            }
            return dt.string2Object(cell.getContents().trim());
        } catch (Exception ex) {
            RatetableLog.error(RatetableDBean.class, "ImportRateData getCellValue Exception", ex);
            return null;
        }
    }

    /**
     * Finds or creates the ColumnValue for one column cell. The unrelated and other markers give
     * flagged values that are never added to the column. A scope cell is read as lower and upper
     * bounds and matched against existing values by both; a plain cell is parsed by getCellValue
     * and matched by the column. With no match, a new value is built and isCreateCV[idx] is set so
     * the caller adds it. Returns null for an unparseable cell or badly ordered bounds.
     */
    private ColumnValue getColumnValue(Cell cell, Column column, Ratetable ratetable, String filterIdStr, boolean[] fitFilter, boolean[] isCreateCV, int idx) throws Exception {
        fitFilter[0] = true;
        DataType dt = DataType.getDataType(column.getDataTypeID());
        String text = null;
        String lowerText = null;
        String upperText = null;
        Object singleObj = null;
        Object lowerObj = null;
        Object upperObj = null;
        ColumnValue cv = null;
        if (cell.getContents().trim().equals(unrelatedValue)) {
            ColumnValue columnValue = new ColumnValue();
            columnValue.setUnrelated(true);
            columnValue.setUpdateType(Constants.UPDT_TYPE_INSERT);
            return columnValue;
        } else if (cell.getContents().trim().equals(otherValue)) {
            ColumnValue columnValue = new ColumnValue();
            columnValue.setOther(true);
            columnValue.setUpdateType(Constants.UPDT_TYPE_INSERT);
            return columnValue;
        }

        if (column.isScope()) {
            text = cell.getContents().trim();
            if (text.length() == 0)
                return null;
            // For "10..20" the lower text is "10" and the upper "20"; text without ".." is all
            // lower bound and upperText stays null.
            int splitIdx = text.indexOf("..");
            if (splitIdx >= 0) {
                lowerText = text.substring(0, splitIdx).trim();
                upperText = text.substring(splitIdx + 2).trim();
            } else
                lowerText = text;
            try {
                lowerObj = dt.string2Object(lowerText);
                upperObj = dt.string2Object(upperText);
                // Bounds are compared as text through the data type. When both ends are included,
                // equal bounds such as "5..5" pass and only a lower above the upper is rejected;
                // for every other scope type the lower bound must be strictly below the upper.
                int cptResult = dt.compareTo(lowerText, upperText);
                if ((column.getScopeType() == ScopeType.INCLUDE_LOWER_INCLUDE_UPPER && cptResult > 0) ||
                        (column.getScopeType() != ScopeType.INCLUDE_LOWER_INCLUDE_UPPER && cptResult >= 0))
                    return null;
            } catch (Exception ex) {
                RatetableLog.error(RatetableDBean.class, "ImportRateData getColumnValue Exception", ex);
                return null;
            }
            // Existing values are compared by parsed bounds, so different spellings of the same
            // bounds reuse one value.
            for (int i = 0; i < column.getColumnValues().size(); i++) {
                cv = column.getColumnValues().get(i);
                Object minObj = dt.string2Object(cv.getMinValue());
                Object maxObj = dt.string2Object(cv.getMaxValue());
                if (dt.testEqual(lowerObj, minObj) && dt.testEqual(upperObj, maxObj)) {
                    // With a filter id, a match carrying another id sets fitFilter[0] to false and
                    // yields null.
                    if (filterIdStr != null) {
                        if (cv.getColumnValueID().equals(filterIdStr))
                            return cv;
                        else {
                            fitFilter[0] = false;
                            return null;
                        }
                    } else
                        return cv;
                }
            }
        } else {
            singleObj = getCellValue(cell, dt);
            if (singleObj == null) return null;
            cv = column.getMatchingValue(singleObj);
            if (cv != null) {
                if (filterIdStr != null) {
                    if (cv.getColumnValueID().equals(filterIdStr))
                        return cv;
                    else {
                        fitFilter[0] = false;
                        return null;
                    }
                } else
                    return cv;
            }
        }

        // A filter id with no matching value also means the cell does not fit the filter; the
        // length test holds for any non-null id.
        if (filterIdStr != null && filterIdStr.length() >= 0) {
            fitFilter[0] = false;
            return null;
        }
        // The id is taken at creation, so the criteria built for this row can refer to the new
        // value before it is stored.
        cv = new ColumnValue();
        cv.setColumnValueID(RatetableService.nextColumnValueID());
        if (column.isScope()) {
            cv.setMinValue(dt.object2String(lowerObj));
            cv.setMaxValue(dt.object2String(upperObj));
        } else
            cv.setEquatedValue(dt.object2String(singleObj));
        // Tells parseRowData to attach this value to its column once the whole row has parsed.
        isCreateCV[idx] = true;
        cv.setUpdateType(Constants.UPDT_TYPE_INSERT);
        return cv;
    }

    /**
     * Describes a failed row for the error message, numbering rows from 1 as a spreadsheet does:
     * rowIdx 4 gives "Row No: 5; Data: " followed by the cell texts joined with ", ".
     */
    private String cells2String(int rowIdx, Cell[] cells) {
        StringBuffer sb = new StringBuffer();
        sb.append("Row No: ").append(rowIdx + 1).append("; Data: ");
        for (int i = 0; cells != null && i < cells.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append(cells[i].getContents());
        }
        return sb.toString();
    }

    public RatetableImporter load(String rateTableId) {
        return this;
    }

    public RatetableImporter resolve(InputStream inputStream) {
        return this;
    }

    public RatetableImporter resolve(File xlsFile) {
        return this;
    }

    public RatetableImporter persist() {
        return this;
    }

    public Ratetable getRatetable() {
        return null;
    }

    /**
     * Builds the row's criteria from one token per column, in column order: "*" for unrelated, "~"
     * for other, otherwise the value id, and null where a column has no value.
     * createVOFromRetaData later splits a stored criteria string back into these tokens.
     */
    protected String genDataCriteria(ColumnValue[] clnVals) {
        List<String> columnValueIDs = new ArrayList<String>(clnVals.length);
        for (int i = 0; i < clnVals.length; i++) {
            if (clnVals[i] != null) {
                if (clnVals[i].isUnrelated()) columnValueIDs.add("*");
                else if (clnVals[i].isOther()) columnValueIDs.add("~");
                else columnValueIDs.add(clnVals[i].getColumnValueID());
            } else
                columnValueIDs.add(null);
        }
        return RatetableUtil.genDataCriteria(columnValueIDs);
    }


    /**
     * Follows the same steps as the overload taking a Ratetable, with an EditRatetableForm in its
     * place; the form is never read, so for the same cell, column and filter both give the same
     * result.
     */
    private ColumnValue getColumnValue(Cell cell, Column column, EditRatetableForm ratetable, String filterIdStr, boolean[] fitFilter, boolean[] isCreateCV, int idx) throws Exception {
        fitFilter[0] = true;
        DataType dt = DataType.getDataType(column.getDataTypeID());
        String text = null;
        String lowerText = null;
        String upperText = null;
        Object singleObj = null;
        Object lowerObj = null;
        Object upperObj = null;
        ColumnValue cv = null;
        if (cell.getContents().trim().equals(unrelatedValue)) {
            ColumnValue columnValue = new ColumnValue();
            columnValue.setUnrelated(true);
            columnValue.setUpdateType(Constants.UPDT_TYPE_INSERT);
            return columnValue;
        } else if (cell.getContents().trim().equals(otherValue)) {
            ColumnValue columnValue = new ColumnValue();
            columnValue.setOther(true);
            columnValue.setUpdateType(Constants.UPDT_TYPE_INSERT);
            return columnValue;
        }

        if (column.isScope()) {
            text = cell.getContents().trim();
            if (text.length() == 0)
                return null;
            int splitIdx = text.indexOf("..");
            if (splitIdx >= 0) {
                lowerText = text.substring(0, splitIdx).trim();
                upperText = text.substring(splitIdx + 2).trim();
            } else
                lowerText = text;
            try {
                lowerObj = dt.string2Object(lowerText);
                upperObj = dt.string2Object(upperText);
                int cptResult = dt.compareTo(lowerText, upperText);
                if ((column.getScopeType() == ScopeType.INCLUDE_LOWER_INCLUDE_UPPER && cptResult > 0) ||
                        (column.getScopeType() != ScopeType.INCLUDE_LOWER_INCLUDE_UPPER && cptResult >= 0))
                    return null;
            } catch (Exception ex) {
                RatetableLog.error(RatetableDBean.class, "ImportRateData getColumnValue Exception", ex);
                return null;
            }
            for (int i = 0; i < column.getColumnValues().size(); i++) {
                cv = column.getColumnValues().get(i);
                Object minObj = dt.string2Object(cv.getMinValue());
                Object maxObj = dt.string2Object(cv.getMaxValue());
                if (dt.testEqual(lowerObj, minObj) && dt.testEqual(upperObj, maxObj)) {
                    if (filterIdStr != null) {
                        if (cv.getColumnValueID().equals(filterIdStr))
                            return cv;
                        else {
                            fitFilter[0] = false;
                            return null;
                        }
                    } else
                        return cv;
                }
            }
        } else {
            singleObj = getCellValue(cell, dt);
            if (singleObj == null) return null;
            cv = column.getMatchingValue(singleObj);
            if (cv != null) {
                if (filterIdStr != null) {
                    if (cv.getColumnValueID().equals(filterIdStr))
                        return cv;
                    else {
                        fitFilter[0] = false;
                        return null;
                    }
                } else
                    return cv;
            }
        }

        // As in the other overload, a non-null filter id with no matching value returns null with
        // fitFilter[0] set to false.
        if (filterIdStr != null && filterIdStr.length() >= 0) {
            fitFilter[0] = false;
            return null;
        }
        cv = new ColumnValue();
        cv.setColumnValueID(RatetableService.nextColumnValueID());
        if (column.isScope()) {
            cv.setMinValue(dt.object2String(lowerObj));
            cv.setMaxValue(dt.object2String(upperObj));
        } else
            cv.setEquatedValue(dt.object2String(singleObj));
        isCreateCV[idx] = true;
        cv.setUpdateType(Constants.UPDT_TYPE_INSERT);
        return cv;
    }
}

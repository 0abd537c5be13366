/*
 * Manages the rows of one rate table through a DAO: paged search, deletion by condition, import
 * from and export to Excel sheets via jxl, and cache eviction. Searches and exports turn a
 * per-column condition map into a single dash-joined column-value pattern. Fetched rows are
 * expanded back into per-column values using the table's column order. Imports and condition
 * deletes pass their data through the DAO's swap data, backing it up and clearing it first and
 * then running the DAO step that reads it. Deleting one record reuses these paths: it exports the
 * matching rows minus that record, deletes by condition, then imports the export back.
 */
package com.ralvafen.pub.fms.ratetable.service;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.fms.pub.RatetableConfig;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.RatetableUtil;
import com.ralvafen.pub.fms.ratetable.dao.RatetableDAOFactory;
import com.ralvafen.pub.fms.ratetable.dao.RatetableDAOImpl;
import com.ralvafen.pub.fms.ratetable.dao.RelTableDAO;
import com.ralvafen.pub.fms.ratetable.model.RateDataModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class RelTableServiceImpl implements RelTableService {
    private static final Log log = Log.getLogger(RelTableServiceImpl.class);

    /**
     * Each instance gets its own DAO from the factory; every query and update in this class goes
     * through it.
     */
    private RelTableDAO dao = RatetableDAOFactory.createRelTableDAO();
    /**
     * Rows per export batch, read once when the service is built. It is also the divisor in
     * countExportBatch, so it must be positive.
     */
    private final int exportSize = RatetableConfig.getRTExportBatchSize();


    /**
     * KEY_COUNT holds the number of all rows matching the condition, while KEY_RATEDATA holds only
     * the requested page. Both are computed from the same column-value pattern.
     */
    @Override
    public Map<String,Object> searchRateData(Ratetable ratetable,
            Map<String, String> condition, int pageNo, int pageSize) {
        String columnValue =  toColumnValueString(ratetable, condition);
        int count = this.dao.countRateDate(ratetable.getRatetableID(), columnValue);

        List<RateDataModel> list = this.searchRatedata(ratetable, pageNo, pageSize, columnValue);

        Map<String,Object> ret = new HashMap<String, Object>();
        ret.put("KEY_COUNT", count);
        ret.put("KEY_RATEDATA", list);
        return ret;
    }

    /**
     * Shared fetch for search, export and single-record delete. The DAO returns raw rows, and each
     * row is then filled with per-column values and display values.
     */
    List<RateDataModel> searchRatedata(Ratetable ratetable, int pageNo, int pageSize, String columnValue) {
        List<RateDataModel> list = dao.searchRateDate(ratetable.getRatetableID(), columnValue, pageNo, pageSize);
        dealwithRatedata(ratetable, list);
        return list;
    }

    private void dealwithRatedata(Ratetable ratetable,
            List<RateDataModel> list) {
        for (RateDataModel model : list) {
            // The stored column value joins one token per column with "-". A "*" or "~" token
            // becomes the unrelated value and still advances the column index, so the next real
            // token is matched to its own column.
            String[] values = model.getColumnValue().split("-");
            int i = 0;
            for (String value : values) {
                ColumnValue cv;
                if ("*".equals(value)) {
                    cv = ColumnValue.UNRELEATED_COLUMN_VALUE;
                    i++;
                } else if ("~".equals(value)) {
                    cv = ColumnValue.UNRELEATED_COLUMN_VALUE;
                    i++;
                } else {
                    // Tokens are matched to columns by position. With columns A, B, C, the value
                    // "x-*-y" gives A's value for x, the unrelated value for B, and C's value for
                    // y.
                    Column column = ratetable.getColumnByOrder(i++);
                    cv = column.getColumnValue(value);
                }
                model.addColumnValue(cv);
                model.addDisplayValues(cv.getDisplayValue());
            }
        }
    }

    /**
     * Builds the pattern passed to the DAO, with one token per column in the table's column order
     * joined by "-". A column whose condition is missing or empty contributes "%", and so does
     * every column when the map is null. Example: columns A, B, C with condition {B=5} give
     * "%-5-%".
     */
    private String toColumnValueString(Ratetable ratetable, Map<String, String> condition) {
        StringBuilder sb = new StringBuilder();
        List<Column> columns = ratetable.getColumns();
        for (Column column : columns) {
            String columnId = column.getColumnID();
            String inputValue = condition == null ? null : condition.get(columnId);
            if (StringUtils.isEmpty(inputValue)) {
                sb.append("-").append("%");
            } else {
                sb.append("-").append(inputValue);
            }
        }

        // Drops the leading "-". With no columns the builder is empty and substring(1) throws.
        String columnValue = sb.substring(1);
        if (log.isDebugEnabled()) {
            log.debug("Convert condition map " + condition + "to column value "
                    + columnValue);
        }
        return columnValue;
    }

    /**
     * Unlike the search path, the condition map must not be null here. Only columns with a
     * non-empty condition are written. A scope column contributes both its begin and end columns
     * with the value's min and max; other columns contribute their real column name with the
     * equated value.
     */
    @Override
    public void deleteAll(Ratetable ratetable, Map<String, String> condition) {
        if (log.isInfoEnabled()) {
            log.info("Begin to delete ratetable " + ratetable.getName()
                    + ", Condition: " + condition);
        }

        String ratetableId = ratetable.getRatetableID();

        List<Column> columns = ratetable.getColumns();

        StringBuilder colSB = new StringBuilder();
        StringBuilder valueSB = new StringBuilder();
        List<String> colList = new ArrayList<String>();
        List<String> valueList = new ArrayList<String>();
        for (Column column : columns) {
            String columnId = column.getColumnID();
            String inputValue = condition.get(columnId);
            if (StringUtils.isEmpty(inputValue)) {
                continue;
            }

            ColumnValue cv = column.getColumnValue(inputValue);
            if (column.isScope()) {
                colSB.append(",").append(column.getBeginColumn());
                valueSB.append(",").append(toSqlLiteral(cv.getMinValue()));

                colSB.append(",").append(column.getEndColumn());
                valueSB.append(",").append(toSqlLiteral(cv.getMaxValue()));
            } else {
                colSB.append(",").append(column.getRealColumnName());
                valueSB.append(",").append(toSqlLiteral(cv.getEquatedValue()));
            }
        }
        // colList and valueList each hold exactly one entry, a single criteria row. With no
        // condition at all, that row falls back to column col_1 with a null value.
        colList.add(colSB.length() == 0 ? "col_1" : colSB.substring(1));
        valueList.add(colSB.length() == 0 ? "null" : valueSB.substring(1));

        // deleteAllRatedata receives only the table id, so the condition reaches it through the
        // swap row written just before. The swap data is backed up and cleared first, then cleared
        // again afterwards so it is empty once the delete is done.
        this.dao.backupSwapData();
        this.dao.clearSwapData();
        this.dao.addSwapData(ratetableId, colList, valueList);

        this.dao.deleteAllRatedata(ratetableId);
        this.dao.clearSwapData();

        if (log.isInfoEnabled()) {
            log.info("Delete successfully. Ratetable " + ratetable.getName()
                    + ", Condition: " + condition);
        }
    }

    /**
     * Turns a value into a quoted SQL literal for the swap row. escapeSql doubles single quotes,
     * so O'Neil becomes 'O''Neil', and null becomes the bare keyword null.
     */
    private String toSqlLiteral(Object value) {
        if (value == null) {
            return "null";
        }
        return "'" + StringEscapeUtils.escapeSql(String.valueOf(value)) + "'";
    }

    /**
     * Reads only the first sheet: row 0 is the header and each later row is one rate-data record.
     * The header must be parsed first, because buildSql fills columns in header order and
     * buildValues reads each row's condition cells against that list.
     */
    @Override
    public void importRateData(Ratetable ratetable, InputStream in) throws Exception {
        Workbook wb = Workbook.getWorkbook(in);
        Sheet[] sheets = wb.getSheets();
        if (sheets.length == 0) {
            throw new RuntimeException(RatetableUtil.getMessage("MSG_RATE_1873"));
        }

        Sheet sheet = sheets[0];
        int rowCount = sheet.getRows();
        if (rowCount < 2) { // only titles, return
            return;
        }

        List<Column> columns = new ArrayList<Column>();
        String sql = buildSql(sheet, ratetable, columns);
        if (log.isDebugEnabled()) {
            log.debug("Column string is " + sql);
        }

        List<String> dataList = buildValues(sheet, columns, ratetable.getResultCount());

        pushToDB(ratetable, sql, dataList);
    }

    /**
     * In the header, each of the table's columns has a condition title at an even index, and the
     * odd cell after it is not read; the result titles follow. Example: 2 columns and 3 results
     * need exactly 7 header cells, with condition titles read from cells 0 and 2 and result titles
     * from cells 4, 5 and 6.
     */
    private String buildSql(Sheet sheet, Ratetable ratetable, List<Column> columns) {
        StringBuilder colSB = new StringBuilder();

        Cell[] cells = sheet.getRow(0);
        int length = cells.length;
        if (length != ratetable.getColumns().size() * 2 + ratetable.getResultCount()) {
            throw new RuntimeException(RatetableUtil.getMessage("MSG_RATE_1873"));
        }

        // first column : condition column
        int i = 0;
        for (; i < ratetable.getColumns().size(); i++) {

            String column = buildColumnSql(cells[i * 2], ratetable, columns);
            colSB.append(column);
        }

        // After the loop i equals the column count, so doubling it gives the index of the first
        // result cell.
        i = i * 2;

        // last column:  result column
        for (; i < cells.length; i++) {

            String result = buildResultSql(cells[i], ratetable);
            colSB.append(result);
        }
        // Removes the leading comma that each appended part starts with.
        return colSB.substring(1);
    }

    /**
     * Looks the title up by name and throws if it is empty or unknown. It appends the column to
     * columns so that row values follow the header's order rather than the table's.
     */
    private String buildColumnSql(Cell cell, Ratetable ratetable, List<Column> columns) {
        String title = cell.getContents();
        if (StringUtils.isEmpty(title)) {
            throw new RuntimeException(RatetableUtil.getMessage("MSG_RATE_1864"));
        }

        Column column = ratetable.getColumnByName(title);
        if (column == null) {
            throw new RuntimeException(RatetableUtil.getMessage("MSG_RATE_1865") + title);
        }

        StringBuilder sb = new StringBuilder();
        if (column.isScope()) {
            sb.append(",").append(column.getBeginColumn()).append(",")
                    .append(column.getEndColumn());
        } else {
            sb.append(",").append(column.getRealColumnName());
        }
        columns.add(column);
        return sb.toString();
    }

    /**
     * Maps a result title to its physical column by its 1-based position among the table's result
     * names, so the third name gives RESULT_VALUE_3. A title matching no name throws.
     */
    private String buildResultSql(Cell cell, Ratetable ratetable) {
        String title = cell.getContents();

        if (StringUtils.isEmpty(title)) {
            throw new RuntimeException(RatetableUtil.getMessage("MSG_RATE_1864"));
        }

        Collection<String> results = ratetable.getAllResultNames();

        int i = 0;
        StringBuilder sb = new StringBuilder();
        for (String resultName : results) {
            i++;
            if (title.equals(resultName)) {
                sb.append(",").append("RESULT_VALUE_").append(i);
                return sb.toString();
            }
        }
        throw new RuntimeException(RatetableUtil.getMessage("MSG_RATE_1866") + title);
    }

    /**
     * Builds one comma-separated value list per data row, in the same order as the column string
     * from buildSql, so the two can be handed to the swap data together.
     */
    private List<String> buildValues(Sheet sheet, List<Column> columns, int resultCount) {
        List<String> dataList = new ArrayList<String>(sheet.getRows() - 1);

        for (int i = 1; i < sheet.getRows(); i++) {
            StringBuilder valueSB = new StringBuilder();

            Cell[] cells = sheet.getRow(i);
            int j = 0;

            // first column : condition column
            j = buildColumnValueSql(columns, cells, valueSB, j);

            // buildColumnValueSql returns the column count, so doubling it skips to the first
            // result cell, as in the header.
            j = j * 2;

            // last column:  result column
            buildResultSql(columns, resultCount, cells, valueSB, j);

            if (log.isDebugEnabled()) {
                log.debug("Value String is " + valueSB.toString());
            }
            dataList.add(valueSB.substring(1));
        }

        return dataList;
    }

    private void buildResultSql(List<Column> columns, int resultCount, Cell[] cells, StringBuilder valueSB,
            int j) {
        // Result cells run up to index resultCount + columns * 2. Cells missing from a row shorter
        // than the header are treated as empty.
        for (; j < resultCount + columns.size() * 2; j++) {
            Cell cell = j < cells.length ? cells[j] : null;
            String value = cell == null ? null : cell.getContents();
            if (StringUtils.isEmpty(value)) {
                valueSB.append(",").append("null");
            } else {
                valueSB.append(",'").append(StringEscapeUtils.escapeSql(value))
                        .append("'");
            }
        }
    }

    /**
     * Reads the condition cell at each even index, so every row must reach the last one. An empty
     * cell is written as '*' (twice for a scope column), the token dealwithRatedata later reads
     * back as the unrelated value. A filled scope cell must hold min and max separated by " .. ":
     * "10 .. 20" becomes '10','20', and without the separator substring throws.
     */
    private int buildColumnValueSql(List<Column> columns, Cell[] cells, StringBuilder valueSB,
            int j) {
        for (; j < columns.size(); j++) {
            Cell cell = cells[j * 2];
            String value = cell.getContents();
            if (columns.get(j).isScope()) {
                if (StringUtils.isEmpty(value)) {
                    valueSB.append(",").append("'*'").append(",").append("'*'");
                } else {
                    int index = value.indexOf(" .. ");
                    valueSB.append(",'")
                            .append(StringEscapeUtils.escapeSql(value.substring(0,
                                    index))).append("'").append(",'").append(
                            StringEscapeUtils.escapeSql(value
                                    .substring(index + 4))).append("'");
                }
            } else {
                if (StringUtils.isEmpty(value)) {
                    valueSB.append(",").append("'*'");
                } else {
                    valueSB.append(",'").append(StringEscapeUtils.escapeSql(value))
                            .append("'");
                }
            }
        }
        return j;
    }

    /**
     * The swap data is backed up and cleared before the new rows are added, so it holds only this
     * import. updateRatedata and importRelTableData then run in that order on the table id.
     */
    private void pushToDB(Ratetable ratetable, String colString,
            List<String> dataList) {
        String ratetableId = ratetable.getRatetableID();
        this.dao.backupSwapData();
        this.dao.clearSwapData();
        this.dao.addSwapData(ratetableId, colString, dataList);
        this.dao.updateRatedata(ratetableId);
        this.dao.importRelTableData(ratetableId);
    }

    @Override
    public void syncRateData(Ratetable ratetable) {
        String ratetableId = ratetable.getRatetableID();
        this.dao.clearRatedata(ratetableId);
        this.dao.importRelTableData(ratetableId);

        this.dao.backupSwapData();
        this.dao.clearSwapData();
    }

    @Override
    public void reloadRatetable(String ratetableCode) {
        if (log.isDebugEnabled()) {
            log.debug("Remove ratetable from cache." + ratetableCode);
        }
        RatetableDAOImpl.removeRatetableFromCache(ratetableCode);
    }

    @Override
    public int countExportBatch(int totalCount) {
        return (totalCount-1) / this.exportSize;
    }

    /**
     * batchNumber is zero-based while the DAO page is one-based, hence batchNumber + 1; each batch
     * holds up to exportSize rows.
     */
    @Override
    public void exportRatetable(Ratetable ratetable,  Map<String, String> condition,  int batchNumber, OutputStream out )
    throws Exception {
        String columnValue = toColumnValueString(ratetable, condition);
        if (log.isDebugEnabled()) {
            log.debug("Begin to export ratetable " + ratetable.getName()
                    + " for condition " + columnValue);
        }
        List<RateDataModel> results = searchRatedata(ratetable, batchNumber + 1, exportSize, columnValue);

        this.doExport(ratetable, results, out);
    }

    @Override
    public void updateRateDatas(List<RateDataModel> rateDataList,
            Ratetable ratetable) {
        this.dao.updateRateDatas(rateDataList, ratetable);
    }

    @Override
    public void deleteRateData(Ratetable ratetable,
            Map<String, String> condition, RateDataModel deleteData) throws Exception {
        if (log.isDebugEnabled()) {
            log.debug("Begin to delete rate data " + deleteData.getColumnValue());
        }
        ByteArrayOutputStream out = null;
        InputStream in = null;
        try {
            // Step 1: find the rate data matching the condition
            List<RateDataModel> existData = this.foundExistData(ratetable, condition);

            // Step 2: remove the record to delete from the data that is imported back
            boolean deleted = this.pickOutDeleteData(deleteData, existData);

            if ( !deleted) {
                if (log.isDebugEnabled()) {
                    log.debug("Delete data not in result of condition , can not delete. May be use change conditions in web page , but no search again.");
                }
                return ;
            }

            if (log.isDebugEnabled()) {
                log.debug("Begin to export data");
            }
            out = new ByteArrayOutputStream();
            this.doExport(ratetable, existData, out);

            if (log.isDebugEnabled()) {
                log.debug("Begin to delete data");
            }
            // Runs after the export, so the kept rows are already captured in memory before they
            // are deleted.
            this.deleteAll(ratetable, condition);

            if (log.isDebugEnabled()) {
                log.debug("import back data need not deleted");
            }
            in = new ByteArrayInputStream(out.toByteArray());
            this.importRateData(ratetable, in);

            if (log.isDebugEnabled()) {
                log.debug("Delete succeffully. " + deleteData.getColumnValue());
            }
            if (log.isInfoEnabled()) {
                log.info("Delete rate data " + deleteData.getColumnValue());
            }
        } catch (IOException e) {
            log.error("Error occur export ratetable data to excel." + ratetable, e);
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Fetches every matching row as a single page whose size is the match count.
     */
    private List<RateDataModel> foundExistData(Ratetable ratetable, Map<String, String> condition) {
        String columnValue = toColumnValueString(ratetable, condition);

        int count = this.dao.countRateDate(ratetable.getRatetableID(), columnValue);
        return this.searchRatedata(ratetable, 1, count, columnValue);
    }

    /**
     * Writes the given rows to out through ExportWorkSheet; deleteRateData relies on
     * importRateData reading that output back.
     */
    private void doExport(Ratetable ratetable, List<RateDataModel> existData,
            OutputStream out) throws IOException, Exception {

        ExportWorkSheet exporter = new ExportWorkSheet(ratetable, existData, out);
        exporter.toExcelWorkSheet();
    }

    /**
     * Finds the first row whose column-value string equals the target's and removes it from
     * existData in place, so the caller's list no longer holds it. Returns whether a row was
     * removed.
     */
    private boolean pickOutDeleteData(RateDataModel deleteData,
            List<RateDataModel> existData) {
        String deleteValue = deleteData.getColumnValue();

        int i = 0;
        for ( ; i < existData.size() ; i++) {
            RateDataModel model = existData.get(i);
            if (model.getColumnValue().equals(deleteValue)) {
                break;
            }
        }

        if (i < existData.size()) {
            existData.remove(i);
            return true;
        }
        return false;
    }
}

package com.ralvafen.it.wqf;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;
import org.apache.commons.lang3.ArrayUtils;

/**
 * Rate tables: the customer table registered as a real rate table from the editor (the box ticked, and
 * unticked again; a column mapped to its real column), its data page opened from the editor, a workbook
 * imported with replace, and looked up on trial; a table with a column of a type no cell is read as, whose
 * import keeps a quote and takes a row that ends in an empty cell; a table of a scope column replaced by a filter
 * of its min alone.
 */
public class RealTableIT {

    @Test
    public void registersARealTableAndLooksItUp() throws Exception {
        String name = "ItCustomers" + System.currentTimeMillis() % 1000000;
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.get("/fms/QueryRatetableByCate.do?current_module_id=1321").contains("operationType=2\">New rate table<"));
        String[] def = newTable(web, name, "T_CUSTOMER", "REAL_NAME");
        String[] real = ArrayUtils.addAll(def, "isRealTable", "true");
        WebClient.Response ticked = web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(real, "clickType", "0"));
        assertTrue(ticked.toString(), ticked.contains("value=\"true\" checked/>") && ticked.contains("<option value=\"CUSTOMER_ID\">CUSTOMER_ID</option>"));
        WebClient.Response unticked = web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(def, "clickType", "0"));
        assertTrue(unticked.toString(), unticked.contains("value=\"true\" />") && !unticked.contains("name=\"curClnMapColumn\""));
        WebClient.Response data = saveAndOpenData(web, name, real, "CUSTOMER_ID", "1");
        assertTrue(data.toString(), data.contains("<h2>Real table data</h2>") && data.contains("<option>2</option>")
                && data.contains("action=\"/fms/ImportRealData.do\"") && data.contains("<select name=\"filters\">"));
        // an import with replace deletes the rows of the filter chosen (customer 2) and inserts the workbook's;
        // the page names the sheet column it skipped
        WebClient.Response imported = web.postFile("/fms/ImportRealData.do", "excelFile", "customers.xls", xls("customers",
                new String[] {"CUSTOMER_ID", "REAL_NAME", "CERTI_CODE", "GENDER", "BIRTHDAY", "STATUS", "NOTE"},
                new String[] {"2", "Bo Chan", "B200", "M", "1975/06/07 00:00:00.000", "1", "x"}),
                "submitType", "import", "filters", "2", "replace", "on");
        assertTrue(imported.toString(), imported.contains("<ul id=\"messages\"><li class=\"warning\">Warning: Column[G] in sheet[customers]"
                + " not found mapping column in real table, skipped.</li></ul>"));
        WebClient.Response rate = lookUp(web, name, "2", "REAL_NAME");
        assertTrue(rate.toString(), rate.contains("<td class=\"result\">Bo Chan</td>"));
    }

    @Test
    public void importsIntoATableWithAClobColumn() throws Exception {
        // T_RATETABLE_DEFINITION has a CLOB column, a type the import reads no cell as
        String name = "ItDefs" + System.currentTimeMillis() % 1000000;
        WebClient web = new WebClient();
        web.login();
        String[] real = ArrayUtils.addAll(newTable(web, name, "T_RATETABLE_DEFINITION", "NAME"), "isRealTable", "true");
        web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(real, "clickType", "0"));
        saveAndOpenData(web, name, real, "CODE", "12");
        // a quote is stored as it is; the second row's last cell is left empty
        WebClient.Response imported = web.postFile("/fms/ImportRealData.do", "excelFile", "defs.xls", xls("defs",
                new String[] {"CODE", "NAME", "CATEGORY"}, new String[] {name + "a", "O'Neil", "c1"},
                new String[] {name + "b", "Bo"}), "submitType", "import");
        assertTrue(imported.toString(), imported.contains("<ul id=\"messages\"></ul>"));
        WebClient.Response quoted = lookUp(web, name, name + "a", "NAME");
        assertTrue(quoted.toString(), quoted.contains("<td class=\"result\">O&#39;Neil</td>"));
        WebClient.Response shortRow = lookUp(web, name, name + "b", "NAME");
        assertTrue(shortRow.toString(), shortRow.contains("<td class=\"result\">Bo</td>"));
    }

    @Test
    public void replacesTheRowsOfAScopeFilterGivenByItsMinAlone() throws Exception {
        String name = "ItAges" + System.currentTimeMillis() % 1000000;
        String table = "T_IT_AGES" + System.currentTimeMillis() % 1000000;
        WebClient web = new WebClient();
        web.login();
        web.get("/fms/CreateRealTable.do?current_module_id=1323&cols=3");
        web.post("/fms/CreateRealTable.do", "_create", "_do", "cols", "3", "table", table, "columnName", "AGE_MIN", "type", "1",
                "precision", "10", "columnName", "AGE_MAX", "type", "1", "precision", "10", "columnName", "RATE", "type", "1",
                "precision", "20");
        String[] real = ArrayUtils.addAll(newTable(web, name, table, "RATE"), "isRealTable", "true");
        web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(real, "clickType", "0"));
        saveAndOpenData(web, name, real, "AGE", "12", "curClnRangeType", "2", "curBeginCln", "AGE_MIN", "curEndCln", "AGE_MAX");
        web.postFile("/fms/ImportRealData.do", "excelFile", "ages.xls", xls("ages", new String[] {"AGE", "RATE"},
                new String[] {"18 .. 30", "0.5"}), "submitType", "import");
        // a scope filter without ".." is its min alone, as "18 .. ": the rows that begin at 18 are replaced
        WebClient.Response imported = web.postFile("/fms/ImportRealData.do", "excelFile", "ages.xls", xls("ages",
                new String[] {"AGE", "RATE"}, new String[] {"18 .. 30", "0.6"}), "submitType", "import", "filters", "18",
                "replace", "on");
        assertTrue(imported.toString(), imported.contains("<ul id=\"messages\"></ul>"));
        WebClient.Response rate = lookUp(web, name, "20", "RATE");
        assertTrue(rate.toString(), rate.contains("<td class=\"result\">0.6</td>"));
    }

    /** Opens the editor on a new table; the fields of the table over the real table with one result of text. */
    private static String[] newTable(WebClient web, String name, String realTable, String result) throws Exception {
        web.get("/fms/RatetableEdit.do?current_module_id=1321&newFormBean=true&operationType=2");
        return new String[] {"operationType", "2", "realTableName", realTable, "ratetableName", name,
                "resultCount", "1", "resultName", result, "resultDataTypeID", "12"};
    }

    /**
     * Maps the column to its real column (or, given the scope fields, to its begin and end columns), saves the
     * table, opens it in the editor and then its data page.
     */
    private static WebClient.Response saveAndOpenData(WebClient web, String name, String[] real, String column,
            String dataType, String... scope) throws Exception {
        web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(ArrayUtils.addAll(real, "clickType", "3", "curClnName", column,
                "curClnMapColumn", column, "curClnDataType", dataType, "curClnIsScope", String.valueOf(scope.length > 0)), scope));
        WebClient.Response saved = web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(real, "clickType", "8"));
        assertTrue(saved.toString(), saved.contains("Search rate tables"));

        WebClient.Response found = web.post("/fms/QueryRatetableByCate.do", "qrySearch", "search", "qryRatetableName", name);
        Matcher code = Pattern.compile("operationType=1&amp;ratetableCode=([^\"&]+)").matcher(found.body);
        assertTrue(found.toString(), code.find());
        WebClient.Response editor = web.get("/fms/RatetableEdit.do?newFormBean=true&operationType=1&ratetableCode=" + code.group(1));

        // the editor links the real table's data page: a filter of the column's values, export and import
        Matcher link = Pattern.compile("id=\"realData\" href=\"([^\"]+)\"").matcher(editor.body);
        assertTrue(editor.toString(), link.find());
        return web.get(link.group(1));
    }

    /** A workbook of one sheet, a row of cells for each array (a short row leaves its last cells empty). */
    private static byte[] xls(String sheetName, String[]... rows) throws Exception {
        ByteArrayOutputStream xls = new ByteArrayOutputStream();
        WritableWorkbook book = Workbook.createWorkbook(xls);
        WritableSheet sheet = book.createSheet(sheetName, 0);
        for (int r = 0; r < rows.length; r++)
            for (int c = 0; c < rows[r].length; c++)
                sheet.addCell(new Label(c, r, rows[r][c]));
        book.write();
        book.close();
        return xls.toByteArray();
    }

    /** The trial lookup's page for the value of the table's one column. */
    private static WebClient.Response lookUp(WebClient web, String name, String value, String result) throws Exception {
        return web.post("/fms/TestRatetable.do", "queryRatetable", "true", "criteriaValues", value,
                "ratetableName", name, "resultCount", "1", "resultName", result, "resultType", "12");
    }

    @Test
    public void createsARealTableOfTheColumnsTheUserSets() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response page = web.get("/fms/CreateRealTable.do?current_module_id=1323&cols=2");
        assertTrue(page.toString(), page.body.split("name=\"columnName\"").length == 3);
        String table = "T_IT_REAL" + System.currentTimeMillis() % 1000000;
        WebClient.Response made = web.post("/fms/CreateRealTable.do", "_create", "_do", "cols", "2", "table", table,
                "columnName", "CODE", "type", "1", "precision", "10", "columnName", "RATE", "type", "2", "precision", "10,2");
        assertTrue(made.toString(), made.contains("<p id=\"result\">The table is created.</p>"));
        WebClient.Response empty = web.post("/fms/CreateRealTable.do", "_create", "_do", "cols", "1", "table", table + "X",
                "columnName", "", "type", "1", "precision", "");
        assertTrue(empty.toString(), empty.contains("Give the table a name and each column a name"));
    }
}

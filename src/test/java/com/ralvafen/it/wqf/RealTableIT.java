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
 * imported with replace, and looked up on trial.
 */
public class RealTableIT {

    @Test
    public void registersARealTableAndLooksItUp() throws Exception {
        // The time suffix keeps the name new on each run.
        String name = "ItCustomers" + System.currentTimeMillis() % 1000000;
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.get("/fms/QueryRatetableByCate.do?current_module_id=1321").contains("operationType=2\">New rate table<"));
        web.get("/fms/RatetableEdit.do?newFormBean=true&operationType=2");
        String[] def = {"operationType", "2", "realTableName", "T_CUSTOMER", "ratetableName", name,
                "resultCount", "1", "resultName", "REAL_NAME", "resultDataTypeID", "12"};
        // def without isRealTable stands for the box unticked. real is the same definition with
        // the box ticked.
        String[] real = ArrayUtils.addAll(def, "isRealTable", "true");
        // clickType 0 redraws the form without saving. With the box ticked, the page offers
        // T_CUSTOMER's columns as mapping choices.
        WebClient.Response ticked = web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(real, "clickType", "0"));
        assertTrue(ticked.toString(), ticked.contains("value=\"true\" checked/>") && ticked.contains("<option value=\"CUSTOMER_ID\">CUSTOMER_ID</option>"));
        // Leaving out isRealTable unticks the box, and the mapping field disappears from the form.
        WebClient.Response unticked = web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(def, "clickType", "0"));
        assertTrue(unticked.toString(), unticked.contains("value=\"true\" />") && !unticked.contains("name=\"curClnMapColumn\""));
        web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(real, "clickType", "3", "curClnName", "CUSTOMER_ID",
                "curClnMapColumn", "CUSTOMER_ID", "curClnDataType", "1", "curClnIsScope", "false"));
        WebClient.Response saved = web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(real, "clickType", "8"));
        assertTrue(saved.toString(), saved.contains("Search rate tables"));

        WebClient.Response found = web.post("/fms/QueryRatetableByCate.do", "qrySearch", "search", "qryRatetableName", name);
        // In the page's HTML the link's ampersand is escaped, so the pattern matches "&amp;"
        // literally.
        Matcher code = Pattern.compile("operationType=1&amp;ratetableCode=([^\"&]+)").matcher(found.body);
        assertTrue(found.toString(), code.find());
        WebClient.Response editor = web.get("/fms/RatetableEdit.do?newFormBean=true&operationType=1&ratetableCode=" + code.group(1));

        // the editor links the real table's data page: a filter of the column's values, export and import
        Matcher link = Pattern.compile("id=\"realData\" href=\"([^\"]+)\"").matcher(editor.body);
        assertTrue(editor.toString(), link.find());
        WebClient.Response data = web.get(link.group(1));
        // The filter lists the column's values, and customer 2 is among them.
        assertTrue(data.toString(), data.contains("<h2>Real table data</h2>") && data.contains("<option>2</option>")
                && data.contains("action=\"/fms/ImportRealData.do\"") && data.contains("<select name=\"filters\">"));
        // an import with replace deletes the rows of the filter chosen (customer 2) and inserts the workbook's;
        // the page names the sheet column it skipped
        ByteArrayOutputStream xls = new ByteArrayOutputStream();
        WritableWorkbook book = Workbook.createWorkbook(xls);
        WritableSheet sheet = book.createSheet("customers", 0);
        String[][] cells = {{"CUSTOMER_ID", "REAL_NAME", "CERTI_CODE", "GENDER", "BIRTHDAY", "STATUS", "NOTE"},
                {"2", "Bo Chan", "B200", "M", "1975/06/07 00:00:00.000", "1", "x"}};
        // There are 14 cells: 2 rows of 7. c % 7 gives the column and c / 7 the row. For example,
        // c = 9 is column 2 of row 1, "B200".
        for (int c = 0; c < 14; c++)
            sheet.addCell(new Label(c % 7, c / 7, cells[c / 7][c % 7]));
        // The workbook must be written before it is closed, or the bytes in xls are incomplete.
        book.write();
        book.close();
        // filters 2 with replace affects only customer 2's rows. NOTE, the seventh column (G), has
        // no real column, which is why the warning names Column[G].
        WebClient.Response imported = web.postFile("/fms/ImportRealData.do", "excelFile", "customers.xls", xls.toByteArray(),
                "submitType", "import", "filters", "2", "replace", "on");
        assertTrue(imported.toString(), imported.contains("<ul id=\"messages\"><li class=\"warning\">Warning: Column[G] in sheet[customers]"
                + " not found mapping column in real table, skipped.</li></ul>"));
        // The lookup by customer 2 returns the REAL_NAME of the imported row.
        WebClient.Response rate = web.post("/fms/TestRatetable.do", "queryRatetable", "true", "criteriaValues", "2",
                "ratetableName", name, "resultCount", "1", "resultName", "REAL_NAME", "resultType", "12");
        assertTrue(rate.toString(), rate.contains("<td class=\"result\">Bo Chan</td>"));
    }

    @Test
    public void createsARealTableOfTheColumnsTheUserSets() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response page = web.get("/fms/CreateRealTable.do?current_module_id=1323&cols=2");
        // cols=2 draws two column-name fields. Splitting on the field name gives 3 pieces.
        assertTrue(page.toString(), page.body.split("name=\"columnName\"").length == 3);
        String table = "T_IT_REAL" + System.currentTimeMillis() % 1000000;
        // Repeated parameters are paired by position: each columnName goes with the type and
        // precision after it. "10,2" gives a precision and a scale.
        WebClient.Response made = web.post("/fms/CreateRealTable.do", "_create", "_do", "cols", "2", "table", table,
                "columnName", "CODE", "type", "1", "precision", "10", "columnName", "RATE", "type", "2", "precision", "10,2");
        assertTrue(made.toString(), made.contains("<p id=\"result\">The table is created.</p>"));
        // table + "X" is a name not used yet, so the refusal comes from the blank column name.
        WebClient.Response empty = web.post("/fms/CreateRealTable.do", "_create", "_do", "cols", "1", "table", table + "X",
                "columnName", "", "type", "1", "precision", "");
        assertTrue(empty.toString(), empty.contains("Give the table a name and each column a name"));
    }
}

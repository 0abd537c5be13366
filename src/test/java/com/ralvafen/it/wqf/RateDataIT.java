package com.ralvafen.it.wqf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Sheet;
import jxl.Workbook;

import org.apache.commons.lang3.ArrayUtils;

import org.junit.Test;

/**
 * Rate tables: a table with a condition column gets two values (a text one refused) and two rate-data
 * rows ("show" and the values page's Back change nothing), is saved, opened again with its rows, exported
 * to Excel from the export page (with its result column), saved again and downloaded in bulk; columns are
 * added, edited and deleted on the editor and the table saved as a copy; an exported workbook is imported
 * into a new table.
 */
public class RateDataIT {

    /**
     * Every rate-data request carries these fields: one result column of type 5 named RATE, shown
     * on page 1 with 20 rows a page.
     */
    private static final String RESULTS = "resultCount=1&resultType=5&resultName=RATE&resultNotNull=false&pageNo=1&pageSize=20";

    /**
     * Answers group 1 of the first match in the body. With no match the test fails, showing the
     * response.
     */
    private static String find(String regex, WebClient.Response r) {
        Matcher m = Pattern.compile(regex).matcher(r.body);
        assertTrue(r.toString(), m.find());
        return m.group(1);
    }

    /** The fields the page's form that holds the submit {@code value} posts as the page leaves them (a list its first option). */
    private static String[] fields(WebClient.Response page, String value) {
        // The body is cut at the submit button, and the last form opened before it is the button's
        // form. If the button or the form is absent, substring throws.
        String form = page.body.substring(0, page.body.indexOf("value=\"" + value + "\""));
        List<String> fields = new ArrayList<String>();
        // Matches inputs with type hidden or text (or none) given before name, and selects, in
        // that attribute order only. An input without a value adds null as its value.
        for (Matcher m = Pattern.compile("<(?:input|select) (?:type=\"(?:hidden|text)\" )?name=\"([^\"]+)\"(?: value=\"([^\"]*)\"|><option value=\"([^\"]*)\")?")
                .matcher(form.substring(form.lastIndexOf("<form"))); m.find();)
            Collections.addAll(fields, m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        // Names and values alternate, as post's varargs take them.
        return fields.toArray(new String[0]);
    }

    /** Opens a new rate table with result RATE and one integer column AGE; answers the column's id. */
    private static String newAgeTable(WebClient web, String name) throws Exception {
        // newFormBean=true starts the editor afresh, and operationType 2 edits a new table.
        web.get("/fms/RatetableEdit.do?current_module_id=1321&newFormBean=true&operationType=2");
        // clickType 3 adds the column. The answer lists each column's id in a columnId cell.
        WebClient.Response def = web.post("/fms/RatetableEdit.do", "operationType", "2", "clickType", "3",
                "ratetableName", name, "resultCount", "1", "resultName", "RATE", "resultDataTypeID", "5",
                "curClnName", "AGE", "curClnDataType", "1", "curClnIsScope", "false");
        return find("class=\"columnId\">([^<]+)<", def);
    }

    @Test
    public void savesRateDataAndExportsIt() throws Exception {
        // The remainder keeps the name short and still differs from run to run.
        String name = "ItAgeRate" + System.currentTimeMillis() % 1000000;
        WebClient web = new WebClient();
        web.login();
        String columnId = newAgeTable(web, name);
        // operationType 1 adds a value to the column.
        web.post("/fms/ColumnValueEdit.do?current_module_id=1321", "columnID", columnId, "operationType", "1", "equalValue", "30");
        web.post("/fms/ColumnValueEdit.do", "columnID", columnId, "operationType", "1", "equalValue", "40");
        // "abc" cannot be an integer, so it is refused. Its page also gives the Back link used
        // below.
        WebClient.Response abc = web.post("/fms/ColumnValueEdit.do", "columnID", columnId, "operationType", "1", "equalValue", "abc");
        assertTrue(abc.toString(), abc.contains("<p id=\"valueError\">The value does not match the data type of the column.</p>"));
        // an edit with no value chosen leaves the column's page as it is
        assertTrue(web.post("/fms/ColumnValueEdit.do", "columnID", columnId, "operationType", "4").contains("<p id=\"column\">AGE</p>"));
        // the values page's Back returns to the editor as it was, without its last click (the added column) again
        assertTrue(web.get(find("href=\"([^\"]+)\">Back<", abc)).contains("<td class=\"column\">AGE</td>"));

        WebClient.Response data = web.get("/fms/RateDataEdit.do?" + RESULTS);
        // The option values are the ids of the values 30 and 40. The row adds post these ids, not
        // the numbers.
        String age30 = find("<option value=\"([^\"]+)\">30<", data);
        String age40 = find("<option value=\"([^\"]+)\">40<", data);
        // An add with updtType0=2 adds a row: the condition value in columnValue0 and its result
        // in resultValue0.
        web.get("/fms/RateDataEdit.do?" + RESULTS + "&actiontype=add&updtType0=2&columnValue0=" + age30 + "&resultValue0=0.5");
        WebClient.Response rows = web.get("/fms/RateDataEdit.do?" + RESULTS + "&actiontype=add&updtType0=2&columnValue0="
                + age40 + "&resultValue0=0.75");
        // the header names the condition column first, over each row's value of it
        assertTrue(rows.toString(), rows.contains("<tr><th>AGE</th>"));
        assertTrue(rows.toString(), rows.contains("<td class=\"criteria\">40</td><td class=\"result\">0.75</td>"));
        // "show", its form posted as the page leaves it, changes no row
        assertTrue(web.post("/fms/RateDataEdit.do", ArrayUtils.addAll(fields(rows, "show"), "actiontype", "show"))
                .contains("<span id=\"recordCount\">2</span>"));
        // clickType 8 saves the new table, with operationType 2 as on the editor.
        web.post("/fms/RatetableEdit.do", "operationType", "2", "clickType", "8", "ratetableName", name,
                "resultCount", "1", "resultName", "RATE", "resultDataTypeID", "5");

        // opened again, the table reads its rows back from the database
        WebClient.Response found = web.post("/fms/QueryRatetableByCate.do", "qrySearch", "search", "qryRatetableName", name);
        // The table's code is read from the edit link in the search result.
        String code = find("operationType=1&amp;ratetableCode=([^\"&]+)", found);
        web.get("/fms/RatetableEdit.do?newFormBean=true&operationType=1&ratetableCode=" + code);
        WebClient.Response saved = web.get("/fms/RateDataEdit.do?" + RESULTS);
        assertTrue(saved.toString(), saved.contains("<span id=\"recordCount\">2</span>"));
        assertTrue(saved.toString(), saved.contains("<td class=\"result\">0.5</td>"));

        // the export page, opened from the rate data, posts its form as shown: the workbook holds the result column
        WebClient.Response count = web.get("/fms/RateDataEdit.do?" + RESULTS + "&actiontype=export");
        assertTrue(count.toString(), count.contains("<span id=\"recordsCount\">2</span>"));
        // The export form's own fields are posted as the count page leaves them.
        WebClient.Response xls = web.post("/fms/RateDataExport.do", fields(count, "Export"));
        // The answer must be the workbook and not an HTML page.
        assertTrue(xls.toString(), xls.contains("Java Excel API") && !xls.contains("<html"));
        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls.bytes)).getSheet(0);
        // Cell indexes start at 0, so this is the third column. Row 0 holds the headers and row 1
        // the first row's result.
        assertEquals("RATE", sheet.getCell(2, 0).getContents());
        assertEquals("0.5", sheet.getCell(2, 1).getContents());

        // saved again as it was opened: the update of a first version goes through
        WebClient.Response again = web.post("/fms/RatetableEdit.do", "operationType", "1", "clickType", "8", "ratetableName", name,
                "resultCount", "1", "resultName", "RATE", "resultDataTypeID", "5");
        // After a successful save, the rate tables list page is shown.
        assertTrue(again.toString(), again.contains("<title>Rate tables</title>"));

        // bulk download: RatetableDownload exports through ExportAPI, which stops on H2 at its PL/SQL package
        WebClient.Response download = web.post("/fms/RatetableDownload.do?current_module_id=1322", "operationType", "download",
                "sltRatetableCodes", code, "downloadType", "2");
        // The download is expected to stop, and the message names the package it needs.
        assertTrue(download.toString(), download.contains("PKG_TOOL_DATA_IMP_EXP.P_SEARCH_MASTER_SLAVER_REL"));
    }

    @Test
    public void definesColumnsOnTheEditorAndSavesACopy() throws Exception {
        String name = "ItSteps" + System.currentTimeMillis() % 1000000;
        WebClient web = new WebClient();
        web.login();
        String ageId = newAgeTable(web, name);
        // The table's fields go with every editor post, and each click's own fields are added to
        // them.
        String[] table = {"operationType", "2", "ratetableName", name, "resultCount", "1", "resultName", "RATE", "resultDataTypeID", "5"};
        String[] sex = {"clickType", "3", "curClnId", "", "curClnName", "SEX", "curClnDataType", "12", "curClnIsScope", "false"};
        String sexId = find("class=\"columnId\">([^<]+)</td><td class=\"column\">SEX<",
                web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(table, sex)));
        // The same column posted again is refused. The page still offers SEX for selection and
        // keeps its Save as button.
        WebClient.Response twice = web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(table, sex));
        assertTrue(twice.toString(), twice.contains("<p id=\"message\">The column name is already used.</p>"));
        assertTrue(twice.toString(), twice.contains("name=\"selectClnId\" value=\"" + sexId + "\"") && twice.contains("value=\"Save as\""));

        // clickType 6 loads the selected column into the edit fields.
        WebClient.Response shown = web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(table, "clickType", "6", "selectClnId", sexId));
        assertTrue(shown.toString(), shown.contains("name=\"curClnName\" value=\"SEX\""));
        // clickType 5 updates the column given in curClnId, here renaming SEX to GENDER.
        WebClient.Response renamed = web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(table, "clickType", "5", "curClnId", sexId,
                "curClnName", "GENDER", "curClnDataType", "12", "curClnIsScope", "false"));
        assertTrue(renamed.toString(), renamed.contains("<td class=\"column\">GENDER</td>"));
        // clickType 4 deletes the selected column, AGE.
        WebClient.Response deleted = web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(table, "clickType", "4", "selectClnId", ageId));
        assertFalse(deleted.toString(), deleted.contains("<td class=\"column\">AGE</td>"));

        web.post("/fms/ColumnValueEdit.do", "columnID", sexId, "operationType", "1", "equalValue", "M");
        String m = find("<option value=\"([^\"]+)\">M<", web.get("/fms/RateDataEdit.do?" + RESULTS));
        web.get("/fms/RateDataEdit.do?" + RESULTS + "&actiontype=add&updtType0=2&columnValue0=" + m + "&resultValue0=1.25");
        String copy = name + "Copy";
        // clickType 10 saves the table as a copy under newRatetableName. The copy is then opened
        // with its column and its single row.
        web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(table, "clickType", "10", "newRatetableName", copy));
        String code = find("operationType=1&amp;ratetableCode=([^\"&]+)",
                web.post("/fms/QueryRatetableByCate.do", "qrySearch", "search", "qryRatetableName", copy));
        assertTrue(web.get("/fms/RatetableEdit.do?newFormBean=true&operationType=1&ratetableCode=" + code)
                .contains("<td class=\"column\">GENDER</td>"));
        WebClient.Response rows = web.get("/fms/RateDataEdit.do?" + RESULTS);
        assertTrue(rows.toString(), rows.contains("<span id=\"recordCount\">1</span>") && rows.contains("<td class=\"result\">1.25</td>"));
    }

    @Test
    public void importsAnExportedWorkbookIntoANewTable() throws Exception {
        WebClient web = new WebClient();
        web.login();
        String name = "ItExport" + System.currentTimeMillis() % 1000000;
        String columnId = newAgeTable(web, name);
        web.post("/fms/ColumnValueEdit.do?current_module_id=1321", "columnID", columnId, "operationType", "1", "equalValue", "30");
        web.post("/fms/ColumnValueEdit.do", "columnID", columnId, "operationType", "1", "equalValue", "40");
        WebClient.Response data = web.get("/fms/RateDataEdit.do?" + RESULTS);
        web.get("/fms/RateDataEdit.do?" + RESULTS + "&actiontype=add&updtType0=2&columnValue0="
                + find("<option value=\"([^\"]+)\">30<", data) + "&resultValue0=0.5");
        web.get("/fms/RateDataEdit.do?" + RESULTS + "&actiontype=add&updtType0=2&columnValue0="
                + find("<option value=\"([^\"]+)\">40<", data) + "&resultValue0=0.75");
        // The export is posted directly rather than through the export page. It takes only the
        // rows that exist: 30 gives 0.5 and 40 gives 0.75.
        byte[] xls = web.post("/fms/RateDataExport.do", "submitType", "export", "ratetableName", name,
                "batchNumber", "1", "onlyExistingData", "true", "resultCount", "1", "resultType", "5",
                "resultName", "RATE", "resultNotNull", "false").bytes;

        // a new table with the same column and result, its values and rows all from the workbook
        newAgeTable(web, "ItImport" + System.currentTimeMillis() % 1000000);
        assertTrue(web.get("/fms/RateDataImport.do").contains("name=\"excelFile\""));
        // The new table has the same AGE column and RATE result. Both rows of the workbook are
        // imported into it, with their values.
        WebClient.Response imported = web.postFile("/fms/RateDataImport.do", "excelFile", "rates.xls", xls,
                "submitData", "true", "resultCount", "1", "resultType", "5", "resultName", "RATE",
                "unrelatedValue", "*", "otherValue", "~");
        assertTrue(imported.toString(), imported.contains("Import Ratetable data is finished. Processed row(s): 2."));
        WebClient.Response rows = web.get("/fms/RateDataEdit.do?" + RESULTS);
        assertTrue(rows.toString(), rows.contains("<span id=\"recordCount\">2</span>"));
        assertTrue(rows.toString(), rows.contains("<td class=\"criteria\">40</td><td class=\"result\">0.75</td>"));
    }
}

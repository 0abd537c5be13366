package com.ralvafen.it.modulefeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.io.ByteArrayInputStream;

import jxl.Cell;
import jxl.CellType;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

/**
 * Report export to Excel: the style and data XML posted to /exportExcel.do come back as an .xls
 * holding the report title, the column titles and the data rows (a float column as numbers); without
 * data nothing comes back.
 */
public class ExportExcelIT {

    private static final String STYLE = "<report><report-header report-name=\"Jobs report\"/><report-body>"
            + "<sub-body name=\"t1\"><table><table-head><table-row><table-cell title=\"Name\" width=\"20\"/>"
            + "<table-cell title=\"Amount\" width=\"10\"/></table-row></table-head><table-body><table-row>"
            + "<table-cell data-field=\"name\" data-type=\"string\"/><table-cell data-field=\"amt\" data-type=\"float\"/>"
            + "</table-row></table-body></table></sub-body></report-body></report>";

    private static final String DATA = "<report><table name=\"t1\"><row><name>alpha</name><amt>12.5</amt></row>"
            + "<row><name>beta</name><amt>3</amt></row><row><name>Gr\u00f6\u00dfe \u62a5\u8868</name><amt>1</amt></row></table></report>";

    @Test
    public void exportsTheRowsToAnExcelFile() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response xls = web.post("/exportExcel.do", "excelStyle", STYLE, "excelData", DATA);
        assertEquals(200, xls.status);
        // the workbook keeps these strings as 8-bit or 16-bit characters: drop the zero bytes
        String text = xls.body.replace("\u0000", "");
        assertTrue(text.contains("Jobs report") && text.contains("Amount"));
        assertTrue(text.contains("alpha") && text.contains("beta"));
        // the float column is written as numbers
        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls.bytes)).getSheet(0);
        Cell alpha = sheet.findCell("alpha");
        Cell amount = sheet.getCell(alpha.getColumn() + 1, alpha.getRow());
        assertEquals(CellType.NUMBER, amount.getType());
        assertEquals(12.5, ((NumberCell) amount).getValue(), 0);
        // text beyond ASCII comes back as sent
        assertTrue(sheet.findCell("Gr\u00f6\u00dfe \u62a5\u8868") != null);

        // a style without the optional report header still gives the rows
        String noHeader = STYLE.replace("<report-header report-name=\"Jobs report\"/>", "");
        xls = web.post("/exportExcel.do", "excelStyle", noHeader, "excelData", DATA);
        assertTrue(Workbook.getWorkbook(new ByteArrayInputStream(xls.bytes)).getSheet(0).findCell("alpha") != null);

        assertEquals("", web.post("/exportExcel.do", "excelStyle", STYLE).body);
    }
}

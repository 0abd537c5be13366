package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile;

import static org.junit.Assert.assertArrayEquals;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class ProfileUploadBizTest {

    /** A row without a cell in the read column gives a blank, so the later values stay on their rows. */
    @Test
    public void aMissingCellKeepsTheRowsInLine() throws Exception {
        // An in-memory HSSF sheet. Row 0 holds the header, which the read below must skip.
        HSSFSheet sheet = new HSSFWorkbook().createSheet("Profile List");
        sheet.createRow(0).createCell(2).setCellValue("Profile");
        sheet.createRow(1).createCell(2).setCellValue("First");
        // Row 2 has a cell only in column 0, so column 2 has no cell there at all.
        sheet.createRow(2).createCell(0).setCellValue("HO");
        sheet.createRow(3).createCell(2).setCellValue("Third");
        // Reading column 2 from row 1 on gives one value per row, with a blank for the missing
        // cell.
        assertArrayEquals(new String[] {"First", "", "Third"}, ProfileUploadBiz.getDataFromColumn(sheet, 2, 1));
    }
}

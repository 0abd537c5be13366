package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;

/**
 * Cell styles of the authority-profile sheets: header row, name column, data cells, and the red
 * cells that mark what an upload found wrong (ProfileUploadBiz tells error cells by the red fill).
 */
public class ExcelUtil {

	public HSSFCellStyle getHeaderStyle(HSSFWorkbook wb) {
		HSSFCellStyle style = getCellStyle(wb);
		HSSFFont font = wb.createFont();
		font.setBold(true);
		style.setFont(font);
		style.setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
		style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		return style;
	}

	public HSSFCellStyle getColumnStyle(HSSFWorkbook wb) {
		HSSFCellStyle style = getCellStyle(wb);
		HSSFFont font = wb.createFont();
		font.setBold(true);
		style.setFont(font);
		return style;
	}

	public HSSFCellStyle getCellStyle(HSSFWorkbook wb) {
		// Each call adds a new style to the workbook, and .xls caps how many it may hold, so
		// create each style once per workbook and reuse it.
		HSSFCellStyle style = wb.createCellStyle();
		style.setBorderTop(BorderStyle.THIN);
		style.setBorderBottom(BorderStyle.THIN);
		style.setBorderLeft(BorderStyle.THIN);
		style.setBorderRight(BorderStyle.THIN);
		return style;
	}

	public HSSFCellStyle getMissCellStyle(HSSFWorkbook wb) {
		HSSFCellStyle style = getCellStyle(wb);
		style.setFillForegroundColor(HSSFColor.RED.index);
		// The fill colour shows only with a solid pattern; the red fill marks error cells, so keep
		// both.
		style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		return style;
	}
}

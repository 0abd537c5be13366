/*
 * Converts an Apache POI spreadsheet cell into a plain value by switching on the cell's type.
 */
package com.ralvafen.insurance.ratetable.service.impl;

import com.ralvafen.insurance.common.exception.GeneralRuntimeException;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;

public class PoiUtil {

    /**
     * Returns a Date for date-formatted numeric cells and a String for every other supported type,
     * so callers must check the type before casting.
     */
    public static Object getCellStringValue(Cell cell) {
        Object value ;
        int type = cell.getCellType();
        switch (type) {
            case Cell.CELL_TYPE_STRING:
                value = cell.getStringCellValue().trim();
                break;

            case Cell.CELL_TYPE_NUMERIC:
                if (DateUtil.isCellDateFormatted(cell)) {
                    value = cell.getDateCellValue();
                } else {
                    // The plain decimal string at scale one always contains a dot, so the cut keeps only the
                    // integer part: 12.0 gives "12" and 12.7 gives "12" as well, without rounding.
                    value = BigDecimal.valueOf(cell.getNumericCellValue()).setScale(1, RoundingMode.DOWN).toPlainString();
                    if (StringUtils.isNotEmpty((String)value)){
                        value = ((String) value).substring(0,((String)value).indexOf("."));
                    }
                }
                break;

            case Cell.CELL_TYPE_FORMULA:
                // Formula cells yield the formula text itself, such as "A1+B1", not its computed
                // result.
                value = cell.getCellFormula();
                break;
            case Cell.CELL_TYPE_BLANK:
                // For a blank cell, POI returns an empty string here.
                value = cell.getStringCellValue();
                break;
            case Cell.CELL_TYPE_BOOLEAN:
                value = String.valueOf(cell.getBooleanCellValue());
                break;

            default:
                // Error cells and any other type end here with an exception naming the cell.
                throw new GeneralRuntimeException("excel cell type is not supported" + cell);
        }
        return value;
    }
}

/*
 * Builds a rate table from an Excel workbook read through Apache POI and saves it through the
 * definition service. Sheet 0 holds the definition (table name, code, condition columns and result
 * columns), and sheet 1 holds a header row followed by rate rows. The definition sheet must be
 * parsed first, because the data sheet resolves each header name against the columns that parsing
 * produced. Any exception along the way reaches the caller wrapped in GeneralRuntimeException. The
 * four-argument overload also sets category, module and domain names on the table before the data
 * rows are read.
 */
package com.ralvafen.insurance.ratetable.service.impl;

import com.ralvafen.insurance.common.datatype.DataType;
import com.ralvafen.insurance.common.datatype.ScopeType;
import com.ralvafen.insurance.common.exception.GeneralRuntimeException;
import com.ralvafen.insurance.ratetable.bo.ConditionColumn;
import com.ralvafen.insurance.ratetable.bo.RateData;
import com.ralvafen.insurance.ratetable.bo.Ratetable;
import com.ralvafen.insurance.ratetable.bo.ResultColumn;
import com.ralvafen.insurance.ratetable.service.RatetableDefinitionService;
import com.ralvafen.insurance.ratetable.service.RatetableImportService;
import com.ralvafen.insurance.ratetable.utils.RateTableDataType;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class RatetableImportServiceImpl implements RatetableImportService {
    /**
     * Created directly rather than injected, so every import saves through its own
     * RatetableDefinitionServiceImpl instance.
     */
    private RatetableDefinitionService ratetableDefService = new RatetableDefinitionServiceImpl();

    @Override
    public void importRatetable(InputStream inputStream) {
        try {
            Workbook wb = WorkbookFactory.create(inputStream);
            // One is definition,second is rate data
            Sheet ratetableDefinitionSheet = wb.getSheetAt(0);
            Ratetable ratetable = new Ratetable();
            // The helper fills and returns the same object it was given, so this reassignment
            // leaves the reference unchanged.
            ratetable = processRatetableDefSheet(ratetable, ratetableDefinitionSheet);

            // A workbook with only one sheet fails here, and the error reaches the caller wrapped
            // by the catch below.
            Sheet ratetableDataSheet = wb.getSheetAt(1);
            processRatetableDataSheet(ratetable, ratetableDataSheet);

            ratetableDefService.save(ratetable);
        } catch (Exception e) {
            // Checked and runtime failures alike are wrapped, including GeneralRuntimeException
            // thrown by the helpers, so callers always get this one type, possibly with another
            // one nested inside.
            throw new GeneralRuntimeException(e);
        }
    }

    @Override
    public void importRatetable(InputStream inputStream, String categoryName, String moduleName, String domainName) {
        try {
            Workbook wb = WorkbookFactory.create(inputStream);
            // One is definition,second is rate data
            Sheet ratetableDefinitionSheet = wb.getSheetAt(0);
            Ratetable ratetable = new Ratetable();
            ratetable = processRatetableDefSheet(ratetable, ratetableDefinitionSheet);

            // These three names come only from the caller, because definition-sheet parsing sets
            // none of them.
            ratetable.setCategoryName(categoryName);
            ratetable.setModuleName(moduleName);
            ratetable.setDomainName(domainName);

            Sheet ratetableDataSheet = wb.getSheetAt(1);
            processRatetableDataSheet(ratetable, ratetableDataSheet);

            ratetableDefService.save(ratetable);
        } catch (Exception e) {
            throw new GeneralRuntimeException(e);
        }
    }

    /**
     * Column A of each row is read as a label, and the values sit in columns B onward. A NAME or
     * CODE label sets the table's name or code from column B. A COLUMN or RESULT label starts a
     * block: each later row with a blank label adds one more entry to that block until another
     * known label appears. For example, a COLUMN row followed by two blank-label rows yields three
     * condition columns.
     */
    private Ratetable processRatetableDefSheet(Ratetable ratetableDef, Sheet ratetableDefSheet) {
        int lastRowNum = ratetableDefSheet.getLastRowNum();
        int firstRowNum = ratetableDefSheet.getFirstRowNum();
        // Starting empty means blank-label rows that come before any COLUMN or RESULT label match
        // no branch and are ignored.
        String preCellName = "";
        for (int rowNum = firstRowNum; rowNum <= lastRowNum; rowNum++) {
            Row row = ratetableDefSheet.getRow(rowNum);
            // POI returns null for rows that were never written, so such gaps are skipped without
            // resetting preCellName and a block continues across them.
            if (row == null) {
                continue;
            }
            String cellName = null;
            if (row.getCell(0) != null) {
                // The label cell must hold text, since POI rejects getStringCellValue on a numeric
                // cell. A missing cell leaves cellName null, which counts as blank.
                cellName = row.getCell(0).getStringCellValue().trim();
            }
            // A non-blank label that matches none of the known ones falls through every branch and
            // leaves preCellName as it was.
            if (StringUtils.equals(cellName, CellConstant.NAME)) {
                preCellName = CellConstant.NAME;
                String ratetableName = row.getCell(1).getStringCellValue().trim();
                ratetableDef.setName(ratetableName);
            }
            else if (StringUtils.equals(cellName, CellConstant.CODE)) {
                preCellName = CellConstant.CODE;
                String ratetableCode = row.getCell(1).getStringCellValue().trim();
                ratetableDef.setCode(ratetableCode);
            } else if (StringUtils.equals(cellName, CellConstant.COLUMN)
                    || StringUtils.isEmpty(cellName) && StringUtils.equals(preCellName, CellConstant.COLUMN)) {
                preCellName = CellConstant.COLUMN;
                String columnName = row.getCell(1).getStringCellValue().trim();
                String dataTypeStr = row.getCell(2).getStringCellValue().trim();
                Cell scopeTypeCell = row.getCell(3);
                ConditionColumn column = new ConditionColumn();
                column.setName(columnName);
                // The type text in column C must be accepted by DataType.valueOf exactly as
                // written after trimming, or the import aborts.
                column.setDataType(DataType.valueOf(dataTypeStr));
                // With no column D the condition takes single values. With column D present, the
                // column becomes a range column whose data cells are later parsed as "min..max".
                if (scopeTypeCell == null) {
                    column.setScope(false);
                } else {
                    String scopeTypeCellStr = scopeTypeCell.getStringCellValue().trim();
                    column.setScope(true);
                    column.setScopeType(ScopeType.getScopeTypeByShortName(scopeTypeCellStr));
                    // Range columns are allowed only for numeric data types, and this check runs
                    // after the scope type has been looked up.
                    if(column.getDataType().isNumber()==false) {
                        throw new RuntimeException(column.getName()+" can not be scope type for " +DataType.valueOf(dataTypeStr));
                    }
                }
                ratetableDef.addConditionColumn(column);
            }
            // Result rows read the name from column B and the type from column C, and have no
            // scope column.
            if (StringUtils.equals(cellName, CellConstant.RESULT)
                    || StringUtils.isEmpty(cellName) && StringUtils.equals(preCellName, CellConstant.RESULT)) {
                preCellName = CellConstant.RESULT;
                String resultName = row.getCell(1).getStringCellValue().trim();
                String dataTypeStr = row.getCell(2).getStringCellValue().trim();
                ResultColumn resultColumn = new ResultColumn();
                resultColumn.setResultName(resultName);
                resultColumn.setResultDataType(DataType.valueOf(dataTypeStr));
                ratetableDef.addResultColumn(resultColumn);
            }

        }
        return ratetableDef;
    }

    /**
     * The sheet's first row is a header whose cells each name a condition column or a result
     * column from the definition. When a name exists as both, the condition column wins. Each
     * later row becomes one RateData, with each cell stored under whatever its header cell mapped
     * to at the same index.
     */
    public void processRatetableDataSheet(Ratetable ratetableDef, Sheet ratetableDataSheet) {
        int firstRowNum = ratetableDataSheet.getFirstRowNum();
        int lasrRowNum = ratetableDataSheet.getLastRowNum();
        // The header row must exist: a sheet with no rows fails on firstRow here.
        Row firstRow = ratetableDataSheet.getRow(firstRowNum);
        int firstCellNum = firstRow.getFirstCellNum();
        int lastCellNum = firstRow.getLastCellNum();
        // Maps each header cell index to its ConditionColumn or ResultColumn, so data cells are
        // resolved by index alone.
        Map<Integer, Object> firstRowColumnOrResultDef = new HashMap<Integer, Object>();
        for (int cellNum = firstCellNum; cellNum <= lastCellNum; cellNum++) {
            if (firstRow.getCell(cellNum) != null) {
                String cellValue = firstRow.getCell(cellNum).getStringCellValue().trim();
                ConditionColumn conditionColumn = ratetableDef.getColumnByName(cellValue);
                if (conditionColumn != null) {
                    firstRowColumnOrResultDef.put(cellNum, conditionColumn);
                } else {
                    ResultColumn resultColumn = ratetableDef.getResultByName(cellValue);
                    firstRowColumnOrResultDef.put(cellNum, resultColumn);
                    // A header naming neither kind of column aborts the whole import.
                    if (resultColumn == null) {
                        throw new GeneralRuntimeException(cellValue + " is not column name or result name");
                    }
                }
            }
        }
        int lastCellNum2 = firstRow.getLastCellNum(); // get lastCellNum again;

        // start to fetch data;
        for (int rowNum = firstRowNum + 1; rowNum <= lasrRowNum; rowNum++) {
            Row row = ratetableDataSheet.getRow(rowNum);
            if (row == null) {
                continue;
            }
            RateData rateData = new RateData();
            // The RateData is attached before its cells are read, so a row that exists but has no
            // cells still adds an empty entry.
            ratetableDef.addRateData(rateData);
            for (int cellNum = firstCellNum; cellNum <= lastCellNum; cellNum++) {
                Cell cell = row.getCell(cellNum);
                // Absent cells are skipped entirely, so the blank-data check below only sees cells
                // that exist but hold empty text.
                if (cell != null) {
                    Object cellValue = PoiUtil.getCellStringValue(cell);
                    Object columnOrResult = firstRowColumnOrResultDef.get(cellNum);

                    if (columnOrResult instanceof ConditionColumn) { // for
                                                                     // condition
                                                                     // column
                        ConditionColumn conditionColumn = (ConditionColumn) columnOrResult;
                        if (cellValue instanceof String) {
                            if (StringUtils.isEmpty((String) cellValue)) {
                                throw new GeneralRuntimeException("row num: " + rowNum + "cell num" + cellNum
                                        + " has blank data");
                            }
                            // The keywords "other" and "unrelated" match in any case. They are
                            // stored as markers for the column instead of values and are tested
                            // before type validation, so they pass for any data type.
                            if (StringUtils.equalsIgnoreCase((String) cellValue, "other")) {
                                rateData.putOtherConditionColumnValue(conditionColumn.getName());
                            } else if (StringUtils.equalsIgnoreCase((String) cellValue, "unrelated")) {
                                rateData.putUnrelatedConditionColumnValue(conditionColumn.getName());
                            } else {
                                String cellValueStr = (String) cellValue;
                                // A single-value column has the text validated against its data
                                // type and then stored as it is.
                                if (!conditionColumn.isScope()) {
                                    RateTableDataType.checkDataValue(conditionColumn.getDataType(), cellValueStr);
                                    rateData.putConditionColumnValue(conditionColumn.getName(), cellValueStr);
                                } else {
                                    // A range is written as "min..max", for example "18..60" gives
                                    // min 18 and max 60. The text is split on the whole ".."
                                    // separator, so any other number of parts is rejected.
                                    String[] cellValueArr = StringUtils.splitByWholeSeparator(cellValueStr, "..");
                                    if (cellValueArr.length != 2) {
                                        throw new GeneralRuntimeException("row num: " + rowNum + "cell num " + cellNum
                                                + " has row format data");
                                    }
                                    String minValue = cellValueArr[0];
                                    String maxValue = cellValueArr[1];
                                    // Each bound is validated on its own against the column's data
                                    // type. For "18..60" on a numeric column, both 18 and 60 must
                                    // pass before the pair is stored.
                                    RateTableDataType.checkDataValue(conditionColumn.getDataType(), minValue);
                                    RateTableDataType.checkDataValue(conditionColumn.getDataType(), maxValue);
                                    rateData.putConditionColumnValue(conditionColumn.getName(), minValue, maxValue);
                                }
                            }
                        } else {
                            // Non-text cell values are turned into text by the column's data-type
                            // helper and stored as a single value, with no keyword or range
                            // parsing.
                            String cellValueStr = conditionColumn.getDataTypeHelper().object2String(cellValue);
                            rateData.putConditionColumnValue(conditionColumn.getName(), cellValueStr);
                        }
                    } else { // for result column;
                        ResultColumn resultColumn = (ResultColumn) columnOrResult;
                        if (cellValue instanceof String) {
                            // Result text is validated against the result's data type, and the
                            // "other" and "unrelated" keywords have no special meaning here.
                            RateTableDataType.checkDataValue(resultColumn.getResultDataType(), (String) cellValue);
                            rateData.putResultValue(resultColumn.getResultName(), (String) cellValue);
                        } else {
                            String cellValueStr = resultColumn.getDataTypeHelper().object2String(cellValue);
                            rateData.putResultValue(resultColumn.getResultName(), cellValueStr);
                        }
                    }
                }
            } // cellNum loop
        } // rowNum loop
    }

}

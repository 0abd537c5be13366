/*
 * Checks the rate-table building blocks without a server. A ConditionColumn matches a criterion
 * either against lower..upper ranges or against single equated values. RateData turns text into
 * typed condition and result values through the columns of its Ratetable. A definition makes a
 * round trip through RatetableDefinitionXMLConverter, and RatetableImportServiceImpl reads an
 * Excel data sheet into rate data. Each test builds the table's columns first, because the rows
 * and the import refer to them by name.
 */
package com.ralvafen.insurance.ratetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvafen.insurance.common.datatype.DataType;
import com.ralvafen.insurance.common.datatype.ScopeType;
import com.ralvafen.insurance.ratetable.bo.ConditionColumn;
import com.ralvafen.insurance.ratetable.bo.ConditionColumnValue;
import com.ralvafen.insurance.ratetable.bo.RateData;
import com.ralvafen.insurance.ratetable.bo.Ratetable;
import com.ralvafen.insurance.ratetable.bo.ResultColumn;
import com.ralvafen.insurance.ratetable.service.impl.RatetableImportServiceImpl;
import com.ralvafen.insurance.ratetable.service.impl.convert.RatetableDefinitionXMLConverter;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;

/** The rules the uploaded rate tables rest on: condition-column lookup and the stored definition. */
public class RatetableDefinitionRulesTest {

    /**
     * With scope true the column takes ranges through addScopedValue; with false it takes single
     * values made by createEquatedValue.
     */
    private static ConditionColumn column(String name, DataType type, boolean scope) {
        ConditionColumn c = new ConditionColumn();
        c.setName(name);
        c.setScope(scope);
        c.setDataType(type);
        return c;
    }

    @Test
    public void scopeColumnFindsEveryRangeHoldingTheValueThenOtherAndUnrelated() {
        ConditionColumn age = column("AGE", DataType.INTEGER, true);
        age.addScopedValue("0", "17");
        age.addScopedValue("18", "60");
        age.addScopedValue("50", "70");
        // 55 lies in both 18..60 and 50..70, so both ranges come back, in the order they were
        // added.
        assertEquals(Arrays.asList("18..60", "50..70"), age.searchScopeValue(Integer.valueOf(55)));
        age.setScopeType(ScopeType.INCLUDE_LOWER_EXCLUDE_UPPER); // [): the lower bound is in, the upper out
        // 18 is the included lower bound of 18..60 and lies outside 0..17, so only one range
        // matches.
        assertEquals(Collections.singletonList("18..60"), age.searchScopeValue(Integer.valueOf(18)));
        age.setScopeType(ScopeType.INCLUDE_LOWER_INCLUDE_UPPER);
        // With both bounds included, the text "17" matches 0..17 at its upper bound; search takes
        // text as well as numbers.
        assertEquals(Collections.singletonList("0..17"), age.search("17"));
        // nothing matches: only "other" when defined, and "unrelated" is always added
        assertTrue(age.search(Integer.valueOf(99)).isEmpty());
        age.addColumnValue(ConditionColumnValue.VALUE_OTHER);
        age.addColumnValue(ConditionColumnValue.VALUE_UNRELEATED);
        // 99 still lies in no range, so the list holds only the two special values, with other
        // first.
        assertEquals(Arrays.asList("other", "unrelated"), age.search(Integer.valueOf(99)));
        // a missing criterion matches only "unrelated"
        assertEquals(Collections.singletonList("unrelated"), age.search(null));
    }

    @Test
    public void equatedColumnFindsOneValueAndNormalisesNumbers() {
        // A decimal column without scope: each value is a single equated value given as text.
        ConditionColumn term = column("TERM", DataType.DECIMAL, false);
        term.addColumnValue(term.createEquatedValue("10.50"));
        term.addColumnValue(term.createEquatedValue("5"));
        term.addColumnValue(term.createEquatedValue("20.0"));
        // "10.50" was stored as "10.5" with its trailing zero dropped, and the BigDecimal 10.5
        // finds it.
        assertEquals(Collections.singletonList("10.5"), term.biSearch(new BigDecimal("10.5")));
        // "20.0" was stored as "20", so the text "20" matches it.
        assertEquals(Collections.singletonList("20"), term.search("20"));
        assertTrue(term.search("7").isEmpty());
        // A value the column lacks gives an empty list from search and null from find.
        assertNull(term.find("7"));
    }

    @Test
    public void rateDataTakesDefinedValuesAndParsesResults() {
        Ratetable table = new Ratetable();
        table.addConditionColumn(column("SEX", DataType.STRING, false));
        ResultColumn rate = new ResultColumn();
        rate.setResultName("RATE");
        rate.setResultDataType(DataType.DECIMAL);
        table.addResultColumn(rate);
        RateData row = new RateData();
        row.setRatetable(table);
        // The values are put by the names the table's columns declare: SEX as a condition, RATE as
        // a result.
        row.putConditionColumnValue("SEX", "M");
        row.putResultValue("RATE", "1.25");
        assertEquals("M", row.getConditionColumnValueMap().get("SEX").toString());
        // RATE is declared DECIMAL, so the text "1.25" comes back as a BigDecimal.
        assertEquals(new BigDecimal("1.25"), row.getResultMap().get("RATE"));
        // SEX was created with no values, so the one value it now holds came from putting "M" on
        // the row.
        assertEquals(1, table.getColumnByName("SEX").getColumnValues().size());
        assertNull(table.getColumnByName("AGE"));
        assertNull(table.getResultByName("PREMIUM"));
    }

    @Test
    public void definitionXmlKeepsColumnsAndResults() {
        Ratetable table = new Ratetable();
        table.setCode("T1");
        table.setName("Term rates");
        table.addConditionColumn(column("SEX", DataType.STRING, false));
        table.addConditionColumn(column("AGE", DataType.INTEGER, true));
        table.getColumnByName("SEX").setCodeTable("T_GENDER");
        ResultColumn rate = new ResultColumn();
        rate.setResultName("RATE");
        rate.setResultDataType(DataType.DECIMAL);
        table.addResultColumn(rate);

        // The same flag, true, is passed when writing and when parsing.
        String xml = RatetableDefinitionXMLConverter.convertRatetable2XML(table, true);
        Ratetable back = RatetableDefinitionXMLConverter.parseXML2Ratetable(xml, true);
        assertEquals("T1", back.getCode());
        assertEquals("Term rates", back.getName());
        assertEquals(2, back.getConditionColumns().size());
        // The scope flag and the data type come back along with the columns.
        assertTrue(back.getColumnByName("AGE").isScope());
        assertEquals(DataType.INTEGER, back.getColumnByName("AGE").getDataType());
        assertEquals(DataType.DECIMAL, back.getResultByName("RATE").getResultDataType());
        assertEquals("T_GENDER", back.getColumnByName("SEX").getCodeTable());
        // A result code table that was never set comes back as null.
        assertNull(back.getResultByName("RATE").getResultCodeTatble());
    }

    @Test
    public void dataSheetTakesDecimalRangesAndLargeNumbersAndSkipsAnAbsentRow() {
        Ratetable table = new Ratetable();
        table.addConditionColumn(column("SUM", DataType.DECIMAL, true));
        ResultColumn rate = new ResultColumn();
        rate.setResultName("RATE");
        rate.setResultDataType(DataType.DECIMAL);
        table.addResultColumn(rate);
        // An in-memory HSSF sheet: row 0 holds the column names, and the data follows below it.
        Sheet sheet = new HSSFWorkbook().createSheet();
        Row head = sheet.createRow(0);
        head.createCell(0).setCellValue("SUM");
        head.createCell(1).setCellValue("RATE");
        Row row = sheet.createRow(2); // row 1 is absent
        row.createCell(0).setCellValue("0.5..1.5");
        // A numeric cell: 12345678 is read back as the BigDecimal 12345678, without a fraction.
        row.createCell(1).setCellValue(12345678d);
        new RatetableImportServiceImpl().processRatetableDataSheet(table, sheet);
        // The absent row 1 is passed over rather than stopping the import, so exactly one row of
        // data results.
        assertEquals(1, table.getRateDatas().size());
        RateData data = table.getRateDatas().get(0);
        // The decimal range text is kept as it was written.
        assertEquals("0.5..1.5", data.getConditionColumnValueMap().get("SUM").toString());
        assertEquals(new BigDecimal("12345678"), data.getResultMap().get("RATE"));
    }
}

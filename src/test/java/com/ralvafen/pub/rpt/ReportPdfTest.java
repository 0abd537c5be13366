package com.ralvafen.pub.rpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ralvafen.pub.framework.GenericException;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

/** A report style and its data rendered to PDF through FOP; data for a table the style lacks is refused. */
public class ReportPdfTest {

    private static final String STYLE = "<report-style><report-head><report-name>Fees</report-name>"
            + "<print-style>vertical</print-style></report-head><report-body><sub-body name=\"fees\">"
            + "<title><title-row><title-cell desc=\"Policy fees\"/></title-row></title>"
            + "<table><table-head><table-row><table-cell title=\"Policy\"/><table-cell title=\"Amount\"/></table-row></table-head>"
            + "<table-body><table-row><table-cell data-field=\"POLICY\"/><table-cell data-field=\"AMOUNT\"/></table-row></table-body></table>"
            + "<note><note-row><note-cell desc=\"End\"/></note-row></note></sub-body></report-body>"
            + "<report-foot><foot-row><foot-cell desc=\"Printed\"/></foot-row></report-foot></report-style>";

    private static Document xml(String text) throws Exception {
        return new SAXBuilder().build(new StringReader(text));
    }

    @Test
    public void rendersTheRowsAsPdf() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ReportPdf(out).print(xml("<report><table name=\"fees\"><row><POLICY>P1</POLICY><AMOUNT>12.5</AMOUNT></row>"
                + "<row><POLICY>P2</POLICY><AMOUNT>7</AMOUNT></row></table></report>"), xml(STYLE));
        assertEquals("%PDF", new String(out.toByteArray(), 0, 4, "ISO-8859-1"));
    }

    @Test
    public void refusesDataForATableTheStyleLacks() throws Exception {
        try {
            new ReportPdf(new ByteArrayOutputStream()).print(xml("<report><table name=\"claims\"/></report>"), xml(STYLE));
            fail("no sub-body named claims");
        } catch (GenericException expected) {
            // the report stops
        }
    }
}

/*
 * Holds the report foot from the style document: setFoot stores the element and at once converts
 * each foot-row child, in document order, into a ReportRow tagged FootRow. getFootRows returns
 * null until setFoot has run; ReportExcel writes the list after all tables.
 */
package com.ralvafen.pub.rpt;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class ReportFoot {
    private Element foot = null;
    private List footRows = null;

    public void setFoot(Element foot) throws GenericException {
        try {
            this.foot = foot;
            loading();
        } catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }

    }

    private void loading() throws GenericException {
        try {
            // A fresh list on each load, so calling setFoot again replaces the earlier rows.
            footRows = new ArrayList();
            List crRows = foot.getChildren("foot-row");
            for (int i = 0; i < crRows.size(); i++) {
                Element row = (Element) crRows.get(i);
                ReportRow rptRow = new ReportRow();
                rptRow.setRow("FootRow", row);
                footRows.add(i, rptRow);
            }
        } catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }
    }

    public List getFootRows() {
        return footRows;
    }
}

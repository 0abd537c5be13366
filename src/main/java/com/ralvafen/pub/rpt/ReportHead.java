/*
 * Reads the heading settings from the style document's head element: setHead stores the element
 * and loads each value once, trimmed, falling back to a default when the child element is absent.
 * ReportExcel uses the name for the sheet and the title row.
 */
package com.ralvafen.pub.rpt;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

import org.jdom.Element;

public class ReportHead {
    private Element head = null;
    private String name;
    private String subname;
    private String style;
    private String pagewide;
    private String printstyle;

    public void setHead(Element head) throws GenericException {
        try {
            this.head = head;
            loading();
        } catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }

    }

    private void loading() throws GenericException {
        try {
            String tmp = null;
            tmp = head.getChildTextTrim("report-name");
            // A missing name becomes a single space rather than null.
            name = tmp != null ? tmp : " ";
            // No default here: subname stays null when absent, and ReportExcel then writes no
            // subtitle row.
            subname = head.getChildTextTrim("report-sub-name");
            tmp = head.getChildTextTrim("display-style");
            style = tmp != null ? tmp : "open-stay";
            tmp = head.getChildTextTrim("page-wide");
            // The page width default is kept as text, like the other settings.
            pagewide = tmp != null ? tmp : "1000";
            tmp = head.getChildTextTrim("print-style");
            printstyle = tmp != null ? tmp : "vertical";
        } catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }
    }

    public String getName() {
        return name;
    }

    public String getSubname() {
        return subname;
    }

    public String getStyle() {
        return style;
    }

    public String getPagewide() {
        return pagewide;
    }

    public String getPrintstyle() {
        return printstyle;
    }

}

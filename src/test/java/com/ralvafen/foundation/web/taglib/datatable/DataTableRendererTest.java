/*
 * Renders the body of one column for row 0 of a table mock that answers every call with a default
 * value. It checks that a plain UIColumn gives an empty cell, written as an opening and a closing
 * td tag.
 */
package com.ralvafen.foundation.web.taglib.datatable;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import javax.faces.component.UIColumn;

import org.apache.myfaces.shared_impl.renderkit.html.HtmlResponseWriterImpl;
import org.easymock.classextension.EasyMock;
import org.junit.Test;

/** The data table's body: each column's cell of a row. */
public class DataTableRendererTest {

    @Test
    public void aPlainColumnInAnUngroupedTableGetsAClosedEmptyCell() throws Exception {
        DataTable table = EasyMock.createNiceMock(DataTable.class);
        EasyMock.replay(table);
        StringWriter out = new StringWriter();
        // The writer writes straight into the StringWriter, so that buffer holds the whole
        // rendered output.
        new DataTableRenderer().renderColumnBody(null, new HtmlResponseWriterImpl(out, "text/html", "UTF-8"),
            table, new UIColumn(), null, 0);
        assertEquals("<td></td>", out.toString());
    }
}

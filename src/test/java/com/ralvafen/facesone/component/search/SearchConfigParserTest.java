/*
 * Tests SearchConfigParser by writing XML snippets to temporary files and checking the parsed
 * SearchConfigData. They pin down the ids, field codes and types, which input elements count, and
 * the sort, ajax and global-search settings. They also pin down that a malformed combination is
 * rejected and that a missing file gives null.
 */
package com.ralvafen.facesone.component.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvafen.facesone.gen.UIField;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;

/** The search configuration files the search tag builds its criteria and result columns from. */
public class SearchConfigParserTest {

    /**
     * The parser takes a File, so each snippet is written out as UTF-8 to a temp file that is
     * deleted when the JVM exits.
     */
    private static SearchConfigData parse(String xml) throws Exception {
        File f = File.createTempFile("search", ".xml");
        f.deleteOnExit();
        OutputStream out = new FileOutputStream(f);
        out.write(xml.getBytes("UTF-8"));
        out.close();
        return SearchConfigParser.getInstance().parse(f);
    }

    @Test
    public void readsCriteriaColumnsAndGlobalSearch() throws Exception {
        SearchConfigData data = parse("<search topic='policy'><global-search label='Find'/>"
            + "<input><field label='Policy no' value='#{form.policyNo}'/>"
            + "<combination-field label='Period'><field type='date' value='#{form.from}'/><field type='date' value='#{form.to}'/></combination-field>"
            + "<note/></input>"
            + "<output><field label='Holder' value='#{row.holder}' sortBy='holder' ajaxEnabled='true'/><field value='#{row.no}'/></output></search>");
        assertEquals("policy", data.getId());
        List inputs = data.getInputs();
        // Two inputs are expected from field, combination-field and note, so the note element is
        // not counted as an input.
        assertEquals(2, inputs.size());
        UIField first = (UIField) inputs.get(0);
        // This pins the exact code the parser derives from the value #{form.policyNo}.
        assertEquals("s_policyNo}", first.getFieldCode());
        // A field with no type attribute is expected to come back as TEXT.
        assertEquals("TEXT", first.getFieldType());
        assertEquals("in", first.getIo());
        SearchUIField period = (SearchUIField) inputs.get(1);
        // The combination is expected to have the type COMBINATION-FIELD.
        assertEquals("COMBINATION-FIELD", period.getFieldType());
        UIField holder = (UIField) data.getOutputs().get(0);
        assertEquals("holder", holder.getSortBy());
        assertTrue(holder.isTableAjaxEnabled());
        // An output field with no ajaxEnabled attribute is expected to read false.
        assertFalse(((UIField) data.getOutputs().get(1)).isTableAjaxEnabled());
        assertTrue(data.getGlobalSearchEnabled());
        // The XML gives no width, so 500px is what the parser supplies on its own.
        assertEquals("500px", data.getGlobalSearchWidth());
        assertEquals("Find", data.getGlobalSearchLabel());
    }

    @Test
    public void refusesBadFilesAndSkipsMissingOnes() throws Exception {
        // With no global-search element, global search is expected to be off.
        assertFalse(parse("<search topic='t'><input/><output/></search>").getGlobalSearchEnabled());
        try {
            // A combination-field that holds a note instead of fields must throw a
            // RuntimeException.
            parse("<search><input><combination-field><note/></combination-field></input><output/></search>");
            fail("a combination of something other than fields was accepted");
        } catch (RuntimeException expected) {
        }
        // A file that does not exist gives null rather than an exception.
        assertNull(SearchConfigParser.getInstance().parse(new File("/nonexistent/search.xml")));
    }
}

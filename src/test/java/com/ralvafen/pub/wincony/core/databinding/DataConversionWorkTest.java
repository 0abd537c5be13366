/*
 * Round-trips values through the data binding's xml for the PageSectionDemo data model. One test
 * marshals a mixed list with DataConversionWork and unmarshals it back, then feeds hand-written
 * xml that names an undeclared class and expects an XStreamException. The other two write a map
 * with OutBound.toXml and read it with InBound.populate, each side given the same data model name
 * and its own DataConversionWork. The database is opened once before all tests and closed once
 * after them.
 */
package com.ralvafen.pub.wincony.core.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvafen.foundation.module.db.DBeanTest;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;
import com.ralvafen.pub.wincony.demo.PageSectionVO;
import com.thoughtworks.xstream.XStreamException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The data binding's xml against the seeded data model PageSectionDemo (its root pageSection
 * declares com.ralvafen.pub.wincony.demo.PageSectionVO): what OutBound writes, InBound and
 * DataConversionWork read back.
 */
public class DataConversionWorkTest {

    /**
     * Element name of the model's declared root class, used to build the hand-written xml.
     */
    private static final String SECTION = "com.ralvafen.pub.wincony.demo.PageSectionVO";

    @BeforeClass
    public static void openDatabase() throws Exception {
        DBeanTest.openDatabase();
        // Resources are cleared once, after the database opens and before any test runs.
        ResourceDestroyManager.destroyResource();
    }

    @AfterClass
    public static void closeDatabase() throws Exception {
        DBeanTest.closeDatabase();
    }

    @Test
    public void readsTheClassesOfTheDataModelAndRefusesOthers() throws Exception {
        PageSectionVO first = new PageSectionVO();
        first.setName("First");
        first.setPageSectionId("1");
        // A raw list that mixes a declared bean with a String and a Long, so the read-back checks
        // both model classes and plain values.
        List sections = new ArrayList();
        sections.add(first);
        sections.add("note");
        sections.add(Long.valueOf(7));
        OutBound outBound = new OutBound();
        outBound.setDataModelName("PageSectionDemo");
        DataConversionWork work = new DataConversionWork();
        String xml = work.marshal(outBound, "pageSection", sections);

        // what the data binding wrote reads back as before
        List read = (List) work.unmarshal("PageSectionDemo", "pageSection", new ArrayList(), xml);
        // The written xml is the failure message, so a wrong count shows what was produced.
        assertEquals(xml, 3, read.size());
        assertEquals("First", ((PageSectionVO) read.get(0)).getName());
        assertEquals("1", ((PageSectionVO) read.get(0)).getPageSectionId());
        assertEquals("note", read.get(1));
        assertEquals(Long.valueOf(7), read.get(2));

        // an element naming a class the data model does not declare is not instantiated
        xml = "<pageSection><" + SECTION + "><name>First</name></" + SECTION + ">"
            + "<com.ralvafen.pub.wincony.ui.model.WcDataModel/></pageSection>";
        try {
            read = (List) work.unmarshal("PageSectionDemo", "pageSection", new ArrayList(), xml);
            // Reached only if unmarshal returns instead of throwing.
            fail("read " + read);
        } catch (XStreamException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("WcDataModel is not a class of the data model"));
        }
    }

    @Test
    public void readsBackAnEmptyMapThePageSends() throws Exception {
        OutBound outBound = new OutBound();
        outBound.setDataModelName("PageSectionDemo");
        outBound.setDataConversionWork(new DataConversionWork());
        // An empty map written under pageSection must read back equal to an empty HashMap.
        outBound.put("pageSection", new HashMap());
        InBound inBound = new InBound();
        inBound.setDataModelName("PageSectionDemo");
        inBound.setDataConversionWork(new DataConversionWork());
        inBound.setXmlData(outBound.toXml());

        assertEquals(new HashMap(), inBound.populate("pageSection", new HashMap()));
    }

    @Test
    public void writesAnOrderedMapAsAMap() throws Exception {
        Map names = new LinkedHashMap();
        // b is inserted before a; the result must be a Map holding the same entries, and Map
        // equality ignores order.
        names.put("b", "Second");
        names.put("a", "First");
        OutBound outBound = new OutBound();
        outBound.setDataModelName("PageSectionDemo");
        outBound.setDataConversionWork(new DataConversionWork());
        outBound.put("pageSection", names);
        InBound inBound = new InBound();
        inBound.setDataModelName("PageSectionDemo");
        inBound.setDataConversionWork(new DataConversionWork());
        inBound.setXmlData(outBound.toXml());

        assertEquals(names, inBound.populate("pageSection", new HashMap()));
    }
}

/*
 * Exercises the XMLBeans types compiled from the schemas. A named-HQL file from the classpath is
 * parsed and validated, and a 1.1 metadata document is built in memory, written to text and parsed
 * back. A 1.0 document is parsed by its own types but refused by the 1.1 factory, and validation
 * and schema defaults are checked along the way.
 */
package com.ralvafen.pub.ems.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.pub.ems.hql.HqlMapDocument;
import com.ralvafen.pub.ems.metadata.xml11.BOType;
import com.ralvafen.pub.ems.metadata.xml11.MetadataDocument;

import java.io.File;

import org.junit.Test;

/**
 * The XMLBeans type systems built from src/main/xsd: the generated interfaces find their types, a
 * named-HQL file and entity metadata files (1.0 and 1.1/1.2) load, and what is written reads back.
 */
public class EmsXmlBeansTest {

    @Test
    public void readsANamedHqlFile() throws Exception {
        HqlMapDocument doc = HqlMapDocument.Factory.parse(
                new File(getClass().getResource("/ems/claim.xml").toURI()));
        // validate checks the parsed document against its schema, so a malformed resource fails
        // here.
        assertTrue(doc.validate());
        HqlMapDocument.HqlMap map = doc.getHqlMap();
        assertEquals("claim", map.getModuleName());
        assertEquals(2, map.getHqlArray().length);
        HqlMapDocument.HqlMap.Hql open = map.getHqlArray(0);
        assertEquals("openClaims", open.getHqlName());
        assertEquals("from Claim c where c.status = :status", open.getHqlStmt());
        // The first statement has a count statement and the second does not, which covers both
        // states of the optional element.
        assertTrue(open.isSetHqlCountStmt());
        assertEquals("java.util.HashMap", open.getParams().getClassName());
        assertFalse(map.getHqlArray(1).isSetHqlCountStmt());
    }

    @Test
    public void writesAndReadsBackVersion12Metadata() throws Exception {
        MetadataDocument doc = MetadataDocument.Factory.newInstance();
        // Each addNew call creates and attaches its child element, building the metadata, module
        // and business object in turn.
        com.ralvafen.pub.ems.metadata.xml11.ModuleType module = doc.addNewMetadata().addNewModule();
        module.setName("claim");
        BOType bo = module.addNewBusinessObject();
        bo.setName("Claim");
        bo.setTableName("T_CLAIM");
        BOType.Property p = bo.addNewProperty();
        p.setId("1");
        p.setName("status");
        p.setBizType("Count");
        p.addNewColumn().setNotNull(true);
        // The document is serialized here and reparsed below, so the test covers the round trip
        // through text.
        String xml = doc.xmlText();

        MetadataDocument back = MetadataDocument.Factory.parse(xml);
        // The reparsed text must still be valid against the 1.1 schema.
        assertTrue(back.validate());
        BOType read = back.getMetadata().getModule().getBusinessObjectArray(0);
        assertEquals("T_CLAIM", read.getTableName());
        assertEquals("status", read.getPropertyArray(0).getName());
        assertTrue(read.getPropertyArray(0).getColumn().getNotNull());
        // attributes left out take the schema's defaults
        assertFalse(read.getLog());
        assertTrue(read.getLazyload());
        assertEquals(BOType.PersistenceType.CLASS_TO_TABLE, read.getPersistenceType());
    }

    @Test
    public void readsVersion10Metadata() throws Exception {
        // The root is in the 1.0 namespace, which lacks the 11 suffix of the 1.1 one, and the id
        // uses keyType sequence.
        String xml = "<x:metadata xmlns:x='http://www.ralvafen.com/pub/ems/metadata/xml'>"
                + "<module name='claim' packageName='com.example.claim'>"
                + "<entity name='Claim' tableName='T_CLAIM'><id name='claimId' keyType='sequence'/>"
                + "<property id='1' name='status' notNull='true'/></entity></module></x:metadata>";
        com.ralvafen.pub.ems.metadata.xml.MetadataDocument doc =
                com.ralvafen.pub.ems.metadata.xml.MetadataDocument.Factory.parse(xml);
        assertTrue(doc.validate());
        com.ralvafen.pub.ems.metadata.xml.EntityType entity = doc.getMetadata().getModule().getEntityArray(0);
        assertEquals("T_CLAIM", entity.getTableName());
        // keyType='sequence' maps to the SEQUENCE enum constant.
        assertEquals(com.ralvafen.pub.ems.metadata.xml.EntityType.Id.KeyType.SEQUENCE, entity.getId().getKeyType());
        assertEquals("status", entity.getPropertyArray(0).getName());
        // a document of the other version is refused
        try {
            // Parsing with the 1.1 factory must throw XmlException; if it returns, the next line
            // fails the test.
            MetadataDocument.Factory.parse(xml);
            assertTrue("parsed a 1.0 document as 1.1", false);
        } catch (org.apache.xmlbeans.XmlException expected) {
            // the root element belongs to the 1.0 namespace
        }
    }
}

/*
 * Builds a claim module with one entity, an assigned key and one required property. It saves the
 * entity through MetadataPersister into a temporary folder and loads it back with MetadataLoader
 * by module and entity name. The written XML is checked for the 1.1 namespace and for the business
 * type written as its id. The loaded entity must keep its table, column and not-null settings.
 */
package com.ralvafen.pub.ems.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvafen.pub.ems.metadata.edit.EditMode;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.Module;
import com.ralvafen.pub.ems.metadata.edit.Property;
import com.ralvafen.pub.ems.metadata.edit.SingleKey;
import com.ralvafen.pub.ems.metadata.persistence.MetadataLoader;
import com.ralvafen.pub.ems.metadata.persistence.MetadataPersister;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;

/** An entity's metadata saved as a .ems file and loaded back from its folder. */
public class EmsFileTest {

    @Test
    public void savesAnEntityAndLoadsItBack() throws Exception {
        File dir = Files.createTempDirectory("ems").toFile();
        Module module = new Module(true, EditMode.CORE_EDIT);
        module.setName("claim");
        // The temporary folder is given to the entity here and, later, to the loader.
        Entity entity = new Entity(module, true, EditMode.CORE_EDIT, dir.getAbsolutePath());
        entity.setName("Claim");
        entity.setPackageName("com.example.claim");
        entity.setTableName("T_CLAIM");
        entity.setDisplayName("Claim");
        module.addEntity(entity);
        SingleKey key = new SingleKey(entity, true, EditMode.CORE_EDIT);
        key.setName("claimId");
        key.setColumnName("CLAIM_ID");
        key.setValueType(SingleKey.ASSIGNED);
        entity.setKey(key);
        Property status = new Property(entity, true, EditMode.CORE_EDIT);
        status.setId("p1");
        status.setName("status");
        status.setDisplayName("Status");
        BizType count = new BizType("Count");
        // Id 103 is what the saved XML must show as the bizType attribute.
        count.setBizTypeId(Long.valueOf(103));
        status.setBizType(count);
        status.setColumnName("STATUS");
        status.setNotNull(true);
        entity.addProperty(status);

        // The file name comes from genFileName, so the loader finds it by entity name in the same
        // folder.
        File file = new File(dir, com.ralvafen.pub.ems.metadata.util.MetadataUtil.genFileName("Claim", true));
        OutputStream out = new FileOutputStream(file);
        MetadataPersister.saveEntity2File(entity, true, out);
        // The stream is closed before reading, so every byte is on disk.
        out.close();
        String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(xml, xml.contains("http://www.ralvafen.com/pub/ems/metadata/xml11"));
        // the business type is written by its id
        assertTrue(xml, xml.contains("bizType=\"103\""));

        Entity loaded = new MetadataLoader().loadEntity("claim", "Claim", dir.getAbsolutePath());
        assertEquals("T_CLAIM", loaded.getTableName());
        assertEquals(1, loaded.getProperties().size());
        Property read = loaded.getProperties().get(0);
        assertEquals("status", read.getName());
        assertEquals("STATUS", read.getColumnName());
        assertTrue(read.isNotNull());
        // Only the presence of the business type is checked after loading.
        assertTrue(read.getBizType() != null);
    }
}

/*
 * Checks that ObjectSerializeUtils turns a peer discovery packet into bytes and back with its
 * command, peers and sender intact. It also checks that unserialize refuses bytes holding a
 * serialized Date and throws InvalidClassException instead of building the object.
 */
package com.ralvafen.foundation.module.group.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ralvafen.foundation.module.group.PDP;
import com.ralvafen.foundation.module.group.PDPCMD;

import java.io.InvalidClassException;
import java.util.Date;

import org.junit.Test;

/** The peer discovery packets read back from their datagram bytes. */
public class ObjectSerializeUtilsTest {

    @Test
    public void readsBackAPeerList() throws Exception {
        PDP pdp = new PDP();
        pdp.setCmd(PDPCMD.LIST);
        pdp.setPeers(new String[] { "10.0.0.1:7001", "10.0.0.2:7001" });
        pdp.setSender("10.0.0.1:7001");
        byte[] bytes = ObjectSerializeUtils.serialize(pdp);

        // The second argument is the count of valid bytes. Passing the array's full length reads
        // all of it, the same way a received datagram's length is passed for a larger buffer.
        PDP read = (PDP) ObjectSerializeUtils.unserialize(bytes, bytes.length);
        assertEquals(PDPCMD.LIST, read.getCmd());
        assertArrayEquals(pdp.getPeers(), read.getPeers());
        assertEquals("10.0.0.1:7001", read.getSender());
    }

    @Test
    public void refusesBytesHoldingAnotherClass() throws Exception {
        byte[] bytes = ObjectSerializeUtils.serialize(new Date());
        try {
            ObjectSerializeUtils.unserialize(bytes, bytes.length);
            fail("a Date was read as a packet");
        } catch (InvalidClassException e) {
            // The exception's classname field names the refused class, so the check pins the Date
            // as the cause rather than accepting any InvalidClassException.
            assertEquals(Date.class.getName(), e.classname);
        }
    }
}

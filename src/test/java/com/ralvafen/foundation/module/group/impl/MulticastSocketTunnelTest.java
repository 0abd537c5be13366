package com.ralvafen.foundation.module.group.impl;

import static org.junit.Assert.assertEquals;

import com.ralvafen.foundation.module.group.Message;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The tunnel reads the group's messages from the datagrams of the multicast group. */
public class MulticastSocketTunnelTest {

    static final String GROUP = "230.0.0.51";

    /** A serializable class that is no message of the group; counts how often one is read. */
    static class Note implements Serializable {
        private static final long serialVersionUID = 1L;
        static final AtomicInteger READ = new AtomicInteger();

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            READ.incrementAndGet();
        }
    }

    static int freePort() throws IOException {
        DatagramSocket s = new DatagramSocket(0);
        try {
            return s.getLocalPort();
        } finally {
            s.close();
        }
    }

    @Test(timeout = 20000)
    public void readsOnlyTheGroupsMessages() throws Exception {
        int port = freePort();
        MulticastSocketTunnel tunnel = new MulticastSocketTunnel(GROUP, port);
        DatagramSocket other = new DatagramSocket();
        try {
            // another host of the network sends a datagram holding some other object first
            byte[] bytes = ObjectSerializeUtils.serialize(new Note());
            other.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(GROUP), port));

            Message m = new Message();
            m.setSender("peer-1");
            m.setSyn(7);
            tunnel.send(m);

            Message read = tunnel.recv();
            assertEquals("peer-1", read.getSender());
            assertEquals(7, read.getSyn());
            assertEquals("the other object was deserialized", 0, Note.READ.get());
        } finally {
            other.close();
            tunnel.close();
        }
    }
}

package com.ralvafen.foundation.module.group.impl;

import static org.junit.Assert.assertEquals;

import com.ralvafen.foundation.module.group.Message;
import com.ralvafen.foundation.module.group.PDP;
import com.ralvafen.foundation.module.group.PDPCMD;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.Socket;

import org.junit.Test;

/** The tunnel reads the group's messages from the connections to its listening port. */
public class TCPSocketTunnelTest {

    static final String GROUP = "230.0.0.52";

    /** The address the tunnel listens on, as it announces it to the group (its peer list). */
    static String announcedAddress(MulticastSocket group) throws Exception {
        while (true) {
            DatagramPacket packet = new DatagramPacket(new byte[65535], 65535);
            group.receive(packet);
            PDP pdp = (PDP) ObjectSerializeUtils.unserialize(packet.getData(), packet.getLength());
            if (PDPCMD.LIST.equals(pdp.getCmd())) {
                return pdp.getPeers()[0];
            }
        }
    }

    /** The pack the tunnel reads: a 4-byte little-endian length that counts itself, then the bytes. */
    static byte[] pack(byte[] data) {
        byte[] pack = new byte[data.length + 4];
        int length = pack.length;
        for (int i = 0; i < 4; i++) {
            pack[i] = (byte) (length >> (i * 8));
        }
        System.arraycopy(data, 0, pack, 4, data.length);
        return pack;
    }

    @Test(timeout = 20000)
    public void readsOnlyTheGroupsMessages() throws Exception {
        int port = MulticastSocketTunnelTest.freePort();
        MulticastSocket group = new MulticastSocket(port);
        group.joinGroup(InetAddress.getByName(GROUP));
        TCPSocketTunnel tunnel = new TCPSocketTunnel(GROUP, port);
        try {
            String[] address = announcedAddress(group).split(":");
            // another host connects and sends a pack holding some other object
            Socket other = new Socket(address[0], Integer.parseInt(address[1]));
            try {
                OutputStream out = other.getOutputStream();
                out.write(pack(ObjectSerializeUtils.serialize(new MulticastSocketTunnelTest.Note())));
                out.flush();
                other.shutdownOutput();
                // the tunnel closes the connection once it has read everything sent on it
                InputStream in = other.getInputStream();
                while (in.read() != -1) {
                }
            } finally {
                other.close();
            }
            assertEquals("the other object was deserialized", 0, MulticastSocketTunnelTest.Note.READ.get());

            Message m = new Message();
            m.setSender("peer-1");
            m.setSyn(7);
            tunnel.send(m);
            Message read = tunnel.recv();
            assertEquals("peer-1", read.getSender());
            assertEquals(7, read.getSyn());
        } finally {
            tunnel.close();
            group.close();
        }
    }
}

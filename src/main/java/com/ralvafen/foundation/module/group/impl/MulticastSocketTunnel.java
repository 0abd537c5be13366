/*
 * Joins a UDP multicast group when constructed and starts a background loop that receives
 * datagrams. Each datagram is turned back into a Message with Java object serialization and added
 * to a queue, which recv blocks on. send serializes a Message and sends it on the same socket to
 * the group address and port the instance listens on. close leaves the group and closes the
 * socket, which stops the receive loop.
 */
package com.ralvafen.foundation.module.group.impl;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.group.Message;
import com.ralvafen.foundation.module.group.Tunnel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * UDP multicast tunnel that sends and receives serialized messages.
 */
public class MulticastSocketTunnel implements Tunnel<Message>, Runnable
{
    private InetAddress addr = null;
    private int port = 0;
    private MulticastSocket serverSocket = null;
    /**
     * Receive buffer size; 65535 is the largest value a UDP length field can hold, and bytes past
     * the buffer's end would be cut off by receive.
     */
    private int bufLength = 65535;
    /**
     * Unbounded queue: run adds to it and recv takes from it, so messages pile up if nobody calls
     * recv.
     */
    private BlockingQueue<Message> receivedMessages = new LinkedBlockingQueue<Message>();
    private static Log logger = Log.getLogger(MulticastSocketTunnel.class);

    private final ExecutorService exec = Executors.newFixedThreadPool(2);

    public MulticastSocketTunnel(String host, int port) throws IOException
    {
        addr = InetAddress.getByName(host);
        this.port = port;
        serverSocket = new MulticastSocket(port);
        serverSocket.joinGroup(addr);
        // Starts run on a pool thread only after the group is joined, so datagrams that arrive
        // before the first recv are queued.
        exec.submit(this);
    }

    @Override
    public void run()
    {
        // After close, receive throws, the error is logged, and the isClosed check then ends the
        // loop.
        while (!Thread.interrupted() && !serverSocket.isClosed())
        {
            try
            {
                Message m = null;
                byte[] buf = new byte[bufLength];
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                serverSocket.receive(packet);
                // getLength limits decoding to the bytes actually received, not the whole buffer.
                m = unserialize(packet.getData(), packet.getLength());
                receivedMessages.add(m);
            }
            catch (Exception e)
            {
                // A failed receive or decode is logged and the loop moves on to the next datagram.
                logger.error("", e);
            }
        }
    }

    @Override
    public Message recv() throws InterruptedException, IOException
    {
        // Blocks until the receive thread has queued a message.
        return receivedMessages.take();
    }

    @Override
    public void send(Message t) throws IOException
    {

        byte[] buf = serialize(t);
        DatagramPacket packet = new DatagramPacket(buf, buf.length, addr, port);
        serverSocket.send(packet);

    }
    @Override
    public void close()
    {
        try
        {
            // A failure to leave the group is ignored so the socket is still closed.
            serverSocket.leaveGroup(addr);
        }
        catch (IOException ioe)
        {

        }
        serverSocket.close();
    }

    private byte[] serialize(Message m) throws IOException
    {
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        try
        {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(m);
            // Flushes buffered stream data into bos before its bytes are copied.
            oos.flush();
            return bos.toByteArray();
        }
        finally
        {
            if (oos != null)
                oos.close();
        }
    }

    private Message unserialize(byte[] bytes, int length) throws IOException, ClassNotFoundException
    {
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes, 0, length);
        ObjectInputStream ois = null;
        try
        {
            ois = new GroupObjectInputStream(bis);
            return (Message) ois.readObject();
        }
        finally
        {
            if (ois != null)
                ois.close();
        }
    }

}

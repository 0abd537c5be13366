/*
 * In-memory tunnel that links instances into a group. Each one owns a queue that recv reads, and
 * send puts a message into its own queue and into the queue of every connected tunnel, sharing the
 * same object. close does nothing.
 */
package com.ralvafen.foundation.module.group.impl;

import com.ralvafen.foundation.module.group.Message;
import com.ralvafen.foundation.module.group.Tunnel;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class BlockingQueueTunnel implements Tunnel<Message>
{
    private final BlockingQueue<Message> queue = new LinkedBlockingQueue<Message>();
    private final List<BlockingQueueTunnel> connected = new CopyOnWriteArrayList<BlockingQueueTunnel>();

    public void connect(BlockingQueueTunnel other)
    {
        // Self-links are ignored and links go both ways; connecting the same pair twice delivers
        // each message twice.
        if (other == this)
        {
            return;
        }
        connected.add(other);
        other.connected.add(this);
    }

    @Override
    public Message recv() throws InterruptedException
    {
        return queue.take();
    }

    @Override
    public void send(Message t) throws InterruptedException
    {
        // The sender's own queue gets the message too, so peers must drop their own messages by
        // sender id.
        queue.put(t);
        for (BlockingQueueTunnel tunnel : connected)
        {
            tunnel.sendQuietly(t);
        }
    }

    public void sendQuietly(Message t) throws InterruptedException
    {
        queue.put(t);
    }

    @Override
    public void close()
    {

    }
}

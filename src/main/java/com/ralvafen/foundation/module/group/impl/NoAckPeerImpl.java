/*
 * Broadcast-only peer with no acknowledgements or resends. start submits run to a single worker
 * thread, which pulls messages from the tunnel, keeps those addressed to this peer and not sent by
 * it, and queues them for recv. send stamps the sender id and the broadcast flag before handing
 * the message to the tunnel. A tunnel must be set before start or send, and shutdown interrupts
 * the worker and closes the tunnel.
 */
package com.ralvafen.foundation.module.group.impl;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.group.Message;
import com.ralvafen.foundation.module.group.Peer;
import com.ralvafen.foundation.module.group.PeerListener;
import com.ralvafen.foundation.module.group.PeerSession;
import com.ralvafen.foundation.module.group.Tunnel;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 没有ack的Peer实现
 * 
 * 
 */
public class NoAckPeerImpl implements Peer, Runnable
{
    private static Log logger = Log.getLogger(NoAckPeerImpl.class);
    private Tunnel<Message> tunnel;
    private final BlockingQueue<Message> recvQueue = new LinkedBlockingQueue<Message>();
    private final ExecutorService exec = Executors.newFixedThreadPool(1);
    private String peerId;
    private PeerListener peerListener = null;

    public PeerListener getPeerListener()
    {
        return peerListener;
    }

    public void setPeerListener(PeerListener peerListener)
    {
        this.peerListener = peerListener;
    }

    public Tunnel<Message> getTunnel()
    {
        return tunnel;
    }

    public void setTunnel(Tunnel<Message> tunnel)
    {
        this.tunnel = tunnel;
    }

    public NoAckPeerImpl(String id)
    {
        this.peerId = id;
    }

    @Override
    public String getPeerId()
    {
        return peerId;
    }

    @Override
    public Message recv() throws InterruptedException
    {
        return recvQueue.take();
    }

    @Override
    public void send(Message t) throws InterruptedException, IOException
    {
        // The broadcast flag overrides any targets the caller set, so every other peer on the
        // tunnel accepts the message.
        t.setSender(this.peerId);
        t.setTargetAll(true);
        this.tunnel.send(t);
        if (peerListener != null)
            peerListener.onSend(this, t);
    }

    @Override
    public void shutdown()
    {
        // shutdownNow interrupts the worker, which ends the receive loop when the tunnel's recv
        // responds to interruption.
        this.exec.shutdownNow();
        this.tunnel.close();
        if (peerListener != null)
            peerListener.onShutdown(this);
    }

    @Override
    public void start()
    {
        this.exec.submit(this);
        if (peerListener != null)
            peerListener.onStart(this);
    }

    @Override
    public void run()
    {
        try
        {
            while (!Thread.interrupted())
            {
                Message m = tunnel.recv();
                if (!isTargetMe(m))
                    continue;// not for me
                // The queue is unbounded, so add never blocks the receive loop.
                this.recvQueue.add(m);
                if (peerListener != null)
                    peerListener.onRecv(this, m);
            }
        }
        catch (InterruptedException e)
        {
            if (logger.isDebugEnabled()) logger.debug("interrupted");
            Thread.currentThread().interrupt();
        }
        catch (Exception e)
        {
            // Any other failure is logged and ends the loop while the executor stays up, so
            // isShutdown still reports false.
            logger.error("", e);
        }
    }

    /**
     * A peer's own messages are rejected first and broadcasts are then accepted; otherwise this id
     * must appear in targets. For targets b,c from sender a, peer b keeps the message and peers a
     * and d drop it.
     */
    private boolean isTargetMe(Message m)
    {
        String target = this.peerId;
        String[] targets = m.getTargets();
        if (m.getSender().equals(target))
            return false;
        if (m.isTargetAll())
            return true;
        else if (targets == null)
            return false;
        for (String id : m.getTargets())
        {
            if (id.equals(target))
                return true;
        }
        return false;
    }

    @Override
    public boolean isShutdown()
    {
        return exec.isShutdown();
    }

	@Override
	public Collection<PeerSession> getSessions() {
		return Collections.emptyList();
	}
}

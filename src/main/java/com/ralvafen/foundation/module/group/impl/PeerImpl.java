/*
 * Peer that numbers its outgoing messages, acknowledges incoming ones and resends until every
 * known peer has acked. send stamps the sender id and the next syn, writes to the tunnel and, once
 * a session exists, queues the message for resending. Two worker threads share this state. run
 * reads the tunnel, keeps one PeerSession per sender, drops repeats and acks data. Resender
 * resends each queued message while a session lags and removes sessions that keep failing. A
 * tunnel must be set before start or send.
 */
package com.ralvafen.foundation.module.group.impl;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.group.Message;
import com.ralvafen.foundation.module.group.Peer;
import com.ralvafen.foundation.module.group.PeerListener;
import com.ralvafen.foundation.module.group.PeerSession;
import com.ralvafen.foundation.module.group.PeerSessionStatistics;
import com.ralvafen.foundation.module.group.Tunnel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Peer that acknowledges received messages and resends unacknowledged ones.
 */
public class PeerImpl implements Peer, Runnable
{
    /**
     * The first send uses syn 1, which is above the -1 start marks in session statistics, so it is
     * never taken as a repeat.
     */
    private AtomicInteger syn = new AtomicInteger(0);
    private Tunnel<Message> tunnel;
    private final BlockingQueue<Message> recvQueue = new LinkedBlockingQueue<Message>();
    /**
     * The queue is bounded to 32, so send blocks in put once 32 messages are waiting for the
     * resender.
     */
    private final BlockingQueue<Message> resendingQueue = new ArrayBlockingQueue<Message>(32);
    private final ConcurrentHashMap<String, PeerSession> sessions = new ConcurrentHashMap<String, PeerSession>();
    private final ExecutorService exec = Executors.newFixedThreadPool(2);
    private String peerId;
    private PeerListener peerListener = null;
    private static Log logger = Log.getLogger(PeerImpl.class);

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

    public PeerImpl(String id)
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
        t.setSender(this.peerId);
        // Targets are left to the caller; unlike the no-ack peer, this peer does not force the
        // broadcast flag.
        t.setSyn(this.syn.incrementAndGet());
        this.tunnel.send(t);
        if (peerListener != null)
            peerListener.onSend(this, t);
        // Until another peer has been heard from, no session exists and the message is not tracked
        // for resending.
        if (!sessions.isEmpty())
        {
            resendingQueue.put(t);
        }
    }

    @Override
    public void shutdown()
    {
        this.exec.shutdownNow();
        this.tunnel.close();
        if (peerListener != null)
            peerListener.onShutdown(this);
    }

    @Override
    public void start()
    {
        this.exec.submit(this);
        this.exec.submit(new Resender(this));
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
                String sender = m.getSender();
                int syn = m.getSyn();

                PeerSession p = getSession(sender);
                p.setLastAccessedTime(new Date());
                PeerSessionStatistics pss = p.getPeerSessionStatistics();

                if (isRepeat(m, p))
                {
                    // A repeated data message is acked again because its earlier ack may have been
                    // lost; a repeated ack is simply dropped.
                    if (!m.isAck())
                        this.tunnel.send(MessageUtils.getAck(m, getPeerId()));
                    continue;
                }

                if (m.isAck())
                {
                    // The acked mark jumps to this syn and the failure count resets, so an ack for
                    // 5 also covers any earlier unacked syn.
                    pss.setSynAcked(syn);
                    pss.setFails(0);
                    if (peerListener != null)
                        peerListener.onRecvAck(this, m);
                }
                else
                {
                    // synSent holds the highest data syn taken from this sender, and the message
                    // is delivered to recv before the ack goes out.
                    pss.setSynSent(syn);
                    this.recvQueue.add(m);
                    if (peerListener != null)
                        peerListener.onRecv(this, m);
                    this.tunnel.send(MessageUtils.getAck(m, getPeerId()));
                    if (peerListener != null)
                        peerListener.onSendAck(this, m);
                }
            }
        }
        catch (InterruptedException e)
        {
            if (logger.isDebugEnabled()) logger.debug("interrupted");
            Thread.currentThread().interrupt();
        }
        catch (Exception e)
        {
            logger.error("", e);
        }
    }

    /**
     * Only the receive thread calls this. When the Resender has removed a session, it is created
     * again with fresh statistics the next time that peer is heard from.
     */
    private PeerSession getSession(String sender)
    {
        PeerSession p = sessions.get(sender);
        if (p == null)
        {
            p = new PeerSession(sender);
            sessions.put(sender, p);
            if (peerListener != null)
                peerListener.onSessionCreated(this, p);
        }
        return p;
    }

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

    /**
     * A message is a repeat when its syn is not above the matching mark. After data syn 5 is taken
     * from a sender, later data with syn 4 or 5 is a repeat.
     */
    private boolean isRepeat(Message m, PeerSession senderSession)
    {
        if (m.isAck())// sender is other peer
        {
            return senderSession.getPeerSessionStatistics().getSynAcked() >= m.getSyn();
        }
        return senderSession.getPeerSessionStatistics().getSynSent() >= m.getSyn();
    }

    static class Resender implements Runnable
    {

        private final PeerImpl peer;
        private Message current;

        Resender(PeerImpl peer)
        {
            this.peer = peer;
        }

        @Override
        public void run()
        {
            try
            {
                // The resender first waits one second after start.
                TimeUnit.SECONDS.sleep(1);
                while (!Thread.interrupted())
                {
                    // current holds the message under resend until no session lags; later rounds
                    // for the same message wait a second first.
                    if (current == null)
                    {
                        // wait until current is not null
                        current = peer.resendingQueue.take();
                    }
                    else
                    {
                        TimeUnit.SECONDS.sleep(1);
                    }
                    if (peer.sessions.isEmpty())
                    {
                        // With no sessions left there is no one to wait for, so every pending
                        // message is dropped.
                        peer.resendingQueue.clear();
                        current = null;
                        continue;
                    }
                    // Each round checks twice, a second apart, and resends only if a session still
                    // lags, so a lagging session gains two failures per round.
                    if (updateFails(current))
                    {
                        TimeUnit.SECONDS.sleep(1);
                        if (updateFails(current))
                        {
                            // The resend keeps its syn, so peers that already have the message
                            // treat it as a repeat and ack it again.
                            peer.tunnel.send(current);
                            if (peer.peerListener != null)
                                peer.peerListener.onResend(peer, current);
                        }
                    }
                    else
                        current = null;
                }
            }
            catch (InterruptedException e)
            {
                if (logger.isDebugEnabled()) logger.debug("interrupted");
                Thread.currentThread().interrupt();
            }
            catch (IOException e)
            {
                logger.error("", e);
            }
        }

        /**
         * Counts a failure for each session whose acked mark is below the syn of the message under
         * resend, and removes sessions past 3. A silent session that starts at zero reaches 1 and
         * 2 in the first round and 3 and 4 in the second, where it is removed. That check still
         * returns true, so one last resend follows.
         */
        private boolean updateFails(Message m)
        {
            List<String> remove = new ArrayList<String>();
            boolean resend = false;
            for (PeerSession s : peer.sessions.values())
            {
                PeerSessionStatistics pss = s.getPeerSessionStatistics();
                if (pss.getSynAcked() < current.getSyn())
                {
                    resend = true;
                    if (pss.incFails() > 3)
                    {
                        remove.add(s.getId());
                    }
                }
            }
            for (String id : remove)
            {
                PeerSession s = peer.sessions.remove(id);
                if (peer.peerListener != null)
                    peer.peerListener.onSessionRemoved(peer, s);
            }
            return resend;
        }
    }

    @Override
    public Collection<PeerSession> getSessions() {
        // This is the map's live values view, so it reflects sessions added or removed later.
        return sessions.values();
    }

    @Override
    public boolean isShutdown()
    {
        return exec.isShutdown();
    }
}

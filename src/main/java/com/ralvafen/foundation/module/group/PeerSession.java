package com.ralvafen.foundation.module.group;

import java.util.Date;

/**
 * What a peer knows of another peer of the group: its id, when it was last heard and the
 * sequence statistics.
 */
public class PeerSession {

    private final String id;
    /**
     * Starts at creation time; PeerImpl refreshes it on every message received from this peer.
     */
    private Date lastAccessedTime = new Date();
    /**
     * One statistics object for the whole life of the session.
     */
    private final PeerSessionStatistics peerSessionStatistics = new PeerSessionStatistics();

    public PeerSession(String id) {
        this.id = id;
    }

    public String getId() { return id; }
    public Date getLastAccessedTime() { return lastAccessedTime; }
    public void setLastAccessedTime(Date lastAccessedTime) { this.lastAccessedTime = lastAccessedTime; }
    public PeerSessionStatistics getPeerSessionStatistics() { return peerSessionStatistics; }
}

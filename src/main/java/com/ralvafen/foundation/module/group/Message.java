package com.ralvafen.foundation.module.group;

import java.io.Serializable;

/**
 * A message between the peers of a group: who sent it, to whom (the targets, or every peer), its
 * sequence number and whether it acknowledges a message of that number.
 */
public class Message implements Serializable {
    /**
     * Messages travel as Java-serialized bytes, so every peer needs a compatible version of this
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String sender;
    /**
     * Never null: the setter turns null into an empty array.
     */
    private String[] targets = new String[0];
    private boolean targetAll;
    /**
     * Assigned by PeerImpl.send from a per-peer counter, so it is 1 or more for messages sent that
     * way.
     */
    private int syn;
    private boolean ack;

    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
    public String[] getTargets() { return targets; }
    public void setTargets(String[] targets) { this.targets = targets == null ? new String[0] : targets; }
    public boolean isTargetAll() { return targetAll; }
    public void setTargetAll(boolean targetAll) { this.targetAll = targetAll; }
    public int getSyn() { return syn; }
    public void setSyn(int syn) { this.syn = syn; }
    public boolean isAck() { return ack; }
    public void setAck(boolean ack) { this.ack = ack; }
}

/*
 * Per-session counters guarded by the instance lock: the highest acked and received syn marks,
 * which start at -1 so that any syn from 0 up counts as new, plus the resend and failure counts.
 * The inc methods return the new value, and only they read and update a counter in one atomic
 * call.
 */
package com.ralvafen.foundation.module.group;

public class PeerSessionStatistics
{
    private int synAcked = -1;
    private int synSent = -1;
    private int resends;
    private int fails;

    synchronized public int getSynAcked()
    {
        return synAcked;
    }

    synchronized public void setSynAcked(int synAcked)
    {
        this.synAcked = synAcked;
    }

    synchronized public int getSynSent()
    {
        return synSent;
    }

    synchronized public void setSynSent(int synSent)
    {
        this.synSent = synSent;
    }

    synchronized public int getResends()
    {
        return resends;
    }

    synchronized public void setResends(int resends)
    {
        this.resends = resends;
    }

    synchronized public int getFails()
    {
        return fails;
    }

    synchronized public void setFails(int fails)
    {
        this.fails = fails;
    }

    synchronized public int incResends()
    {
        this.resends = resends + 1;
        return resends;
    }

    synchronized public int incFails()
    {
        this.fails = fails + 1;
        return fails;
    }
}

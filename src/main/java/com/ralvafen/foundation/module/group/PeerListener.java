/*
 * Callbacks that a peer fires on lifecycle, session and message events; the peers shown skip each
 * call when no listener is set and run it on the thread that raised the event.
 */
package com.ralvafen.foundation.module.group;

public interface PeerListener
{

    public void onStart(Peer peer);

    public void onShutdown(Peer peer);

    public void onSessionCreated(Peer peer, PeerSession session);

    public void onSessionRemoved(Peer peer, PeerSession session);

    public void onResend(Peer peer, Message message);

    public void onRecv(Peer peer, Message message);

    public void onSend(Peer peer, Message message);

    public void onRecvAck(Peer peer, Message message);

    public void onSendAck(Peer peer, Message message);
}

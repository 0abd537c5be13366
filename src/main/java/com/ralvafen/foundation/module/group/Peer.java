/*
 * Contract for a group member with an id that is started, sends Message objects, blocks to receive
 * them, exposes its sessions and is shut down.
 */
package com.ralvafen.foundation.module.group;

import java.io.IOException;
import java.util.Collection;

public interface Peer {
	public String getPeerId(); 
	public void send(Message msg)throws InterruptedException, IOException;
	public Message recv()throws InterruptedException;
	public void start();
	public void shutdown();
	public Collection <PeerSession> getSessions();
	/**
	 * 获取当前的状态
	 * */
	public boolean isShutdown();
}

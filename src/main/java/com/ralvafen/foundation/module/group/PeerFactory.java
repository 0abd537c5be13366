/*
 * Builds an unstarted peer from a GroupConfiguration: a NoAckPeerImpl with a random UUID id, given
 * a multicast tunnel when UDP is set or a TCP tunnel otherwise, both on the configured address and
 * bind port, plus the configured listener, which is null when none was set.
 */
package com.ralvafen.foundation.module.group;

import com.ralvafen.foundation.module.group.impl.MulticastSocketTunnel;
import com.ralvafen.foundation.module.group.impl.NoAckPeerImpl;
import com.ralvafen.foundation.module.group.impl.TCPSocketTunnel;

import java.io.IOException;
import java.util.UUID;

public class PeerFactory {
	
	public static Peer newPeer(GroupConfiguration gc)throws IOException{
		
		NoAckPeerImpl p = new NoAckPeerImpl(UUID.randomUUID().toString());
		if(gc.isUdp()){
			p.setTunnel(new MulticastSocketTunnel(gc.getMulticastAddr(), gc.getBindPort()));
			p.setPeerListener(gc.getListener());
		}else{
			p.setTunnel(new TCPSocketTunnel(gc.getMulticastAddr(), gc.getBindPort()));
			p.setPeerListener(gc.getListener());
		}
		return p;		
	}
	

}

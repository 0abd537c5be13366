/*
 * Serializable discovery record that carries a PDPCMD command, an array of peer strings and the
 * sender; the array is stored and returned by reference.
 */
package com.ralvafen.foundation.module.group;

import java.io.Serializable;

public class PDP implements Serializable{

	private static final long serialVersionUID = -581805051221468731L;
	private PDPCMD cmd;
	private String[] peers;
	private String sender;

	public PDPCMD getCmd() {
		return cmd;
	}

	public void setCmd(PDPCMD cmd) {
		this.cmd = cmd;
	}

	public String[] getPeers() {
		return peers;
	}

	public void setPeers(String[] peers) {
		this.peers = peers;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

}

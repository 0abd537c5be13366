package com.ralvafen.foundation.module.group;

/**
 * Peer Discovery Protocol command
 *
 */

public enum PDPCMD {
	HELLO,//say hello to other peer
	GOODBYE,//say exit to other peer
	/**
	 * Java serialization writes enum constants by name, so renaming one breaks exchange of PDPs.
	 */
	LIST//list peers
}

/*
 * A checked exception built from either an underlying cause or a message.
 */
package com.ralvafen.pub.ccp.meta.update.model;

public class ImportFileErrorException extends Exception {
	public ImportFileErrorException(Exception e){
		super(e);
	}
	public ImportFileErrorException(String ms){
		super(ms);
	}
}

/*
 * Carries a detailed-transaction text plus before and after field maps, which Audit's getXML turns
 * into the XML stored as the transaction info.
 */
package com.ralvafen.foundation.module.audit;

import java.util.HashMap;

public class TransInfoObject {
	
	private String detailedTrans;
		
	/**
	 * Both maps start empty rather than null, so callers can fill the maps returned by the getters
	 * directly.
	 */
	private HashMap newData=new HashMap();
	
	private HashMap oldData=new HashMap();

	public String getDetailedTrans() {
		return detailedTrans;
	}

	public void setDetailedTrans(String detailedTrans) {
		this.detailedTrans = detailedTrans;
	}

	public HashMap getOldData() {
		return oldData;
	}

	public void setOldData(HashMap oldData) {
		this.oldData = oldData;
	}

	public HashMap getNewData() {
		return newData;
	}

	public void setNewData(HashMap newData) {
		this.newData = newData;
	}
	
}

/*
 * Maps the service's match-mode constants to Hibernate's, for use by Example.enableLike.
 */
package com.ralvafen.pub.ems.service.criterion;

/**
 * Strategy for matching strings using "like".
 * @see com.ralvafen.pub.ccp.service.ems.criterion.MatchMode
 * 
 *  
 */
public class MatchMode extends com.ralvafen.pub.ccp.service.ems.criterion.MatchMode {

	private static final long serialVersionUID = 3688857472464381726L;
	private MatchMode() {
		super(null);
	}

	/**
	 * Compared with ==, so only the inherited EXACT, START and END instances match. ANYWHERE, null
	 * or any other instance falls through to Hibernate ANYWHERE; for example, START maps to START
	 * and null maps to ANYWHERE.
	 */
	public static org.hibernate.criterion.MatchMode toHbMatchMode(com.ralvafen.pub.ccp.service.ems.criterion.MatchMode mode) {
		if (mode == EXACT) {
			return org.hibernate.criterion.MatchMode.EXACT;
		}
		if(mode == START) {
			return org.hibernate.criterion.MatchMode.START;
		}
		if(mode == END) {
			return org.hibernate.criterion.MatchMode.END;
		}

		return org.hibernate.criterion.MatchMode.ANYWHERE;
	}
	
	

}

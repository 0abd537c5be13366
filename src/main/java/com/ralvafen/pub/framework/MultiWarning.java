/*
 * Subclass of the foundation MultiWarning whose getWarnings converts each stored foundation
 * warning into this package's GenericWarning.
 */
package com.ralvafen.pub.framework;

import java.util.ArrayList;
import java.util.List;

public class MultiWarning extends
		com.ralvafen.foundation.module.web.action.MultiWarning {

	public MultiWarning() {
	}
	
	public MultiWarning(String titleId) {
		super(titleId);
	}

	public MultiWarning(String titleId, String addInfo) {
		super(titleId, addInfo);
	}
	
	public List getWarnings() {
		
		List cores = super.getWarnings();
		
		List list = new ArrayList();
		
		for(int i=0; i<cores.size(); i++) {
			
			// Each element is cast to the foundation GenericWarning, so a list holding any other
			// type throws ClassCastException here.
			com.ralvafen.foundation.module.web.action.GenericWarning core = 
				(com.ralvafen.foundation.module.web.action.GenericWarning) cores.get(i);
			
			// The copy keeps id, extra info and message parameters, and it goes into a new list,
			// so adding to the result leaves the parent's list unchanged.
			GenericWarning warning = new GenericWarning(core.getStrId(), core.getAddInfo());
			warning.setMessageParameters(core.getMessageParameters());
			
			list.add(warning);
		}
		
		return list;
	}

}

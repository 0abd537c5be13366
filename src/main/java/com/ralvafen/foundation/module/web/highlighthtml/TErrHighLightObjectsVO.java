/*
 * Carries one highlight record: the error id, the JSP file and the semicolon-separated object
 * names. These are public fields that also have getters and setters, with errId starting at 0 and
 * both strings at null.
 */
package com.ralvafen.foundation.module.web.highlighthtml;

import com.ralvafen.foundation.module.web.base.GenericVO;

public class TErrHighLightObjectsVO extends GenericVO {

	public TErrHighLightObjectsVO() {
	}

	public long errId;

	public long getErrId() {
		return errId;
	}

	public void setErrId(long errId) {
		this.errId = errId;
	}

	public String jspFile=null;
	
	public String highLightObjects=null;

	public String getHighLightObjects() {
		return highLightObjects;
	}

	public void setHighLightObjects(String highLightObjects) {
		this.highLightObjects = highLightObjects;
	}

	public String getJspFile() {
		return jspFile;
	}

	public void setJspFile(String jspFile) {
		this.jspFile = jspFile;
	}



	
}

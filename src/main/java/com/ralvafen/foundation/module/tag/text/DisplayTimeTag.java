/*
 * Read-only date tag that uses the full default date format, drops the showFormat attribute and
 * renders an empty onblur.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.module.util.format.DateFormat;

public class DisplayTimeTag extends DateTag {
	public DisplayTimeTag(){
		init();
	}
	
	@Override
	public void init(){
		super.init();
		super.setFormat(DateFormat.getFullDateDefaultFormat());
		super.setReadOnly("true");
		removeAttribute("showFormat");
	}
	
	protected void processOnblur(){
		addAttribute("onblur","");
	}
}

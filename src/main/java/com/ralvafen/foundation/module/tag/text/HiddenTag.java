/*
 * Renders a hidden input from a new map that copies only type, id, name, value and props from the
 * tag's attributes. When an id is given it must equal the name; when it is absent, the id is set
 * to the name.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.tag.InputTag;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 隐藏域控件的标签
 */
public class HiddenTag extends InputTag {
	private static Log logger = Log.getLogger(HiddenTag.class);

	@Override
	protected String getOutHtml() throws Exception {
		Map hiddenAttributes = new HashMap();
		hiddenAttributes.put("type","hidden");
		Object id = getAttribute("id");
		Object name = getAttribute("name");

		if (id != null) {
			// A given id that does not equal the name aborts rendering with a RuntimeException.
			if (!name.equals(id)) 
				throw new RuntimeException("the hidden field can't be "
					+"different with name:"+name);
			hiddenAttributes.put("id", id);
		} else {
			//设置id与name一致
	        hiddenAttributes.put("id", (name == null ? null : name.toString()));
		}
		if (getAttribute("name")!=null) hiddenAttributes.put("name",getAttribute("name"));
		if(logger.isDebugEnabled()){
			logger.debug(getAttribute("name") +"'s value="+ getAttribute("value"));	
		}
		
		if (getAttribute("value")!=null) hiddenAttributes.put("value",getAttribute("value"));
		// This changes the tag's own map only; the output comes from hiddenAttributes.
		addAttribute("type","hidden");
		if (getAttribute("props")!=null) hiddenAttributes.put("props",getAttribute("props"));
		return HtmlUtils.getInput(hiddenAttributes);
	}

	@Override
	public void release(){
		super.release();
		// The attribute map is emptied after the parent release.
		getAttributes().clear();
	}
}

/*
 * Fills {name} placeholders in a message with translated or supplied values. The placeholder names
 * found in a message are cached under the message text in the string resource cache region, so the
 * regex scan runs once per distinct message. A placeholder named labelID, in any letter case,
 * resolves through the string resources, and every other name is looked up in the attributes map.
 */
package com.ralvafen.foundation.module.tag;

import com.ralvafen.foundation.core.Cst;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MsgConversion {

	/**
	 * Captures the text between a pair of braces that contains no braces itself, so "{a}" gives
	 * "a".
	 */
	private Pattern pattern = Pattern.compile("\\{([^{}]*)\\}");
	private static MsgConversion msgConversion = new MsgConversion();
	private static Log logger =LogFactory.getLog(MsgConversion.class);
	private MsgConversion() {
	}

	public static MsgConversion getInstance() {
		return msgConversion;
	}

	public String processMsgAction(String msg, String labelID, Map attributes, HttpServletRequest req) {
		if (StringUtils.isBlank(msg))
			return msg;
		List<String> list = null;
		Matcher matcher = null;
		if(Cache.containsKey(Cst.CACHE_STRING_RESOURCE, msg))
			list = (List<String>)Cache.get(Cst.CACHE_STRING_RESOURCE, msg);
		else{
			list = new ArrayList<String>();
			matcher = pattern.matcher(msg);
			while (matcher.find()) {
				list.add(matcher.group(1));
			}
			Cache.put(Cst.CACHE_STRING_RESOURCE, msg, list);
		}
		int length = list.size();
		String transAttr = "";
		for (int i = 0; i < length; i++) {
			try {
				String attribute = list.get(i);
				if (attribute.equalsIgnoreCase("labelID")){
					// An empty labelID ends processing at once with a fixed resource message,
					// dropping any substitutions already made.
					if (StringUtils.isEmpty(labelID)) {
						return StringResource.getStringData("MSG_901121685",req);
					}
					transAttr = StringResource.getStringData(labelID,req);
				} else{
					transAttr = (String) attributes.get(attribute);
				}				
				// A null value leaves the placeholder text in place, and every occurrence of a
				// found placeholder is replaced; for example "Max {n}" with n mapped to "5"
				// becomes "Max 5".
				if(transAttr!=null) {
					// escape backslashes and dollars so they stay literal in the replacement
					if(StringUtils.isNotEmpty(transAttr) && transAttr.contains("\\"))
						transAttr = transAttr.replaceAll("\\\\","\\\\\\\\");
					if(StringUtils.isNotEmpty(transAttr) && transAttr.contains("$"))
						transAttr = transAttr.replaceAll("\\$","\\\\\\$");
					msg = msg.replaceAll("\\{" + attribute + "\\}", transAttr);
				}
			} catch (Exception e) {
				// A failure on one placeholder, such as a null attributes map, is logged and the
				// next placeholder is still tried.
				logger.error(e);
			} 
		}
		return msg;
	}
}

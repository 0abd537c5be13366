/*
 * Shows a date-time value as plain text with resource-string separators, and passes input mode
 * unchanged to the parent tag. In output mode getOutHtml first gives the tag a fresh UID as its
 * id. renderOutput then parses the value with the format attribute, or the default parser when
 * there is none, and writes year, month, day and hour. Each number below 10 gets a leading zero
 * unless Env.NOT_FILL_ZERO_IN_JPDATE is set.
 */
package com.ralvafen.foundation.module.tag.text.japan;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class DisplayTimeTag extends com.ralvafen.foundation.module.tag.text.DisplayTimeTag{
	private static final long serialVersionUID = 4568747534728492828L;
	
	/**
	 * Any io other than "in" takes the output branch; io must be non-null.
	 */
	protected String getOutHtml() throws Exception {
		if(io.equals("in")){
			StringBuffer outHtml = new StringBuffer();
			outHtml.append(super.getOutHtml());
			return outHtml.toString();
		}else{
			addAttribute("id", HtmlUtils.getNextUID());
			return renderOutput();
		}
	}
	
	protected String renderOutput()throws Exception{
		if (StringUtils.isNullOrEmpty((String) getAttribute("value")))
			return "";

		String format = (String) getAttribute("format");
		Date d = null;
		if(!StringUtils.isNullOrEmpty(format))
			d = DateUtils.toDate((String) getAttribute("value"), format);
		else
			d = DateFormat.toDate((String) getAttribute("value"));
		// Calendar.getInstance uses the default time zone and locale, so the fields read below
		// follow the server's settings.
		Calendar cal = Calendar.getInstance();		
		cal.setTime(d);
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		StringBuffer result = new StringBuffer();
		
		// The opening and closing wrapper tags use the same condition and must change together.
		if ((Env.SHOW_FORMAT_WHEN_IO_OUT) && (!isTableItem) && (!isLinkItem)) {
			result.append("<font class=\"");			
			result.append("textfiled_ro textfield_null ro");
			result.append(" font_line\"");
			result.append(" style=\"border:0px;background:transparent;height:0px;vertical-align:top;padding:0px;\"");
			result.append(">");
		}		
		result.append(cal.get(Calendar.YEAR));
		result.append(StringResource.getStringData("MSG_901120738", request));
		int month = cal.get(Calendar.MONTH);
		month++;
		if(!Env.NOT_FILL_ZERO_IN_JPDATE && month < 10)
			result.append("0");
		result.append(month);
		result.append(StringResource.getStringData("MSG_901120739", request));
		int day = cal.get(Calendar.DAY_OF_MONTH);
		if(!Env.NOT_FILL_ZERO_IN_JPDATE && day < 10)
			result.append("0");
		result.append(day);
		result.append(StringResource.getStringData("MSG_901120740", request));
		result.append(" ");
		// HOUR_OF_DAY runs from 0 to 23, so 14:05 prints 14 and 09:00 prints 09 when padding is
		// on.
		int h = cal.get(Calendar.HOUR_OF_DAY);
		if(!Env.NOT_FILL_ZERO_IN_JPDATE && h < 10)
			result.append("0");
		result.append(h);
		result.append(StringResource.getStringData("MSG_901121765", request));
		// Minutes and seconds appear only when the format contains "mm" or "ss"; a null or empty
		// format shows neither.
		if(format != null && format.indexOf("mm") > -1) {
			int m = cal.get(Calendar.MINUTE);
			if(!Env.NOT_FILL_ZERO_IN_JPDATE && m < 10)
				result.append("0");
			result.append(m);
			result.append(StringResource.getStringData("MSG_901121766", request));
		}
		if(format != null && format.indexOf("ss") > -1) {
			int s = cal.get(Calendar.SECOND);
			if(!Env.NOT_FILL_ZERO_IN_JPDATE && s < 10)
				result.append("0");
			result.append(s);
			result.append(StringResource.getStringData("MSG_901121767", request));
		}
		if ((Env.SHOW_FORMAT_WHEN_IO_OUT) && (!isTableItem) && (!isLinkItem)) {
			result.append("</font>");
		}
		return result.toString();
	}
}

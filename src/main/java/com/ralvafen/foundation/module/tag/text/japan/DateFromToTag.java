/*
 * Renders a date-range tag (a from date and a to date) for Japanese-locale requests and falls back
 * to the parent tag for any other language. getInOrOutHtml chooses input or output mode. In input
 * mode renderInput builds two pickers that share a pair of index UIDs: a Japanese era calendar, a
 * single Gregorian field with an era display, or an era/year/month/day mixed input. Each picker
 * writes visible controls, a zero-size hidden input that carries the real value and tag
 * attributes, and a script that seeds the client state from getTransDate. Output mode prints each
 * date as Gregorian year, month and day text.
 */
package com.ralvafen.foundation.module.tag.text.japan;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.util.i18n.MultiLangUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class DateFromToTag
		extends
			com.ralvafen.foundation.module.tag.text.DateFromToTag {

	private static final long serialVersionUID = -9181591846040634722L;

	/**
	 * When Env.NOT_FILL_ZERO_IN_JPDATE is set, fillZero=false is stored as a normal attribute, so
	 * the attribute loops also write it onto the hidden inputs.
	 */
	public DateFromToTag() {
		if (Env.NOT_FILL_ZERO_IN_JPDATE) {
			addAttribute("fillZero", false);
		}
	}
	/**
	 * Read only by renderInput: "jpcalendar" (any case) selects the era calendar, and any other
	 * value selects the single Gregorian field. It applies only in singleinput mode.
	 */
	private String inputStyle = null;
	/**
	 * "Y" or "TRUE" (any case) puts a line break between the two calendars instead of a
	 * non-breaking space.
	 */
	private String changeLine = null;
	public String getInputStyle() {
		return inputStyle;
	}

	public void setInputStyle(String inputStyle) {
		this.inputStyle = inputStyle;
	}

	public void setChangeLine(String changeLine) {
		this.changeLine = changeLine;
	}

	@Override
	protected String getInOrOutHtml() throws Exception {
		// The language check runs first, so requests in any other locale never reach the Japanese
		// rendering below.
		if (!Locale.JAPANESE.equals(MultiLangUtils.getLangLocale(MultiLangUtils.getLanguageId((HttpServletRequest)pageContext.getRequest())))) {
			return super.getInOrOutHtml();
		}
		// The inherited io field must be non-null here. Any value other than "in" renders
		// read-only output.
		if (io.equals("in")) {
			return renderInput();
		} else {
			return renderOutput();
		}
	}

	protected String renderInput() throws Exception {
		// index1 and index2 are shared by the from picker and the to picker. Each call receives
		// its own name and index first and the partner's second, so the client scripts can link
		// the two dates.
		String index1 = HtmlUtils.getNextUID();
		String index2 = HtmlUtils.getNextUID();
		String name1 = (String) getAttribute("fromDateName");
		String name2 = (String) getAttribute("toDateName");
		String result = "";
		String line = "";
		if("Y".equalsIgnoreCase(changeLine)|| "TRUE".equalsIgnoreCase(changeLine)){
			line = "<br>";
		}else{
			line = "&nbsp;";
		}
		
		// Calendar layouts are used only when DATE_INPUT_STYLE is "singleinput"; otherwise the
		// era/year/month/day mixed input is rendered, always separated by &nbsp;. changeLine has
		// no effect in that case.
		if (!StringUtils.isNullOrEmpty(Env.DATE_INPUT_STYLE) &&
			Env.DATE_INPUT_STYLE.equalsIgnoreCase("singleinput")) {
			if(!StringUtils.isNullOrEmpty(inputStyle)&&inputStyle.equalsIgnoreCase("jpcalendar")){
				result = renderJPCalendar("fromDateValue", name1, index1, name2,
						index2) + StringResource.getStringData("MSG_901118381",(HttpServletRequest) pageContext.getRequest())  + line
						+ renderJPCalendar("toDateValue", name2, index2, name1,
								index1);
			}else{
				result = renderCalendar("fromDateValue", name1, index1, name2,
						index2) + StringResource.getStringData("MSG_901118381",(HttpServletRequest) pageContext.getRequest())  + line
						+ renderCalendar("toDateValue", name2, index2, name1,
								index1);
				
			}
			
		} else {
			result = renderMixedInput("fromDateValue", name1, index1, index2,
					name2) + StringResource.getStringData("MSG_901118381",(HttpServletRequest) pageContext.getRequest())  + "&nbsp;"
					+ renderMixedInput("toDateValue", name2, index2, index1,
							name1);
		}
		return result;
	}
	
	
	/**
	 * name1 and index1 belong to the side being rendered, and name2 and index2 belong to the
	 * opposite side. id1 is the era select, id2 the visible date field, id3 the read-only era
	 * display.
	 */
	protected String renderJPCalendar(String valueKey, String name1,
			String index1, String name2, String index2) throws Exception {
		StringBuffer sb = new StringBuffer();
		//时代控件
		String id1 = HtmlUtils.getNextUID();
		//日期输入框
		String id2 = HtmlUtils.getNextUID();
		//时代显示框
		String id3 = HtmlUtils.getNextUID();
		
		//显示用控件时代选项
		sb.append("<select id=\"jp_date_gen_");
		sb.append(id1);
		sb.append("\" name=\"");
		sb.append(index1);
		// The era select has no readonly attribute in HTML, so both readOnly and disabled become
		// disabled here.
		if ("true".equalsIgnoreCase((String) getAttribute("readOnly"))) {
			sb.append("\" disabled=\"true");
		}
		// 是否为禁止可用
		if ("true".equalsIgnoreCase((String) getAttribute("disabled"))) {
			sb.append("\" disabled=\"true");
		}
		sb.append("\" onchange=\"");
		// The same generated handler is used for the select's onchange and the text field's
		// onblur, so editing either part re-runs the client validation.
		renderJPDateEvent(name1,id1, id2, id3, index1, name2, index2, sb);

		sb.append("\">");
		// The option values 2 to 6 must stay equal to the era codes that getTransDate returns,
		// because initJPDate receives that code as ear.
		sb.append("<option value=6>&#20196;&#21644;</option><option value=2>&#24179;&#25104;</option><option value=3>&#26157;&#21644;</option><option value=4>&#22823;&#27491;</option><option value=5>&#26126;&#27835;</option></select>");

		//显示用日期输入框
		sb.append("&nbsp;<input id=\"jp_date_gen_");
		sb.append(id2);
		sb.append("\" name=\"");
		sb.append(index1);
		if ("true".equalsIgnoreCase((String) getAttribute("readOnly"))) {
			sb.append("\" readonly=\"true");
		}
		// 是否为禁止可用
		if ("true".equalsIgnoreCase((String) getAttribute("disabled"))) {
			sb.append("\" disabled=\"true");
		}
		// 处理键盘输入IME
		if ("disabled".equalsIgnoreCase((String) getAttribute("imeMode"))) {
			sb.append("\" style=\"ime-mode:disabled;");
		}

		sb.append("\" onblur=\"");
		//显示用日期输入框数据变化时进行值校验检索
		renderJPDateEvent(name1, id1, id2, id3, index1, name2, index2, sb);

		// Both branches pass the from name first. On the to side name1 is toDateName and name2 is
		// fromDateName, so the swap keeps the order (from, to).
		if (valueKey.equals("fromDateValue")) {
			sb
					.append("\" onfocus=\"_ignoreDateFromToFocus('" + name1 + "','" + name2 + "');transInputStyle('" + id1 + "', '" + id2 + "', '" + id3 + "', '" + name1 + "');");
		} else {
			sb
					.append("\" onfocus=\"_ignoreDateFromToFocus('" + name2 + "','" + name1 + "');transInputStyle('" + id1 + "', '" + id2 + "', '" + id3 + "', '" + name1 + "');");
		}
		sb.append("\" />");
		sb.append("&nbsp;<input id=\"jp_date_gen_");
		sb.append(id3);
		sb
				.append("\" readonly=\"true\" tabIndex=\"-1\" />");

		//内部保持真实日期的控件
		String id = (String) getAttributes().get("id");
		// A missing id, or the literal text "null", gets a fresh UID that is stored in the
		// attribute map. renderAttributesWithoutEvent then writes it out, and later calls on this
		// tag find the stored value.
		if (StringUtils.isNullOrEmpty(id) || id.equalsIgnoreCase("null")) {
			id = HtmlUtils.getNextUID();
			getAttributes().put("id", id);
		}
		sb
				.append(" <input type=\"text\" trans=\"jpDate\" tabIndex=\"-1\" style=\"height:0px;width:0px;border:none;overflow:hidden;position:absolute\" onfocus=\"focusJPDate('"
						+ id2
						+ "')\" jp_date_index=\"");
		sb.append(index1);
		sb.append("\" name=\"");
		sb.append(name1);
		sb.append("\" ");

		renderAttributesWithoutEvent(sb, valueKey);
		sb.append("/>\n");
		sb.append("<script>\n");
		// getTransDate returns null for an empty value, so the client seed script is written only
		// when a date exists. Otherwise the script block stays empty.
		if (!StringUtils
				.isNullOrEmpty((String) this.getAttribute(valueKey))) {
			List list = getTransDate(valueKey);
			sb.append("var dateFromToFocus = null;\n");
			sb.append("var datefromtonofocus = false;\n");
			// ear is the era code 2 to 6, inDate the era-year date and outDate the Gregorian date,
			// matching the element order of getTransDate.
			sb.append("var initDate = {ear:'" + list.get(1) + "', inDate:'" + list.get(2) + "', outDate:'" + list.get(0) + "'}\n");
			sb.append("initJPDate(initDate, '" + id1 + "', '" + id2 + "', '" + id3 + "')\n");
		}
		sb.append("</script>\n");
		return sb.toString();
	}
	/**
	 * This is the single-field variant with no era select. The literal string "null" takes the
	 * place of the era control id in both renderJPDateEvent and transInputStyle.
	 */
	protected String renderCalendar(String valueKey, String name1,
			String index1, String name2, String index2) throws Exception {
		StringBuffer sb = new StringBuffer();
		//日期输入框
		String id1 = HtmlUtils.getNextUID();
		//时代显示框
		String id2 = HtmlUtils.getNextUID();
		
		//显示用日期输入框
		sb.append("<input id=\"jp_date_gen_");
		sb.append(id1);
		sb.append("\" name=\"");
		sb.append(index1);
		if ("true".equalsIgnoreCase((String) getAttribute("readOnly"))) {
			sb.append("\" readonly=\"true");
		}
		// 是否为禁止可用
		if ("true".equalsIgnoreCase((String) getAttribute("disabled"))) {
			sb.append("\" disabled=\"true");
		}
		// 处理键盘输入IME
		if ("disabled".equalsIgnoreCase((String) getAttribute("imeMode"))) {
			sb.append("\" style=\"ime-mode:disabled;");
		}

		sb.append("\" onblur=\"");
		//显示用日期输入框数据变化时进行值校验检索
		renderJPDateEvent(name1, "null", id1, id2, index1, name2, index2, sb);

		if (valueKey.equals("fromDateValue")) {
			sb
					.append("\" onfocus=\"_ignoreDateFromToFocus('" + name1 + "','" + name2 + "');transInputStyle('null', '" + id1 + "', '" + id2 + "', '" + name1 + "');");
		} else {
			sb
					.append("\" onfocus=\"_ignoreDateFromToFocus('" + name2 + "','" + name1 + "');transInputStyle('null', '" + id1 + "', '" + id2 + "', '" + name1 + "');");
		}
		sb.append("\" />");
		sb.append("&nbsp;<input id=\"jp_date_gen_");
		sb.append(id2);
		sb
				.append("\" readonly=\"true\" tabIndex=\"-1\" />");

		//内部保持真实日期的控件
		String id = (String) getAttributes().get("id");
		if (StringUtils.isNullOrEmpty(id) || id.equalsIgnoreCase("null")) {
			id = HtmlUtils.getNextUID();
			getAttributes().put("id", id);
		}
		sb
				.append(" <input type=\"text\" trans=\"jpSingleDate\" tabIndex=\"-1\" style=\"height:0px;width:0px;border:none;overflow:hidden;position:absolute\" onfocus=\"focusJPDate('"
						+ id1
						+ "')\" jp_date_index=\"");
		sb.append(index1);
		sb.append("\" name=\"");
		sb.append(name1);
		sb.append("\" ");

		renderAttributesWithoutEvent(sb, valueKey);
		sb.append("/>\n");
		sb.append("<script>\n");
		if (!StringUtils
				.isNullOrEmpty((String) this.getAttribute(valueKey))) {
			sb.append("var dateFromToFocus = null;\n");
			sb.append("var datefromtonofocus = false;\n");
			// Here inDate receives the Gregorian string and outDate the era name plus the era-year
			// string. For 2019-05-01: ear '6', inDate '2019年05月01日', outDate '令和01年05月01日'.
			List list = getTransDate(valueKey);
			String outDate = null;
			// list.get(1) is always one of "2" to "6" from getTransDate, so outDate is never left
			// null before the era year is appended.
			switch(Integer.valueOf((String)list.get(1))){
				case 6:
					outDate = "令和";
					break;
				case 5:
					outDate = "明治";
					break;
				case 4:
					outDate = "大正";
					break;
				case 3:
					outDate = "昭和";
					break;
				case 2:
					outDate = "平成";
					break;
			}
			outDate = outDate + list.get(2);
			sb.append("var initDate = {ear:'" + list.get(1) + "', inDate:'" + list.get(0) + "', outDate:'" + outDate + "'}\n");
			sb.append("initJPDate(initDate, 'null', '" + id1 + "', '" + id2 + "')\n");
		}
		sb.append("</script>\n");
		
		return sb.toString();
	}

	/**
	 * Emits a call to the client function setJPDateInputValue with the ids in a fixed order. The
	 * tag's own onblur script runs only when that call returns truthy, and is left out entirely
	 * when it is empty.
	 */
	private void renderJPDateEvent(String name1,
			String id1, String id2, String id3, String index1, String name2,
			String index2, StringBuffer sb) {
		sb.append("if(setJPDateInputValue('");
		sb.append(name1);
		sb.append("','");
		sb.append(id1);
		sb.append("','");
		sb.append(id2);
		sb.append("','");
		sb.append(id3);
		sb.append("','");
		sb.append(index1);
		sb.append("','");
		sb.append(name2);
		sb.append("','");
		sb.append(index2);
		sb.append("')){");
		if (!StringUtils.isNullOrEmpty(onblur)) {
			sb.append(onblur);
		}
		sb.append("}");
	}
	/**
	 * Writes the tag's attributes onto the hidden input. Keys must be Strings. "props" is inserted
	 * raw, and keys starting with "on" are skipped, so the event handlers stay on the visible
	 * controls only.
	 */
	private void renderAttributesWithoutEvent(StringBuffer sb,
			String valueKey) {
		Object key = null;
		if (this.getAttributes() != null) {
			Iterator itr = this.getAttributes().keySet().iterator();
			while (itr.hasNext()) {
				key = itr.next();
				// 得到内容
				if ("props".equalsIgnoreCase((String) key)) {
					sb.append(" " + String.valueOf(getAttributes().get(key))
							+ " ");
					continue;
				}
				if (((String) key).toLowerCase().startsWith("on")){
					continue;
				}
				// 不属于事件处理类的Attribute
				if (valueKey.equalsIgnoreCase((String) key)) {
					sb
							.append("value=\""
									+ StringUtils
											.escapeHtml(""
													+ getAttributes().get(key))
									+ "\" ");
				} else if ("fromDateValue".equalsIgnoreCase((String) key)
						|| "toDateValue".equalsIgnoreCase((String) key)) {
					sb.append((String) key + "=\""
							+ StringUtils.escapeHtml("" + getAttributes().get(key))
							+ "\" ");
				} else {
					sb.append((String) key + "=\""
							+ getAttributes().get(key) + "\" ");
				}
			}
		}
	}
	/**
	 * Unlike the calendar variants, this builds a select with an extra value 1 plus separate year,
	 * month and day fields. All four controls share index1 as their name, and each blur or change
	 * re-runs setJPDateValue.
	 */
	protected String renderMixedInput(String valueKey, String name,
			String index1, String index2, String name2) throws Exception {
		StringBuffer sb = new StringBuffer();

		String id1 = HtmlUtils.getNextUID();
		String id2 = HtmlUtils.getNextUID();
		String id3 = HtmlUtils.getNextUID();
		String id4 = HtmlUtils.getNextUID();
		//显示用控件时代选项
		sb.append("<select id=\"jp_date_gen_" +id1);
		sb.append("\" name=\"");
		sb.append(index1);
		if ("true".equalsIgnoreCase((String) getAttribute("readOnly"))) {
			sb.append("\" disabled=\"true");
		}
		// 是否为禁止可用
		if ("true".equalsIgnoreCase((String) getAttribute("disabled"))) {
			sb.append("\" disabled=\"true");
		}
		sb.append("\" onchange=\"");
		//显示用控件时代选项数据变化时进行值校验检索
		setJPDateValue(id1, id2, id3, id4, index1, index2, sb, name, name2);

		sb.append("\">");
		// Value 1 is an extra choice beyond the era codes 2 to 6. initDate below always passes
		// ear:1 together with Gregorian y/m/d.
		sb.append("<option value=1>&#35199;&#26278;</option><option value=6>&#20196;&#21644;</option><option value=2>&#24179;&#25104;</option><option value=3>&#26157;&#21644;</option><option value=4>&#22823;&#27491;</option><option value=5>&#26126;&#27835;</option></select>");
		//显示用“年”控件
		sb.append("&nbsp;");
		sb.append("<input id=\"jp_date_gen_");
		sb.append(id2);
		sb.append("\" name=\"");
		sb.append(index1);
		// maxlength=4 is set on all three number fields, and checkInputNumber runs on each
		// keypress.
		sb.append("\" maxlength=4 style=\"width:40px\" onkeypress=\"checkInputNumber()\" onblur=\"");
		//显示用“年”控件数据变化时进行值校验检索
		setJPDateValue(id1, id2, id3, id4, index1, index2, sb, name, name2);

		sb.append("\">");
		//年
		sb.append(StringResource.getStringData("MSG_901120738",(HttpServletRequest) this.pageContext
				.getRequest()));

		//显示用“月”控件
		sb.append("<input id=\"jp_date_gen_");
		sb.append(id3);
		sb.append("\" name=\"");
		sb.append(index1);
		sb.append("\" maxlength=4 style=\"width:20px\" onkeypress=\"checkInputNumber()\" onblur=\"");
		//显示用“月”控件数据变化时进行值校验检索
		setJPDateValue(id1, id2, id3, id4, index1, index2, sb, name, name2);
		sb.append("\">");
		//月
		sb.append(StringResource.getStringData("MSG_901120739",(HttpServletRequest) this.pageContext
				.getRequest()));

		//显示用“日”控件
		sb.append("<input id=\"jp_date_gen_");
		sb.append(id4);
		sb.append("\" name=\"");
		sb.append(index1);
		sb.append("\" maxlength=4 style=\"width:20px\" onkeypress=\"checkInputNumber()\" onblur=\"");
		//显示用“日”控件数据变化时进行值校验检索
		setJPDateValue(id1, id2, id3, id4, index1, index2, sb, name, name2);
		sb.append("\">");
		//日
		sb.append(StringResource.getStringData("MSG_901120740",(HttpServletRequest) this.pageContext
				.getRequest()));

		// The hidden input forwards property changes to jpDatePropChange with all four control
		// ids, so a value set by script refreshes the visible fields.
		sb.append("<input type=\"text\" trans=\"jpMixDate\" tabIndex=\"-1\" style=\"height:0px;width:0px;border:none;overflow:hidden;position:absolute\"  onpropertychange=\"jpDatePropChange('" + id1 + "', '" + id2 + "', '" + id3 + "', '" + id4 + "')\" onfocus=\"focusJPDate('" + id1 + "')\"  name=\"");
		sb.append(name);
		sb.append("\" jp_date_index=\"");
		sb.append(index1);
		sb.append("\" value=\"");
		sb.append(getAttribute(valueKey) == null ? "" : StringUtils.escapeHtml("" + (String)getAttribute(valueKey)));
		sb.append("\" ");

		// Unlike renderAttributesWithoutEvent, this loop does not skip "on" attributes, so
		// handlers such as onblur are also written onto the hidden input.
		Object key = null;
		if (this.getAttributes() != null) {
			Iterator itr = this.getAttributes().keySet().iterator();
			while (itr.hasNext()) {
				key = itr.next();
				if ("props".equalsIgnoreCase((String) key)) {
					sb.append(" " + String.valueOf(getAttributes().get(key))
							+ " ");
					continue;
				}
				if ("fromDateValue".equalsIgnoreCase((String) key)
						|| "toDateValue".equalsIgnoreCase((String) key)) {
					sb.append((String) key + "=\""
							+ StringUtils.escapeHtml("" + getAttributes().get(key))
							+ "\" ");
					continue;
				}
				sb.append((String) key + "=\"" + getAttributes().get(key)
						+ "\" ");
			}
		}
		sb.append("/>\n");
		if (!StringUtils
				.isNullOrEmpty((String) this.getAttribute(valueKey))) {
			// The stored value is always parsed with DateFormat.toDate and ignores the format
			// attribute. Month and day are written unpadded, so 2019-05-01 gives {ear:1, y:2019,
			// m:5, d:1}.
			Date d = DateFormat.toDate((String) this.getAttribute(valueKey));
			sb.append("<script>\n");
			Calendar c = new GregorianCalendar();
			c.setTime(d);
			sb.append("var initDate = {ear:1, y:" + c.get(Calendar.YEAR)
					+ ", m:" + (c.get(Calendar.MONTH) + 1) + ", d:"
					+ c.get(Calendar.DATE) + "}\n");
			sb.append("refreshJPDate('" + id1 + "', '" + id2 + "', '" + id3
					+ "', '" + id4 + "', initDate)\n");
			sb.append("</script>");
		}
		return sb.toString();
	}
	/**
	 * The argument order name, era id, year id, month id, day id, index1, index2, name2 must match
	 * the parameters of the client-side setJPDateValue. The tag's onblur runs only when that call
	 * returns truthy.
	 */
	private void setJPDateValue(String id1, String id2, String id3,
			String id4, String index1, String index2, StringBuffer sb, String name,
			String name2) {
		sb.append("if(setJPDateValue('");
		sb.append(name);					//日期的name
		sb.append("','");					
		sb.append(id1);						//日期的时代控件id
		sb.append("','");
		sb.append(id2);						//日期的年控件id
		sb.append("','");
		sb.append(id3);						//日期的月控件id
		sb.append("','");
		sb.append(id4);						//日期的日控件id
		sb.append("','");
		sb.append(index1);
		sb.append("','");
		sb.append(index2);
		sb.append("','");
		sb.append(name2);
		sb.append("')){");
		if (!StringUtils.isNullOrEmpty(onblur)) {
			sb.append(onblur);			
		}
		sb.append("}");
	}

	protected String renderOutput() throws Exception {
		StringBuffer result = new StringBuffer();
		// The opening and closing font tags use the same condition, so the wrapper is either
		// complete or absent.
		if (Env.SHOW_FORMAT_WHEN_IO_OUT && !this.isTableItem
				&& !this.isLinkItem) {
			result.append("<font class=\"");
			result.append("textfiled_ro textfield_null ro");
			result.append(" font_line\"");
			result
					.append(" style=\"border:0px;background:transparent;height:0px;vertical-align:top;padding:0px;\">");
		}
		// An empty side returns "", but the separator text is still printed between the two sides.
		result.append(renderOutput("fromDateValue"));
		result.append("&nbsp;");
		result.append(StringResource.getStringData("MSG_901118381",(HttpServletRequest) this.pageContext
				.getRequest()));
		result.append("&nbsp;");
		result.append(renderOutput("toDateValue"));
		if (Env.SHOW_FORMAT_WHEN_IO_OUT && !this.isTableItem
				&& !this.isLinkItem) {
			result.append("</font>");
		}
		return result.toString();
	}

	/**
	 * Prints the Gregorian year, not an era year. With padding on, 2019-05-01 becomes 2019,
	 * MSG_901120738, 05, MSG_901120739, 01, MSG_901120740. With Env.NOT_FILL_ZERO_IN_JPDATE set,
	 * month and day stay unpadded.
	 */
	private String renderOutput(String key) throws Exception {
		if (StringUtils.isNullOrEmpty((String) this.getAttribute(key))) {
			return "";
		}
		String format = (String) this.getAttribute("format");
		Date d = null;
		// A non-empty format is used as the parse pattern. Otherwise DateFormat.toDate applies its
		// own parsing.
		if (!StringUtils.isNullOrEmpty(format)) {
			d = DateUtils.toDate((String) this.getAttribute(key), format);
		} else {
			d = DateFormat.toDate((String) this.getAttribute(key));
		}
		Calendar c = new GregorianCalendar();
		c.setTime(d);
		HttpServletRequest request = (HttpServletRequest) this.pageContext
				.getRequest();
		StringBuffer result = new StringBuffer();
		result.append(c.get(Calendar.YEAR));
		result.append(StringResource.getStringData("MSG_901120738",request));
		int month = c.get(Calendar.MONTH) + 1;
		if (!Env.NOT_FILL_ZERO_IN_JPDATE&&  month < 10) {
			result.append("0");
		}
		result.append(month);
		result.append(StringResource.getStringData("MSG_901120739",request));
		// The day is left out only when a format is given and it lacks "dd". Without a format the
		// day is always shown.
		if (!isHiddenDay(format)) {
			int day = c.get(Calendar.DATE);
			if (!Env.NOT_FILL_ZERO_IN_JPDATE&& day < 10) {
				result.append("0");
			}
			result.append(day);
			result.append(StringResource.getStringData("MSG_901120740",request));
		}
		return result.toString();

	}

	// [0] ... 筛选出的嵌入html的字符串 如xx年xx月xx日
	// [1] ... 值等于5表示明治，值等于4表示大正，值等于3表示昭和，值等于2表示平成，值等于6表示令和
	// [2] ... 和历年份加月日的字符串 如xx年xx月xx日
	private List getTransDate(String valueKey) throws Exception {
		if (StringUtils.isNullOrEmpty((String) this.getAttribute(valueKey))) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		Date date = null;
		String format = (String) this.getAttribute("format");
		boolean ignoreDay = false;
		if (!StringUtils.isNullOrEmpty(format)) {
			// Only these exact format strings drop the day. A format such as "yyyy-MM" still keeps
			// the day.
			if (format.equals("yyyy/MM") || format.equals("yyyyMM")||format.equals("MMyyyy")||format.equals("MM/yyyy")) {
				ignoreDay = true;
			}
			if (format.equals("yy/MM") || format.equals("yyMM")) {
				ignoreDay = true;
			}
		}
		Object value = getAttribute(valueKey);
		// The value can be a Date instance or a String. Only Strings are parsed, using the format
		// when one is given.
		if (!(value instanceof Date)) {
			if (!StringUtils.isNullOrEmpty(format)) {
				date = DateUtils.toDate((String) value, format);
			} else {
				date = DateFormat.toDate((String)value);
			}
		} else {
			date = (Date) value;
		}
		Calendar c = new GregorianCalendar();
		c.setTime(date);
		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DATE);
		int ear;
		int yy;
		// Years before 1868 are clamped to Meiji year 1, January 1, and the parsed month and day
		// are discarded.
		if(y < 1868){
			ear = 5;						// 明治
			yy = 1;
			m = 1;
			d = 1;
		}else if(y == 1912?m == 7?d < 30:m < 7:y < 1912){
			ear = 5;						// 明治
			yy = y - 1868 + 1;
		}else if(y == 1926?m == 12?d < 26:m < 12:y < 1926){
			ear = 4;						// 大正
			yy = y - 1912 + 1;
		}else if(y == 1989?m == 1&&d < 8:y < 1989){
			ear = 3;						// 昭和
			yy = y - 1926 + 1;
		}else if(y == 2019?m < 5:y < 2019){
			ear = 2;						// 平成
			yy = y - 1989 + 1;
		}else {
			ear = 6;						// 令和
			yy = y - 2019 + 1;
		}		
		
		// Month and day are zero-padded here whatever NOT_FILL_ZERO_IN_JPDATE says. For 2019-05-01
		// the list is ["2019年05月01日", "6", "01年05月01日"].
		String datestr = "年";
		if(m<10){
			datestr += "0";
		}
		datestr += m + "月";
		if(!ignoreDay)
		{
			if(d<10){
				datestr += "0";
			}
			datestr += d + "日";
		}		
		list.add(y + datestr);
		list.add(String.valueOf(ear));
		// Only era years below 10 get a leading zero, so year 1 becomes "01" and year 31 stays
		// "31".
		if(yy < 10){
			list.add("0" + yy + datestr);
		}else{
			list.add(yy + datestr);
		}
		return list;
		
	}

	/**
	 * For example, "yyyy/MM" returns true and hides the day, and "yyyy/MM/dd" returns false. A
	 * null or empty format returns false.
	 */
	private boolean isHiddenDay(String format) {
		if (!StringUtils.isNullOrEmpty(format)) {
			return format.indexOf("dd") < 0;
		}
		return false;
	}
}

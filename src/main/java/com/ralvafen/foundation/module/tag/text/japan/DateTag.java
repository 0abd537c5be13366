/*
 * Renders a date field as HTML plus inline script for a JSP tag. It switches to the widgets below
 * only when the request's language resolves to Locale.JAPANESE, and otherwise defers to the parent
 * tag. In input mode, Env.DATE_INPUT_STYLE and inputStyle choose one of three layouts. Each layout
 * writes visible controls with fresh UIDs, a zero-size text input that carries the tag's own
 * attributes and a shared jp_date_index, and handlers that call named client functions with those
 * ids. When a value is present, a script seeds the controls with era code and era year. Output
 * mode prints the western date.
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

public class DateTag extends com.ralvafen.foundation.module.tag.text.DateTag{

	/**
	 * Field initializers run after super() and before this body, so the false set here is not
	 * overwritten by the true initializer declared below.
	 */
	public DateTag() {
		super();
		if(Env.NOT_FILL_ZERO_IN_JPDATE)
			this.fillZero = false;
	}
	
	/**
	 * Only the value jpcalendar, compared case-insensitively, has an effect, and only when
	 * Env.DATE_INPUT_STYLE is singleinput; null or any other value picks renderCalendar.
	 */
	private String inputStyle = null;
	private boolean fillZero = true;	

	public String getInputStyle() {
		return inputStyle;
	}

	public void setInputStyle(String inputStyle) {
		this.inputStyle = inputStyle;
	}

	/**
	 * The language is resolved from the request on each call. setDisabledButton(true) is applied
	 * before either branch. io must be non-null, and any value other than "in" renders output.
	 */
	protected String getInOrOutHtml() throws Exception {
		if(!Locale.JAPANESE.equals(MultiLangUtils.getLangLocale(
			MultiLangUtils.getLanguageId(
			(HttpServletRequest) pageContext.getRequest())))) {	
			return super.getInOrOutHtml();
		}
		setDisabledButton(true);
		if (io.equals("in"))
			return renderInput();
		else
			return renderOutput();
	}
	
	/**
	 * Any DATE_INPUT_STYLE other than singleinput, including null or empty, gives the mixed layout
	 * with separate year, month and day fields.
	 */
	protected String renderInput() throws Exception {
		if(!StringUtils.isNullOrEmpty(Env.DATE_INPUT_STYLE)
			&& Env.DATE_INPUT_STYLE.equalsIgnoreCase("singleinput")) {		
			if(!StringUtils.isNullOrEmpty(this.inputStyle)
				&& this.inputStyle.equalsIgnoreCase("jpcalendar")) {
				return renderJPCalendar();
			} else {
				return renderCalendar();
			}			
		} else {			
			return renderMixedInput();
		}
	}
	
	/**
	 * Renders a single text input for the date, with a read-only field
	 * showing the Japanese era form of the entered date.
	 * @return
	 * @throws Exception
	 */
	protected String renderCalendar() throws Exception {
		StringBuffer sb = new StringBuffer();
		// id1 is the editable input and id2 the read-only display beside it. index links the
		// visible input to the hidden one through name and jp_date_index. The handlers get the
		// literal 'null' as the first id because this layout has no era select.
		String id1 = HtmlUtils.getNextUID();
		String id2 = HtmlUtils.getNextUID();
		String index = HtmlUtils.getNextUID();
		sb.append("<input id=\"jp_date_gen_");
		sb.append(id1);
		sb.append("\" name=\"");
		sb.append(index);
		if( !fillZero )
			sb.append("\" fillZero=\"false");
		if("true".equalsIgnoreCase((String) getAttribute("readOnly")))
			sb.append("\" readonly=\"true");
		if("true".equalsIgnoreCase((String) getAttribute("disabled")))
			sb.append("\" disabled=\"true");
		if( "disabled".equalsIgnoreCase((String)getAttribute("imeMode")) )
			sb.append("\" style=\"ime-mode:disabled;");
		sb.append("\" onblur=\"");
		renderJPDateEvent("null", id1, id2, index, sb);
		sb.append("\" onfocus=\"transInputStyle('null', '" + id1 + "', '" + id2 + "', '" + this.getName() + "')");
		// Four nextSibling steps pass the &nbsp; text, the read-only input and the newline text to
		// reach the hidden input, which keeps the tag's onchange attribute. Changing the markup
		// between them changes where the event lands.
		if (!StringUtils.isNullOrEmpty((String)getAttribute("onchange")))
			sb.append("\" onchange=\"this.nextSibling.nextSibling.nextSibling.nextSibling.fireEvent('onchange');");
		sb.append("\" />");
		sb.append("&nbsp;<input id=\"jp_date_gen_");
		sb.append(id2);
		sb.append("\" readonly=\"true\" tabIndex=\"-1\" />\n");
		// The hidden input needs an id, so a missing, empty or literal "null" id is replaced with
		// a fresh UID before the attributes are written.
		String id = (String)this.getAttributes().get("id");
		if (StringUtils.isNullOrEmpty(id) || id.equalsIgnoreCase("null")) {
			id = HtmlUtils.getNextUID();
			this.getAttributes().put("id", id);
		}
		// Set before renderAttributesWithoutEvent writes the tag's attributes onto the hidden
		// input.
		addAttribute("trans", "jpSingleDate");
		sb.append(" <input type=\"text\" tabIndex=\"-1\" " +
				"style=\"height:0px;width:0px;border:none;overflow:hidden;position:absolute\" " +
				"onfocus=\"focusJPDate('" + id1 + "')\" jp_date_index=\"");
		sb.append(index);
		sb.append("\" ");
		renderAttributesWithoutEvent(sb);
		sb.append("/>\n");
		// The initial state is scripted only for a non-empty value. For 2000-03-05, getTransDate
		// gives era code 2. inDate is the western year 2000 with the year, month and day markers.
		// outDate is the era name followed by 12 and the same markers.
		if (!StringUtils.isNullOrEmpty((String)this.getAttribute("value"))) {
			sb.append("<script>\n");
			List list = this.getTransDate();
			String outDate = null;
			// Era code 1 never comes out of getTransDate, so outDate is always set by one of these
			// cases; a code outside 2 to 6 would leave it null and print "null" before the year.
			switch (Integer.valueOf((String)list.get(1)).intValue()) {
			case 2:
					outDate = "\u5e73\u6210";
					break;
			case 3:
					outDate = "\u662d\u548c";
					break;
			case 4:
					outDate = "\u5927\u6b63";
					break;
			case 5:
				outDate = "\u660e\u6cbb";
				break;
			case 6:
				outDate = "\u4ee4\u548c";
				break;
			}
			outDate += list.get(2);
			// inDate takes list index 0, the western form, and outDate the era form, because the
			// editable field in this layout holds the western date; renderJPCalendar uses the
			// reverse.
			sb.append("var initDate = {ear:'" + list.get(1) + "', inDate:'" + list.get(0) + "', outDate:'"+ outDate+"'}\n");
			sb.append("initJPDate(initDate, 'null', '" + id1 + "', '" + id2 + "')\n");
			sb.append("</script>\n");
		}
		return sb.toString();
	}
	
	/**
	 * Renders an era select plus a year/month/day input, with a read-only
	 * field showing the western form of the entered date.
	 * @return
	 * @throws Exception
	 */
	protected String renderJPCalendar() throws Exception {	
		StringBuffer sb = new StringBuffer();
		// id1 is the era select, id2 the editable era-year input and id3 the read-only display.
		// The select's onchange and the input's onblur call the same handler.
		String id1 = HtmlUtils.getNextUID();
		String id2 = HtmlUtils.getNextUID();
		String id3 = HtmlUtils.getNextUID();
		String index = HtmlUtils.getNextUID();
		sb.append("<select id=\"jp_date_gen_");
		sb.append(id1);
		sb.append("\" name=\"");
		sb.append(index);
		// A select is disabled for both readOnly and disabled.
		if("true".equalsIgnoreCase((String) getAttribute("readOnly")))
			sb.append("\" disabled=\"true");
		if("true".equalsIgnoreCase((String) getAttribute("disabled")))
			sb.append("\" disabled=\"true");
		sb.append("\" onchange=\"");
		renderJPDateEvent(id1, id2, id3, index, sb);
		sb.append("\">");
		// The option values are the era codes getTransDate produces, 2 to 6, with 6 listed first.
		sb.append("<option value=6>&#20196;&#21644;</option><option value=2>&#24179;&#25104;</option><option value=3>&#26157;&#21644;</option><option value=4>&#22823;&#27491;</option><option value=5>&#26126;&#27835;</option>");
		sb.append("</select>");
		sb.append("&nbsp;<input id=\"jp_date_gen_");
		sb.append(id2);
		sb.append("\" name=\"");
		sb.append(index);
		if( !fillZero )
			sb.append("\" fillZero=\"false");
		if("true".equalsIgnoreCase((String) getAttribute("readOnly")))
			sb.append("\" readonly=\"true");
		if("true".equalsIgnoreCase((String) getAttribute("disabled")))
			sb.append("\" disabled=\"true");
		if( "disabled".equalsIgnoreCase((String)getAttribute("imeMode")) )
			sb.append("\" style=\"ime-mode:disabled;");
		sb.append("\" onblur=\"");
		renderJPDateEvent(id1, id2, id3, index, sb);
		sb.append("\" onfocus=\"transInputStyle('" + id1 + "', '" + id2 + "', '" + id3 + "', '" + this.getName() + "')");
		sb.append("\" />");
		sb.append("&nbsp;<input id=\"jp_date_gen_");
		sb.append(id3);
		sb.append("\" readonly=\"true\" tabIndex=\"-1\" />\n");
		String id = (String)this.getAttributes().get("id");
		if (StringUtils.isNullOrEmpty(id) || id.equalsIgnoreCase("null")) {
			id = HtmlUtils.getNextUID();
			this.getAttributes().put("id", id);
		}		
		addAttribute("trans", "jpDate");
		sb.append(" <input type=\"text\" tabIndex=\"-1\" " +
				"style=\"height:0px;width:0px;border:none;overflow:hidden;position:absolute\" " +
				"onfocus=\"focusJPDate('" + id2 + "')\" jp_date_index=\"");
		sb.append(index);
		sb.append("\" ");
		renderAttributesWithoutEvent(sb);
		sb.append("/>\n");
		if (!StringUtils.isNullOrEmpty((String)this.getAttribute("value"))) {
			sb.append("<script>\n");
			List list = this.getTransDate();
			// Here inDate is list index 2, the zero-padded era year with markers, and outDate is
			// index 0, the western form. For example, 2026-01-09 gives ear 6, inDate 08 with
			// markers, and outDate 2026 with markers.
			sb.append("var initDate = {ear:'" + list.get(1) + "', inDate:'" + list.get(2) + "', outDate:'" + list.get(0) + "'}\n");
			sb.append("initJPDate(initDate, '" + id1 + "', '" + id2 + "', '" + id3 + "')\n");
			sb.append("</script>\n");
		}
		return sb.toString();
	}
	
	/**
	 * 
	 * @return List
	 * list.get(0) = outDate;list.get(1) = ear;list.get(2) = inDate
	 */
	private List getTransDate()throws Exception{
		// Returns null for an empty value; both callers check the value before calling.
		if(StringUtils.isNullOrEmpty((String) getAttribute("value"))) return null;
		List<String> list = new ArrayList();
		Date date = null;
		String format = (String) getAttribute("format");
		boolean ignoreDay = false;
		// Only these six exact format strings drop the day from the suffix.
		if(!StringUtils.isNullOrEmpty(format)){
			if(format.equals("yyyy/MM")
				|| format.equals("yyyyMM")
				|| format.equals("MMyyyy")
				|| format.equals("MM/yyyy"))
				ignoreDay = true;
			if( format.equals("yy/MM")
				|| format.equals("yyMM") )
				ignoreDay = true;
		}
		if(!(getAttribute("value") instanceof Date)) {
			if(!StringUtils.isNullOrEmpty(format))
				date = DateUtils.toDate((String) getAttribute("value"),
							format);
			else
				date = DateFormat.toDate((String) getAttribute("value"));
		}
		else date = (Date)getAttribute("value");
		Calendar c = new GregorianCalendar();
		c.setTime(date);
		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DAY_OF_MONTH);
		// ear and yy start at era code 5, year 1. Dates before 1868 are clamped to that, and month
		// and day are forced to 1.
		int ear = 5;
		int yy = 1;
		if(y < 1868) {
			ear = 5;
			yy = 1;
			m = 1;
			d = 1;
		}
		else if(y == 1912?m == 7?d < 30:m < 7:y < 1912){
			ear = 5;
			yy = y - 1868 + 1;
		}
		else if(y == 1926?m == 12?d < 26:m < 12:y < 1926){
			ear = 4;
			yy = y - 1912 + 1;
		}
		else if(y == 1989?m == 1?d < 8:m < 1:y < 1989){
			ear = 3;
			yy = y - 1926 + 1;
		}
		else if(y == 2019?m < 5:y < 2019){
			ear = 2;
			// From 1989-01-08 to 2019-04-30 a date is era 2; for example 2000 gives year 12.
			yy = y - 1989 + 1;
		}
		else{
			ear = 6;
			// From 2019-05-01 onward every date is era 6; for example 2026 gives year 8.
			yy = y - 2019 + 1;
		}
		// datestr is the suffix shared by both forms: the year marker, then the two-digit month
		// and its marker, then the two-digit day and its marker unless ignoreDay.
		String datestr = "\u5e74";
		if(m < 10) datestr += "0";
		datestr += m + "\u6708";
		if(!ignoreDay){
			if(d < 10) datestr += "0";
			datestr += d + "\u65e5";
		}
		// The list order is western form, era code, era form. Only the era year is padded to two
		// digits, so year 8 becomes 08.
		list.add(y + datestr);
		list.add(String.valueOf(ear));
		if(yy < 10) list.add("0" + yy + datestr);
		else list.add(yy + datestr);	
		return list;
	}
	
	/**
	 * Writes an inline handler that runs the tag's onblur code only when setJPDateInputValue
	 * returns a truthy result. Every argument is written as a quoted string, so callers pass the
	 * literal 'null' for a missing control.
	 */
	private void renderJPDateEvent(String id1, String id2, String id3, String index, StringBuffer sb) {
		sb.append("if(setJPDateInputValue('");
		sb.append(this.getName());
		sb.append("','");
		sb.append(id1);
		sb.append("','");
		sb.append(id2);
		sb.append("','");
		sb.append(id3);
		sb.append("','");
		sb.append(index);
		sb.append("')){");
		if(!StringUtils.isNullOrEmpty(this.onblur))
			sb.append(this.onblur);
		sb.append("}");
	}
	
	/**
	 * Renders an era select followed by separate year, month and day inputs;
	 * the day input is hidden when the format has no day part.
	 * @return
	 * @throws Exception
	 */
	protected String renderMixedInput()throws Exception{
		StringBuffer sb = new StringBuffer();
		// id1 is the era select, and id2, id3 and id4 are the year, month and day inputs. Every
		// control shares name index and calls setJPDateValue on change or blur.
		String id1 = HtmlUtils.getNextUID();
		String id2 = HtmlUtils.getNextUID();
		String id3 = HtmlUtils.getNextUID();
		String id4 = HtmlUtils.getNextUID();
		String index = HtmlUtils.getNextUID();
		sb.append("<select id=\"jp_date_gen_" + id1);
		sb.append("\" name=\"");
		sb.append(index);
		if("true".equalsIgnoreCase((String) getAttribute("readOnly")))
			sb.append("\" disabled=\"true");
		if("true".equalsIgnoreCase((String) getAttribute("disabled")))
			sb.append("\" disabled=\"true");
		sb.append("\" onchange=\"");
		setJPDateValue(id1, id2, id3, id4, index, sb);
		sb.append("\">");
		// Unlike renderJPCalendar, this select also offers code 1, listed first, which the initial
		// script below selects.
		sb.append("<option value=1>&#35199;&#26278;</option><option value=6>&#20196;&#21644;</option><option value=2>&#24179;&#25104;</option><option value=3>&#26157;&#21644;</option><option value=4>&#22823;&#27491;</option><option value=5>&#26126;&#27835;</option>");
		sb.append("</select>");
		
		sb.append("&nbsp;<input id=\"jp_date_gen_");
		sb.append(id2);
		sb.append("\" name=\"");
		sb.append(index);
		if("true".equalsIgnoreCase((String) getAttribute("readOnly")))
			sb.append("\" readonly=\"true");
		if("true".equalsIgnoreCase((String) getAttribute("disabled")))
			sb.append("\" disabled=\"true");
		sb.append("\" maxlength=4 style=\"width:40px\" onkeypress=\"checkInputNumber()\" onblur=\"");
		setJPDateValue(id1, id2, id3, id4, index, sb);
		sb.append("\">&nbsp;" + StringResource.getStringData("MSG_901120738", (HttpServletRequest) pageContext.getRequest()) );
		
		sb.append("&nbsp;<input id=\"jp_date_gen_");
		sb.append(id3);
		sb.append("\" name=\"");
		sb.append(index);
		if("true".equalsIgnoreCase((String) getAttribute("readOnly")))
			sb.append("\" readonly=\"true");
		if("true".equalsIgnoreCase((String) getAttribute("disabled")))
			sb.append("\" disabled=\"true");
		sb.append("\" maxlength=2 style=\"width:20px\" onkeypress=\"checkInputNumber()\" onblur=\"");
		setJPDateValue(id1, id2, id3, id4, index, sb);
		sb.append("\">&nbsp;" + StringResource.getStringData("MSG_901120739", (HttpServletRequest) pageContext.getRequest()) );
		
		// When the format lacks dd, the day input is still written but hidden, so id4 always
		// refers to an element.
		boolean hiddenDay = isHiddenDay((String) getAttribute("format"));
		
		if(!hiddenDay)
			sb.append("&nbsp;<input id=\"jp_date_gen_");
		else
			sb.append("&nbsp;<input style=\"display:none\" id=\"jp_date_gen_");
		sb.append(id4);
		sb.append("\" name=\"");
		sb.append(index);
		if("true".equalsIgnoreCase((String) getAttribute("readOnly")))
			sb.append("\" readonly=\"true");
		if("true".equalsIgnoreCase((String) getAttribute("disabled")))
			sb.append("\" disabled=\"true");
		sb.append("\" maxlength=2 style=\"width:20px\" onkeypress=\"checkInputNumber()\" onblur=\"");
		setJPDateValue(id1, id2, id3, id4, index, sb);
		sb.append("\">&nbsp;");
		if(!hiddenDay)
			sb.append(StringResource.getStringData("MSG_901120740", (HttpServletRequest) pageContext.getRequest()) );			
		
		addAttribute("trans", "jpMixDate");
		// Unlike the other layouts, this hidden input takes the tag's name directly, and its
		// onpropertychange passes all four ids to jpDatePropChange.
		sb.append("&nbsp;<input type=\"text\" tabIndex=\"-1\" " +
				"style=\"height:0px;width:0px;border:none;overflow:hidden;position:absolute\" " +
				"onpropertychange=\"jpDatePropChange('" + id1 + "', '" + id2 + "', '" + id3 + "', '" + id4 + "')\" " +
				"onfocus=\"focusJPDate('" + id1 + "')\"");
		sb.append(" name=\"");
		sb.append(this.getName());
		sb.append("\" jp_date_index=\"");
		sb.append(index);
		sb.append("\" ");
		String id = (String)this.getAttributes().get("id");
		if (StringUtils.isNullOrEmpty(id) || id.equalsIgnoreCase("null")) {
			id = HtmlUtils.getNextUID();
			this.getAttributes().put("id", id);
		}		
		renderAttributesWithoutEvent(sb);
		sb.append("/>\n");
		// The value is parsed here instead of through getTransDate. The script always passes ear 1
		// with the unpadded western fields, so 2026-01-09 gives y:2026, m:1, d:9.
		if (!StringUtils.isNullOrEmpty((String)this.getAttribute("value"))) {
			String format = (String) getAttribute("format");
			Date d = null;
			if(!StringUtils.isNullOrEmpty(format))
				d = DateUtils.toDate((String) getAttribute("value"),
					format);
			else
				d = DateFormat.toDate((String) getAttribute("value"));
			sb.append("<script>\n");
			Calendar c = new GregorianCalendar();
			c.setTime(d);
			sb.append("var initDate = {ear:1, y:" + c.get(Calendar.YEAR) + ", m:" + (c.get(Calendar.MONTH)+1) + ", d:" + c.get(Calendar.DAY_OF_MONTH) + "}\n");
			sb.append("refreshJPDate('" + id1 + "', '" + id2 + "', '" + id3 + "', '" + id4 + "', initDate)\n");
			sb.append("</script>\n");
		}			
		return sb.toString();
	}
	
	private void renderAttributes(StringBuffer sb){
	    Object key = null;
	    if (this.getAttributes() != null) {
	      Iterator itr = this.getAttributes().keySet().iterator();
	      while (itr.hasNext()) {
	        key = itr.next();
	        if ("props".equalsIgnoreCase((String) key)) {
	          sb.append(" " + String.valueOf(this.getAttributes().get(key)) +
	                    " ");
	          continue;
	        }
	        if ("value".equalsIgnoreCase((String) key)) {
	        	sb.append( (String) key + "=\"" +
	            		   StringUtils.escapeHtml("" + this.getAttributes().get(key)) +
	                       "\" ");
	        	continue;
	        }
	        sb.append( (String) key + "=\"" +
	              this.getAttributes().get(key) +
	              "\" ");
	      }
	    }
	}
	
	/**
	 * The props value is written raw, value is HTML-escaped, and every other value is written as
	 * it is. Each key is cast to String.
	 */
	private void renderAttributesWithoutEvent(StringBuffer sb){
	    // event attributes other than onchange, and imeMode, are skipped
	    Object key = null;
	    if (this.getAttributes() != null) {
	      Iterator itr = this.getAttributes().keySet().iterator();
	      while (itr.hasNext()) {
	        key = itr.next();
	        if ("props".equalsIgnoreCase((String) key)) {
	          sb.append(" " + String.valueOf(this.getAttributes().get(key)) +
	                    " ");
	          continue;
	        }
	        if("imeMode".equalsIgnoreCase((String) key))
	        	continue;
	        // onchange is the only event kept, which lets the relay in renderCalendar reach it.
	        if( ((String) key).toLowerCase().startsWith("on")
	        	&& !((String) key).toLowerCase().equalsIgnoreCase("onchange")) 
	        		continue;
	        if ("value".equalsIgnoreCase((String) key)) {
	        	sb.append( (String) key + "=\"" +
	            		   StringUtils.escapeHtml("" + this.getAttributes().get(key)) +
	                       "\" ");
	        	continue;
	        }
	        sb.append( (String) key + "=\"" +
	              this.getAttributes().get(key) +
	              "\" ");
	      }
	    }
	}
	
	/**
	 * A null or empty format keeps the day. Otherwise a format without the substring dd hides it:
	 * yyyy/MM hides the day, and yyyy/MM/dd keeps it.
	 */
	private boolean isHiddenDay(String format) {
		if(!StringUtils.isNullOrEmpty(format))
			return (format.indexOf("dd") < 0);
		return false;
	}
	
	/**
	 * Same pattern as renderJPDateEvent with a fifth id for the day field. The tag's onblur runs
	 * only when setJPDateValue returns a truthy result.
	 */
	private void setJPDateValue(String id1, String id2, String id3, String id4, String index, StringBuffer sb) {
		sb.append("if(setJPDateValue('");
		sb.append(this.getName());
		sb.append("','");
		sb.append(id1);
		sb.append("','");
		sb.append(id2);
		sb.append("','");
		sb.append(id3);
		sb.append("','");
		sb.append(id4);
		sb.append("','");
		sb.append(index);
		sb.append("')){");
		if(!StringUtils.isNullOrEmpty(this.onblur))
			sb.append(this.onblur);
		sb.append("}");
	}

	/**
	 * Prints only the western date: year, month and day, each followed by its resource string.
	 * Month and day are zero-padded unless Env.NOT_FILL_ZERO_IN_JPDATE is set, so 2026-01-09 gives
	 * 2026, 01 and 09. The day is dropped when isHiddenDay holds.
	 */
	protected String renderOutput() throws Exception {
		if (StringUtils.isNullOrEmpty((String) getAttribute("value")))
			return "";

		String format = (String) getAttribute("format");
		Date d = null;
		if(!StringUtils.isNullOrEmpty(format))
			d = DateUtils.toDate((String) getAttribute("value"), format);
		else
			d = DateFormat.toDate((String) getAttribute("value"));
		Calendar c = new GregorianCalendar();
		c.setTime(d);
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		StringBuffer result = new StringBuffer();
		
		// The wrapper is added only when SHOW_FORMAT_WHEN_IO_OUT is on and the tag is neither a
		// table item nor a link item. The closing tag below repeats this test, so the two must
		// change together.
		if ((Env.SHOW_FORMAT_WHEN_IO_OUT) && (!isTableItem) && (!isLinkItem)) {
			result.append("<font class=\"");
			result.append("textfiled_ro textfield_null ro");
			result.append(" font_line\"");
			result.append(" style=\"border:0px;background:transparent;height:0px;vertical-align:top;padding:0px;\"");
			result.append(">");
		}		
		result.append(c.get(Calendar.YEAR));
		result.append(StringResource.getStringData("MSG_901120738", request));
		int month = c.get(Calendar.MONTH) + 1;
		if(!Env.NOT_FILL_ZERO_IN_JPDATE && month < 10)
			result.append("0");
		result.append(month);
		result.append(StringResource.getStringData("MSG_901120739", request));
		if(!isHiddenDay(format)){
			int day = c.get(Calendar.DAY_OF_MONTH);
			if(!Env.NOT_FILL_ZERO_IN_JPDATE && day < 10)
				result.append("0");
			result.append(day);
			result.append(StringResource.getStringData("MSG_901120740", request));
		}
		if ((Env.SHOW_FORMAT_WHEN_IO_OUT) && (!isTableItem) && (!isLinkItem)) {
			result.append("</font>");
		}
		return result.toString();
	}
	
	public static void main(String[] args) throws Exception {

	}
}

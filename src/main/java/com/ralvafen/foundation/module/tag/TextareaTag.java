package com.ralvafen.foundation.module.tag;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.Tag;

/**
 * JSP tag that renders a textarea, or with io other than "in" only the escaped value, optionally
 * wrapped in a read-only font span.
 */
public class TextareaTag extends InputTag {

	/** The function checking validation of the textarea value */
	private String validateFunction = "";

	private String dNullMsg = "MSG_990061636";

	/**
	 * Only the exact string "in" produces the textarea markup; any other value, including null,
	 * renders output-only text.
	 */
	private String io = "in";
        
	/**
	 * set <textarea> cols attribute
	 * 
	 * @param cols
	 */
	public void setCols(int cols) {
		this.addAttribute("cols", String.valueOf(cols));
	}

	public void setCols(Object cols) {
		Object objCols = processDynaAttribute(cols);
		if (objCols != null) {
			String strCols = objCols.toString();
			addAttribute("cols", strCols);
		}
	}
	
	/**
	 * set <textarea> rows attribute
	 * 
	 * @param rows
	 */
	public void setRows(int rows) {
		this.addAttribute("rows", String.valueOf(rows));
	}

	public void setRows(Object rows) {
		Object objRows = processDynaAttribute(rows);
		if (objRows != null) {
			String strRows = objRows.toString();
			addAttribute("rows", strRows);
		}
	}

	/**
	 * set the io
	 * 
	 * @param io
	 */
	public void setIo(String io) {
		this.io = io;
	}

	/**
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	@Override
	public int doStartTag() throws JspException {
		try {
			Tag parent = getParent();
			// Inside a table item the star for not-null fields is suppressed and no label is
			// appended later in doEndTag.
			if (HtmlUtils.isTableItem(this)) {
				HtmlUtils.getParentTableItem(this).setHasChild(true);
				this.setShowStarWhenNotNull("N");
				this.isTableItem = true;
				addAttribute("isTableItem", "true");
			} else {
				this.isTableItem = false;
			}
			if (parent instanceof LinkTag) {
				this.isLinkItem = true;
				addAttribute("isLinkItem", "true");
			} else {
				this.isLinkItem = false;
			}
			HttpServletRequest req = (HttpServletRequest) pageContext
					.getRequest();
			// The tag config is reset per request because tag instances may be pooled and reused
			// across pages.
			tagCfg.reset(req);
			getAttributes().put("__KEY_TAG_CFG_", tagCfg);

			// A missing id, or the literal text "null" from an unset expression, gets a generated
			// unique id.
			String tagId = this.id;
			if (StringUtils.isNullOrEmpty(tagId)
					|| tagId.equalsIgnoreCase("null")) {
				tagId = HtmlUtils.getNextUID();
			}
			getAttributes().put("id", tagId);
			getAttributes().put("type", "textarea");
			// Order matters: processNullMsg reads labelID and nullMsg before processOnblur builds
			// the handler, and processMaxLength must see the final maxLength.
			processDynaAttrAll();
			processNullMsg(req);
			processCssClass();
			processOnblur(req);
			processMaxLength();
			processMaxLengthMsg(req);
			processSecurity();
			processMsg(req);

			// The body is buffered so getSureValue can read it as the textarea value in doEndTag.
			return EVAL_BODY_BUFFERED;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new JspTagException(ex.getMessage());
		}
	}

	/**
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	@Override
	public int doEndTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			HttpServletRequest req = (HttpServletRequest) pageContext
					.getRequest();
			String textareaStart = "";
			if ("in".equals(this.io))
				textareaStart = getOutHtml();
			// The value is HTML-escaped before being placed between the textarea tags, so markup
			// in it shows as text.
			String strValue = StringUtils.escapeHtml(getSureValue(req));
			
			String isTableItem = (String)this.getAttribute("isTableItem");
			String isLinkItem = (String) this.getAttribute("isLinkItem");
			String result = "";
			String body = "";
			// IO firm should show the OUT format.
			if (!"in".equals(this.io) && Env.SHOW_FORMAT_WHEN_IO_OUT && !HtmlUtils.toBoolean(isTableItem) && !HtmlUtils.toBoolean(isLinkItem)) {
				body = body + "<font class=\"font_line textfiled_ro textfield_null ro";
				body = body + "\" style=\"border:0px;background:transparent;height:0px;vertical-align:top;padding:0px;\">";
				body = body + strValue.trim();
				body = body + "</font>";
			} else {
				body = strValue.trim();
			}
			String textareaEnd = "";
			if ("in".equals(this.io))
				textareaEnd = HtmlUtils.getTextareaEnd(this.getAttributes());

			result = textareaStart + body + textareaEnd;
			
			if ("in".equals(this.io) && !this.isTableItem) {
				result = HtmlUtils.appendLabel(result, this.labelID,
						this.getAttributes());
			}
			// An empty result prints a non-breaking space so the enclosing cell keeps its layout.
			if (StringUtils.isNullOrEmpty(result)) {
				result = "&nbsp;";
			}
			out.print(result);
			return EVAL_PAGE;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new JspTagException(ex.getMessage());
		}
	}

	/**
	 * get sure value
	 * 
	 * @param req
	 * @return
	 */
	protected String getSureValue(HttpServletRequest req) {
		// Precedence: explicit value attribute, then non-empty tag body, then the form bean
		// property when redisplay is on, else "".
		if (this.getAttribute("value") != null) {
			return this.getAttribute("value").toString();
		}
		Object sureValue = "";
		Object beanValue = null;
		Object bean = req.getAttribute(WebConstant.ACTION_FORM);
		BodyContent bc = this.getBodyContent();

		if (bc != null && !bc.getString().equals("")) {
			// A body whose trimmed text is "null" is treated as empty rather than printed.
			if ("null".equals(bc.getString().trim()))
				sureValue = "";
			else
				sureValue = this.processDynaAttribute(this.getBodyContent()
						.getString());
		} else if (bean != null) {
			if (redisplay) {
				if (this.getAttribute("name") != null)
					beanValue = getBeanValue(bean, (String) this
							.getAttribute("name"));
				if (beanValue != null) {
					sureValue = beanValue;
				}

			}
		}
		return sureValue.toString();
	}

	/**
	 * @throws Exception
	 */
	@Override
	protected String getOutHtml() throws Exception {
		return HtmlUtils.getTextareaStart(this.getAttributes());
	}

	/**
	 * process the max length
	 */
	protected void processMaxLength() {
		if (this.getAttribute("maxLength") != null
				&& !this.getAttribute("maxLength").toString().equals("")) {

			append("max-Length", this.getAttribute("maxLength").toString());
		}
	}

	/**
	 * append a function to the given event attribute
	 * 
	 * @param eventName
	 * @param function
	 */
	protected void append(String eventName, String function) {
		// Joins handlers with a single ";" between them; for example "a()" plus "b()" gives
		// "a();b()", and "a();" plus "b()" gives "a();b()".
		String eventExistedFunciton = (String) getAttribute(eventName);
		if (eventExistedFunciton != null) {
			if (eventExistedFunciton.endsWith(";")) {
				this.addAttribute(eventName, eventExistedFunciton + function);
			} else {
				this.addAttribute(eventName, eventExistedFunciton + ";"
						+ function);
			}
		} else {
			this.addAttribute(eventName, function);
		}
	}

	/**
	 * 要注意这个内容和onkeyup属性的内容是不同的，最大的分别是,验证通过的场合
	 * 
	 * @param req
	 */
	@Override
	protected void processOnblur(HttpServletRequest req) {
		// firstly, the whole process that will generate javascript finally.
		String wholeOnblur = "";
		// Trimming runs before beforeblur and the validation check, so both see the trimmed value.
		if ("true".equalsIgnoreCase((String) this.getAttribute("trimed"))) {
			wholeOnblur = "this.value=trim(this.value);";
		}
		// get current beforeblur function
		if (!StringUtils.isNullOrEmpty(beforeblur)) {
			// if there is already a semicolon, not add.
			if (beforeblur.lastIndexOf(";") != beforeblur
					.length() - 1) {
				beforeblur = beforeblur.trim() + ";";
			}
			wholeOnblur = wholeOnblur + beforeblur;
		}
		// 只要是maxLength不为空，自然可以验证
		if (!StringUtils.isNullOrEmpty((String) this.getAttribute("maxLength"))) {
			// If validateFunction is not empty, here add && keyword
			if (!StringUtils.isNullOrEmpty(validateFunction)) {
				// Since processValidateFunction clears validateFunction, a textarea with maxLength
				// ends up with just "validateMaxLength()" here.
				validateFunction = validateFunction + " && validateMaxLength()";
			} else {
				validateFunction = "validateMaxLength()";
			}
		}
		// here add left bracket; the right one is added at the end
		String endBracket = "";
		if (!StringUtils.isNullOrEmpty(validateFunction)) {
			// Only the onblur attribute is guarded by the validation; beforeblur always runs.
			// Example: beforeblur "x()" and onblur "y()" give "x();if(validateMaxLength()){y();}".
			wholeOnblur = wholeOnblur + "if(" + validateFunction + "){";
			endBracket = "}";
		}
		// get current onblur function
		if (!StringUtils.isNullOrEmpty(onblur)) {
			// if there is already a semicolon, not add.
			if (onblur.lastIndexOf(";") != onblur.length() - 1) {
				onblur = onblur.trim() + ";";
			}
			wholeOnblur = wholeOnblur + onblur;
		}
		// here add right bracket, if validation is necessary
		wholeOnblur = wholeOnblur + endBracket;
		// finally add the onblur function
		if (!StringUtils.isNullOrEmpty(wholeOnblur)) {
			// When nothing was collected, no onblur attribute is set at all.
			this.addAttribute("onblur", wholeOnblur);
		}
	}

	/**
	 * set the validation function used in the onblur handler
	 */
	protected void setValidateFunction(String validateFunction) {
		this.validateFunction = validateFunction;
	}

	/**
	 * clears the validation function, textarea needs no validation
	 */
	@Override
	protected void processValidateFunction(HttpServletRequest req) {
		// maybe inputTag need validate can use this ,but textarea is no need to
		// validate
		this.setValidateFunction("");
	}

	/**
	 * get default null message
	 * 
	 * @return
	 */
	public String getDNullMsg() {
		return dNullMsg;
	}

	/**
	 * process css class
	 */
	@Override
	protected void processCssClass() {
		// A class given by the page wins; cols 30 and rows 5 are filled in only when absent.
		if (this.getAttribute("class") == null) {
			if (this.getAttribute("readOnly") != null) {
				this.addAttribute("class", "multi-textfiled ro");
			} else {
				this.addAttribute("class", "multi-textfiled");
			}
		}
		if (this.getAttribute("cols") == null) {
			this.addAttribute("cols", "30");
		}
		if (this.getAttribute("rows") == null) {
			this.addAttribute("rows", "5");
		}
	}

	/**
	 * Mainly the null message should be done here
	 */
	@Override
	protected void processNullMsg(HttpServletRequest req) {
		String sureNullMsg = getDNullMsg();
		// first, get from nullMsg
		if (this.getAttribute("nullMsg") != null)
			sureNullMsg = (String) this.getAttribute("nullMsg");
		// if null and labelID exists, set to labelID
		else if (!StringUtils.isNullOrEmpty(labelID)) {
			sureNullMsg = labelID;
		}
		// translate the msg key
		sureNullMsg = StringResource.getStringData(sureNullMsg, req);
		// With a labelID and no explicit nullMsg, the translated label text is replaced by the
		// MSG_901117698 resource.
		if (!StringUtils.isNullOrEmpty(labelID)
				&& this.getAttribute("nullMsg") == null)
			sureNullMsg = StringResource.getStringData("MSG_901117698", req);

		// now set parameter to here
		addAttribute("nullMsg", sureNullMsg);
	}

	private Object getBeanValue(Object bean, String property) {
		Object beanValue = null;
		try {
			beanValue = BeanUtils.getProperty(bean, property);
		} catch (Exception ex) {
			// Any failure reading the bean property is treated as no value, so the textarea falls
			// back to "".
			beanValue = null;
		}
		return beanValue;
	}

	@Override
	public void release() {
		super.release();
		// validateFunction is cleared so a pooled instance does not keep the max-length clause
		// from an earlier use.
		this.validateFunction = "";
	}
}

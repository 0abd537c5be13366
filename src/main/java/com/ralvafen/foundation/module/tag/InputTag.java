/*
 * Serves as the shared base for JSP form-input tags, collecting tag attributes in one map and
 * rendering markup through the subclass's getOutHtml. Setters store raw attribute values, and some
 * resolve "$" expressions against the parent tag's value object as they are set. doStartTag then
 * runs a fixed pipeline of hooks: it resolves dynamic attributes, picks the field value from
 * posted parameters or the form bean, converts messages, applies edit rights and IME mode, and
 * prints the result with an optional label. The static imeModeTags set is built on first use from
 * the web application's tag library descriptors and is shared by every instance.
 */
package com.ralvafen.foundation.module.tag;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;
import com.ralvafen.foundation.module.tag.security.EditControlTag;
import com.ralvafen.foundation.module.tag.table.TableColumn;
import com.ralvafen.foundation.module.test.tag.meta.TagInfo;
import com.ralvafen.foundation.module.test.tag.meta.TagLib;
import com.ralvafen.foundation.module.test.tag.meta.TagLibRepository;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

public abstract class InputTag extends BodyTagSupport {
	private static Log logger = Log.getLogger(InputTag.class);

	/**
	 * Holds every rendered attribute by name and is read by HtmlUtils, MsgConversion and
	 * subclasses; it is cleared in release, and doEndTag drops "value".
	 */
	private Map attributes = new HashMap();

	/**
	 * When false, processValue does not read the form bean; in back mode a CheckboxTag turns it
	 * off.
	 */
	protected boolean redisplay = true;
	protected Monitor monitor = MonitorFactory.getMonitor();
	protected String props;
	protected String beforeblur;
	protected String onblur;
	protected String escapejs = "false";

	/**
	 * Only stored and read here; release sets it back to 0.
	 */
	protected int fillZeroLeft = 0; // Controls the left fill

	protected boolean isTableItem = false;
	protected boolean isLinkItem = false;

	protected String labelID = null;

	/**
	 * Refreshed from each request in doStartTag and exposed to renderers through the attribute map
	 * under "__KEY_TAG_CFG_".
	 */
	protected TagConfig tagCfg = new TagConfig();

	/**
	 * Class names of tag handlers whose imeMode is forced to "disabled"; it is static, so it is
	 * filled once for all instances.
	 */
	protected static Set<String> imeModeTags = new HashSet<String>();
	/**
	 * Set before any work is done, so later calls skip the build even when it failed or
	 * Env.INPUT_CHARSET_CONTROL was empty.
	 */
	private static boolean initialized = false;
    /**
     * Matched with indexOf, so any attribute whose name is a substring of this string is left out
     * of processDynaAttrAll.
     */
    private String ignoreDynaProps=null;
	public InputTag() {

		// Uses the runtime subclass name, so profiling separates the different input tags.
		monitor.setProgramName(this.getClass().getName());
	}
    public String getIgnoreDynaProps(){
        return ignoreDynaProps;
    }
    public void setIgnoreDynaProps(String ignore){
        ignoreDynaProps=ignore;
    }
	/**
	 * Maps each "prefix:tagname" listed in Env.INPUT_CHARSET_CONTROL to its handler class name,
	 * found by parsing web.xml and the tag libraries it names. Any failure is logged and leaves
	 * imeModeTags partly or fully empty.
	 */
	public void initial() {
		if (!initialized) {
			initialized = true;
			if (StringUtils.isNullOrEmpty(Env.INPUT_CHARSET_CONTROL))
				return;
			try {
				ServletContext context = ((HttpServletRequest) pageContext
						.getRequest()).getSession().getServletContext();
				String path = context.getRealPath("/WEB-INF/web.xml");
				Map<String, String> taglibs = LoadTagLib.getInstance().parse(
						path);
				// "/WEB-INF/web.xml" is 16 characters, so cutting 16 from the real path leaves the
				// web application root that tag library paths are resolved against.
				LoadTagLib.getInstance().LoadTagLibs(taglibs,
						path.substring(0, path.length() - 16));
				Iterator<String> iter = taglibs.keySet().iterator();
				Map<String, String> tagMapping = new HashMap<String, String>();
				while (iter.hasNext()) {
					String tagLibName = iter.next();
					try {
						TagLib tagLib = TagLibRepository.getInstance()
								.getTagLib(tagLibName);
						// Libraries that were not loaded into the repository are skipped without
						// error.
						if (tagLib == null)
							continue;
						List<TagInfo> tags = tagLib.getTags();
						for (TagInfo tag : tags) {
							// Keys are lowercased, so the lookup below ignores case; for example,
							// library "ui" with tag "Text" maps "ui:text" to that tag's class.
							tagMapping.put((tagLibName + ":" + tag.getName())
									.toLowerCase(), tag.getTagClass());
						}
					} catch (Exception e) {
						logger.error("", e);
					}
				}
				if (!StringUtils.isNullOrEmpty(Env.INPUT_CHARSET_CONTROL)) {

					// Entries are split on commas and not trimmed, so " ui:text" with a leading
					// space finds no mapping.
					String[] controlTags = Env.INPUT_CHARSET_CONTROL.split(",");
					for (int i = 0; i < controlTags.length; i++) {
						if (tagMapping
								.containsKey(controlTags[i].toLowerCase()))
							imeModeTags.add(tagMapping.get(controlTags[i]
									.toLowerCase()));
					}
				}
			} catch (Exception e) {
				logger.error("", e);
			}
		}

	}

	/**
	 * Returns "" rather than null when no imeMode was set.
	 */
	public String getImeMode() {
		String imeMode = "";
		if (getAttribute("imeMode") != null) {
			imeMode = (String) getAttribute("imeMode");
		}
		return imeMode;
	}

	public void setImeMode(String imeMode) {
		addAttribute("imeMode", imeMode);
	}
	public int getFillZeroLeft() {
		return fillZeroLeft;
	}

	public void setFillZeroLeft(int fillZeroLeft) {
		this.fillZeroLeft = fillZeroLeft;
	}

	protected void addAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	protected Object getAttribute(String name) {
		return attributes.get(name);
	}

	protected void removeAttribute(String name) {
		attributes.remove(name);
	}

	protected Map getAttributes() {
		return attributes;
	}

	/**
	 * 如果值范围使用方法：${ValueObject.getId()}则程序会自动通过JAVA反射的方法传入相应
	 * vo的getID()方法的结果
	 * 
	 * @param attriValue
	 */
	protected Object processDynaAttribute(Object attriValue) {
		// Only Strings containing "$" are resolved; all other values pass through unchanged.
		if (!(attriValue instanceof String)) {
			return attriValue;
		}

		String stringValue = (String) attriValue;

		if (stringValue.indexOf("$") == -1) {
			return attriValue;
		}

		Object obj = null;
		// If the parent is null or is not a ValueObjectContainer, or if the lookup throws, the raw
		// string is kept.
		try {
			obj = ((ValueObjectContainer) getParent())
					.getValueObject();
			return HtmlUtils.getSubTypeValueStr(obj, (String) attriValue);
		} catch (Exception ex) {
			return attriValue;
		}
	}

	public void setName(String name) {
		addAttribute("name", name);
	}

	public String getName() {
		String reName = "";
		if (getAttribute("name") != null) {
			reName = (String) getAttribute("name");
		}
		return reName;
	}

	/**
	 * A null value is stored as "", and a Date is formatted to a string only for RadioTag; other
	 * tags keep the Date object. A formatting failure is rethrown as ClassCastException.
	 */
	public void setValue(Object value) throws java.lang.ClassCastException {
		if (value == null)
			value = "";

		if (value instanceof Date) {
			if (this instanceof RadioTag) {
				try {
					value = DateFormat.format(((Date) value));
				} catch (Exception ex) {
					throw new java.lang.ClassCastException(
							"DateFormat wrong:" + ex.getMessage());
				}
			}
		}

		addAttribute("value", value);
	}

	public void setProps(String props) {
		addAttribute("props", props);
	}
	/**
	 * Only a value equal to "true" (any case) is stored; anything else leaves an earlier setting
	 * in place.
	 */
	public void setNotNull(Object notNull) {
		Object objNotNull = processDynaAttribute(notNull);
		if (objNotNull != null) {
			String strNotNull = objNotNull.toString();
			if (strNotNull.equalsIgnoreCase("true"))
				addAttribute("notNull", strNotNull);
		}
	}
	public void setNotNull(boolean notNull) {
		if (notNull) {
			addAttribute("notNull", String.valueOf(notNull));
		}
	}

	public void setReadOnly(Object readOnly) {
		Object objReadOnly = processDynaAttribute(readOnly);
		if (objReadOnly != null) {
			String strReadOnly = objReadOnly.toString();
			if (strReadOnly.equalsIgnoreCase("true")) {
				addAttribute("readOnly", strReadOnly);
			}
		}
	}

	public void setCssClass(String cssClass) {
		addAttribute("class", cssClass);
	}

	public void setSize(Object size) {
		Object objSize = processDynaAttribute(size);
		if (objSize != null) {
			String strSize = objSize.toString();
			addAttribute("size", strSize);
		}
	}
	/**
	 * The int overloads skip dynamic resolution and store the number as a string.
	 */
	public void setSize(int size) {
		addAttribute("size", String.valueOf(size));
	}

	public void setMaxLength(Object maxLength) {
		Object objMaxLength = processDynaAttribute(maxLength);
		if (objMaxLength != null) {
			String strMaxLength = objMaxLength.toString();
			addAttribute("maxLength", strMaxLength);
			// Stores a message key that processMaxLengthMsg later replaces with localized, escaped
			// text.
			addAttribute("MaxLengthMsg", "MSG_990106220");
		}
	}
	public void setMaxLength(int maxLength) {
		addAttribute("maxLength", String.valueOf(maxLength));
		addAttribute("MaxLengthMsg", "MSG_990106220");

	}

	public void setOnKeyDown(String onKeyDown) {
		addAttribute("onKeyDown", onKeyDown);
	}

	public void setOnKeyUp(String onKeyUp) {
		addAttribute("onKeyUp", onKeyUp);
	}

	/**
	 * Kept in a field rather than the attribute map, so it is resolved here at set time and is
	 * skipped by processDynaAttrAll.
	 */
	public void setBeforeBlur(String beforeBlur) {
		beforeblur = (String) processDynaAttribute(beforeBlur);

	}

	public void setOnblur(String onblur) {
		this.onblur = (String) processDynaAttribute(onblur);
	}

	/**
	 * When Env.IGNORE_TAG_MSG is set, the message is dropped, so processMsg sees null for it.
	 */
	public void setNullMsg(String nullMsg) {
		if (!Env.IGNORE_TAG_MSG)
			addAttribute("nullMsg", nullMsg);
	}

	public String getLabelID() {
		return labelID;
	}

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}

	/**
	 * Only "true" or "false" (any case) change the flag; other strings leave it as it was.
	 */
	public void setRedisplay(Object redisplay) {
		Object objRedisplay = processDynaAttribute(redisplay);
		if (objRedisplay != null) {
			String strRedisplay = objRedisplay.toString();
			if (strRedisplay.equalsIgnoreCase("true")) {
				this.redisplay = true;
			}
			if (strRedisplay.equalsIgnoreCase("false")) {
				this.redisplay = false;
			}
		}
	}
	public void setRedisplay(boolean redisplay) {
		this.redisplay = redisplay;
	}

	public void setOnclick(String onclick) {
		addAttribute("onclick", onclick);
	}

	public void setOndblclick(String ondblclick) {
		addAttribute("ondblclick", ondblclick);
	}

	public void setOnchange(String onchange) {
		addAttribute("onchange", onchange);
	}

	/**
	 * Unlike notNull and readOnly, a non-"true" value removes an earlier "disabled"; only a null
	 * result leaves it alone.
	 */
	public void setDisabled(Object disabled) {
		Object objDisabled = processDynaAttribute(disabled);
		if (logger.isDebugEnabled()) {
			logger.debug("===first===" + objDisabled);
		}
		if (objDisabled != null) {
			String strDisabled = objDisabled.toString();
			if (logger.isDebugEnabled()) {
				logger.debug("===second=str==" + strDisabled);
			}
			if (strDisabled.equalsIgnoreCase("true")) {
				addAttribute("disabled", strDisabled);
			} else {
				attributes.remove("disabled");
			}
		}
	}

	public void setChecked(Object checked) {
		Object objChecked = processDynaAttribute(checked);
		if (objChecked != null) {
			String strChecked = objChecked.toString();
			if (strChecked.equalsIgnoreCase("true")) {
				addAttribute("checked", strChecked);
			}
		}
	}

	public void setTrimed(String trimed) {
		addAttribute("trimed", trimed);
	}

	/**
	 * Runs a fixed pipeline of steps, and their order matters: dynamic attributes are resolved
	 * before the value is chosen, and messages are converted only after pretreat and
	 * processSecurity. An exception skips endProfileDetail and is rethrown as JspTagException.
	 */
	public int doStartTag() throws JspException {
		Object detail = this.monitor.startProfileDetail("doStartTag");
		this.initial();

		try {
			Tag parent = this.getParent();
			// Inside a table item the parent is told it has a child, and the required-field star
			// is suppressed.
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

			HttpServletRequest req = (HttpServletRequest) this.pageContext
					.getRequest();
			tagCfg.reset(req);
			attributes.put("__KEY_TAG_CFG_", tagCfg);

			if (logger.isDebugEnabled()) {
				logger.debug("Current Tag Config: " + tagCfg.toString());
			}

			if (tagCfg.isForceTrim()) {
				this.addAttribute("trimed", "true");
			}
			// Must run before processValue, because that step reads the resolved "name", "value"
			// and "dValue".
			this.processDynaAttrAll();
			this.processNullMsg(req);
			this.processValue(req);
			this.setDisplayValue(this.getAttribute("value"));
			this.processCssClass();
			this.processTranslate();
			this.processValueMsg(req);
			this.processOption(req);
			this.processValidateFunction(req);
			this.processOnblur(req);
			this.processOnclick();
			this.processChecked(req);

			// 处理用户自己定义方法。
			this.pretreat();
			// Turns the max-length key into text first, so processMsg then passes that text
			// through MsgConversion.
			processMaxLengthMsg(req);
			// Runs after pretreat, so a parent without edit rights forces readOnly whatever the
			// subclass set.
			this.processSecurity();

			this.processMsg(req);
			this.processImeMode();

			// out the value
			JspWriter out = this.pageContext.getOut();

			// append the label

			String outHtml = this.getOutHtml();
			// Table cells get no label; an empty result is still printed as "&nbsp;" so the cell
			// keeps its layout.
			if (!this.isTableItem)
				outHtml = HtmlUtils.appendLabel(outHtml, labelID, attributes);
			if (StringUtils.isNullOrEmpty(outHtml))
				outHtml = "&nbsp;";
			out.print(outHtml);

		} catch (Exception ex) {
			throw new JspTagException(ex);
		}
		this.monitor.endProfileDetail(detail);
		// The body is never evaluated for input tags.
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		// The resolved value must not carry over to a later use of a pooled handler.
		removeAttribute("value");
		return EVAL_PAGE;
	}

	protected void processImeMode() {
		// Compares the runtime class name with the class names collected by initial().
		if (imeModeTags.contains(this.getClass().getName()))
			this.setImeMode("disabled");
	}

	/**
	 * 系统消息处理方法：所有的消息将在此交由下属处理器统一处理
	 * 
	 * @param req
	 *            HttpServletRequest
	 */
	protected void processMsg(HttpServletRequest req) {
		// Each message is rewritten by MsgConversion using labelID and the full attribute map; a
		// null result is stored as well.
		processMsgAction("nullMsg", req);
		processMsgAction("errorMsg", req);
		processMsgAction("minMsg", req);
		processMsgAction("maxMsg", req);
		processMsgAction("MaxLengthMsg", req);
		processMsgAction("rangeErrMsg", req);

	}

	private void processMsgAction(String name, HttpServletRequest req) {
		String msg = (String) getAttribute(name);
		msg = MsgConversion.getInstance().processMsgAction(msg, labelID,
				attributes, req);
		addAttribute(name, msg);
	}

	/**
	 * Chooses the value in this order: in back mode under a TableColumn it comes from posted
	 * parameters; otherwise an explicit value wins, then a form-bean property. If none applies, it
	 * falls back to dValue or "".
	 */
	protected void processValue(HttpServletRequest req) throws Exception {
		if (logger.isDebugEnabled())
			logger.debug("Tag name:" + getAttribute("name"));

		// Prepare the fill value
		Object sureValue = "";
		if (getAttribute("dValue") != null) {
			sureValue = getAttribute("dValue");
		}

		// Get value from request
		if (WebConstant.PAGE_ACCESS_MODE__BACK.equals(req
				.getAttribute(WebConstant.SYSKEY_PAGE_ACCESS_MODE))
				&& getParent() != null
				&& getParent().getClass()
						.equals(TableColumn.class)) {
			String strName = (String) getAttribute("name");
			String[] reqValues = null;
			if (strName != null)
				reqValues = req.getParameterValues(strName);

			int counters = 0;
			// Radio and checkbox tags always take this branch, because their own value stays fixed
			// and only their checked state follows the request.
			if (reqValues == null || reqValues.length == 0
					|| this instanceof RadioTag || this instanceof CheckboxTag) {
				if (getAttribute("value") != null) {

					sureValue = getAttribute("value");

					if (this instanceof CheckboxTag) {

						this.redisplay = false;

						if (reqValues != null) {
							// Clears "checked" on each mismatch and stops at the first match; for
							// example, a value "2" against posted ["1","2"] ends up checked.
							for (int i = 0; i < reqValues.length; i++) {
								if (logger.isDebugEnabled())
									logger.debug("##############################"
											+ sureValue);
								if (sureValue != null
										&& sureValue.toString()
												.equals(reqValues[i])) {
									addAttribute("checked", "true");
									break;
								} else {
									removeAttribute("checked");
								}
							}

						} else {
							removeAttribute("checked");
						}
					}

					if (this instanceof RadioTag) {

						((RadioTag) this).setCheckedValue(req
								.getParameter((String) getAttribute("name")));
					}

				} else if (this instanceof RadioTag) {

					// A radio with no value of its own takes the first posted value for its name.
					sureValue = req.getParameter((String) getAttribute("name"));
				}
			} else {

				// When several rows post the same name, a counter kept in the request hands out
				// the values in order. For example, with parameters [a,b,c], the first tag gets a,
				// the second b, the third c. If there are more tags than values, the extra tags
				// keep the default value.
				if (reqValues.length > 1) {
					// The counter is kept in the request as a String and starts at 0 when absent.
					if (req.getAttribute((String) getAttribute("name")
							+ "_TagValueCounter_") != null)
						counters = Integer
								.parseInt((String) req
										.getAttribute((String) getAttribute("name")
												+ "_TagValueCounter_"));
					if (counters < reqValues.length)
						sureValue = reqValues[counters];
					// The counter is incremented even after the values run out, so each later tag
					// also keeps its default.
					req.setAttribute((String) getAttribute("name")
							+ "_TagValueCounter_",
							String.valueOf((counters + 1)));

				} else {
					sureValue = reqValues[0];
				}
			}

		}

		else {
			Object beanValue = null;
			Object bean = req.getAttribute(WebConstant.ACTION_FORM);

			if (getAttribute("value") != null) {
				sureValue = getAttribute("value");
			} else if (!isTableItem && bean != null && redisplay == true) {
				if (getAttribute("name") != null) {
					try {
						beanValue = BeanUtils.getProperty(bean,
								(String) getAttribute("name"));
					} catch (Exception ex) {
						if (logger.isDebugEnabled()) {
							logger.debug("can't get value from formBean!"
									+ (String) getAttribute("name"));
						}
						beanValue = null;
					}
				}
				if (beanValue != null) {
					sureValue = beanValue;
				}
			}

		}

		if (logger.isDebugEnabled()) {
			logger.debug("sureValue=" + sureValue);
		}

		addAttribute("value", sureValue);
	}

	/**
	 * Resolves "$" expressions in every stored attribute except optionValue, optionText and names
	 * listed in ignoreDynaProps. Replacing the value of an existing key during keySet iteration is
	 * not a structural change to HashMap, so the iterator stays valid.
	 */
	protected void processDynaAttrAll() {
		Set set = null;
		Iterator iter = null;
		Object key = null;
		if (attributes != null) {
			set = attributes.keySet();
			if (set != null) {
				iter = set.iterator();
				while (iter.hasNext()) {
					key = iter.next();
					String strKey=(String)key;
					if (!strKey.equals("optionValue")
							&& !strKey.equals("optionText")&&(ignoreDynaProps==null||ignoreDynaProps.indexOf(strKey)<0)) {
						// Values that are not Strings, such as the TagConfig entry, come back
						// unchanged.
						Object object=processDynaAttribute(attributes
								.get(key));
						attributes.put(key,object);
					}
				}
			}
		}

	}

	// Need to override
	protected abstract String getOutHtml() throws Exception;

	/**
	 * These empty hooks are called by doStartTag in its fixed order, and a subclass overrides only
	 * the ones it needs.
	 */
	protected void processTranslate() {
	}

	protected void processCssClass() {
	}

	protected void pretreat() {
	}

	protected void setDisplayValue(Object sureValue) {
	}

	protected void processOnblur(HttpServletRequest req) {
	}

	protected void processValueMsg(HttpServletRequest req) {
	}

	/**
	 * Looks up the stored key for this request's locale and escapes it for JavaScript or for HTML
	 * according to escapejs. The key is then replaced by the resulting text.
	 */
	protected void processMaxLengthMsg(HttpServletRequest req) {
		if (getAttribute("MaxLengthMsg") != null
				&& !getAttribute("MaxLengthMsg").toString().equals("")) {
			String maxLengthMsg = StringResource.getStringData(getAttribute(
					"MaxLengthMsg").toString(), req);

			if ("true".equalsIgnoreCase(this.getEscapejs())) {
				maxLengthMsg = StringUtils.escapeJavaScript(maxLengthMsg);
			} else {
				maxLengthMsg = StringUtils.escapeHtml(maxLengthMsg);
			}
			addAttribute("MaxLengthMsg", maxLengthMsg);
		}
	}

	protected void processNullMsg(HttpServletRequest req) {
	}

	protected void processValidateFunction(HttpServletRequest req) {
	}

	protected void processOnclick() {
	}

	protected void processChecked(HttpServletRequest req) {
	}

	protected void processOption(HttpServletRequest req) {
	}

	/**
	 * Calls init() last so subclasses can reset their own state.
	 */
	public void release() {

		super.release();

		fillZeroLeft = 0;
		isTableItem = false;
		attributes.clear();
		onblur = "";
		labelID = null;
		isLinkItem = false;
        ignoreDynaProps=null;
		init();
	}

	public void init() {
	}

	/**
	 * A null default becomes "", so processValue always finds a non-null fallback once this is
	 * set.
	 */
	public void setDValue(Object dValue) {
		if (dValue == null) {
			dValue = "";
		}
		addAttribute("dValue", dValue);
	}

	public void setDefaultValue(Object defaultValue) {
		setDValue(defaultValue);
	}

	public void setErrorMsg(String errorMsg) {
		if (!Env.IGNORE_TAG_MSG)
			addAttribute("errorMsg", errorMsg);
	}

	protected void processSecurity() {

		// Only a direct parent whose class is exactly EditControlTag is checked; without the
		// right, the field is rendered read-only.
		if (getParent() != null
				&& getParent().getClass()
						.equals(EditControlTag.class)) {
			if (!((EditControlTag) getParent()).haveRight) {
				this.addAttribute("readOnly", "true");
			}

		}

	}

	public String getEscapejs() {
		return escapejs;
	}

	/**
	 * Only switches escaping on: "true" or "Y" set it, and other values leave the current setting.
	 */
	public void setEscapejs(String escapejs) {
		if ("true".equalsIgnoreCase(escapejs)
				|| "Y".equalsIgnoreCase(escapejs)) {
			this.escapejs = "true";
		}
	}

	public String getShowStarWhenNotNull() {
		return (String) this.getAttribute("showStarWhenNotNull");
	}

	public void setShowStarWhenNotNull(String showStarWhenNotNull) {
		this.addAttribute("showStarWhenNotNull", showStarWhenNotNull);
	}

	public void setTabIndex(String index) {
		this.addAttribute("tabIndex", index);
	}

	public String getTabIndex() {
		String tabIndex = (String) attributes.get("tabIndex");
		// Returns "" rather than null when no tab index was set.
		return (tabIndex == null) ? "" : tabIndex;
	}

	public boolean isLinkItem() {
		return isLinkItem;
	}

	public void setLinkItem(boolean isLinkItem) {
		this.isLinkItem = isLinkItem;
	}

	public void setId(String id) {
		// An empty id or the literal "null" is ignored, so any earlier id is kept.
		if (StringUtils.isNullOrEmpty(id) || id.equalsIgnoreCase("null")) {

		} else {
			this.id = id;
			this.attributes.put("id", this.id);
		}
	}

}

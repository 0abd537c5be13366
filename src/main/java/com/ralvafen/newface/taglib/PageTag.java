/*
 * Renders the outer page layout of a JSP. doStartLayoutTag opens an empty snippet list that nested
 * tags fill through addHtmlSnippet and addScriptSnippet. doEndLayoutTag copies the tag attributes,
 * the request's popup flag and those snippets into a PageModel, renders pageLayout.vm through the
 * layout engine and prints the HTML to the JSP writer. Title and header are translated with
 * JspUtils.getMsg, and a "MSG_" key is also handed to the template untranslated. release resets
 * the fields that are filled while the tag is in use.
 */
package com.ralvafen.newface.taglib;

import com.ralvafen.newface.CollectHtmlSnippetable;
import com.ralvafen.newface.CollectJavascriptable;
import com.ralvafen.newface.ViewableTag;
import com.ralvafen.newface.model.ActionSetModel;
import com.ralvafen.newface.model.FormModel;
import com.ralvafen.newface.model.PageModel;
import com.ralvafen.wincony.utils.JspUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.apache.commons.lang.BooleanUtils;
import org.apache.log4j.Logger;

public class PageTag extends ViewableTag implements
		CollectHtmlSnippetable, CollectJavascriptable {

	private static final Logger logger = Logger.getLogger(PageTag.class);

	/**
	 * Template name passed to getView in doEndLayoutTag; the engine named by getEngineName
	 * resolves it.
	 */
	private static final String VM = "pageLayout.vm";
	
	/**
	 * Request parameter read on every rendering; BooleanUtils.toBoolean turns "true", "on" or
	 * "yes" in any case into true, and null or any other text into false.
	 */
	private static final String _KEY_IS_POPUP = "foundation.web.is_popup";
	
	private String title;

	private String header;
	
	/**
	 * One ordered list for both HTML and script snippets; it is null outside a start/end pair, and
	 * the add methods then drop their input without error.
	 */
	private Collection snippets;

	private boolean hiddenTop;

	private boolean hiddenBottom;

	private boolean hiddenActionSet = false;

	private String autoRefresh;

	private boolean formExist;

	private boolean hasDirectForm = false;

	private FormModel directForm;

	private ActionSetModel pageActionSet;

	private boolean hiddenTitleBar = false;

	private boolean hiddenFrame = false;

	private boolean autoExtend = true;

	private boolean popup = false;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setHiddenBottom(boolean hiddenBottom) {
		this.hiddenBottom = hiddenBottom;
	}

	public void setHiddenTop(boolean hiddenTop) {
		this.hiddenTop = hiddenTop;
	}

	public void setAutoRefresh(String autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	public boolean isFormExist() {
		return formExist;
	}

	public void setFormExist(boolean formExist) {
		this.formExist = formExist;
	}

	public boolean isHasDirectForm() {
		return hasDirectForm;
	}

	public void setHasDirectForm(boolean hasDirectForm) {
		this.hasDirectForm = hasDirectForm;
	}

	protected String getEngineName() {
		return "LAYOUT_ENGINE";
	}

	/**
	 * Receives rendered HTML from nested tags such as TabSetTag and shares its list with
	 * addScriptSnippet, so the template gets HTML and script in the order their tags ended.
	 */
	public void addHtmlSnippet(String htmlSnippet) {
		if (snippets != null) {
			snippets.add(htmlSnippet);
		}
	}

	public void addScriptSnippet(String scriptSnippet) {
		if (snippets != null) {
			snippets.add(scriptSnippet);
		}
	}

	/**
	 * The list must exist before the body runs, because nested tags only contribute between start
	 * and end.
	 */
	public int doStartLayoutTag() throws JspException {
		snippets = new ArrayList();
		return super.doStartLayoutTag();
	}

	public int doEndLayoutTag() throws JspException {

		
		PageModel pageModel = new PageModel();

		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		
		// Overwrites any popup value set as an attribute, so the request alone decides popup mode.
		setPopup(BooleanUtils.toBoolean(req.getParameter(_KEY_IS_POPUP)));
		// Popup mode hides the frame, the top and the bottom whatever the page set; the fields keep
		// the page's values, so a pooled instance shows them again on a normal request.
		
		Map pageMap = new HashMap();

		
		// Example: title " MSG_ORDER_LIST" passes the check because of trim, so the untrimmed key
		// goes under titleMsgId while the model gets the translated text from getMsg.
		if (title != null && title.trim().startsWith("MSG_")) {
			pageMap.put("titleMsgId", title);
		}
		if (header != null && header.trim().startsWith("MSG_")) {
			pageMap.put("headerMsgId", header);
		}

		pageModel.setTitle(title == null ? null : JspUtils.getMsg(title, req));
		pageModel.setHeader(header == null ? null : JspUtils.getMsg(header, req));
		pageModel.setAutoRefresh(autoRefresh);
		pageModel.setHiddenTop(hiddenTop || isPopup());
		pageModel.setHiddenBottom(hiddenBottom || isPopup());
		pageModel.setSnippets(snippets);
		pageModel.setDirectForm(directForm);
		pageModel.setPageActionSet(pageActionSet);
		// Popup mode does not touch the action set, title bar or autoExtend; they keep the page's
		// own values.
		pageModel.setHiddenActionSet(hiddenActionSet);
		pageModel.setHiddenTitleBar(hiddenTitleBar);
		pageModel.setHiddenFrame(hiddenFrame || isPopup());
		pageModel.setAutoExtend(autoExtend);
		pageModel.setPopup(popup);
		
		pageMap.put("pageModel", pageModel);
		
		// pageMap is the template context: it always holds pageModel and holds titleMsgId or
		// headerMsgId only when the key check matched.
		String htmlSnippet = getView(PageTag.VM, pageMap);
		JspWriter out = pageContext.getOut();
		// A write failure is only logged, so super.doEndLayoutTag still runs and the page goes on.
		try {
			out.println(htmlSnippet);
		} catch (IOException e) {
			logger.error(e, e);
		}

		return super.doEndLayoutTag();
	}

	/**
	 * Clears the page action set's cell list through getCells before dropping the reference.
	 */
	public void release() {
		this.header = null;
		this.hiddenTop = false;
		this.hiddenBottom = false;
		this.snippets.clear();
		this.snippets = null;

		this.formExist = false;
		this.hasDirectForm = false;
		this.directForm = null;

		if (pageActionSet != null && pageActionSet.getCells() != null) {
			pageActionSet.getCells().clear();
		}
		pageActionSet = null;

		hiddenActionSet = false;
		hiddenTitleBar = false;
		popup = false;
	}

	public FormModel getDirectForm() {
		return directForm;
	}

	/**
	 * @return pageActionSet
	 */
	public ActionSetModel getPageActionSet() {
		return pageActionSet;
	}

	/**
	 * @param directForm
	 *            要设置的 directForm
	 */
	public void setDirectForm(FormModel directForm) {
		this.directForm = directForm;
	}

	/**
	 * @param pageActionSet
	 *            要设置的 pageActionSet
	 */
	public void setPageActionSet(ActionSetModel pageActionSet) {
		this.pageActionSet = pageActionSet;
	}

	/**
	 * @return hiddenActionSet
	 */
	public boolean isHiddenActionSet() {
		return hiddenActionSet;
	}

	/**
	 * @param hiddenActionSet
	 *            要设置的 hiddenActionSet
	 */
	public void setHiddenActionSet(boolean hiddenActionSet) {
		this.hiddenActionSet = hiddenActionSet;
	}

	/**
	 * @return hiddenTitleBar
	 */
	public boolean isHiddenTitleBar() {
		return hiddenTitleBar;
	}

	/**
	 * @param hiddenTitleBar
	 *            要设置的 hiddenTitleBar
	 */
	public void setHiddenTitleBar(boolean hiddenTitleBar) {
		this.hiddenTitleBar = hiddenTitleBar;
	}

	/**
	 * @return Returns the hiddenFrame.
	 */
	public boolean isHiddenFrame() {
		return hiddenFrame;
	}

	/**
	 * @param hiddenFrame
	 *            The hiddenFrame to set.
	 */
	public void setHiddenFrame(boolean hiddenFrame) {
		this.hiddenFrame = hiddenFrame;
	}

	public boolean isAutoExtend() {
		return autoExtend;
	}

	public void setAutoExtend(boolean b) {
		autoExtend = b;
	}

	public boolean isPopup() {
		return popup;
	}

	public void setPopup(boolean popup) {
		this.popup = popup;
	}

}

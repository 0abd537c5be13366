/*
 * Extends the standard JSF command button with extra attributes and turns them into a JavaScript
 * constructor call for a client-side button object. Each attribute getter returns the locally set
 * value first, then evaluates a value binding of the same name, then falls back to a default.
 * saveState and restoreState carry the locally set fields across requests in a fixed array order.
 * getClientComponent combines the client id with the object literal built by
 * getClientComponentConfig, which reads most of those getters. During validation the button
 * compares each nested UIParameter's value with the same-named request parameter when this button
 * was the one submitted, and aborts the lifecycle on a mismatch.
 */
package com.ralvafen.foundation.web.taglib.button;

import com.ralvafen.foundation.web.taglib.base.ClientComponent;
import com.ralvafen.foundation.web.taglib.base.WrappedComponent;
import com.ralvafen.foundation.web.taglib.confirmdialog.HtmlConfirmDialogComponent;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIParameter;
import javax.faces.component.html.HtmlCommandButton;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class HtmlButtonComponent extends HtmlCommandButton
		implements
			ClientComponent,
			WrappedComponent {

	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.ButtonComponent";

	/**
	 * Attribute fallbacks: a getter returns one of these when neither a local value nor a binding
	 * result is present.
	 */
	private final boolean DEFAULT_AJAX_ENABLED = false;

	private final boolean DEFAULT_IMMEDIATE = false;

	private final boolean DEFAULT_NO_DISABLED = false;

	private final boolean DEFAULT_RENDER_TIP_AS_HTML = false;

	private final boolean DEFAULT_ASYNC = false;

	private static final boolean DEFAULT_CAUSE_VALIDATION = true;

	/**
	 * Display type codes are compared as strings; within this class only DISPLAY_TYPE_NATIVE is
	 * tested, by getWrappedClientId.
	 */
	public static final String DISPLAY_TYPE_NATIVE = "1";

	public static final String DISPLAY_TYPE_BACKGROUND_IMAGE_TEXT = "2";

	public static final String DISPLAY_TYPE_IMAGE_TEXT = "3";

	public static final String DISPLAY_TYPE_IMAGE = "4";

	private final String DEFAULT_DISPLAY_TYPE = "1";

	/**
	 * When the type equals this value it is left out of the client config, so the client side
	 * receives a type only for buttons that are not submit buttons.
	 */
	private static final String DEFAULT_TYPE = "submit";

	private static final boolean DEFAULT_TRANSMITTED = true;

	/**
	 * Attribute fields stay null until set. Boxed types let the getters tell an unset attribute
	 * from an explicit false.
	 */
	private Boolean ajaxEnabled;

	private String styleClass;

	private String extStyleClass;

	private String width;

	private Boolean noDisabled;

	private String disabledImage;

	private String tip;

	private Boolean renderTipAsHtml;

	private String update;

	private String onstart;

	private String oncomplete;

	private String onbefore;

	private Boolean confirmEnabled;

	private String displayType;

	private String validationGroup;

	private Boolean causeValidation;

	private Boolean wink;

	private Boolean async;

	private String hotKey;

	private String specialKey;

	private String targetMessageId;

	private String targetAjaxStatusId;

	private Boolean transmitted;

	private Integer colspan;

	@Override
	public Object saveState(FacesContext context) {
		// Slot 0 holds the superclass state and slots 1 to 24 hold this class's fields.
		// restoreState reads the same indexes, so adding a field means growing the array and using
		// the same new index in both methods.
		Object[] values = new Object[25];
		values[0] = super.saveState(context);
		values[1] = this.ajaxEnabled;
		values[2] = this.styleClass;
		values[3] = this.extStyleClass;
		values[4] = this.width;
		values[5] = this.noDisabled;
		values[6] = this.disabledImage;
		values[7] = this.tip;
		values[8] = this.renderTipAsHtml;
		values[9] = this.update;
		values[10] = this.onstart;
		values[11] = this.oncomplete;
		values[12] = this.confirmEnabled;
		values[13] = this.displayType;
		values[14] = this.validationGroup;
		values[15] = this.causeValidation;
		values[16] = this.wink;
		values[17] = this.async;
		values[18] = this.hotKey;
		values[19] = this.specialKey;
		values[20] = this.targetMessageId;
		values[21] = this.targetAjaxStatusId;
		values[22] = this.transmitted;
		values[23] = this.colspan;

		// onbefore sits in the last slot, 24, after colspan; restoreState must read it from that
		// same index.
		values[24] = this.onbefore;
		return (values);
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[])state;
		// The superclass restores first from slot 0. Each cast below must match the type written
		// to the same slot by saveState, or a ClassCastException is thrown.
		super.restoreState(context, values[0]);
		this.ajaxEnabled = (Boolean)values[1];
		this.styleClass = (String)values[2];
		this.extStyleClass = (String)values[3];
		this.width = (String)values[4];
		this.noDisabled = (Boolean)values[5];
		this.disabledImage = (String)values[6];
		this.tip = (String)values[7];
		this.renderTipAsHtml = (Boolean)values[8];
		this.update = (String)values[9];
		this.onstart = (String)values[10];
		this.oncomplete = (String)values[11];
		this.confirmEnabled = (Boolean)values[12];

		this.displayType = (String)values[13];
		this.validationGroup = (String)values[14];
		this.causeValidation = (Boolean)values[15];
		this.wink = (Boolean)values[16];
		this.async = (Boolean)values[17];
		this.hotKey = (String)values[18];
		this.specialKey = (String)values[19];
		this.targetMessageId = (String)values[20];
		this.targetAjaxStatusId = (String)values[21];
		this.transmitted = (Boolean)values[22];
		this.colspan = (Integer)values[23];

		this.onbefore = (String)values[24];
	}

	public boolean isAjaxEnabled() {
		// Resolution order shared by the getters below: an explicitly set field wins. Otherwise a
		// value binding named after the attribute is evaluated against the current FacesContext,
		// and a null result falls back to the default.
		if (this.ajaxEnabled != null) {
			return this.ajaxEnabled.booleanValue();
		}
		ValueBinding vb = getValueBinding("ajaxEnabled");
		Boolean v = vb != null
				? (Boolean)vb.getValue(getFacesContext())
				: null;
		return v != null
				? v.booleanValue()
				: DEFAULT_AJAX_ENABLED;
	}

	/**
	 * The setters store a boxed value, so once one is called the binding is no longer consulted
	 * for that attribute, even when the stored value is false.
	 */
	public void setAjaxEnabled(boolean ajaxEnabled) {
		this.ajaxEnabled = ajaxEnabled;
	}

	@Override
	public String getStyleClass() {
		String buttonStyleClass = null;
		// With an image the class comes only from the superclass; without one, a blank class
		// defaults to button. A disabled button repeats its class with a -disabled suffix, and any
		// extStyleClass is appended. For example, a blank styleClass, disabled, with extStyleClass
		// big gives button button-disabled big.
		if (StringUtils.isNotBlank(getImage())) {
			buttonStyleClass = super.getStyleClass();
		} else {
			buttonStyleClass = super.getStyleClass();
			if (StringUtils.isBlank(buttonStyleClass)) {
				buttonStyleClass = "button";
			}
		}
		if (isDisabled()) {
			buttonStyleClass = buttonStyleClass + " " + buttonStyleClass
					+ "-disabled";
		}
		String _extStyleClass = getExtStyleClass();
		if (StringUtils.isNotBlank(_extStyleClass)) {
			buttonStyleClass = buttonStyleClass + " " + _extStyleClass;
		}
		return buttonStyleClass;
	}

	public String getExtStyleClass() {
		// Unlike the Boolean getters, the string getters treat a blank local string as unset, so
		// setting an empty string still lets the binding supply the value.
		if (StringUtils.isNotBlank(this.extStyleClass)) {
			return this.extStyleClass;
		}
		ValueBinding vb = getValueBinding("extStyleClass");
		return vb != null
				? (String)vb.getValue(getFacesContext())
				: null;
	}

	public void setExtStyleClass(String extStyleClass) {
		this.extStyleClass = extStyleClass;
	}

	@Override
	public String getType() {

		return super.getType();
	}

	@Override
	public String getImage() {
		// Blank image paths are turned into null, so getStyleClass treats an empty image attribute
		// like no image.
		String image = super.getImage();
		if (StringUtils.isBlank(image)) {
			return null;
		}
		return image;
	}

	public String getWidth() {
		if (StringUtils.isNotBlank(this.width)) {
			return this.width;
		}
		ValueBinding vb = getValueBinding("width");
		return vb != null
				? (String)vb.getValue(getFacesContext())
				: null;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public boolean isNoDisabled() {
		if (this.noDisabled != null) {
			return this.noDisabled.booleanValue();
		}
		ValueBinding vb = getValueBinding("noDisabled");
		Boolean v = vb != null
				? (Boolean)vb.getValue(getFacesContext())
				: null;
		return v != null
				? v.booleanValue()
				: DEFAULT_NO_DISABLED;
	}

	public void setNoDisabled(boolean noDisabled) {
		this.noDisabled = noDisabled;
	}

	public String getDisabledImage() {
		if (StringUtils.isNotBlank(this.disabledImage)) {
			return this.disabledImage;
		}
		ValueBinding vb = getValueBinding("disabledImage");
		// With no binding this returns an empty string rather than null; getClientComponentConfig
		// skips blank values either way.
		return vb != null
				? (String)vb.getValue(getFacesContext())
				: "";
	}

	public void setDisabledImage(String disabledImage) {
		this.disabledImage = disabledImage;
	}

	public boolean isRenderTipAsHtml() {
		if (this.renderTipAsHtml != null) {
			return this.renderTipAsHtml.booleanValue();
		}
		ValueBinding vb = getValueBinding("renderTipAsHtml");
		Boolean v = vb != null
				? (Boolean)vb.getValue(getFacesContext())
				: null;
		return v != null
				? v.booleanValue()
				: DEFAULT_RENDER_TIP_AS_HTML;
	}

	public void setRenderTipAsHtml(boolean renderTipAsHtml) {
		this.renderTipAsHtml = renderTipAsHtml;
	}

	public String getTip() {
		if (StringUtils.isNotBlank(this.tip)) {
			return this.tip;
		}
		ValueBinding vb = getValueBinding("tip");
		return vb != null
				? (String)vb.getValue(getFacesContext())
				: null;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public boolean isCauseValidation() {
		if (this.causeValidation != null) {
			return this.causeValidation.booleanValue();
		}
		ValueBinding vb = getValueBinding("causeValidation");
		Boolean v = vb != null
				? (Boolean)vb.getValue(getFacesContext())
				: null;
		return v != null
				? v.booleanValue()
				: DEFAULT_CAUSE_VALIDATION;
	}

	public void setCauseValidation(boolean causeValidation) {
		this.causeValidation = causeValidation;
	}

	@Override
	public String getStyle() {
		// The width attribute is appended to the inline style as a width declaration. For example,
		// style color:red and width 80px give color:red;width:80px, while a blank width leaves the
		// style untouched.
		String _width = getWidth();
		if (StringUtils.isBlank(_width)) {
			return super.getStyle();
		}
		String _widthStyle = "width:" + _width;
		String _superStyle = super.getStyle();
		if (StringUtils.isNotBlank(_superStyle)) {
			return _superStyle + ";" + _widthStyle;
		}
		return _widthStyle;
	}

	public String getClientLibrarySource() {
		return null;
	}

	public String getClientComponent() {

		String clientId = getClientId(getFacesContext());
		String clientComponentConfig = getClientComponentConfig();
		String clientComponentClassName = getClientComponentClassName();

		// Produces a JavaScript expression such as new
		// CommandButton('form:save',{clientId:'form:save',...}).
		return "new " + clientComponentClassName + "('"
				+ clientId + "'," + clientComponentConfig + ")";
	}

	public String getClientComponentConfig() {

		String clientId = getClientId(getFacesContext());
		boolean ajaxEnabled = isAjaxEnabled();
		boolean immediate = isImmediate();
		String type = getType();
		boolean noDisabled = isNoDisabled();
		String disabledImage = getDisabledImage();
		String tip = getTip();
		boolean hasTip = StringUtils.isNotBlank(tip);
		boolean renderTipAsHtml = isRenderTipAsHtml();
		// Unless the tip is meant as HTML it is HTML-escaped here, and it is JavaScript-escaped
		// again when appended, so a tip of a<b becomes a&lt;b in the literal.
		if (hasTip && !renderTipAsHtml) {
			tip = StringEscapeUtils.escapeHtml(tip);
		}
		String targetAjaxStatusId = getTargetAjaxStatusId();

		String onstart = getOnstart();
		if (StringUtils.isNotBlank(onstart)) {
			// Event scripts are wrapped as anonymous functions so the config carries callable
			// values; onstart alert(1) becomes function(){alert(1);}.
			onstart = "function(){" + onstart + ";}";
		}
		String oncomplete = getOncomplete();
		if (StringUtils.isNotBlank(oncomplete)) {
			oncomplete = "function(){" + oncomplete + ";}";
		}
		String onbefore = getOnbefore();
		if (StringUtils.isNotBlank(onbefore)) {
			onbefore = "function(){" + onbefore + ";}";
		}
		// getConfirmEnabled can return null from a binding; comparing with Boolean.TRUE turns that
		// into false.
		boolean confirmEnabled = Boolean.TRUE.equals(getConfirmEnabled());

		boolean async = isAsync();

		StringBuffer config = new StringBuffer(500);

		// Only the client id, wrapId and closing brace are written unconditionally; each other key
		// appears only when it differs from its default. A plain enabled submit button with native
		// display and client id f:b yields {clientId:'f:b',wrapId:'f:b'}.
		config.append("{clientId:'").append(clientId).append("'");

		if (!type.equals(DEFAULT_TYPE)) {
			config.append(",type:'").append(type).append("'");
		}

		if (ajaxEnabled) {
			config.append(",ajaxEnabled:").append(ajaxEnabled);
		}
		if (immediate) {
			config.append(",immediate:").append(immediate);
		}

		if (noDisabled) {
			config.append(",noDisabled:").append(noDisabled);
		}
		if (StringUtils.isNotBlank(disabledImage)) {
			config.append(",disabledImage:'").append(disabledImage).append("'");
		}
		if (hasTip) {
			config.append(",tip:'").append(StringEscapeUtils.escapeJavaScript(tip))
					.append("'");
		}
		String update = getUpdate();
		if (StringUtils.isNotBlank(update)) {
			config.append(",update:'").append(update).append("'");
		}
		if (StringUtils.isNotBlank(onstart)) {
			config.append(",onstart:").append(onstart);
		}
		if (StringUtils.isNotBlank(oncomplete)) {
			config.append(",oncomplete:").append(oncomplete);
		}
		if (StringUtils.isNotBlank(onbefore)) {
			config.append(",onbefore:").append(onbefore);
		}

		if (confirmEnabled) {
			config.append(",confirmEnabled:").append(confirmEnabled);
		}
		config.append(",wrapId:'" + getWrappedClientId() + "'");
		if (async) {
			config.append(",async:").append(async);
		}
		if (StringUtils.isNotBlank(targetAjaxStatusId)) {
			// The key written is targetAjaxStatus, not the property name, and the id is appended
			// as given.
			config.append(",targetAjaxStatus:'" + targetAjaxStatusId + "'");
		}

		config.append("}");
		return config.toString();
	}

	public String getClientComponentClassName() {
		return "CommandButton";
	}

	@Override
	public void setId(String id) {
		// Blank ids are rejected before reaching the superclass. The message includes the button's
		// value to identify which button was affected.
		if (StringUtils.isBlank(id)) {
			throw new IllegalArgumentException("Error happened on "
					+ getClass() + ", label : " + getValue()
					+ ", component identifier must not be a zero-length String");
		}
		super.setId(id);
	}

	public String getOncomplete() {
		if (StringUtils.isNotBlank(this.oncomplete)) {
			return this.oncomplete;
		}
		ValueBinding vb = getValueBinding("oncomplete");
		return vb != null
				? (String)vb.getValue(getFacesContext())
				: null;
	}

	public void setOncomplete(String oncomplete) {
		this.oncomplete = oncomplete;
	}

	public String getOnstart() {
		if (StringUtils.isNotBlank(this.onstart)) {
			return this.onstart;
		}
		ValueBinding vb = getValueBinding("onstart");
		return vb != null
				? (String)vb.getValue(getFacesContext())
				: null;
	}

	public void setOnstart(String onstart) {
		this.onstart = onstart;
	}

	public String getUpdate() {
		if (StringUtils.isNotBlank(this.update)) {
			return this.update;
		}
		ValueBinding vb = getValueBinding("update");
		return vb != null
				? (String)vb.getValue(getFacesContext())
				: null;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public Boolean getConfirmEnabled() {
		if (this.confirmEnabled != null) {
			return this.confirmEnabled;
		}
		ValueBinding vb = getValueBinding("confirmEnabled");
		// A bound value is returned as is, even when it evaluates to null, so the child scan below
		// runs only when there is neither a local value nor a binding.
		if (vb != null) {
			return (Boolean)vb.getValue(getFacesContext());

		}
		// a nested confirm dialog turns confirmation on implicitly
		List<UIComponent> children = getChildren();
		for (UIComponent component : children) {
			if (component instanceof HtmlConfirmDialogComponent)
				return true;
		}
		return false;
	}

	public void setConfirmEnabled(Boolean confirmEnabled) {
		this.confirmEnabled = confirmEnabled;
	}

	public String getDisplayType() {
		if (StringUtils.isNotBlank(this.displayType)) {
			return this.displayType;
		}
		ValueBinding vb = getValueBinding("displayType");
		return vb != null
				? (String)vb.getValue(getFacesContext())
				: this.DEFAULT_DISPLAY_TYPE;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public String getOnbefore() {
		if (StringUtils.isNotBlank(this.onbefore)) {
			return this.onbefore;
		}
		ValueBinding vb = getValueBinding("onbefore");
		return vb != null
				? (String)vb.getValue(getFacesContext())
				: null;
	}

	public void setOnbefore(String onbefore) {
		this.onbefore = onbefore;
	}

	public String getWrappedClientId() {
		// Any display type other than native gets a separate wrapper id with a _wrap suffix, so
		// f:b becomes f:b_wrap. A binding that yields null also counts as not native.
		if (!DISPLAY_TYPE_NATIVE.equals(getDisplayType())) {
			return getClientId(getFacesContext()) + "_wrap";
		}
		return getClientId(getFacesContext());
	}

	@Override
	public String getOnmouseover() {
		String onmuseover = super.getOnmouseover();

		// Disabled buttons keep only the handler set by the page author; enabled ones get a class
		// swap appended after it. With class button, the handler sets className to button
		// button-hover.
		if (isDisabled()) {
			return onmuseover;
		}
		String _styleClass = getStyleClass();
		String hoverStyleClass = _styleClass + "-hover";
		String onmouseoverAction = "this.className = '" + _styleClass + " "
				+ hoverStyleClass + "'";
		if (StringUtils.isBlank(onmuseover)) {
			return onmouseoverAction;
		}
		onmouseoverAction = onmuseover + ";" + onmouseoverAction;
		return onmouseoverAction;
	}

	@Override
	public String getOnmouseout() {
		String onmuseout = super.getOnmouseout();
		if (isDisabled()) {
			return onmuseout;
		}
		String _styleClass = getStyleClass();
		// When the pointer leaves, the class computed by getStyleClass is restored, undoing the
		// hover class added by getOnmouseover.
		String onmouseoutAction = "this.className = '" + _styleClass + "'";
		if (StringUtils.isBlank(onmuseout)) {
			return onmouseoutAction;
		}
		onmouseoutAction = onmuseout + ";" + onmouseoutAction;
		return onmouseoutAction;
	}

	public boolean isAsync() {
		if (this.async != null) {
			return this.async.booleanValue();
		}
		ValueBinding vb = getValueBinding("async");
		Boolean v = vb != null
				? (Boolean)vb.getValue(getFacesContext())
				: null;
		return v != null
				? v.booleanValue()
				: this.DEFAULT_ASYNC;
	}

	public void setAsync(boolean async) {
		this.async = async;
	}

	public String getHotKey() {
		// Only null counts as unset here, so an explicitly empty hot key is returned without
		// consulting the binding; with no binding the result is an empty string.
		if (this.hotKey != null) {
			return this.hotKey;
		}
		ValueBinding vb = getValueBinding("hotKey");
		return vb != null
				? (String)vb.getValue(getFacesContext())
				: "";
	}

	public void setHotKey(String hotKey) {
		this.hotKey = hotKey;
	}

	public String getSpecialKey() {
		// A non-blank stored key is returned directly. Otherwise the result is computed from the
		// binding and written back into the field, so later calls reuse it without evaluating the
		// binding again. Only shift or alt, in any letter case, are taken from the binding;
		// anything else, including no binding, yields ctrl.
		if (StringUtils.isNotBlank(this.specialKey)) {
			return this.specialKey;
		}
		ValueBinding vb = getValueBinding("specialKey");
		this.specialKey = "ctrl";
		if (vb != null) {
			String sKey = (String)vb.getValue(getFacesContext());
			if (StringUtils.isNotEmpty(sKey)) {
				sKey = sKey.toLowerCase();
			}
			if ("shift".equals(sKey) || "alt".equals(sKey)) {
				this.specialKey = sKey;
			}
		}
		return this.specialKey;
	}

	public void setSpecialKey(String specialKey) {
		// Values other than alt and ctrl, including null, are stored as shift, and the match is
		// case-sensitive.
		this.specialKey = "shift";
		if ("alt".equals(specialKey) || "ctrl".equals(specialKey)) {
			this.specialKey = specialKey;
		}
	}

	public String getValidationGroup() {
		if (StringUtils.isNotBlank(this.validationGroup)) {
			return this.validationGroup;
		}
		ValueBinding vb = getValueBinding("validationGroup");
		return vb != null
				? (String)vb.getValue(getFacesContext())
				: null;
	}

	public void setValidationGroup(String validationGroup) {
		this.validationGroup = validationGroup;
	}

	public String getTargetMessageId() {
		if (StringUtils.isNotBlank(this.targetMessageId)) {
			return this.targetMessageId;
		}
		ValueBinding vb = getValueBinding("targetMessageId");
		return vb != null
				? (String)vb.getValue(getFacesContext())
				: null;
	}

	public void setTargetMessageId(String targetMessageId) {
		this.targetMessageId = targetMessageId;
	}

	public String getTargetAjaxStatusId() {
		if (StringUtils.isNotBlank(this.targetAjaxStatusId)) {
			return this.targetAjaxStatusId;
		}
		ValueBinding vb = getValueBinding("targetAjaxStatusId");
		return vb != null
				? (String)vb.getValue(getFacesContext())
				: null;
	}

	public void setTargetAjaxStatusId(String targetAjaxStatusId) {
		this.targetAjaxStatusId = targetAjaxStatusId;
	}

	public boolean isTransmitted() {
		if (this.transmitted != null) {
			return this.transmitted.booleanValue();
		}
		ValueBinding vb = getValueBinding("transmitted");
		Boolean v = vb != null
				? (Boolean)vb.getValue(getFacesContext())
				: null;
		// Defaults to true, the same value as DEFAULT_TRANSMITTED.
		return v != null
				? v.booleanValue()
				: true;
	}

	public void setTransmitted(boolean transmitted) {
		this.transmitted = Boolean.valueOf(transmitted);
	}

	public Integer getColspan() {
		if (this.colspan != null) {
			return this.colspan;
		}
		ValueBinding vb = getValueBinding("colspan");
		// Without a local value or a binding the column span is 1; a binding that returns null
		// yields null.
		return vb != null
				? (Integer)vb.getValue(getFacesContext())
				: 1;
	}

	public void setColspan(Integer colspan) {
		this.colspan = colspan;
	}

	/**
	 * Scans direct children only, not facets, and returns the value of the first UIParameter whose
	 * name matches, or null when none matches. A null name throws NullPointerException once a
	 * UIParameter child is reached.
	 */
	public Object getParameterValue(String name) {
		List children = getChildren();
		Iterator it = children.iterator();
		while (it.hasNext()) {
			UIComponent component = (UIComponent)it.next();
			if ((component instanceof UIParameter)) {
				UIParameter parameter = (UIParameter)component;
				if (name.equals(parameter.getName())) {
					return parameter.getValue();
				}
			}
		}
		return null;
	}

	@Override
	public void processValidators(FacesContext context) {
		super.processValidators(context);
		// Runs after the standard validation. On a failed check, renderResponse makes the
		// lifecycle skip straight to rendering before the exception is rethrown.
		try {
			validate(context);
		} catch (RuntimeException e) {
			context.renderResponse();
			throw e;
		}
	}

	// rejects a submit whose request value differs from a nested parameter's value
	private void validate(FacesContext context) {
		// Facets and children are both scanned, unlike getParameterValue. A blank or absent
		// request value is accepted; only a non-blank value that differs from the parameter's
		// string form fails. For example, parameter id 7 with request id=8 throws, while a request
		// without id passes.
		Iterator it = getFacetsAndChildren();
		while (it.hasNext()) {
			UIComponent childOrFacet = (UIComponent)it.next();
			if ((childOrFacet instanceof UIParameter)) {
				UIParameter param = (UIParameter)childOrFacet;
				String name = param.getName();

				Map paramMap = context.getExternalContext()
						.getRequestParameterMap();
				String requestValue = (String)paramMap.get(name);

				Object value = param.getValue();
				String strParamValue = value != null
						? value.toString()
						: "";
				// The check applies only when this button's client id is among the request
				// parameters, so submits triggered by other components skip it.
				if (isSubmitted(context)) {
					if (StringUtils.isNotBlank(requestValue)
							&& !(requestValue.equals(strParamValue))) {
						throw new RuntimeException(
								"There should be a risk that the value of "
										+ name + " has been tempered");
					}
				}
			}
		}
	}

	private boolean isSubmitted(FacesContext facesContext) {
		String clientId = getClientId(facesContext);
		Map paramMap = facesContext.getExternalContext()
				.getRequestParameterMap();
		// A pressed HTML submit button sends its name as a request parameter, and JSF names the
		// button after its client id.
		return paramMap.containsKey(clientId);
	}
}

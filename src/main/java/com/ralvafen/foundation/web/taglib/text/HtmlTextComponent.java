/*
 * Text input component with ten attributes: length limits and their messages, a password flag, a
 * special rule, mask, pattern, allowed characters and a case mode. Each attribute comes from a
 * local field or, when that is unset, from a value binding of the same name. makeClientConfig
 * collects them into the map that the base class uses for client-side setup, naming TextField as
 * the client class and textConverter and textValidator as the ids. saveState and restoreState
 * carry all ten fields after the superclass state in a fixed slot order.
 */
package com.ralvafen.foundation.web.taglib.text;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;

import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class HtmlTextComponent extends EBaoUIInputBase {

	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.TextComponent";

	public static final String VALIDATOR_ID = "textValidator";
	
	public static final String CONVERTER_ID = "textConverter";
	
	/**
	 * Length limits are kept as strings and are passed to the client config and the maxlength
	 * attribute without being parsed.
	 */
	private String minLength;
	private String maxLength;
	private String minMessage;
	private String maxMessage;
	/**
	 * Wrapper types let null mean not set locally, so the getters fall back to the binding.
	 */
	private Boolean password;
	private Long specialRule;
	private String mask;
	private String pattern;
	private String allowChars;
	private Integer toUpperLowerCase;
	
	private static final boolean DEFAULT_IS_PASSWORD = false;
	
	private static final Integer DEFAULT_TO_UPPER_LOWER_CASE = 0;
	
	public HtmlTextComponent() {
		super();
		// Pairs every instance with HtmlTextRender unless a different renderer type is set later.
		setRendererType(HtmlTextRender.RENDERER_TYPE);
	}

	@Override
	public Object saveState(FacesContext context) {
		// Eleven slots hold the superclass state and then the ten fields. The slot order must
		// match restoreState, not the order the fields are declared in: password is slot 3 and
		// minMessage is slot 5.
		Object[] values = new Object[11];
		values[0] = super.saveState(context);
		values[1] = minLength;
		values[2] = maxLength;
		values[3] = password;
		values[4] = specialRule;
		values[5] = minMessage;
		values[6] = maxMessage;
		values[7] = mask;
		values[8] = allowChars;
		values[9] = pattern;
		values[10] = toUpperLowerCase;
		return values;
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		this.minLength = (String) values[1];
		this.maxLength = (String) values[2];
		this.password = (Boolean) values[3];
		this.specialRule = (Long) values[4];
		this.minMessage = (String) values[5];
		this.maxMessage = (String) values[6];
		this.mask = (String) values[7];
		this.allowChars = (String) values[8];
		this.pattern = (String) values[9];
		this.toUpperLowerCase = (Integer) values[10];
	}

	public void setMinLength(String minLength) {
		this.minLength = minLength;
	}

	public String getMinLength() {
		// A blank local value such as "" falls through to the binding; the string getters below
		// follow the same rule.
		if(StringUtils.isNotBlank(this.minLength)){
			return this.minLength;
		}
		ValueBinding vb = getValueBinding("minLength");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	public String getMaxLength() {
		if(StringUtils.isNotBlank(this.maxLength)){
			return this.maxLength;
		}
		ValueBinding vb = getValueBinding("maxLength");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}
	
	public String getMinMessage() {
		if(StringUtils.isNotBlank(this.minMessage)){
			return this.minMessage;
		}
		ValueBinding vb = getValueBinding("minMessage");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setMinMessage(String minMessage) {
		this.minMessage = minMessage;
	}

	public String getMaxMessage() {
		if(StringUtils.isNotBlank(this.maxMessage)){
			return this.maxMessage;
		}
		ValueBinding vb = getValueBinding("maxMessage");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setMaxMessage(String maxMessage) {
		this.maxMessage = maxMessage;
	}
	
	public String getMask() {
		if(StringUtils.isNotBlank(this.mask)){
			return this.mask;
		}
		ValueBinding vb = getValueBinding("mask");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}
	
	public boolean isPassword() {
		// Lookup order is the local flag, then the binding, then false; a binding that evaluates
		// to null also gives false.
		if(this.password != null){
			return this.password.booleanValue();
		}
		ValueBinding vb = getValueBinding("password");
		// Throws ClassCastException if the binding evaluates to something other than a Boolean.
		Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
		return v != null ? v.booleanValue() : DEFAULT_IS_PASSWORD;
	}
	
	/**
	 * Always stores a non-null Boolean, so after any call to this setter the binding is no longer
	 * consulted.
	 */
	public void setPassword(boolean password) {
		this.password = Boolean.valueOf(password);
	}
	
	public Long getSpecialRule() {
		if(this.specialRule != null){
			return this.specialRule;
		}
		ValueBinding vb = getValueBinding("specialRule");
		// The binding result is cast to Long, so an expression that yields an Integer throws
		// ClassCastException.
		return vb != null ? (Long) vb.getValue(getFacesContext()) : null;
	}
	
	public void setSpecialRule(Long specialRule) {
		this.specialRule = specialRule;
	}
	
	public String getAllowChars() {
		if(StringUtils.isNotBlank(this.allowChars)){
			return this.allowChars;
		}
		ValueBinding vb = getValueBinding("allowChars");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setAllowChars(String allowChars) {
		this.allowChars = allowChars;
	}
	
	public String getPattern() {
		if(StringUtils.isNotBlank(this.pattern)){
			return this.pattern;
		}
		ValueBinding vb = getValueBinding("pattern");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
	
	public Integer getToUpperLowerCase() {
		if(this.toUpperLowerCase != null){
			return this.toUpperLowerCase;
		}
		ValueBinding vb = getValueBinding("toUpperLowerCase");
		// When there is no binding the result is the default 0, but a binding that evaluates to
		// null still returns null.
		return vb != null ? (Integer) vb.getValue(getFacesContext()) :DEFAULT_TO_UPPER_LOWER_CASE;
	}
	
	public void setToUpperLowerCase(Integer toUpperLowerCase) {
		this.toUpperLowerCase = toUpperLowerCase;
	}
	
	public String getClientLibrarySource() {
		return null;
	}
	// Client Side Validation
	@Override
	protected Map<String,Object> makeClientConfig() {
		// Keys put below overwrite any keys of the same name already in the inherited map.
		Map<String,Object> config = super.makeClientConfig();
		Long specialRule = getSpecialRule();
		String mask = getMask();
		String minLength = getMinLength();
		String minMessage = getMinMessage();
		String maxLength = getMaxLength();
		String maxMessage = getMaxMessage();
		// isPassword returns a primitive that is autoboxed here, so the password entry is never
		// null.
		Boolean password = isPassword();
		// specialRule, allowChars and pattern are added only when present; mask, minLength,
		// minMessage, maxLength, maxMessage, password and toUpperLowerCase are always put, even
		// when their values are null.
		if(specialRule != null)
			config.put("specialRule", specialRule);
		config.put("mask", mask);
		config.put("minLength", minLength);
		config.put("minMessage", minMessage);
		config.put("maxLength", maxLength);
		config.put("maxMessage", maxMessage);
		config.put("password", password);
		
		String allowChars = getAllowChars();
		if (StringUtils.isNotBlank(allowChars)) {
			config.put("allowChars", allowChars);
		}
		config.put("toUpperLowerCase", getToUpperLowerCase());
		String pattern = getPattern();
		if(StringUtils.isNotBlank(pattern)){
			config.put("pattern",pattern);
		}
		return config;
	}

	public String getClientComponentClassName() {
		return "TextField";
	}

	@Override
	public String getConverterId() {
		return CONVERTER_ID;
	}

	@Override
	public String getValidatorId() {
		return VALIDATOR_ID;
	}

}

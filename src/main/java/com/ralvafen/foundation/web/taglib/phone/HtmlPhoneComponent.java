/*
 * Specializes the digit string component for phone numbers. When no pattern or help text is set,
 * it takes defaults from the system parameters and the resource bundle. Length limits are derived
 * from the pattern: both length getters fall back to getLength, which counts the pattern's '#'
 * characters. Conversion and validation use the text ids.
 */
package com.ralvafen.foundation.web.taglib.phone;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.PropertiesSystemParameters;
import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringComponent;

/**
 * <p>Title: HtmlPhoneComponent</p>
 * <p>Description:Used for Phone Component </p>
 *
 */
public class HtmlPhoneComponent extends HtmlDigitStringComponent{
	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.phone.HtmlPhoneComponent";
	public static final String VALIDATOR_ID = "textValidator";
	public static final String CONVERTER_ID = "textConverter";
	
	public String getPattern(){
		String pattern = super.getPattern();
		if(pattern == null) {
			pattern = new PropertiesSystemParameters().getPhonePattern();
		}
		return pattern;
	}

	public String getHelpText(){
		String helpText = super.getHelpText();
		if(helpText == null) {
			helpText = JSFHelper.getResource("the.phone.helpText");
		}
		return helpText;
	}
	
	/**
	 * Reads the parent's maximum length, not a minimum, and falls back to the same pattern count,
	 * so this always returns the same value as getMaxLength.
	 */
	public String getMinLength(){
		String maxLength = super.getMaxLength();
		if (maxLength == null){
			maxLength = getLength();
		}
		return maxLength;
	}

    public String getMaxLength() {
    	String maxLength = super.getMaxLength();
    	if (maxLength == null){
    		maxLength = getLength();
    	}
        return maxLength;
    }
    
    // counts the digit placeholders ('#') of the phone pattern
    protected String getLength(){
    	// getPattern may fall back to the system phone pattern, so the count follows whichever
    	// pattern is in effect. For "(###) ###-####" the result is "10"; it is null only when no
    	// pattern is found.
    	int length = 0;
    	String phonePattern =getPattern();
    	if (phonePattern != null){
        	for (int i=0;i<phonePattern.length();i++){
        		if (phonePattern.charAt(i)=='#'){
        			++length;
        		}
        	}
        	return Integer.toString(length);
    	}
    	return null;
    }
    
	public String getValidatorId() {
		return VALIDATOR_ID;
	}

	public String getConverterId() {
		return CONVERTER_ID;
	}
}

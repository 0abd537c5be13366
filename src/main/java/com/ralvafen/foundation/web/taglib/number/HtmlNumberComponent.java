/*
 * Holds the server-side state of a numeric input field whose settings are sent to a client-side
 * NumberField widget. Each attribute getter prefers a value set on the component, then an EL value
 * binding, then a default constant or a system parameter. makeClientConfig gathers those settings
 * into the client config map, omits values equal to the defaults, and lets an explicit
 * numberFormat, split by initNumberFormat, override grouping, precision and separator. saveState
 * and restoreState carry the attributes across requests in a fixed array order, and getFormatter
 * builds a DecimalFormat for server-side formatting.
 */
package com.ralvafen.foundation.web.taglib.number;

import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class HtmlNumberComponent extends EBaoUIInputBase {
	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.NumberComponent";
	public static final String CONVERTER_ID = "numberConverter";
	public static final String VALIDATOR_ID = "numberValidator";
	/**
	 * These are the fallbacks when neither a local value nor a binding is set; makeClientConfig
	 * also compares against some of them to decide which keys to send.
	 */
	public static final boolean DEFAULT_ALLOW_DECIMALS = true;
	public static final boolean DEFAULT_ALLOW_NEGATIVE = false;
	public static final boolean DEFAULT_SPINNER = false;
    public static final int DEFAULT_DECIMAL_PRECISION = 2;
    public static final String DEFAULT_DECIMAL_SEPARATOR = ".";
    public static final String DEFAULT_NUMBER_GROUP_PATTERN = "###,###,###,###";
	
    /**
     * Local attribute values; null, or blank for the strings, means the getter falls back to the
     * value binding of the same name.
     */
    private String minValue;
    private String maxValue;
    private String minMessage;
    private String maxMessage;
    private Boolean allowDecimals;
    private Boolean allowNegative;
    private String decimalPrecision;
    private String stepFactor;
    private Boolean spinner;
    private String numberFormat;

    public HtmlNumberComponent() {
        super();
        this.setRendererType("com.ralvafen.foundation.taglibs.NumberRender");
    }
    
    public Object saveState(FacesContext context){
    	// Slot 0 holds the superclass state and slots 1 to 10 must match restoreState's order
    	// exactly, so a new attribute needs a new slot in both methods and a larger array.
    	Object values[] = new Object[11];
    	values[0] = super.saveState(context);
    	values[1] = minValue;
    	values[2] = maxValue;
    	values[3] = allowDecimals;
    	values[4] = allowNegative;
    	values[5] = decimalPrecision;
    	values[6] = minMessage;
    	values[7] = maxMessage;
    	values[8] = stepFactor;
    	values[9] = spinner;
    	values[10] = numberFormat;
    	return values;
    }
    
    public void restoreState(FacesContext context, Object state){
    	Object[] values = (Object[]) state;
    	super.restoreState(context, values[0]);
    	minValue = (String)values[1];
    	maxValue = (String)values[2];
    	allowDecimals = (Boolean)values[3];
    	allowNegative = (Boolean)values[4];
    	decimalPrecision = (String)values[5];
    	minMessage = (String)values[6];
    	maxMessage = (String)values[7];
    	stepFactor = (String)values[8];
    	spinner = (Boolean)values[9];
    	numberFormat = (String)values[10];
    }

    public String getStepFactor() {
        // A blank local value falls through to the binding; with no binding the spinner step is
        // "1".
        if(StringUtils.isNotBlank(stepFactor)) {
            return stepFactor;
        }
        ValueBinding vb = getValueBinding("stepFactor");
        return vb != null ? (String)vb.getValue(getFacesContext()) : "1";
    }

    public void setStepFactor(String stepFactor) {
        this.stepFactor = stepFactor;
    }

    public Boolean getSpinner() {
        if (spinner != null) {
            return spinner;
        }

        ValueBinding vb = getValueBinding("spinner");
        Boolean v = vb != null ? (Boolean) vb
                .getValue(getFacesContext()) : null;
        // A binding that evaluates to null also yields the default false.
        return v != null ? v : DEFAULT_SPINNER;
    }

    public void setSpinner(Boolean spinner) {
        this.spinner = spinner;
    }
    
    public String getMaxValue() {
        if(StringUtils.isNotBlank(maxValue)){
            return maxValue;
        }

        ValueBinding vb = getValueBinding("maxValue");
        return vb != null ? (String)vb.getValue(getFacesContext()) : null;
    }

    public String getMinValue() {
        if(StringUtils.isNotBlank(minValue)){
            return minValue;
        }
        ValueBinding vb = getValueBinding("minValue");
        return vb != null ? (String)vb.getValue(getFacesContext()) : null;
    }
    
    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getMinMessage() {
        if(StringUtils.isNotBlank(minMessage)){
            return minMessage;
        }

        ValueBinding vb = getValueBinding("minMessage");
        return vb != null ? (String)vb.getValue(getFacesContext()) : null;
    }

    public void setMinMessage(String minMessage) {
        this.minMessage = minMessage;
    }


    public String getMaxMessage() {
        if(StringUtils.isNotBlank(maxMessage)){
            return maxMessage;
        }

        ValueBinding vb = getValueBinding("maxMessage");
        return vb != null ? (String)vb.getValue(getFacesContext()) : null;
    }


    public void setMaxMessage(String maxMessage) {
        this.maxMessage = maxMessage;
    }

    public boolean isAllowDecimals() {
        if (allowDecimals != null) {
            return allowDecimals;
        }
        ValueBinding vb = getValueBinding("allowDecimals");
        Boolean v = vb != null ? (Boolean) vb
                .getValue(getFacesContext()) : null;
        return v != null ? v : DEFAULT_ALLOW_DECIMALS;
    }

    public void setAllowDecimals(boolean allowDecimals) {
        this.allowDecimals = allowDecimals;
    }

    public boolean isAllowNegative() {
        if (allowNegative != null) {
            return allowNegative;
        }

        ValueBinding vb = getValueBinding("allowNegative");
        Boolean v = vb != null ? (Boolean) vb
                .getValue(getFacesContext()) : null;
        return v != null ? v : DEFAULT_ALLOW_NEGATIVE;
    }

    public void setAllowNegative(boolean allowNegative) {
        this.allowNegative = allowNegative;
    }

    public String getDecimalPrecision() {
        if(StringUtils.isNotBlank(decimalPrecision)){
            return decimalPrecision;
        }

        // The chain is local value, then binding, then the system-wide precision, so the result is
        // never null or blank.
        ValueBinding vb = getValueBinding("decimalPrecision");
        String v = vb != null ? (String) vb
                .getValue(getFacesContext()) : null;
        if(StringUtils.isNotBlank(v)){
            return v;
        }else{
        	return String.valueOf(getDefaultDecimalPrecision());
        }
    }

    public void setDecimalPrecision(String decimalPrecision) {
        this.decimalPrecision = decimalPrecision;
    }

	public String getClassName() {
        String _styleClass = this.getStyleClass();
        if(StringUtils.isBlank(_styleClass)){
            _styleClass = "numberfield";
        }
        // Example: with no style class and the spinner on, the result is "numberfield
        // ef-spinner-input".
        if (getSpinner()) {
            return _styleClass + " ef-spinner-input";
        } else {
            return _styleClass;
        }
    }
	
	/*
	 * 提供数字格式属性
	 * 
	 * */
	public String getNumberFormat() {
        if(StringUtils.isNotBlank(numberFormat)){
            return numberFormat;
        }

        ValueBinding vb = getValueBinding("numberFormat");
        return vb != null ? (String)vb.getValue(getFacesContext()) : null;
    }
	public void setNumberFormat(String numberFormat) {
        this.numberFormat = numberFormat;
    }
		
	
	/**
	 * These read system-wide settings from SystemParameterManager and ignore the component's own
	 * attributes.
	 */
	public int getDefaultDecimalPrecision() {
		return SystemParameterManager.getInstance().getNumberDecimalPrecision();
	}
	
	public String getDigitGrouping() {		
		return SystemParameterManager.getInstance().getNumberDigitGrouping();
	}
	
	public String getDecimalSeparator() {
		return SystemParameterManager.getInstance().getNumberDecimalSeparator();
	}


	//对NumberFormat的支持
	private int decimalPrecisionTemp = 0;
	/**
	 * These are scratch results of initNumberFormat, which makeClientConfig reads right after the
	 * call; saveState does not keep them.
	 */
	private String digitGrouping = null;
	private String decimalSeparator = null;
	
	public void initNumberFormat( String numberFormat){
		// Resetting first keeps values from an earlier call from leaking into this one.
		decimalPrecisionTemp = 0;
		digitGrouping = null;
		decimalSeparator= null;
		
		int separatorIndex = getSeparatorIndex(numberFormat);
		int precisionIndex = getPrecisionIndex(numberFormat);
			
		// Equal indices mean at most one non-'#' character, which is taken as the decimal
		// separator. For "###.##" both indices are 3, so precision is 6-3-1 = 2, grouping is "###"
		// and the separator is ".". An all-'#' pattern gives -1 for both and is kept whole as
		// grouping with precision 0.
		if( separatorIndex == precisionIndex ) {
			if( separatorIndex == - 1 && precisionIndex == -1){
				digitGrouping = numberFormat ;
			}else {
				decimalPrecisionTemp = numberFormat.length() - precisionIndex -1;
				digitGrouping = numberFormat.substring( 0, precisionIndex);
				char separatorChar =  numberFormat.charAt(separatorIndex);
				decimalSeparator = String.valueOf( separatorChar );
			}
		}else {
			// With two different positions, the last one is a decimal separator only if it differs
			// from the first. For "###,###.##" the indices are 3 and 7, so precision is 10-7-1 =
			// 2, the separator is "." and grouping is "###,###". For "###,###,###" both characters
			// are ',', so precision stays 0, the separator stays null and grouping is "###,###".
			char separatorChar = numberFormat.charAt(separatorIndex) ;
			char precisionChar = numberFormat.charAt(precisionIndex) ;
			if( separatorChar != precisionChar ){
				decimalPrecisionTemp = numberFormat.length() - precisionIndex -1;
				decimalSeparator = String.valueOf( precisionChar );
			}
			digitGrouping = numberFormat.substring( 0, precisionIndex );
		}	

	}
  
	/**
	 * 从前往后遍历，第一个不等于"#"的即为分割符的位置
	 * 
	 */
	private int getSeparatorIndex( String numberFormat ){
		// The result stays -1 when every character is '#'.
		int index = -1;
		
		for( int i=0; i < numberFormat.length(); i++){
			if( numberFormat.charAt( i ) != '#'){
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	/**
	 * 从后往前遍历，第一个不等于"#"的即为小数位截取数（注意和分割符位置重叠的情况，分割符和小数位截取数为同一位置）的位置
	 * 
	 */
	private int getPrecisionIndex( String numberFormat ){
		int index = -1;
		
		for( int i = numberFormat.length() - 1 ; i >= 0 ; i--){
			if( numberFormat.charAt( i ) != '#'){
				index = i;
				break;
			}
		}
		
		return index;
	}

	/**
	 * This returns true here, so makeClientConfig never sends enableGrouping and always checks
	 * digitGrouping against the default pattern.
	 */
	public boolean isEnableGrouping() {
		return true;
	}

	public String getClientLibrarySource() {
		return null;
	}

	public String getClientComponentClassName() {
		return "NumberField";
	}
	
	@Override
	public boolean isRightTextAlign() {
		return true;
	}

	@Override
	protected Map<String, Object> makeClientConfig() {
		Map<String, Object> config = super.makeClientConfig();
		
		// Each setting is resolved once through its getter, so local values, bindings and defaults
		// are settled before the checks below.
		boolean allowDecimals = this.isAllowDecimals();
    	boolean allowNegative = this.isAllowNegative();
    	boolean spinner = this.getSpinner();
    	
    	String minValue = this.getMinValue();
    	String maxValue = this.getMaxValue();
    	String minMessage = this.getMinMessage();
    	String maxMessage = this.getMaxMessage();
    	String step = this.getStepFactor();
		
		// Integer.valueOf throws NumberFormatException for a non-numeric precision. Disallowing
		// decimals forces precision 0, and a precision of 0 or less turns decimals off. For
		// example, precision "0" with decimals allowed sends allowDecimals false and
		// decimalPrecision 0.
		int numberDecimalPrecision = Integer.valueOf(getDecimalPrecision()) ;   
		if ( !allowDecimals ) {
			numberDecimalPrecision = 0;
		} else {
			if (numberDecimalPrecision <= 0 ) {
				allowDecimals = false;
				numberDecimalPrecision = 0;
			}
		}
    	boolean enableGrouping = isEnableGrouping();
    	String digitGrouping = getDigitGrouping();
    	String numberDecimalSeparator = getDecimalSeparator();
      
    	// Only values that differ from the constants are added; for example, the default precision
    	// 2 sends no decimalPrecision key.
    	if( !allowDecimals ) {
			config.put( "allowDecimals" , allowDecimals );
		}
		
		if( allowNegative ) {
			config.put( "allowNegative" , allowNegative );
		}
		
		if( ! enableGrouping ){
			config.put( "enableGrouping" , enableGrouping );
		}
		
		if( numberDecimalPrecision != DEFAULT_DECIMAL_PRECISION ) {
			config.put( "decimalPrecision" , numberDecimalPrecision );
		}
		
		if( enableGrouping ){
			if(  !DEFAULT_NUMBER_GROUP_PATTERN.equals( digitGrouping ) ) {
				config.put( "digitGrouping" , digitGrouping );
			}
		}
		
		if( !DEFAULT_DECIMAL_SEPARATOR.equals( numberDecimalSeparator ) ) {
			config.put( "decimalSeparator" , numberDecimalSeparator );
		}
		
        String numberFormat = getNumberFormat();
        // A non-empty numberFormat overwrites the three entries put above and may set grouping or
        // separator to null. allowDecimals true is added only when the pattern yields both a
        // nonzero precision and a separator.
        if(StringUtils.isNotEmpty(numberFormat)){
	  		initNumberFormat(numberFormat);
	  		config.put( "digitGrouping" , this.digitGrouping );
	  		config.put( "decimalPrecision" , decimalPrecisionTemp );
	  		config.put( "decimalSeparator" , decimalSeparator );
	  		if(decimalPrecisionTemp  != 0 && decimalSeparator !=null){
	  		config.put("allowDecimals", true);
	  		}
        }
		// The step is sent only for spinner fields.
		if( spinner ) {
			config.put( "step" , step );
		}
		
		// The range and message keys are always put, holding null when unset.
		config.put( "minValue" , minValue );
		
		config.put( "maxValue" , maxValue );
		
		config.put( "minMessage" , minMessage );
		
		config.put( "maxMessage" , maxMessage );
		
		return config;
	}
	
	/**
	 * ensure the script parameter fit the client control need
	 * Note: please override this method if it is necessary
	 * @param value
	 * @return
	 */
	@Override
	public String convertToScriptParameter(Object value){
		// Null maps to null; any value other than BigDecimal throws IllegalArgumentException.
		if(value != null){
			if(value instanceof BigDecimal){
				BigDecimal bValue = (BigDecimal)value;
				return bValue.toString();
			}else{
				throw new IllegalArgumentException("Expect to accept " + BigDecimal.class + ", but it was " + value.getClass());
			}
		}
		return null;
	}

	@Override
	public String getConverterId() {
		return CONVERTER_ID;
	}
	
	@Override
	public String getValidatorId() {
		return VALIDATOR_ID;
	}
	
	public DecimalFormat getFormatter(){
		// The grouping and separator come from system parameters, but the precision is the
		// component's own from getDecimalPrecision.
		String digitGrouping = getDigitGrouping(); 
		String decimalPrecision = getDecimalPrecision();	
		String decimalSeparator = getDecimalSeparator();				
		
		return getNumberFormatter(digitGrouping, decimalPrecision, decimalSeparator);
	}
	
	private DecimalFormat getNumberFormatter(String digitGrouping, String decimalPrecision, String separator){
		char decimalSeparator = separator.charAt(0);
		// parseInt throws NumberFormatException for a non-numeric precision.
		int precision = Integer.parseInt(decimalPrecision);
        DecimalFormatSymbols sym = new DecimalFormatSymbols();
	    sym.setDecimalSeparator(decimalSeparator);
	    // try to decode pattern to find grouping char, use , by default
	    char groupingSeparator = ',';
	    // The regex takes the first non-'#' after a leading run of '#' as the grouping symbol. For
	    // "###.###.###" with separator "," and precision 2, the grouping symbol is '.', the
	    // pattern becomes "###,###,###.##", and 1234567.5 formats as "1.234.567,50". Without a
	    // match, ',' is kept.
	    Pattern p = Pattern.compile("^(#+)([^#]).+");
	    Matcher m = p.matcher(digitGrouping);
	    if(m.matches()){
	        groupingSeparator = m.group(2).charAt(0);
	        sym.setGroupingSeparator(groupingSeparator);
	    }
	    // DecimalFormat pattern syntax always uses ','; the actual grouping character comes from
	    // sym.
	    String numberFormat = StringUtils.replaceChars(digitGrouping, groupingSeparator, ',');
	    if(precision>0){
	        numberFormat = numberFormat + '.';
	        for(int i=0;i<precision;i++){
	            numberFormat = numberFormat + '#';
	        }
	    }
	    DecimalFormat df = new DecimalFormat(numberFormat);
	    df.setDecimalFormatSymbols(sym);
	    // Setting the same minimum and maximum keeps exactly that many fraction digits, padding
	    // with zeros.
	    df.setMaximumFractionDigits(precision);
	    df.setMinimumFractionDigits(precision);
	    return df;
	}
	
}

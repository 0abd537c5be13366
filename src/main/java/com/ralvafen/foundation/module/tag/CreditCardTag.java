package com.ralvafen.foundation.module.tag;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.crypt.SensitiveTypeHandlerFactory;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

/**
 * <p> <b>Tag function description:</b>
 * <span style="color:#990000;">  <br>
 * This tag is used to display data, which type is credit card.<br>
 * The tag input/output type is decided by the io attribute.<br>
 * For input, This tag will create 4 textfields for user to enter card information.<br>
 * For output, This tag will display card information with maskValue logic decided by mask attribute.          <br>
 *</span>
 */

public class CreditCardTag extends InputTag
{
    private static Log logger = Log.getLogger(CreditCardTag.class);


    /**
     * Builds the tag markup. The "in" mode renders four entry boxes; any other io value renders
     * the read-only display. The io field must not be null, because equals is called on it.
     */
    protected String getOutHtml() throws Exception
    {

        if(this.io.equals("in"))
        {	
        	// Passed through the attribute map so that getCreditCardInput can add setCreditType to
        	// the first box only.
        	addAttribute("cardTypeId",this.cardTypeId);
            return HtmlUtils.getCreditCardInput(this.getAttributes());
        }
        else
        {
        	// The value attribute must be present here, since toString on a missing value throws
        	// before the try block.
        	String value = this.getAttributes().get("value").toString(); 
        	String displayValue = value;
        	try{
        		if(!StringUtils.isNullOrEmpty(displayValue)){
        			// Masking only happens for "true" in any letter case. Any other mask value
        			// shows the number as stored.
        			if("true".equalsIgnoreCase(this.mask))
        				displayValue=getMaskValue(displayValue);
        		}
        	}catch(Exception e){
        		logger.error("", e);
        		// A masking failure shows this text instead of failing the page, and the hidden
        		// input still carries the unmasked value.
        		displayValue = "Credit card number error";
        	}    		
        	addAttribute("displayValue", displayValue);
        	return HtmlUtils.getCreditCardOutput(this.getAttributes());
        }
    }

    /** Validate function used in the onblur handler */
    private String validateFunction = "";

    /** Default not null message */
    private String dNullMsg = "MSG_990061636";

    private String io = "in";
    private String mask = "true";
    private String cardTypeId = "";
    /**
     * Handle 'onblur' output
     */
    protected void processOnblur()
    {
        // Produces "if(<fn>){}" with an empty body. For example, "validateNumber()" becomes
        // "if(validateNumber()){}". With no validate function, no onblur attribute is added at
        // all.
        String wholeOnblur = "";
        String endBracket = "";

        if (!StringUtils.isNullOrEmpty(validateFunction))
        {
            wholeOnblur += "if(" + validateFunction + "){";
            endBracket = "}";
        }

        wholeOnblur += endBracket;

        if (!StringUtils.isNullOrEmpty(wholeOnblur))
        {
            this.addAttribute("onblur", wholeOnblur);
        }

    }

    /**
     * Set the validate function
     *
     * @param validateFunction
     *            String
     */
    protected void setValidateFunction(String validateFunction)
    {
        this.validateFunction = validateFunction;
    }

    /**
     * Set the invalid length message
     *
     * @param errorLenMsg
     *            String
     */
    public void setErrorLenMsg(String errorLenMsg)
    {
        this.addAttribute("errorLenMsg", errorLenMsg);
    }
    /**
     * Set input ("in") or output mode
     *
     * @param io
     *            String
     */
    public void setIo(String io)
    {
        this.io = io;
    }
    /**
     * Set whether the output value is masked
     *
     * @param mask
     *            String
     */
    public void setMask(String mask)
    {
        this.mask = mask;
    }
    public void setCardTypeId(String cardTypeId){
    	this.cardTypeId = cardTypeId;
    }

    /**
     * Handle "errorMsg" and "errorLenMsg" attribute value only for "invalid
     * data error" message
     *
     * @param req
     *            ServletRequest
     */
    protected void processValidateFunction(HttpServletRequest req)
    {
        // Clears the validate function, so a later processOnblur adds no onblur attribute.
        this.setValidateFunction("");

        String sureErrorMsg = "MSG_990061627";
        String sureErrorLenMsg = "MSG_990100304";

        // An explicit errorMsg overrides the default key. Either way, the text is resolved through
        // StringResource before it is stored back.
        if (this.getAttribute("errorMsg") != null)
        {
            sureErrorMsg = (String)this.getAttribute("errorMsg");
        }

        // Grab the temp name first: if multi-lang
        // in property find message key directly
        sureErrorMsg = StringResource.getStringData(sureErrorMsg, req);
        this.addAttribute("errorMsg", sureErrorMsg);

        if (this.getAttribute("errorLenMsg") != null)
        {
            sureErrorLenMsg = (String)this.getAttribute("errorLenMsg");
        }

        // Grab the temp name first: if multi-lang
        // in property find message key directly
        sureErrorLenMsg = StringResource.getStringData(sureErrorLenMsg, req);
        this.addAttribute("errorLenMsg", sureErrorLenMsg);
    }

    /**
     * Fill zeros
     *
     * @param value
     *            String
     * @param length
     *            int
     * @return String
     */
    private String fillZero(String value, int length)
    {
        // Left-pads with zeros up to length. For example, ("123", 5) gives "00123". An empty value
        // stays empty, and a value already at or over length is unchanged.
        String zero = "";

        if (!value.equals("") && value.length() < length)
        {
            for (int i = 0; i < length - value.length(); i++)
            {
                zero += "0";
            }
        }

        return (zero + value);
    }

    /**
     * 处理 "nullMsg" attribute value
     *
     * @param req
     *            ServletRequest
     */
    protected void processNullMsg(HttpServletRequest req)
    {
        // Precedence is the nullMsg attribute, then labelID, then dNullMsg.
        String sureNullMsg = this.dNullMsg;

        if (this.getAttribute("nullMsg") != null)
        {
            sureNullMsg = (String)this.getAttribute("nullMsg");
        }
        else
        {
            if (!StringUtils.isNullOrEmpty(labelID))
            {
                sureNullMsg = labelID;
            }
        }

        
        // Grab the temp name first: if multi-lang
        // in property find message key directly
        sureNullMsg = StringResource.getStringData(sureNullMsg, req);
        // When the text came from labelID rather than nullMsg, the lookup above is replaced by
        // this fixed key.
        if (!StringUtils.isNullOrEmpty(labelID)
                        && this.getAttribute("nullMsg") == null)
        {
            sureNullMsg = StringResource
                            .getStringData("MSG_901117698", req);
        }

        this.addAttribute("nullMsg", sureNullMsg);
    }

    /**
     * 处理value
     */
    protected void processValue(HttpServletRequest req) throws Exception
    {
        super.processValue(req);

        // Assumes the super call has left a non-null value attribute.
        String strValue = this.getAttribute("value").toString();
        if (logger.isDebugEnabled())
        {
            logger.debug("The value length before decode is:" + strValue.length());
        }

        try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("The value length after decode is:" + strValue.length());
            }
            // Accepts only an empty value or up to 16 digits. Each check throws, so the catch
            // below turns it into errorinfo.
            if (strValue.length() > 16)
            {
                throw new Exception("Invalid value!The length of the value be more than 16!");
            }

            if (!strValue.equals("") && !StringUtils.isNumber(strValue))
            {
                throw new Exception("Invalid value!The value not be number!");
            }

            if (!strValue.equals(""))
            {
                // Splits into 4-digit groups. For example, "4111222233334444" gives "4111",
                // "2222", "3333", "4444". A 13–15 digit value leaves the shorter remainder in part
                // 3. A non-empty value under 12 digits makes substring throw, which is also
                // reported as errorinfo.
                String valuePart0 = strValue.substring(0, 4);
                String valuePart1 = strValue.substring(4, 8);
                String valuePart2 = strValue.substring(8, 12);
                String valuePart3 = strValue.substring(12);

                this.addAttribute("valuePart0", valuePart0);
                this.addAttribute("valuePart1", valuePart1);
                this.addAttribute("valuePart2", valuePart2);
                this.addAttribute("valuePart3", valuePart3);
            }
        }
        catch (Exception e)
        {
            logger.error("Credit card number error:" + e.toString());
            // getCreditCardInput prints errorinfo above the four boxes. The value parts stay
            // unset, so the boxes render empty.
            this.addAttribute("errorinfo", "Credit card number error:"+strValue);
        }
    }

    /**
     * 处理样式
     */
    protected void processCssClass()
    {
        // Defaults apply only when the page set no class. Size and maxLength of 4 match the
        // 4-digit groups the boxes hold.
        if (this.getAttribute("class") == null)
        {
            if (this.getAttribute("readOnly") != null)
            {
                this.addAttribute("class", "textfiled_ro textfield ro text_4");
            }
            else
            {
                this.addAttribute("class", "textfiled textfield text_4");
            }
        }
        
        if(this.getAttribute("size")==null){
        	this.addAttribute("size", (new Integer(4)).toString());
        }
        if(this.getAttribute("maxLength")==null){
        	this.addAttribute("maxLength", (new Integer(4)).toString());
        }
    }
    
    private String getMaskValue(String value){
    	return SensitiveTypeHandlerFactory.getHandler().mask("com.ralvafen.foundation.CreditCardNo", value);
    }
}

/*
 * Renders a text tag as either an HTML input or formatted output text, built from the attribute
 * map inherited from InputTag. The io field picks the branch: "in" goes to HtmlUtils.getInput, any
 * other value goes to HtmlUtils.getOutput after optional resource lookup and escaping of the
 * value. Helper steps fill in the attributes first: the onblur script, the localized empty-value
 * message, the CSS class and the password type. processOnblur reads validateFunction, which
 * processValidateFunction resets and subclasses fill, so a validation expression has to be in
 * place before the onblur script is built.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.tag.InputTag;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

public class TextTag extends InputTag
{

	/**
	 * TextTag要使用的静态常量
	 */
	private static final String FALSE = "false";

    private static final String TRUE = "true";

	/**
	 * Calling init here makes type default to text before any setter can change it.
	 */
	public TextTag() {
        init();
    }

	/**
	 * A JavaScript boolean expression; processOnblur puts the before-blur checks in front of it
	 * and uses it as the if-condition that guards the user onblur.
	 */
	private String validateFunction = "";
    
    /**
     * Compared with equals, so it must not be null and the match is case-sensitive: "IN" takes the
     * output branch.
     */
    protected String io = "in";

    private String dNullMsg = "MSG_990061636";// 默认的空值提示信息
    
    /**
     * Held as a string and compared to "true" ignoring case in processPassword, so it must not be
     * null.
     */
    private String isPassword = FALSE;
    
    /**
     * Read through StringUtils.toBoolean in output mode; release sets it back to TRUE.
     */
    private String escapeHTML = TRUE; // 是否escapeHTML
    
    /**
     * When true in output mode, the value is swapped for the resource text of "MSG_" plus the
     * value.
     */
    private boolean displayAsRes = false;

    public boolean isDisplayAsRes() {
		return displayAsRes;
	}

	public void setDisplayAsRes(boolean displayAsRes) {
		this.displayAsRes = displayAsRes;
	}
    
    /**
     * 是否显示帮助按钮
     * @param helpBtn
     */
    public void setAddImgBtn(String helpBtn)
    {
        addAttribute("__tag_ImgBtn",helpBtn);
    }
    
    /**
     * 帮助按钮的触发事件
     */
    public void setImgBtnEventHandler(String helpEventHandler)
    {              
        addAttribute("__tag_ImgBtnEventHandler",helpEventHandler);
    }
    
    
    /**
     * 设置帮助按钮的图片
     */
    public void setBtnImage(String image) {
		addAttribute("__tag_btnImg", image);
	}
    

    public void setIo(String s){
        io=s;
    }
    
    /**
     * 根据标签属性来创建相应的html标签，<br>
     * 可能是input，也有可能是output格式化显示文本<br>
     * 
     * @return String 返回要么是input要么是output的html标签
     * @throws Exception
     */
    @Override
    protected String getOutHtml() throws Exception
    {
        return getInOrOutHtml();
    }
    
    
    /**
     * 输出html格式化的标签 <br>
     * 根据标签属性来创建相应的html标签，<br>
     * 可能是input，也有可能是output格式化显示文本<br>
     * 
     * @return String 返回要么是input要么是output的html标签
     * @throws Exception
     */
    protected String getInOrOutHtml() throws Exception
    {
        if (io.equals("in")) {
            return HtmlUtils.getInput(getAttributes());
        }
        else {
            Object val = getAttribute("value");
            
            // For example, the value 123 is looked up as the key MSG_123 with the page request,
            // and the text found replaces the value attribute.
            if(isDisplayAsRes() && val != null) {
				val = StringResource.getStringData("MSG_" + val.toString(), (HttpServletRequest) this.pageContext.getRequest());
				this.addAttribute("value", val);
			}
            
            // isAssignableFrom(TextTag.class) is true only when the runtime class is exactly
            // TextTag, so ValueTag and other subclasses skip escaping. Empty strings and values
            // that are not strings are left as they are.
            if (val != null && val instanceof String && !StringUtils.isNullOrEmpty((String) val) && this.getClass().isAssignableFrom(TextTag.class) && StringUtils.toBoolean(escapeHTML)) { // 子类不需要对 value 进行 escape
				this.addAttribute("value", StringUtils.escapeHtml((String) val));

			}
            	
            return HtmlUtils.getOutput(getAttributes());
        }

    }
    
    /**
     * 初始化属性
     */
    public void init()
    {
        //设置默认属性
        this.addAttribute("type","text");
    }


    /**
     * Builds the script as trim, then zero-fill, then if(checks){user onblur}. For example,
     * trimed=true, fillZeroLeft=3, beforeblur "a();b();", no maxLength and onblur "c()" gives
     * "this.value=trim(this.value); this.value =
     * fillZeroLeft(this.value,3);if(a()!=false&&b()!=false){c();}".
     */
    protected void processOnblur(HttpServletRequest req) {

        String wholeOnblur = "";
        // A missing trimed attribute gives null, and equalsIgnoreCase(null) is false, so no trim
        // is added.
        if(TRUE.equalsIgnoreCase((String) this.getAttribute("trimed"))){
            wholeOnblur = "this.value=trim(this.value);";
        }
        
        // Zero turns off left zero-filling.
        if(fillZeroLeft !=0){
            wholeOnblur += " this.value = fillZeroLeft(this.value,"+fillZeroLeft+");";
        }
        
        
		/**
		 * 必须先处理前置属性 否则会覆盖validate属性
		 */
		if (!StringUtils.isNullOrEmpty(beforeblur)) {
			// 把结尾的;（分号）去掉.
			if ((beforeblur.lastIndexOf(";") == (beforeblur.length() - 1))) {
				// Only one trailing semicolon is removed before splitting.
				beforeblur = beforeblur.substring(0, beforeblur.length() - 1);
			}
			String[] beBlurAry = beforeblur.split(";");
			// The beforeblur field is overwritten with the combined condition, so after this it no
			// longer holds the raw call list.
			beforeblur = "";

			int iLength = 0;
			for (iLength = 0; iLength < beBlurAry.length; iLength++) {
				if (iLength == beBlurAry.length - 1) {
					// Each call only has to return something other than false, so calls that
					// return nothing still let the chain go on.
					beforeblur += beBlurAry[iLength] + "!=" + FALSE;
				} else {
					beforeblur += beBlurAry[iLength] + "!=" + FALSE + "&&";
				}
			}
			if (!StringUtils.isNullOrEmpty(validateFunction)) {
				// The before-blur checks come first, so short-circuit && runs them before the
				// existing validation.
				validateFunction = beforeblur + "&&" + validateFunction;
			} else {
				validateFunction = beforeblur;
			}
		}
		
		//设置写入数据库长度的检测函数
		if (!StringUtils.isNullOrEmpty((String) getAttribute("maxLength")) && !(this instanceof ValueTag)) {
			// Reached only when maxLength is set and this is not a ValueTag or a subclass of it.
			if (!StringUtils.isNullOrEmpty(validateFunction)) {
				validateFunction += "&&validateMaxLength()";				
			} else {
				validateFunction = "validateMaxLength()";
			}
		}
		

        /**
         * 设置校验方法头
         */
        String endBracket = "";
        // With no validation, endBracket stays empty and the user onblur runs without a condition.
        if(!StringUtils.isNullOrEmpty(validateFunction)){
            wholeOnblur += "if("+validateFunction+"){";
            endBracket = "}";
        }
        
        /**
         * 设置校验后函数
         */
        if (!StringUtils.isNullOrEmpty(onblur)) {
            // 如果用户设置的afterblur没有加";"做safe处理
            if (onblur.lastIndexOf(";") != (onblur.length() - 1)) {
                // Adds the semicolon so the closing bracket follows a complete statement; the
                // onblur field itself is changed.
                onblur = onblur.trim() + ";";  
            }
            wholeOnblur += onblur;
            
        }
        
        /**
         * 设置校验方法尾
         */
        wholeOnblur += endBracket;
        
        // The onblur attribute is added only when at least one part produced script.
        if(!StringUtils.isNullOrEmpty(wholeOnblur))
        	//设置onbulr事件
        	this.addAttribute("onblur",wholeOnblur);
        
        //弹出完全值的输入文本框 
        if(Env.TAG_POPUP_FULL_TEXT){
        	// The full value shows as a tooltip on hover and is cleared on mouse out.
        	this.addAttribute("onmouseenter",  "this.title = this.value");
        	this.addAttribute("onmouseout",    "this.title=''");
        }
        
    }
    
    protected void setValidateFunction(String validateFunction)
    {
        this.validateFunction = validateFunction;
    }
    
    protected String getValidateFunction(){
        return validateFunction;
    }

    /**
     * 处理校验函数的编写
     */
    protected void processValidateFunction(HttpServletRequest req) {

        // The base tag has no validation of its own; subclasses override this to build one.
        setValidateFunction("");

    }
    
    /**
     * 获取默认的空值提示信息
     */
    public String getDNullMsg()
    {
        return this.dNullMsg;
    }
    
    public void setDNullMsg(String dNullMsg)
    {
        this.dNullMsg = dNullMsg;
    }
    
    /**
     * 获取是否为密码域的信息
     */
    public String getIsPassword()
    {
        return this.isPassword;
    }
    
    public void setIsPassword(String isPassword)
    {
        this.isPassword = isPassword;
    }
    
    /**
     * 获取对空校验信息的国际化提示
     */
    protected void processNullMsg(HttpServletRequest req)
    {
        //1.获取默认提示信息 
        String sureNullMsg = getDNullMsg();
        //2.校验用户提示信息是否设定：
        if (this.getAttribute("nullMsg") != null)
        {
            // Priority is the nullMsg attribute, then labelID, then the default key in dNullMsg.
            sureNullMsg = (String) getAttribute("nullMsg");
        }
        else if (!StringUtils.isNullOrEmpty(labelID))
        {
            sureNullMsg = labelID;
        }
        //通过多语言设置返回
        sureNullMsg = StringResource.getStringData(sureNullMsg, req);
        
		if (!StringUtils.isNullOrEmpty(labelID)
				&& this.getAttribute("nullMsg") == null) {
			// With a labelID and no explicit nullMsg, the text looked up just above is replaced by
			// the text of this fixed key.
			sureNullMsg = StringResource.getStringData(
					"MSG_901117698", req);
		}
        //对处理后的错误信息进行escape
        if (TRUE.equalsIgnoreCase(escapejs))
        {
            // escapejs "true" (any case) selects JavaScript escaping; any other value, null
            // included, selects HTML escaping, so one of the two is always applied.
            sureNullMsg = StringUtils.escapeJavaScript(sureNullMsg);
        }
        else
        {
            sureNullMsg = StringUtils.escapeHtml(sureNullMsg);
        }
        addAttribute("nullMsg", sureNullMsg);
    }

    /**
     * 根据标签的只读和size属性给出css的样式名字<br>
     */
    protected void processCssClass()
    {
        // A class given by the user is kept. Otherwise readOnly and size choose one of four
        // values; for example, readOnly set and no size gives "textfiled_ro textfield ro".
        if (this.getAttribute("class") == null)
        {
        	if(getAttribute("readOnly") != null){
                if(getAttribute("size")!=null){
                    this.addAttribute("class", "textfiled_ro textfield_null ro");
                }else{
                    this.addAttribute("class", "textfiled_ro textfield ro");
                }
            }else{
                if(getAttribute("size")!=null){
                    this.addAttribute("class", "textfiled textfield_null");
                }else{
                    this.addAttribute("class", "textfiled textfield");
                }
            }
        }
        // Runs even when a class was given, so the password type is applied in every case.
        processPassword();
    }
    
    /**
     * 初始化密码域
     */
    protected void processPassword()
    {
        if (this.isPassword.equalsIgnoreCase(TRUE))
        {
            this.addAttribute("type", "password");
        }
    }
    
    public String getEscapeHTML() {
		return escapeHTML;
	}

	public void setEscapeHTML(String escapeHTML) {
		this.escapeHTML = escapeHTML;
	}
	
	public void release() {
		super.release();
		// Only escapeHTML goes back to its default here, so a reused instance starts with escaping
		// on.
		escapeHTML = TRUE;
	}

}

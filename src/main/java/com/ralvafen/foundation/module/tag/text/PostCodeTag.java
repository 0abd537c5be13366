/*
 * Renders a post code field as a hidden input carrying the raw code plus a visible input showing
 * it formatted with a %-separated pattern. init takes the default length and format from Env, and
 * setDisplayValue stores the raw code in originalValue and the formatted one in value.
 * getInOrOutHtml first runs processTrans4WithHiddenStyle, which renames the visible field and id
 * with a _text suffix and adds processPostCode() to onblur. It then emits input or output HTML.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Tag class for Post Code type field on jsp.
 *
 */
public class PostCodeTag extends CodeTag {

  public PostCodeTag() {
    init();
  }
  
  public void init() {
    super.init();
    
    this.addAttribute("trans", "postcode");
    this.addAttribute("codeLength", String.valueOf(Env.TAG_DEFAULT_POSTCODE_LENGTH));
    String format = Env.TAG_DEFAULT_POSTCODE_FORMAT;
    // A null or empty configured format adds no format attribute, so transPostCode shows the value
    // unchanged.
    if(format!=null && !format.equals("")) {
      this.addAttribute("format",format);
    }
    super.setDNullMsg("MSG_901120979");
  }
  
  public void setFormat(String format) {
    this.addAttribute("format", format);
  }
  
  public void setErrorLenMsg(String errorLenMsg) {
    this.addAttribute("errorLenMsg", errorLenMsg);
  }
  
  protected void processValidateFunction(HttpServletRequest req) {
    setValidateFunction("validatePostCode()");
    
    String sureErrorLenMsg = "MSG_901120978";
    if (this.getAttribute("errorLenMsg") != null) {
      sureErrorLenMsg = (String) this.getAttribute("errorLenMsg");
    }
    Hashtable<String, String> messageParameters = new Hashtable<String, String>();
    // The code length is passed to StringResource as parameter "0" alongside the message key.
    messageParameters.put("0", (String)this.getAttribute("codeLength"));
    sureErrorLenMsg = StringResource.getStringData(sureErrorLenMsg, req, messageParameters);
    this.addAttribute("errorLenMsg", sureErrorLenMsg);

  }

  /**
   * @throws java.lang.ClassCastException 
   */
  protected void setDisplayValue(Object value) throws ClassCastException {
    // Null leaves both attributes untouched; a non-String value fails the cast below with
    // ClassCastException.
    if (value == null){
      return;
    }
    
    this.addAttribute("originalValue", value );
    String format = (String)this.getAttribute("format");
    this.addAttribute("value", transPostCode((String) value, format));
  }

  protected String getInOrOutHtml() throws Exception {
    processTrans4WithHiddenStyle();
    // When io equals "in", both inputs are built; otherwise HtmlUtils.getOutput renders the
    // attributes.
    if (super.io.equals("in")) {
      return getInput(getAttributes());
    } else {
      return HtmlUtils.getOutput(getAttributes());
    }
  }

  /**
   * Return generated html code for one html element.
   * @param attributes Map attributes of attributes of html elements
   * @return String
   */
  private static String getInput(Map attributes) {
    String result = "";
    // The hidden input carries the original name and the unformatted value, so the raw code is
    // what the form submits under that name.
    result += "<input type=\"hidden\" name=\"" + escapeAttribute(attributes.get("originalName")) + "\"" +
              " value=\"" + escapeAttribute(attributes.get("originalValue")) + "\" >";
    result += "<input ";
    Set set = null;
    Iterator iter = null;
    Object key = null;
    // Every attribute in the map is written onto the visible input, including originalName and
    // originalValue, each value escaped.
    set = attributes.keySet();
    if (set != null) {
        iter = set.iterator();
        while (iter.hasNext()) {
            key = iter.next();
            result += (String)key + "=" + "\"" + escapeAttribute(attributes.get(key)) + "\"" + " ";
        }
    }
    result += ">";
    return result;
  }

  private static String escapeAttribute(Object value) {
    // String.valueOf turns a missing attribute into the text "null". The five HTML-special
    // characters become entities, so a"<b becomes a&quot;&lt;b.
    String text = String.valueOf(value);
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  
  
  private void processTrans4WithHiddenStyle() {
    try{
      this.addAttribute("originalName", getAttribute("name"));
      // The id is suffixed only when present and non-empty, and the original is kept in
      // originalId.
      if ((getAttribute("id") != null) && !"".equalsIgnoreCase((String)getAttribute("id"))) {
        this.addAttribute("originalId", getAttribute("id"));
        this.addAttribute("id", getAttribute("id") + "_text");
      }
      String onblur = (String)this.getAttribute("onblur");
      if (onblur != null) {
        // processPostCode() is appended after any existing handler, whereas the percent and policy
        // tags prepend theirs. The result goes to both the attribute and the onblur field.
        onblur = onblur + "processPostCode();";
      } else {
        onblur = "processPostCode();";
      }
      this.addAttribute("onblur", onblur);
      super.onblur = onblur;
      
      // A missing originalValue is treated as empty; any exception is printed and the remaining
      // steps are skipped.
      if (getAttribute("originalValue") == null) {
        this.addAttribute("originalValue", "");
      }
      String sureValue = getAttribute("originalValue").toString();
      // name gains the _text suffix on each call, so this step must run once per rendering.
      this.addAttribute("name", (String) getAttribute("name") + "_text");
      if (!sureValue.toString().equals("")){
        this.addAttribute("value", transPostCode(sureValue, (String)getAttribute("format")));
      }
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  private String transPostCode(String value, String format) {
    if (value != null && !value.equals("")) {
      String formatValue = "";
      if(format==null || format.equals("")) {
        formatValue = value;
      } else {
        // Splitting on % gives a literal prefix and then segments that either start with d{n} or
        // are plain text. Format "%d{3}-%d{4}" splits into "", "d{3}-" and "d{4}", so value
        // "1234567" builds "123-4567".
        String[] formatRegs = format.split("%");
        int valueIndex = 0;
        if(formatRegs.length>0) {
          formatValue += formatRegs[0];  
        }
        for(int i = 1; i < formatRegs.length; i++) {
          String reg = formatRegs[i];
          // Empty segments from adjacent % signs add nothing.
          if(reg==null || reg.equals("")) {
            continue;
          }
          // "d{n}" takes the next n characters of the value
          if(reg.charAt(0)=='d') {
            int rightParen = reg.indexOf("}");
            int num = Integer.valueOf(reg.substring(reg.indexOf("{")+1,rightParen));
            // A value shorter than the format demands contributes only the characters it has.
            int end = Math.min(valueIndex+num, value.length());
            formatValue += value.substring(Math.min(valueIndex, end), end);
            if((rightParen+1)<reg.length()) {
              formatValue += reg.substring(rightParen+1);
            }
            // valueIndex advances by the requested count even when the value ran short, so later
            // d{n} segments take nothing.
            valueIndex += num;
          } else {
            // Segments not starting with d are copied literally, without their leading %.
            formatValue += reg;
          }
        }
      }
      return formatValue;
    } else {
      return "";
    }
  }
  
  public static void main(String[] args) {
	// "".split("%") returns one empty element, so this prints a single line, "0".
	String format = "";
    String[] formatRegs = format.split("%");
    for(int i = 0; i < formatRegs.length; i++) {
      System.out.println(i+formatRegs[i]);
    }
  }
  
}

/*
 * Displays a policy code field. init fixes typeCode, a code length of 10 and the null and error
 * message keys. processTranslate keeps the raw code as originalValue, renames the visible field to
 * name_text with processPolicy() run first on blur, and formats the shown value. It uses a
 * PolicyCodeFormat from the factory when one exists, and keeps the code as-is for the SL customer
 * company. Otherwise it inserts a hyphen before the last character.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.common.config.configinterface.PolicyCodeFormat;
import com.ralvafen.foundation.common.config.factory.ConfigClassFactory;
import com.ralvafen.foundation.core.config.StartUpConfig;
import com.ralvafen.foundation.module.global.WebConstant;

public class PolicyCodeTag extends DocumentCodeTag {

  public PolicyCodeTag() {
    init();
  }
  
  public void init() {
    super.init();
    
    this.addAttribute("typeCode", "11");
    this.addAttribute("codeLength", String.valueOf(10));

    super.setDNullMsg("MSG_990061678");
    super.setDErrorMsg("MSG_990103607");
    
  }
	
  public void processTranslate() {
    
    this.addAttribute("trans", "policy");
    Object rawValue = getAttribute("value");
    // A missing value is treated as empty, so toString cannot fail.
    String sureValue = rawValue == null ? "" : rawValue.toString();
    this.addAttribute("originalValue", sureValue);
    this.addAttribute("originalName", getAttribute("name"));

    if (super.onblur != null) {
    	super.onblur = "processPolicy();" + onblur;
    } else {
    	super.onblur = "processPolicy();";
    }
    this.addAttribute("name", (String) getAttribute("name") + "_text");

    String strValue;
    try {
      // Empty values skip formatting, but the renaming and onblur change above have already been
      // applied.
      if (sureValue == null || sureValue.equals("")) {
        return;
      }
      
      strValue = sureValue.toString();
      PolicyCodeFormat codeFormat = (PolicyCodeFormat) ConfigClassFactory
          .getConfigClassInstance("POLICYCODE_FORMAT_CLASS");
      if(codeFormat != null) {
        strValue = codeFormat.formatPolicyCode(strValue);  
      } else if(WebConstant.SL.equals(StartUpConfig.getCustomerCompanyName())){
        strValue = sureValue;
      } else {
        // For example, "1234567890" becomes "123456789-0", and a single character "5" becomes
        // "-5".
        strValue = strValue.substring(0, strValue.length() - 1) + "-" + strValue.substring(strValue.length() - 1);
      }
      this.addAttribute("value", strValue);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  
  }
}

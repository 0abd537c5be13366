package com.ralvafen.foundation.web.taglib.creditcard;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringComponent;

/**
 * <p>The Credit Card component.</p>
 */
public class HtmlCreditCardComponent extends HtmlDigitStringComponent {

  /**
   * The Component type.
   */
  public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.CreditCardComponent";   
  /**
   * CreditCard Validator id.
   */
  private static final String CREDITCARD_VALIDATOR_ID = "creditCardValidator";

  /**
   * @return String
   */
  public String getClientLibrarySource() {
    // The renderer and the client widget class are both picked from this path and from
    // getClientComponentClassName.
    return "/web/js/resource/widgets/CreditCard.js";
  }

  /**
   * @return String
   */
  public String getClientComponentClassName() {
    return "CreditCard";
  }

  /**
   * @return String
   */
  public String getValidatorId() {
    return CREDITCARD_VALIDATOR_ID;
  }

}

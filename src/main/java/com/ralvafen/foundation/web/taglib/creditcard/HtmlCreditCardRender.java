package com.ralvafen.foundation.web.taglib.creditcard;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringRender;

/**
 * The Credit CARD RENDER.
 */
public class HtmlCreditCardRender extends HtmlDigitStringRender {
  /**
   * The Render type.
   */
  public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglibs.CreditCardRender";  

}

/*
 * An image captcha that stores its expected answer and checks a user's answer against it, ignoring
 * letter case because caseSensitive stays false.
 */
package com.ralvafen.facesone.component.captcha.jcaptcha.factory;

import com.octo.captcha.image.ImageCaptcha;

import java.awt.image.BufferedImage;

public class SampleGimpy extends ImageCaptcha {
	  
	  private boolean caseSensitive = false;
	  private String response;
	  
	  private static final long serialVersionUID = 1L;

	  protected SampleGimpy(String question, BufferedImage challenge, String response) {
	    super(question, challenge);
	    this.response = response;
	    caseSensitive = caseSensitive;
	  }

	  /**
	   * @see com.octo.captcha.Captcha#validateResponse(java.lang.Object)
	   */
	  public Boolean validateResponse(Object response) {
	    // Null or non-String answers give FALSE at once, and strings go on to the private overload
	    // for the actual comparison.
	    return null != response && response instanceof String
	        ? SampleGimpy.this.validateResponse((String) response) : Boolean.FALSE;
	  }

	  private final Boolean validateResponse(String response) {
	    // With caseSensitive false, equalsIgnoreCase decides, so an answer of "AbCdE" matches a
	    // stored "abcde".
	    return caseSensitive ? response.equals(SampleGimpy.this.response) : response
	        .equalsIgnoreCase(SampleGimpy.this.response);
	  }

}

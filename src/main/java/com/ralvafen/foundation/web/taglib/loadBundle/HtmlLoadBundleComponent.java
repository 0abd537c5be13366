/*
 * A stateless JSF component whose type constant and output family let the framework pair it with a
 * renderer.
 */
package com.ralvafen.foundation.web.taglib.loadBundle;

import javax.faces.component.UIComponentBase;

public class HtmlLoadBundleComponent extends UIComponentBase{
   
	public final static String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.loadBundle.HtmlLoadBundleComponent";
	
	public String getFamily() {
		return "javax.faces.Output";
	}
}

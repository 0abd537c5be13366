package com.ralvafen.facesone.component.captcha.patchca;

import com.ralvafen.facesone.component.captcha.jcaptcha.JCaptcha;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * Captcha text input whose image is /patchca.png, with the image's alt and title texts; its check
 * (PatchcaValidator) compares the typed text with the session attribute "patchca". Otherwise the
 * same as JCaptcha.
 */
public class Patchca extends JCaptcha {

	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.captcha.patchca.Patchca";

	public static final String VALIDATOR_ID = "patchcaValidator";

	private String alt;

	private String title;

	/**
	 * This replaces JCaptcha's id, so the component is checked by PatchcaValidator instead.
	 */
	public String getValidatorId() {
		return VALIDATOR_ID;
	}

	public String getAlt() {
		if (alt != null) {
			return alt;
		}
		ValueBinding vb = getValueBinding("alt");
		// There is no default here, unlike sensitiveCase. The value is null when neither set nor
		// bound.
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	public String getTitle() {
		if (title != null) {
			return title;
		}
		ValueBinding vb = getValueBinding("title");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Object saveState(FacesContext context) {
		// JCaptcha's own state array goes nested in slot 0, then alt, then title. This is the
		// order restoreState reads.
		return new Object[] { super.saveState(context), alt, title };
	}

	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		alt = (String) values[1];
		title = (String) values[2];
	}
}

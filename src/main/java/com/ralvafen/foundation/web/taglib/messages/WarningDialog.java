/*
 * Warning-dialog variant of the MyFaces messages component. Its msgTarget defaults to "float" and
 * is kept in the saved state, its layout is fixed to "table", and it exposes a wrapper id built
 * from the client id.
 */
package com.ralvafen.foundation.web.taglib.messages;

import com.ralvafen.foundation.web.taglib.base.WrappedComponent;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.component.html.ext.HtmlMessages;

public class WarningDialog extends HtmlMessages implements WrappedComponent {

	public final static String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.messages.WarningDialog";

	private final static String DEFAULT_MSG_TARGET = "float";

	private String msgTarget;

	/**
	 * Returns the local value if it is not blank, else the bound value, and "float" only when no
	 * binding exists.
	 */
	public String getMsgTarget() {
		if (StringUtils.isNotBlank(msgTarget)) {
			return msgTarget;
		} else {
			ValueBinding vb = this.getValueBinding("msgTarget");
			return vb != null ? (String) vb.getValue(this.getFacesContext()) : DEFAULT_MSG_TARGET;
		}
	}

	public void setMsgTarget(String msgTarget) {
		this.msgTarget = msgTarget;
	}


	/**
	 * Any layout set on the tag or bound by expression is ignored.
	 */
	@Override
	public String getLayout() {
		return "table";
	}

	@Override
	public Object saveState(FacesContext facesContext) {
		// The parent state sits in slot 0 and msgTarget in slot 1, matching the order restoreState
		// reads.
		Object values[] = new Object[2];
		values[0] = super.saveState(facesContext);
		values[1] = msgTarget;

		return values;
	}

	@Override
	public void restoreState(FacesContext facesContext, Object state) {
		Object values[] = (Object[]) state;
		super.restoreState(facesContext, values[0]);
		msgTarget = (String) values[1];
	}


	/**
	 * For example, client id "form:warn" gives "form:warn_wrapper".
	 */
	public String getWrappedClientId() {

		return this.getClientId(this.getFacesContext()) + "_wrapper";

	}


}

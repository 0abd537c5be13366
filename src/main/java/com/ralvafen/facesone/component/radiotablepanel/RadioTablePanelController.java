/*
 * Handles the radio table's Ajax change event. It runs the component's optional after-change
 * binding with the event, marks the component for partial redraw, and queues a script that
 * re-checks the radio matching the value read after that binding ran.
 */
package com.ralvafen.facesone.component.radiotablepanel;

import com.ralvafen.foundation.web.faces.ajax.AjaxContext;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.faces.ajax.OnChangeEvent;

import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;

public class RadioTablePanelController {

	/**
	 * 单选框列表onchange监听事件
	 * 
	 * @param event
	 *            OnChangeEvent
	 */
	public void changedListener(OnChangeEvent event) {
		MethodBinding methodBinding = ((RadioTablePanel) event.getComponent())
				.getAfterChangeListener();
		if (methodBinding != null)
			methodBinding.invoke(FacesContext.getCurrentInstance(),
					new Object[] { event });
		String containId = event.getComponent().getId();
		String clientid = event.getComponent().getClientId(
				FacesContext.getCurrentInstance());
		// 重新取选中值
		String currentValue = RendererUtils.getStringValue(FacesContext
				.getCurrentInstance(), event.getComponent());
		AjaxUtils.addPartialUpdateTarget(containId);
		// Targets the radio id the renderer builds from client id plus "_" plus code, so client id
		// "f:r" and value "A01" give "f:r_A01". The id is escaped for JavaScript before it is
		// embedded.
		String script = "$(\"#\"+FacesOne.escapeClientId('"
				+ StringEscapeUtils.escapeJavaScript(clientid + "_"
						+ currentValue) + "')).attr('checked','true')";
		AjaxContext.addAjaxScript(script);
	}
}

/*
 * Facelets tag handler that runs the normal attribute setup and then turns an optional
 * onChangeListenerLiteral tag attribute into the RadioTablePanel's after-change listener.
 */
package com.ralvafen.facesone.component.radiotablepanel;

import com.ralvafen.foundation.web.faces.ajax.OnChangeEvent;
import com.ralvafen.foundation.web.taglib.facelets.EBaoComponentHandler;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.el.LegacyMethodBinding;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ComponentConfig;

import org.apache.commons.lang.StringUtils;

public class RadioTablePanelHandler extends EBaoComponentHandler {

	private TagAttribute onChangeListenerLiteral;

	public RadioTablePanelHandler(ComponentConfig config) {
		super(config);
		onChangeListenerLiteral = getAttribute("onChangeListenerLiteral");
	}

	protected void setAttributes(FaceletContext ctx, Object instance) {
		super.setAttributes(ctx, instance);
		RadioTablePanel radioTablePanel = (RadioTablePanel) instance;
		if (onChangeListenerLiteral != null) {
			String methodName = onChangeListenerLiteral.getValue(ctx);
			// A blank or missing name is skipped. Otherwise the name is wrapped as an expression,
			// so "bean.onPick" becomes "#{bean.onPick}", taking one OnChangeEvent argument with no
			// expected return type, and is adapted to the older MethodBinding API.
			if (StringUtils.isNotBlank(methodName)) {
				radioTablePanel
						.setAfterChangeListener(new LegacyMethodBinding(
								super
										.getMethodExpression(
												ctx,
												"#{" + methodName + "}",
												null,
												new Class[] { OnChangeEvent.class })));
			}
		}
	}
}

/*
 * Facelets handler for the united table: after the inherited attribute handling it reads
 * afterChangeListenerLiteral, wraps the text in #{ } and sets it as the component's
 * afterChangeListener, a method taking one OnChangeEvent.
 */
package com.ralvafen.facesone.component.unitedtable;

import com.ralvafen.foundation.web.faces.ajax.OnChangeEvent;
import com.ralvafen.foundation.web.taglib.facelets.EBaoComponentHandler;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.el.LegacyMethodBinding;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ComponentConfig;

import org.apache.commons.lang.StringUtils;

/**
 *  Customized component handler for united table
 */
public class UnitedTableHandler extends EBaoComponentHandler {
    
	/**
	 * <pre>
	 * afterChangeListenerLiteral <String>
	 * 
	 * Method expression written without the surrounding #{ }; it is bound as the
	 * afterChangeListener and receives an OnChangeEvent.
	 * </pre>
	 */
	private TagAttribute afterChangeListenerLiteral;

	public UnitedTableHandler(ComponentConfig config) {
		super(config);
		// The attribute is null when the tag does not carry it.
		afterChangeListenerLiteral = getAttribute("afterChangeListenerLiteral");
				
	}
	
	
	@Override
	protected void setAttributes(FaceletContext ctx, Object instance) {
		super.setAttributes(ctx, instance);
		UnitedTableComponent ut = (UnitedTableComponent)instance;
	
		if (afterChangeListenerLiteral != null) {
			String value = afterChangeListenerLiteral.getValue(ctx);
			if (StringUtils.isNotBlank(value)) {
				// Example: "bean.onChange" becomes #{bean.onChange}; a blank value leaves any
				// listener set earlier unchanged.
				ut.setAfterChangeListener(new LegacyMethodBinding(getMethodExpression(ctx, "#{" + value + "}", null,
						new Class[] { OnChangeEvent.class })));
			}
		}

	}

}

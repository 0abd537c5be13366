/*
 * Facelets tag handler that records, for an enclosing input component, which ids to update when
 * its value changes. When updateIds is non-blank and the parent is an input-base component, the
 * handler binds the parent's change listener to a common handler. It then stores parent id →
 * updateIds in a map kept in the view scope under the key constant.
 */
package com.ralvafen.foundation.web.taglib.facelets;

import com.ralvafen.foundation.web.faces.FacesOneUIViewRoot;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.el.ELException;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringUtils;

public class ChangeUpdateHanlder extends TagHandler {
	/**
	 * View-scope key under which the map from component id to update ids is stored.
	 */
	public static final String key = "automatic_change_update";

	private TagAttribute updateIds;

	public ChangeUpdateHanlder(TagConfig config) {
		super(config);
	}

	public void apply(FaceletContext ctx, UIComponent parent)
		throws IOException, FacesException, FaceletException, ELException {
		// The tag must carry updateIds; its value is evaluated against the current facelet
		// context.
		updateIds = getAttribute("updateIds");
		String autoUpdateIds = updateIds.getValue(ctx);
		if (StringUtils.isNotBlank(autoUpdateIds)) {
			if (parent instanceof EBaoUIInputBase) {
				AjaxUtils.setOnChangeListenerProperty(parent, "#{uicCommonEventHandler.changeUpdate}");
				// The view root must be a FacesOneUIViewRoot for this cast and for the later put.
				Map<String, String> ids = (Map<String, String>) ((FacesOneUIViewRoot) FacesContext
					.getCurrentInstance().getViewRoot()).getViewScope().get(key);
				// The map is created on the first such tag in the view and written back each time.
				// A second tag on the same parent id replaces that parent's earlier ids.
				if (ids == null) {
					ids = new HashMap<String, String>();
				}
				ids.put(parent.getId(), autoUpdateIds);
				((FacesOneUIViewRoot) FacesContext.getCurrentInstance().getViewRoot())
					.getViewScope().put(key, ids);
			}
		}
	}
}

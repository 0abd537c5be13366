package com.ralvafen.facesone.gen;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.facelets.BaseFaceletsHandler;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;

import java.util.List;

/**
 * Facelets Tag Handler for dynamic fields section
 */
public class DynamicFieldSectionHandler extends BaseFaceletsHandler {
	/**
	 * dynamic section template file relative path
	 */
	private static final String DYNAMIC_FIELD_SECTION_TEMPLATE = "/WEB-INF/templates/dynamicSection/dynamic_section_template.xhtml";

	private static final String FIELD_SERVICE_BEAN = "com_ralvafen_facesone_gen_fieldService";

	/**
	 * Renders a section of dynamic fields from a fixed template, filling the field list for that
	 * template.
	 */
	public DynamicFieldSectionHandler(TagConfig config) {
		super(config);
	}

	/**
	 * Get field list by bussness parameter
	 */
	@Override
	protected void applyTemplateAttributes(FaceletContext ctx) {
		// check for "pageName" attribute
		TagAttribute pageNameAttribute = getRequiredAttribute("pageName");
		// pageName and sectionName are required; the other attributes stay null when absent and
		// are passed on as null.
		String pageName = pageNameAttribute.getValue(ctx);

		// check for "sectionName" attribute
		TagAttribute sectionNameAttribute = getRequiredAttribute("sectionName");
		String sectionName = sectionNameAttribute.getValue(ctx);

		// check for "subSectionName" attribute
		String subSectionName = null;
		TagAttribute subSectionNameAttribute = getAttribute("subSectionName");
		if (subSectionNameAttribute != null) {
			subSectionName = subSectionNameAttribute.getValue(ctx);
		}

		// check for "productId" attribute
		String productId = null;
		TagAttribute productIdAttribute = getAttribute("productId");
		if (productIdAttribute != null) {
			productId = productIdAttribute.getValue(ctx);
		}

		// check for "state" attribute
		String state = null;
		TagAttribute stateAttribute = getAttribute("state");
		if (stateAttribute != null) {
			state = stateAttribute.getValue(ctx);
		}

		// check for "displayMode" attribute
		String displayMode = null;
		TagAttribute displayModeAttribute = getAttribute("displayMode");
		if (displayModeAttribute != null) {
			// Only set when given, so a sub section can read the display mode of an enclosing
			// section.
			displayMode = displayModeAttribute.getValue(ctx);

			// set display mode to ctx, for sub section to use
			ctx.setAttribute("displayMode", displayMode);
		}

		IFieldService fieldService = (IFieldService) BeanHelper.getBean(FIELD_SERVICE_BEAN);
		// If the bean is not found, no field list is set and the template sees whatever the
		// attribute already held.
		if (fieldService != null) {
			List<UIField> fields = fieldService.getFieldList(pageName, sectionName, subSectionName, productId, state);
			ctx.setAttribute("dynamicSection_fields", fields);
		}
	}

	@Override
	protected void clearTemplateAttributes(FaceletContext ctx) {
		// Removes the list after rendering so it does not leak into a sibling section that reuses
		// the attribute name.
		ctx.setAttribute("dynamicSection_fields", null);
	}

	@Override
	protected String getTemplateName(FaceletContext ctx) {
		return DYNAMIC_FIELD_SECTION_TEMPLATE;
	}

}

/*
 * Facelets tag handler for a dynamic field section with a fixed template path.
 * applyTemplateAttributes reads the tag attributes, looks up the field service bean and exposes
 * the returned list to the template as the context attribute dynamicSection_fields.
 * clearTemplateAttributes sets that attribute back to null. fieldLevel and productId come through
 * getRequiredAttribute, while riskType, ctCode and instCode are optional and stay null when
 * absent.
 */
package com.ralvafen.facesone.gen;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.facelets.BaseFaceletsHandler;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;

import java.util.List;

public class RSTFieldSectionHandler extends BaseFaceletsHandler {
	private static final String DYNAMIC_FIELD_SECTION_TEMPLATE = "/WEB-INF/templates/dynamicSection/dynamic_section_template.xhtml";
	/**
	 * RSTListSectionHandler looks up the same bean name, so one service implementation supplies
	 * the fields for both templates.
	 */
	private static final String FIELD_SERVICE_BEAN = "com_ralvafen_facesone_gen_rst_fieldService";

	public RSTFieldSectionHandler(TagConfig config) {
		super(config);
	}

	@Override
	protected void applyTemplateAttributes(FaceletContext ctx) {
		String fieldLevel = null;
		String riskType = null;
		String ctCode = null;
		String instCode = null;
		String productId = null;
		// The null check lets the method go on with fieldLevel null if getRequiredAttribute
		// returns null.
		TagAttribute fieldLevelAttribute = getRequiredAttribute("fieldLevel");
		if (fieldLevelAttribute != null) {
			fieldLevel = fieldLevelAttribute.getValue(ctx);
		}
		TagAttribute productIdAttribute = getRequiredAttribute("productId");
		if (productIdAttribute != null) {
			productId = productIdAttribute.getValue(ctx);
		}

		TagAttribute riskTypeAttribute = getAttribute("riskType");
		if (riskTypeAttribute != null) {
			riskType = riskTypeAttribute.getValue(ctx);
		}
		TagAttribute ctCodeAttribute = getAttribute("ctCode");
		if (ctCodeAttribute != null) {
			ctCode = ctCodeAttribute.getValue(ctx);
		}
		TagAttribute instCodeAttribute = getAttribute("instCode");
		if (instCodeAttribute != null) {
			instCode = instCodeAttribute.getValue(ctx);
		}
		IRSTFieldService fieldService = (IRSTFieldService) BeanHelper.getBean(FIELD_SERVICE_BEAN);
		// Without a bean under this name, dynamicSection_fields is not set here, and the template
		// sees whatever the context already holds.
		if (fieldService != null) {
			// Arguments follow the interface order (fieldLevel, productId, riskType, ctCode,
			// instCode), not the order in which the attributes were read.
			List<UIField> fields = fieldService.getFieldList(fieldLevel, productId, riskType, ctCode, instCode);
			ctx.setAttribute("dynamicSection_fields", fields);
		}
	}

	@Override
	protected void clearTemplateAttributes(FaceletContext ctx) {
		// Resetting to null keeps this tag's field list from showing up in later rendering that
		// shares the context.
		ctx.setAttribute("dynamicSection_fields", null);
	}

	@Override
	protected String getTemplateName(FaceletContext ctx) {
		return DYNAMIC_FIELD_SECTION_TEMPLATE;
	}
}

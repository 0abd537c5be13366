/*
 * Facelets tag handler for a dynamic list section, built on the list template. It reads the same
 * five attributes as the field section handler. It also puts each one into DataContext under its
 * own name, as null when an optional attribute is absent, and then exposes the service's field
 * list as dynamicSection_fields. clearTemplateAttributes resets only that context attribute, so
 * the DataContext entries remain after rendering.
 */
package com.ralvafen.facesone.gen;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.facelets.BaseFaceletsHandler;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;

import java.util.List;

public class RSTListSectionHandler extends BaseFaceletsHandler {
	private static final String DYNAMIC_SECTION_TEMPLATE = "/WEB-INF/templates/dynamicSection/dynamic_list_section_template.xhtml";
	private static final String FIELD_SERVICE_BEAN = "com_ralvafen_facesone_gen_rst_fieldService";

	public RSTListSectionHandler(TagConfig config) {
		super(config);
	}

	@Override
	protected void applyTemplateAttributes(FaceletContext ctx) {
		TagAttribute fieldLevelAttribute = getRequiredAttribute("fieldLevel");
		String fieldLevel = null;
		if (fieldLevelAttribute != null) {
			fieldLevel = fieldLevelAttribute.getValue(ctx);
		}
		// Every put comes before the service lookup, so the DataContext entries are written even
		// when no service bean is found.
		DataContext.put("fieldLevel", fieldLevel);
		TagAttribute riskTypeAttribute = getAttribute("riskType");
		String riskType = null;
		if (riskTypeAttribute != null) {
			riskType = riskTypeAttribute.getValue(ctx);
		}
		DataContext.put("riskType", riskType);
		TagAttribute ctCodeAttribute = getAttribute("ctCode");
		String ctCode = null;
		if (ctCodeAttribute != null) {
			ctCode = ctCodeAttribute.getValue(ctx);
		}
		DataContext.put("ctCode", ctCode);
		TagAttribute instCodeAttribute = getAttribute("instCode");
		String instCode = null;
		if (instCodeAttribute != null) {
			instCode = instCodeAttribute.getValue(ctx);
		}
		DataContext.put("instCode", instCode);
		// productId is read last here but is passed second to getFieldList.
		TagAttribute productIdAttribute = getRequiredAttribute("productId");
		String productId = null;
		if (productIdAttribute != null) {
			productId = productIdAttribute.getValue(ctx);
		}
		DataContext.put("productId", productId);
		IRSTFieldService fieldService = (IRSTFieldService) BeanHelper.getBean(FIELD_SERVICE_BEAN);
		// With no bean registered, the fields attribute is left untouched, but the DataContext
		// values above are already set.
		if (fieldService != null) {
			List<UIField> fields = fieldService.getFieldList(fieldLevel, productId, riskType, ctCode, instCode);
			ctx.setAttribute("dynamicSection_fields", fields);
		}
	}

	@Override
	protected void clearTemplateAttributes(FaceletContext ctx) {
		// The DataContext entries written in applyTemplateAttributes are not cleared here.
		ctx.setAttribute("dynamicSection_fields", null);
	}

	@Override
	protected String getTemplateName(FaceletContext ctx) {
		return DYNAMIC_SECTION_TEMPLATE;
	}
}

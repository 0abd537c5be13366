/*
 * Facelets tag handler for the dynamic page template. It takes a required pageName and optional
 * productId and state, and asks the section service bean for the matching sections. It exposes
 * them as the dynamicPage_sections context attribute, which clearTemplateAttributes resets to
 * null.
 */
package com.ralvafen.facesone.gen;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.facelets.BaseFaceletsHandler;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;

import java.util.List;

/**
 * Facelets Tag Handler for dynamic section page
 */
public class DynamicSectionPageHandler extends BaseFaceletsHandler {
	/**
	 * dynamic section page file relative path
	 */
	private static final String DYNAMIC_FIELD_SECTION_TEMPLATE = "/WEB-INF/templates/dynamicPage/dynamic_page_template.xhtml";

	/**
	 * The bean is looked up by this name through BeanHelper on every apply, and the handler keeps
	 * no instance of it.
	 */
	private static final String SECTION_SERVICE_BEAN = "com_ralvafen_facesone_gen_sectionService";

	public DynamicSectionPageHandler(TagConfig config) {
		super(config);
	}

	/**
	 * Get section list by bussness parameter
	 */
	@Override
	protected void applyTemplateAttributes(FaceletContext ctx) {
		// check for "pageName" attribute
		TagAttribute pageNameAttribute = getRequiredAttribute("pageName");
		// pageName goes through getRequiredAttribute, while an absent productId or state is passed
		// to the service as null.
		String pageName = pageNameAttribute.getValue(ctx);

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

		ISectionService sectionService = (ISectionService) BeanHelper
				.getBean(SECTION_SERVICE_BEAN);
		// When no section service bean is found, dynamicPage_sections is left unset rather than
		// set to an empty list.
		if (sectionService != null) {
			List<UISection> sections = sectionService.getSectionList(pageName,
					productId, state);
			ctx.setAttribute("dynamicPage_sections", sections);
		}
	}

	@Override
	protected void clearTemplateAttributes(FaceletContext ctx) {
		ctx.setAttribute("dynamicPage_sections", null);
	}

	@Override
	protected String getTemplateName(FaceletContext ctx) {
		return DYNAMIC_FIELD_SECTION_TEMPLATE;
	}

}

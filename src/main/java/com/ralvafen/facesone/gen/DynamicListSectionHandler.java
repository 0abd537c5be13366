/*
 * Facelets tag handler for the dynamic list section template. It reads optional pageName,
 * sectionName, subSectionName, productId and state attributes and publishes each one to
 * DataContext. It then asks the field service bean for the matching fields and exposes them as the
 * dynamicSection_fields context attribute. clearTemplateAttributes nulls only that context
 * attribute and leaves the DataContext entries in place.
 */
package com.ralvafen.facesone.gen;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.facelets.BaseFaceletsHandler;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;

import java.util.List;

public class DynamicListSectionHandler extends BaseFaceletsHandler {

	private static final String DYNAMIC_SECTION_TEMPLATE = "/WEB-INF/templates/dynamicSection/dynamic_list_section_template.xhtml";

	private static final String FIELD_SERVICE_BEAN = "com_ralvafen_facesone_gen_fieldService";

	public DynamicListSectionHandler(TagConfig config) {
		super(config);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void applyTemplateAttributes(FaceletContext ctx) {
		// check for "pageName" attribute
		TagAttribute pageNameAttribute = getAttribute("pageName");
		// Every attribute here is optional, so any of the five values may reach DataContext and
		// the field service as null.
		String pageName = null;
		if (pageNameAttribute != null) {
			pageName = pageNameAttribute.getValue(ctx);
		}

		// The value is put into DataContext even when null, which overwrites any value an earlier
		// tag left under the same key.
		DataContext.put("pageName", pageName);

		// check for "sectionName" attribute
		TagAttribute sectionNameAttribute = getAttribute("sectionName");
		String sectionName = null;
		if (sectionNameAttribute != null) {
			sectionName = sectionNameAttribute.getValue(ctx);
		}

		DataContext.put("sectionName", sectionName);

		// check for "subSectionName" attribute
		TagAttribute subSectionNameAttribute = getAttribute("subSectionName");
		String subSectionName = null;
		if (subSectionNameAttribute != null) {
			subSectionName = subSectionNameAttribute.getValue(ctx);
		}

		DataContext.put("subSectionName", subSectionName);

		// check for "productId" attribute
		TagAttribute productIdAttribute = getAttribute("productId");
		String productId = null;
		if (productIdAttribute != null) {
			productId = productIdAttribute.getValue(ctx);
		}

		DataContext.put("productId", productId);

		// check for "state" attribute
		TagAttribute stateAttribute = getAttribute("state");
		String state = null;
		if (stateAttribute != null) {
			state = stateAttribute.getValue(ctx);
		}

		DataContext.put("state", state);

		IFieldService fieldService = (IFieldService) BeanHelper.getBean(FIELD_SERVICE_BEAN);
		// If no field service bean is found, dynamicSection_fields is not set at all instead of
		// being set to an empty list.
		if (fieldService != null) {
			List fields = fieldService.getFieldList(pageName, sectionName, subSectionName, productId,
					state);
			ctx.setAttribute("dynamicSection_fields", fields);
		}
	}

	@Override
	protected void clearTemplateAttributes(FaceletContext ctx) {
		ctx.setAttribute("dynamicSection_fields", null);
	}

	@Override
	protected String getTemplateName(FaceletContext ctx) {
		return DYNAMIC_SECTION_TEMPLATE;
	}

}

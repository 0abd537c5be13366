/*
 * Locates a section template under the skin stored in the view root and copies section settings
 * from the tag into the facelet context for that template. getTemplateName depends on the "skin"
 * view root attribute, which PageHandler sets when it chooses the page template. With no skin
 * present, getTemplateName returns null. applyTemplateAttributes also folds align and width into a
 * combined inline style. clearTemplateAttributes resets every key that applyTemplateAttributes
 * uses and puts false back for the three boolean flags.
 */
package com.ralvafen.foundation.web.taglib.facelets;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;

import org.apache.commons.lang.StringUtils;

public class SectionHandler extends BaseFaceletsHandler {
	public SectionHandler(TagConfig config) {
		super(config);
	}

	/**
	 * Returns /skins/<skin>/templates/ followed by the template attribute when it is non-blank, or
	 * section.xhtml otherwise. For example, skin "blue" with template "wide.xhtml" gives
	 * /skins/blue/templates/wide.xhtml. A blank or missing skin returns null.
	 */
	@Override
	protected String getTemplateName(FaceletContext ctx) {

		String skin = (String) ctx.getFacesContext().getViewRoot().getAttributes().get("skin");

		if (StringUtils.isNotBlank(skin)) {

			String sectionTemplateName = "section.xhtml";

			TagAttribute templateAttribute = getAttribute("template");

			if (templateAttribute != null) {
				String templateValue = templateAttribute.getValue(ctx);

				if (StringUtils.isNotBlank(templateValue)) {
					sectionTemplateName = templateValue;
				}
			}

			return "/skins/" + skin + "/templates/" + sectionTemplateName;
		}

		return null;
	}

	/**
	 * Apply the sectionId, sectionType, sectionTitle, styleClass, align, width, style, columns, helpText, collapsable,
	 * separatorEnabled and renderTitleAsHtml attributes to the facelet context.
	 */
	@Override
	protected void applyTemplateAttributes(FaceletContext ctx) {
		// apply the value of sectionId
		TagAttribute sectionIdAttribute = getAttribute("sectionId");

		if (sectionIdAttribute != null) {

			String sectionId = sectionIdAttribute.getValue(ctx);

			ctx.setAttribute("sectionId", sectionId);

		}

		// apply the value of sectionType
		TagAttribute sectionTypeAttribute = getAttribute("sectionType");

		if (sectionTypeAttribute != null) {

			String sectionType = sectionTypeAttribute.getValue(ctx);

			ctx.setAttribute("sectionType", sectionType);

		}

		// apply the value of title
		TagAttribute sectionTitleAttribute = getAttribute("sectionTitle");

		if (sectionTitleAttribute != null) {

			String sectionTitle = sectionTitleAttribute.getValue(ctx);

			ctx.setAttribute("sectionTitle", sectionTitle);

		}

		// apply the value of styleClass
		TagAttribute styleClassAttribute = getAttribute("styleClass");

		if (styleClassAttribute != null) {

			String styleClass = styleClassAttribute.getValue(ctx);

			ctx.setAttribute("styleClass", styleClass);
		}

		// align and width are kept in locals because they are stored under their own keys and also
		// feed the combined style built below.
		String align = null;

		// apply the value of align
		TagAttribute alignAttribute = getAttribute("align");

		if (alignAttribute != null) {

			align = alignAttribute.getValue(ctx);

			ctx.setAttribute("align", align);
		}

		String width = null;
		// apply the value of width
		TagAttribute widthAttribute = getAttribute("width");

		if (widthAttribute != null) {

			width = widthAttribute.getValue(ctx);

			ctx.setAttribute("width", width);
		}

		// The combined style puts align and width first and the style attribute last. For align
		// "left", width "50%" and style "color:red" it becomes
		// "text-align:left;width:50%;color:red", with no semicolon added after the style
		// attribute.
		StringBuffer strStyle = new StringBuffer();

		if (StringUtils.isNotBlank(align)) {
			strStyle.append("text-align:" + align + ";");
		}

		if (StringUtils.isNotBlank(width)) {
			strStyle.append("width:" + width + ";");
		}

		// apply the value of style
		TagAttribute styleAttribute = getAttribute("style");

		if (styleAttribute != null) {

			String style = styleAttribute.getValue(ctx);

			if (StringUtils.isNotBlank(style)) {
				strStyle.append(style);
			}
		}

		// The style key is set only when something was collected. A section with no align, width
		// or style does not write the key, so it keeps any earlier value.
		if (StringUtils.isNotBlank(strStyle.toString())) {
			ctx.setAttribute("style", strStyle.toString());
		}

		// apply the value of columns
		TagAttribute columnsAttribute = getAttribute("columns");

		if (columnsAttribute != null) {

			String columns = columnsAttribute.getValue(ctx);

			ctx.setAttribute("columns", columns);

		}

		// apply the value of helpText
		TagAttribute helpTextAttribute = getAttribute("helpText");

		if (helpTextAttribute != null) {

			String helpText = helpTextAttribute.getValue(ctx);

			ctx.setAttribute("helpText", helpText);

		}

		// apply the value of collapsable
		TagAttribute collapsableAttribute = getAttribute("collapsable");

		if (collapsableAttribute != null) {

			Boolean collapsable = collapsableAttribute.getBoolean(ctx);

			// Each boolean flag is stored as a primitive only when getBoolean gives a non-null
			// value; otherwise the key keeps its earlier value.
			if (collapsable != null) {
				ctx.setAttribute("collapsable", collapsable.booleanValue());
			}
		}

		// apply the value of separatorEnabled
		TagAttribute separatorEnabledAttribute = getAttribute("separatorEnabled");

		if (separatorEnabledAttribute != null) {

			Boolean separatorEnabled = separatorEnabledAttribute.getBoolean(ctx);

			if (separatorEnabled != null) {

				ctx.setAttribute("separatorEnabled", separatorEnabled.booleanValue());
			}
		}

		// apply the value of renderTitleAsHtml
		TagAttribute renderTitleAsHtmlAttribute = getAttribute("renderTitleAsHtml");
		if (renderTitleAsHtmlAttribute != null) {
			Boolean renderTitleAsHtml = renderTitleAsHtmlAttribute.getBoolean(ctx);
			if (renderTitleAsHtml != null) {
				ctx.setAttribute("renderTitleAsHtml", renderTitleAsHtml.booleanValue());
			}
		}
	}

	/**
	 * Resets the template attributes in the facelet context to null or false.
	 */
	@Override
	protected void clearTemplateAttributes(FaceletContext ctx) {
		ctx.setAttribute("sectionId", null);
		ctx.setAttribute("sectionType", null);
		ctx.setAttribute("sectionTitle", null);
		ctx.setAttribute("styleClass", null);
		ctx.setAttribute("align", null);
		ctx.setAttribute("width", null);
		ctx.setAttribute("style", null);
		ctx.setAttribute("columns", null);
		ctx.setAttribute("helpText", null);
		// The three boolean flags are reset to false rather than null, matching the primitive
		// values applyTemplateAttributes stores.
		ctx.setAttribute("collapsable", false);
		ctx.setAttribute("separatorEnabled", false);
		ctx.setAttribute("renderTitleAsHtml", false);
		ctx.setAttribute("template", null);
	}
}

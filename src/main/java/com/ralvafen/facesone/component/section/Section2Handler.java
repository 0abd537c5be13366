/*
 * Facelets handler that includes a skin template for a Section2 component and exposes the
 * section's resolved attributes to that template as context variables. The template path is built
 * from the view root's "skin" attribute and the section's template name. beforeInclude sets twelve
 * variables and afterInclude sets the same twelve back to null, so their values are not left in
 * the context after the include.
 */
package com.ralvafen.facesone.component.section;

import com.ralvafen.facesone.component.layout.TemplateHandler;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.jsf.ComponentConfig;

import javax.faces.component.UIComponent;

import org.apache.commons.lang.StringUtils;

public class Section2Handler extends TemplateHandler {
	
	public Section2Handler(ComponentConfig config) {
		super(config);
	}

	@Override
	protected String getTemplate(FaceletContext ctx, UIComponent c) {
		String skin = (String) ctx.getFacesContext().getViewRoot().getAttributes().get("skin");
		Section2 section = (Section2) c;
		// When the view root has no skin, null is returned instead of a path.
		if (StringUtils.isNotBlank(skin)) {
			String sectionTemplateName = "section.xhtml";
			String template = section.getTemplate();
			if(StringUtils.isNotEmpty(template)){
				sectionTemplateName = template;
			}
			// For example, skin blue with no template gives /skins/blue/templates/section.xhtml,
			// and a template of box.xhtml gives /skins/blue/templates/box.xhtml.
			return "/skins/" + skin + "/templates/" + sectionTemplateName;
		}
		return null;
	}

	@Override
	protected void onComponentPopulated(FaceletContext ctx, UIComponent c, UIComponent parent) {

	}

	@Override
	protected void beforeInclude(FaceletContext ctx, UIComponent c) {
		// The values come through the getters, so bindings are resolved here and the Boolean flags
		// arrive already defaulted to false.
		Section2 section = (Section2) c;
		String sectionId = section.getSectionId();
		String sectionType = section.getSectionType();
		String sectionTitle = section.getSectionTitle();
		String styleClass = section.getStyleClass();
		String align = section.getAlign();
		String width = section.getWidth();
		String style = section.getStyle();
		String columns = section.getColumns();
		String helpText = section.getHelpText();
		Boolean collapsable = section.getCollapsable();
		Boolean separatorEnabled = section.getSeparatorEnabled();
		Boolean renderTitleAsHtml = section.getRenderTitleAsHtml();
		
		ctx.setAttribute("sectionId", sectionId);
		ctx.setAttribute("sectionType", sectionType);
		ctx.setAttribute("sectionTitle", sectionTitle);
		ctx.setAttribute("styleClass", styleClass);
		ctx.setAttribute("align", align);
		ctx.setAttribute("width", width);
		ctx.setAttribute("style", style);
		ctx.setAttribute("columns", columns);
		ctx.setAttribute("helpText", helpText);
		ctx.setAttribute("collapsable", collapsable);
		ctx.setAttribute("separatorEnabled", separatorEnabled);
		ctx.setAttribute("renderTitleAsHtml", renderTitleAsHtml);
	}

	@Override
	protected void afterInclude(FaceletContext ctx, UIComponent c) {
		ctx.setAttribute("sectionId", null);
		ctx.setAttribute("sectionType", null);
		ctx.setAttribute("sectionTitle", null);
		ctx.setAttribute("styleClass", null);
		ctx.setAttribute("align", null);
		ctx.setAttribute("width", null);
		ctx.setAttribute("style", null);
		ctx.setAttribute("columns", null);
		ctx.setAttribute("helpText", null);
		ctx.setAttribute("collapsable", null);
		ctx.setAttribute("separatorEnabled", null);
		ctx.setAttribute("renderTitleAsHtml", null);
	}

	@Override
	protected boolean isNeedApplyNextHandler(FaceletContext ctx, UIComponent c, UIComponent parent) {
		// Further handlers are applied only when the component is rendered.
		return c.isRendered();
	}

}

/*
 * Renders the boolean checkbox as two inputs: a hidden input named and identified by the client
 * id, carrying "true" or "false", and a visible checkbox whose id adds "_checkbox". renderInput
 * works out the boolean once and passes it to both helpers, so the two always start out in
 * agreement. Output mode reuses the same path, and renderCheckBox adds the disabled attribute
 * there.
 */
package com.ralvafen.foundation.web.taglib.booleancheckbox;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputRenderBase;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HTML;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRendererUtils;

/**
 * Render for Boolean checkboxes.
 *
 */
public class HtmlBooleanCheckboxRender extends EBaoUIInputRenderBase {

	public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglibs.BooleanCheckboxRender";

	private static final String CHECKED_OUTPUT_VALUE = "checked.output.value";

	private static final String UNCHECKED_OUTPUT_VALUE = "unchecked.output.value";

	@Override
	protected void renderInput(FacesContext facesContext, EBaoUIInputBase component) throws IOException {
		HtmlBooleanCheckboxComponent checkboxComponent = (HtmlBooleanCheckboxComponent) component;
		boolean value = false;
		// The current value wins when it is not blank: "True" or "TRUE" gives true, any other text
		// such as "yes" gives false, and only a blank value falls back to isSelected.
		String currentValue = RendererUtils.getStringValue(facesContext, component);
		if (StringUtils.isBlank(currentValue)) {
			if (checkboxComponent.isSelected()) {
				value = true;
			}
		} else if ("TRUE".equalsIgnoreCase(currentValue)) {
			value = true;
		}
		// render a hidden input for this checkbox.
		renderHiddenInput(facesContext, checkboxComponent, value);

		renderCheckBox(facesContext, checkboxComponent, value);

	}

	private void renderCheckBox(FacesContext facesContext, HtmlBooleanCheckboxComponent checkboxComponent, boolean value)
			throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();
		writer.startElement("input", checkboxComponent);
		writer.writeAttribute("type", "checkbox", null);
		// The suffix keeps the checkbox id distinct from the hidden input, which already uses the
		// plain client id.
		writer.writeAttribute("id", checkboxComponent.getClientId(facesContext) + "_checkbox", null);
		writer.writeAttribute("style", "width:15px;height:15px;", null);
		writer.writeAttribute("checked", value, "value");
		HtmlRendererUtils.renderHTMLAttributes(writer, checkboxComponent, HTML.INPUT_PASSTHROUGH_ATTRIBUTES_WITHOUT_DISABLED);
		// Disabled is kept out of the passthrough attributes and written here from isDisabled, or
		// in output mode, where renderOutput shows the box but leaves the component as it is.
		if (checkboxComponent.isDisabled() || "out".equals(checkboxComponent.getIo())) {
			writer.writeAttribute("disabled", "disabled", null);
		}
		// Writes the component's remaining attributes not covered by the passthrough list before
		// the element is closed.
		HtmlBooleanCheckboxRender.renderUnKnowAttributes(facesContext, checkboxComponent);
		writer.endElement("input");
	}

	protected void renderHiddenInput(FacesContext facesContext, EBaoUIInputBase component, boolean value) throws IOException {
		String clientId = component.getClientId(facesContext);
		ResponseWriter writer = facesContext.getResponseWriter();
		writer.startElement("input", component);
		writer.writeAttribute("type", "hidden", null);
		writer.writeAttribute("id", clientId, null);
		// Naming the hidden input with the client id means the component's value is submitted
		// under that id whether or not the box is ticked, since browsers send nothing for an
		// unticked checkbox.
		writer.writeAttribute("name", clientId, null);
		writer.writeAttribute("value", String.valueOf(value), "value");
		writer.endElement("input");
	}

	@Override
	protected void renderOutput(FacesContext facesContext, EBaoUIInputBase component) throws IOException {
		renderInput(facesContext, component);// renderCheckBox disables the checkbox.
	}

}

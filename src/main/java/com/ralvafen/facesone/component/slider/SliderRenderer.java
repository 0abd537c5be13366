package com.ralvafen.facesone.component.slider;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Renders a Slider as its value field, a range input ("<client id>_value", from minValue to
 * maxValue by step) holding the value of the input the slider is for, between the range's ends
 * (with the unit) when displayRange is on. Decoding a value other than the one shown sets it as the
 * submitted value of that input and queues a SlideEndEvent (shown value, new value).
 */
public class SliderRenderer extends Renderer {

	/**
	 * The same suffix names the range input in encodeEnd and is looked up in decode, so the two
	 * must stay equal.
	 */
	private static final String VALUE_SUFFIX = "_value";

	@Override
	public void decode(FacesContext facesContext, UIComponent component) {
		Slider slider = (Slider) component;
		String posted = facesContext.getExternalContext().getRequestParameterMap()
			.get(slider.getClientId(facesContext) + VALUE_SUFFIX);
		// A missing parameter, as when the slider was not in the submitted form, or a disabled
		// slider leaves the target untouched and queues no event.
		if (posted == null || slider.isDisabled()) {
			return;
		}
		// The for id is resolved relative to the slider and must name a UIInput.
		UIInput target = (UIInput) slider.findComponent(slider.getFor());
		int start = startValue(slider, target);
		// A non-numeric post falls back to the start value and so counts as no change; for example
		// "abc" with start 5 gives 5 and no event.
		int value = NumberUtils.toInt(posted, start);
		if (value != start) {
			target.setSubmittedValue(String.valueOf(value));
			slider.queueEvent(new SlideEndEvent(slider, start, value));
		}
	}

	@Override
	public void encodeEnd(FacesContext facesContext, UIComponent component) throws IOException {
		Slider slider = (Slider) component;
		ResponseWriter writer = facesContext.getResponseWriter();
		String clientId = slider.getClientId(facesContext);
		writer.startElement("span", slider);
		writer.writeAttribute("id", clientId, null);
		if (slider.getStyleClass() != null) {
			writer.writeAttribute("class", slider.getStyleClass(), null);
		}
		if (slider.getStyle() != null) {
			writer.writeAttribute("style", slider.getStyle(), null);
		}
		if (slider.isDisplayRange()) {
			writer.writeText(slider.getMinValue() + slider.getUnit(), null);
		}
		writer.startElement("input", slider);
		writer.writeAttribute("type", "range", null);
		writer.writeAttribute("id", clientId + VALUE_SUFFIX, null);
		writer.writeAttribute("name", clientId + VALUE_SUFFIX, null);
		writer.writeAttribute("min", String.valueOf(slider.getMinValue()), null);
		writer.writeAttribute("max", String.valueOf(slider.getMaxValue()), null);
		// The default step of -1, or a step of 0, writes no step attribute.
		if (slider.getStep() > 0) {
			writer.writeAttribute("step", String.valueOf(slider.getStep()), null);
		}
		writer.writeAttribute("value", String.valueOf(startValue(slider, (UIInput) slider.findComponent(slider.getFor()))), null);
		if (slider.isDisabled()) {
			writer.writeAttribute("disabled", "disabled", null);
		}
		writer.endElement("input");
		if (slider.isDisplayRange()) {
			writer.writeText(slider.getMaxValue() + slider.getUnit(), null);
		}
		writer.endElement("span");
	}

	/** The value of the input the slider is for, as a whole number; the slider's minimum without one. */
	private static int startValue(Slider slider, UIInput target) {
		Object value = target.getValue();
		// A value that is not a whole number uses the minimum; for example "12.5" with minimum 0
		// gives 0.
		return value == null ? slider.getMinValue() : NumberUtils.toInt(value.toString(), slider.getMinValue());
	}
}

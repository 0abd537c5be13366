/*
 * Server-side slider component whose settings each live in an optional local value that, when
 * absent, is read from a same-named value binding and then from a fixed default, so explicit
 * setters and bound page expressions can be mixed. The constructor registers the slider script
 * with the bean named resourceHolder. saveState and restoreState carry the local values and the
 * slide-end method binding across requests, and they share one array layout. During broadcast, a
 * SlideEndEvent is handed to the bound slide-end listener after the standard listeners have run.
 */
package com.ralvafen.facesone.component.slider;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;

import org.apache.commons.lang.StringUtils;

public class Slider extends UIComponentBase {

	public final static String COMPONENT_TYPE = "com.ralvafen.facesone.component.slider.Slider";
	
	public final static String COMPONENT_FAMILY = "com.ralvafen.facesone.component";
	
	/**
	 * The defaults below apply only when no local value is set and no binding supplies one; the
	 * string defaults apply only when no binding exists at all.
	 */
	private static final boolean DEFAULT_ANIMATE = false;
	
	private static final boolean DEFAULT_DISABLED = false;
	
	private static final String DEFAULT_ORIENTATION_HORIZONTAL = "horizontal";
	
	private static final String DEFAULT_RANGE = "min";
	
	private static final int DEFAULT_MIN_VALUE = 0;
	
	private static final int DEFAULT_MAX_VALUE = 240;
	
	private static final boolean DEFAULT_DISPLAY_RANGE = true;
	
	private String _for;
	
	private Boolean disabled;
	
	private Boolean animate;
	
	private Integer maxValue;
	
	private Integer minValue;
	
	private String range;
	
	private String orientation;
	
	private Integer step;
	
	private String values;
	
	private String style;
	
	private String styleClass;
	
	private String onSlideStart;
	
	private String onSlide;
	
	private String onSlideEnd;
	
	private MethodBinding slideEndListener;
	
	private Boolean displayRange;
	
	private String unit;
	
	private Double scale;
	
	/**
	 * Runs for every instance created, so the script is registered whenever a slider is built into
	 * or restored in the tree; the bean lookup result is used without a null check.
	 */
	public Slider() {
		ResourceHolder rh = (ResourceHolder) BeanHelper.getBean("resourceHolder");
		rh.addJsResource("/web/js/resource/widgets/slider/Slider.js");
	}
	
	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}
	
	public String getFor() {
		// isNotBlank rather than a null check, so an empty or whitespace-only local value falls
		// through to the binding.
		if (StringUtils.isNotBlank(_for)) {
			return _for;
		}
		ValueBinding vb = getValueBinding("for");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setFor(String _for) {
		this._for = _for;
	}

	public boolean isAnimate() {
		if (animate != null) {
			return animate;
		}
		ValueBinding vb = getValueBinding("animate");
		Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
		return v != null ? v : DEFAULT_ANIMATE;
	}

	public void setAnimate(boolean animate) {
		this.animate = animate;
	}

	public boolean isDisabled() {
		if (disabled != null) {
			return disabled;
		}
		ValueBinding vb = getValueBinding("disabled");
		Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
		return v != null ? v : DEFAULT_DISABLED;
	}

	/**
	 * SliderHandler calls this in read-only mode; once stored, the boxed local value overrides any
	 * disabled binding.
	 */
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	/**
	 * For example, with no local value and no maxValue binding this returns 240; after
	 * setMaxValue(100) it returns 100 whatever the binding says.
	 */
	public int getMaxValue() {
		if (maxValue != null) {
			return maxValue;
		}
		ValueBinding vb = getValueBinding("maxValue");
		Integer v = vb != null ? (Integer) vb.getValue(getFacesContext()) : null;
		return v != null ? v : DEFAULT_MAX_VALUE;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public int getMinValue() {
		if (minValue != null) {
			return minValue;
		}
		ValueBinding vb = getValueBinding("minValue");
		Integer v = vb != null ? (Integer) vb.getValue(getFacesContext()) : null;
		return v != null ? v : DEFAULT_MIN_VALUE;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public String getOrientation() {
		if (StringUtils.isNotBlank(orientation)) {
			return orientation;
		}
		ValueBinding vb = getValueBinding("orientation");
		// The horizontal default is used only when no binding exists; a binding that evaluates to
		// null makes this return null.
		return vb != null ? (String) vb.getValue(getFacesContext()) : DEFAULT_ORIENTATION_HORIZONTAL;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getRange() {
		if (StringUtils.isNotBlank(range)) {
			return range;
		}
		ValueBinding vb = getValueBinding("range");
		// As with orientation, min is returned only when there is no range binding at all.
		return vb != null ? (String) vb.getValue(getFacesContext()) : DEFAULT_RANGE;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public int getStep() {
		if (step != null) {
			return step;
		}
		ValueBinding vb = getValueBinding("step");
		Integer v = vb != null ? (Integer) vb.getValue(getFacesContext()) : null;
		// Returns -1 when neither a local value nor a binding supplies a step.
		return v != null ? v : -1;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public String getValues() {
		// Unlike the other string settings this checks only for null, so an empty or blank local
		// value is returned as is.
		if (values != null) {
			return values;
		}
		ValueBinding vb = getValueBinding("values");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setValues(String values) {
		this.values = values;
	}

	public String getStyle() {
		if (StringUtils.isNotBlank(style)) {
			return style;
		}
		ValueBinding vb = getValueBinding("style");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getStyleClass() {
		if (StringUtils.isNotBlank(styleClass)) {
			return styleClass;
		}
		ValueBinding vb = getValueBinding("styleClass");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public String getOnSlide() {
		if (StringUtils.isNotBlank(onSlide)) {
			return onSlide;
		}
		ValueBinding vb = getValueBinding("onSlide");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setOnSlide(String onSlide) {
		this.onSlide = onSlide;
	}

	public String getOnSlideEnd() {
		if (StringUtils.isNotBlank(onSlideEnd)) {
			return onSlideEnd;
		}
		ValueBinding vb = getValueBinding("onSlideEnd");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setOnSlideEnd(String onSlideEnd) {
		this.onSlideEnd = onSlideEnd;
	}

	public String getOnSlideStart() {
		if (StringUtils.isNotBlank(onSlideStart)) {
			return onSlideStart;
		}
		ValueBinding vb = getValueBinding("onSlideStart");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setOnSlideStart(String onSlideStart) {
		this.onSlideStart = onSlideStart;
	}

	/**
	 * Returns only the local method binding, which comes from SliderHandler's method rule or from
	 * restored state; no value binding is consulted.
	 */
	public MethodBinding getSlideEndListener() {
		return this.slideEndListener;
	}

	public void setSlideEndListener(MethodBinding slideEndListener) {
		this.slideEndListener = slideEndListener;
	}

	public boolean isDisplayRange() {
		if (displayRange != null) {
			return displayRange;
		}
		ValueBinding vb = getValueBinding("displayRange");
		Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
		return v != null ? v : DEFAULT_DISPLAY_RANGE;
	}

	public void setDisplayRange(boolean displayRange) {
		this.displayRange = displayRange;
	}

	public String getUnit() {
		if (StringUtils.isNotBlank(unit)) {
			return unit;
		}
		ValueBinding vb = getValueBinding("unit");
		// Empty string, not null, when no binding exists; a binding that evaluates to null still
		// yields null.
		return vb != null ? (String) vb.getValue(getFacesContext()) : "";
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public double getScale() {
		if (scale != null) {
			return scale;
		}
		ValueBinding vb = getValueBinding("scale");
		// A binding that evaluates to null falls back to the 1.0 default, like an absent
		// binding.
		Double v = vb != null ? (Double) vb.getValue(getFacesContext()) : null;
		return v != null ? v : 1.0;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	@Override
	public Object saveState(FacesContext context) {
		// Slot order must match restoreState index by index, so adding a setting means growing the
		// array and mapping the same slot in both methods; the listener goes through
		// saveAttachedState so it is stored in the framework's attached-state form.
		Object values[] = new Object[19];
		values[0] = super.saveState(context);
		values[1] = this._for;
		values[2] = this.disabled;
		values[3] = this.animate;
		values[4] = this.maxValue;
		values[5] = this.minValue;
		values[6] = this.range;
		values[7] = this.orientation;
		values[8] = this.step;
		values[9] = this.style;
		values[10] = this.styleClass;
		values[11] = saveAttachedState(context, slideEndListener);
		values[12] = this.displayRange;
		values[13] = this.unit;
		values[14] = this.scale;
		values[15] = this.values;
		values[16] = this.onSlideStart;
		values[17] = this.onSlide;
		values[18] = this.onSlideEnd;
		return values;
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		// Expects the 19-slot layout written by saveState; slot 0 restores the base component
		// state before the local fields.
		Object values[] = (Object[]) state;
		super.restoreState(context, values[0]);
		this._for = (String) values[1];
		this.disabled = (Boolean) values[2];
		this.animate = (Boolean) values[3];
		this.maxValue = (Integer) values[4];
		this.minValue = (Integer) values[5];
		this.range = (String) values[6];
		this.orientation = (String) values[7];
		this.step = (Integer) values[8];
		this.style = (String) values[9];
		this.styleClass = (String) values[10];
		slideEndListener = (MethodBinding) restoreAttachedState(context, values[11]);
		this.displayRange = (Boolean) values[12];
		this.unit = (String) values[13];
		this.scale = (Double) values[14];
		this.values = (String) values[15];
		this.onSlideStart = (String) values[16];
		this.onSlide = (String) values[17];
		this.onSlideEnd = (String) values[18];
	}
	
	@Override
	public void broadcast(FacesEvent event) throws AbortProcessingException {
		// Standard listeners run first, then the bound method is invoked only for a SlideEndEvent,
		// with the event as its single argument, matching the one-parameter signature declared in
		// SliderHandler.
		super.broadcast(event);
		FacesContext facesContext = FacesContext.getCurrentInstance();
		MethodBinding me = getSlideEndListener();
		if (me != null && event instanceof SlideEndEvent) {
			me.invoke(facesContext, new Object[]{event});
		}
	}
}

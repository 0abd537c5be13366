/*
 * Defines a JSF output component whose carousel settings each resolve in the same order: a value
 * set through the setter, then a value binding of the same attribute name, then a fixed default.
 * saveState and restoreState carry those local values across requests in one fixed-order array.
 * getClientComponentConfig turns the resolved settings into the JavaScript object literal that the
 * renderer passes to the client-side constructor. Creating an instance hands the tinycarousel
 * plugin script to the resourceHolder bean.
 */
package com.ralvafen.facesone.component.carousel;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.base.ClientComponent;

import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

public class Carousel extends UIOutput implements ClientComponent {


	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.carousel.Carousel";

	public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";

	/**
	 * Each local value stays null until a setter or restoreState fills it; while it is null, the
	 * getter falls back to the value binding and then to its default.
	 */
	private Boolean controls;

	private Boolean pager;

	private Boolean animation;

	private Integer start;

	private Integer display;

	private String width;

	private String height;

	private String itemWidth;

	private String itemHeight;

	private String style;

	private String styleClass;

	private Boolean autoScroll;

	private Long intervalTime;

	/**
	 * @see javax.faces.component.UIComponent#saveState(javax.faces.context.FacesContext)
	 */
	public Object saveState(FacesContext context) {
		// Slot 0 holds the superclass state. Slots 1 to 13 must keep the same order that
		// restoreState reads them in, and that order differs from the field declaration order:
		// style sits at 6, before width. Adding a property means growing the array and using the
		// same index on both sides.
		Object[] values = new Object[14];
		values[0] = super.saveState(context);
		values[1] = controls;
		values[2] = pager;
		values[3] = animation;
		values[4] = start;
		values[5] = display;
		values[6] = style;
		values[7] = width;
		values[8] = height;
		values[9] = itemWidth;
		values[10] = itemHeight;
		values[11] = styleClass;
		values[12] = autoScroll;
		values[13] = intervalTime;
		return ((values));
	}

	/**
	 * @see javax.faces.component.UIComponent#restoreState(javax.faces.context.FacesContext,
	 *      java.lang.Object)
	 */
	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		// The superclass state is restored from slot 0 before the local fields, mirroring
		// saveState.
		super.restoreState(context, values[0]);
		controls = (Boolean) values[1];
		pager = (Boolean) values[2];
		animation = (Boolean) values[3];
		start = (Integer) values[4];
		display = (Integer) values[5];
		style = (String) values[6];
		width = (String) values[7];
		height = (String) values[8];
		itemWidth = (String) values[9];
		itemHeight = (String) values[10];
		styleClass = (String) values[11];
		autoScroll = (Boolean) values[12];
		intervalTime = (Long) values[13];
	}

	public Boolean getAutoScroll() {
		if (this.autoScroll != null) {
			return this.autoScroll;
		}

		ValueBinding vb = getValueBinding("autoScroll");
		// A binding that evaluates to null is treated as false. With no
		// binding the default is false, so auto scrolling is off.
		Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
		boolean b = v != null ? v.booleanValue() : false;
		return b;
	}

	public void setAutoScroll(Boolean autoScroll) {
		this.autoScroll = autoScroll;
	}

	public String getStyleClass() {
		if (styleClass != null) {
			return styleClass;
		}
		ValueBinding vb = getValueBinding("styleClass");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;

	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	/**
	 * 获取组件的高度
	 * 
	 * @return String
	 */
	public String getHeight() {
		if (height != null) {
			return height;
		}
		ValueBinding vb = getValueBinding("height");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;

	}

	/**
	 * 设置组件的高度
	 * 
	 * @param height
	 */
	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * 获取每个item的高度
	 * 
	 * @return String
	 */
	public String getItemHeight() {
		if (itemHeight != null) {
			return itemHeight;
		}
		ValueBinding vb = getValueBinding("itemHeight");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;

	}

	/**
	 * 设置每个item的高度
	 * 
	 * @param itemHeight
	 */
	public void setItemHeight(String itemHeight) {
		this.itemHeight = itemHeight;
	}

	/**
	 * 获取每个item的宽度
	 * 
	 * @return String
	 */
	public String getItemWidth() {
		if (itemWidth != null) {
			return itemWidth;
		}

		ValueBinding vb = getValueBinding("itemWidth");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * 设置每个item的宽度
	 * 
	 * @param itemWidth
	 */
	public void setItemWidth(String itemWidth) {
		this.itemWidth = itemWidth;
	}

	/**
	 * 获取组件的宽度
	 * 
	 * @return String
	 */
	public String getWidth() {
		if (width != null) {
			return width;
		}

		ValueBinding vb = getValueBinding("width");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;

	}

	/**
	 * 设置组件的宽度
	 * 
	 * @param width
	 */
	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * 获取组件的样式
	 * 
	 * @return String
	 */
	public String getStyle() {
		if (style != null) {
			return style;
		}

		ValueBinding vb = getValueBinding("style");
		// Unlike the other string getters, style falls back to an empty string rather than null
		// when there is no binding. A bound expression can still yield null.
		return vb != null ? (String) vb.getValue(getFacesContext()) : "";

	}

	/**
	 * 设置组件的样式
	 * 
	 * @param style
	 */
	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * 获取滚动动画效果
	 * 
	 * @return Boolean
	 */
	public Boolean getAnimation() {
		if (animation != null) {
			return animation;
		}

		ValueBinding vb = getValueBinding("animation");
		// The bound value is unboxed directly, so the expression must yield a non-null Boolean.
		// With no binding, animation defaults to true.
		boolean b = vb != null ? ((Boolean) vb.getValue(getFacesContext()))
				.booleanValue() : true;
		return b;
	}

	/**
	 * 设置滚动动画效果
	 * 
	 * @param animation
	 */
	public void setAnimation(Boolean animation) {
		this.animation = animation;
	}

	/**
	 * 获取控制按钮
	 * 
	 * @return Boolean
	 */
	public Boolean getControls() {
		if (controls != null) {
			return controls;
		}

		ValueBinding vb = getValueBinding("controls");
		// With no binding, the control buttons default to off. As in getAnimation, a bound value
		// is unboxed without a null check.
		boolean b = vb != null ? ((Boolean) vb.getValue(getFacesContext()))
				.booleanValue() : false;
		return b;
	}

	/**
	 * 设置控制按钮
	 * 
	 * @param controls
	 */
	public void setControls(Boolean controls) {
		this.controls = controls;
	}

	/**
	 * 获取一页显示几个
	 * 
	 * @return Integer
	 */
	public Integer getDisplay() {
		if (display != null) {
			return display;
		}
		ValueBinding vb = getValueBinding("display");
		// Without a binding, one item is shown per page. A binding may still yield null, which
		// getClientComponentConfig checks for.
		return vb != null ? (Integer) vb.getValue(getFacesContext()) : Integer.valueOf(1);

	}

	/**
	 * 设置一页显示几个
	 * 
	 * @param display
	 */
	public void setDisplay(Integer display) {
		this.display = display;
	}

	/**
	 * 获取分页按钮
	 * 
	 * @return Boolean
	 */
	public Boolean getPager() {
		if (pager != null) {
			return pager;
		}

		ValueBinding vb = getValueBinding("pager");
		// Pager defaults to on. The renderer also uses it to decide whether the outer width and
		// height are applied.
		boolean b = vb != null ? ((Boolean) vb.getValue(getFacesContext()))
				.booleanValue() : true;
		return b;
	}

	/**
	 * 设置分页按钮
	 * 
	 * @param pager
	 */
	public void setPager(Boolean pager) {
		this.pager = pager;
	}

	/**
	 * 获取起始显示
	 * 
	 * @return Integer
	 */
	public Integer getStart() {
		if (start != null) {
			return start;
		}
		ValueBinding vb = getValueBinding("start");
		// Without a binding, the start position defaults to 1, and a bound null passes through to
		// the config null check.
		return vb != null ? (Integer) vb.getValue(getFacesContext()) : Integer.valueOf(1);

	}

	/**
	 * 设置起始显示
	 * 
	 * @param start
	 */
	public void setStart(Integer start) {
		this.start = start;
	}

	/**
	 * @return the intervalTime
	 */
	public Long getIntervalTime() {
		if (this.intervalTime != null) {
			return this.intervalTime;
		}

		ValueBinding vb = getValueBinding("intervalTime");
		// Defaults to 3000. It is read only when getAutoScroll resolves to true.
		return vb != null ? (Long) vb.getValue(getFacesContext()) : Long.valueOf(3000L);

	}

	/**
	 * @param intervalTime
	 *            the intervalTime to set
	 */
	public void setIntervalTime(Long intervalTime) {
		this.intervalTime = intervalTime;
	}

	public Carousel() {
		// Each construction looks up the resourceHolder bean and adds the tinycarousel script path
		// to it.
		ResourceHolder resourceHolder = (ResourceHolder) BeanHelper
				.getBean("resourceHolder");
		resourceHolder.addJsResource("/web/js/lib/jquery/ui1.8.10/plugins/jquery.tinycarousel.min.js");
	}

	/*
	 * @see
	 * com.ralvafen.foundation.web.taglib.base.ClientComponent#getClientComponent()
	 */

	public String getClientComponent() {

		// Returns null. The renderer builds its script from getClientComponentClassName and
		// getClientComponentConfig instead.
		return null;
	}

	/*
	 * @see
	 * com.ralvafen.foundation.web.taglib.base.ClientComponent#getClientComponentClassName
	 * ()
	 */

	public String getClientComponentClassName() {

		// CarouselRender uses this name as the JavaScript constructor in the emitted script, as in
		// new Carousel(...).
		return "Carousel";
	}

	/*
	 * @see
	 * com.ralvafen.foundation.web.taglib.base.ClientComponent#getClientComponentConfig
	 * ()
	 */

	public String getClientComponentConfig() {

		// The boolean flags are each written in only one direction: controls only when off, pager
		// only when on, animation only when off. With id c1 and every default, the result is
		// {cId:'c1',controls: false,pager: true,display:1,start:1}.
		StringBuffer buf = new StringBuffer();
		buf.append("{");
		buf.append("cId:'" + this.getId() + "'");
		if (!this.getControls()) {
			buf.append(",controls: false");
		}
		if (this.getPager()) {
			buf.append(",pager: true");
		}
		if (!this.getAnimation()) {
			buf.append(",animation: false");
		}
		if (this.getDisplay() != null) {
			buf.append(",display:" + this.getDisplay().intValue());
		}
		if (this.getStart() != null) {
			buf.append(",start:" + this.getStart().intValue());
		}

		// getAutoScroll always yields a non-null value here. When it is on, the interval entries
		// follow; with the default interval they are ,interval:true,intervaltime:3000. A bound
		// intervalTime must then be non-null, because it is unboxed.
		if (this.getAutoScroll()) {
			buf.append(",interval:true");
			buf.append(",intervaltime:" + this.getIntervalTime().longValue());
		}

		buf.append("}");
		return buf.toString();
	}

	/*
	 * @see
	 * com.ralvafen.foundation.web.taglib.base.ClientComponent#getClientLibrarySource()
	 */

	public String getClientLibrarySource() {

		return null;
	}

}

package com.ralvafen.foundation.web.taglib.dialog;

import com.ralvafen.foundation.web.faces.ajax.AjaxContext;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.base.ClientComponent;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;

import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.UIPanel;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;

import org.apache.commons.lang.StringUtils;

/**
 * Server-side panel for a client-side "Dialog" widget. Each getter returns a literal value set by
 * the tag first, then a value binding of the same name, then a built-in default.
 * getClientComponentConfig leaves options out of the config when they still hold their sentinel
 * defaults.
 */
public class Dialog extends UIPanel implements ClientComponent {

	public static final String	FIXEDCENTER_CONTAINED	= "contained";				// Fixed center the dialog within the window

	public static final String	FIXEDCENTER_ONCE		= "centeronce";				// The dialog is only center when the DOM build.

	private String				header;									// dialog header.

	private String				footer;									// dialog footer.

	private Boolean				close;									// Close should be show on the right conner of the header.

	private Boolean				draggable;								// The dialog could be dragged?

	private Boolean				resizable;								// The dialog could be resized?

	private String				underlay;								// dialog drop shadow.

	private Boolean				modal;									// Whether is a modal dialog

	private Boolean				visible;								// Whether is visible when created.

	private Boolean				constrainToViewport;					// If set true, the dialog only displays in the visible area.

	private Integer				x;										// The x position of the dialog expressed in pixels.

	private Integer				y;										// The y position of the dialog expressed in pixels.

	private String				fixedCenter;							// Whether the dialog is centered in the container.

	private String				width;									// The width of the dialog

	private String				height;									// The height of the dialog

	private Integer				zindex;									// The default css z-index of the dialog.

	private Integer				minWidth;								// The default min width of the dialog.

	private Integer				minHeight;								// The default min height of the dialog.

	private String				style;									// The style of the dialog

	private String				styleClass;								// The class of the dialog container

	private String				positionContext;						// Used to position to a specific area in a page.

	private Boolean				serverClose;							// Whether the close is handled on the server side

	private MethodBinding		closeListener;							// Server side listener for the close event

	public static String		DEFAULT_EFFECT			= "fade";

	public static double		DEFAULT_DURATION		= 0.25;

	public Dialog() {
		// Runs in the constructor, so a "resourceHolder" bean must be resolvable whenever a Dialog
		// is created, including when the view is restored.
		init();
	}

	/**
	 * register the dialog's css resources in the resourceHolder
	 * 
	 */
	protected void init() {
		ResourceHolder rh;
		rh = (ResourceHolder) BeanHelper.getBean("resourceHolder");
		rh.addCssResource("/web/js/lib/yui/build/container/assets/skins/sam/container.css");
		rh.addCssResource("/web/js/lib/yui/build/resize/assets/skins/sam/resize.css");
	}

	/**
	 * @return the header.
	 */
	public String getHeader() {
		if (StringUtils.isNotBlank(header))
			return header;
		ValueBinding vb = getValueBinding("header");
		return (vb != null) ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * @param _header header to set.
	 */
	public void setHeader(String _header) {
		this.header = _header;
	}

	/**
	 * @return the footer.
	 */
	public String getFooter() {
		if (StringUtils.isNotBlank(footer))
			return footer;
		ValueBinding vb = getValueBinding("footer");
		return (vb != null) ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * @param _footer footer to set.
	 */
	public void setFooter(String _footer) {
		this.footer = _footer;
	}

	/**
	 * @return the close.
	 */
	public boolean isClose() {
		if (this.close != null)
			return this.close.booleanValue();
		ValueBinding vb = getValueBinding("close");
		// A binding that evaluates to null throws NullPointerException on unboxing; with no
		// binding, the close button defaults to shown.
		return (vb != null) ? ((Boolean) vb.getValue(getFacesContext())).booleanValue() : true;
	}

	/**
	 * @param _close close to set.
	 */
	public void setClose(boolean _close) {
		this.close = Boolean.valueOf(_close);
	}

	/**
	 * @return the draggable.
	 */
	public boolean isDraggable() {
		if (this.draggable != null)
			return this.draggable.booleanValue();
		ValueBinding vb = getValueBinding("draggable");
		return (vb != null) ? ((Boolean) vb.getValue(getFacesContext())).booleanValue() : true;
	}

	/**
	 * @param _draggable draggable to set.
	 */
	public void setDraggable(boolean _draggable) {
		this.draggable = Boolean.valueOf(_draggable);
	}

	/**
	 * @return the resizable.
	 */
	public boolean isResizable() {
		if (this.resizable != null)
			return this.resizable;
		ValueBinding vb = getValueBinding("resizable");
		return (vb != null) ? ((Boolean) vb.getValue(getFacesContext())).booleanValue() : false;
	}

	/**
	 * @param _resizable resizable to set.
	 */
	public void setResizable(boolean _resizable) {
		this.resizable = Boolean.valueOf(_resizable);
	}

	/**
	 * @return the underlay.
	 */
	public String getUnderlay() {
		if (StringUtils.isNotBlank(underlay))
			return underlay;
		ValueBinding vb = getValueBinding("underlay");
		// "shadow" is the default, and getClientComponentConfig omits it, so only a non-default
		// underlay reaches the client.
		return (vb != null) ? (String) vb.getValue(getFacesContext()) : "shadow";
	}

	/**
	 * @param _underlay underlay to set.
	 */
	public void setUnderlay(String _underlay) {
		this.underlay = _underlay;
	}

	/**
	 * @return the modal.
	 */
	public boolean isModal() {
		if (this.modal != null)
			return this.modal;
		ValueBinding vb = getValueBinding("modal");
		return (vb != null) ? ((Boolean) vb.getValue(getFacesContext())).booleanValue() : false;
	}

	/**
	 * @param _modal modal to set.
	 */
	public void setModal(boolean _modal) {
		this.modal = Boolean.valueOf(_modal);
	}

	/**
	 * @return the visible.
	 */
	public boolean isVisible() {
		if (this.visible != null)
			return this.visible;
		ValueBinding vb = getValueBinding("visible");
		return (vb != null) ? ((Boolean) vb.getValue(getFacesContext())).booleanValue() : false;
	}

	/**
	 * @param _visible visible to set.
	 */
	public void setVisible(boolean _visible) {
		this.visible = Boolean.valueOf(_visible);
	}

	/**
	 * @return the constrainToViewport.
	 */
	public boolean isConstrainToViewport() {
		if (this.constrainToViewport != null)
			return this.constrainToViewport;
		ValueBinding vb = getValueBinding("constrainToViewport");
		return (vb != null) ? ((Boolean) vb.getValue(getFacesContext())).booleanValue() : false;
	}

	/**
	 * @param _constrainToViewport constrainToViewport to set.
	 */
	public void setConstrainToViewport(boolean _constrainToViewport) {
		this.constrainToViewport = Boolean.valueOf(_constrainToViewport);
	}

	/**
	 * @return the x.
	 */
	public int getX() {
		if (this.x != null)
			return this.x;
		ValueBinding vb = getValueBinding("x");
		// -1 means "not set" and keeps x out of the client config; an explicit -1 therefore cannot
		// be sent.
		return (vb != null) ? ((Integer) vb.getValue(getFacesContext())).intValue() : -1;
	}

	/**
	 * @param _x x to set.
	 */
	public void setX(int _x) {
		this.x = Integer.valueOf(_x);
	}

	/**
	 * @return the y.
	 */
	public int getY() {
		if (this.y != null)
			return this.y;
		ValueBinding vb = getValueBinding("y");
		return (vb != null) ? ((Integer) vb.getValue(getFacesContext())).intValue() : -1;
	}

	/**
	 * @param _y y to set.
	 */
	public void setY(int _y) {
		this.y = Integer.valueOf(_y);
	}

	/**
	 * @return the fixedCenter.
	 */
	public String getFixedCenter() {
		if (StringUtils.isNotBlank(fixedCenter))
			return fixedCenter;
		ValueBinding vb = getValueBinding("fixedCenter");
		return (vb != null) ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * @param _fixedCenter fixedCenter to set.
	 */
	public void setFixedCenter(String _fixedCenter) {
		this.fixedCenter = _fixedCenter;
	}

	/**
	 * @return the width.
	 */
	public String getWidth() {
		if (StringUtils.isNotBlank(width))
			return width;
		ValueBinding vb = getValueBinding("width");
		return (vb != null) ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * @param _width width to set.
	 */
	public void setWidth(String _width) {
		this.width = _width;
	}

	/**
	 * @return the height.
	 */
	public String getHeight() {
		if (StringUtils.isNotBlank(height))
			return height;
		ValueBinding vb = getValueBinding("height");
		return (vb != null) ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * @param _height height to set.
	 */
	public void setHeight(String _height) {
		this.height = _height;
	}

	/**
	 * @return the zindex.
	 */
	public int getZindex() {
		if (this.zindex != null)
			return this.zindex;
		ValueBinding vb = getValueBinding("zindex");
		// With no literal or binding, the z-index is 10000, so zIndex is always emitted unless it
		// is explicitly set to -1.
		return (vb != null) ? ((Integer) vb.getValue(getFacesContext())).intValue() : 10000;
	}

	/**
	 * @param _zindex zindex to set.
	 */
	public void setZindex(int _zindex) {
		this.zindex = Integer.valueOf(_zindex);
	}

	/**
	 * @return the minWidth.
	 */
	public int getMinWidth() {
		if (this.minWidth != null)
			return this.minWidth;
		ValueBinding vb = getValueBinding("minWidth");
		// Integer.MIN_VALUE marks an unset minimum size and stops minWidth/minHeight from being
		// emitted.
		return (vb != null) ? ((Integer) vb.getValue(getFacesContext())).intValue() : Integer.MIN_VALUE;
	}

	/**
	 * @param _minWidth minWidth to set.
	 */
	public void setMinWidth(int _minWidth) {
		this.minWidth = Integer.valueOf(_minWidth);
	}

	/**
	 * @return the minHeight.
	 */
	public int getMinHeight() {
		if (this.minHeight != null)
			return this.minHeight;
		ValueBinding vb = getValueBinding("minHeight");
		return (vb != null) ? ((Integer) vb.getValue(getFacesContext())).intValue() : Integer.MIN_VALUE;
	}

	/**
	 * @param _minHeight minHeight to set.
	 */
	public void setMinHeight(int _minHeight) {
		this.minHeight = Integer.valueOf(_minHeight);
	}

	/**
	 * @return the style.
	 */
	public String getStyle() {
		if (StringUtils.isNotBlank(style))
			return style;
		ValueBinding vb = getValueBinding("style");
		return (vb != null) ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * @param _style style to set.
	 */
	public void setStyle(String _style) {
		this.style = _style;
	}

	/**
	 * @return the styleClass.
	 */
	public String getStyleClass() {
		if (StringUtils.isNotBlank(styleClass))
			return styleClass;
		ValueBinding vb = getValueBinding("styleClass");
		return (vb != null) ? (String) vb.getValue(getFacesContext()) : DialogStyleClass.DEFAULT_DIALOG_STYLE_CLASS;
	}

	/**
	 * @param _styleClass styleClass to set.
	 */
	public void setStyleClass(String _styleClass) {
		this.styleClass = _styleClass;
	}

	/**
	 * @return the positionContext.
	 */
	public String getPositionContext() {
		if (StringUtils.isNotBlank(positionContext))
			return positionContext;
		ValueBinding vb = getValueBinding("positionContext");
		return (vb != null) ? (String) vb.getValue(getFacesContext()) : null;
	}

	/**
	 * @param positionContext The positionContext to set.
	 */
	public void setPositionContext(String positionContext) {
		this.positionContext = positionContext;
	}

	/**
	 * @return Returns the serverClose.
	 */
	public Boolean getServerClose() {
		if (this.serverClose != null)
			return this.serverClose;
		ValueBinding vb = getValueBinding("serverClose");
		// Returns a Boolean object, unlike the other flags; with neither a literal nor a binding
		// it is false.
		return (vb != null) ? ((Boolean) vb.getValue(getFacesContext())).booleanValue() : false;
	}

	/**
	 * @param serverClose The serverClose to set.
	 */
	public void setServerClose(Boolean serverClose) {
		this.serverClose = serverClose;
	}

	/**
	 * Get the close listener
	 * 
	 * @return the close listener
	 */
	public MethodBinding getCloseListener() {
		return closeListener;
	}

	/**
	 * Set the close listener
	 * 
	 * @param closeListener The close listener to set
	 */
	public void setCloseListener(MethodBinding closeListener) {
		this.closeListener = closeListener;
	}

	@Override
	public Object saveState(FacesContext context) {
		// Slot order must match restoreState exactly: index 0 holds the superclass state and index
		// 22 the close listener. Fields hold only literals, so bindings come back through the
		// superclass state.
		Object[] values = new Object[23];
		values[0] = super.saveState(context);
		values[1] = this.header;
		values[2] = this.footer;
		values[3] = this.close;
		values[4] = this.draggable;
		values[5] = this.resizable;
		values[6] = this.underlay;
		values[7] = this.modal;
		values[8] = this.visible;
		values[9] = this.constrainToViewport;
		values[10] = this.x;
		values[11] = this.y;
		values[12] = this.fixedCenter;
		values[13] = this.width;
		values[14] = this.height;
		values[15] = this.zindex;
		values[16] = this.minWidth;
		values[17] = this.minHeight;
		values[18] = this.style;
		values[19] = this.styleClass;
		values[20] = this.positionContext;
		values[21] = this.serverClose;
		// The MethodBinding is saved as attached state so it can be restored by JSF instead of
		// being stored as a raw object.
		values[22] = saveAttachedState(context, closeListener);
		return values;
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		this.header = (String) values[1];
		this.footer = (String) values[2];
		this.close = (Boolean) values[3];
		this.draggable = (Boolean) values[4];
		this.resizable = (Boolean) values[5];
		this.underlay = (String) values[6];
		this.modal = (Boolean) values[7];
		this.visible = (Boolean) values[8];
		this.constrainToViewport = (Boolean) values[9];
		this.x = (Integer) values[10];
		this.y = (Integer) values[11];
		this.fixedCenter = (String) values[12];
		this.width = (String) values[13];
		this.height = (String) values[14];
		this.zindex = (Integer) values[15];
		this.minWidth = (Integer) values[16];
		this.minHeight = (Integer) values[17];
		this.style = (String) values[18];
		this.styleClass = (String) values[19];
		this.positionContext = (String) values[20];
		this.serverClose = (Boolean) values[21];
		closeListener = (MethodBinding) restoreAttachedState(context, values[22]);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getClientComponent() {
		return "new " + getClientComponentClassName() + "(" + getClientComponentConfig() + ");";
	}

	public String getClientComponentClassName() {
		return "Dialog";
	}

	public String getClientComponentConfig() {
		String id = FacesHelper.getCurrentInstance().getComponentId(this);

		int dialogInitialSize = 300;
		StringBuffer config = new StringBuffer(dialogInitialSize);
		// Builds a JavaScript object literal by string concatenation. Values are added without
		// escaping, so a quote inside width, height, header-like strings or the underlay breaks
		// the script. The starting capacity of 300 is only a sizing hint.
		config.append("{cId:'").append(id).append("'").append(",visible:").append(isVisible());

		String _positionContext = getPositionContext();
		if (StringUtils.isNotBlank(_positionContext)) {
			// positionContext is inserted unquoted inside brackets, so it must already be valid
			// JavaScript array content.
			config.append(",context:[").append(_positionContext).append("]");
		}

		if (getWidth() != null)
			config.append(",width:'").append(getWidth()).append("'");
		if (getHeight() != null)
			config.append(",height:'").append(getHeight()).append("'");
		config.append(",draggable:").append(isDraggable());
		if (getUnderlay() != null && !getUnderlay().equalsIgnoreCase("shadow")) {
			config.append(",underlay:'").append(getUnderlay()).append("'");
		}
		if (StringUtils.isNotBlank(getFixedCenter())) {
			// "contained" is sent as a quoted string, while "true"/"false" are sent as bare
			// booleans. Any other value, including "centeronce", is dropped.
			if (FIXEDCENTER_CONTAINED.equalsIgnoreCase(getFixedCenter()))
				config.append(",fixedcenter:'" + getFixedCenter() + "'");
			else if ("true".equalsIgnoreCase(getFixedCenter()) || "false".equalsIgnoreCase(getFixedCenter())) {
				config.append(",fixedcenter:" + getFixedCenter());
			}
		}
		if (!isClose()) {
			config.append(",close:false");
		}
		if (isConstrainToViewport()) {
			config.append(",constraintoviewport:true");
		}
		if (getX() != -1) {
			config.append(",x:").append(getX());
		}
		if (getY() != -1) {
			config.append(",y:").append(getY());
		}

		if (isModal()) {
			config.append(",modal:true");
		}
		if (getZindex() != -1) {
			config.append(",zIndex:").append(getZindex());
		}
		if (isResizable()) {
			config.append(",resizable:").append(isResizable());
		}

		if (getMinWidth() != Integer.MIN_VALUE) {
			config.append(",minWidth:").append(getMinWidth());
		}
		if (getMinHeight() != Integer.MIN_VALUE) {
			config.append(",minHeight:").append(getMinHeight());
		}

		if (this.getServerClose()) {
			config.append(",serverClose:true");
		}

		config.append("}");
		return config.toString();
	}

	public String getClientLibrarySource() {
		return null;
	}

	@Override
	public void broadcast(FacesEvent event) throws AbortProcessingException {
		// Normal listeners run first; the close listener is then invoked only for
		// CloseDialogEvent, with the event as its single argument.
		super.broadcast(event);
		FacesContext facesContext = FacesContext.getCurrentInstance();
		MethodBinding me = getCloseListener();
		if (me != null && (event instanceof CloseDialogEvent)) {
			me.invoke(facesContext, new Object[] { event });
		}
	}

	/**
	 * Order matters: the event is queued while the dialog is still rendered, then hidden. Clearing
	 * submitted values makes the inputs show their model values again instead of stale rejected
	 * input the next time the dialog opens.
	 */
	public void closeDialog() {

		// queue the closing dialog event
		queueEvent(new CloseDialogEvent(this));

		// hide the rendering
		this.setRendered(false);

		// restore the input fields in the dialog
		restoreSubmittedValueOfInputField(this);
		if (AjaxUtils.isAjaxRequest(FacesContext.getCurrentInstance())) {
			// For Ajax requests the client widget is also hidden through a script keyed by the
			// component id, not the client id.
			AjaxContext.addAjaxScript(this.getId() + ".hide(true);");
		}
	}

	/**
	 * Recurses through all facets and children. The null check covers only the cast; a null
	 * component still throws at getFacetsAndChildren.
	 */
	void restoreSubmittedValueOfInputField(UIComponent component) {
		if (component != null) {
			if (component instanceof UIInput) {
				UIInput input = (UIInput) component;
				input.setSubmittedValue(null);
			}
		}
		Iterator it = component.getFacetsAndChildren();
		while (it.hasNext()) {
			UIComponent child = (UIComponent) it.next();
			restoreSubmittedValueOfInputField(child);
		}
	}
}

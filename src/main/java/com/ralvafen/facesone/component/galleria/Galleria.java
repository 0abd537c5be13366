/*
 * Holds the settings of a sliding gallery and turns them into a JavaScript constructor call for
 * the client. Each setting getter returns the locally set field if present, then the value of the
 * value binding with the same name, and finally a class default or null. saveState and
 * restoreState move the fields through one Object array by fixed index, so the two methods must
 * stay in step. getClientComponentConfig reads those getters together with the child count to
 * build the config object that GalleriaRenderer writes inside a script element.
 */
package com.ralvafen.facesone.component.galleria;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIPanel;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * Panel component whose children become the gallery's slides when GalleriaRenderer renders it.
 */
public class Galleria extends UIPanel {

	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.galleria.Galleria";
	public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component.galleria";

	
	/**
	 * default galleria move number 
	 */
	public static final int DEFAULT_MOVE_NUM =1;
	
	/**
	 * default galleria display number 
	 */
	public static final int DEFAULT_DISPLAY_NUM =4;
	
	/**
	 * default galleria speed 
	 */
	public static final int DEFAULT_SPEED =500;
	
	/**
	 * default galleria auto interval
	 */
	public static final int DEFAULT_AUTO_INTERVAL =2000;
	
	/**
	 * default galleria margin
	 */
	public static final int DEFAULT_MARGIN =10;
	
	/**
	 * default galleria auto dir 
	 */
	public static final String DEFAULT_AUTO_DIR ="next";
	
	/**
	 * default galleria auto
	 */
	public static final boolean DEFAULT_AUTO =false;
	
	/**
	 * default galleria auto hover
	 */
	public static final boolean DEFAULT_AUTO_HOVER =false;
	
	/**
	 * default galleria auto controls 
	 */
	public static final boolean DEFAULT_CONTROLS =false;
	
	/**
	 * Each attribute field stays null until a setter or restoreState gives it a value. While it is
	 * null, its getter falls through to the same-named value binding and then to the default, so a
	 * non-null field always overrides a binding.
	 */
	private Integer moveNum;
	private Integer displayNum;
	private Integer speed;
	private Integer autoInterval;
	private Integer margin;
	private String autoDir;
	private String nextImage;
	private String prevImage;
	private Boolean auto;
	private Boolean autoHover;
	private Boolean controls;
	private String width;
	private String height;
	private String frameWidth;
	private String frameHeight;
	private String style;
	private String subStyle;
	private String var;
	
	/**
	 * Starts as an empty list and is read or replaced only through getData and setData; it is not
	 * written by saveState or read by restoreState.
	 */
	private List<Object> data = new ArrayList<Object>();
	
	
	
	
	/**
	 * Every construction registers Galleria.js with the resourceHolder bean, so the script
	 * resource is requested wherever this component is created.
	 */
	public Galleria(){

		ResourceHolder rh = (ResourceHolder) BeanHelper.getBean("resourceHolder");
		rh.addJsResource("/web/js/resource/widgets/galleria/Galleria.js");
	}
	
	@Override
	public void restoreState(FacesContext context, Object state) {
	    // values[0] holds the UIPanel state, and indices 1 to 18 follow the order written in
	    // saveState. A field added to one method must take the same index in the other, or a cast
	    // here fails or a value lands in the wrong field.
	    Object values[] = (Object[]) state;
	    super.restoreState(context, values[0]);
	    this.moveNum = (Integer) values[1];
	    this.displayNum = (Integer) values[2];
	    this.speed = (Integer) values[3];
	    this.margin = (Integer) values[4];
	    this.auto = (Boolean) values[5];
	    this.autoInterval = (Integer) values[6];
	    this.autoDir = (String) values[7];
	    this.nextImage = (String) values[8];
	    this.prevImage = (String) values[9];
	    this.autoHover = (Boolean) values[10];
	    this.controls = (Boolean) values[11];
	    this.width = (String) values[12];
	    this.height = (String) values[13];
	    this.frameWidth = (String) values[14];
	    this.frameHeight = (String) values[15];
	    this.var = (String)values[16];
	    this.style = (String)values[17];
	    this.subStyle = (String)values[18];
	   
	 }
	
	@Override
	public Object saveState(FacesContext context) {
		// Slots 0 to 18 are filled below, and restoreState reads back exactly those indices.
		Object values[] = new Object[20];
		values[0] = super.saveState(context);
		values[1]= this.moveNum;
		values[2]= this.displayNum;
		values[3] =this.speed;
		values[4] = this.margin;
		values[5] = this.auto;
	    values[6]= this.autoInterval;
	    values[7]= this.autoDir;
	    values[8]= this.nextImage;
	    values[9] = this.prevImage;
	    values[10] = this.autoHover;
	    values[11] = this.controls;
	    values[12] = this.width;
	    values[13] = this.height;
	    values[14] = this.frameWidth;
	    values[15]= this.frameHeight;
	    values[16]= this.var;
	    values[17]= this.style;
	    values[18]= this.subStyle;

	    return values;
	 }
	 
	

	/**
	 * Resolution order is the local field, then the moveNum binding, then DEFAULT_MOVE_NUM (1); a
	 * binding that evaluates to null also yields the default. The binding must evaluate to an
	 * Integer, or the cast throws ClassCastException.
	 */
	public Integer getMoveNum() {
		if(this.moveNum != null){
			return this.moveNum;
		}
		ValueBinding vb =  getValueBinding("moveNum");
		Integer v=null;
		v= vb != null ? (Integer) vb.getValue(getFacesContext()):null;
		
		return v != null ? v.intValue() : DEFAULT_MOVE_NUM;
	}

	public void setMoveNum(Integer moveNum) {
		this.moveNum = moveNum;
	}

	/**
	 * Resolved like getMoveNum; with no field and no binding value it gives 4.
	 */
	public Integer getDisplayNum() {
		
		if(this.displayNum != null){
			return this.displayNum;
		}
		ValueBinding vb =  getValueBinding("displayNum");
		Integer v=null;
		v= vb != null ? (Integer) vb.getValue(getFacesContext()):null;
		
		return v != null ? v.intValue() : DEFAULT_DISPLAY_NUM;
	}

	public void setDisplayNum(Integer displayNum) {
		this.displayNum = displayNum;
	}

	public Integer getSpeed() {
		
		if(this.speed != null){
			return this.speed;
		}
	
		ValueBinding vb =  getValueBinding("speed");
		Integer v=null;
		v= vb != null ? (Integer) vb.getValue(getFacesContext()):null;
		
		return v != null ? v.intValue() : DEFAULT_SPEED;
	}

	public void setSpeed(Integer speed) {
		this.speed = speed;
	}

	public Integer getMargin() {
		
		if(this.margin != null){
			return this.margin;
		}
	
		ValueBinding vb =  getValueBinding("margin");
		Integer v=null;
		v= vb != null ? (Integer) vb.getValue(getFacesContext()):null;
		
		return v != null ? v.intValue() : DEFAULT_MARGIN;
	}

	public void setMargin(Integer margin) {
		this.margin = margin;
	}

	/**
	 * Boolean setting resolved like the Integer ones. The binding must evaluate to a Boolean, and
	 * a missing or null value gives false.
	 */
	public Boolean getAuto() {
		if(this.auto != null){
			return this.auto.booleanValue();
		}
	
		ValueBinding vb =  getValueBinding("auto");
		Boolean v =null;
		v= vb != null ? (Boolean) vb.getValue(getFacesContext()):null;
		
		return v != null ? v.booleanValue() : DEFAULT_AUTO;
	}

	public void setAuto(Boolean auto) {
		this.auto = auto;
	}

	public Integer getAutoInterval() {
		if(this.autoInterval != null){
			return this.autoInterval;
		}
	
		ValueBinding vb =  getValueBinding("autoInterval");
		Integer v =null;
		v= vb != null ? (Integer) vb.getValue(getFacesContext()):null;
		
		return v != null ? v.intValue() : DEFAULT_AUTO_INTERVAL;
	}

	public void setAutoInterval(Integer autoInterval) {
		this.autoInterval = autoInterval;
	}

	/**
	 * Falls back to "next" when neither the field nor the binding supplies a direction.
	 */
	public String getAutoDir() {
		if(this.autoDir != null){
			return this.autoDir;
		}
		ValueBinding vb =  getValueBinding("autoDir");
		String v=null;
		v= vb != null ? (String) vb.getValue(getFacesContext()):null;
		
		return v != null ? v : DEFAULT_AUTO_DIR;
	}

	public void setAutoDir(String autoDir) {
		this.autoDir = autoDir;
	}

	/**
	 * Unlike the numeric getters there is no default: with no field and no binding value this
	 * returns null. The same holds for every String getter except getAutoDir.
	 */
	public String getNextImage() {
		
		if(this.nextImage != null){
			return this.nextImage;
		}

		ValueBinding vb =  getValueBinding("nextImage");
		String v=null;
		v= vb != null ? (String) vb.getValue(getFacesContext()):null;
		
		return v != null ? v : null;
	}

	public void setNextImage(String nextImage) {
		this.nextImage = nextImage;
	}

	public String getPrevImage() {
		if(this.prevImage != null){
			return this.prevImage;
		}
	
		ValueBinding vb =  getValueBinding("prevImage");
		String v=null;
		v= vb != null ? (String) vb.getValue(getFacesContext()):null;
		
		return v != null ? v : null;
		
	}

	public void setPrevImage(String prevImage) {
		this.prevImage = prevImage;
	}

	public Boolean getAutoHover() {
		if(this.autoHover != null){
			return this.autoHover;
		}

		ValueBinding vb =  getValueBinding("autoHover");
		Boolean v =null;
		v= vb != null ? (Boolean) vb.getValue(getFacesContext()):null;
		
		return v != null ? v.booleanValue() : DEFAULT_AUTO_HOVER;
	}

	public void setAutoHover(Boolean autoHover) {
		this.autoHover = autoHover;
	}

	public Boolean getControls() {
		
		if(this.controls != null){
			return this.controls.booleanValue();
		}
	
		ValueBinding vb =  getValueBinding("controls");
		Boolean v =null;
		v= vb != null ? (Boolean) vb.getValue(getFacesContext()):null;
		
		return v != null ? v.booleanValue() : DEFAULT_CONTROLS ;
	}

	public void setControls(Boolean controls) {
		this.controls = controls;
	}

	public String getWidth() {
		if(this.width != null){
			return this.width;
		}
	
		ValueBinding vb =  getValueBinding("width");
		String v=null;
		v= vb != null ? (String) vb.getValue(getFacesContext()):null;
		
		return v != null ? v : null;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		
		if(this.height != null){
			return this.height;
		}

		ValueBinding vb =  getValueBinding("height");
		String v=null;
		v= vb != null ? (String) vb.getValue(getFacesContext()):null;
		
		return v != null ? v : null;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	
	public String getFrameWidth() {
		if(this.frameWidth != null){
			return this.frameWidth;
		}

		ValueBinding vb =  getValueBinding("frameWidth");
		String v=null;
		v= vb != null ? (String) vb.getValue(getFacesContext()):null;
		
		return v != null ? v : null;		
		
		
	}

	public void setFrameWidth(String frameWidth) {
		this.frameWidth = frameWidth;
	}

	public String getFrameHeight() {
		
		if(this.frameHeight != null){
			return this.frameHeight;
		}

		ValueBinding vb =  getValueBinding("frameHeight");
		String v=null;
		v= vb != null ? (String) vb.getValue(getFacesContext()):null;
		
		return v != null ? v : null;		
	}

	public void setFrameHeight(String frameHeight) {
		this.frameHeight = frameHeight;
	}
	
	
	public String getVar() {
		
		if(this.var != null){
			return this.var;
		}

		ValueBinding vb =  getValueBinding("var");
		String v=null;
		v= vb != null ? (String) vb.getValue(getFacesContext()):null;
		
		return v != null ? v : null;		
	}

	public void setVar(String var) {
		this.var = var;
	}
	
	public String getStyle() {
		if(this.style != null){
			return this.style;
		}

		ValueBinding vb =  getValueBinding("style");
		String v=null;
		v= vb != null ? (String) vb.getValue(getFacesContext()):null;
		
		return v != null ? v : null;		
		
	}

	public void setStyle(String style) {
		this.style = style;
	}
	
	public String getSubStyle() {
		
		if(this.subStyle != null){
			return this.subStyle;
		}

		ValueBinding vb =  getValueBinding("subStyle");
		String v=null;
		v= vb != null ? (String) vb.getValue(getFacesContext()):null;
		
		return v != null ? v : null;		
		
	}

	public void setSubStyle(String subStyle) {
		this.subStyle = subStyle;
	}

	/**
	 * Returns the held list itself, so a caller that modifies it changes this component's list.
	 */
	public List<Object> getData() {
		return data;
	}

	public void setData(List<Object> data) {
		this.data = data;
	}
	
	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	
//----------------------for js--------------------------------------------------------------------


	public String getClientComponent() {
		// Wraps the config in a statement of the form new Galleria('<clientId>',{...});.
		return "new " + getClientComponentClassName() + "(" + getClientComponentConfig() + ");";
	}

	public String getClientComponentClassName() {
		return "Galleria";
	}

	/**
	 * Builds the constructor arguments: the quoted client id, then an object literal in which
	 * every value, numbers and booleans included, is written as a quoted string.
	 */
	public String getClientComponentConfig() {
		FacesContext fc = FacesContext.getCurrentInstance();
		String id = getClientId(fc);
		StringBuffer config = new StringBuffer(300);
		config.append("'").append(id).append("'");
		config.append(",{");
		
		// The child count caps both counts. With 3 children and the defaults 4 and 1, displayNum
		// becomes 3 and moveNum stays 1.
		int length = this.getChildren().size();
		Integer displayNum = length < this.getDisplayNum() ? length : this.getDisplayNum();
		Integer moveNum = length < this.getMoveNum() ? length : this.getMoveNum();
		config.append("moveNum:'" + moveNum + "',");
		
		config.append("displayNum:'" + displayNum + "',");
		config.append("speed:'" + this.getSpeed() + "',");
		config.append("autoInterval:'" + this.getAutoInterval() + "',");
		config.append("margin:'" + this.getMargin() + "',");
		
		config.append("autoDir:'" + this.getAutoDir() + "',");
		
		// These keys are added only when the field itself is set, and then they carry the getter's
		// value.
		if(this.nextImage != null){
			config.append("nextImage:'" + this.getNextImage() + "',");
		}
		if(this.prevImage != null){
			config.append("prevImage:'" + this.getPrevImage() + "',");
		}
		
		config.append("auto:'" + this.getAuto() + "',");
		config.append("autoHover:'" + this.getAutoHover() + "',");
		
		// The controls setting is sent only when there are more children than fit in view. In the
		// 3-children example displayNum is 3, so 3 > 3 is false and controls:'false' is written
		// whatever getControls returns.
		if(length > displayNum){			
			config.append("controls:'" + this.getControls() + "'");
		}else{
			config.append("controls:'false'");
		}
		
		
		// controls is appended last in both branches, so the literal never ends with a trailing
		// comma.
		config.append("}");
		return config.toString();
	}
	
	
	

}

/*
 * Extends the MyFaces select-many picklist with label text, inline style and style class settings
 * for its up, down, up-to-top and down-to-bottom buttons. Each of the twelve settings is held in a
 * field set by its setter. Each getter returns that field if it is set, and otherwise evaluates a
 * value binding under the same property name through getPropertyValue. saveState and restoreState
 * carry the twelve fields in a thirteen-slot array after the parent's state, so the slot order in
 * both methods must stay in step.
 */
package com.ralvafen.foundation.web.taglib.picklist;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.myfaces.custom.picklist.HtmlSelectManyPicklist;

/**
 * 
 * <p>Title: HtmlPickListComponent</p>
 * <p>Description: 
 * This class expands the function of PickList( Provided by Apache MyFaces)<br>
 * Now we can set the text and style(or style class) for the up/down/top/bottom button<br>
 * </p>
 *
 */
public class HtmlPickListComponent extends HtmlSelectManyPicklist{
	
    /**
     * Button labels. Each stays null until set locally, and while null its getter falls back to a
     * value binding.
     */
    private String upButtonText;
    private String downButtonText;
    private String upToTopButtonText;
    private String downToBottomButtonText;
    
    /**
     * Inline CSS for each button, resolved the same way as the labels.
     */
    private String upButtonStyle;
    private String downButtonStyle;
    private String upToTopButtonStyle;
    private String downToBottomButtonStyle;
    
    /**
     * CSS class names for each button, resolved the same way as the labels.
     */
    private String upButtonStyleClass;
    private String downButtonStyleClass;
    private String upToTopButtonStyleClass;
    private String downToBottomButtonStyleClass;
    
	/**
	 * Every getter passes its field and its own property name, so a binding is found only when it
	 * is registered under exactly that name, for example "downButtonStyle".
	 */
	public String getDownButtonStyle() {
		return getPropertyValue(this.downButtonStyle, "downButtonStyle");
	}
	public void setDownButtonStyle(String downButtonStyle) {
		this.downButtonStyle = downButtonStyle;
	}
	public String getDownButtonStyleClass() {
		return getPropertyValue(this.downButtonStyleClass, "downButtonStyleClass");
	}
	public void setDownButtonStyleClass(String downButtonStyleClass) {
		this.downButtonStyleClass = downButtonStyleClass;
	}
	public String getDownButtonText() {
		return getPropertyValue(this.downButtonText, "downButtonText");
	}
	public void setDownButtonText(String downButtonText) {
		this.downButtonText = downButtonText;
	}
	public String getUpButtonStyle() {
		return getPropertyValue(this.upButtonStyle, "upButtonStyle");
	}
	public void setUpButtonStyle(String upButtonStyle) {
		this.upButtonStyle = upButtonStyle;
	}
	public String getUpButtonStyleClass() {
		return getPropertyValue(this.upButtonStyleClass, "upButtonStyleClass");
	}
	public void setUpButtonStyleClass(String upButtonStyleClass) {
		this.upButtonStyleClass = upButtonStyleClass;
	}
	public String getUpButtonText() {
		return getPropertyValue(this.upButtonText, "upButtonText");
	}
	public void setUpButtonText(String upButtonText) {
		this.upButtonText = upButtonText;
	}
	public String getDownToBottomButtonStyle() {
		return getPropertyValue(this.downToBottomButtonStyle, "downToBottomButtonStyle");
	}
	public void setDownToBottomButtonStyle(String downToBottomButtonStyle) {
		this.downToBottomButtonStyle = downToBottomButtonStyle;
	}
	public String getDownToBottomButtonStyleClass() {
		return getPropertyValue(this.downToBottomButtonStyleClass,"downToBottomButtonStyleClass");
	}
	public void setDownToBottomButtonStyleClass(
			String downToBottomButtonStyleClass) {
		this.downToBottomButtonStyleClass = downToBottomButtonStyleClass;
	}
	public String getDownToBottomButtonText() {
		return getPropertyValue(this.downToBottomButtonText,"downToBottomButtonText");
	}
	public void setDownToBottomButtonText(String downToBottomButtonText) {
		this.downToBottomButtonText = downToBottomButtonText;
	}
	public String getUpToTopButtonStyle() {
		return getPropertyValue(this.upToTopButtonStyle,"upToTopButtonStyle");
	}
	public void setUpToTopButtonStyle(String upToTopButtonStyle) {
		this.upToTopButtonStyle = upToTopButtonStyle;
	}
	public String getUpToTopButtonStyleClass() {
		return getPropertyValue(this.upToTopButtonStyleClass,"upToTopButtonStyleClass");
	}
	public void setUpToTopButtonStyleClass(String upToTopButtonStyleClass) {
		this.upToTopButtonStyleClass = upToTopButtonStyleClass;
		
	}
	public String getUpToTopButtonText() {
		return getPropertyValue(this.upToTopButtonText,"upToTopButtonText");
	}
	public void setUpToTopButtonText(String upToTopButtonText) {
		this.upToTopButtonText = upToTopButtonText;
	}
	
	/**
	 * Returns the local value when it is non-null, and otherwise the binding's value converted
	 * with toString, so an Integer 5 from an expression becomes "5". With no binding, or a binding
	 * that yields null, it returns null.
	 */
	private String getPropertyValue(String property, String key){
		if(property != null){
			return property;
		}
		ValueBinding vb = getValueBinding(key);
		if(vb!=null){
			Object value = vb.getValue(getFacesContext());
			return value != null ? value.toString() : null;
		}else{
			return null;
		}
	}
	
	/**
	 * Expects the array built by saveState. Slot 0 goes to the parent, slots 1-4 are labels, 5-8
	 * are styles and 9-12 are style classes, each group in up, down, up-to-top, down-to-bottom
	 * order.
	 */
	public void restoreState(FacesContext facesContext, Object state) {
		Object values[] = (Object[]) state;
		super.restoreState(facesContext, values[ 0 ]);
		this.upButtonText = (String) values[ 1 ];
		this.downButtonText = (String) values[ 2 ];
		this.upToTopButtonText = (String) values[ 3 ];
		this.downToBottomButtonText = (String) values[ 4 ];
		this.upButtonStyle = (String) values[ 5 ];
		this.downButtonStyle = (String) values[ 6 ];
		this.upToTopButtonStyle = (String) values[ 7 ];
		this.downToBottomButtonStyle = (String) values[ 8 ];
		this.upButtonStyleClass = (String) values[ 9 ];
		this.downButtonStyleClass = (String) values[ 10 ];
		this.upToTopButtonStyleClass = (String) values[ 11 ];
		this.downToBottomButtonStyleClass = (String) values[ 12 ];
	}


	public Object saveState(FacesContext facesContext) {
		// To add a property, grow this array and read the new slot at the same index in
		// restoreState. A mismatch would put values into the wrong fields or fail with an index
		// error on restore.
		Object values[] = new Object[13];
		values[ 0 ] = super.saveState(facesContext);
		values[ 1 ] = this.upButtonText;
		values[ 2 ] = this.downButtonText;
		values[ 3 ] = this.upToTopButtonText;
		values[ 4 ] = this.downToBottomButtonText;
		values[ 5 ] = this.upButtonStyle;
		values[ 6 ] = this.downButtonStyle;
		values[ 7 ] = this.upToTopButtonStyle;
		values[ 8 ] = this.downToBottomButtonStyle;
		values[ 9 ] = this.upButtonStyleClass;
		values[ 10 ] = this.downButtonStyleClass;
		values[ 11 ] = this.upToTopButtonStyleClass;
		values[ 12 ] = this.downToBottomButtonStyleClass;
		return ((values));
	}
}

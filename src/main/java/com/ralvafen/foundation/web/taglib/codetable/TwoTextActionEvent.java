/*
 * JSF action event raised for a component that carries one extra code string, which listeners read
 * back with getCode().
 */
package com.ralvafen.foundation.web.taglib.codetable;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

/**
 * TwoTextComponent Dialog trigger event
 * 
 */
public class TwoTextActionEvent extends ActionEvent {

    private String code;
    
    private static final long serialVersionUID = 3766769015753022393L;

    public TwoTextActionEvent(UIComponent uiComponent, String code) {
        super(uiComponent);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

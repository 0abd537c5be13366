/*
 * Applies rule attributes of a nested tag to its parent input component while the tree is built.
 * Each rule comes either as a literal attribute or as a matching Condition attribute, which holds
 * a bare EL body that is wrapped in #{...} and evaluated. The parent must be an EBaoUIInputBase,
 * or the casts fail. Rules run in a fixed order (required, calculation, readonly, blank value,
 * rendered, change flag), so a later step can undo an earlier one; for example, blankValue clears
 * a value just computed by calculationRule.
 */
package com.ralvafen.foundation.web.taglib.facelets;

import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.el.LegacyValueBinding;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;

import java.io.IOException;

import javax.el.ELException;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class UIRulesHanlder extends TagHandler{

	private TagAttribute required;
	private TagAttribute requiredCondition;
	private TagAttribute readonly;
	private TagAttribute readonlyCondition;
	private TagAttribute blankValue;	
	private TagAttribute blankValueCondition;
	private TagAttribute rendered;
	private TagAttribute renderedCondition;
	private TagAttribute valueChangedFlag;
	private TagAttribute calculationRule;
	
	public UIRulesHanlder(TagConfig config) {
		super(config);
	}

	public void apply(FaceletContext ctx, UIComponent parent)
			throws IOException, FacesException, FaceletException, ELException {
		FacesContext faceCtx = FacesContext.getCurrentInstance();
		// Attribute handles are re-read from the tag on every apply call and stored in the fields
		// before any rule is applied.
		requiredCondition	= getAttribute("requiredCondition");
		readonlyCondition	= getAttribute("readonlyCondition");
		blankValueCondition = getAttribute("blankValueCondition");
		renderedCondition	= getAttribute("renderedCondition");
		calculationRule		= getAttribute("calculationRule");
		required	= getAttribute("required");
		readonly	= getAttribute("readonly");
		blankValue	= getAttribute("blankValue");
		rendered	= getAttribute("rendered");
		valueChangedFlag = getAttribute("valueChangedFlag");
		
		// The literal required value is set first, so a non-blank requiredCondition overrides it.
		if(required != null) {
			((EBaoUIInputBase)parent).setRequired(required.getBoolean(ctx));
		}	
		
	    if(requiredCondition != null) {
	        String expression = requiredCondition.getValue(ctx);
	        if (StringUtils.isNotBlank(expression)) {
	        	// A body such as order.amount > 0 becomes #{order.amount > 0}, and only a result
	        	// equal to Boolean.TRUE counts; null, the string "true" or any other value sets
	        	// required to false.
	        	LegacyValueBinding legacyValueBinding = new LegacyValueBinding(getValueExpression(ctx, "#{" + expression + "}", Object.class));
	            ((EBaoUIInputBase) parent).setRequired(Boolean.TRUE.equals(legacyValueBinding.getValue(faceCtx)));
	        }
	    }    
	    
	    if(calculationRule != null) {
	        String expression = calculationRule.getValue(ctx);
	        if (StringUtils.isNotBlank(expression)) {
	        	// The check is purely textual, so an expression such as a/b makes the whole tag
	        	// throw a RuntimeException before anything is evaluated.
	        	if(!isSupportedCalculation(ctx, expression)) {
	        		throw new RuntimeException("Not support division");
	        	}
	        	LegacyValueBinding legacyValueBinding = new LegacyValueBinding(getValueExpression(ctx, "#{" + expression + "}", Object.class));
	            Object value = legacyValueBinding.getValue(faceCtx);
	            if (value != null) {
	            	// A result that NumberUtils accepts as a number is stored as its string form,
	            	// so 12.5 becomes "12.5". A non-numeric result or null sets the value to the
	            	// empty string.
	            	if (NumberUtils.isNumber(value.toString())) {
	            		((EBaoUIInputBase) parent).setValue(value.toString());
	            	}else{
	            		((EBaoUIInputBase) parent).setValue("");
	            	}
	            }else{
	            	((EBaoUIInputBase) parent).setValue("");
	            }
	        }
	    } 
		
		if(readonly != null) {
			((EBaoUIInputBase)parent).setReadonly(readonly.getBoolean(ctx));
		}
	    if(readonlyCondition != null) {
	        String expression = readonlyCondition.getValue(ctx);
	        if (StringUtils.isNotBlank(expression)) {
	        	LegacyValueBinding legacyValueBinding = new LegacyValueBinding(getValueExpression(ctx, "#{" + expression + "}", Object.class));
	            ((EBaoUIInputBase) parent).setReadonly(Boolean.TRUE.equals(legacyValueBinding.getValue(faceCtx)));
	        }
	    }
		
	    if(blankValue != null) {
	        // blankValue only ever clears; false leaves the current value untouched, including one
	        // set by calculationRule.
	        boolean b = blankValue.getBoolean(ctx);
	        if (b) {
	            ((EBaoUIInputBase)parent).setValue("");
	        }
	    }
	    
	    if(blankValueCondition != null) {
	        String expression = blankValueCondition.getValue(ctx);
	        if (StringUtils.isNotBlank(expression)) {
	        	LegacyValueBinding legacyValueBinding = new LegacyValueBinding(getValueExpression(ctx, "#{" + expression + "}", Object.class));
	            // As with the other conditions, only a result equal to Boolean.TRUE clears the
	            // value.
	            Boolean b = Boolean.TRUE.equals(legacyValueBinding.getValue(faceCtx));
	            if (b) {
	                ((EBaoUIInputBase)parent).setValue("");
	            }
	        }
	    }		
	    
		if(rendered != null) {
			((EBaoUIInputBase)parent).setRendered(rendered.getBoolean(ctx));
		}
		
	    if(renderedCondition != null) {
	        String expression = renderedCondition.getValue(ctx);
	        if (StringUtils.isNotBlank(expression)) {
	        	LegacyValueBinding legacyValueBinding = new LegacyValueBinding(getValueExpression(ctx, "#{" + expression + "}", Object.class));
	            ((EBaoUIInputBase) parent).setRendered(Boolean.TRUE.equals(legacyValueBinding.getValue(faceCtx)));
	        }
	    }
	    
	    // The flag string is stored on the component and a value-change listener bound to
	    // uicCommonEventHandler.setValueChangedFlag is attached, so the two always go together.
	    if (valueChangedFlag != null) {
	    	((EBaoUIInputBase)parent).setChangedFlag(valueChangedFlag.getValue(ctx));
	    	AjaxUtils.setValueChangeListenerProperty(parent, "#{uicCommonEventHandler.setValueChangedFlag}");
	    }
	}
	
	/**
	 * ctx is unused; only the presence of a slash in the text decides the result.
	 */
	private boolean isSupportedCalculation(FaceletContext ctx, String expression) {
		if (expression.contains("/"))
			return false;
		else
			return true;
	}
	
    /**
     * Builds the expression against the Facelets context so its variables and functions resolve;
     * the expected type Object leaves interpreting the result to the callers.
     */
    private ValueExpression getValueExpression(FaceletContext ctx, String value, Class type) {
        ExpressionFactory f = ctx.getExpressionFactory();
        return f.createValueExpression(ctx, value, type);
    }	
}

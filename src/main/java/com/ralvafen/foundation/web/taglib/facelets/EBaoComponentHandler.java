/*
 * Facelets component handler that adds literal attribute forms and input setup for components.
 * While attributes are set, each literal attribute holding a bare expression body is wrapped in
 * #{...} and bound as a value, listener, data source, blank option, action or action listener.
 * When an input-base component is created, the handler attaches its converter and validator and
 * applies displayMode and the data context's read-only mode. For empty code-table or checkbox
 * bindings, it also seeds a default value.
 */
package com.ralvafen.foundation.web.taglib.facelets;

import com.ralvafen.facesone.component.codetable.CodeTableComponent;
import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.facesone.extension.ImplicitExtensionPointHandler;
import com.ralvafen.foundation.web.faces.ajax.OnBlurEvent;
import com.ralvafen.foundation.web.faces.ajax.OnChangeEvent;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.booleancheckbox.HtmlBooleanCheckboxComponent;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.el.LegacyMethodBinding;
import com.sun.facelets.el.LegacyValueBinding;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.MethodRule;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ComponentConfig;

import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.PropertyNotFoundException;
import javax.faces.el.ValueBinding;
import javax.faces.event.ValueChangeEvent;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.taglib.UIComponentTagUtils;

public class EBaoComponentHandler extends ImplicitExtensionPointHandler {

	/**
	 * Each literal attribute is optional; a null field means the tag did not declare it, and its
	 * step in setAttributes is skipped.
	 */
	private TagAttribute valueLiteral, onChangeListenerLiteral, onBlurListenerLiteral,
			valueChangeListenerLiteral, dataSourceLiteral, blankOptionLiteral, actionLiteral,
			actionListenerLiteral;

	public EBaoComponentHandler(ComponentConfig config) {
		super(config);
		this.valueLiteral = getAttribute("valueLiteral");
		this.onChangeListenerLiteral = getAttribute("onChangeListenerLiteral");
		this.onBlurListenerLiteral = getAttribute("onBlurListenerLiteral");
		this.valueChangeListenerLiteral = getAttribute("valueChangeListenerLiteral");
		this.dataSourceLiteral = getAttribute("dataSourceLiteral");
		this.blankOptionLiteral = getAttribute("blankOptionLiteral");
		this.actionLiteral = getAttribute("actionLiteral");
		this.actionListenerLiteral = getAttribute("actionListenerLiteral");
	}

	@Override
	protected void setAttributes(FaceletContext ctx, Object instance) {
		// Base attributes are applied first, so a literal binding set below replaces any binding
		// for the same property. For example, valueLiteral="bean.name" becomes the value binding
		// #{bean.name}.
		super.setAttributes(ctx, instance);

		UIComponent component = (UIComponent) instance;

		if (this.valueLiteral != null) {
			String value = valueLiteral.getValue(ctx);
			if (StringUtils.isNotBlank(value)) {
				component.setValueBinding(
						"value",
						new LegacyValueBinding(getValueExpression(ctx, "#{" + value + "}",
								Object.class)));
			}
		}

		if (this.onChangeListenerLiteral != null) {
			String value = onChangeListenerLiteral.getValue(ctx);
			// The listener literals cast the component to the input base, so they only apply to
			// such components. Each method expression is built with a null return type and one
			// event parameter.
			if (StringUtils.isNotBlank(value)) {
				((EBaoUIInputBase) component)
						.setOnChangeListener(new LegacyMethodBinding(getMethodExpression(ctx, "#{"
								+ value + "}", null, new Class[] {
								OnChangeEvent.class
						})));
			}
		}

		if (this.onBlurListenerLiteral != null) {
			String value = onBlurListenerLiteral.getValue(ctx);
			if (StringUtils.isNotBlank(value)) {
				((EBaoUIInputBase) component)
						.setOnBlurListener(new LegacyMethodBinding(getMethodExpression(ctx, "#{"
								+ value + "}", null, new Class[] {
								OnBlurEvent.class
						})));
			}
		}

		if (this.valueChangeListenerLiteral != null) {
			String value = valueChangeListenerLiteral.getValue(ctx);
			if (StringUtils.isNotBlank(value)) {
				((EBaoUIInputBase) component)
						.setValueChangeListener(new LegacyMethodBinding(getMethodExpression(ctx,
								"#{" + value + "}", null, new Class[] {
								ValueChangeEvent.class
						})));

			}
		}

		// dataSource and blankOption are bound by property name with the expected type Object.
		if (this.dataSourceLiteral != null) {
			String value = dataSourceLiteral.getValue(ctx);
			if (StringUtils.isNotBlank(value)) {
				component.setValueBinding("dataSource", new LegacyValueBinding(getValueExpression(
						ctx, "#{" + value + "}", Object.class)));
			}
		}

		if (this.blankOptionLiteral != null) {
			String value = blankOptionLiteral.getValue(ctx);
			if (StringUtils.isNotBlank(value)) {
				component.setValueBinding("blankOption", new LegacyValueBinding(
						getValueExpression(ctx, "#{" + value + "}", Object.class)));
			}
		}

		if (this.actionLiteral != null) {
			String value = actionLiteral.getValue(ctx);
			// The action and action listener are handed to the MyFaces tag utilities as wrapped
			// expression strings rather than as method expressions built here.
			if (StringUtils.isNotBlank(value)) {
				// Wrapped as an expression, like the other literals.
				UIComponentTagUtils.setActionProperty(ctx.getFacesContext(), component,
						"#{" + value + "}");
			}
		}

		if (this.actionListenerLiteral != null) {
			String value = actionListenerLiteral.getValue(ctx);
			if (StringUtils.isNotBlank(value)) {
				UIComponentTagUtils.setActionListenerProperty(ctx.getFacesContext(), component,
						"#{" + value + "}");
			}
		}
	}

	private ValueExpression getValueExpression(FaceletContext ctx, String value, Class type) {
		ExpressionFactory f = ctx.getExpressionFactory();
		return f.createValueExpression(ctx, value, type);
	}

	/**
	 * Both helpers build expressions through the facelet context's expression factory, so names in
	 * the expression resolve against that context.
	 */
	protected MethodExpression getMethodExpression(FaceletContext ctx, String value, Class type,
			Class[] paramTypes) {
		ExpressionFactory f = ctx.getExpressionFactory();
		return f.createMethodExpression(ctx, value, type, paramTypes);
	}

	@Override
	protected void onComponentCreated(FaceletContext ctx, UIComponent c, UIComponent parent) {
		super.onComponentCreated(ctx, c, parent);
		// Only input-base components get the setup below; other components are left as the base
		// handler made them.
		if (c instanceof EBaoUIInputBase) {
			EBaoUIInputBase inputComponent = (EBaoUIInputBase) c;
			String converterId = inputComponent.getConverterId();
			// A converter already set on the tag takes precedence; the component's own converter
			// id is added only when none is set and the id is non-blank. The validator id is added
			// whenever it is non-blank.
			if (inputComponent.getConverter() == null && StringUtils.isNotBlank(converterId)) {
				inputComponent.addCustomConverter(converterId);
			}
			String validatorId = inputComponent.getValidatorId();
			if (StringUtils.isNotBlank(validatorId)) {
				inputComponent.addCustomValidator(validatorId);
			}

			TagAttribute displayModeAttribute = getAttribute("displayMode");

			if (displayModeAttribute != null) {
				String displayMode = displayModeAttribute.getValue(ctx);

				// Matching ignores case. displayMode output switches the component to output mode
				// and appends _out to its id, so name becomes name_out. readonly only sets the
				// readonly flag, and any other value changes nothing.
				if ("output".equalsIgnoreCase(displayMode)) {
					inputComponent.setIo("out");
					String oldId = inputComponent.getId();
					inputComponent.setId(oldId + "_out");
				} else if ("readonly".equalsIgnoreCase(displayMode)) {
					inputComponent.setReadonly(true);
				}
			}
			String readOnlyMode = (String) DataContext
					.get("com.ralvafen.facesone.context.readOnlyMode");
			// A readOnlyMode value of true in the data context forces output mode on every input
			// except checkboxes, which are disabled instead. This applies on top of displayMode.
			if ("true".equalsIgnoreCase(readOnlyMode)) {
				if (inputComponent instanceof HtmlBooleanCheckboxComponent) {
					inputComponent.setDisabled(true);
				} else {
					inputComponent.setIo("out");
				}
			}

			if (inputComponent instanceof CodeTableComponent
					|| inputComponent instanceof HtmlBooleanCheckboxComponent) {
				try {
					String defaultValue = inputComponent.getDefaultValue();
					// Seeding happens only in input mode, when a value binding exists and
					// currently evaluates to null, so an existing value is never overwritten.
					if (StringUtils.isNotBlank(defaultValue) && ("in".equals(inputComponent.getIo())
							&& inputComponent.getValueBinding("value") != null)
							&& inputComponent.getValueBinding("value").getValue(ctx.getFacesContext()) == null) {
						ValueBinding valueBinding = inputComponent.getValueBinding("value");
						FacesContext facesContext = ctx.getFacesContext();
						if (inputComponent instanceof HtmlBooleanCheckboxComponent) {
							// A checkbox default is converted by the component's converter first,
							// so the bound property receives the converted object; a code-table
							// default is stored as the raw string.
							Object convertedDefaultValue = inputComponent
									.getConverter().getAsObject(facesContext,
											(UIComponent) inputComponent, defaultValue);
							valueBinding.setValue(facesContext, convertedDefaultValue);
						} else {
							valueBinding.setValue(facesContext, defaultValue);
						}
					}
				} catch (PropertyNotFoundException e) {
					// do nothing
				}
			}
		}
	}

	@Override
	protected MetaRuleset createMetaRuleset(Class type) {
		MetaRuleset metaRuleset = super.createMetaRuleset(type);
		// The listener attributes become method rules whose single parameter is OnChangeEvent or
		// OnBlurEvent, matching the types used for the literal forms above; afterChangeListener
		// also takes OnChangeEvent.
		metaRuleset.addRule(new MethodRule("onChangeListener", null, new Class[] {
				OnChangeEvent.class
		}));
		metaRuleset.addRule(new MethodRule("onBlurListener", null, new Class[] {
				OnBlurEvent.class
		}));
		metaRuleset.addRule(new MethodRule("afterChangeListener", null, new Class[] {
				OnChangeEvent.class
		}));
		return metaRuleset;
	}

}

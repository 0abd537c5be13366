/*
 * Applies field display rules from a Facelets tag to the input component it is nested in. The
 * input is either the parent itself or the only child of a data table column. apply reads the
 * tag's attributes and sets rendered, required and readonly state. It uses the attribute set for
 * the current business process first, then the generic set, then role rules, script events,
 * format, a calculated value and a code-table where clause, and last clears hidden or disabled
 * values. Conditions are text that FieldExpressionParser rewrites and that is then evaluated as
 * EL.
 */
package com.ralvafen.foundation.web.taglib.facelets;

import com.ralvafen.facesone.component.codetable.CodeTableComponent;
import com.ralvafen.facesone.component.date.DateComponent;
import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.facesone.gen.FieldContext;
import com.ralvafen.facesone.gen.FieldExpressionParser;
import com.ralvafen.facesone.gen.IFieldService;
import com.ralvafen.facesone.gen.UIField;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.booleancheckbox.HtmlBooleanCheckboxComponent;
import com.ralvafen.foundation.web.taglib.datatable.DataTableColumn;
import com.ralvafen.foundation.web.taglib.number.HtmlNumberComponent;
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
import javax.faces.el.MethodBinding;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.log4j.Logger;

/**
 * Every TagAttribute field is reassigned inside apply before it is read, so a field holds the
 * attribute lookup of the latest call rather than state set up in the constructor.
 */
public class FieldDisplayRulesHandler extends TagHandler {

	private static final Logger logger = Logger.getLogger(FieldDisplayRulesHandler.class
			.getName());

	/**
	 * Name of the bean looked up through BeanHelper that supplies UIField definitions by product
	 * id and field code.
	 */
	private static final String FIELD_SERVICE_BEAN = "com_ralvafen_facesone_gen_fieldService";

	private TagAttribute productId;

	private TagAttribute fieldCode;

	private TagAttribute quoteReadonly;

	private TagAttribute quoteRequired;

	private TagAttribute quoteDisplay;

	private TagAttribute quoteReadonlyCondition;

	private TagAttribute quoteRequiredCondition;

	private TagAttribute quoteDisplayCondition;

	private TagAttribute endoReadonly;

	private TagAttribute endoRequired;

	private TagAttribute endoDisplay;

	private TagAttribute endoReadonlyCondition;

	private TagAttribute endoRequiredCondition;

	private TagAttribute endoDisplayCondition;

	private TagAttribute renewalReadonly;

	private TagAttribute renewalRequired;

	private TagAttribute renewalDisplay;

	private TagAttribute renewalReadonlyCondition;

	private TagAttribute renewalRequiredCondition;

	private TagAttribute renewalDisplayCondition;

	private TagAttribute policyReadonly;

	private TagAttribute policyReadonlyCondition;

	private TagAttribute policyRequired;

	private TagAttribute policyRequiredCondition;

	private TagAttribute policyDisplay;

	private TagAttribute policyDisplayCondition;

	private TagAttribute readonly;

	private TagAttribute required;

	private TagAttribute display;

	private TagAttribute readonlyCondition;

	private TagAttribute requiredCondition;

	private TagAttribute displayCondition;

	private TagAttribute displayByRoleCondition;

	private TagAttribute readonlyByRoleCondition;

	private TagAttribute clearValue;

	private TagAttribute calculationRule;

	private TagAttribute whereClause;

	private TagAttribute onCreate;

	private TagAttribute onActive;

	private TagAttribute onRefresh;

	private TagAttribute onBlur;

	private TagAttribute onChange;

	private TagAttribute onClick;

	private TagAttribute format;

	public FieldDisplayRulesHandler(TagConfig config) {
		super(config);
	}

	/**
	 * Returns the input the rules apply to, or null when there is none, in which case apply does
	 * nothing. A DataTableColumn qualifies only with exactly one child that is an EBaoUIInputBase,
	 * so a column holding a label and an input yields null.
	 */
	private EBaoUIInputBase
		extractInputBaseComponent(UIComponent parent) {

		// The parent can be EBaoUIInputBase or DataTableColumn
		if (parent instanceof EBaoUIInputBase) {
			return (EBaoUIInputBase) parent;
		} else if (parent instanceof DataTableColumn && parent.getChildCount() == 1
				&& parent.getChildren().get(0) instanceof EBaoUIInputBase) {
			return (EBaoUIInputBase) parent.getChildren().get(0);
		}

		return null;
	}

	/**
	 * @see com.sun.facelets.tag.TagHandler#apply(com.sun.facelets.FaceletContext,
	 * javax.faces.component.UIComponent)
	 */
	@Override
	public void apply(FaceletContext ctx, UIComponent parent) throws IOException, FacesException,
			FaceletException, ELException {

		EBaoUIInputBase input = extractInputBaseComponent(parent);

		if (input == null) {
			return;
		}

		// productId and fieldCode are read first because the catch block, condition parsing and
		// findUIField all read them.
		productId = getAttribute("productId");
		fieldCode = getAttribute("fieldCode");

		clearValue = getAttribute("clearValue");
		displayByRoleCondition = getAttribute("displayByRoleCondition");
		readonlyByRoleCondition = getAttribute("readonlyByRoleCondition");
		calculationRule = getAttribute("calculationRule");

		try {

			// The process comes from the FieldContext in DataContext; when there is none this is
			// null, no process branch matches, and only the generic rules below apply.
			String currentProcess = this.getCurrentProcess();

			if (FieldContext.QUOTE_PROCESS.equals(currentProcess)) {

				// **************************************
				// Quote part
				// **************************************
				quoteReadonly = getAttribute("quoteReadonly");
				quoteRequired = getAttribute("quoteRequired");
				quoteDisplay = getAttribute("quoteDisplay");
				quoteReadonlyCondition = getAttribute("quoteReadonlyCondition");
				quoteRequiredCondition = getAttribute("quoteRequiredCondition");
				quoteDisplayCondition = getAttribute("quoteDisplayCondition");

				setFieldReadonly(ctx, input, quoteReadonly, quoteReadonlyCondition);

				setFieldRequired(ctx, input, quoteRequired, quoteRequiredCondition);

				setFieldDisplay(ctx, input, quoteDisplay, quoteDisplayCondition);

			} else if (FieldContext.ENDO_PROCESS.equals(currentProcess)) {

				// **************************************
				// Endo part
				// **************************************
				endoReadonly = getAttribute("endoReadonly");
				endoRequired = getAttribute("endoRequired");
				endoDisplay = getAttribute("endoDisplay");
				endoReadonlyCondition = getAttribute("endoReadonlyCondition");
				endoRequiredCondition = getAttribute("endoRequiredCondition");
				endoDisplayCondition = getAttribute("endoDisplayCondition");

				setFieldReadonly(ctx, input, endoReadonly, endoReadonlyCondition);

				setFieldRequired(ctx, input, endoRequired, endoRequiredCondition);

				setFieldDisplay(ctx, input, endoDisplay, endoDisplayCondition);

			} else if (FieldContext.RENEWAL_PROCESS.equals(currentProcess)) {

				// **************************************
				// Renewal part
				// **************************************
				renewalReadonly = getAttribute("renewalReadonly");
				renewalRequired = getAttribute("renewalRequired");
				renewalDisplay = getAttribute("renewalDisplay");
				renewalReadonlyCondition = getAttribute("renewalReadonlyCondition");
				renewalRequiredCondition = getAttribute("renewalRequiredCondition");
				renewalDisplayCondition = getAttribute("renewalDisplayCondition");

				// In this branch required is set before readonly; the other branches set readonly
				// first.
				setFieldRequired(ctx, input, renewalRequired, renewalRequiredCondition);

				setFieldReadonly(ctx, input, renewalReadonly, renewalReadonlyCondition);

				setFieldDisplay(ctx, input, renewalDisplay, renewalDisplayCondition);

			} else if (FieldContext.ISSUE_PROCESS.equals(currentProcess)) {

				// **************************************
				// Policy part
				// **************************************
				policyReadonly = getAttribute("policyReadonly");
				policyRequired = getAttribute("policyRequired");
				policyDisplay = getAttribute("policyDisplay");
				policyReadonlyCondition = getAttribute("policyReadonlyCondition");
				policyRequiredCondition = getAttribute("policyRequiredCondition");
				policyDisplayCondition = getAttribute("policyDisplayCondition");

				setFieldReadonly(ctx, input, policyReadonly, policyReadonlyCondition);

				setFieldRequired(ctx, input, policyRequired, policyRequiredCondition);

				setFieldDisplay(ctx, input, policyDisplay, policyDisplayCondition);
			}

			// **************************************
			// readonly and required and condition
			// **************************************
			readonly = getAttribute("readonly");
			// The generic attributes are applied after the process-specific ones, so any non-blank
			// generic value or condition overrides what the process branch set on the same
			// property.
			required = getAttribute("required");
			display = getAttribute("display");
			readonlyCondition = getAttribute("readonlyCondition");
			requiredCondition = getAttribute("requiredCondition");
			displayCondition = getAttribute("displayCondition");

			setFieldReadonly(ctx, input, readonly, readonlyCondition);

			setFieldRequired(ctx, input, required, requiredCondition);

			setFieldDisplay(ctx, input, display, displayCondition);

			// Client-side event scripts
			setFieldEvent(ctx, input);

			// Set the format
			setFieldFormat(ctx, input);

			// Role-based rules run after the condition rules, so a non-blank role condition
			// replaces the rendered and readonly state chosen above.
			setFieldDisplayByRoleAccess(ctx, input, displayByRoleCondition);

			setFieldReadonlyByRoleAccess(ctx, input, readonlyByRoleCondition);

			// The calculation runs before the where clause and the clearing step, so clearValue
			// can still blank a calculated value on a hidden or disabled field.
			setFieldCalculationRule(ctx, input, calculationRule);

			setFieldWhereClause(ctx, input);

			// When clearValue is true, a hidden or disabled field gets its value cleared.
			if (clearValue != null && clearValue.getBoolean(ctx)) {
				// Boolean checkboxes are excluded from the disabled test because readonly is
				// expressed on them as disabled, and clearing would erase a value that is only
				// locked.
				if (!input.isRendered()
						|| (input.isDisabled() && !(input instanceof HtmlBooleanCheckboxComponent))) {
					// Both the local value and the bound model property are cleared, so the model
					// does not keep a value the page no longer shows.
					input.setValue("");

					if (input.getValueBinding("value") != null) {
						input.getValueBinding("value").setValue(ctx.getFacesContext(), null);
					}
				}
			}

		} catch (Exception e) {
			// join the productId and fieldCode into the exception message
			throw new RuntimeException("Set field display rules failed. The product id is:"
					+ productId.getValue(ctx) + ", and the field code is:"
					+ fieldCode.getValue(ctx), e);
		}
	}

	/**
	 * Resolves the field definition through the field service bean using the tag's productId and
	 * fieldCode; the result is passed as the single argument to where-clause and calculation
	 * method bindings.
	 */
	private UIField findUIField(FaceletContext ctx) {
		String strFieldcode = this.fieldCode.getValue(ctx);
		String strProductId = this.productId.getValue(ctx);
		IFieldService fieldService = (IFieldService) BeanHelper
				.getBean(FIELD_SERVICE_BEAN);
		return fieldService.getField(strProductId, strFieldcode);
	}

	/**
	 * Rejects any expression containing a slash, so "a/b" returns false while "a*b+c" returns
	 * true; the ctx argument is not read.
	 */
	private boolean isSupportedCalculation(FaceletContext ctx, String expression) {

		if (expression.contains("/")) {
			return false;
		}

		return true;
	}

	/**
	 * Builds an EL value expression, using the Facelet context as the EL context so the page's
	 * variables resolve.
	 */
	private ValueExpression getValueExpression(FaceletContext ctx, String value, Class type){

		ExpressionFactory factory = ctx.getExpressionFactory();
		return factory.createValueExpression(ctx, value, type);
	}

	@SuppressWarnings("unchecked")
	private void setFieldWhereClause(FaceletContext ctx, EBaoUIInputBase input) {

		FacesContext facesContext = ctx.getFacesContext();

		// Only code-table inputs take a where clause; for any other input this method does
		// nothing.
		if (input instanceof CodeTableComponent) {
			whereClause = getAttribute("whereClause");

			if (whereClause == null) {
				return;
			} else {
				CodeTableComponent codeTable = (CodeTableComponent) input;
				String strWhereClause = whereClause.getValue(ctx);
				// A blank where clause leaves the component's current clause unchanged.
				if (StringUtils.isNotBlank(strWhereClause)) {
					if (strWhereClause.contains("${") || strWhereClause.contains("#{")) {// supports $ as var
						UIField uiField = findUIField(ctx);
						// Every dollar sign in the text becomes a hash, so "${bean.where}" is
						// invoked as the method binding "#{bean.where}".
						String whereClauseExpression = strWhereClause.replace("$", "#");

						MethodBinding whereClauseMethod = facesContext.getApplication()
								.createMethodBinding(whereClauseExpression,
										new Class[] { UIField.class });

						// The method receives the UIField and must return a String, otherwise the
						// cast fails and apply wraps the exception.
						String value = (String) whereClauseMethod.invoke(facesContext,
								new Object[] { uiField });

						codeTable.setWhereClause(value);
					} else {
						codeTable.setWhereClause(strWhereClause);
					}
				}
			}
		}
	}

	/**
	 * The rule is read from the calculationRule field, which apply assigns just before passing the
	 * same attribute in.
	 */
	private void setFieldCalculationRule(FaceletContext ctx, EBaoUIInputBase input,
			TagAttribute calculationRule) {

		FacesContext facesContext = ctx.getFacesContext();

		if (this.calculationRule != null) {
			String expression = this.calculationRule.getValue(ctx);
			if (StringUtils.isNotBlank(expression)) {
				Object value = null;
				// An expression marked with ${ or #{ is invoked as a method binding that takes the
				// UIField; any other text is treated as a field expression and evaluated through
				// parseCondition.
				if (expression.contains("${") || expression.contains("#{")) {
					UIField uiField = findUIField(ctx);
					String calculationRuleExpression = expression.replace("$", "#");

					MethodBinding calculationRuleMethod = facesContext.getApplication()
							.createMethodBinding(calculationRuleExpression,
									new Class[] { UIField.class });

					value = calculationRuleMethod.invoke(facesContext, new Object[] { uiField });

				} else {
					// Plain field expressions with division are refused with an exception, which
					// apply reports together with the product id and field code.
					if(!isSupportedCalculation(ctx, expression)){
						throw new RuntimeException("Not support division");
					}
					LegacyValueBinding legacyValueBinding = parseCondition(ctx, expression);
					value = legacyValueBinding.getValue(facesContext);
				}
				// Only numeric results are kept as text: a result of 12.5 becomes "12.5", while
				// "abc" or null leaves the input's value as the empty string.
				if (value != null) {
					if (NumberUtils.isNumber(value.toString())) {
						input.setValue(value.toString());
					} else {
						input.setValue("");
					}
				} else {
					input.setValue("");
				}

			}
		}
	}

	/**
	 * A condition that is non-blank wins over the static readonly flag; when both are blank the
	 * component is left as it is.
	 */
	private void setFieldReadonly(FaceletContext ctx, UIComponent parent, TagAttribute readonly,
			TagAttribute condition) {

		// When DataContext marks the page as read-only mode with "true" in any letter case,
		// readonly rules from attributes and conditions are skipped entirely.
		String readOnlyMode = (String) DataContext.get("com.ralvafen.facesone.context.readOnlyMode");
		if ("true".equalsIgnoreCase(readOnlyMode)) {
			return;
		}

		if (condition != null && StringUtils.isNotBlank(condition.getValue(ctx))) {
			setFieldReadonlyByCondition(ctx, parent, condition);
		} else if (readonly != null && StringUtils.isNotBlank(readonly.getValue(ctx))) {

			Boolean bReadonly = readonly.getBoolean(ctx);
			EBaoUIInputBase input = (EBaoUIInputBase) parent;

			// Checkboxes are disabled instead of made readonly; this is the state the clearValue
			// step in apply later tests for.
			if (input instanceof HtmlBooleanCheckboxComponent) {
				((HtmlBooleanCheckboxComponent) input).setDisabled(bReadonly);
			} else {
				input.setReadonly(bReadonly);
			}
		}
	}

	/**
	 * Evaluates the condition through parseCondition against the current FacesContext and makes
	 * the input readonly only when the result is Boolean TRUE.
	 */
	private void setFieldReadonlyByCondition(FaceletContext ctx, UIComponent parent,
			TagAttribute condition) {

		if (condition == null) {
			return;
		}
		FacesContext faceCtx = FacesContext.getCurrentInstance();
		String expression = condition.getValue(ctx);
		if (StringUtils.isNotBlank(expression)) {
			LegacyValueBinding legacyValueBinding = parseCondition(ctx, expression);
			// The parsed condition must evaluate to a Boolean or null (false). Any other result
			// fails the cast and is reported by apply.
			Boolean bReadonly = Boolean.TRUE.equals((Boolean) legacyValueBinding.getValue(faceCtx));
			EBaoUIInputBase input = (EBaoUIInputBase) parent;

			if (input instanceof HtmlBooleanCheckboxComponent) {
				((HtmlBooleanCheckboxComponent) input).setDisabled(bReadonly);
			} else {
				input.setReadonly(bReadonly);
			}
		}
	}

	private void setFieldDisplay(FaceletContext ctx, UIComponent parent, TagAttribute display,
			TagAttribute condition) {

		// As with readonly, a non-blank condition takes precedence over the static display flag
		// and a blank pair leaves rendered unchanged.
		if (condition != null && StringUtils.isNotBlank(condition.getValue(ctx))) {
			setFieldDisplayByCondition(ctx, parent, condition);
		} else if (display != null && StringUtils.isNotBlank(display.getValue(ctx))) {
			((EBaoUIInputBase) parent).setRendered(display.getBoolean(ctx));
		}

	}

	/**
	 * The field is rendered only when the parsed condition evaluates to Boolean TRUE; a null
	 * result hides it and a non-Boolean result fails the cast.
	 */
	private void setFieldDisplayByCondition(FaceletContext ctx, UIComponent parent,
			TagAttribute condition) {

		if (condition == null) {
			return;
		}
		FacesContext faceCtx = FacesContext.getCurrentInstance();
		String expression = condition.getValue(ctx);
		if (StringUtils.isNotBlank(expression)) {

			LegacyValueBinding legacyValueBinding = parseCondition(ctx, expression);

			((EBaoUIInputBase) parent).setRendered(Boolean.TRUE.equals((Boolean) legacyValueBinding
					.getValue(faceCtx)));

		}

	}

	/**
	 * A non-blank condition takes precedence over the static required flag; when both are blank
	 * the component's required setting is left as it is.
	 */
	private void setFieldRequired(FaceletContext ctx, UIComponent parent, TagAttribute required,
			TagAttribute condition) {

		if (condition != null && StringUtils.isNotBlank(condition.getValue(ctx))) {
			setFieldRequiredByCondition(ctx, parent, condition);
		} else if (required != null && StringUtils.isNotBlank(required.getValue(ctx))) {
			((EBaoUIInputBase) parent).setRequired(required.getBoolean(ctx));
		}
	}

	/**
	 * The field becomes required only when the parsed condition yields Boolean TRUE; null means
	 * not required and a non-Boolean result fails the cast.
	 */
	private void setFieldRequiredByCondition(FaceletContext ctx, UIComponent parent,
			TagAttribute condition) {

		if (condition == null) {
			return;
		}
		FacesContext faceCtx = FacesContext.getCurrentInstance();
		String expression = condition.getValue(ctx);
		if (StringUtils.isNotBlank(expression)) {

			LegacyValueBinding legacyValueBinding = parseCondition(ctx, expression);

			((EBaoUIInputBase) parent).setRequired(Boolean.TRUE.equals((Boolean) legacyValueBinding
					.getValue(faceCtx)));

		}

	}

	/**
	 * Returns the process name held by the FieldContext, or null when DataContext has no
	 * FieldContext.
	 */
	private String getCurrentProcess() {

		FieldContext fieldContext = (FieldContext) DataContext.get(FieldContext.FIELD_CONTEXT_KEY);

		return (fieldContext == null) ? null : fieldContext.getCurrentProcess();

	}

	/**
	 * The condition is rewritten by FieldExpressionParser for the tag's product and wrapped as an
	 * EL expression; a parsed text "a > 1" becomes "#{a > 1}", typed as Object and wrapped in
	 * LegacyValueBinding so callers can evaluate it with a FacesContext.
	 */
	private LegacyValueBinding parseCondition(FaceletContext ctx, String conditaion) {

		String productId = this.productId.getValue(ctx);
		String parsedCondition = parseExpression(conditaion, productId);

		if (logger.isDebugEnabled()) {
			logger.debug(" - The parsed condition is : " + parsedCondition);
		}

		return new LegacyValueBinding(getValueExpression(ctx,
				"#{" + parsedCondition + "}", Object.class));
	}

	/**
	 * A new parser is created for each call, so nothing is kept between parses.
	 */
	private String parseExpression(String expression, String productId) {

		FieldExpressionParser parser = new FieldExpressionParser();
		return parser.parseExpression(expression, productId);
	}

	/**
	 * Sets rendered directly to the parser's verdict on the role condition against the current
	 * user's roles; with no FieldContext the parser receives null roles.
	 */
	private void setFieldDisplayByRoleAccess(FaceletContext ctx, UIComponent parent,
			TagAttribute condition) {

		if (condition == null) {
			return;
		}

		String expression = condition.getValue(ctx);
		if (StringUtils.isNotBlank(expression)) {

			FieldContext fieldContext = (FieldContext) DataContext
					.get(FieldContext.FIELD_CONTEXT_KEY);
			FieldExpressionParser parser = new FieldExpressionParser();
			boolean display = parser.parseRolesAccessCondition(expression,
					fieldContext == null ? null : fieldContext.getOperationUserRoles());

			((EBaoUIInputBase) parent).setRendered(display);
		}

	}

	/**
	 * Sets readonly from the role condition in the same way; unlike setFieldReadonly it does not
	 * consult read-only mode, and a checkbox gets readonly rather than disabled.
	 */
	private void setFieldReadonlyByRoleAccess(FaceletContext ctx, UIComponent parent,
			TagAttribute condition) {

		if (condition == null) {
			return;
		}

		String expression = condition.getValue(ctx);
		if (StringUtils.isNotBlank(expression)) {

			FieldContext fieldContext = (FieldContext) DataContext
					.get(FieldContext.FIELD_CONTEXT_KEY);
			FieldExpressionParser parser = new FieldExpressionParser();
			boolean readonly = parser.parseRolesAccessCondition(expression,
					fieldContext == null ? null : fieldContext.getOperationUserRoles());

			((EBaoUIInputBase) parent).setReadonly(readonly);
		}
	}

	/**
	 * Copies the client-side script attributes onto the input; each one is set only when
	 * non-blank, so a handler already on the component is kept when the tag leaves that attribute
	 * empty.
	 */
	private void setFieldEvent(FaceletContext ctx, EBaoUIInputBase input) {

		onCreate = getAttribute("oncreate");
		onActive = getAttribute("onactive");
		onRefresh = getAttribute("onrefresh");
		onBlur = getAttribute("onblur");
		onChange = getAttribute("onchange");
		onClick = getAttribute("onclick");

		if (onCreate != null && StringUtils.isNotBlank(onCreate.getValue(ctx))) {
			input.setOncreate(onCreate.getValue(ctx));
		}

		if (onActive != null && StringUtils.isNotBlank(onActive.getValue(ctx))) {
			input.setOnactive(onActive.getValue(ctx));
		}

		if (onRefresh != null && StringUtils.isNotBlank(onRefresh.getValue(ctx))) {
			input.setOnrefresh(onRefresh.getValue(ctx));
		}

		if (onBlur != null && StringUtils.isNotBlank(onBlur.getValue(ctx))) {
			input.setOnblur(onBlur.getValue(ctx));
		}

		if (onChange != null && StringUtils.isNotBlank(onChange.getValue(ctx))) {
			input.setOnchange(onChange.getValue(ctx));
		}

		if (onClick != null && StringUtils.isNotBlank(onClick.getValue(ctx))) {
			input.setOnclick(onClick.getValue(ctx));
		}

	}

	/**
	 * A present format attribute sets the date-time pattern on date inputs or the number pattern
	 * on number inputs; other input types ignore it, and the value is passed on without a blank
	 * check.
	 */
	private void setFieldFormat(FaceletContext ctx, EBaoUIInputBase input) {

		format = getAttribute("format");

		if (format == null) {
			return;
		}

		if (input instanceof DateComponent) {
			DateComponent component = (DateComponent) input;
			component.setDateTimeFormat(format.getValue(ctx));
			return;
		}

		if (input instanceof HtmlNumberComponent) {
			HtmlNumberComponent component = (HtmlNumberComponent) input;
			component.setNumberFormat(format.getValue(ctx));
			return;
		}
	}
}

/*
 * Builds one data-table column from a single field tag. createComponent picks an input component
 * from the type attribute, makes it the only child of a new DataTableColumn and returns the
 * column. setAttributes then reads that field back as the column's first child and sets its value
 * binding, id, code table, io mode, label and listeners, plus the column's layout. When an action
 * or action listener literal is given, the field is moved under a new link that becomes the
 * column's child, so the two methods must run in that order on the same column.
 */
package com.ralvafen.foundation.web.taglib.datatable;

import com.ralvafen.facesone.component.codetable.CodeTableComponent;
import com.ralvafen.facesone.extension.ImplicitExtensionPointHandler;
import com.ralvafen.foundation.web.faces.ajax.OnChangeEvent;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.link.HtmlLinkComponent;
import com.ralvafen.foundation.web.taglib.number.HtmlNumberComponent;
import com.ralvafen.foundation.web.taglib.text.HtmlTextComponent;
import com.ralvafen.foundation.web.taglib.textarea.TextArea;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.el.LegacyMethodBinding;
import com.sun.facelets.el.LegacyValueBinding;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ComponentConfig;

import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.taglib.UIComponentTagUtils;

/**
 * The component this handler creates is the column, not the input field, so super.setAttributes
 * works on the column and the field is reached through its children.
 */
public class DataTableFieldHandler extends ImplicitExtensionPointHandler {

    public DataTableFieldHandler(ComponentConfig config) {
        super(config);
    }

    @Override
    protected UIComponent createComponent(FaceletContext ctx) {
        final FacesContext facesContext = ctx.getFacesContext();
        /*
         * auto detect the component by type
         */
        String fieldType = "TEXT";
        // With no type attribute the type stays TEXT; when the attribute is present, its evaluated
        // value is used instead.
        TagAttribute typeAttribute = getAttribute("type");
        if (typeAttribute != null) {
            fieldType = typeAttribute.getValue(ctx);
        }

        UIComponent field = null;
        // Every comparison ignores case, so "date" and "Date" both give the date component; a null
        // or unrecognised value matches none of them and reaches the final else, which builds the
        // text component.
        if ("TEXT".equalsIgnoreCase(fieldType)) {
            field = facesContext.getApplication().createComponent(
                    "com.ralvafen.foundation.taglibs.TextComponent");
        } else if ("DATE".equalsIgnoreCase(fieldType)) {
            field = facesContext.getApplication().createComponent(
                    "com.ralvafen.facesone.component.DateComponent");
        } else if ("NUMBER".equalsIgnoreCase(fieldType)) {
            field = facesContext.getApplication().createComponent(
                    "com.ralvafen.foundation.taglibs.NumberComponent");
        } else if ("DATETIME".equalsIgnoreCase(fieldType)) {
            field = facesContext.getApplication().createComponent(
                    "com.ralvafen.facesone.component.DateTimeComponent");
        } else if ("EMAIL".equalsIgnoreCase(fieldType)) {
            field = facesContext.getApplication().createComponent(
                    "com.ralvafen.foundation.taglibs.EmailComponent");
        } else if ("MULTILINETEXT".equalsIgnoreCase(fieldType)) {
            field = facesContext.getApplication().createComponent(
                    "com.ralvafen.foundation.web.taglib.textarea.TextArea");
        } else if ("INTEGER".equalsIgnoreCase(fieldType)) {
            field = facesContext.getApplication().createComponent(
                    "com.ralvafen.foundation.web.taglib.integer.integerComponent");
        } else if ("CURRENCY".equalsIgnoreCase(fieldType)) {
            field = facesContext.getApplication().createComponent(
                    "com.ralvafen.foundation.taglibs.CurrencyComponent");
        } else if ("BOOLEANCHECKBOX".equalsIgnoreCase(fieldType)) {
            field = facesContext.getApplication().createComponent(
                    "com.ralvafen.foundation.taglibs.BooleanCheckboxComponent");
        } else if ("CODETABLE".equalsIgnoreCase(fieldType)) {
            field = facesContext.getApplication().createComponent(
                    "com.ralvafen.facesone.component.CodeTableComponent");
        } else if ("PERCENT".equalsIgnoreCase(fieldType)) {
            field = facesContext.getApplication().createComponent(
                    "com.ralvafen.foundation.taglibs.PercentComponent");
        } else {// Default using Text
            field = facesContext.getApplication().createComponent(
                    "com.ralvafen.foundation.taglibs.TextComponent");
        }

        /*
         * add convertor
         */
        if (field instanceof EBaoUIInputBase) {
            // A converter is added only when the component has none yet and names a non-blank
            // converter id, so one already set is never replaced; components that are not
            // EBaoUIInputBase get none here.
            String converterId = ((EBaoUIInputBase) field).getConverterId();
            if (((EBaoUIInputBase) field).getConverter() == null
                    && StringUtils.isNotBlank(converterId)) {
                ((EBaoUIInputBase) field).addCustomConverter(converterId);
            }
        }

        // add field to the table column
        DataTableColumn column = (DataTableColumn) facesContext.getApplication()
                .createComponent("com.ralvafen.foundation.web.taglib.datatable.DataTableColumn");
        // The field goes in at index 0, the position getField reads back in setAttributes.
        column.getChildren().add(field);

        return column;
    }

    /**
     * Builds a value expression with the context's own expression factory, coerced to the given
     * type.
     */
    private ValueExpression getValueExpression(FaceletContext ctx, String value, Class type) {
        ExpressionFactory f = ctx.getExpressionFactory();
        return f.createValueExpression(ctx, value, type);
    }

    @Override
    protected void setAttributes(FaceletContext ctx, Object instance) {
        // The base rules run first on the column instance; everything after this line is specific
        // to the field or the column.
        super.setAttributes(ctx, instance);
        DataTableColumn column = (DataTableColumn) instance;

        EBaoUIInputBase field = getField(instance);

        TagAttribute valueAttribute = getAttribute("value");
        if (valueAttribute != null) {
            // The raw attribute text is used without evaluating it, and every "$" becomes "#", so
            // "${row.amount}" is bound as the deferred expression "#{row.amount}" typed Object.
            String value = valueAttribute.getValue();
            value = StringUtils.replace(value, "$", "#");
            field.setValueBinding("value", new LegacyValueBinding(
                    getValueExpression(ctx, value, Object.class)));
        }

        // valueLiteral
        TagAttribute valueLiteralAttribute = getAttribute("valueLiteral");
        // The literal is evaluated and then wrapped, so "row.amount" becomes "#{row.amount}";
        // because this runs after the value attribute, it replaces that binding when both are
        // given.
        if (valueLiteralAttribute != null) {
            String valueLiteral = valueLiteralAttribute.getValue(ctx);
            field.setValueBinding("value",
                    new LegacyValueBinding(getValueExpression(ctx, "#{" + valueLiteral + "}",
                            Object.class)));
        }

        // enable the inputWidth
        TagAttribute inputWidthAttribute = getAttribute("inputWidth");
        if (inputWidthAttribute != null) {
            String inputWidth = inputWidthAttribute.getValue(ctx);
            // A blank inputWidth is ignored, leaving the component's own width in place.
            if (StringUtils.isNotBlank(inputWidth)) {
                field.setWidth(inputWidth);
            }
        }

        TagAttribute idAttribute = getAttribute("id");
        // An id is derived only when the tag gives none; with neither value nor valueLiteral
        // present the field keeps whatever id it already had.
        if (idAttribute == null) {
            if (valueAttribute != null) {
                String expression = valueAttribute.getValue();
                // The id is the text after the last "." or "{", up to the last "}" (or the end), so
                // "#{row.policyNo}" gives "policyNo".
                int lastSeparator = Math.max(expression.lastIndexOf("."), expression.lastIndexOf("{"));
                int nameEnd = expression.lastIndexOf("}");
                // Without a closing brace after the separator, as in "row.policyNo", nameEnd
                // becomes the length and the substring is still "policyNo".
                if (nameEnd <= lastSeparator) {
                    nameEnd = expression.length();
                }
                String fieldPropertyName = expression.substring(lastSeparator + 1, nameEnd);
                field.setId(fieldPropertyName);
            }
            // This runs after the value-based id and overrides it: "row.policyNo" gives
            // "so_policyNo", and a literal with no dot is used whole after the prefix.
            if (valueLiteralAttribute != null) {
                String valueLiteral = valueLiteralAttribute.getValue(ctx);
                String genId = "so_" + valueLiteral.substring(valueLiteral.lastIndexOf(".") + 1);
                field.setId(genId);
            }
        }

        // Only code table fields read tableName, which is fetched as a required attribute;
        // whereClause is optional and left unset when absent.
        if (field instanceof CodeTableComponent) {
            CodeTableComponent codeTable = (CodeTableComponent) field;
            TagAttribute tableNameAttribute = getRequiredAttribute("tableName");
            String tableName = tableNameAttribute.getValue(ctx);
            codeTable.setTableName(tableName);
            TagAttribute whereClauseAttribute = getAttribute("whereClause");
            if (whereClauseAttribute != null) {
                String whereClause = whereClauseAttribute.getValue(ctx);
                codeTable.setWhereClause(whereClause);
            }

        }

        TagAttribute ioAttribute = getAttribute("io");
        // A missing io attribute and a blank one (see the else below) both make the field
        // output-only.
        if (ioAttribute == null) {
            field.setIo("out");
        } else {
            String io = ioAttribute.getValue(ctx);
            if (StringUtils.isNotBlank(io)) {
                field.setIo(io);

                // extends input fields with minLength and maxLength
                if ("in".equals(io)) {
                    TagAttribute validationGroupAttribute = getAttribute("validationGroup");
                    if (validationGroupAttribute != null) {
                        String validationGroup = validationGroupAttribute.getValue(ctx);
                        if (StringUtils.isNotBlank(validationGroup)) {
                            field.setValidationGroup(validationGroup);
                        }
                    }

                    // Text fields take minLength and maxLength as the evaluated strings, passed
                    // through without parsing.
                    if (field instanceof HtmlTextComponent) {
                        TagAttribute minLengthAttribute = getAttribute("minLength");
                        if (minLengthAttribute != null) {
                            String value = minLengthAttribute.getValue(ctx);
                            ((HtmlTextComponent) field).setMinLength(value);
                        }
                        TagAttribute maxLengthAttribute = getAttribute("maxLength");
                        if (maxLengthAttribute != null) {
                            String value = maxLengthAttribute.getValue(ctx);
                            ((HtmlTextComponent) field).setMaxLength(value);
                        }
                    }

                    // to deal with the input text maxlenth
                    if (field instanceof TextArea) {
                        TagAttribute minLengthAttribute = getAttribute("minLength");
                        if (minLengthAttribute != null) {
                            String value = minLengthAttribute.getValue(ctx);
                            ((TextArea) field).setMinLength(value);
                        }
                        TagAttribute maxLengthAttribute = getAttribute("maxLength");
                        if (maxLengthAttribute != null) {
                            String value = maxLengthAttribute.getValue(ctx);
                            ((TextArea) field).setMaxLength(value);
                        }
                    }

                    // extends input fields with minValue and maxValue
                    if (field instanceof HtmlNumberComponent) {
                        TagAttribute minValueAttribute = getAttribute("minValue");
                        if (minValueAttribute != null) {
                            String value = minValueAttribute.getValue(ctx);
                            ((HtmlNumberComponent) field).setMinValue(value);
                        }
                        TagAttribute maxValueAttribute = getAttribute("maxValue");
                        if (maxValueAttribute != null) {
                            String value = maxValueAttribute.getValue(ctx);
                            ((HtmlNumberComponent) field).setMaxValue(value);
                        }
                    }
                }
            } else {
                field.setIo("out");
            }
        }

        // The label is fetched as a required attribute for every field type, whatever io mode was
        // chosen.
        TagAttribute labelAttribute = getRequiredAttribute("label");
        String label = labelAttribute.getValue(ctx);
        field.setLabel(label);

        // column width
        TagAttribute widthAttribute = getAttribute("width");
        // Width, both alignments and sortBy go on the column rather than the field, as evaluated
        // strings.
        if (widthAttribute != null) {
            String width = widthAttribute.getValue(ctx);
            column.setWidth(width);
        }

        TagAttribute titleAlignAttribute = getAttribute("titleAlign");
        if (titleAlignAttribute != null) {
            String titleAlign = titleAlignAttribute.getValue(ctx);
            column.setTitleAlign(titleAlign);
        }

        TagAttribute columnAlignAttribute = getAttribute("columnAlign");
        if (columnAlignAttribute != null) {
            String columnAlign = columnAlignAttribute.getValue(ctx);
            column.setColumnAlign(columnAlign);
        }

        // sortBy
        TagAttribute sortByAttribute = this.getAttribute("sortBy");
        if (sortByAttribute != null) {
            String sortBy = sortByAttribute.getValue(ctx);
            column.setSortBy(sortBy);
        }

        FacesContext facesContext = ctx.getFacesContext();
        // ajax support
        TagAttribute onChangeListenerAttribute = getAttribute("onChangeListener");
        // A blank listener is skipped; otherwise the literal is bound as an expression through
        // setOnChangeListenerLiteral.
        if (onChangeListenerAttribute != null) {
            String onChange = onChangeListenerAttribute.getValue(ctx);
            if (StringUtils.isNotBlank(onChange)) {
                setOnChangeListenerLiteral(ctx, field, onChange);
            }
        }

        // add a command button of link on the column if needed, via two new
        // attributes.
        TagAttribute actionAttribute = getAttribute("actionLiteral");
        TagAttribute actionListenerAttribute = getAttribute("actionListenerLiteral");
        TagAttribute ajaxEnabledAttribute = getAttribute("ajaxEnabled");
        String actionDef = null;
        String actionListener = null;
        if (actionAttribute != null) {
            actionDef = actionAttribute.getValue(ctx);
        }
        if (actionListenerAttribute != null) {
            actionListener = actionListenerAttribute.getValue(ctx);
        }
        // The link is built only when at least one of the two literals is non-blank; ajaxEnabled
        // on its own changes nothing.
        if (StringUtils.isNotBlank(actionDef) || StringUtils.isNotBlank(actionListener)) {
            HtmlLinkComponent link = (HtmlLinkComponent) facesContext.getApplication()
                    .createComponent("com.ralvafen.foundation.taglibs.LinkComponent");
            link.setRendererType("com.ralvafen.foundation.taglibs.LinkRender");
            // The link id comes from the field id, so it depends on the id logic above having run:
            // a field "policyNo" gives "policyNo_link".
            link.setId(field.getId() + "_link");
            link.setCauseValidation(false);
            if (StringUtils.isNotBlank(actionDef)) {
                // A dot marks a method expression, so "bean.save" becomes "#{bean.save}".
                if (actionDef.indexOf(".") != -1) {// Action Value Expression #{...}
                    UIComponentTagUtils.setActionProperty(facesContext, link, "#{" + actionDef
                            + "}");
                } else {// Default go to redirect action.
                    // Otherwise it is a redirect target: the "pretty:" prefix is added unless
                    // present, and the link's own action returns it as its outcome, so each
                    // column's link keeps its own target.
                    if (actionDef.indexOf("pretty:") != -1) {
                        UIComponentTagUtils.setActionProperty(facesContext, link, actionDef);
                    } else {
                        // A plain target such as "detail" becomes "pretty:detail"; one already
                        // containing "pretty:" is passed through unchanged.
                        UIComponentTagUtils.setActionProperty(facesContext, link, "pretty:" + actionDef);
                    }
                }
            } else if (StringUtils.isNotBlank(actionListener)) {
                UIComponentTagUtils.setActionListenerProperty(facesContext, link, "#{"
                        + actionListener + "}");
                if (ajaxEnabledAttribute != null) {
                    link.setAjaxEnabled(ajaxEnabledAttribute.getBoolean(ctx));
                }
            }

            // The column's children are cleared before the link is added, so the column ends with
            // the link as its only child and the field nested inside it.
            column.getChildren().clear();
            column.getChildren().add(link);
            link.getChildren().add(field);
        }
    }

    /**
     * Expects the first child of the column to be an EBaoUIInputBase; any other child there fails
     * the cast.
     */
    private EBaoUIInputBase getField(Object component) {
        // get input component from column.
        DataTableColumn column = (DataTableColumn) component;
        return (EBaoUIInputBase) column.getChildren().get(0);
    }

    private void setOnChangeListenerLiteral(FaceletContext ctx, EBaoUIInputBase inputField,
            String onChangeListenerLiteral) {
        // The literal is wrapped in #{} and bound to a method that takes one OnChangeEvent, so
        // "bean.onChange" becomes "#{bean.onChange}".
        if (StringUtils.isNotBlank(onChangeListenerLiteral)) {
            inputField.setOnChangeListener(new LegacyMethodBinding(getMethodExpression(ctx, "#{"
                    + onChangeListenerLiteral + "}", null, new Class[] { OnChangeEvent.class })));
        }
    }

    /**
     * Builds a method expression with the context's expression factory for the given return and
     * parameter types.
     */
    private MethodExpression getMethodExpression(FaceletContext ctx, String value,
            Class returnType, Class[] paramTypes) {
        ExpressionFactory f = ctx.getExpressionFactory();
        return f.createMethodExpression(ctx, value, returnType, paramTypes);
    }
}

/*
 * Handles the data table tag. It registers method rules so that listener attributes written as
 * full expressions are bound to methods with fixed parameter lists. After the table is created, it
 * turns a rowSelectListenerLiteral written without braces into a method binding on the DataTable.
 * Both ways give the row select listener a single RowSelectEvent parameter.
 */
package com.ralvafen.foundation.web.taglib.datatable;

import com.ralvafen.facesone.event.RowSelectEvent;
import com.ralvafen.facesone.event.SortingEvent;
import com.ralvafen.facesone.extension.ImplicitExtensionPointHandler;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.MethodRule;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ComponentConfig;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;

import org.apache.commons.lang.StringUtils;

/**
 * Handler of DATA TABLE
 */

public class DataTableHandler extends ImplicitExtensionPointHandler {
    /**
     * Parameter list for the binding made from the literal; it matches the one the
     * rowSelectListener rule declares.
     */
    private static final Class[] ROW_SELECT_LISTENER_ARGS = { RowSelectEvent.class };

    /**
     * Public constructor
     * 
     * @param config
     */
    public DataTableHandler(ComponentConfig config) {
        super(config);
    }

    /**
     * @see com.sun.facelets.tag.jsf.ComponentHandler#createMetaRuleset(java.lang.Class)
     */
    @Override
    protected MetaRuleset createMetaRuleset(Class type) {
        MetaRuleset metaRuleset = super.createMetaRuleset(type);
        // The row select listener takes one RowSelectEvent; every rule here passes null as its
        // return type.
        metaRuleset.addRule(new MethodRule("rowSelectListener", null,
                new Class[] { RowSelectEvent.class }));

        // The row and table listeners registered from here on each take the FacesContext and the
        // DataTable itself.
        metaRuleset.addRule(new MethodRule("beforeRowListener", null, new Class[] {
                FacesContext.class, DataTable.class }));

        metaRuleset.addRule(new MethodRule("afterRowListener", null, new Class[] {
                FacesContext.class, DataTable.class }));

        metaRuleset.addRule(new MethodRule("beforeTableListener", null, new Class[] {
                FacesContext.class, DataTable.class }));

        metaRuleset.addRule(new MethodRule("afterTableListener", null, new Class[] {
                FacesContext.class, DataTable.class }));
        // The sorting listener takes one SortingEvent.
        metaRuleset.addRule(new MethodRule("onSortingListener", null,
                new Class[] { SortingEvent.class }));
        return metaRuleset;
    }

    /**
     * @see com.sun.facelets.tag.jsf.ComponentHandler#onComponentCreated(com.sun.facelets.FaceletContext,
     *      javax.faces.component.UIComponent, javax.faces.component.UIComponent)
     */
    @Override
    protected void onComponentCreated(FaceletContext ctx, UIComponent c, UIComponent parent) {

        // Add Row Select Listener
        TagAttribute rowSelectListenerLiteral = getAttribute("rowSelectListenerLiteral");
        // A blank literal is ignored; "bean.onSelect" becomes "#{bean.onSelect}". The created
        // component is cast to DataTable here.
        if (rowSelectListenerLiteral != null) {
            String strRowSelectListenerLiteral = rowSelectListenerLiteral.getValue(ctx);
            if (StringUtils.isNotBlank(strRowSelectListenerLiteral)) {
                setRowSelectListener(ctx.getFacesContext(), (DataTable) c, "#{"
                        + strRowSelectListenerLiteral + "}");
            }
        }

    }

    /**
     * Create a method binding for the row select listener and attach it to the data table
     * 
     * @param context
     *            A FacesContext instance
     * @param component
     *            A DataTable instance
     * @param listener
     *            Row select listener
     */
    private static void setRowSelectListener(FacesContext context, DataTable component,
            String listener) {
        // Uses the Application's method binding API with the shared parameter list.
        MethodBinding mb = context.getApplication().createMethodBinding(listener,
                ROW_SELECT_LISTENER_ARGS);
        component.setRowSelectListener((mb));
    }
}

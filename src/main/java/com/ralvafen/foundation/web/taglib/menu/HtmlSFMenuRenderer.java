/*
 * Renders the Superfish menu component as nested ul and li elements, and turns a submitted hidden
 * form field back into an action event. encodeBegin requires an enclosing form, adds the
 * SF_MENU_ACTION hidden parameter to it and queues stylesheets for the layout. encodeEnd writes
 * the list, its items and a script that creates and initialises the client object. On postback,
 * decode reads the parameter, builds a method binding for it and queues an ActionEvent on the
 * component. Each leaf item's link carries its action string in its rel attribute.
 */
package com.ralvafen.foundation.web.taglib.menu;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.custom.navmenu.NavigationMenuItem;
import org.apache.myfaces.custom.navmenu.NavigationMenuUtils;
import org.apache.myfaces.renderkit.html.util.AddResource;
import org.apache.myfaces.renderkit.html.util.AddResourceFactory;
import org.apache.myfaces.shared_tomahawk.el.SimpleActionMethodBinding;
import org.apache.myfaces.shared_tomahawk.renderkit.RendererUtils;
import org.apache.myfaces.shared_tomahawk.renderkit.html.HtmlFormRendererBase;
import org.apache.myfaces.shared_tomahawk.renderkit.html.HtmlRenderer;
import org.apache.myfaces.shared_tomahawk.renderkit.html.util.FormInfo;

public class HtmlSFMenuRenderer extends HtmlRenderer {

    public final static String ENDERER_TYPE = "com.ralvafen.foundation.web.taglib.menu.HtmlSFMenuRenderer";

    /**
     * Name of the hidden field that encodeBegin adds and decode reads back; both must use this
     * same constant.
     */
    private static final String SFMENU_ACTION_PARAM = "SF_MENU_ACTION";

    public void decode(FacesContext context, UIComponent component) {
        Map parameter = context.getExternalContext().getRequestParameterMap();
        String action = (String) parameter.get(SFMENU_ACTION_PARAM);

        // A missing or blank value means no menu action came with this request, so nothing is
        // queued.
        if (StringUtils.isNotBlank(action)) {
            MethodBinding methodBinding;
            // An expression is accepted only if some menu item, at any depth, declares exactly
            // that action string; otherwise decode returns without queuing an event.
            if (NavigationMenuUtils.isValueReference(action)) {
                if (!containsAction(NavigationMenuUtils
                        .getNavigationMenuItemList(component), action)) {
                    return;
                }
                methodBinding = context.getApplication()
                        .createMethodBinding(action, null);
            } else {
                // Plain strings are wrapped in a SimpleActionMethodBinding without being checked
                // against the items.
                methodBinding = new SimpleActionMethodBinding(action);
            }
            HtmlSFMenuComponent hsf = (HtmlSFMenuComponent) component;
            // The binding is set on the component before the event is queued, because the default
            // action listener reads the action from the event's source.
            hsf.setAction(methodBinding);
            component.queueEvent(new ActionEvent(component));
        }
    }

    /**
     * Depth-first search; entries that are not NavigationMenuItem are skipped, and a null sub-item
     * array ends that branch.
     */
    private boolean containsAction(List items, String action) {
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            Object child = iter.next();
            if (child instanceof NavigationMenuItem) {
                NavigationMenuItem item = (NavigationMenuItem) child;
                if (action.equals(item.getAction())) {
                    return true;
                }
                NavigationMenuItem[] subItems = item.getNavigationMenuItems();
                if (subItems != null
                        && containsAction(Arrays.asList(subItems), action)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void encodeEnd(FacesContext context, UIComponent component)
            throws IOException {
        ResponseWriter writer = context.getResponseWriter();
        writer.startElement("ul", component);
        writer.writeAttribute("id", component.getClientId(context),
                null);
        // vertical adds sf-vertical and navbar adds sf-navbar, and any other layout leaves just
        // sf-menu; layout "vertical" gives the class "sf-menu sf-vertical".
        String menuClass = "sf-menu";
        HtmlSFMenuComponent sfMenu = (HtmlSFMenuComponent) component;
        String layout = sfMenu.getLayout();
        if (StringUtils.isNotBlank(layout)) {
            if (layout.equals("vertical")) {
                menuClass += " sf-vertical";
            } else if (layout.equals("navbar")) {
                menuClass += " sf-navbar";
            }
        }
        writer.writeAttribute("class", menuClass, null);

        // encodeChildren is called directly so the items are written inside this ul.
        encodeChildren(context, component);
        writer.endElement("ul");
        // The script comes after the closing ul, so the list element is already parsed when the
        // script runs.
        encodeScript(context, component);
    }

    private void encodeScript(FacesContext context, UIComponent component)
            throws IOException {
        ResponseWriter writer = context.getResponseWriter();
        HtmlSFMenuComponent sfMenu = (HtmlSFMenuComponent) component;
        // The short component id becomes a global JavaScript variable name, so it must be a valid
        // identifier.
        String id = sfMenu.getId();
        writer.startElement("script", component);
        writer.writeAttribute("type", "text/javascript", null);
        // With id navMenu this writes "navMenu = new sfmenu({...});" and then
        // "navMenu.initialize();".
        writer.write(id + " = new " + sfMenu.getClientComponentClassName()
                + "(" + sfMenu.getClientComponentConfig() + ");");
        writer.write("\n");
        writer.write(id + ".initialize();");
        writer.endElement("script");
    }

    /**
     * @see org.apache.myfaces.shared_tomahawk.renderkit.html.HtmlRenderer#encodeBegin(javax.faces.context.FacesContext, javax.faces.component.UIComponent)
     */
    public void encodeBegin(FacesContext context, UIComponent component)
            throws IOException {
        FormInfo parentFormInfo = RendererUtils.findNestingForm(component,
                context);

        // Without a form there is nowhere to put the hidden field, so rendering stops with a
        // FacesException.
        if (parentFormInfo == null) {
            throw new FacesException("menu is not embedded in a form.");
        }

        // Add the hidden action parameter to the form.
        // Later it will be read in decode phase to find out which
        // menu action submitted the form.
        HtmlFormRendererBase.addHiddenCommandParameter(context, parentFormInfo
                .getForm(), SFMENU_ACTION_PARAM);
        // Stylesheets are queued during encodeBegin so they can be placed at the start of the
        // head.
        encodeResources(context, component);
    }

    public void encodeChildren(FacesContext context, UIComponent component)
            throws IOException {
        // Every direct child must be a NavigationMenuItem; anything else aborts with
        // IllegalArgumentException after the earlier items have already been written.
        List list = NavigationMenuUtils.getNavigationMenuItemList(component);
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            Object child = iter.next();
            if (child instanceof NavigationMenuItem) {
                encodeMenuItem(context, component, (NavigationMenuItem) child,
                        true);
            } else {
                throw new IllegalArgumentException(
                        "Child must be NavigationMenuItem");
            }
        }
    }

    /**
     * Leaf items get a link whose rel holds the action, and items with children get a plain link
     * followed by a nested ul built by recursion.
     */
    private void encodeMenuItem(FacesContext context, UIComponent component,
            NavigationMenuItem item, boolean display) throws IOException {
        ResponseWriter writer = context.getResponseWriter();
        writer.startElement("li", component);
        NavigationMenuItem[] items = item.getNavigationMenuItems();
        // Only leaves carry an action, so a parent item cannot submit by itself; a parent with two
        // children writes li, a, then a ul holding two li, then closes its li.
        if (items.length == 0) {
            writer.startElement("a", component); 
            writer.writeAttribute("rel", item.getAction(), null);
            writer.writeAttribute("href", "#", null);
            // append writes the label as raw text, without the escaping that writeText would
            // apply.
            writer.append(item.getLabel());
            writer.endElement("a"); 
        } else {
            writer.startElement("a", component); 
            writer.writeAttribute("href", "#", null);
            writer.append(item.getLabel());
            writer.endElement("a"); 

            writer.startElement("ul", component); 
            for (int i = 0; i < items.length; i++) {
                encodeMenuItem(context, component, items[i], true);
            }
            writer.endElement("ul"); 
        }
        writer.endElement("li");
    }

    private void encodeResources(FacesContext context, UIComponent component) {
        // Only vertical and navbar add a second stylesheet at HEADER_BEGIN; the base superfish.css
        // is registered by the component's constructor.
        AddResource addResource = AddResourceFactory.getInstance(context);
        HtmlSFMenuComponent sfMenu = (HtmlSFMenuComponent) component;
        String layout = sfMenu.getLayout();
        if (StringUtils.isNotBlank(layout)) {
            if (layout.equals("vertical")) {
                addResource
                        .addStyleSheet(context, AddResource.HEADER_BEGIN,
                                "/web/js/lib/superfish/css/superfish-vertical.css");
            } else if (layout.equals("navbar")) {
                addResource
                        .addStyleSheet(context, AddResource.HEADER_BEGIN,
                                "/web/js/lib/superfish/css/superfish-navbar.css");
            }
        }
    }
}

/*
 * Renders a MenuBar as a div wrapping a ul list, followed by a script that creates the client-side
 * widget. The markup uses the component's client id as the element id, and the script waits on
 * that same id before constructing a tiered Menu.
 */
package com.ralvafen.facesone.component.menu;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

/**
 * Renderer for the menu bar component
 * 
 */
public class MenuBarRenderer extends AbstractMenuRenderer {

    public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.menu.MenuBarRenderer";

    public void encodeMarkup(FacesContext context, AbstractMenu abstractMenu) throws IOException {
        MenuBar menuBar = (MenuBar) abstractMenu;
        ResponseWriter writer = context.getResponseWriter();
        String clientId = menuBar.getClientId(context);
        String styleClass = menuBar.getStyleClass();
        String defaultStyleClass = MenuStyleClass.MENU_STATIC_CONTAINER_CLASS;

        // A user class is appended after the default, so "main" gives "ui-menu main" and null
        // gives just "ui-menu".
        styleClass = (styleClass == null) ? defaultStyleClass : defaultStyleClass + " " + styleClass;

        // menu wrapper
        writer.startElement("div", menuBar);
        writer.writeAttribute("id", clientId, null);
        writer.writeAttribute("class", styleClass, null);

        // menu list
        writer.startElement("ul", null);
        writer.writeAttribute("class", MenuStyleClass.MENU_LIST_CLASS, null);

        // The menu's entries are written inside the ul opened above and before it is closed.
        encodeTieredMenuContent(context, menuBar, true);

        writer.endElement("ul");

        writer.endElement("div");

    }

    public void encodeScript(FacesContext context, AbstractMenu abstractMenu) throws IOException {
        MenuBar menuBar = (MenuBar) abstractMenu;
        ResponseWriter writer = context.getResponseWriter();
        String clientId = menuBar.getClientId(context);
        // The plain id becomes a script variable while the client id finds the element; for client
        // id "f:bar" and id "bar" the output is FacesOne.ready('f:bar', function(){bar = new
        // Menu('f:bar', {type:'tiered'});});
        String widgetVar = menuBar.getId();

        writer.startElement("script", null);
        writer.writeAttribute("type", "text/javascript", null);

        writer.write("FacesOne.ready('" + clientId + "', function(){");
        writer.write(widgetVar + " = new Menu('" + clientId + "', {");

        writer.write("type:'tiered'");

        writer.write("});");
        writer.write("});");

        writer.endElement("script");
    }
}

package com.ralvafen.facesone.component.tabview;

import com.ralvafen.facesone.context.MessageContext;
import com.ralvafen.facesone.resource.ResourceHelper;
import com.ralvafen.foundation.web.faces.EventProcessHelper;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.button.HtmlButtonComponent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.component.UIForm;
import javax.faces.component.UINamingContainer;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.component.UserRoleUtils;
import org.apache.myfaces.custom.tabbedpane.HtmlPanelTab;
import org.apache.myfaces.custom.tabbedpane.HtmlPanelTabbedPane;
import org.apache.myfaces.custom.tabbedpane.TabChangeEvent;
import org.apache.myfaces.renderkit.html.util.AddResource;
import org.apache.myfaces.renderkit.html.util.AddResourceFactory;
import org.apache.myfaces.shared_tomahawk.renderkit.RendererUtils;
import org.apache.myfaces.shared_tomahawk.renderkit.html.HtmlRenderer;
import org.apache.myfaces.shared_tomahawk.renderkit.html.util.FormInfo;
import org.apache.myfaces.shared_tomahawk.renderkit.html.util.JavascriptUtils;

/**
 * Tab View Render
 *
 */
@SuppressWarnings("deprecation")
public class TabViewRenderer extends HtmlRenderer {
    /** Renderer Type: {@value} */
    public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.tabview.TabViewRenderer";

    /**
     * The same suffix builds the content div id, the entries of the tab id array and the
     * showPanelTab argument; all three must agree.
     */
    private static final String TAB_DIV_SUFFIX = ".content";

    private static final String LABEL_FACET = "label";

    private static final String BEFORE_TABS_FACET = "beforeTabs";

    private static final String AFTER_TABS_FACET = "afterTabs";

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.faces.render.Renderer#encodeBegin(javax.faces.context.FacesContext
     * , javax.faces.component.UIComponent)
     */
    @Override
    public void encodeBegin(FacesContext facesContext, UIComponent uiComponent)
            throws IOException {
        // everything is rendered in encodeEnd
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.faces.render.Renderer#getRendersChildren()
     */
    @Override
    public boolean getRendersChildren() {
        // Returning true makes JSF leave child rendering to this renderer, and encodeEnd renders
        // the children itself.
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.faces.render.Renderer#encodeChildren(javax.faces.context.FacesContext
     * , javax.faces.component.UIComponent)
     */
    @Override
    public void encodeChildren(FacesContext facescontext, UIComponent uicomponent)
            throws IOException {
        // children are rendered in encodeEnd
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.faces.render.Renderer#encodeEnd(javax.faces.context.FacesContext,
     * javax.faces.component.UIComponent)
     */
    @Override
    public void encodeEnd(FacesContext facesContext, UIComponent uiComponent) throws IOException {
        // Check Parameter
        RendererUtils.checkParamValidity(facesContext, uiComponent, TabView.class);

        // include tabview.js
        TabView tabView = (TabView) uiComponent;
        // The script file is registered at the start of the head only for client-side switching,
        // because the onclick handlers call into it.
        boolean isClientSide = tabView.isClientSide();
        if (isClientSide) {
            AddResource addResource = AddResourceFactory.getInstance(facesContext);
            addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN,
                    ResourceHelper.getFaceOneResourceURL("/web/js/resource/widgets/tabview/TabView.js"));
        }

        // Get information of Response Writer
        ResponseWriter writer = facesContext.getResponseWriter();
        int selectedIndex = tabView.getSelectedIndex();

        // Find parent form
        FormInfo parentFormInfo = RendererUtils.findNestingForm(tabView, facesContext);
        // Tab buttons and the index field are submitted with the enclosing form, so rendering
        // without a form fails at once.
        if (parentFormInfo == null) {
            throw new RuntimeException("Component " + uiComponent.getClientId(facesContext)
                    + " must be embedded in an form");
        }

        List children = tabView.getChildren();

        // render JavaScript when client-side enabled
        if (isClientSide) {
            // add IDs array variables
            List headerIDs = new ArrayList();
            List tabIDs = new ArrayList();
            int len = children.size();
            for (int i = 0; i < len; i++) {
                UIComponent child = getUIComponent((UIComponent) children.get(i));
                if (child instanceof HtmlPanelTab && child.isRendered()) {
                    HtmlPanelTab tab = (HtmlPanelTab) child;
                    // generate tab div id
                    String tabDivId = child.getClientId(facesContext) + TAB_DIV_SUFFIX;
                    tabIDs.add(tabDivId);

                    // Disabled tabs still get a content div id but no header id, so the two script
                    // arrays can differ in length.
                    if (!isDisabled(facesContext, tab)) {
                        headerIDs.add(getHeaderCellID(tab, facesContext));
                    }
                }
            }

            // Write array variables that contains IDs of tabs and headerCells
            writer.startElement("script", tabView);
            // These are global arrays read by the onclick handlers, and they are written before
            // the tab markup. Ids are JavaScript-escaped inside double quotes.
            writer.write(getHeaderCellsIDsVar(tabView, facesContext) + "= [");
            for (Iterator ids = headerIDs.iterator(); ids.hasNext();) {
                String id = (String) ids.next();
                writer.write('"' + JavascriptUtils.encodeString(id) + '"');
                if (ids.hasNext()) {
                    writer.write(',');
                }
            }
            writer.write("];\n");

            // Init tab div IDs array
            writer.write(getTabsIDsVar(tabView, facesContext) + "= [");
            for (Iterator ids = tabIDs.iterator(); ids.hasNext();) {
                String id = (String) ids.next();
                writer.write('"' + JavascriptUtils.encodeString(id) + '"');
                if (ids.hasNext()) {
                    writer.write(',');
                }
            }
            writer.write("];\n");

            // close script element
            writer.endElement("script");

            // write submit field for client side
            String submitFieldIDAndName = getTabIndexSubmitFieldIDAndName(tabView, facesContext);
            // Holds the selected index for client-side switching; decode reads it under the same
            // id and name. It is hidden with display:none rather than given type hidden.
            writer.startElement("input", tabView);
            writer.writeAttribute("id", submitFieldIDAndName, null);
            writer.writeAttribute("name", submitFieldIDAndName, null);
            writer.writeAttribute("style", "display:none", null);
            writer.endElement("input");
        }

        // start main "div" element
        writer.startElement("div", tabView);
        writer.writeAttribute("id", tabView.getClientId(facesContext), null);

        // Write style class
        String styleClass = tabView.getStyleClass();
        if (StringUtils.isBlank(styleClass)) {
            styleClass = TabViewStyleClass.DEFAULT_TAB_VIEW_CLASS;
        }
        writer.writeAttribute("class", styleClass, null);

        // Write style
        StringBuffer strStyle = new StringBuffer(30);
        // write width
        String width = tabView.getWidth();
        if (StringUtils.isNotBlank(width)) {
            // Width is written first so the style attribute can override it. Example: width
            // "300px" and style "color:red" give "width:300px;color:red".
            strStyle.append("width:" + width + ";");
        }
        // write style attribute
        String style = tabView.getStyle();
        if (StringUtils.isNotBlank(style)) {
            strStyle.append(style);
        }
        String fullStyle = strStyle.toString().trim();
        // No style attribute is written when both width and style are blank.
        if (StringUtils.isNotBlank(fullStyle)) {
            writer.writeAttribute("style", fullStyle, null);
        }

        // layout the tab view base on the position settings
        String tabPosition = tabView.getTabPosition();
        // Matching ignores case. Any other value, including null, leaves the outer div empty.
        if ("TOP".equalsIgnoreCase(tabPosition)) {
            // Top
            writeTabViewWithTopPosition(writer, facesContext, tabView, selectedIndex);
        } else if ("LEFT".equalsIgnoreCase(tabPosition)) {
            // Left
            writeTabViewWithLeftPosition(writer, facesContext, tabView, selectedIndex);
        } else if ("RIGHT".equalsIgnoreCase(tabPosition)) {
            // Right
            writeTabViewWithRightPosition(writer, facesContext, tabView, selectedIndex);
        } else if ("BOTTOM".equalsIgnoreCase(tabPosition)) {
            // Bottom
            writeTabViewWithBottomPosition(writer, facesContext, tabView, selectedIndex);
        }

        // ending
        writer.endElement("div");
    }

    /**
     * Create tabview element
     *
     * @param writer
     * @param facesContext
     * @param tabView
     * @throws IOException
     */
    protected void startTabView(ResponseWriter writer, FacesContext facesContext,
            TabView tabView) throws IOException {
        writer.startElement("table", tabView);
        writer.writeAttribute("width", "100%", null);
        writer.writeAttribute("cellpadding", "0", null);
        writer.writeAttribute("cellspacing", "0", null);
        // Fixed layout at 100% width stops wide content from stretching the columns.
        writer.writeAttribute("style", "table-layout:fixed;", null);
        writer.startElement("tbody", tabView);
    }

    /**
     * write the end element of tab view
     *
     * @param writer
     * @param facesContext
     * @param tabView
     * @throws IOException
     */
    protected void endTabView(ResponseWriter writer, FacesContext facesContext, TabView tabView)
            throws IOException {
        writer.endElement("tbody");
        writer.endElement("table");
    }

    /**
     * write a tab view with position is "TOP"
     *
     * @param writer
     * @param facesContext
     * @param tabView
     * @param selectedIndex
     * @throws IOException
     */
    protected void writeTabViewWithTopPosition(ResponseWriter writer, FacesContext facesContext,
            TabView tabView, int selectedIndex) throws IOException {
        // wrap tab headers with a div that hides horizontal overflow
        writer.startElement("div", tabView);

        // In this layout headers and contents sit in separate tables, and only the header table is
        // wrapped in a div that clips horizontal overflow.
        writer.writeAttribute("style", "width:100%;overflow-x:hidden;", null);

        startTabView(writer, facesContext, tabView);
        {
            writer.startElement("tr", tabView);
            {
                writer.startElement("td", tabView);
                writer.writeAttribute("class", TabViewStyleClass.TAB_VIEW_HEADER_CLASS, null);

                writeTabsHeaders(writer, facesContext, tabView, selectedIndex);

                writer.endElement("td");
            }
            writer.endElement("tr");
        }
        endTabView(writer, facesContext, tabView);

        // close the header wrapper div
        writer.endElement("div");

        startTabView(writer, facesContext, tabView);
        {
            writer.startElement("tr", tabView);
            {
                writer.startElement("td", tabView);
                writer.writeAttribute("class", TabViewStyleClass.TAB_VIEW_CONTENT_CLASS, null);

                writeTabsContents(writer, facesContext, tabView, selectedIndex);

                writer.endElement("td");
            }
            writer.endElement("tr");
        }
        endTabView(writer, facesContext, tabView);
    }

    /**
     * write a tab view with position is "LEFT"
     *
     * @param writer
     * @param facesContext
     * @param tabView
     * @param selectedIndex
     * @throws IOException
     */
    protected void writeTabViewWithLeftPosition(ResponseWriter writer, FacesContext facesContext,
            TabView tabView, int selectedIndex) throws IOException {
        startTabView(writer, facesContext, tabView);
        {
            writer.startElement("tr", tabView);
            {
                writer.startElement("td", tabView);
                writer.writeAttribute("class", TabViewStyleClass.TAB_VIEW_HEADER_CLASS, null);

                writeTabsHeaders(writer, facesContext, tabView, selectedIndex);

                writer.endElement("td");

                writer.startElement("td", tabView);
                writer.writeAttribute("class", TabViewStyleClass.TAB_VIEW_CONTENT_CLASS, null);

                writeTabsContents(writer, facesContext, tabView, selectedIndex);

                writer.endElement("td");
            }
            writer.endElement("tr");
        }
        endTabView(writer, facesContext, tabView);
    }

    /**
     * write a tab view with position is "RIGHT"
     *
     * @param writer
     * @param facesContext
     * @param tabView
     * @param selectedIndex
     * @throws IOException
     */
    protected void writeTabViewWithRightPosition(ResponseWriter writer, FacesContext facesContext,
            TabView tabView, int selectedIndex) throws IOException {
        startTabView(writer, facesContext, tabView);
        {
            writer.startElement("tr", tabView);
            {
                writer.startElement("td", tabView);
                writer.writeAttribute("class", TabViewStyleClass.TAB_VIEW_CONTENT_CLASS, null);

                writeTabsContents(writer, facesContext, tabView, selectedIndex);

                writer.endElement("td");

                writer.startElement("td", tabView);
                writer.writeAttribute("class", TabViewStyleClass.TAB_VIEW_HEADER_CLASS, null);

                writeTabsHeaders(writer, facesContext, tabView, selectedIndex);

                writer.endElement("td");
            }
            writer.endElement("tr");
        }
        endTabView(writer, facesContext, tabView);
    }

    /**
     * write a tab view with position is "BOTTOM"
     *
     * @param writer
     * @param facesContext
     * @param tabView
     * @param selectedIndex
     * @throws IOException
     */
    protected void writeTabViewWithBottomPosition(ResponseWriter writer, FacesContext facesContext,
            TabView tabView, int selectedIndex) throws IOException {
        startTabView(writer, facesContext, tabView);
        {
            writer.startElement("tr", tabView);
            {
                writer.startElement("td", tabView);
                writer.writeAttribute("class", TabViewStyleClass.TAB_VIEW_CONTENT_CLASS, null);

                writeTabsContents(writer, facesContext, tabView, selectedIndex);

                writer.endElement("td");
            }
            writer.endElement("tr");

            writer.startElement("tr", tabView);
            {
                writer.startElement("td", tabView);
                writer.writeAttribute("class", TabViewStyleClass.TAB_VIEW_HEADER_CLASS, null);

                writeTabsHeaders(writer, facesContext, tabView, selectedIndex);

                writer.endElement("td");
            }
            writer.endElement("tr");
        }
        endTabView(writer, facesContext, tabView);
    }

    /**
     * Write headers of each tabs
     *
     * @param writer
     * @param facesContext
     * @param tabView
     * @param selectedIndex
     * @throws IOException
     */
    protected void writeTabsHeaders(ResponseWriter writer,
                                    FacesContext facesContext,
                                    TabView tabView,
                                    int selectedIndex)
            throws IOException {
        List children = tabView.getChildren();

        writer.startElement("ul", tabView);
        writer.writeAttribute("class", TabViewStyleClass.TAB_VIEW_HEADER_TABS_CLASS, null);

        // write "beforeTabs" facet
        UIComponent beforeTabsFacet = tabView.getFacet(BEFORE_TABS_FACET);
        if (beforeTabsFacet != null) {
            writer.startElement("li", tabView);
            RendererUtils.renderChild(facesContext, beforeTabsFacet);
            writer.endElement("li");
        }
        // render A SEPERATOR FOR SPACING BETWEEN LEFT AND RIGHT AREAS
        writer.startElement("li", tabView);
        writer.writeAttribute("class", TabViewStyleClass.TAB_HEADER_LEFT_SEPERATOR, null);
        writer.write("&nbsp;");
        writer.endElement("li");

        // tabIdx counts every HtmlPanelTab, rendered or not, and it is what selectedIndex and the
        // default label are compared with. visibleTabCount counts only rendered tabs. Example: for
        // tabs A (not rendered), B and C, B gets tabIdx 1 and visibleTabCount 0.
        int tabIdx = 0;
        int visibleTabCount = 0;
        // len is read once, so buttons that writeHeaderCell appends to the children are not
        // visited by this loop.
        int len = children.size();
        for (int i = 0; i < len; i++) {
            UIComponent child = getUIComponent((UIComponent) children.get(i));
            if (child instanceof HtmlPanelTab) {
                if (child.isRendered()) {
                    writeHeaderCell(writer,
                            facesContext,
                            tabView,
                            (HtmlPanelTab) child,
                            tabIdx,
                            visibleTabCount,
                            tabIdx == selectedIndex,
                            isDisabled(facesContext, (HtmlPanelTab) child));

                    visibleTabCount++;
                }
                tabIdx++;
            }
        }

        // write "afterTabs" facet
        UIComponent afterTabsFacet = tabView.getFacet(AFTER_TABS_FACET);
        if (afterTabsFacet != null) {
            writer.startElement("li", tabView);
            RendererUtils.renderChild(facesContext, afterTabsFacet);
            writer.endElement("li");
        }

        writer.endElement("ul");
    }

    /**
     * Get target UIComponent. If the target is {@link UIForm} or {@link UINamingContainer}, will continue to get the
     * child UIComponent.
     *
     * @param uiComponent
     *            UI component.
     * @return target UI component.
     */
    private UIComponent getUIComponent(UIComponent uiComponent) {
        // Unwraps forms and naming containers so a tab nested in one is still found. Every child
        // is visited but only the result for the last child is kept; an empty container is
        // returned as itself.
        if (uiComponent instanceof UIForm || uiComponent instanceof UINamingContainer) {
            List children = uiComponent.getChildren();
            int len = children.size();
            for (int i = 0; i < len; i++) {
                uiComponent = getUIComponent((UIComponent) children.get(i));
            }
        }
        return uiComponent;
    }

    /**
     * Get a Var String of an array that contains all the clientIDs of tabs headers. Return String has format of: var:
     * "panelTabbedPane_myPanelTabbedPane_HeadersIDs" with myPanelTabbedPane the id of the HtmlPanelTabbedPane
     *
     * @param tabView
     * @param facesContext
     * @return a var string
     */
    protected String getHeaderCellsIDsVar(TabView tabView, FacesContext facesContext) {
        return JavascriptUtils.getValidJavascriptName("panelTabbedPane_"
                + tabView.getClientId(facesContext) + "_HeadersIDs", false);
    }

    /**
     * Get a Var String of an array that contains all the IDs of tab content divs. Return String has format of: var:
     * "panelTabbedPane_myPanelTabbedPane_IDs" with myPanelTabbedPane the id of the HtmlPanelTabbedPane
     *
     * @param tabView
     * @param facesContext
     * @return a var string
     */
    protected String getTabsIDsVar(TabView tabView, FacesContext facesContext) {
        return JavascriptUtils.getValidJavascriptName("panelTabbedPane_"
                + tabView.getClientId(facesContext) + "_IDs", false);
    }

    /**
     * Get the id of the panelTab, with ':' replaced by '_'.
     *
     * @param tabView
     * @param facesContext
     * @return a string
     */
    protected String getPanelTabId(TabView tabView, FacesContext facesContext) {
        String originalID = tabView.getClientId(facesContext);
        // Example: "form:tv" gives "form_tv".
        return originalID.replace(':', '_');
    }

    /**
     * Get the tab index submit field ID
     *
     * @param tabView
     * @param facesContext
     * @return submit field ID
     */
    protected String getTabIndexSubmitFieldIDAndName(TabView tabView, FacesContext facesContext) {
        // Example: client id "form:tv" gives "form:tv_indexSubmit".
        return tabView.getClientId(facesContext) + "_indexSubmit";
    }

    /**
     * Get HeaderCell ID of a tab
     *
     * @param tab
     * @param facesContext
     * @return HeaderCell ID
     */
    protected String getHeaderCellID(HtmlPanelTab tab, FacesContext facesContext) {
        return tab.getClientId(facesContext) + "_headerCell";
    }

    /**
     * Render the <i>li</i> element of Tab Header Cell
     *
     * @param writer
     * @param facesContext
     * @param tabView
     * @param tab
     * @param tabIndex
     * @param active
     * @param disabled
     * @throws IOException
     */
    protected void writeHeaderCell(ResponseWriter writer,
                                   FacesContext facesContext,
                                   TabView tabView,
                                   HtmlPanelTab tab,
                                   int tabIndex,
                                   int visibleTabIndex,
                                   boolean active,
                                   boolean disabled)
            throws IOException {
        writer.startElement("li", tabView);
        writer.writeAttribute("id", getHeaderCellID(tab, facesContext), null);
        // Disabled takes precedence over selected when choosing the class.
        if (disabled) {
            writer.writeAttribute("class", TabViewStyleClass.DISABLED_TAB_CLASS, null);
        } else if (active) {
            writer.writeAttribute("class", TabViewStyleClass.SELECTED_TAB_CLASS, null);
        } else {
            writer.writeAttribute("class", TabViewStyleClass.UNSELECTED_TAB_CLASS, null);
        }

        // default label when none is given
        String label = tab.getLabel();
        if (label == null || label.length() == 0) {
            // Example: the tab at index 2 without a label is shown as "Tab 2". The index also
            // counts tabs that are not rendered.
            label = "Tab " + tabIndex;
        }

        // Combines the tab view's own id with the tab index, so each header gets its own button.
        String buttonId = tabView.getId()+"_"+tabIndex;
        HtmlButtonComponent button = (HtmlButtonComponent) facesContext.getApplication()
                .createComponent("com.ralvafen.foundation.taglibs.ButtonComponent");
        button.setRendererType("com.ralvafen.foundation.taglibs.ButtonRender");
        button.setId(buttonId);
        // The button's value is the tab view client id; isSubmitted looks for that value among the
        // request parameters to tell that this tab view posted the form.
        button.setValue(tabView.getClientId(facesContext));

        // The button is attached to the tab view so it has a parent for its client id and client
        // object name; it is detached again after encodeTabCommand has rendered it, or at once on
        // a simple page, which writes a plain submit input instead.
        tabView.getChildren().add(button);
        if(!FacesHelper.getCurrentInstance().isSimplePage(facesContext)){
            String buttonObjName = FacesHelper.getCurrentInstance().getClientObjName(button);
            String onClick = buttonObjName+".click();";

	        // A left-to-right table keeps the left, center and right header areas in order
	        // whatever the page direction.
	        writer.startElement("table", tabView);
	        writer.writeAttribute("dir","ltr",null);
	        writer.writeAttribute("style", "cursor:pointer", null);
	        writer.writeAttribute("cellpadding", 0, null);
	        writer.writeAttribute("cellspacing", 0, null);
	        // Disabled tabs get no click handler, although their hidden button is still rendered.
	        if(!disabled)
	        	writer.writeAttribute("onclick", onClick, null);

	        writer.startElement("tr", tabView);

	        writer.startElement("td", tabView);
	        writer.writeAttribute("class", TabViewStyleClass.TAB_LEFT_AREA, null);
	        writer.endElement("td");

	        writer.startElement("td", tabView);
	        writer.writeAttribute("class", TabViewStyleClass.TAB_CENTER_AREA, null);
	        UIComponent labelFacet = tab.getFacet(LABEL_FACET);
	        // A label facet replaces the text label. A label of only spaces writes no span.
	        if (labelFacet != null) {

	        	RendererUtils.renderChild(facesContext, labelFacet);


	        } else if (StringUtils.isNotBlank(label)) {

		        writer.startElement("span", tabView);
		        writer.writeAttribute("class", TabViewStyleClass.TAB_VIEW_HEADER_LABEL_CLASS,
		                null);
		        writer.writeText(label, "value");

		        writer.endElement("span");
	        }
	        writer.endElement("td");

	        writer.startElement("td", tabView);
	        writer.writeAttribute("class", TabViewStyleClass.TAB_RIGHT_AREA, null);
	        writer.endElement("td");
	        writer.startElement("td", tabView);
	        // This hidden cell holds the actual button; the visible table forwards its clicks to
	        // the button.
	        writer.writeAttribute("style", "display:none", null);

			encodeTabCommand(facesContext, tabView, tab, tabIndex, button);
			tabView.getChildren().remove(button);
			writer.endElement("td");

			writer.endElement("tr");
			writer.endElement("table");
        }else{
        	tabView.getChildren().remove(button);
        	writer.startElement("input", tabView);
        	writer.writeAttribute("type", "submit", null);
        	// decode looks up this exact name and treats any non-empty value, here the label, as a
        	// click on this tab.
        	writer.writeAttribute("name", tabView.getClientId(facesContext) + "_" + tabIndex, null);
        	writer.writeAttribute("value", label, null);
        	writer.endElement("input");
        }
        writer.endElement("li");
    }

    /**
     * Render the command of the TabPanel
     *
     * @param facesContext
     * @param tabView
     * @param tab
     * @param tabIndex
     * @param button
     * @throws IOException
     */
    protected void encodeTabCommand(FacesContext facesContext,
                                    TabView tabView,
                                    HtmlPanelTab tab,
                                    int tabIndex,
                                    HtmlButtonComponent button) throws IOException{
    	// client-side tab change
        if (tabView.isClientSide()) {
            // build onclick
            String onclickEvent = tab.getAttributes().get("onclick") != null ?
                    (String) tab.getAttributes().get("onclick") : "";

            // Ensures a statement separator before the appended call. Example: "save()" becomes
            // "save();return myFaces_showPanelTab(...);".
            if(StringUtils.isNotBlank(onclickEvent) && ((onclickEvent.charAt(onclickEvent.length() - 1)) != ';')) {
                onclickEvent = onclickEvent + ";";
            }

            // The value returned by myFaces_showPanelTab becomes the result of the click. The
            // arrays passed here are the globals written by encodeEnd, so both places must take
            // their names from getHeaderCellsIDsVar and getTabsIDsVar.
            onclickEvent = onclickEvent + "return myFaces_showPanelTab(" +
                tabIndex + ",'" + getTabIndexSubmitFieldIDAndName(tabView, facesContext) + "','" +
                getHeaderCellID(tab, facesContext) + "','" +
                tab.getClientId(facesContext) + TAB_DIV_SUFFIX + "'," +
                getHeaderCellsIDsVar(tabView, facesContext) + "," +
                getTabsIDsVar(tabView, facesContext) + "," +
                "'" + TabViewStyleClass.SELECTED_TAB_CLASS + "'," +
                "'" + TabViewStyleClass.UNSELECTED_TAB_CLASS + "'" +
                ");";

            button.setOnclick(onclickEvent);
            // Type "button" keeps the click from submitting the form, so switching stays in the
            // browser.
            button.setType("button");
        } else {
            if (tabView.isAjaxEnabled()) {
                // Without client-side mode the button submits the form; ajax is passed on only
                // when the tab view enables it.
                button.setAjaxEnabled(true);
            }
        }
        button.encodeEnd(facesContext);
    }

    /**
     * Render tabs container element.
     *
     * @param writer
     * @param facesContext
     * @param tabView
     * @param selectedIndex
     * @throws IOException
     */
    protected void writeTabsContents(ResponseWriter writer,
                                     FacesContext facesContext,
                                     TabView tabView,
                                     int selectedIndex)
            throws IOException {
        List children = tabView.getChildren();
        int len = children.size();
        int tabIdx = 0;
        for (int i = 0; i < len; i++) {
            UIComponent child = getUIComponent((UIComponent) children.get(i));
            // Here tabIdx counts only TabPanel children, and it is also stored as the tab's index.
            if (child instanceof TabPanel) {
                // set active tab variable
                String activeTabVar = tabView.getActiveTabVar();
                if (activeTabVar != null) {
                    Map requestMap = facesContext.getExternalContext().getRequestMap();
                    // The active-tab flag is a Boolean that is visible only while this TabPanel
                    // renders, and it is removed right after. Example: with selectedIndex 1 it is
                    // true only for the tab at index 1.
                    requestMap.put(activeTabVar, tabIdx == selectedIndex);
                }
                TabPanel tab = (TabPanel) child;
                tab.setTabIndex(tabIdx);

                // start div
                writer.startElement("div", tabView);
                writer.writeAttribute("id", tab.getClientId(facesContext) + TAB_DIV_SUFFIX, null);
                // hide tabs that are not selected
                if (tabIdx != selectedIndex) {
                    writer.writeAttribute("style", "display:none", null);
                }
                // render child.
                if (tabView.isClientSide() || selectedIndex == tabIdx) {
                    RendererUtils.renderChild(facesContext, child);
                }
                // end div
                writer.endElement("div");

                // remove active tab variable
                if (activeTabVar != null) {
                    Map requestMap = facesContext.getExternalContext().getRequestMap();
                    requestMap.remove(tabView.getActiveTabVar());
                }
                tabIdx++;
            } else {
                // Render like other components.
                RendererUtils.renderChild(facesContext, child);
            }
        }
    }

    /**
     * Determines if a tab is disabled. User role enablement is checked, as well.
     *
     * @param facesContext
     * @param tab
     * @return true if tab is disabled
     */
    protected boolean isDisabled(FacesContext facesContext, HtmlPanelTab tab) {
        // A tab is disabled when the user's role does not enable it or when the tab itself is
        // disabled.
        return !UserRoleUtils.isEnabledOnUserRole(tab) || tab.isDisabled();
    }

    /**
     * Determine the target component is submitted.
     *
     * @param facesContext
     * @param uiComponent
     * @return true if submitted.
     */
    @SuppressWarnings("rawtypes")
	private boolean isSubmitted(FacesContext facesContext, UIComponent uiComponent){
    	boolean isSubmitted = false;
    	Map paramMap = facesContext.getExternalContext().getRequestParameterMap();
    	String clientId = uiComponent.getClientId(facesContext);

    	if(!FacesHelper.getCurrentInstance().isSimplePage(facesContext)){
    		// Matches the value carried by the hidden tab buttons, which is this tab view's client
    		// id.
    		if(paramMap.containsValue(clientId)){
    			isSubmitted = true;
    		}else{
    			isSubmitted = false;
    		}
    	}else{
    		// In simple pages the submit inputs are named clientId + "_" + index, so any parameter
    		// name containing the client id counts. This is a substring match, so the
    		// "_indexSubmit" field also qualifies.
    		Set keySet = paramMap.keySet();
    		Iterator it = keySet.iterator();
    		while(it.hasNext()){
    			String paramKey = (String) it.next();
    			if(StringUtils.contains(paramKey, clientId)){
    				isSubmitted = true;
    				break;
    			}
    		}
    	}

    	return isSubmitted;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.faces.render.Renderer#decode(javax.faces.context.FacesContext,
     * javax.faces.component.UIComponent)
     */
    @SuppressWarnings("rawtypes")
	@Override
    public void decode(FacesContext facesContext, UIComponent uiComponent) {
        // Check Parameter
        RendererUtils.checkParamValidity(facesContext, uiComponent, HtmlPanelTabbedPane.class);

        TabView tabView = (TabView) uiComponent;

        // only handle a request in which this tab view was submitted
        if(isSubmitted(facesContext, tabView)){
        	TabPanel activeTab = (TabPanel) tabView.getActiveTab();
            // Set execution validation group if the tab need validation.
            if (activeTab.isCauseValidation()) {
                // A tab that needs validation must not switch immediately, so validation runs
                // before the change.
                tabView.setImmediateTabChange(false);
                EventProcessHelper.setCauseValidation();
                String validationGroup = activeTab.getValidationGroup();
                if(StringUtils.isNotBlank(validationGroup)){
                	EventProcessHelper.setExecutionValidationGroup(validationGroup);
                }
            }
            // Set display target of the error message for the tab.
            String targetMessageId = activeTab.getTargetMessageId();
            if (StringUtils.isNotBlank(targetMessageId)) {
                MessageContext.setDisplayTarget(targetMessageId);
            }

            Map paramMap = facesContext.getExternalContext().getRequestParameterMap();
            int tabIdx = 0;
            List children = tabView.getChildren();
            int len = children.size();
            for (int i = 0; i < len; i++) {
                UIComponent child = getUIComponent((UIComponent) children.get(i));
                if (child instanceof TabPanel) {
                    // check submitted value
                    String paramName = tabView.getClientId(facesContext) + "_" + tabIdx;
                    String paramValue = (String) paramMap.get(paramName);
                    if (paramValue != null && paramValue.length() > 0) {
                        // The event carries the current and the requested index; the selection
                        // changes only when the event is processed.
                        tabView.queueEvent(new TabChangeEvent(tabView, tabView.getSelectedIndex(),
                            tabIdx));
                        // The first tab with a submitted value wins. Returning here also skips the
                        // client-side index below.
                        return;
                    }
                    tabIdx++;
                }
            }
            // client-side submitted
            if (tabView.isClientSide()) {
                String clientSideIndex = (String) paramMap
                    .get(getTabIndexSubmitFieldIDAndName(tabView, facesContext));
                if (clientSideIndex != null && clientSideIndex.length() > 0) {
                    // A non-numeric value throws NumberFormatException.
                    tabView.setSelectedIndex(Integer.parseInt(clientSideIndex));
                }
            }
        }
    }
}

/*
 * Renders a BreadCrumbs component as a span carrying its client id and an optional class and
 * style. It writes its children itself, so getRendersChildren returns true and encodeChildren is
 * empty. encodeMarkup walks the child list and passes only HtmlLinkComponent children to
 * renderNode. The "startStamp" facet goes before the first link that is rendered. Every node
 * except the one at the last list index is rendered as its link followed by " > ", and the node at
 * the last index is written as plain text.
 */
package com.ralvafen.facesone.component.breadcrumbs;

import com.ralvafen.foundation.web.taglib.link.HtmlLinkComponent;

import java.io.IOException;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRenderer;

/**
 * BreadCrumbsRenderer is a renderer of the BreadCrumbs component
 */
public class BreadCrumbsRenderer extends HtmlRenderer {
    /**
     * Component renderer type.
     */
    public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.breadcrumbs.BreadCrumbsRenderer";

    public void encodeEnd(FacesContext facesContext, UIComponent component)
            throws IOException {
        BreadCrumbs breadCrumbs = (BreadCrumbs)component;
        encodeMarkup(facesContext, breadCrumbs);
    }

    protected void encodeMarkup(FacesContext facesContext, BreadCrumbs breadCrumbs)
            throws IOException {
        ResponseWriter writer = facesContext.getResponseWriter();

        String clientId = breadCrumbs.getClientId(facesContext);
        String styleClass = breadCrumbs.getStyleClass();
        String style = breadCrumbs.getStyle();

        writer.startElement("span",breadCrumbs);
        writer.writeAttribute("id", clientId, null);
        if(StringUtils.isNotBlank(styleClass)) {
            writer.writeAttribute("class", styleClass, null);
        }
        if(StringUtils.isNotBlank(style)) {
            writer.writeAttribute("style", style, null);
        }

        //write Node
        List children = breadCrumbs.getChildren();
        // "Last" means the last index of the child list, not the last link. If the final child is
        // not an HtmlLinkComponent, every link is rendered with a trailing " > ". For example,
        // [linkA, linkB, text] renders "A > B > ".
        int count = children.size();
        if(children != null && count > 0) {
            boolean isFirstChild = true;
            boolean isLastChild = false;
            for(int i=0;i < count;i++) {
                if(i == count - 1) {
                    isLastChild = true;
                }
                UIComponent kid = (UIComponent)children.get(i);
                if(kid instanceof HtmlLinkComponent) {
                    HtmlLinkComponent item = (HtmlLinkComponent)kid;
                    renderNode(facesContext,breadCrumbs, item, isFirstChild, isLastChild);
                    // Cleared only after a link is rendered, so the start stamp still comes before
                    // the first link even when non-link children come before it.
                    isFirstChild = false;
                }
            }
        }

        writer.endElement("span");
    }

    protected void renderNode(FacesContext facesContext,BreadCrumbs breadCrumbs,HtmlLinkComponent item,boolean isFirstChild,boolean isLastChild)
            throws IOException {
        ResponseWriter writer = facesContext.getResponseWriter();

        if(isFirstChild) {
            UIComponent stamp = getStartStamp(breadCrumbs);
            if(stamp != null) {
                RendererUtils.renderChild(facesContext, stamp);
            }
        }

        if(isLastChild) {
            //the last node is written as plain text instead of a link
            String text = (String)item.getValue();
            if(StringUtils.isNotBlank(text)) {
                writer.startElement("span",item);
                writer.writeAttribute("class","ef-breadcrumbs-last-node",null);
                writer.writeText(text,"value");
                writer.endElement("span");
            }
        } else {
            RendererUtils.renderChild(facesContext, item);
            // Written with write rather than writeText, so the text is emitted as is after each
            // non-last link.
            writer.write(" > ");
        }

    }

    /**
     * A protected hook, so a subclass can take the stamp from somewhere other than the
     * "startStamp" facet. A null result skips the stamp.
     */
    protected UIComponent getStartStamp(BreadCrumbs breadCrumbs){
        return breadCrumbs.getFacet("startStamp");
    }

    public void encodeChildren(FacesContext context, UIComponent component) {
        //don't render children,because we write the html codes manually
    }

    public boolean getRendersChildren() {
        return true;
    }
}

/*
 * A JSF renderer for HtmlLinkComponent that writes its own anchor for Ajax links and otherwise
 * uses the MyFaces link renderer with a customized JavaScript submit. encodeBegin opens the Ajax
 * anchor, and encodeEnd writes the text, closes the anchor and emits a script that creates the
 * client-side CommandLink object, so the two must run as a pair. On decode, only the link whose
 * client id is in the form's hidden command-link field applies its validation, message-target and
 * parameter-forwarding settings, then the double-submit check. addChildParameters turns the link's
 * UIParameter children into a JavaScript array and registers each name as a hidden form field.
 */
package com.ralvafen.foundation.web.taglib.link;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.facesone.context.MessageContext;
import com.ralvafen.facesone.utils.CommentUtils;
import com.ralvafen.foundation.web.faces.EventProcessHelper;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.taglib.SecurityHandler;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.base.MemoryWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIParameter;
import javax.faces.component.html.HtmlCommandLink;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.renderkit.html.ext.HtmlLinkRenderer;
import org.apache.myfaces.shared_impl.renderkit.html.HTML;
import org.apache.myfaces.shared_tomahawk.renderkit.html.HtmlRendererUtils;
import org.apache.myfaces.shared_tomahawk.renderkit.html.util.FormInfo;
import org.apache.myfaces.shared_tomahawk.renderkit.html.util.JavascriptUtils;

public class HtmlLinkRender extends HtmlLinkRenderer {
    public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglibs.LinkRender";

    public void decode(FacesContext facesContext, UIComponent uiComponent) {

        // The superclass decode runs for every link, before the submitter test narrows the work
        // below.
        super.decode(facesContext, uiComponent);

        // Links that were not clicked leave the request-scoped settings below untouched.
        if (!isSubmitted(facesContext, uiComponent)) {
            return;
        }

        HtmlLinkComponent link = (HtmlLinkComponent) uiComponent;

        // These settings go to EventProcessHelper and MessageContext, so later phases of this
        // request see the choices of the clicked link.
        if (link.isCauseValidation()) {
            EventProcessHelper.setCauseValidation();
        }

        String validationGroup = link.getValidationGroup();
        if (StringUtils.isNotBlank(validationGroup)) {
            EventProcessHelper.setExecutionValidationGroup(validationGroup);
        }

        String targetMessageId = link.getTargetMessageId();
        if (StringUtils.isNotBlank(targetMessageId)) {
            MessageContext.setDisplayTarget(targetMessageId);
        }

        if (link.isTransmitted()) {
            transmitParamsToNextView(link);//Transmit the parameters defined in the component tag
        }

        // The value of a child parameter named checkDoubleSubmit is passed as it is, or null when
        // the link has none; checkDoubleSubmit runs on every submit of this link.
        String needCheckDoubleSubmit = (String) link.getParameterValue("checkDoubleSubmit");
        SecurityHandler.checkDoubleSubmit(facesContext, needCheckDoubleSubmit);
    }

    /**
     * Whether uiComponent is the link that submitted the form.
     * @param facesContext
     * @param uiComponent
     */
    private boolean isSubmitted(FacesContext facesContext, UIComponent uiComponent) {
        // The nesting form's hidden command-link field holds the client id of the clicked link.
        // This mirrors the component's own isSubmitted but finds the form through the renderer's
        // findNestingForm.
        String clientId = uiComponent.getClientId(facesContext);
        FormInfo formInfo = findNestingForm(uiComponent, facesContext);
        String reqValue = facesContext.getExternalContext().getRequestParameterMap().get(
                HtmlRendererUtils.getHiddenCommandLinkFieldName(formInfo));
        if (reqValue != null && reqValue.equals(clientId)) {
            return true;
        }
        return false;
    }

    /**
     * Transmit the parameters defined in the component tag.
     * @param link
     */
    private void transmitParamsToNextView(HtmlLinkComponent link) {
        ArrayList<String> paramKeys = new ArrayList<String>();
        for (Iterator it = getChildren(link).iterator(); it.hasNext();) {
            UIComponent child = (UIComponent) it.next();
            if (child instanceof UIParameter) {
                String name = ((UIParameter) child).getName();
                Object value = ((UIParameter) child).getValue();
                paramKeys.add(name);
                // Each child parameter's value is stored in DataContext under its name, and the
                // names gathered so far are passed to applyDataToNextView.
                DataContext.put(name, value);
            }
            if (paramKeys.size() > 0) {
                DataContext.applyDataToNextView(paramKeys.toArray(new String[0]));
            }
        }

    }

    public void encodeBegin(FacesContext facesContext, UIComponent uiComponent) throws IOException {
        HtmlLinkComponent linkComponent = (HtmlLinkComponent) uiComponent;

        // Runs before the disabled check, so the request-scoped MyFaces flag is set to false for
        // every link, enabled or disabled.
        disableFormSubmitScript(facesContext);

        // A disabled link writes nothing here; encodeEnd renders its text in a span instead.
        if (linkComponent.isDisabled()) {
            return;
        }

        if (linkComponent.isAjaxEnabled()) {
            ResponseWriter writer = facesContext.getResponseWriter();

            String clientId = linkComponent.getClientId(facesContext);
            String style = linkComponent.getStyle();
            String styleClass = linkComponent.getStyleClass();

            // The anchor is left open here and closed by encodeEnd after the link text. The href
            // does nothing, so the click is handled by script.
            writer.startElement(HTML.ANCHOR_ELEM, linkComponent);
            writer.writeAttribute(HTML.ID_ATTR, clientId, null);
            writer.writeAttribute(HTML.NAME_ATTR, clientId, null);
            writer.writeURIAttribute(HTML.HREF_ATTR, "javascript:void(0)", null);

            FormInfo formInfo = findNestingForm(uiComponent, facesContext);
            UIComponent nestingForm = formInfo.getForm();
            String formName = formInfo.getFormName();
            StringBuffer params = addChildParameters(uiComponent, nestingForm);

            // on click, register the link parameters as hidden params of the form
            if (params.length() > 2) {
                StringBuffer onclick = new StringBuffer(100);
                onclick.append("addFormHiddenParams").append("('").append(formName).append("',")
                        .append(params).append(");");

                writer.writeAttribute("onclick", onclick, null);
            }

            if (StringUtils.isNotBlank(style)) {
                writer.writeAttribute(HTML.STYLE_ATTR, style, null);
            }
            if (StringUtils.isNotBlank(styleClass)) {
                writer.writeAttribute(HTML.CLASS_ATTR, styleClass, null);
            }
        } else {
            super.encodeBegin(facesContext, uiComponent);
        }
    }

    private void disableFormSubmitScript(FacesContext facesContext) {
        Map map = facesContext.getExternalContext().getRequestMap();
        map.put("org.apache.MyFaces.FIRST_SUBMIT_SCRIPT_ON_PAGE", Boolean.FALSE);
    }

    public void encodeEnd(FacesContext facesContext, UIComponent uiComponent) throws IOException {

        ResponseWriter writer = facesContext.getResponseWriter();
        HtmlLinkComponent linkComponent = (HtmlLinkComponent) uiComponent;

        // Both enabled paths end by writing the client-component script; a disabled link gets only
        // a span with its text and style class, with no anchor or script.
        if (!linkComponent.isDisabled()) {
            if (linkComponent.isAjaxEnabled()) {
                String linkText = (String) linkComponent.getValue();
                if (StringUtils.isNotBlank(linkText)) {
                    writer.startElement(HTML.SPAN_ELEM, linkComponent);
                    writer.writeText(linkText, null);
                    writer.endElement(HTML.SPAN_ELEM);
                }
                writer.endElement(HTML.ANCHOR_ELEM);

                CommentUtils.writeComment(facesContext, uiComponent);
            } else {
                super.encodeEnd(facesContext, uiComponent);
            }

            initLinkClientComponent(facesContext, linkComponent);
        } else {
            String linkText = (String) linkComponent.getValue();
            if (StringUtils.isNotBlank(linkText)) {
                writer.startElement(HTML.SPAN_ELEM, linkComponent);
                String styleClass = linkComponent.getStyleClass();
                if (StringUtils.isNotBlank(styleClass)) {
                    writer.writeAttribute(HTML.CLASS_ATTR, styleClass, null);
                }
                writer.writeText(linkText, null);
                writer.endElement(HTML.SPAN_ELEM);
            }
        }
    }

    private void initLinkClientComponent(FacesContext facesContext, HtmlLinkComponent linkComponent)
            throws IOException {
        ResponseWriter writer = null;

        //If Ajax request, the clientComponentScript is written only to ResponseWriter
        if (AjaxUtils.isAjaxRequest(facesContext)) {
            writer = facesContext.getResponseWriter();
        } else {
            //If Non-Ajax request, the clientComponentScript is buffered in the MemoryWriter
            writer = MemoryWriter.getInstance();
        }

        String clientId = linkComponent.getClientId(facesContext);
        String clientObjName = FacesHelper.getCurrentInstance().getClientObjName(linkComponent);
        String componentObj = linkComponent.getClientComponent();

        writer.startElement(HTML.SCRIPT_ELEM, linkComponent);
        writer.writeAttribute(HTML.TYPE_ATTR, HTML.SCRIPT_TYPE_TEXT_JAVASCRIPT, null);

        if (AjaxUtils.isAjaxRequest(facesContext)) {
            writer.write("FacesOne.ready('" + clientId + "', function(){");
        }

        writer.write("\n");
        // Example: if getClientObjName returns link1 for client id f:save with no options, the
        // body is link1 = new CommandLink('f:save',{});.
        writer.write(clientObjName + " = " + componentObj + ";");

        if (AjaxUtils.isAjaxRequest(facesContext)) {
            writer.write("});");
        }

        writer.endElement(HTML.SCRIPT_ELEM);
    }

    protected void renderCommandLinkStart(FacesContext facesContext, UIComponent component,
            String clientId, Object value, String style, String styleClass) throws IOException {

        // On a simple page the superclass renders the start; otherwise the anchor start is written
        // here, with the value inside a span.
        if (!FacesHelper.getCurrentInstance().isSimplePage(facesContext)) {

            ResponseWriter writer = facesContext.getResponseWriter();

            String[] anchorAttrsToRender;
            if (JavascriptUtils.isJavascriptAllowed(facesContext.getExternalContext())) {
                renderJavaScriptAnchorStart(facesContext, writer, component, clientId);
                // In the JavaScript case onclick is left out of the pass-through attributes
                // because renderJavaScriptAnchorStart has already written the composed handler;
                // style and styleClass are written separately below.
                anchorAttrsToRender = HTML.ANCHOR_PASSTHROUGH_ATTRIBUTES_WITHOUT_ONCLICK_WITHOUT_STYLE;
            } else {
                renderNonJavaScriptAnchorStart(facesContext, writer, component, clientId);
                anchorAttrsToRender = HTML.ANCHOR_PASSTHROUGH_ATTRIBUTES_WITHOUT_STYLE;
            }

            writer.writeAttribute(HTML.ID_ATTR, clientId, null);

            HtmlRendererUtils.renderHTMLAttributes(writer, component, anchorAttrsToRender);
            HtmlRendererUtils.renderHTMLAttribute(writer, "style", "style", style);
            HtmlRendererUtils.renderHTMLAttribute(writer, "styleClass", "styleClass", styleClass);

            if (value != null) {
                writer.startElement(HTML.SPAN_ELEM, component);
                writer.writeText(value.toString(), "value");
                writer.endElement(HTML.SPAN_ELEM);
            }
        } else {
            super.renderCommandLinkStart(facesContext, component, clientId, value, style,
                    styleClass);
        }
    }

    /**
     * Renders the start of a link that submits its nesting form by JavaScript
     * (oamSubmitForm), passing the child parameters and the target along.
     * @param facesContext
     * @param writer
     * @param component
     * @param clientId
     * @throws IOException
     */
    protected void renderJavaScriptAnchorStart(FacesContext facesContext, ResponseWriter writer,
            UIComponent component, String clientId) throws IOException {
        if (!FacesHelper.getCurrentInstance().isSimplePage(facesContext)) {
            FormInfo formInfo = findNestingForm(component, facesContext);
            // A link outside any form cannot submit, so rendering fails with
            // IllegalArgumentException.
            if (formInfo == null) {
                String msg = "Link is not embedded in a form.";
                throw new IllegalArgumentException(msg);
            }

            UIComponent nestingForm = formInfo.getForm();
            String formName = formInfo.getFormName();

            StringBuffer onClick = new StringBuffer();
            String commandOnclick;
            if (component instanceof HtmlCommandLink) {
                commandOnclick = ((HtmlCommandLink) component).getOnclick();
            } else {
                commandOnclick = (String) component.getAttributes().get(HTML.ONCLICK_ATTR);
            }
            // A tag-supplied onclick runs first and is ended with a semicolon before the submit
            // call.
            if (commandOnclick != null) {
                onClick.append(commandOnclick);
                onClick.append(';');
            }

            // Makes sure the submit script that defines oamSubmitForm is rendered for the page.
            HtmlRendererUtils.renderFormSubmitScript(facesContext);

            StringBuffer params = addChildParameters(component, nestingForm);

            String target = getTarget(component);

            onClick.append("return ").append("oamSubmitForm").append("('").append(formName).append(
                    "','").append(clientId).append("'");
            // Target and parameters are appended only when one of them is present, with the
            // literal null written for a missing target. Example: form f, link f:l, no target and
            // one parameter id=42 give return oamSubmitForm('f','f:l',null,[['id','42']]);, and
            // with neither the result is return oamSubmitForm('f','f:l');.
            if (params.length() > 2 || target != null) {
                onClick.append(",").append((target == null ? "null" : ("'" + target + "'"))).append(
                        ",").append(params);
            }
            onClick.append(");");

            // Registering the hidden command-link field on the form lets decode and isSubmitted
            // find the clicked link's client id on postback.
            String hiddenFieldName = HtmlRendererUtils.getHiddenCommandLinkFieldName(formInfo);
            addHiddenCommandParameter(facesContext, nestingForm, hiddenFieldName);

            writer.startElement(HTML.ANCHOR_ELEM, component);
            writer.writeURIAttribute(HTML.HREF_ATTR, "javascript:void(0)", null);
            writer.writeAttribute(HTML.ONCLICK_ATTR, onClick.toString(), null);
        } else {
            // On a simple page the plain non-JavaScript anchor start is used instead.
            super.renderNonJavaScriptAnchorStart(facesContext, writer, component, clientId);
        }
    }

    private String getTarget(UIComponent component) {
        String target;
        // HtmlCommandLink exposes target directly; for other components it is read from the
        // attributes map.
        if (component instanceof HtmlCommandLink) {
            target = ((HtmlCommandLink) component).getTarget();
        } else {
            target = (String) component.getAttributes().get(HTML.TARGET_ATTR);
        }
        return target;
    }

    private StringBuffer addChildParameters(UIComponent component, UIComponent nestingForm) {
        StringBuffer params = new StringBuffer();
        // Builds a JavaScript array of [name, value] pairs. With no parameters it stays [], which
        // callers detect by its length of 2.
        params.append("[");
        for (Iterator it = getChildren(component).iterator(); it.hasNext();) {
            UIComponent child = (UIComponent) it.next();
            if (child instanceof UIParameter) {
                String name = ((UIParameter) child).getName();

                if (name == null) {
                    throw new IllegalArgumentException(
                            "Unnamed parameter value not allowed within command link.");
                }
                // Each name is registered as a hidden parameter of the nesting form so that the
                // submitted value reaches the request.
                addHiddenCommandParameter(FacesContext.getCurrentInstance(), nestingForm, name);

                Object value = ((UIParameter) child).getValue();
                // A null value becomes an empty string, and the value is JavaScript-escaped
                // because it sits inside single quotes.
                String strParamValue = (value != null) ? value.toString() : "";

                // A comma is added only once the opening bracket has been followed by at least one
                // pair.
                if (params.length() > 1) {
                    params.append(",");
                }
                params.append("['");
                params.append(name);
                params.append("','");
                params.append(StringEscapeUtils.escapeJavaScript(strParamValue));
                params.append("']");
            }
        }
        params.append("]");

        return params;
    }

}

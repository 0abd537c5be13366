/*
 * Renders the form with extra steps. On an Ajax request, decode marks the form submitted, and
 * encodeBegin adds an onsubmit handler unless the page is simple. Right after the form opens,
 * hidden request-token and page-token inputs are written. On non-Ajax requests, the form end gets
 * a div and a startup script that runs the script held in MemoryWriter, fires pageLoad, sets the
 * optional error handler and timeout, and records the form action, after which MemoryWriter is
 * cleared.
 */
package com.ralvafen.foundation.web.taglib.form;

import com.ralvafen.foundation.web.faces.TokenUtil;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.base.MemoryWriter;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.component.UIForm;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HTML;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlFormRendererBase;

/**
 * Render UI component for Form
 */

public class HtmlFormRenderer extends HtmlFormRendererBase {

  public static final String RENDERER_TYPE = "com.ralvafen.foundation.web.taglib.form.formRenderer";

  /**
   * @see javax.faces.render.Renderer#decode(FacesContext, UIComponent)
   * @param facesContext
   * @param component
   */
  @Override
  public void decode(FacesContext facesContext, UIComponent component) {

    // The base decode runs first; on an Ajax request the submitted flag is then forced to true
    // whatever the base decided.
    super.decode(facesContext, component);

    // According result string decide form is Ajax request or not.
    if (AjaxUtils.isAjaxRequest(facesContext)) {
      ((UIForm) component).setSubmitted(true);
    }
  }

  /**
   * @see javax.faces.render.Renderer#encodeBegin(FacesContext, UIComponent)
   * @param facesContext
   * @param component
   */
  @Override
  public void encodeBegin(FacesContext facesContext, UIComponent component)
      throws IOException {
    FacesHelper facesHelper = FacesHelper.getCurrentInstance();
    if (!facesHelper.isSimplePage(facesContext)) {
      // Put into the attributes before the base encodeBegin so the base writes it on the form tag;
      // it replaces any onsubmit the page supplied.
      component.getAttributes().put("onsubmit", "return doActionOnSubmitForm();");
    }
    super.encodeBegin(facesContext, component);
  }

  /** 
   * @see org.apache.myfaces.shared_impl.renderkit.html.HtmlFormRendererBase#getActionUrl(FacesContext, UIForm)
   */
  @Override
  protected String getActionUrl(FacesContext facesContext, UIForm form) {
    // The URL is returned as the view handler gives it, query string included: the base
    // encodeBegin writes it with writeURIAttribute, which does the attribute's escaping.
    String actionUrl = super.getActionUrl(facesContext, form);
    return actionUrl;
  }

  /**
   * @see org.apache.myfaces.shared_impl.renderkit.html.HtmlFormRendererBase#afterFormElementsStart(FacesContext, UIComponent)
   * @param facesContext
   * @param component
   */
  protected void afterFormElementsStart(FacesContext facesContext,
      UIComponent component)
      throws IOException {

    // Both tokens are written as hidden inputs just after the form opens, so they are posted with
    // every submit of this form: the system request token first, then the page token.
    renderSystemToken(facesContext, component);
    renderPageToken(facesContext, component);
  }

  private void renderPageToken(FacesContext facesContext,
      UIComponent component)
      throws IOException {
    // The page token is read from the session, unlike the request token, which
    // TokenUtil.getRequestToken supplies.
    String token = TokenUtil.getPageTokenFromSession();

    ResponseWriter writer = facesContext.getResponseWriter();

    writer.startElement(HTML.INPUT_ELEM, component);
    writer
        .writeAttribute(HTML.TYPE_ATTR, HTML.INPUT_TYPE_HIDDEN, null);
    writer.writeAttribute(HTML.ID_ATTR, TokenUtil.PAGE_KEY_TOKEN, null);
    writer.writeAttribute(HTML.NAME_ATTR, TokenUtil.PAGE_KEY_TOKEN, null);
    writer.writeAttribute(HTML.VALUE_ATTR, token, null);

    writer.endElement(HTML.INPUT_ELEM);

  }


  private ResponseWriter renderSystemToken(FacesContext facesContext,
      UIComponent component)
      throws IOException {
    String token = TokenUtil.getRequestToken();

    ResponseWriter writer = facesContext.getResponseWriter();

    writer.startElement(HTML.INPUT_ELEM, component);
    writer
        .writeAttribute(HTML.TYPE_ATTR, HTML.INPUT_TYPE_HIDDEN, null);
    writer.writeAttribute(HTML.ID_ATTR, TokenUtil.SYS_KEY_REQUEST_TOKEN,
        null);
    writer.writeAttribute(HTML.NAME_ATTR, TokenUtil.SYS_KEY_REQUEST_TOKEN,
        null);
    writer.writeAttribute(HTML.VALUE_ATTR, token, null);

    writer.endElement(HTML.INPUT_ELEM);
    return writer;
  }

  /**
   * @see org.apache.myfaces.shared_impl.renderkit.html.HtmlFormRendererBase#afterFormElementsEnd(FacesContext, UIComponent)
   * @param facesContext
   * @param component
   */
  @Override
  protected void afterFormElementsEnd(FacesContext facesContext,
      UIComponent component)
      throws IOException {

    super.afterFormElementsEnd(facesContext, component);

    // On Ajax requests no startup script is written and MemoryWriter is not cleared, so its
    // content stays until a non-Ajax render.
    if (!AjaxUtils.isAjaxRequest(facesContext)) {

      // id of the div that hosts the page startup script
      String clientId = component.getClientId(facesContext) + "_div";

      String scriptContent = MemoryWriter.getInstance().getContent();

      ResponseWriter writer = facesContext.getResponseWriter();

      writer.startElement(HTML.DIV_ELEM, component);
      writer.writeAttribute(HTML.ID_ATTR, clientId, null);
      writer.endElement(HTML.DIV_ELEM);

      writer.startElement(HTML.SCRIPT_ELEM, component);

      // Everything written from here up to the closing "});" runs inside the ready callback.
      writer.write("FacesOne.ready('" + clientId + "', function(){");

      // The script collected in the MemoryWriter instance is inlined here, before pageLoad fires.
      writer.write(scriptContent);

      writer.write("\n");
      writer.write("window.pageLoad.fire();");

      writer.write("\n");

      SystemParameterManager parameterManager = SystemParameterManager
          .getInstance();

      // 获取系统白屏页跳转全路径
      if (StringUtils.isNotBlank(parameterManager
          .getSystemCrashJSHander())) {
        // The configured handler is written as a raw script expression, not a quoted string.
        writer.write("FacesOne.ajaxErrFn="
            + parameterManager.getSystemCrashJSHander() + ";\n");
      }

      // 获取系统AJAX超时时间
      if (StringUtils.isNotBlank(parameterManager.getAjaxTimeOut())) {
        // The timeout is also written raw, so it must already be a valid script value.
        writer.write("FacesOne.ajax.timeoutsettting="
            + parameterManager.getAjaxTimeOut() + ";\n");
      }

      // The form is looked up in the DOM by the plain component id, not the client id.
      writer.write("FacesOne.actionUrl=document.forms['"
          + component.getId() + "'].action;");

      writer.write("\n");
      writer.write("});");

      writer.endElement(HTML.SCRIPT_ELEM);
      // Clearing after the write keeps a later render from writing the same script again.
      MemoryWriter.getInstance().clear();

    }

  }

}

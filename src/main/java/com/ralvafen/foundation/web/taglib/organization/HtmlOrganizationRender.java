/*
 * Renders an organization field, either as plain text or as an editable picker. Both paths treat
 * the bound value as an organization code and scan the organizations from
 * SysMgmtDSLocator.getOrganDS() for the first one with exactly that code, taking its company name.
 * A GenericException during lookup is logged only at debug level, and rendering goes on with the
 * raw code. The text path writes "code:company". The input path writes, in order, the code field,
 * a read-only company-name field, a search icon and the tree panel markup, with the fields keyed
 * from the component's client id.
 */
package com.ralvafen.foundation.web.taglib.organization;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputRenderBase;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;

/**
 * Component render for HtmlOrganizationComponent.
 */
public class HtmlOrganizationRender extends EBaoUIInputRenderBase {

  public static final String ORGANIZATION_RENDER = "com.ralvafen.foundation.taglibs.OrganizationRender";

  private static final Log logger = LogFactory.getLog(HtmlOrganizationRender.class);

  /**
   * Written on the code input as control="organization".
   */
  private static final String CONTROL = "control";

  private static final String CONTROL_ORGANIZATION_ATTR = "organization";

  /**
   * Render component in detail page
   * 
   * @param facesContext
   * @param component
   * @throws IOException
   */
  protected void renderOutput(FacesContext facesContext, EBaoUIInputBase component)
      throws IOException {
    ResponseWriter writer = facesContext.getResponseWriter();

    // A null or blank value skips the lookup, and an empty string is written.
    String value = RendererUtils.getStringValue(facesContext, component);

    if (StringUtils.isNotBlank(value)) {
      try {

        String organId = value;
        String companyName = null;
        // get the company name from the organ.
        OrganDS organDs = SysMgmtDSLocator.getOrganDS();
        // The scan is linear and stops at the first organization whose code equals the value,
        // compared case-sensitively.
        Collection<CompanyOrganVO> allOrgans = organDs.getOrgansOrdByInherit();
        for (Iterator it = allOrgans.iterator(); it.hasNext();) {
          CompanyOrganVO co = (CompanyOrganVO) it.next();
          String orgId = co.getOrganCode();
          String cpyName = co.getCompanyName();
          if (StringUtils.isNotBlank(organId) && orgId.equals(organId)) {
            companyName = cpyName;
            break;
          }
        }
        // For example, value "101" matching an organization with company "Head Office" gives
        // "101:Head Office". With no match or a blank company name, the bare code is written.
        if (StringUtils.isNotBlank(companyName)) {
          value = organId + ":" + companyName;
        }
      } catch (GenericException e) {
        // swallow the exception.
        if (logger.isDebugEnabled())
          logger.debug("The organization is " + value);
      }
    }
    // The map is built but never passed anywhere; the value is written directly as text.
    String outputValue = (value != null) ? value : "";
    Map<String, Object> root = new HashMap<String, Object>();
    root.put("flag", "writeOutput");
    root.put("value", outputValue);
    // writeText escapes markup characters in the value.
    writer.writeText(outputValue, null);
    writer.flush();
  }

  /**
   * Render component in list and query panel
   * 
   * @param facesContext
   * @param component
   * @throws IOException
   */
  protected void renderInput(FacesContext facesContext, EBaoUIInputBase component)
      throws IOException {
    ResponseWriter writer = facesContext.getResponseWriter();

    // get the component id
    String clientId = component.getClientId(facesContext);
    // Both defaults are empty, so with a blank value the code field gets no value attribute and
    // the name field falls back to the request parameter.
    String value = RendererUtils.getStringValue(facesContext, component);
    String organId = "";
    String companyName = StringUtils.EMPTY;

    if (StringUtils.isNotBlank(value)) {
      try {

        organId = value;

        // get the company name from the organ.
        OrganDS organDs = SysMgmtDSLocator.getOrganDS();
        Collection<CompanyOrganVO> allOrgans = organDs.getOrgansOrdByInherit();

        for (Iterator it = allOrgans.iterator(); it.hasNext();) {
          CompanyOrganVO co = (CompanyOrganVO) it.next();
          String orgId = co.getOrganCode();
          String cpyName = co.getCompanyName();
          if (StringUtils.isNotBlank(organId) && orgId.equals(organId)) {
            companyName = cpyName;
            break;
          }
        }

      } catch (GenericException e) {
        // swallow the exception.
        if (logger.isDebugEnabled())
          logger.debug("The organization is " + value);
      }
    }

    // The fields are written as code field, spacer, name field, spacer, search icon, then tree
    // panel.
    writeTextIdElement(facesContext, component, writer, organId);

    writer.write("<SPAN>&nbsp;</SPAN>");

    writeTextTextElement(facesContext, component, writer, clientId, companyName);

    writer.write("<SPAN>&nbsp;</SPAN>");

    writeButtonElement(facesContext, component, writer, clientId);

    writeDIVElement(facesContext, component, writer);
  }

  /**
   * Write in put tag
   * 
   * @param facesContext
   * @param component
   * @param writer
   * @param organId
   * @throws IOException
   */
  protected void writeTextIdElement(FacesContext facesContext, EBaoUIInputBase component,
      ResponseWriter writer, String organId) throws IOException {
    writer.startElement("input", component);
    writer.writeAttribute("type", "text", null);

    // write id,control and class attribute
    String clientId = component.getClientId(facesContext);
    // id and name both equal the client id, so the code is submitted under the client id itself.
    writer.writeAttribute("id", clientId, null);
    writer.writeAttribute(CONTROL, CONTROL_ORGANIZATION_ATTR, null);
    writer.writeAttribute("name", clientId, null);
    writer.writeAttribute("class", "textfield text_2_1", null);

    Integer tabIndex = component.getTabindex();
    if (tabIndex != null) {
      writer.writeAttribute("tabindex", String.valueOf(tabIndex), null);
    }

    if (StringUtils.isNotBlank(organId)) {
      writer.writeAttribute("value", organId, null);
    }

    // A read-only field gets no onblur handler. An editable one calls getCompanyNameByOrganId with
    // its client id when it loses focus.
    boolean readonly = component.isReadonly();
    if (readonly) {
      writer.writeAttribute("readonly", Boolean.TRUE, null);
    } else {
      writer.writeAttribute("onblur", "getCompanyNameByOrganId('" + clientId + "')", null);
    }

    boolean required = component.isRequired();

    // The required attribute is always written, as the string "true" or "false".
    if (required) {
      writer.writeAttribute("required", "true", null);
    } else {
      writer.writeAttribute("required", "false", null);
    }

    writer.endElement("input");


  }

  /**
   * Write in put tag
   * 
   * @param facesContext
   * @param component
   * @param writer
   * @param clientId
   * @param companyName
   * @throws IOException
   */
  private void writeTextTextElement(FacesContext facesContext, EBaoUIInputBase component,
      ResponseWriter writer, String clientId, String companyName) throws IOException {

    String company = StringUtils.EMPTY;

    // without a company name, fall back to the submitted text value
    if (StringUtils.isBlank(companyName)) {
      Map<String, String> requestMap = facesContext.getExternalContext().getRequestParameterMap();
      company = requestMap.get(clientId + ".text");
    } else {
      company = companyName;
    }

    writer.startElement("input", component);
    writer.writeAttribute("type", "text", null);

    writer.writeAttribute("name", clientId + ".text", null);
    writer.writeAttribute("id", clientId + ".text", null);
    writer.writeAttribute("class", "textfield text_2_2", null);

    if (StringUtils.isNotBlank(company)) {
      writer.writeAttribute("value", company, null);
    }
    // The name field is always read-only, whatever the component's readonly setting.
    writer.writeAttribute("readonly", Boolean.TRUE, null);
    writer.endElement("input");

  }

  /**
   * Write img tag
   * 
   * @param facesContext
   * @param component
   * @param writer
   * @param clientId
   * @throws IOException
   */
  private void writeButtonElement(FacesContext facesContext, EBaoUIInputBase component,
      ResponseWriter writer, String clientId) throws IOException {
    writer.startElement("img", component);
    writer.writeAttribute("class", "icon-search", null);
    writer.writeAttribute("style", "cursor:pointer", null);
    // The icon is always drawn, but it gets a click handler only when the component is editable.
    if (!component.isReadonly()) {
      writer.writeAttribute("onclick", "ShowOrganization('" + clientId + "')", null);
    }
    writer.endElement("img");
  }

  /**
   * Write div tag including close png and organization tree
   * 
   * @param facesContext
   * @param component
   * @param writer
   * @throws IOException
   */
  private void writeDIVElement(FacesContext facesContext, EBaoUIInputBase component,
      ResponseWriter writer) throws IOException {

    // The cast requires a servlet request. The context path is used to build the image URLs below.
    HttpServletRequest request =
        (HttpServletRequest) facesContext.getExternalContext().getRequest();

    String contextPath = request.getContextPath();

    // These ids are fixed strings rather than derived from the client id, so every picker writes
    // the same ids.
    writer.write("<div id=\"organization\">");
    // close the organizationTree panel image
    writer.write("<div id=\"organization_handle\">");
    // The mouse handlers swap the close image between its normal and hover GIFs, both under the
    // application's context path.
    writer.write("<img class='icon-panel-close' style=\"cursor:pointer\" "
        + "onmouseout=\"this.src='" + contextPath + "/uiconfig/images/icon/panel-close.gif'\" "
        + "onmouseover=\"this.src='" + contextPath + "/uiconfig/images/icon/panel-close-on.gif'\" "
        + "id=\"organizationClose\"/>");

    writer.write("</div>");

    // organizationTree panel
    writer.write("<div id=\"organizationTree\"></div>");

    writer.write("</div>");

  }

}

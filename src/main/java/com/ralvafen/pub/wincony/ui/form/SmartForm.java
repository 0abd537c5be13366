/*
 * Wraps a smart-form page-section model and renders it as a Form XML element. The element holds
 * one child per form group and is followed by an optional Events block for the onCreate handler.
 * getFormGroups sorts the model's groups with FormGroupComparator and wraps each one in a
 * FormGroup, whose getViewData supplies the child XML. Preview mode, as reported by
 * CommonUtils.isPreviewMode, drops the onCreate handler and forces the form to be visible.
 * HtmlSmartForm overrides the group wrapping and the rendering.
 */
package com.ralvafen.pub.wincony.ui.form;

import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.ui.DataComponent;
import com.ralvafen.pub.wincony.ui.model.WcFormGroup;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class SmartForm extends DataComponent {

  public SmartForm(WcPageSection pageSection) {
    super(pageSection);
  }

  public String getOnCreate() {
    if(CommonUtils.isPreviewMode())
      return null;
    return ((WcSmartForm) pageSection).getOnCreate();
  }

  /**
   * Builds fresh wrappers on every call, replacing the set's order with ascending sequence.
   */
  public Collection getFormGroups() {
    Collection wrapperGroups = new ArrayList();
    Set groups = ((WcSmartForm) pageSection).getFormGroups();
    Collection formGroups = CommonUtils.convertSetToOrderCollection(groups,
      new FormGroupComparator());
    Iterator iterator = formGroups.iterator();
    while (iterator.hasNext()) {
      WcFormGroup wcFormGroup = (WcFormGroup) iterator.next();
      FormGroup formGroup = new FormGroup(wcFormGroup);
      wrapperGroups.add(formGroup);
    }
    return wrapperGroups;
  }

  public String getVisibleCondition() {
    return ((WcSmartForm) pageSection).getVisibleCondition();
  }

  /**
   * Outside preview mode, a blank condition means visible. Otherwise the condition is evaluated by
   * CommonUtils.evaluateExpr and the result is converted with CommonUtils.toBoolean.
   */
  public boolean isVisible() {
    if(CommonUtils.isPreviewMode())
      return true;
    String visibleCond = getVisibleCondition();
    if (StringUtils.isBlank(visibleCond))
      return true;
    visibleCond = CommonUtils.evaluateExpr(visibleCond);
    return CommonUtils.toBoolean(visibleCond);
  }

  /**
   * Optional attributes follow these rules: name and headerTitle when not blank, both XML-escaped;
   * sectionId when not null; readOnly only when true; width and height only when not -1. visible
   * is always written.
   */
  public String getViewData() {
    StringBuffer xml = new StringBuffer(300);
    xml.append("<Form");
    String name = getSectionName();
    if (StringUtils.isNotBlank(name)) {
      xml.append(" name=\"");
      xml.append(StringEscapeUtils.escapeXml(name));
      xml.append("\"");
    }

    Long sectionId = getSectionId();
    if (sectionId != null) {
      xml.append(" sectionId=\"");
      xml.append(sectionId.toString());
      xml.append("\"");
    }

    String headerTitle = getTitle();
    if (StringUtils.isNotBlank(headerTitle)) {
      xml.append(" headerTitle=\"");
      xml.append(StringEscapeUtils.escapeXml(headerTitle));
      xml.append("\"");
    }

    boolean readOnly = getReadonly();
    if (readOnly) {
      xml.append(" readOnly=\"");
      xml.append(readOnly);
      xml.append("\"");
    }

    int width = getWidth();
    if (width != -1) {
      xml.append(" width=\"");
      xml.append(width);
      xml.append("\"");
    }

    int height = getHeight();
    if (height != -1) {
      xml.append(" height=\"");
      xml.append(height);
      xml.append("\"");
    }

    boolean isVisible = isVisible();
    xml.append(" visible=\"");
    xml.append(isVisible);
    xml.append("\"");
    xml.append(">");

    xml.append("\n");
    Collection formGroups = getFormGroups();
    Iterator it = formGroups.iterator();
    while (it.hasNext()) {
      FormGroup formGroup = (FormGroup) it.next();
      try {
        // Blank group XML is skipped. An exception from any group is rethrown as
        // WcRuntimeException naming that group, so one failing group fails the whole form.
        String formGroupMetaData = formGroup.getViewData();
        if (StringUtils.isNotBlank(formGroupMetaData)) {
          xml.append(formGroupMetaData);
          xml.append("\n");
        }
      } catch (Exception e) {
        throw new WcRuntimeException("Get meta data of form group "
          + formGroup.getSectionName() + " error!", e);
      }
    }

    String onCreate = getOnCreate();
    // CommonUtils splits the handler string into its parameters, written as the params attribute,
    // and its handler name, written as the element text. Both are XML-escaped.
    if (StringUtils.isNotBlank(onCreate)) {
      StringBuffer eventsXml = new StringBuffer(250);
      eventsXml.append("<Events>");
      eventsXml.append("\n");
      eventsXml.append("<Event name=\"onCreate\"");
      eventsXml
        .append(" params=\""
          + StringEscapeUtils.escapeXml(CommonUtils
          .parseEventHandlerParams(onCreate)) + "\"");
      eventsXml.append(">");
      eventsXml.append(StringEscapeUtils.escapeXml(CommonUtils
        .parseEventHandlerName(onCreate)));
      eventsXml.append("</Event>");
      eventsXml.append("\n");
      eventsXml.append("</Events>");
      eventsXml.append("\n");
      xml.append(eventsXml);
    }

    xml.append("</Form>");
    return xml.toString();
  }
}

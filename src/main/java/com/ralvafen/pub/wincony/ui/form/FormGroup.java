/*
 * Wraps a form-group page-section model and renders it as a FormGroup XML element whose body is
 * the metadata of its editable and custom items. getGroupElements takes the inherited sorted
 * element list, keeps only editable and custom models, and wraps each one through
 * getWrapperDisplayItem, which tags the wrapper as belonging to a form. getViewData then joins
 * each wrapper's metadata. The accessors fill in defaults when the model leaves a value null:
 * expanded and visible default to true, and row, column and sequence default to 0. Subclasses
 * override the wrapping and the rendering.
 */
package com.ralvafen.pub.wincony.ui.form;

import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.ui.DataComponent;
import com.ralvafen.pub.wincony.ui.items.CodeTableItem;
import com.ralvafen.pub.wincony.ui.items.CustomItem;
import com.ralvafen.pub.wincony.ui.items.DisplayItem;
import com.ralvafen.pub.wincony.ui.items.EditableItem;
import com.ralvafen.pub.wincony.ui.model.WcCodeTableItem;
import com.ralvafen.pub.wincony.ui.model.WcCustomItem;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcFormGroup;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class FormGroup extends DataComponent {

  public FormGroup(WcPageSection formGroup) {
    super(formGroup);
  }

  public boolean isExpanded() {
    Boolean expanded = ((WcFormGroup) pageSection).getExpanded();
    // A group whose model says nothing about expansion is treated as expanded.
    return expanded != null ? expanded.booleanValue() : true;
  }
  
  public int getRowNum() {
    Integer rowNum = ((WcFormGroup) pageSection).getRowNum();
    return rowNum != null ? rowNum.intValue() : 0;
  }

  public int getColNum() {
    Integer colNum = ((WcFormGroup) pageSection).getColNum();
    return colNum != null ? colNum.intValue() : 0;
  }

  public boolean isVisible() {
    Boolean visible = ((WcFormGroup) pageSection).getVisible();
    return visible != null ? visible.booleanValue() : true;
  }

  public String getGroupTitle() {
    String groupTitle = ((WcFormGroup) pageSection).getTitle();
    return CommonUtils.getStrData(groupTitle);
  }

  public int getSequence() {
    Integer sequence = ((WcFormGroup) pageSection).getSequence();
    return sequence != null ? sequence.intValue() : 0;
  }

  /**
   * Attributes are written only when they differ from the defaults. Name and title are written
   * when not blank and are XML-escaped; expanded and visible are written only when false. rowNum
   * and colNum are always written, so a model with no grid size gives rowNum="0" colNum="0".
   */
  public String getViewData() {
    StringBuffer xml = new StringBuffer(200);
    xml.append("<FormGroup");
    String name = getSectionName();
    if (StringUtils.isNotBlank(name)) {
      xml.append(" name=\"");
      xml.append(StringEscapeUtils.escapeXml(name));
      xml.append("\"");
    }

    String groupTitle = getGroupTitle();
    if (StringUtils.isNotBlank(groupTitle)) {
      xml.append(" groupTitle=\"");
      xml.append(StringEscapeUtils.escapeXml(groupTitle));
      xml.append("\"");
    }

    boolean expanded = isExpanded();
    if (!expanded) {
      xml.append(" expanded=\"");
      xml.append(expanded);
      xml.append("\"");
    }

    boolean visible = isVisible();
    if (!visible) {
      xml.append(" visible=\"");
      xml.append(visible);
      xml.append("\"");
    }

    int rowNum = getRowNum();
    xml.append(" rowNum=\"");
    xml.append(rowNum);
    xml.append("\"");

    int colNum = getColNum();
    xml.append(" colNum=\"");
    xml.append(colNum);
    xml.append("\"");

    xml.append(">");

    xml.append("\n");
    // Each item's metadata goes on its own line, and wrappers that are neither editable nor custom
    // add nothing. Any exception while building one item's metadata is rethrown as
    // WcRuntimeException naming that item, so one bad item fails the whole group.
    Collection elemts = getGroupElements();
    Iterator it = elemts.iterator();
    while (it.hasNext()) {
      DisplayItem displayItem = (DisplayItem) it.next();
      try {
        if (EditableItem.class.isAssignableFrom(displayItem.getClass())) {
          EditableItem editableItem = (EditableItem) displayItem;
          String xmlMetaData = editableItem.getMetaData();
          xml.append(xmlMetaData);
          xml.append("\n");
        } else if (CustomItem.class.isAssignableFrom(displayItem.getClass())) {
          CustomItem customItem = (CustomItem) displayItem;
          String xmlMetaData = customItem.getMetaData();
          xml.append(xmlMetaData);
          xml.append("\n");
        }
      } catch (Exception e) {
        throw new WcRuntimeException("Get meta data of form item "
            + displayItem.getName() + " error!", e);
      }
    }
    xml.append("</FormGroup>");
    return xml.toString();
  }

  protected DisplayItem getWrapperDisplayItem(WcDisplayItem displayItem) {
    DisplayItem wrapperDisplayItem = null;
    // isAssignableFrom is called on the model's runtime class, so a branch matches when that class
    // is the named model class or one of its supertypes. The checks run in order and the first
    // match picks the wrapper.
    if (displayItem.getClass().isAssignableFrom(WcCustomItem.class)) {
      wrapperDisplayItem = new CustomItem((WcCustomItem) displayItem);
    } else if (displayItem.getClass().isAssignableFrom(WcEditableItem.class)) {
      wrapperDisplayItem = new EditableItem((WcEditableItem) displayItem);
    } else if (displayItem.getClass().isAssignableFrom(WcCodeTableItem.class)) {
      wrapperDisplayItem = new CodeTableItem((WcCodeTableItem) displayItem);
    }
    // Marks the wrapper as a form child before it is handed back to getGroupElements.
    wrapperDisplayItem.setParentComponent("UI_COMPONENT_FORM");
    return wrapperDisplayItem;
  }

  /**
   * Builds a new list on every call, in the order given by getSortedElements. Models that are
   * neither editable nor custom are dropped before wrapping.
   */
  protected Collection getGroupElements() {
    Collection groupElements = new ArrayList();
    Collection sortedElements = getSortedElements();
    Iterator iterator = sortedElements.iterator();
    while (iterator.hasNext()) {
      WcDisplayItem item = (WcDisplayItem) iterator.next();
      if (item instanceof WcEditableItem || item instanceof WcCustomItem) {
        DisplayItem groupElement = getWrapperDisplayItem(item);
        groupElements.add(groupElement);
      }
    }
    return groupElements;
  }
}

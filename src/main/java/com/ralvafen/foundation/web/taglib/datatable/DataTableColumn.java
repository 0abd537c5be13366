package com.ralvafen.foundation.web.taglib.datatable;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.number.HtmlNumberComponent;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.ValueHolder;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.custom.column.HtmlSimpleColumn;

/**
 * The datatable column component.
 * 
 */
public class DataTableColumn extends HtmlSimpleColumn {
  /**
   * the Type of Data Table Column type.
   */
  public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.datatable.DataTableColumn";

  /**
   * Selection column type.
   */
  public static final int COLUMN_TYPE_SELECTION = 1;
  
  /**
   * Number column type.
   */
  public static final int COLUMN_TYPE_NUMBER = 2;

  /**
   * Text column type.
   */
  public static final int COLUMN_TYPE_TEXT = 3;

  /**
   * Unknown column type.
   */
  public static final int COLUMN_TYPE_UNKNOW = -1;

  /**
   * The width.
   */
  private String width;

  /**
   * The title align.
   */
  private String titleAlign;

  /**
   * The column align.
   */
  private String columnAlign;

  /**
   * The title style.
   */
  private String titleStyle;

  /**
   * The column style.
   */
  private String columnStyle;

  /**
   * The selection mode.
   */
  private String selectionMode;

  /**
   * The sort by.
   */
  private String sortBy;

  /**
   * The toggleable.
   */
  private Boolean toggleable;

  /**
   * The rowspan.
   */
  private String rowspan;

  /**
   * The disabled.
   */
  private Boolean disabled;

  /**
   * Get width.
   * 
   * @return String
   */
  public String getWidth() {
    if (StringUtils.isNotBlank(this.width)) {
      return this.width;
    }
    ValueBinding vb = getValueBinding("width");
    // The local value wins when it is not blank; otherwise the "width" binding is read on every
    // call without caching, and the result is null if there is no binding.
    return vb != null ? (String)vb.getValue(getFacesContext()) : null;
  }

  /**
   * Set width.
   * 
   * @param width String
   */
  public void setWidth(String width) {
    this.width = width;
  }

  /**
   * Get column align.
   * 
   * @return String
   */
  public String getColumnAlign() {
    if (StringUtils.isNotBlank(this.columnAlign)) {
      return columnAlign;
    } else {
      ValueBinding vb = getValueBinding("columnAlign");
      return vb != null ? (String)vb.getValue(getFacesContext()) : null;
    }
  }

  /**
   * Set column align.
   * 
   * @param columnAlign String
   */
  public void setColumnAlign(String columnAlign) {
    this.columnAlign = columnAlign;
  }

  /**
   * Gets title align.
   * 
   * @return String
   */
  public String getTitleAlign() {
    if (StringUtils.isNotBlank(this.titleAlign)) {
      return titleAlign;
    } else {
      ValueBinding vb = getValueBinding("titleAlign");
      return vb != null ? (String)vb.getValue(getFacesContext()) : null;
    }
  }

  /**
   * Set title align.
   * 
   * @param titleAlign String
   */
  public void setTitleAlign(String titleAlign) {
    this.titleAlign = titleAlign;
  }

  /**
   * Gets column style.
   * 
   * @return String
   */
  public String getColumnStyle() {
    if (StringUtils.isNotBlank(this.columnStyle)) {
      return columnStyle;
    } else {
      ValueBinding vb = getValueBinding("columnStyle");
      return vb != null ? (String)vb.getValue(getFacesContext()) : null;
    }
  }

  /**
   * Set column style.
   * 
   * @param columnStyle String
   */
  public void setColumnStyle(String columnStyle) {
    this.columnStyle = columnStyle;
  }

  /**
   * Gets title style.
   * 
   * @return String
   */
  public String getTitleStyle() {
    if (StringUtils.isNotBlank(this.titleStyle)) {
      return titleStyle;
    } else {
      ValueBinding vb = getValueBinding("titleStyle");
      return vb != null ? (String)vb.getValue(getFacesContext()) : null;
    }
  }

  /**
   * Set title style.
   * 
   * @param titleStyle String
   */
  public void setTitleStyle(String titleStyle) {
    this.titleStyle = titleStyle;
  }

  /**
   * Get selection mode.
   * 
   * @return String
   */
  public String getSelectionMode() {
    if (StringUtils.isNotBlank(this.selectionMode)) {
      return selectionMode;
    } else {
      ValueBinding vb = getValueBinding("selectionMode");
      return vb != null ? (String)vb.getValue(getFacesContext()) : null;
    }
  }

  /**
   * Set selection mode.
   * 
   * @param selectionMode String
   */
  public void setSelectionMode(String selectionMode) {
    this.selectionMode = selectionMode;
  }

  /**
   * Gets sort by.
   * 
   * @return String
   */
  public String getSortBy() {
    if (StringUtils.isNotBlank(sortBy)) {
      return sortBy;
    } else {
      ValueBinding vb = getValueBinding("sortBy");
      return vb != null ? (String)vb.getValue(getFacesContext()) : null;
    }
  }

  /**
   * Set sort by.
   * 
   * @param sortBy String
   */
  public void setSortBy(String sortBy) {
    this.sortBy = sortBy;
  }

  /**
   * Check is toggleable.
   * 
   * @return boolean
   */
  public boolean isToggleable() {
    // A local flag, even false, always overrides the binding; an unbound or null binding means
    // false.
    if (this.toggleable != null) {
      return this.toggleable;
    }
    ValueBinding vb = getValueBinding("toggleable");
    Boolean v = vb != null ? (Boolean)vb.getValue(getFacesContext()) : null;
    return v != null ? v : false;
  }

  /**
   * Set toggleable.
   * 
   * @param toggleable boolean
   */
  public void setToggleable(boolean toggleable) {
    this.toggleable = toggleable;
  }

  /**
   * Get rowspan.
   * 
   * @return String
   */
  public String getRowspan() {
    if (StringUtils.isNotBlank(this.rowspan)) {
      return this.rowspan;
    }
    ValueBinding vb = getValueBinding("rowspan");
    return vb != null ? (String)vb.getValue(getFacesContext()) : null;
  }

  /**
   * set rowspan.
   * 
   * @param rowspan String
   */
  public void setRowspan(String rowspan) {
    this.rowspan = rowspan;
  }

  /**
   * check is Disabled.
   * 
   * @return boolean
   */
  public boolean isDisabled() {
    // A local flag, even false, always overrides the binding; an unbound or null binding means
    // false.
    if (this.disabled != null) {
      return this.disabled;
    }
    ValueBinding vb = getValueBinding("disabled");
    Boolean v = vb != null ? (Boolean)vb.getValue(getFacesContext()) : null;
    return v != null ? v : false;
  }

  /**
   * set Disabled.
   * 
   * @param disabled boolean
   */
  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
  }

  /**
   * check is Required Column.
   * 
   * @return boolean
   */
  public boolean isRequiredColumn() {
    return isRequiredColumn(this);
  }

  /**
   * check is RequiredColumn.
   * 
   * @param component UIComponent
   * @return boolean
   */
  @SuppressWarnings("unchecked")
  public boolean isRequiredColumn(UIComponent component) {
    // Only a required input whose io is "in" marks the column as required.
    if (component instanceof EBaoUIInputBase) {
      EBaoUIInputBase compt = (EBaoUIInputBase)component;
      return compt.isRequired() && "in".equalsIgnoreCase(compt.getIo());
    }

    List children = component.getChildren();

    for (Iterator it = children.iterator(); it.hasNext();) {
      UIComponent compt = (UIComponent)it.next();
      // Only the first child is searched, since the loop returns on its first pass; later children
      // are never examined.
      return isRequiredColumn(compt);
    }

    return false;
  }

  /**
   * Get column type.
   * 
   * @return int
   */
  public int getColumnType() {
    return getColumnType(this);
  }

  /**
   * Get column type.
   * 
   * @param component UIComponent
   * @return int
   */
  @SuppressWarnings("unchecked")
  private int getColumnType(UIComponent component) {
    // A number component is checked before the general input base, so number inputs are classed as
    // number columns rather than text.
    if (component instanceof HtmlNumberComponent) {
      return COLUMN_TYPE_NUMBER;
    }

    if (component instanceof EBaoUIInputBase) {
      return COLUMN_TYPE_TEXT;
    }

    List children = component.getChildren();

    for (Iterator it = children.iterator(); it.hasNext();) {
      UIComponent compt = (UIComponent)it.next();
      // As in isRequiredColumn, only the first child at each level decides the type.
      return getColumnType(compt);
    }

    return COLUMN_TYPE_UNKNOW;
  }

  /**
   * Get child.
   * 
   * @return UIComponent
   */
  @SuppressWarnings("unchecked")
  public UIComponent getChild() {
    List children = getChildren();
    for (Iterator it = children.iterator(); it.hasNext();) {
      UIComponent comp = (UIComponent)it.next();
      // The first child is returned; null if the column has no children.
      return comp;
    }
    return null;
  }

  /**
   * Get table column class.
   * 
   * @return String
   */
  public String getTableColumnClass() {
    return "table_column";
  }

  /** 
   * Get column text.
   */
  @SuppressWarnings("unchecked")
  public String getColumnText() {

    Map facets = this.getFacets();
    if (facets != null) {
      // "when non-null"
      UIComponent component = (UIComponent)facets.get("header");
      if (component != null) {
        ValueHolder valueHolder = getValueHolder(component);

        if (valueHolder != null) {
          // The header value is cast to String, so a header holding any other value type throws
          // ClassCastException.
          return (String)valueHolder.getValue();
        }
      }
    }

    return null;
  }

  /**
   * Get value holder.
   * 
   * @param component UIcomponent
   * @return ValueHolder
   */
  @SuppressWarnings("unchecked")
  private ValueHolder getValueHolder(UIComponent component) {
    // "if interface implemented, return it."
    {
      if (component instanceof ValueHolder) {
        // "when non-null"
        return (ValueHolder)component;
      } else {
        List children = component.getChildren();
        if (children != null && children.size() > 0) {
          for (Iterator it = children.iterator(); it.hasNext();) {
            // The search descends only into the first child at each level.
            UIComponent child = (UIComponent)it.next();
            // recursively search
            return getValueHolder(child);
          }

        }
      }

      return null;
    }
  }

  /**
   * Save state.
   * 
   * @param context FacesContext
   * @return Object
   */
  @Override
  public Object saveState(FacesContext context) {
    // Slot order is shared with restoreState; adding a field means growing this array and changing
    // both methods together.
    Object[] values = new Object[11];
    values[0] = super.saveState(context);
    values[1] = width;
    values[2] = titleAlign;
    values[3] = columnAlign;
    values[4] = titleStyle;
    values[5] = columnStyle;
    values[6] = selectionMode;
    values[7] = sortBy;
    values[8] = toggleable;
    values[9] = rowspan;
    values[10] = disabled;
    return values;
  }

  /** 
   * Restore state.
   * @param context FacesContext
   * @param state Object
   */
  @Override
  public void restoreState(FacesContext context, Object state) {
    // Indexes must mirror saveState exactly, with the superclass state at 0.
    Object[] values = (Object[])state;
    super.restoreState(context, values[0]);
    width = (String)values[1];
    titleAlign = (String)values[2];
    columnAlign = (String)values[3];
    titleStyle = (String)values[4];
    columnStyle = (String)values[5];
    selectionMode = (String)values[6];
    sortBy = (String)values[7];
    toggleable = (Boolean)values[8];
    rowspan = (String)values[9];
    disabled = (Boolean)values[10];
  }
}

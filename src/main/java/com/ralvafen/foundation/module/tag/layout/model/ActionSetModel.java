/*
 * Serializable bean that holds the settings of one action set: its cells, whether it is decorated,
 * its alignment and whether it is the page-level action set; PageModel keeps one of these as its
 * pageActionSet. Fields are read and written only through plain accessors, with no checks or
 * defaults beyond Java's zero values.
 */
package com.ralvafen.foundation.module.tag.layout.model;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class ActionSetModel implements Serializable
{
	/**
   * ActionSet cells
   */
  private Collection cells;
  private boolean needDecorate;
  private String align;
  private boolean pageActionSet;

  /**
   * get ActionSet cells
   * @return collection cells
   */
  public Collection getCells() 
  {
    return cells;
  }

  public void setCells(Collection cells)
  {
    this.cells = cells;
  }

  public boolean isNeedDecorate()
  {
    return needDecorate;
  }

  public void setNeedDecorate(boolean needDecorate)
  {
    this.needDecorate = needDecorate;
  }

  public String getAlign()
  {
    return align;
  }

  public void setAlign(String align)
  {
    this.align = align;
  }

  public boolean isPageActionSet()
  {
    return pageActionSet;
  }

  public void setPageActionSet(boolean pageActionSet)
  {
    this.pageActionSet = pageActionSet;
  }

  public String toString(){
    // reflectionToString lists every field by reflection, so newly added fields appear here
    // without edits.
    return ToStringBuilder.reflectionToString(this);
  }

}

/*
 * Serializable bean wrapping one grid row as a raw collection of cells, with a reflection-based
 * toString.
 */
package com.ralvafen.foundation.module.tag.layout.model;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class RowModel implements Serializable
{
  /**
   * Element type is not enforced; the setter stores the given reference.
   */
  private Collection cells;
  
  public Collection getCells()
  {
    return cells;
  }

  public void setCells(Collection cells)
  {
    this.cells = cells;
  }

  public String toString(){
    return ToStringBuilder.reflectionToString(this);
  }
}

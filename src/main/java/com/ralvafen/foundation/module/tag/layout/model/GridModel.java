/*
 * Serializable bean for a grid layout: column and row counts, a default column count, a read-mode
 * flag and the raw collection of rows. The counts are stored separately from rows, so nothing here
 * keeps colNum or rowNum in step with the collection's size.
 */
package com.ralvafen.foundation.module.tag.layout.model;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class GridModel implements Serializable
{
	/**
   * grid column and row counts
   */
  private int colNum, rowNum;

  /**
   * @return number of cols
   */
  public int getColNum() 
  {
    return colNum;
  }

  public void setColNum(int colNum)
  {
    this.colNum = colNum;
  }

  /**
   * grid rows, a collection of rows
   */
  private Collection rows;
  
  public Collection getRows() 
  {
    return rows;
  }

  public void setRows(Collection rows)
  {
    this.rows = rows;
  }

  public int getRowNum()
  {
    return rowNum;
  }

  public void setRowNum(int rowNum)
  {
    this.rowNum = rowNum;
  }
  
  private boolean readMode;

  public boolean isReadMode()
  {
    return readMode;
  }

  public void setReadMode(boolean readMode)
  {
    this.readMode = readMode;
  }
  public String toString(){
    return ToStringBuilder.reflectionToString(this);
  }

  public int getDefaultColNum()
  {
    return defaultColNum;
  }

  public void setDefaultColNum(int defaultColNum)
  {
    this.defaultColNum = defaultColNum;
  }

  /**
   * Declared after its accessors; like the other int fields it reads 0 until set.
   */
  private int defaultColNum;
}

package com.ralvafen.foundation.module.tag.layout.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Bean for one grid cell; the int spans and num default to 0 until set.
 */
public class CellModel implements Serializable
{
	private int colspan;
  private int rowspan;
  /**
   * Hold the order of position in the Row, rowspan cell will hold this attributes
   */
  private int num;
  private String htmlSnippet;

  /**
   * get cells in the row, can have from 1, 2, 4 or some others
   * @return int colspan
   */
  public int getColspan() 
  {
    return colspan;
  }

  /**
   * Nothing here checks the range; a value of 0 or below is stored as given.
   */
  public void setColspan(int colspan)
  {
    this.colspan = colspan;
  }

  /**
   * get html Snippet
   * @return String htmlSnippet
   */
  public String getHtmlSnippet() 
  {
    return htmlSnippet;
  }

  public void setHtmlSnippet(String htmlSnippet)
  {
    this.htmlSnippet = htmlSnippet;
  }

  
  public int getRowspan()
  {
    return rowspan;
  }

  public void setRowspan(int rowspan)
  {
    this.rowspan = rowspan;
  }
  
  public String toString(){
    return ToStringBuilder.reflectionToString(this);
  }

  public int getNum()
  {
    return num;
  }

  /**
   * Position of the cell in its row; a cell covered by a rowspan keeps this value.
   */
  public void setNum(int num)
  {
    this.num = num;
  }

}

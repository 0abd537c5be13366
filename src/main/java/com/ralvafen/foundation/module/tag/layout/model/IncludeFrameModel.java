/*
 * Serializable pair of sizes kept as plain strings, so no numeric check or unit is applied here.
 * The toString method prints both fields by reflection.
 */
package com.ralvafen.foundation.module.tag.layout.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Bean for the size of an include frame (includeFrameLayout.vm).
 */
public class IncludeFrameModel implements Serializable
{
  private String height;
  private String width;

  public String getHeight()
  {
    return height;
  }

  public void setHeight(String height)
  {
    this.height = height;
  }

  public String getWidth()
  {
    return width;
  }

  public void setWidth(String width)
  {
    this.width = width;
  }

  public String toString(){
    return ToStringBuilder.reflectionToString(this);
  }
}

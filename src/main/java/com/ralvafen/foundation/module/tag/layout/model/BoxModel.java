/*
 * Serializable bean describing a box: a header string, a collection of HTML snippet strings, a
 * collection of tool buttons, and two optional flags for whether the box can collapse and whether
 * it starts expanded. The setters store the references they are given, and toString dumps all
 * fields by reflection.
 */
package com.ralvafen.foundation.module.tag.layout.model;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class BoxModel implements Serializable
{
	/**
   * Box header
   */
  private String header;
  private Collection htmlSnippets;
  
  private Collection toolButtons;

  /**
   * get Box header
   * @return String header
   */
  public String getHeader() 
  {
    return header;
  }


  public void setHeader(String header)
  {
    this.header = header;
  }

  /**
   * return Collection of HTML String
   */
  public Collection getHtmlSnippets() 
  {
    return htmlSnippets;
  }

  public void setHtmlSnippets(Collection htmlSnippets)
  {
    this.htmlSnippets = htmlSnippets;
  }

  public String toString(){
    return ToStringBuilder.reflectionToString(this);
  }
  
  /**
   * whether the box is collapsible
   */
  private Boolean collapse;
  
  /**
   * Both collapse and expanded are Boolean wrappers, so they read null until set; unboxing an
   * unset value into a boolean throws NullPointerException.
   */
  public Boolean getCollapse() {
  	return collapse;
  }
  
  public void setCollapse(Boolean collapse){
  	this.collapse = collapse;
  }
  
  /**
   * show the detail info or not
   */
  private Boolean expanded;
  
  public Boolean getExpanded(){
  	return expanded;
  }
  
  public void setExpanded(Boolean expanded){
  	this.expanded = expanded;
  }
  
  public Collection getToolButtons() {
    return toolButtons;
  }

  public void setToolButtons(Collection toolButtons) {
    this.toolButtons = toolButtons;
  }
}

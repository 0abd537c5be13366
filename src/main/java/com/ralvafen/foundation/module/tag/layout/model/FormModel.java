/*
 * Serializable bean holding the attributes of one HTML form element. It has no logic beyond
 * getters and setters. Every string field starts null and the flag starts false until a caller
 * sets them.
 */
package com.ralvafen.foundation.module.tag.layout.model;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Bean for one form of the layout tags (formLayout.vm); htmlSnippets holds the markup of the tags inside the form, external marks a form that sits directly in the page.
 */
public class FormModel implements Serializable
{
  private String action;
  private String method;
  private String onreset;
  private String onsubmit;
  private String styleId;
  private String target;
  private String name;
  private String enctype;
  /**
   * Raw Collection with no element type. The setter stores the caller's collection itself rather
   * than a copy, so later changes to it show through this bean.
   */
  private Collection htmlSnippets;
  /**
   * Defaults to false, so a form counts as not external unless setExternal(true) is called.
   */
  private boolean external;

  public String getAction()
  {
    return action;
  }

  public void setAction(String action)
  {
    this.action = action;
  }

  public String getMethod()
  {
    return method;
  }

  public void setMethod(String method)
  {
    this.method = method;
  }

  public String getOnreset()
  {
    return onreset;
  }

  public void setOnreset(String onreset)
  {
    this.onreset = onreset;
  }

  public String getOnsubmit()
  {
    return onsubmit;
  }

  public void setOnsubmit(String onsubmit)
  {
    this.onsubmit = onsubmit;
  }

  public String getStyleId()
  {
    return styleId;
  }

  public void setStyleId(String styleId)
  {
    this.styleId = styleId;
  }

  public String getTarget()
  {
    return target;
  }

  public void setTarget(String target)
  {
    this.target = target;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getEnctype()
  {
    return enctype;
  }

  public void setEnctype(String enctype)
  {
    this.enctype = enctype;
  }

  public Collection getHtmlSnippets()
  {
    return htmlSnippets;
  }

  public void setHtmlSnippets(Collection htmlSnippets)
  {
    this.htmlSnippets = htmlSnippets;
  }

  public boolean isExternal()
  {
    return external;
  }

  public void setExternal(boolean external)
  {
    this.external = external;
  }

  /**
   * Lists every field by reflection, htmlSnippets included, so a large snippet collection makes a
   * long string.
   */
  public String toString(){
    return ToStringBuilder.reflectionToString(this);
  }
}

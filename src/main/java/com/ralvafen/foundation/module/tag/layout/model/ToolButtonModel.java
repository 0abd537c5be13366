/*
 * Serializable bean for one button: a literal label, a message id, a click script and an image
 * source. All four are plain strings that start null, and toString prints them by reflection.
 */
package com.ralvafen.foundation.module.tag.layout.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Bean for one tool button of a box (boxLayout.vm).
 */
public class ToolButtonModel implements Serializable
{
  private String label;
  /**
   * Stored apart from label, so both can be held at once; this bean resolves neither.
   */
  private String labelMsgId;
  private String onclick;
  private String src;

  public String getLabel()
  {
    return label;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public String getLabelMsgId()
  {
    return labelMsgId;
  }

  public void setLabelMsgId(String labelMsgId)
  {
    this.labelMsgId = labelMsgId;
  }

  public String getOnclick()
  {
    return onclick;
  }

  public void setOnclick(String onclick)
  {
    this.onclick = onclick;
  }

  public String getSrc()
  {
    return src;
  }

  public void setSrc(String src)
  {
    this.src = src;
  }

  public String toString(){
    return ToStringBuilder.reflectionToString(this);
  }
}

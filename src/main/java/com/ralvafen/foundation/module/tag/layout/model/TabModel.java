/*
 * Serializable bean for one tab: its index, key, label or label message id, link, click handler,
 * selection flag and extra HTML snippets. Each field is set and returned as given, with no link
 * between label and labelMsgId or between href and onClick.
 */
package com.ralvafen.foundation.module.tag.layout.model;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class TabModel implements Serializable
{


  /**
   * tab index order
   */
  private int tabId;

  /**
   * <code>tabsTabKey</code> to identify of this tab
   */
  private String tabsTabKey;
  
  /**
   * Stored alongside label; this class does not resolve the id into text or choose between the
   * two.
   */
  private String labelMsgId;
  
  public String getLabelMsgId()
  {
    return labelMsgId;
  }
  
  public void setLabelMsgId(String labelMsgId)
  {
    this.labelMsgId = labelMsgId;
  }
  
  /**
   * <code>selected</code> if tab selected or not
   */
  private boolean
  selected;
  
  /**
   * The selected flag is held per tab; nothing here checks it against a TabSetModel's
   * selectedTabKey or keeps only one tab selected.
   */
  public boolean isSelected()
  {
    return selected;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  /**
   * tab label
   */
  private String label;

  public String getLabel()
  {
    return label;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public int getTabId()
  {
    return tabId;
  }

  public void setTabId(int tabId)
  {
    this.tabId = tabId;
  }

  private String href;

  public String getHref()
  {
    return href;
  }

  public void setHref(String href)
  {
    this.href = href;
  }

  public String getTabsTabKey()
  {
    return tabsTabKey;
  }

  public void setTabsTabKey(String tabKey)
  {
    this.tabsTabKey = tabKey;
  }

  public String toString()
  {
    return ToStringBuilder.reflectionToString(this);
  }

  /**
   * collection of other snippets
   */
  private Collection htmlSnippets;

  public Collection getHtmlSnippets()
  {
    return htmlSnippets;
  }

  public void setHtmlSnippets(Collection htmlSnippets)
  {
    this.htmlSnippets = htmlSnippets;
  }
  
  private String onClick;

  public String getOnClick()
  {
    return onClick;
  }

  public void setOnClick(String onClick)
  {
    this.onClick = onClick;
  }
}

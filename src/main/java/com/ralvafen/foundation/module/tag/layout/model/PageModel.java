/*
 * Serializable bean gathering the settings of one rendered page: title and header text, flags that
 * hide the top, bottom, title bar, frame and action set, header, footer, warning and other extra
 * snippets, and an optional nested FormModel and ActionSetModel. Every member is a plain field
 * with a getter and setter; no setter checks or derives anything, so each flag is false and each
 * reference null until set. toString walks all fields by reflection, including the nested models.
 */
package com.ralvafen.foundation.module.tag.layout.model;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class PageModel implements Serializable
{
	
	/**
	 * 补充可以放一个页面的Snippets，主要用来放一些额外的数据（例如hiddenField）到页面中去
	 */
	private Collection snippets;
  /**
   * 页面title
   */
  private String title;
  /**
   * 页面头
   */
  private String header;
  /**
   * 页面是否隐藏顶部
   */
  private boolean hiddenTop;
  /**
   * 页面是否隐藏底部
   */
  private boolean hiddenBottom;
  /**
   * Kept as an unparsed string; nothing in this class reads or converts it.
   */
  private String autoRefresh;

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getHeader()
  {
    return header;
  }

  public void setHeader(String header)
  {
    this.header = header;
  }

  public boolean isHiddenBottom()
  {
    return hiddenBottom;
  }

  public void setHiddenBottom(boolean hiddenBottom)
  {
    this.hiddenBottom = hiddenBottom;
  }

  public boolean isHiddenTop()
  {
    return hiddenTop;
  }

  public void setHiddenTop(boolean hiddenTop)
  {
    this.hiddenTop = hiddenTop;
  }

  public void setAutoRefresh(String autoRefresh)
  {
    this.autoRefresh = autoRefresh;
  }

  public String getAutoRefresh()
  {
    return autoRefresh;
  }
  /**
   * Nested directForm and pageActionSet are rendered through their own toString, so
   * ActionSetModel's fields appear inline.
   */
  public String toString(){
    return ToStringBuilder.reflectionToString(this);
  }

  /**
   * get or set the Direct Form Object, default not exist.
   */
  private FormModel directForm;
  
  public FormModel getDirectForm() 
  {
    return directForm;
  }

  /**
   * Page will automatically created the lower form action set.
   * So the pageActionSet field can be set. But the FormModel must include in the form,
   * otherwise the lower action button will not function(not submit the form).
   */
  private ActionSetModel pageActionSet;
  public ActionSetModel getPageActionSet() 
  {
    return pageActionSet;
  }

  public void setDirectForm(FormModel form)
  {
    this.directForm = form;
  }

  /**
   * Setting the action set here does not set that ActionSetModel's own pageActionSet flag; the two
   * are kept separately.
   */
  public void setPageActionSet(ActionSetModel actionSet)
  {
    this.pageActionSet = actionSet;
  }

  /**
   * can control actionset hidden or not
   */
  private boolean hiddenActionSet;
  
  /**
   * Independent of pageActionSet: the flag can be true while an action set is still stored, and
   * setting it does not remove the model.
   */
  public boolean isHiddenActionSet()
  {
    return hiddenActionSet;
  }

  public void setHiddenActionSet(boolean hiddenActionSet)
  {
    this.hiddenActionSet = hiddenActionSet;
  }

  private boolean hiddenTitleBar;
  /**
   * @return boolean value if hidden title bar
   */
  public boolean isHiddenTitleBar()
  {
    return hiddenTitleBar;
  }

  public void setHiddenTitleBar(boolean hiddenTitleBar)
  {
    this.hiddenTitleBar = hiddenTitleBar;
  }

  private boolean hiddenFrame;
  /**
   * @return boolean value if hidden table frame
   */
  public boolean isHiddenFrame()
  {
    return hiddenFrame;
  }

  public void setHiddenFrame(boolean hiddenFrame)
  {
    this.hiddenFrame = hiddenFrame;
  }

  /**
   * autoExtend and popup are plain flags that default to false; this class gives them no meaning
   * beyond storage.
   */
  private boolean autoExtend;
  public boolean isAutoExtend()
  {
    return autoExtend;
  }

  public void setAutoExtend(boolean autoExtend)
  {
    this.autoExtend = autoExtend;
  }

  /**
   * Raw Collection with no element type enforced; the setter stores the given reference.
   */
  public Collection getSnippets()
  {
    return snippets;
  }

  public void setSnippets(Collection snippets)
  {
    this.snippets = snippets;
  }
  private boolean popup;
  public boolean isPopup() {
    return popup;
  }

  public void setPopup(boolean isPopup) {
    this.popup = isPopup;
  }
  
  /**
   * warningSnippet, appexpSnippet, headerSnippet and footerSnippet are separate strings; none of
   * them is derived from header or title.
   */
  private String warningSnippet;
  public String getWarningSnippet() {
    return warningSnippet;
  }

  public void setWarningSnippet(String warningSnippet) {
    this.warningSnippet = warningSnippet;
  }

  private String appexpSnippet; 
  public String getAppexpSnippet() {
    return appexpSnippet;
  }

  public void setAppexpSnippet(String appexpSnippet) {
    this.appexpSnippet = appexpSnippet;
  }


  private String bodyId;
  
  public String getBodyId()
  {
    return bodyId;
  }

  public void setBodyId(String bodyId)
  {
    this.bodyId = bodyId;
  }

  /**
   * Stored verbatim; no escaping or validation happens here.
   */
  private String bodyOnLoad;
  
  public String getBodyOnLoad() {
    return bodyOnLoad;
  }

  public void setBodyOnLoad(String bodyOnLoad) {
    this.bodyOnLoad = bodyOnLoad;
  }
  
  private String headerSnippet;  
  
  public String getHeaderSnippet() {
		return headerSnippet;
	}

	public void setHeaderSnippet(String headerSnippet) {
		this.headerSnippet = headerSnippet;
	}

	private String footerSnippet;

	public String getFooterSnippet() {
		return footerSnippet;
	}

	public void setFooterSnippet(String footerSnippet) {
		this.footerSnippet = footerSnippet;
	}
}

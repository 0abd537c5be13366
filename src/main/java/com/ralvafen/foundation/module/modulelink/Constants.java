package com.ralvafen.foundation.module.modulelink;

/**
 * These names are shared by ModuleForward, BackLinkAction and BackLinkStorageTag as request
 * attribute, session and form field keys. Changing a value changes what each of them reads and
 * writes.
 */
public abstract class Constants {
  /**
   * The token of link that request forward to.
   */
  public static final String TO_LINK_TOKEN = "com.ralvafen.pub.moduleLink.TO_LINK_TOKEN";

  /**
   * The identifier of link.
   */
  public static final String TO_LINK_ID = "com.ralvafen.pub.moduleLink.TO_LINK_ID";

  /**
   * Name of forward request.
   */
  public static final String ENTRY_LINK_NAME = "com.ralvafen.pub.moduleLink.ENTRY_LINK_NAME";

  /**
   * The key to get the parameters of forward URL from request object.
   */
  public static final String ENTRY_LINK_PARAMETERS = "com.ralvafen.pub.moduleLink.ENTRY_LINK_PARAMETERS";
  
  /**
   * The code of module for which URL is requested for forward.
   */
  public static final String ENTRY_MODULE_CODE = "com.ralvafen.pub.moduleLink.BACK_MODULE_CODE";
  
  /**
   * The identifier of module for which URL is requested for forward.
   */
  public static final String ENTRY_MODULE_ID = "com.ralvafen.pub.moduleLink.ENTRY_MODULE_ID";

  /**
   * This request attribute holds a ModuleLink, whose back fields drive BackLinkAction and
   * BackLinkStorageTag.
   */
  public static final String BACK_LINK = "com.ralvafen.pub.moduleLink.BACK_LINK";

  public static final String BACK_LINK_NAME = "com.ralvafen.pub.moduleLink.BACK_LINK_NAME";

  public static final String BACK_LINK_PARAMETERS = "com.ralvafen.pub.moduleLink.BACK_LINK_PARAMETERS";

  public static final String BACK_MODULE_CODE = "com.ralvafen.pub.moduleLink.BACK_MODULE_CODE";

  public static final String BACK_MODULE_ID =  "com.ralvafen.pub.moduleLink.BACK_MODULE_ID";
  
  public static final String LINK_DISPLAY_TYPE_BUTTON = "button";

  public static final String LINK_DISPLAY_TYPE_LINK = "link";
  
  /**
   * This session key is set by BackLinkAction from the back module id.
   */
  public static final String CURRENT_MODULE_ID = "current_module_id";
}

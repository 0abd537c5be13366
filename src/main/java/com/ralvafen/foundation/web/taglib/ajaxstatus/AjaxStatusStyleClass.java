/*
 * Holds the CSS class for the ajax status panel and the prefix that the renderer joins with each
 * facet name.
 */
package com.ralvafen.foundation.web.taglib.ajaxstatus;

public interface AjaxStatusStyleClass {
    
    public static final String AJAX_STATUS_PANEL_STYLE_CLASS = "ef-ajax-status-panel"; 
    
    public static final String AJAX_STATUS_STYLE_CLASS_PREFIX = "ef-ajax-status-"; 
    
}

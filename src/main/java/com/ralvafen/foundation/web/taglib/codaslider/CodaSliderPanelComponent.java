/*
 * Panel group component for one coda slider panel, identified by its type constant.
 */
package com.ralvafen.foundation.web.taglib.codaslider;

import org.apache.myfaces.component.html.ext.HtmlPanelGroup;

public class CodaSliderPanelComponent extends HtmlPanelGroup {
    public static final String COMPONENT_TYPE="com.ralvafen.foundation.web.taglib.codaslider.panel";
}

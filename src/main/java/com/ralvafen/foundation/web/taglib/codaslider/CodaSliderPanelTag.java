/*
 * JSP tag for a coda slider panel, tying it to CodaSliderPanelComponent and
 * CodaSliderPanelRenderer through their type constants.
 */
package com.ralvafen.foundation.web.taglib.codaslider;

import org.apache.myfaces.generated.taglib.html.ext.HtmlPanelGroupTag;

/**
 * Panel tag for the coda slider.
 */
public class CodaSliderPanelTag extends HtmlPanelGroupTag{

    public String getComponentType(){
        return CodaSliderPanelComponent.COMPONENT_TYPE;
    }

    public String getRendererType(){
        return CodaSliderPanelRenderer.RENDERER_TYPE;
    }

}

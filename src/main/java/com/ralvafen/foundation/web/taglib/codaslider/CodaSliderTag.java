/*
 * JSP tag for the coda slider, tying it to HtmlCodaSliderComponent and HtmlCodaSliderRenderer
 * through their type constants.
 */
package com.ralvafen.foundation.web.taglib.codaslider;

import org.apache.myfaces.custom.panelstack.PanelStackTag;

public class CodaSliderTag extends PanelStackTag {

    @Override
    public String getComponentType() {
        return HtmlCodaSliderComponent.COMPONENT_TYPE;
    }

    @Override
    public String getRendererType() {
        return HtmlCodaSliderRenderer.RENDERER_TYPE;
    }
     
}

/*
 * Renders the search input as a wrapper div that holds an empty head span, the base text input, an
 * empty tail span and a reset div, written in that order. The CSS classes come from
 * SearchInputStyle.
 */
package com.ralvafen.facesone.component.searchinput;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.text.HtmlTextRender;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

public class SearchInputRenderer extends HtmlTextRender {
    
    public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.searchinput.SearchInputRenderer";
    
    @Override
    protected void renderInput(FacesContext facesContext,
            EBaoUIInputBase component) throws IOException {
        SearchInput searchInput = (SearchInput) component;
        ResponseWriter writer = facesContext.getResponseWriter();
        String clientId = searchInput.getClientId(facesContext);
        
        // wrapper begin
        writer.startElement("div", searchInput);
        writer.writeAttribute("class", SearchInputStyle.SEARCH_INPUT_WRAPPER_CLASS, "styleClass");        
        
            writer.startElement("span", searchInput);
            writer.writeAttribute("class", SearchInputStyle.SEARCH_INPUT_HEAD_CLASS, "styleClass");
            writer.endElement("span");            
        
            // Sets the class on the component itself before delegating, which replaces any style
            // class the page had given it, and the change outlasts this render.
            searchInput.setStyleClass(SearchInputStyle.SEARCH_INPUT_CLASS);
            
            // The base renderer writes the input element here, between the head and tail spans.
            super.renderInput(facesContext, searchInput);
            
            writer.startElement("span", searchInput);
            writer.writeAttribute("class", SearchInputStyle.SEARCH_INPUT_TAIL_CLASS, "styleClass");
            writer.endElement("span");
            
            writer.startElement("div", searchInput);
            // The id is derived from the input's client id: for example, form:q gives
            // form:q_reset.
            writer.writeAttribute("id", clientId + "_reset", null);
            writer.writeAttribute("class", SearchInputStyle.SEARCH_INPUT_RESET_CLASS, "styleClass");
            writer.endElement("div");
            
        writer.endElement("div");
    }
}

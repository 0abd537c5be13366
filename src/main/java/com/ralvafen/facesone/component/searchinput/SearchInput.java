/*
 * Text input component that registers its client script with the resourceHolder bean each time an
 * instance is constructed, and overrides the base type's hooks to report that script path and the
 * client class name "SearchInput".
 */
package com.ralvafen.facesone.component.searchinput;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.text.HtmlTextComponent;

public class SearchInput extends HtmlTextComponent{

    public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.searchinput.SearchInput";
    
    public SearchInput(){
        ResourceHolder rh = (ResourceHolder) BeanHelper.getBean("resourceHolder");
        rh.addJsResource(getClientLibrarySource());
    }
    
    @Override
    public String getClientComponentClassName() {
        return "SearchInput";
    } 
    
    @Override
    public String getClientLibrarySource() {
        return "/web/js/resource/widgets/SearchInput.js";
    }

}

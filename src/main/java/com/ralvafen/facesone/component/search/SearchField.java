/*
 * JSF component whose getFamily reports COMPONENT_FAMILY, the family used to pair it with a
 * renderer.
 */
package com.ralvafen.facesone.component.search;

import javax.faces.component.UIComponentBase;

public class SearchField extends UIComponentBase {

    public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.search.SearchField";

    public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";

    @Override
    public String getFamily() {
        return (COMPONENT_FAMILY);
    }
    
}

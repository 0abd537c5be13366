/*
 * Holds the CSS class names that the search input renderer writes on its wrapper, head, input,
 * tail and reset elements.
 */
package com.ralvafen.facesone.component.searchinput;

public interface SearchInputStyle {
    public final static String SEARCH_INPUT_WRAPPER_CLASS = "ef-search-input-wrapper";
    public final static String SEARCH_INPUT_HEAD_CLASS = "head";
    public final static String SEARCH_INPUT_CLASS = "search-input";
    public final static String SEARCH_INPUT_TAIL_CLASS = "tail";
    public final static String SEARCH_INPUT_RESET_CLASS = "reset";
}

package com.ralvafen.foundation.web.taglib.currency;

import com.ralvafen.foundation.web.taglib.number.HtmlNumberRender;

/**
 * JSF Currency Render.
 */
public class HtmlCurrencyRender extends HtmlNumberRender {
    /**
     * The Render type.
     */
    public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglibs.CurrencyRender";

}

/*
 * Abstract text-input base for digit inputs that reports "digitStringConverter" as its converter
 * id.
 */
package com.ralvafen.foundation.web.taglib.base;

import com.ralvafen.foundation.web.taglib.text.HtmlTextComponent;

public abstract class EBaoUIDigitInputBase extends HtmlTextComponent {


    private final static String DIGIT_STRING_CONVERTER_ID = "digitStringConverter";

    public String getConverterId() {
        return DIGIT_STRING_CONVERTER_ID;
    }

}

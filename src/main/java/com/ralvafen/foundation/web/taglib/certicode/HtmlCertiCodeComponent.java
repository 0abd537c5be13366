/*
 * Input component for certificate codes such as SF95-13DC. It names its client widget, the
 * CertiCode class loaded from CertiCode.js, and reports certiCodeConverter as its converter id.
 */
package com.ralvafen.foundation.web.taglib.certicode;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;

/**
 * Provide html component TAG to display certiCode, such as it can display SF95-13DC
 */
public class HtmlCertiCodeComponent extends EBaoUIInputBase {
    public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.CertiCodeComponent";

    private static final String CERTICODE_CONVERTER_ID = "certiCodeConverter";

    public HtmlCertiCodeComponent() {
        super();
    }

    public String getClientLibrarySource() {
        return "/web/js/resource/widgets/CertiCode.js";
    }

    public String getClientComponentClassName() {
        return "CertiCode";
    }

    public String getConverterId() {
        return CERTICODE_CONVERTER_ID;
    }
}

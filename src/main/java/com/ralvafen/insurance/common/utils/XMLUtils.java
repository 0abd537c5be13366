package com.ralvafen.insurance.common.utils;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * XML helpers of the insurance services.
 */
public class XMLUtils {

    private XMLUtils() {
    }

    /** A writer that indents the document, in UTF-8. */
    public static XMLWriter createPrettyFormatXMLWriter(OutputStream out) throws UnsupportedEncodingException {
        OutputFormat format = OutputFormat.createPrettyPrint();
        format.setEncoding("UTF-8");
        return new XMLWriter(out, format);
    }
}

package com.ralvafen.foundation.module.web;

public class PartialResponseMessage
{
    private final static String templateP1 = "<partialResponse><errorCode>";
    private final static String templateP2 = "</errorCode><url><![CDATA[";
    private final static String templateP3 = "]]></url><detailmsg><![CDATA[";
    private final static String templateP4 = "]]></detailmsg></partialResponse>";

    /**
     * <p>Gets the partial response message pattern as below:</p>
     * <code>
     * <partialResponse>
     *  <errorCode>0001</errorCode>
     *  <url><![CDATA[xxx]]></url>
     *  <detailmsg><![CDATA[xxxxxxx]]></detailmsg>
     * </partialResponse>
     * </code>
     * 
     * @param code error code
     * @param url url to request after response
     * @param details error details
     */
    public static String getMessage (String code, String url, String details) {
        StringBuilder sb = new StringBuilder();
        sb.append(templateP1).append(code)
                .append(templateP2).append(url)
                .append(templateP3).append(details)
                .append(templateP4);
        return sb.toString();
    }
    
    public static String getMessage (String code, String url) {
        // Empty details give an empty CDATA section, not a missing element.
        return getMessage(code, url, "");
    }
}

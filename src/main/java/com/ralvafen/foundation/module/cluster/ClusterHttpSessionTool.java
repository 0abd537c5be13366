/*
 * Reads, saves and restores HttpSession attributes for clustering. getAttribute falls back to an
 * XML copy stored under the attribute name plus "_$proxy", which ObjectStringTool decodes.
 * serializeHttpSession and recoverHttpSession form a pair: the first writes each attribute to its
 * own file through SerializableTool and returns the names, and the second reads those files back
 * by the same names.
 */
package com.ralvafen.foundation.module.cluster;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpSession;

public class ClusterHttpSessionTool {

    /**
     * A null session or null name gives null, and a stored non-null attribute wins over its proxy.
     * Any failure while reading or decoding, including a proxy value that is not a String, is
     * rethrown wrapped in a RuntimeException.
     */
    public static Object getAttribute(HttpSession session, String attribute) {
        if (null != session && null != attribute) {
            try {
                Object result = session.getAttribute(attribute);
                if (null != result) {
                    return result;
                } else {
                    String proxy = (String) session.getAttribute(attribute + "_$proxy");

                    if (null == proxy) {
                        return null;
                    }

                    return ObjectStringTool.xml2object(proxy);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            return null;
        }
    }

    public static List<String> serializeHttpSession(HttpSession session) {
        Enumeration enus = session.getAttributeNames();
        List<String> keys = new ArrayList<String>();
        while (enus.hasMoreElements()) {
            String attrName = (String) enus.nextElement();
            Object attrValue = session.getAttribute(attrName);
            // The store result is ignored, so a name is listed even when its value could not be
            // written.
            SerializableTool.storeSerializableObject(attrValue, attrName);
            keys.add(attrName);
        }
        return keys;
    }

    public static void recoverHttpSession(HttpSession session, List<String> keys) {
        for (int i = 0; i < keys.size(); i++) {
            // A file that cannot be read yields null, and the servlet API treats setting a null
            // value as removing the attribute.
            Object attrValue = SerializableTool.loadSerializableObject(keys.get(i));
            session.setAttribute(keys.get(i), attrValue);
        }
    }
}

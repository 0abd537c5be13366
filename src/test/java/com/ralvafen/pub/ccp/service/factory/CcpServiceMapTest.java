/*
 * Loads the CCP service map resource beside CCPServiceFactory and checks each service entry. For
 * every entry, the implementation class must exist and must be a subtype of its interface, so a
 * missing class or a mismatch fails the test.
 */
package com.ralvafen.pub.ccp.service.factory;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The CCP service map: every service interface names a class that exists and implements it. */
public class CcpServiceMapTest {

    @Test
    public void everyServiceIsImplementedByItsClass() throws Exception {
        InputStream in = CCPServiceFactory.class.getResourceAsStream("ccp.properties.default.xml");
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        in.close();
        NodeList services = doc.getElementsByTagName("service");
        // More than ten entries are required, so an empty or near-empty map fails rather than
        // passing with no checks.
        assertTrue(services.getLength() > 10);
        for (int i = 0; i < services.getLength(); i++) {
            Element s = (Element) services.item(i);
            String intf = ((Element) s.getElementsByTagName("interface").item(0)).getAttribute("name");
            String impl = ((Element) s.getElementsByTagName("implement").item(0)).getAttribute("name");
            ClassLoader cl = getClass().getClassLoader();
            // Loading with initialize set to false checks that the class exists without running
            // its static initializers; a ClassNotFoundException fails the test.
            Class<?> intfClass = Class.forName(intf, false, cl);
            Class<?> implClass = Class.forName(impl, false, cl);
            assertTrue(impl + " does not implement " + intf, intfClass.isAssignableFrom(implClass));
        }
    }
}

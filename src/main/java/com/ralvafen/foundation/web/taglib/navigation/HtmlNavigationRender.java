/*
 * Renders a breadcrumb navigation bar. encodeEnd checks a session flag, fetches an XML description
 * for the component id from a Spring bean and parses it with dom4j. For every Navigation element
 * whose id matches, it writes a div and passes that element to encodeNavigation, which turns each
 * Node child into a link or a red highlighted span. The renderer claims its children but
 * encodeChildren writes nothing, so nested components produce no output.
 */
package com.ralvafen.foundation.web.taglib.navigation;

import com.ralvafen.foundation.app.navigationbar.tag.NavigationBarTag;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.myfaces.shared_impl.renderkit.html.HtmlRenderer;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class HtmlNavigationRender extends HtmlRenderer {

    public static final String RENDERER_TYPE = "com.ralvafen.foundation.web.taglib.navigation.NavigationRender";

    /**
     * All markup is written in encodeEnd, so nothing is emitted before the children phase.
     */
    public void encodeBegin(FacesContext context, UIComponent component) throws IOException {}

    public void encodeChildren(FacesContext context, UIComponent component) throws IOException {

    }

    public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
        // Both arguments are required; a null gives a NullPointerException before any output is
        // written.
        if (context == null || component == null) {
            throw new NullPointerException();
        }
        if (!component.isRendered()) {
            return;
        }
        // The bar starts open; /navigationbar/changeStatus.do opens or closes it for the session.
        Map session = context.getExternalContext().getSessionMap();
        Boolean closed = (Boolean) session.get(NavigationBarTag.NAVIGATION_STATUS);
        if (closed == null) {
            // The first render in a session stores false under the key shared with
            // NavigationBarTag, so later requests find a value.
            session.put(NavigationBarTag.NAVIGATION_STATUS, Boolean.FALSE);
        } else if (closed.booleanValue()) {
            return;
        }
        ResponseWriter w = context.getResponseWriter();
        HtmlNavigationComponent c = (HtmlNavigationComponent) component;
        // The component id picks the datasource record and is also matched against each Navigation
        // element's id attribute below.
        String navigationId = c.getId();
        String navigationBarDatasourceProvider = c.getType();
        
        // Both stay empty and are passed to encodeNavigation, where they decide which Node is
        // highlighted.
        String namespace = "";
        String name = "";
        
        // This assignment replaces the value from c.getType(), so only the database branch below
        // runs.
        navigationBarDatasourceProvider = "database";
        SAXReader dom4jSaxReader = new SAXReader();
        // do not resolve external entities or DTDs
        try {
            dom4jSaxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dom4jSaxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dom4jSaxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            e.printStackTrace();
        }
        Document doc = null;
        // Each branch looks up a Spring bean by name and parses the string it returns as XML; a
        // failed read prints the stack trace and leaves doc null.
        if("database".equals(navigationBarDatasourceProvider)){
        		NavigationBarDatasourceProvider dp = (NavigationBarDatasourceProvider)BeanHelper.getSpringBean("navigationBarDatasourceDBProvider");
	        	try {
	        		doc = dom4jSaxReader.read(new StringReader(dp.getNavigationBarDatasource(navigationId)));
	        	} catch (DocumentException e) {
	        		e.printStackTrace();
	        	} catch (Exception e) {
					e.printStackTrace();
				}
        }
        if("file".equals(navigationBarDatasourceProvider)){
        		NavigationBarDatasourceProvider dp = (NavigationBarDatasourceProvider)BeanHelper.getSpringBean("navigationBarDatasourceFileProvider");
	        	try {
	        		doc = dom4jSaxReader.read(new StringReader(dp.getNavigationBarDatasource(navigationId)));
	        	} catch (DocumentException e) {
	        		e.printStackTrace();
	        	} catch (Exception e) {
					e.printStackTrace();
				}
        }
        Element rootElm = doc.getRootElement();
        // Every Navigation element with a matching id gets its own div, so duplicate ids produce
        // several bars.
        for (Iterator i = rootElm.elementIterator("Navigation"); i.hasNext();) {
            Element nav = (Element) i.next();
            if(navigationId.equals(nav.attribute("id").getStringValue())){
            	w.startElement("div", c);
            	w.write("\n");
            	w.write("You're Here: ");
            	encodeNavigation(namespace, name, nav, c, w);
            	w.write("\n");
            	w.endElement("div");
            }
        }
    }

    
    /**
     * 遍历生成导航栏内容
     * 支持A标签链接.
     * @param w
     * @param nav
     */
    protected void encodeNavigation(String namespace, String name, Element nav, UIComponent comp, ResponseWriter w)
            throws IOException {
        // Writes one link or highlighted span per Node, with "&gt;" between items but not after
        // the last one.
        List elements = nav.elements("Node");
        // The index j is kept so the separator can be skipped after the last Node.
        for(int j=0;j<elements.size();j++){
        	Element node = (Element)elements.get(j);
        	boolean isHighlight = false;
        	// All child elements of the Node are checked, whatever their tag name; the first one
        	// matching namespace and name stops the search.
        	for (Iterator k = node.elementIterator(); k.hasNext();) {//遍历node获取page
    			Element page= (Element) k.next();
    			String name_space = page.attributeValue("namespace");
    			String page_name = page.attributeValue("name");
    			// With an empty namespace only the name attribute is compared. Called from
    			// encodeEnd with empty strings, this highlights a Node only if a child's name
    			// attribute is itself empty.
    			if(!(namespace == null || "".equals(namespace))){//命名空间是否存在
    				if(namespace.equals(name_space) && name.equals(page_name)){
    					isHighlight = true;
    					break;
    				}
    			}else{
    				if(name.equals(page_name)){
    					isHighlight = true;
    					break;
    				}
    			}
    		}
        	if(isHighlight){
        		w.startElement("span",comp);
        		// The highlighted Node is written as plain red text rather than a link.
        		w.writeAttribute("style", "color:#FF0000;", null);
        		w.write("\n");
        		w.write(node.attributeValue("title"));
        		w.write("\n");
        		w.endElement("span");
        		if(j<elements.size()-1){
        			w.write("&gt;");
        		}
        		System.out.println("highlight "+node.attributeValue("title"));
        	} else {
        		w.startElement("a", comp);
        		// Links point to "#", so choosing one does not leave the page.
        		w.writeAttribute("href", "#", null);
        		w.write("\n");
        		w.write(node.attributeValue("title"));
        		w.write("\n");
        		w.endElement("a");
        		if(j<elements.size()-1){
        			w.write("&gt;");
        		}
        	}
        }
    }

    /**
     * Returning true makes JSF call encodeChildren instead of rendering children itself, and that
     * method is empty.
     */
    public boolean getRendersChildren() {
        return true;
    }

}

/*
 * Reads tag library mappings from a deployment descriptor and registers them in the tag library
 * repository. parse builds a non-validating JDOM tree and picks the taglib elements from the first
 * jsp-config element, or directly from the root when there is none. It returns a map of taglib-uri
 * to taglib-location, and LoadTagLibs takes such a map and stores each entry with the web path put
 * in front. One eagerly created instance is shared through getInstance.
 */
package com.ralvafen.foundation.module.tag;

import com.ralvafen.foundation.module.test.tag.meta.TagLibRepository;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

public class LoadTagLib {
    
    private static LoadTagLib loadTagLib = new LoadTagLib();

    private LoadTagLib() {
    }

    public static LoadTagLib getInstance() {
        return loadTagLib;
    }

    @SuppressWarnings("unchecked")
	public Map<String,String> parse(String fileName){
        Map<String,String> taglibs =new HashMap<String,String>();
		try {
			SAXBuilder builder = new SAXBuilder(false);
			builder.setValidation(false);
			// do not resolve external entities
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builder.build(fileName);
			Element root = doc.getRootElement();
			// Elements are matched only in this namespace, so a descriptor with no namespace or
			// another one yields no taglib elements and an empty map.
			Namespace n = Namespace.getNamespace(
					"http://java.sun.com/xml/ns/j2ee");
			
			
			List<Element> taglibEles = null;
			List<Element> jspConfig = root.getChildren("jsp-config", n);
			// Only the first jsp-config is searched, and once it exists any taglib entries outside
			// it are ignored.
			if(jspConfig !=null && jspConfig.size()>=1){
				taglibEles = jspConfig.get(0).getChildren("taglib", n);
			}else{
				taglibEles = root.getChildren("taglib", n);
			}
			
			for(Iterator iter=taglibEles.iterator();iter.hasNext();){
				Element taglib= (Element)iter.next();
				String url=taglib.getChildTextTrim("taglib-uri", n);
				String location =taglib.getChildTextTrim("taglib-location", n);
				// Both texts are trimmed, a repeated uri keeps its last location, and a missing
				// child gives a null key or value.
				taglibs.put(url, location);
			}
		} catch (JDOMException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
        return taglibs;
    }

    public static void main(String[] args) {
        // Runs parse against a fixed local descriptor path and discards the resulting map.
        LoadTagLib.getInstance().parse("D:\\webAPP\\jakarta-tomcat-5.0.30\\webapps\\ls\\WEB-INF\\web.xml");
    }
    public void LoadTagLibs(Map<String,String> taglibs,String webPath){
    	if (taglibs.isEmpty()) return ;
    	for(Iterator iter = taglibs.keySet().iterator();iter.hasNext();){
    		String name =(String)iter.next();
    		String path =taglibs.get(name);
    		try {
				// The path is plain concatenation, so webPath "/app" and location "/WEB-INF/x.tld"
				// give "/app/WEB-INF/x.tld"; a failing entry is printed and the remaining entries
				// still load.
				TagLibRepository.getInstance().put(name,webPath+path);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    }
}

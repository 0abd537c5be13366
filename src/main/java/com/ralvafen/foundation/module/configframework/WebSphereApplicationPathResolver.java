/*
 * Derives the context root of a web module deployed as a folder inside an exploded EAR, using the
 * EAR's META-INF/application.xml. The WAR folder path comes from ServletContext.getResource("/"),
 * converted to platform separators with no trailing separator. Its last segment is matched against
 * each web module's web-uri, ignoring case and adding ".war" when it is absent, and the matching
 * context-root without its leading slash is returned. When no application.xml sits beside the WAR
 * folder, resolveWarContextByWar is used, and here that returns null.
 */
package com.ralvafen.foundation.module.configframework;

import java.io.File;
import java.util.List;

import javax.servlet.ServletContext;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

public class WebSphereApplicationPathResolver implements IContextPathResolver {

    private static final String SUFFIX=".war";
	public String resolve(ServletContext context) {
		String result = null;
		try {
			// For "/apps/claims.ear/web.war/" this gives "/apps/claims.ear/web.war" on Unix once
			// the trailing separator is cut.
			String warPath = analyzeWarRootDirectory(context).replace('/', File.separatorChar);

			if (warPath.endsWith(File.separator)) {
				warPath = warPath.substring(0, warPath.length() - 1);
			}
			System.out.println("warPath:" + warPath);

			result = resolveContext(warPath);

		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure, including getResource returning null, is rethrown wrapped in a
			// RuntimeException.
			throw new RuntimeException(ex);
		}

		return result;
	}

	protected String resolveContext(String warPath) {
		if (isEar(getApplicationDefine(warPath))) {
			return resolveContextByEar(getApplicationDefine(warPath),getModuleDefine(warPath));
		} else {
			return resolveWarContextByWar(warPath);
		}
	}
	
	protected boolean isEar(String earApplicationXml){
		return new File(earApplicationXml).exists();
	}

	protected String getModuleDefine(String warPath) {
		// For "/apps/claims.ear/web.war" this gives "web.war".
		return warPath.substring(warPath.lastIndexOf(File.separator)+1);
	}	

	protected String resolveContextByEar(String applicationDefine,String moduleName) {

		SAXBuilder saxBuilder = new SAXBuilder();
		saxBuilder.setEntityResolver(new NoOpEntityResolver());
		Document doc = null;
		try {
			doc = saxBuilder.build(new File(applicationDefine));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("when parsing the context in the ear,error happened!" + e.getMessage());
		}
		Element root = doc.getRootElement();
		// Child lookups use the root's own namespace, so descriptors with or without a namespace
		// are both read.
		Namespace ns = root.getNamespace();
		List<Element> modules = root.getChildren("module", ns);
		String result = null;
		for (Element m : modules) {
			Element web = m.getChild("web", ns);
			// skip non-web modules (ejb, java, connector)
			if(web==null || !match(moduleName,web.getChildText("web-uri", ns))){
				continue;
			}
			// The first matching module wins, and "/claims" becomes "claims".
			result = web.getChildText("context-root", ns);
			if (result != null && result.startsWith("/")) {
				result = result.substring(1);
			}
			break;
		}
		// This is also thrown when the matching module has no context-root element.
		if (result == null) {
			throw new RuntimeException("the context can't be resolved!please check the application.xml");
		}
		
		return result;
	}

	protected boolean match(String webDirectoryName,String webUrlInApplicationXml){
		boolean result=false;
		if(format(webDirectoryName).equals(format(webUrlInApplicationXml))){
			result=true;
		}
		return result;
	}
	protected String format(String webName){
		// "Web" becomes "web.war" and "web.WAR" becomes "web.war", so both sides compare in one
		// form.
		if(!webName.toLowerCase().endsWith(SUFFIX)){
			return webName.toLowerCase()+SUFFIX;
		}
		return webName.toLowerCase();
	}
	
	protected String getApplicationDefine(String warPath) {
		// For "/apps/claims.ear/web.war" this gives "/apps/claims.ear/META-INF/application.xml".
		String defineFile = warPath.substring(0, warPath.lastIndexOf(File.separator)) + File.separator + "META-INF"
				+ File.separator + "application.xml";
		System.out.println("ear defineFile:" + defineFile);
		return defineFile;
	}

	protected String resolveWarContextByWar(String warPath) {
		return null;
	}

	protected String analyzeWarRootDirectory(ServletContext context) throws Exception {
		return context.getResource("/").getPath();
	}
}

/*
 * Works out a web application's context path under Tomcat. If the real path lies inside a Tomcat
 * install, so that bin, conf and conf/tomcat-users.xml exist two levels up, the folder name is the
 * context path. Otherwise the deployment counts as linked: the context XML files under
 * TOMCAT_HOME/conf/Catalina/localhost are searched for one whose docBase equals the real path, and
 * its path attribute is returned.
 */
package com.ralvafen.foundation.module.configframework;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletContext;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class TomcatContextPathResolver implements IContextPathResolver {

	public String resolve(ServletContext context) {
		String realPath=new File(context.getRealPath("/")).getPath();
		if(isLinkDeploy(realPath)){
			return parseContextPath(System.getenv("TOMCAT_HOME"),realPath);
		}else{
			return new File(realPath).getName();
		}
		
	}
	private String parseContextPath(String tomcatHome,String realPath){
		if(tomcatHome==null){
			throw new RuntimeException("the application is in linked deploy mode,you must assign a environment variable "
					+ " named "+"TOMCAT_HOME");
		}
		String contextHome=tomcatHome+File.separator+"conf"+File.separator+"Catalina"+File.separator+"localhost";
		File file=new File(contextHome);
		if(file!=null&&file.exists()&&(!file.isFile())){
			File[] contextFiles=file.listFiles();
			String result=null;
			// The first context file whose docBase matches wins; if none matches, the result stays
			// null.
			for(File context:contextFiles){
				result=parseContextPath(context,realPath);
				if(result!=null) break;
			}
			return result;
		}else{
			throw new RuntimeException("the application is in linked deploy mode,but can't get the context file in the "+contextHome);
		}
		
	}
	
	private String parseContextPath(File context,String appPath){
		SAXBuilder builder=new SAXBuilder();
		// do not resolve external entities or DTDs while reading context files
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		String result=null;
		try {
			Document document = builder.build(context);
			String docBase=document.getRootElement().getAttributeValue("docBase");
			// This is an exact string comparison, so a docBase with a trailing slash or other
			// separators does not match.
			if (docBase!=null&&docBase.equals(appPath)) {
				result=document.getRootElement().getAttributeValue("path");
			}
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private boolean isLinkDeploy(String realPath){
		boolean result=true;
		try{
			// For "/opt/tomcat/webapps/shop" the grandparent is "/opt/tomcat"; any exception here,
			// such as a missing parent, is treated as a linked deploy.
			File tomcatHome=new File(realPath).getParentFile().getParentFile();
			if(new File(tomcatHome+File.separator+"bin").exists()&&
					new File(tomcatHome+File.separator+"conf").exists()&&
					new File(tomcatHome+File.separator+"conf"+File.separator+"tomcat-users.xml").exists()){
				result=false;
			}
		}catch(Exception e){
			result=true;
		}
		return result;
	}
}

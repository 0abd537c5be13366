/*
 * Reads the application list from console.xml in the extend config directory and starts the static
 * main of each listed class on its own thread. The parse fills two lists in step, class names and
 * parameter strings, and the launch loop reads both at the same index. When the file can't be read
 * or parsed, the error is logged, the lists stay empty and nothing is started. Launches happen one
 * after another, with a 30-second pause after each start.
 */
package com.ralvafen.foundation.app;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.configframework.ServerInfo;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ClazzRunUtil
{

  /**
   * Runs when the class is initialized, before main, so ServerInfo already holds the
   * config.file.path system property (null if unset) when any started class runs.
   */
  static
  {
	  String ebaoHome =  System.getProperty("config.file.path");
	  ServerInfo.setEbaoHomeConfig(ebaoHome);
  }
  
  private static Log logger = LogFactory.getLog(ClazzRunUtil.class);
  
  public ClazzRunUtil()
  {
  }

  public static void main(String[] args) throws InterruptedException
  {
    
    List<String> clazzes = new ArrayList<String>();
    List<String> parameters = new ArrayList<String>();
    
    try
    {
      SAXBuilder builder = new SAXBuilder(false);
      // Turning off external general and parameter entities stops the parser from loading content
      // that entity declarations in console.xml point to.
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      Document doc = builder.build(Env.getExtendConfigDirectory() + "/console.xml");
      Element root = doc.getRootElement();
      
      List applications = root.getChildren("application");
      Iterator iter = applications.iterator();
      
      while(iter.hasNext()) {
        Element application = (Element) iter.next();
        
        // getChildTextTrim gives null for a missing child and trimmed text otherwise.
        String clazzName = application.getChildTextTrim("class");
        
        String para = application.getChildTextTrim("parameter");
        logger.debug("clazz:" + clazzName);
        logger.debug("parameter :" + para);
        clazzes.add(clazzName);
        parameters.add(para);
      }
      
    }
    catch (JDOMException e1)
    {
      logger.error("",e1);
      
    }
    catch (IOException e1)
    {
      logger.error("",e1);
    }

    // Both lists get one entry per application element, so the same index pairs a class with its
    // parameters.
    for(int i=0;i<clazzes.size();i++){
	  final String className = clazzes.get(i);
	  final String para = parameters.get(i);

	  String[] paraArray = null;
	  
	  // Null, empty or whitespace-only text gives the target main an empty args array.
	  if(para != null && !para.equals("") && StringUtils.trimToNull(para)!=null){
        // The text is already trimmed, and it is split on single spaces: "-x 5" gives ["-x","5"],
        // while "a  b" gives ["a","","b"].
        paraArray = para.split(" ");
	  }else{
		paraArray = new String[0];
	  }
	  
	  // An anonymous class can only capture a final local, so the array is copied into one.
	  final String[] paraArray_ = paraArray;
	  Thread t = new Thread(new Runnable(){
	    public void run() {
		  try {
		  Class clazz = Class.forName(className);        
		  Method main = clazz.getMethod("main",new Class[]{String[].class});
		  // main is static, so the receiver passed here is ignored. Wrapping the array in Object[]
		  // passes it as the one String[] argument rather than spreading it into separate
		  // arguments.
		  main.invoke(clazz,new Object[]{paraArray_});
		  }
	      catch (SecurityException e) {	    	  
	        logger.error("",e);
	      } catch (IllegalArgumentException e) {
			logger.error("",e);
	      } catch (ClassNotFoundException e) {
			logger.error("",e);
	      } catch (NoSuchMethodException e) {
			logger.error("",e);
	      } catch (IllegalAccessException e) {
			logger.error("",e);
	      } catch (InvocationTargetException e) {
			// Anything thrown by the target main arrives here wrapped, and is only logged.
			logger.error("",e);
	      }
	    }
	  });
	  // A new thread takes its daemon status from the thread that creates it, so these threads
	  // keep the JVM running after main returns.
	  t.start();
	  
	  // Each launch waits 30000 ms, so three applications start at 0, 30 and 60 seconds, and main
	  // returns about 90 seconds after the first start.
	  Thread.sleep(30000);
  }
  }
}

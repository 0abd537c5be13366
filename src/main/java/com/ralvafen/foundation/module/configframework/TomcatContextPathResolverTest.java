/*
 * Exploratory tests that print the JVM's system properties and environment variables and check
 * substring arithmetic on a sample WebLogic-style deployment path.
 */
package com.ralvafen.foundation.module.configframework;

import java.util.Map;
import java.util.Properties;

import org.junit.Assert;
import org.junit.Test;

public class TomcatContextPathResolverTest {

	@Test
	public void testResolve() {
		Properties properties=System.getProperties();
		for(Object obj:properties.keySet()){
			System.out.println(obj);
		}
	}
	
	@Test
	public void testENV(){
		for(Map.Entry<String, String> entry:System.getenv().entrySet()){
			System.out.println(entry.getKey()+":"+entry.getValue());
		}
		// This passes only when the JVM was started with a system property named ABC.
		Assert.assertNotNull(System.getProperty("ABC"));
		System.out.println(System.getProperty("ABC"));
		System.out.println(System.getenv("TOMCAT_HOME"));
		
	}
	@Test
	public void testEnv(){
		String path="usr/local/icp_35_wl/user_projects/domains/base_domain/servers/AdminServer/tmp/_WL_user/icp35/wnksdx/web";
		path=path.substring(0,path.lastIndexOf("/"));
		Assert.assertEquals(path,"usr/local/icp_35_wl/user_projects/domains/base_domain/servers/AdminServer/tmp/_WL_user/icp35/wnksdx");
		Assert.assertEquals("wnksdx",path.substring(path.lastIndexOf("/")+1));
		// start skips "_WL_user" and the slash after it, and end is the next slash, so result is
		// the folder name directly after "_WL_user/".
		int start=path.indexOf("_WL_user")+"_WL_user".length()+1;
		int end=path.indexOf("/",start);
		String result=path.substring(start,end);
		String aaa="/abc/def/";
		Assert.assertEquals("/abc/def",aaa.substring(0,aaa.length()-1));
		
		aaa="/abc/def";
		Assert.assertEquals("/abc",aaa.substring(0,aaa.lastIndexOf("/")));
		
		Assert.assertEquals("abc",result);
	}
}

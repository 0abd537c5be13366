/*
 * Eagerly created singleton that picks a context path resolver by searching the lowercased server
 * info string for a known server name.
 */
package com.ralvafen.foundation.module.configframework;

public class ContextPathResolverFactory {
	private static ContextPathResolverFactory contextPathResolverFactory = new ContextPathResolverFactory();

	private ContextPathResolverFactory() {
	}

	public static ContextPathResolverFactory getInstance() {
		return contextPathResolverFactory;
	}

	public IContextPathResolver createContextPathResolver(String serverInfo) {
		if (serverInfo != null) {
			// The checks run in order and the first hit wins, so info containing both "oracle" and
			// "weblogic" yields the WebLogic resolver.
			if (serverInfo.toLowerCase().contains("tomcat")) {
				return new TomcatContextPathResolver();
			}else if(serverInfo.toLowerCase().contains("websphere")) {
				return new WebSphereApplicationPathResolver();
			} else if(serverInfo.toLowerCase().contains("weblogic")) {
				return new WeblogicServerContextPathResolver();
			} else if (serverInfo.toLowerCase().contains("oracle")) {
				return new OracleASContextPathResolver();
			} else if (serverInfo.toLowerCase().contains("jetty")) {
				return new JettyContextPathResolver();
			} else {
				throw new RuntimeException("unsupport server type as server info is ["
						+ serverInfo + "]");
			}
		} else {
			// A null server info and an unrecognized one both end in a RuntimeException rather
			// than a default resolver.
			throw new RuntimeException("unknow the server type!");
		}
	}
}

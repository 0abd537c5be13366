/*
 * Keeps a two-way lookup between HTTP and HTTPS ports, seeded with 80 to 443 and 8080 to 8443.
 * Lookups in either direction return -1 when no pair matches.
 */
package com.ralvafen.foundation.module.web.filter;

import java.util.HashMap;
import java.util.Map;

public class PortMapper {

	private Map<Integer,Integer> mapper = new HashMap<Integer,Integer>();

	public PortMapper(){
		mapper.put(new Integer(80), new Integer(443));
		mapper.put(new Integer(8080), new Integer(8443));
	}

	public Integer getHttpPort(int httpsPort){
		for(Map.Entry<Integer,Integer> entry:mapper.entrySet())
			if(httpsPort==entry.getValue())
				return entry.getKey();

		return -1;
	}

	public Integer getHttpsPort(int httpPort){
		Integer httpsPort = mapper.get(httpPort);
		return httpsPort==null?-1:httpsPort;
	}

	public void addMapper(int httpPort,int httpsPort){
		// Drops any pair already using this HTTPS port, so each HTTPS port maps back to a single
		// HTTP port.
		int p = getHttpPort(httpsPort);
		if(p!=-1)
			mapper.remove(new Integer(p));

		mapper.put(httpPort, httpsPort);
	}

}

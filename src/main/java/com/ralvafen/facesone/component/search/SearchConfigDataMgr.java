/*
 * Process-wide registry of search configurations keyed by id. Synchronized static methods guard
 * the shared map, registering an id twice throws, and looking up an unknown id returns null.
 */
package com.ralvafen.facesone.component.search;

import java.util.HashMap;
import java.util.Map;

public class SearchConfigDataMgr {
	
	private static Map<String, SearchConfigData> cfgs = new HashMap<String, SearchConfigData>();
	
	public synchronized static void putConfigData(String id, SearchConfigData data) {
		if(cfgs.containsKey(id)) {
			throw new RuntimeException("duplicated search configuration. duplicated id is "+id );
		}
		cfgs.put(id, data);
	}
	
	public synchronized static SearchConfigData getConfigData(String id) {
		return cfgs.get(id);
	}
}

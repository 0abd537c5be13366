/*
 * Resolves HQL entries by module and name, parsing each module's XML file from the configured
 * directory once and caching a map of module to hql name to entry under EMS_HQL/HQL.
 */
package com.ralvafen.pub.ems.util;

import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.pub.ems.hql.HqlMapDocument;

import java.io.File;
import java.util.HashMap;

public class HqlConfig {
	private static HashMap hqlMap = null;

	public static synchronized HqlMapDocument.HqlMap.Hql getHql(String moduleName,
			String hqlName) throws Exception {
		// locate suitable cache
		HashMap tmp_hm = null;
		// An empty cache region means a new map is created and stored there.
		if (Cache.isEmpty("EMS_HQL")) {
			hqlMap = new HashMap();
			Cache.put("EMS_HQL", "HQL", hqlMap);
			tmp_hm = hqlMap;
		} else
			tmp_hm = (HashMap) Cache.get("EMS_HQL", "HQL");

		if (!tmp_hm.containsKey(moduleName)) {
			String path = EMSConfig
					.getEMSProperties("runtime.hql_config_file_path");
			HqlMapDocument.HqlMap hm = HqlMapDocument.Factory.parse(
					new File(path + "/" + moduleName + ".xml")).getHqlMap();
			HashMap hqls = new HashMap();
			tmp_hm.put(moduleName, hqls);
			HqlMapDocument.HqlMap.Hql[] hql = hm.getHqlArray();
			for (int i = 0; i < hql.length; i++) {
				HqlMapDocument.HqlMap.Hql hql2 = hql[i];
				hqls.put(hql2.getHqlName(), hql2);
			}
		}

		HqlMapDocument.HqlMap.Hql hql = (HqlMapDocument.HqlMap.Hql) ((HashMap) tmp_hm
				.get(moduleName)).get(hqlName);
		// A name absent from the module file fails here rather than returning null.
		if (hql == null)
			throw new Exception("Can't find hqlName=" + hqlName
					+ " from moduleName=" + moduleName + "!");
		return hql;
	}
}

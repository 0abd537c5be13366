/*
 * Implements AreaDefDS by forwarding each call unchanged to one AreaDO, adding no checks of its
 * own.
 */
package com.ralvafen.pub.query.config.ds;

import com.ralvafen.pub.query.config.AreaDefinition;
import com.ralvafen.pub.query.config.bo.AreaDO;

import java.util.Collection;

public class AreaDefDSImp implements AreaDefDS {
	
	/**
	 * Static, so it is built once at class load and shared by every instance.
	 */
	private static AreaDO areaBO = new AreaDO()	;

	
	public void saveOrUpdate(AreaDefinition definition) throws Exception {
		
		areaBO.saveOrUpdate(definition);

	}

	
	public Collection getAllArea(String table_name) throws Exception {
				
		return areaBO.getAllArea(table_name);
	}

	public void delete(AreaDefinition definition) throws Exception {
		
		areaBO.delete(definition);
		
	}

}

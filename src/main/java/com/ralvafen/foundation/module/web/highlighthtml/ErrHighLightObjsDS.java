/*
 * Builds a search VO from the error id and JSP file, queries the shared DAO from
 * ErrHighLightObjDAOFactory, and returns the stored highlight string, or null when no row matches.
 * An SQLException is rethrown as RTException.
 */
package com.ralvafen.foundation.module.web.highlighthtml;

import com.ralvafen.foundation.core.RTException;

import java.sql.SQLException;

public class ErrHighLightObjsDS {

	public static String getHighLightObjects(long errId,String jspFile){
		
		TErrHighLightObjectsVO resultObj;
		
		TErrHighLightObjectsVO searchVO = new TErrHighLightObjectsVO();
		
		searchVO.setErrId(errId);
		searchVO.setJspFile(jspFile);
		try{
			resultObj = ErrHighLightObjDAOFactory.newInstance().search(searchVO);
		}catch(SQLException e){
			throw new RTException(e);
		}
		
		if(resultObj != null)
			return resultObj.getHighLightObjects();
		else
			return null;
		
	}
}

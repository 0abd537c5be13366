/*
 * Declares the lookup of the highlight record matching a search VO's error id and JSP file.
 */
package com.ralvafen.foundation.module.web.highlighthtml;

import java.sql.SQLException;

public interface ErrHighLightObjsDAO {

	public TErrHighLightObjectsVO search(TErrHighLightObjectsVO vo) throws SQLException;
	
}

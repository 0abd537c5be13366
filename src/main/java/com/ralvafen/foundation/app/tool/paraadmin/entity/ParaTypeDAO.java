/*
 * Contract that ParaCate and ParaType use for reading category rows by grade and for reading,
 * updating or deleting parameters and values. CATE0 to CATE2 are the grades ParaCate treats as
 * top, middle and leaf levels.
 */
package com.ralvafen.foundation.app.tool.paraadmin.entity;

import com.ralvafen.foundation.app.tool.paraadmin.util.ParaVO;
import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;

public interface ParaTypeDAO {
	int CATE0 = 0;

	int CATE1 = 1;

	int CATE2 = 2;

	Collection getCateData(int grade) throws GenericException;

	Collection findParaValue(long paraId) throws GenericException;

	ParaType getPara(long typeId) throws GenericException;

	void updatePara(ParaVO paraVO) throws GenericException;

	void delPara(long paraId) throws GenericException;

	void delParaValue(String condition) throws GenericException;

}

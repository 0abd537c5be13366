/*
 * Reads every stored data type row through the current Hibernate session and copies each into a
 * model DataType, turning the numeric array flag and the nullable dimension into plain Java
 * values.
 */
package com.ralvafen.pub.ccp.datatype.orm;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.ccp.datatype.model.DataType;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class DataTypeDao {
	public static List<DataType> getDataTypeList() throws Exception {
		Session se = HibernateSessionManager3.currentSession();
		String hql = "from com.ralvafen.pub.ccp.datatype.pojo.DataType";
		Query q = se.createQuery(hql);
		List<com.ralvafen.pub.ccp.datatype.pojo.DataType> list = q.list();
		List<DataType> models = new ArrayList<DataType>();
		for (com.ralvafen.pub.ccp.datatype.pojo.DataType dt : list) {
			DataType model = new DataType();
			model.setTypeId(dt.getTypeId());
			model.setName(dt.getName());
			// Only a stored value of exactly 1 marks an array; null, 0 or any other number gives
			// false.
			model.setArray(new Long(1L).equals(dt.getIsArray()));
			// A null dimension becomes 0, so a row without a dimension reads as dimension 0.
			model.setArrayDimension(dt.getArrayDimension() == null ? 0 : dt
					.getArrayDimension().intValue());
			model.setJavaType(dt.getJavaType());
			model.setSqlType(dt.getSqlType());
			model.setElementTypeId(dt.getElementTypeId());
			models.add(model);
		}
		return models;
	}
}

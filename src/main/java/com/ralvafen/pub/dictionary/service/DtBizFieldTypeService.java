/*
 * Declares the operations on business field types: create, lookup by id or by name, remove and
 * update, plus two lookups that turn a type's format and data type into display text; every method
 * may throw GenericException.
 */
package com.ralvafen.pub.dictionary.service;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;

/**
 * Description: 自定义业务类型业务接口
 */
public interface DtBizFieldTypeService {

	public void createBizFieldType(DtBizFieldType bizFieldType)
			throws GenericException;

	public DtBizFieldType findBizFieldTypeById(long fieldTypeId)
			throws GenericException;

	public DtBizFieldType getBizFieldTypeByName(String typeName)
			throws GenericException;

	public void removeBizFieldType(DtBizFieldType bizFieldType)
			throws GenericException;

	public void updateBizFieldType(DtBizFieldType bizFieldType)
			throws GenericException;
	
	public String getFormatSign(DtBizFieldType bizFieldType)
	throws GenericException;
	
	public String getDataTypeName(DtBizFieldType bizFieldType)
	throws GenericException;

}

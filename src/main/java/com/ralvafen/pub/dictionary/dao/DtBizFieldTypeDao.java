package com.ralvafen.pub.dictionary.dao;

import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.wincony.core.exceptions.WcDataAccessException;

/**
 * Data access for business field types, including lookups of display descriptions from code
 * tables.
 */
public interface DtBizFieldTypeDao
{
	/**
	 * Persist the newly saved biz field type
	 * 
	 * @param validatorRule
	 */
	void createBizFieldType(DtBizFieldType validatorRule);

	/**
	 * Retrieve a biz field type by its id
	 * 
	 * @param domainId
	 */
	DtBizFieldType findBizFieldTypeById(long domainId);

	/**
	 * get an DtBizFieldType by field name
	 * 
	 * @param name
	 *            the field name of the biz field type
	 */
	DtBizFieldType getBizFieldTypeByName(String name);
    
	/**
     * Persist any changes made to the biz field type
     * 
     * @param validatorRule
     */
    void updateBizFieldType(DtBizFieldType validatorRule);

	/**
     * Remove an existing biz field type
     * 
     * @param bfType
     */
    void removeBizFieldType(DtBizFieldType bfType);

    /**
     * get template name
     * 
     * @param bizFieldType
     */
    String getTemplate(DtBizFieldType bizFieldType) throws WcDataAccessException;

    /**
     * get format sign
     */
    String getFormatSign(DtBizFieldType bizFieldType) throws WcDataAccessException;

    /**
     * get dataType name
     */
    String getDataTypeName(DtBizFieldType bizFieldType) throws WcDataAccessException;
}

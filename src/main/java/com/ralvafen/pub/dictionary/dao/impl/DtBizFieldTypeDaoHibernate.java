/*
 * Hibernate DAO for business field types. Create, load by id, update and remove go through the
 * inherited BaseHibernateDao helpers, while lookup by name runs an HQL query on the current
 * session. Three resolver methods turn a field type's display type, data type and format codes
 * into descriptions from the T_DICT_DISPLAY_TYPE, T_DICT_BASIC_DATA_TYPE and T_DICT_DISPLAY_FORMAT
 * code tables. Each resolver returns null when its code is unset and throws WcDataAccessException
 * when the code table has no description for it.
 */
package com.ralvafen.pub.dictionary.dao.impl;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.pub.dictionary.dao.DtBizFieldTypeDao;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.wincony.core.BaseHibernateDao;
import com.ralvafen.pub.wincony.core.exceptions.WcDataAccessException;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 *  Hibernate implementation of <tt>DtBizFieldTypeDao</tt>. 
 * 
 */
public class DtBizFieldTypeDaoHibernate extends BaseHibernateDao implements
		DtBizFieldTypeDao {

	/**
	 * Persist the newly saved biz field type
	 * 
	 * @param bizFieldType
	 */
	public void createBizFieldType(DtBizFieldType bizFieldType) {
		this.addObject(bizFieldType);
	}


	/**
	 * Retrieve a biz field type by its id
	 * 
	 * @param bizFieldTypeId
	 */
	public DtBizFieldType findBizFieldTypeById(long bizFieldTypeId) {
		return (DtBizFieldType) this.findObjectById(bizFieldTypeId,
				DtBizFieldType.class);
	}

	/**
	 * get an DtBizFieldType by field name
	 * 
	 * @param name
	 *            the field name of the biz field type
	 */
	public DtBizFieldType getBizFieldTypeByName(String name) {
		StringBuffer hql = new StringBuffer(50);
		hql
				.append("from DtBizFieldType o where o.fieldTypeName = :fieldTypeName");

		DtBizFieldType bizFieldType = null;
		// Uses the session already bound to the current context instead of opening one, so this
		// method neither closes it nor commits anything.
		Session session = HibernateSessionManager3.currentSession();
		try {
			Query query = session.createQuery(hql.toString());
			// Binding the name as a named parameter keeps it out of the HQL text.
			query.setString("fieldTypeName", name);

			// uniqueResult gives null when no row matches and throws a HibernateException if
			// several do, which is rewrapped below.
			bizFieldType = (DtBizFieldType) query.uniqueResult();

		} catch (HibernateException he) {
			// Rethrown unchecked so callers need no throws clause, with the name kept in the
			// message to identify the failed lookup.
			throw new RuntimeException(
					"Get bizFieldType by name failed, The name is " + name, he);
		}

		return bizFieldType;
	}

	
	/**
     * Persist any changes made to the biz field type
     * 
     * @param bizFieldType
     */
	public void updateBizFieldType(DtBizFieldType bizFieldType) {
		this.updateObject(bizFieldType);
	}

	
	/**
     * Remove an existing biz field type
     * 
     * @param bfType
     */
	public void removeBizFieldType(DtBizFieldType bfType) {
		this.removeObject(bfType);
	}

	/**
     * get template name
     * 
     * @param bizFieldType
     */
    public String getTemplate(DtBizFieldType bizFieldType) throws WcDataAccessException {

        // An unset display type means there is no template, so null is returned without consulting
        // the code table.
        Long template = bizFieldType.getDisplayType();
        if(template == null)
        {
        	return null;
        }
        
        // The Long code is looked up by its string form, so code 3 is passed as "3".
        String templateName = CodeTable.getCodeDesc("T_DICT_DISPLAY_TYPE", template.toString());
        if(templateName == null)
        {
            throw new WcDataAccessException("find template name by id " + template + " fail!");
        }

        return templateName;
    }

    /**
     * get dataType name
     */
    public String getDataTypeName(DtBizFieldType bizFieldType) throws WcDataAccessException {
        Long dataType = bizFieldType.getDataType();
        if(dataType == null)
        {
            return null;
        }

        String dataTypeName = CodeTable.getCodeDesc("T_DICT_BASIC_DATA_TYPE", dataType.toString());
        
        if(dataTypeName == null)
        {
            throw new WcDataAccessException("find basic data type by id " + dataType + " fail!");
        }

        return dataTypeName;
    }

    /**
     * get format sign
     */
    public String getFormatSign(DtBizFieldType bizFieldType) throws WcDataAccessException {
        Long format = bizFieldType.getFormat();

        if(format == null)
        {
            return null;
        }
        String formatSign = CodeTable.getCodeDesc("T_DICT_DISPLAY_FORMAT", format.toString());

        if(formatSign == null)
        {
            throw new WcDataAccessException("find format sign by id " + format + " fail!");
        }

        return formatSign;
    }

}

/*
 * Passes each call straight to the DAO that XmlInfoDaoFactory.getXmlInfoDao() returns and returns
 * that DAO's String result unchanged. The DAO is fetched again on every call, and the class keeps
 * no state of its own. The calls cover code-table description and value lookups (each with an
 * optional sensitiveType), workday checks, i18n messages, date formatting, reads of table rows by
 * id, code or description, whole-table reads, and paged searches with counts.
 */
package com.ralvafen.foundation.app.xmlinfo.ds;

import com.ralvafen.foundation.app.xmlinfo.data.XmlInfoDaoFactory;

/**
 * Has no fields, so one instance can be shared freely; each method only picks which DAO method to
 * call.
 */
public class XmlInfoDS {
	/**
	 * Six-argument form; the overload below adds sensitiveType and calls the DAO's seven-argument
	 * method instead.
	 */
	public String getCodeDescInfoByOrg(String tagName, String tagValue,
			String tagDesc, String remark, String baseId, String table) {
		return XmlInfoDaoFactory.getXmlInfoDao().getCodeDescInfoByOrg(tagName,
				tagValue, tagDesc, remark, baseId, table);
	}

	/**
	 * 获取敏感字段
	 * @param tagName
	 * @param tagValue
	 * @param tagDesc
	 * @param remark
	 * @param baseId
	 * @param table
	 * @param sensitiveType
	 * @return
	 */
	public String getCodeDescInfoByOrg(String tagName, String tagValue,
										 String tagDesc, String remark, String baseId, String table, String sensitiveType) {
		// Same lookup as the six-argument form, with sensitiveType passed through to the DAO.
		return XmlInfoDaoFactory.getXmlInfoDao().getCodeDescInfoByOrg(tagName,
				tagValue, tagDesc, remark, baseId, table, sensitiveType);
	}

	public String getCodeValueInfoByOrg(String tagName, String tagValue,
			String tagDesc, String remark, String baseId, String table) {
		return XmlInfoDaoFactory.getXmlInfoDao().getCodeValueInfoByOrg(tagName,
				tagValue, tagDesc, remark, baseId, table);
	}

	/**
	 * 获取敏感字段
	 * @param tagName
	 * @param tagValue
	 * @param tagDesc
	 * @param remark
	 * @param baseId
	 * @param table
	 * @param sensitiveType
	 * @return
	 */
	public String getCodeValueInfoByOrg(String tagName, String tagValue,
										 String tagDesc, String remark, String baseId, String table, String sensitiveType) {
		return XmlInfoDaoFactory.getXmlInfoDao().getCodeValueInfoByOrg(tagName,
				tagValue, tagDesc, remark, baseId, table, sensitiveType);
	}	

	/**
	 * Two-argument form; the overload below adds the isHis flag and calls a separate DAO overload.
	 */
	public String getCheckWorkDay(String date1, String org) {
		return XmlInfoDaoFactory.getXmlInfoDao().getCheckWorkDay(date1, org);
	}

	public String getCheckWorkDay(String date1, String org, boolean isHis) {
		return XmlInfoDaoFactory.getXmlInfoDao().getCheckWorkDay(date1, org,
				isHis);
	}

	public String getI18nMSG(String msgCode, String locale) {
		return XmlInfoDaoFactory.getXmlInfoDao().getI18nMSG(msgCode, locale);
	}
	public String getDateInfo(String date,String format,String locale) {
		return XmlInfoDaoFactory.getXmlInfoDao().getDateInfo(date,format,locale);
	}
	
	public String getTableDataById(String tabName,String idFieldName,String remark,String order,String id) {
		return XmlInfoDaoFactory.getXmlInfoDao().getTableDataById(tabName,idFieldName,remark,order,id);
	}
	
	public String getTableDataByCode(String tabName,String codeFieldName,String remark,String order,String code) {
		return XmlInfoDaoFactory.getXmlInfoDao().getTableDataByCode(tabName,codeFieldName,remark,order,code);
	}
	
	public String getTableDataByDesc(String tabName,String descFieldName,String remark,String order,String desc) {
		return XmlInfoDaoFactory.getXmlInfoDao().getTableDataByDesc(tabName,descFieldName,remark,order,desc);
	}
	
	public String getAllTableData(String tabName,String where,String includeSubTable,String order) {
		return XmlInfoDaoFactory.getXmlInfoDao().getAllTableData(tabName,where,includeSubTable,order);
	}
	
	/**
	 * pageIndex and noOfItemPerPage are passed to the DAO as given, with no range check here.
	 */
	public String getSearchData(String tabName, String fieldnames,String orderBy,
		String cons,String limitFlag,int pageIndex,int noOfItemPerPage) {
		return XmlInfoDaoFactory.getXmlInfoDao().getSearchData(tabName, fieldnames, orderBy, cons, limitFlag, pageIndex, noOfItemPerPage);
	}

	/**
	 * Takes the same table, field, order and condition arguments as getSearchData plus a locale,
	 * but no paging values.
	 */
	public String getSearchCount(String tabName, String fieldnames,
								 String orderBy, String cons, String locale) {

		return XmlInfoDaoFactory.getXmlInfoDao().getSearchCount(tabName, fieldnames, orderBy, cons, locale);
	}

}

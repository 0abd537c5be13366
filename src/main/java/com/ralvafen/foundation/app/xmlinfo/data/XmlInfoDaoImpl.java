/*
 * Builds small XML documents as strings for a client: code-table lookups by code or by id, whole
 * tables, paged searches and their counts, an i18n message, the parts of a date, and a workday
 * check. Overloads that lack orgId or sensitiveType pass null to the fullest variant, and those
 * variants query CodeTable and wrap each value in CDATA. When a sensitive type has a config, each
 * description is decoded and then masked through the shared static handler before it is written.
 * The code-table and workday builders catch every exception, log it and append Count 0 in place of
 * the data; getDateInfo returns null instead.
 */
package com.ralvafen.foundation.app.xmlinfo.data;

import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.crypt.ISensitiveTypeHandler;
import com.ralvafen.foundation.module.crypt.SensitiveTypeConfig;
import com.ralvafen.foundation.module.crypt.SensitiveTypeConfigManager;
import com.ralvafen.foundation.module.crypt.SensitiveTypeHandlerFactory;
import com.ralvafen.foundation.module.util.WorkingCalendarUtils;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.util.i18n.Table;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class XmlInfoDaoImpl implements XmlInfoDao {
	
	/**
	 * One handler shared by every builder; it is used only when SensitiveTypeConfigManager returns
	 * a config for the requested sensitive type, and then always decode first and mask second.
	 */
	private static ISensitiveTypeHandler handler = SensitiveTypeHandlerFactory
			.getHandler();
	private static Log logger = Log.getLogger(XmlInfoDaoImpl.class);
	
	/**
	 * Resolves a description from a code value through the by-code lookup, with no org and no
	 * masking.
	 */
	public java.lang.String getCodeDescInfo(java.lang.String tableName,
			java.lang.String whereClause, java.lang.String params,
			java.lang.String codeId, java.lang.String langId) {
		return getCodeDescInfoByOrg(tableName, whereClause, params, codeId,
				langId, null);
	}

	public java.lang.String getCodeDescInfoByOrg(java.lang.String tableName,
			java.lang.String whereClause, java.lang.String params,
			java.lang.String codeId, java.lang.String langId,
			java.lang.String orgId) {
		// The target takes langId before code, so codeId and langId swap places here; keep this
		// order in mind when changing either signature.
		return getTableDataByCodeByOrg(tableName, whereClause, params, langId,
				codeId, orgId);
	}

	public java.lang.String getCodeDescInfoByOrg(java.lang.String tableName,
			java.lang.String whereClause, java.lang.String params,
			java.lang.String codeId, java.lang.String langId,
			java.lang.String orgId, java.lang.String sensitiveType) {
		return getTableDataByCodeByOrg(tableName, whereClause, params, langId,
				codeId, orgId, sensitiveType);
	}

	/**
	 * Despite the name, this goes through the by-id lookup, so codeId is treated as an id and the
	 * code value comes back in CodeValue.
	 */
	public java.lang.String getCodeValueInfo(java.lang.String tableName,
			java.lang.String whereClause, java.lang.String params,
			java.lang.String codeId, java.lang.String langId) {
		return getCodeValueInfoByOrg(tableName, whereClause, params, codeId,
				langId, null);
	}

	public java.lang.String getCodeValueInfoByOrg(java.lang.String tableName,
			java.lang.String whereClause, java.lang.String params,
			java.lang.String codeId, java.lang.String langId,
			java.lang.String orgId) {
		// Again langId moves ahead of codeId to match the target's parameter order.
		return getTableDataByIdByOrg(tableName, whereClause, params, langId,
				codeId, orgId);
	}

	public java.lang.String getCodeValueInfoByOrg(java.lang.String tableName,
			java.lang.String whereClause, java.lang.String params,
			java.lang.String codeId, java.lang.String langId,
			java.lang.String orgId, java.lang.String sensitiveType) {
		return getTableDataByIdByOrg(tableName, whereClause, params, langId,
				codeId, orgId, sensitiveType);
	}

	/**
	 * With futureDay false, lastDay holds the workday found by stepping backwards from the date.
	 */
	public java.lang.String getCheckWorkDay(java.lang.String dateValue,
			java.lang.String format) {
		return getCheckWorkDay(dateValue, format, false);
	}

	/**
	 * The result is a WorkDay document whose Result says whether the parsed date is a workday and
	 * whose lastDay is the neighbouring workday, formatted back with the same pattern.
	 */
	public java.lang.String getCheckWorkDay(java.lang.String dateValue,
			java.lang.String format, boolean futureDay) {
		StringBuffer workDayInfo = new StringBuffer();
		workDayInfo.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		workDayInfo.append("<WorkDay>\n");
		try {
			// A value that does not match the format throws here, so the catch writes only Count 0
			// and neither Result nor lastDay appears.
			Date date = DateUtils.toDate(dateValue, format);
			boolean result = WorkingCalendarUtils.isWorkday(date);
            String lastestWorkDay = null;
			// futureDay picks the step passed to getNextWorkday, +1 for forwards and -1 for
			// backwards; the lookup always runs, even when the date itself is a workday.
			if (futureDay)
				lastestWorkDay = DateFormat.format(WorkingCalendarUtils.getNextWorkday(date, 1, true),format);
			else
				lastestWorkDay = DateFormat.format(WorkingCalendarUtils.getNextWorkday(date, -1, true),format);
			workDayInfo.append("  <Count>1</Count>\n");
			workDayInfo.append("  <Result><![CDATA[" + String.valueOf(result)
					+ "]]></Result>\n");
			workDayInfo.append("  <lastDay><![CDATA[" + lastestWorkDay
					+ "]]></lastDay>\n");
		} catch (Exception e) {
			logger.error("", e);
			workDayInfo.append("<Count>0</Count>\n");
		} finally {
		}
		workDayInfo.append("</WorkDay>\n");
		return workDayInfo.toString();
	}	

	/**
	 * Unlike the other builders, the text is XML-escaped rather than wrapped in CDATA, and there
	 * is no try block, so a failure in StringResource reaches the caller.
	 */
	public java.lang.String getI18nMSG(java.lang.String strID,
			java.lang.String langID) {
		StringBuffer xmlinfo = new StringBuffer();
		xmlinfo.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		String strData = StringResource.getStringData(strID, langID);
		xmlinfo.append("<Data>\n");
		xmlinfo.append("<result>" + StringUtils.escapeXml(strData)
				+ "</result>\n");
		xmlinfo.append("</Data>\n");
		return xmlinfo.toString();
	}

	/**
	 * Splits a date into year, month and day elements; sLocale is not used in the body.
	 */
	public java.lang.String getDateInfo(java.lang.String sDate,
			java.lang.String sFormat, java.lang.String sLocale) {
		StringBuffer xmlinfo = new StringBuffer();
		xmlinfo.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		String sYear = "", sMonth = "", sDay = "";
		// An empty or null format falls back to DateFormat's default date pattern before parsing.
		String sFormat2 = StringUtils.isNullOrEmpty(sFormat) ? DateFormat
				.getDateDefaultFormat() : sFormat;
		try {
			Date oDate = DateUtils.toDate(sDate, sFormat2);
			Calendar cal = Calendar.getInstance();
			cal.setTime(oDate);
			sYear = cal.get(Calendar.YEAR) + "";
			// Calendar.MONTH counts from zero, so a date in March is written as 2, not 3; clients
			// must add one.
			sMonth = cal.get(Calendar.MONTH) + "";
			sDay = cal.get(Calendar.DATE) + "";
		} catch (IllegalArgumentException e) {
			if (logger.isErrorEnabled()) {
				logger.error(e.getMessage() + " Format : " + sFormat2);
			}
			return null;
		} catch (Exception e) {
			logger.error("", e);
			return null;
		} 
		xmlinfo.append("<DateInfo>\n");
		xmlinfo.append("<Year>\n");
		xmlinfo.append("<result><![CDATA[" + sYear + "]]></result>\n");
		xmlinfo.append("</Year>\n");
		xmlinfo.append("<Month>\n");
		xmlinfo.append("<result><![CDATA[" + sMonth + "]]></result>\n");
		xmlinfo.append("</Month>\n");
		xmlinfo.append("<Date>\n");
		xmlinfo.append("<result><![CDATA[" + sDay + "]]></result>\n");
		xmlinfo.append("</Date>\n");
		xmlinfo.append("</DateInfo>\n");
		return xmlinfo.toString();
	}

	/**
	 * Looks up by code with no org, and through the 6-argument overload also with no sensitive
	 * type.
	 */
	public java.lang.String getTableDataByCode(java.lang.String tableName,
			java.lang.String whereClause, java.lang.String params,
			java.lang.String langId, java.lang.String code) {
		return getTableDataByCodeByOrg(tableName, whereClause, params, langId,
				code, null);
	}

	/**
	 * CodeTable returns a pair for the code: index 0 is the id and index 1 is the description. The
	 * requested code is echoed back in CodeValue.
	 */
	public java.lang.String getTableDataByCodeByOrg(java.lang.String tableName,
			java.lang.String whereClause, java.lang.String params,
			java.lang.String langId, java.lang.String code,
			java.lang.String orgId, java.lang.String sensitiveType) {
		StringBuffer codeDescInfo = new StringBuffer();
		codeDescInfo.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		codeDescInfo.append("<CodeTable>\n");
		String sId = "";
		String sDesc = "";
		String[] aryIdDesc;
		try {
			aryIdDesc = CodeTable.getCodeDescByCodeByOrg(tableName, whereClause,
					params, code, langId, orgId);
			sDesc = aryIdDesc[1];
			sId = aryIdDesc[0];
			// A null sensitiveType or an unconfigured type yields a null config, which leaves the
			// description unchanged.
			SensitiveTypeConfig config = SensitiveTypeConfigManager
					.getConfig(sensitiveType);
			if (logger.isDebugEnabled()) {
				logger.debug("params:[" + sId + "," + code + "," + sDesc
						+ "]\n");
			}
			codeDescInfo.append("  <Count>1</Count>\n");
			// Decoding must come before masking because the stored description is in encoded form.
			codeDescInfo.append("  <CodeDesc><![CDATA["
					+ (config == null ? sDesc : handler.mask(sensitiveType,
							handler.decode(sensitiveType, sDesc)))
					+ "]]></CodeDesc>\n");
			codeDescInfo.append("  <CodeId><![CDATA[" + sId
					+ "]]></CodeId>\n");
			codeDescInfo.append("  <CodeValue><![CDATA[" + code
					+ "]]></CodeValue>\n");
		} catch (Exception e) {
			logger.error("", e);
			codeDescInfo.append("<Count>0</Count>\n");
		} finally {

		}
		codeDescInfo.append("</CodeTable>\n");
		return codeDescInfo.toString();
	}

	public java.lang.String getTableDataByDesc(java.lang.String tableName,
			java.lang.String whereClause, java.lang.String params,
			java.lang.String langId, java.lang.String desc) {
		return getTableDataByDescByOrg(tableName, whereClause, params, langId,
				desc, null);
	}

	/**
	 * Every description lookup ends here, so getTableDataByDesc also always throws
	 * UnsupportedOperationException.
	 */
	public java.lang.String getTableDataByDescByOrg(java.lang.String tableName,
			java.lang.String whereClause, java.lang.String params,
			java.lang.String langId, java.lang.String desc,
			java.lang.String orgId) {
		throw new UnsupportedOperationException();
	}

	public java.lang.String getTableDataById(java.lang.String tableName,
			java.lang.String whereClause, java.lang.String params,
			java.lang.String langId, java.lang.String id) {
		return getTableDataByIdByOrg(tableName, whereClause, params, langId,
				id, null);
	}

	/**
	 * The mirror of the by-code lookup: the pair holds the code at index 0 and the description at
	 * index 1, and the requested id is echoed in CodeId.
	 */
	public java.lang.String getTableDataByIdByOrg(java.lang.String tableName,
			java.lang.String whereClause, java.lang.String params,
			java.lang.String langId, java.lang.String codeId,
			java.lang.String orgId, java.lang.String sensitiveType) {
		StringBuffer codeDescInfo = new StringBuffer();
		codeDescInfo.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		codeDescInfo.append("<CodeTable>\n");
		String sCode = "";
		String sDesc = "";
		String[] aryValueDesc;
		try {
			aryValueDesc = CodeTable.getCodeDescByIdByOrg(tableName, whereClause,
					params, codeId, langId, orgId);
			sDesc = aryValueDesc[1];
			sCode = aryValueDesc[0];
			SensitiveTypeConfig config = SensitiveTypeConfigManager
					.getConfig(sensitiveType);
			if (logger.isDebugEnabled()) {
				logger.debug("params:[" + codeId + "," + sCode + "," + sDesc
						+ "]\n");
			}
			codeDescInfo.append("  <Count>1</Count>\n");
			codeDescInfo.append("  <CodeId><![CDATA[" + codeId
					+ "]]></CodeId>\n");
			codeDescInfo.append("  <CodeDesc><![CDATA["
					+ (config == null ? sDesc : handler.mask(sensitiveType,
							handler.decode(sensitiveType, sDesc)))
					+ "]]></CodeDesc>\n");
			codeDescInfo.append("  <CodeValue><![CDATA[" + sCode
					+ "]]></CodeValue>\n");
		} catch (Exception e) {
			logger.error("", e);
			codeDescInfo.append("<Count>0</Count>\n");
		} finally {

		}
		codeDescInfo.append("</CodeTable>\n");
		return codeDescInfo.toString();
	}
  
    /**
     * Passes a null orgId; the 5-argument overload then adds a null sensitiveType.
     */
    public java.lang.String getAllTableData(java.lang.String tableName, java.lang.String whereClause, java.lang.String params, java.lang.String langId) {
         return getAllTableDataByOrg(tableName, whereClause, params, langId, null);
    }
    
    
    /**
     * Writes every row CodeTable.getData returns. Each row is read as id, code and description at
     * indexes 0, 1 and 2, and each becomes one data element.
     */
    public java.lang.String getAllTableDataByOrg(java.lang.String tableName, java.lang.String whereClause, java.lang.String params, java.lang.String langId, java.lang.String orgId, java.lang.String sensitiveType) {
		StringBuffer codeDescInfo = new StringBuffer();
		codeDescInfo.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		codeDescInfo.append("<CodeTable>\n");
		String codeId = "";
		String sDesc = "";
		String sCode = "";
		String[][] data;
		try {
			data = CodeTable.getData(tableName, whereClause, params, null,
					langId, null, orgId);
			// Count is written before the rows and equals the row count: for example, three rows
			// give Count 3 followed by three data elements. An exception inside the loop leaves
			// this Count and the rows already written, and then appends a second Count of 0.
			codeDescInfo.append("  <Count>" + data.length + "</Count>\n");
			// The config is looked up once, outside the loop, and the same decision applies to
			// every row.
			SensitiveTypeConfig config = SensitiveTypeConfigManager
					.getConfig(sensitiveType);
			for (int i = 0; i < data.length; i++) {
				codeDescInfo.append(" <data>\n");
				codeId = data[i][0];
				sCode = data[i][1];
				sDesc = data[i][2];
				if (logger.isDebugEnabled()) {
					logger.debug("params:[" + codeId + "," + sCode + ","
							+ sDesc + "]\n");
				}
				codeDescInfo.append("  <CodeId><![CDATA[" + codeId
						+ "]]></CodeId>\n");
				codeDescInfo.append("  <CodeDesc><![CDATA["
						+ (config == null ? sDesc : handler.mask(sensitiveType,
								handler.decode(sensitiveType, sDesc)))
						+ "]]></CodeDesc>\n");
				codeDescInfo.append("  <CodeValue><![CDATA[" + sCode
						+ "]]></CodeValue>\n");
				codeDescInfo.append("</data>\n");
			}
		} catch (Exception e) {
			logger.error("", e);
			codeDescInfo.append("<Count>0</Count>\n");
		} finally {

		}
		codeDescInfo.append("</CodeTable>\n");
		return codeDescInfo.toString();

	}
    /**
     * Passes a null orgId to the 8-argument overload, which in turn passes a null sensitiveType.
     */
    public java.lang.String getSearchData(java.lang.String tableName, java.lang.String whereClause, java.lang.String params, java.lang.String orderBy, java.lang.String searchClause, int pageNo, int pageSize) {
         return getSearchDataByOrg(tableName, whereClause, params, orderBy, searchClause, pageNo, pageSize, null);
    }
    
    /**
     * Returns one page of search results. pageNo and pageSize go straight to CodeTable.queryMulti,
     * and the XML element names come from the table's column metadata rather than fixed tags.
     */
    public java.lang.String getSearchDataByOrg(java.lang.String tableName, java.lang.String whereClause, java.lang.String params, 
    		java.lang.String pOrderBy, java.lang.String searchClause, int pageNo, int pageSize, java.lang.String orgId,java.lang.String sensitiveType) {
		StringBuffer codeDescInfo = new StringBuffer();
		codeDescInfo.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		codeDescInfo.append("<CodeTable>\n");
		List<String[]> data;
		try {
			data = CodeTable.queryMulti(tableName, searchClause, whereClause,
					params, pOrderBy, null, pageNo, pageSize, null, orgId);
			// checkReload supplies the Table whose id, code and description column names become
			// the element names below, so the tags change from table to table.
			Table t = CodeTable.checkReload(tableName);
			SensitiveTypeConfig config = SensitiveTypeConfigManager
			.getConfig(sensitiveType);
			codeDescInfo.append("  <Count>" + data.size() + "</Count>\n");
			String[] record;
			for (int i = 0; i < data.size(); i++) {
				codeDescInfo.append(" <data>\n");
				record = data.get(i);
				// Record index 0 is not written; indexes 1, 2 and 3 are read as id, code and
				// description.
				codeDescInfo.append("<"+t.getIdColumn()+"><![CDATA[" + record[1] + "]]></"+t.getIdColumn()+ ">\n");
				codeDescInfo.append("<"+t.getCodeColumn()+"><![CDATA[" + record[2] + "]]></"+t.getCodeColumn()+ ">\n");
				// Only the description column goes through decode and mask; the id and code are
				// written unchanged.
				codeDescInfo.append("<"+t.getDescColumn()+"><![CDATA["
						+ (config == null ? record[3] : handler.mask(sensitiveType,
								handler.decode(sensitiveType, record[3])))
						+ "]]></"+t.getDescColumn()+">\n");
				codeDescInfo.append("</data>\n");
			}
		} catch (Exception e) {
			logger.error("", e);
			codeDescInfo.append("<Count>0</Count>\n");
		} finally {

		}
		codeDescInfo.append("</CodeTable>\n");
		return codeDescInfo.toString();
	}
 

    
    /**
     * orderBy is accepted here but does not reach the count query.
     */
    public java.lang.String getSearchCount(java.lang.String tableName, java.lang.String whereClause, java.lang.String params, java.lang.String orderBy, java.lang.String searchClause) {
         return getSearchCountByOrg(tableName, whereClause, params, orderBy, searchClause, null);
    }
    
    /**
     * The count covers the whole search and is not limited to a page, so a client can pair it with
     * getSearchDataByOrg to work out the number of pages.
     */
    public java.lang.String getSearchCountByOrg(java.lang.String tableName, java.lang.String whereClause, java.lang.String params, java.lang.String orderBy, java.lang.String searchClause, java.lang.String orgId) {
		StringBuffer codeDescInfo = new StringBuffer();
		codeDescInfo.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		codeDescInfo.append("<CodeTable>\n");
		try {
			int count = CodeTable.queryCountMulti(tableName, searchClause,
					whereClause, params, orgId);
			codeDescInfo.append("<Count>" + count + "</Count>\n");
		} catch (Exception e) {
			logger.error("", e);
			codeDescInfo.append("<Count>0</Count>\n");
		} finally {

		}
		codeDescInfo.append("</CodeTable>\n");
		return codeDescInfo.toString();
     }
    
    /**
     * Adds a null sensitiveType, so descriptions from this overload are never masked.
     */
    public java.lang.String getAllTableDataByOrg( java.lang.String tableName, java.lang.String whereClause, java.lang.String params, java.lang.String langId, java.lang.String orgId){
    	return getAllTableDataByOrg( tableName, whereClause, params, langId, orgId, null);
    }
    
    /**
     * Same as above, for the paged search.
     */
    public java.lang.String getSearchDataByOrg(java.lang.String tableName, java.lang.String whereClause, java.lang.String params, java.lang.String orderBy, java.lang.String searchClause, int pageNo, int pageSize, java.lang.String orgId){
    	return getSearchDataByOrg( tableName, whereClause, params, orderBy, searchClause, pageNo, pageSize, orgId, null);
    }
    
    /**
     * Same for the by-code lookup.
     */
    public java.lang.String getTableDataByCodeByOrg( java.lang.String tableName, java.lang.String whereClause, java.lang.String params, java.lang.String langId, java.lang.String code, java.lang.String orgId){
    	return getTableDataByCodeByOrg( tableName, whereClause, params, langId, code, orgId, null);
    }
    
    /**
     * Same for the by-id lookup.
     */
    public java.lang.String getTableDataByIdByOrg( java.lang.String tableName, java.lang.String whereClause, java.lang.String params, java.lang.String langId, java.lang.String id, java.lang.String orgId){
    	return getTableDataByIdByOrg( tableName, whereClause, params, langId, id, orgId, null);
    }
	
}

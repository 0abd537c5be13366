package com.ralvafen.foundation.module.util.i18n;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.api.Cache;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

abstract public class CodeTable {
  private static Log logger = Log.getLogger(CodeTable.class);
  
  public static void clear(){
    Cache.clear("CODE_TABLE");
  }
  
  public static void clear(String tableName){
    Cache.remove("CODE_TABLE", tableName);
  }
  
  public static void clearData() {
    Cache.clear("CODE_TABLE");
  }
  
  public static Table checkReload(String pTableName) {
    Table table = null;

    boolean mark = false;
    try {
      table = (Table) Cache.get("CODE_TABLE", pTableName);
    }catch (CacheObjectNotFoundException e) {
      mark = true;
    }
    if (mark || table == null) {
      mark = false;
      synchronized (CodeTable.class) {

        try {
          table = (Table) Cache.get("CODE_TABLE", pTableName);
        }catch (CacheObjectNotFoundException e) {
          mark = true;
        }
        if (mark || table == null) {
          try {
        	  if(logger.isDebugEnabled()){
        	      logger.debug("load table " + pTableName);
        	  }
            table = Table.findByTableName(pTableName);
          }catch (Exception e) {
            throw new RuntimeException(e);
          }
          Cache.put("CODE_TABLE", pTableName, table);
        }//end of if
      }//end of synchronized
    }//end of if
 
    return table;
  }//end checkReload

  public static Table checkReload(String pTableName, String pWhereClause) {
    
	   return checkReload(pTableName);

  }//end checkReload

  public static String getCodeDesc(String sTableName, long sCodeId,
      HttpServletRequest request) {
    return getCodeDescByOrg(sTableName, String.valueOf(sCodeId), MultiLangUtils.getLanguageId(request), null, null);
  }
  
  public static String getCodeDescByOrg(String sTableName, long sCodeId,
	      HttpServletRequest request, String orgId) {
	    return getCodeDescByOrg(sTableName, String.valueOf(sCodeId), MultiLangUtils.getLanguageId(request), null, orgId);
  }
  
  public static String getCodeDesc(String sTableName, long sCodeId,
      String pLangId) {
    return getCodeDescByOrg(sTableName, String.valueOf(sCodeId), pLangId, null, null);
  }
  
  public static String getCodeDescByOrg(String sTableName, long sCodeId,
	      String pLangId, String orgId) {
	  return getCodeDescByOrg(sTableName, String.valueOf(sCodeId), pLangId, null, orgId);
  }

  public static String getCodeDesc(String sTableName, Object sCodeId,
      HttpServletRequest request) {
    if (sCodeId == null) {
      return "";
    }

    return getCodeDescByOrg(sTableName, String.valueOf(sCodeId), MultiLangUtils.getLanguageId(request), null, null);
  }
  
  public static String getCodeDescByOrg(String sTableName, Object sCodeId,
	      HttpServletRequest request, String orgId) {
	    if (sCodeId == null) {
	      return "";
	    }

	    return getCodeDescByOrg(sTableName, String.valueOf(sCodeId), MultiLangUtils.getLanguageId(request), null, orgId);
  }

  public static String getCodeDesc(String sTableName, Object sCodeId,
      String pLangId) {
    if (sCodeId == null) {
      return "";
    }
    return getCodeDescByOrg(sTableName, String.valueOf(sCodeId), pLangId, null, null);
  }
  
  public static String getCodeDescByOrg(String sTableName, Object sCodeId,
	      String pLangId, String orgId) {
	    if (sCodeId == null) {
	      return "";
	    }
	    return getCodeDescByOrg(sTableName, String.valueOf(sCodeId), pLangId, null, orgId);
  }

  public static String getCodeDesc(String sTableName, String sCodeId) {
    return getCodeDescByOrg(sTableName, String.valueOf(sCodeId), Env.DEFAULT_LANGUAGE_ID, null, null);
  }
  
  public static String getCodeDescByOrg(String sTableName, String sCodeId, String orgId) {
	  return getCodeDescByOrg(sTableName, String.valueOf(sCodeId), Env.DEFAULT_LANGUAGE_ID, null, orgId);
  }

  public static String getCodeDesc(String sTableName, String sCodeId,
      HttpServletRequest request) {
    return getCodeDescByOrg(sTableName, sCodeId, MultiLangUtils.getLanguageId(request), null, null);
  }
  
  public static String getCodeDescByOrg(String sTableName, String sCodeId,
	      HttpServletRequest request, String orgId) {
	    return getCodeDescByOrg(sTableName, sCodeId, MultiLangUtils.getLanguageId(request), null, orgId);
  }

  public static String getCodeDesc(String sTableName, String sCodeId,
      HttpServletRequest request, String sWhereClause) {
    return getCodeDescByOrg(sTableName, sCodeId, MultiLangUtils.getLanguageId(request), sWhereClause, null);    
  }
  
  public static String getCodeDescByOrg(String sTableName, String sCodeId,
	      HttpServletRequest request, String sWhereClause, String orgId) {
	    return getCodeDescByOrg(sTableName, sCodeId, MultiLangUtils.getLanguageId(request), sWhereClause, orgId);    
  }

  public static String[] getCodeDescByCode(String sTableName, String sCode,
      HttpServletRequest request) {
    String sLangId = MultiLangUtils.getLanguageId(request);
    return getCodeDescByCodeByOrg(sTableName, null, null, sCode, sLangId, null);
  }
  
  public static String[] getCodeDescByCodeByOrg(String sTableName, String sCode,
	      HttpServletRequest request, String orgId) {
	    String sLangId = MultiLangUtils.getLanguageId(request);
	    return getCodeDescByCodeByOrg(sTableName, null, null, sCode, sLangId, orgId);
  }

  public static String[] getCodeDescByCode(String sTableName, String sCode,
      String pLangId) {
    return getCodeDescByCodeByOrg(sTableName, null, null, sCode, pLangId, null);
  }
  
  public static String[] getCodeDescByCodeByOrg(String sTableName, String sCode,
	      String pLangId, String orgId) {
	    return getCodeDescByCodeByOrg(sTableName, null, null, sCode, pLangId, orgId);
  }  

  public static String[] getCodeDescByCode(String sTableName,
      String sWhereClause, String sCode, String pLangId) {

    return getCodeDescByCodeByOrg(sTableName, sWhereClause, null, sCode, pLangId, null);
  }
  
  public static String[] getCodeDescByCodeByOrg(String sTableName,
	      String sWhereClause, String sCode, String pLangId, String orgId) {

	    return getCodeDescByCodeByOrg(sTableName, sWhereClause, null, sCode, pLangId, orgId);
  }
  
  
  public static String[] getCodeDescByCodeByOrg(String sTableName,
	      String sWhereClause, String params, String sCode, String pLangId, String orgId) {
    String[] result = getRecordByCode(sTableName, sCode, sWhereClause, params, pLangId, orgId);
    return result == null ? new String[] { "", "Error:Code not found!" }
        : new String[] { result[0], result[2] };
  }
  
  public static String[] getCodeDescByCode(String sTableName,
	      String sWhereClause, String params, String sCode, String pLangId) {
	    String[] result = getRecordByCode(sTableName, sCode, sWhereClause, params, pLangId, null);
	    return result == null ? new String[] { "", "Error:Code not found!" }
	        : new String[] { result[0], result[2] };
  }


  public static String[] getCodeDescById(String sTableName, String sId,
      HttpServletRequest request) {
    String sLangId = MultiLangUtils.getLanguageId(request);
    return getCodeDescById(sTableName, sId, sLangId);
  }
  
  public static String[] getCodeDescByIdByOrg(String sTableName, String sId,
	      HttpServletRequest request, String orgId) {
	    return getCodeDescByIdByOrg(sTableName, null, sId, MultiLangUtils.getLanguageId(request), orgId);
  }

  public static String[] getCodeDescById(String sTableName, String sId,
	      String params, HttpServletRequest request) {
	    return getCodeDescById(sTableName, null, params, sId, MultiLangUtils.getLanguageId(request));
  }
  
  public static String[] getCodeDescById(String sTableName, String sId,
      String pLangId) {
    return getCodeDescByIdByOrg(sTableName, null, sId, pLangId, null);
  }
  
  public static String[] getCodeDescByIdByOrg(String sTableName, String sId,
	      String pLangId, String orgId) {
	    return getCodeDescByIdByOrg(sTableName, null, sId, pLangId, orgId);
  }

  public static String[] getCodeDescById(String sTableName, String sWhereClause,
      String sId, String pLangId) {
    return getCodeDescByIdByOrg(sTableName, sWhereClause, sId, pLangId, null);    
  }
  
  public static String[] getCodeDescByIdByOrg(String sTableName, String sWhereClause,
	      String sId, String pLangId, String orgId) {
	    return getCodeDescByIdByOrg(sTableName, sWhereClause, null, sId, pLangId, orgId);    
  }
  
  public static String[] getCodeDescByIdByOrg(String sTableName,  String sWhereClause,
	      String params, String sId, String pLangId, String orgId) {
	    
	    String[] result = getRecordById(sTableName, sId, sWhereClause, params, pLangId, orgId);
	    return result == null ? new String[] { "", "" } : new String[] {
	        result[1], result[2] };
  }
  
  public static String[] getCodeDescById(String sTableName,  String sWhereClause,
	      String params, String sId, String pLangId) {
	    
	    String[] result = getRecordById(sTableName, sId, sWhereClause, params, pLangId, null);
	    return result == null ? new String[] { "", "" } : new String[] {
	        result[1], result[2] };
  }

  public static String getCodeByDesc(String sTableName, String sDesc,
      String sWhereClause) {
    return null;
  }
  
  public static String getCodeByDescByOrg(String sTableName, String sDesc,
	      String sWhereClause, String orgId) {
	    return null;
  }

  public static String getCodeById(String sTableName, String sId) {
    return getCodeByIdByOrg(sTableName, sId, null, null);
  }
  
  public static String getCodeByIdByOrg(String sTableName, String sId, String orgId) {
	  return getCodeByIdByOrg(sTableName, sId, null, orgId);
  }

  public static String getCodeById(String sTableName, String sId,
      String sWhereClause) {
    return getCodeByIdByOrg(sTableName, sId, sWhereClause, null);
  }
  
  public static String getCodeByIdByOrg(String sTableName, String sId,
	      String sWhereClause, String orgId) {
	    String[] result = getRecordById(sTableName, sId, sWhereClause, null, null, orgId);
	    return result == null ? "" : result[1];
  }

  public static String getIdByCode(String sTableName, String sCode) {
    String[] sIdDesc = getCodeDescByCode(sTableName, sCode,
        Env.DEFAULT_LANGUAGE_ID);
    return sIdDesc[0];
  }
  
  public static String getIdByCodeByOrg(String sTableName, String sCode, String orgId) {
	    String[] sIdDesc = getCodeDescByCodeByOrg(sTableName, sCode,
	        Env.DEFAULT_LANGUAGE_ID, orgId);
	    return sIdDesc[0];
  }


  public static String getCodeDesc(String sTableName, String sCodeId,
      String pLangId) {
    return getCodeDescByOrg(sTableName, sCodeId, pLangId, null, null);
  }
  
  public static String getCodeDescByOrg(String sTableName, String sCodeId,
	      String pLangId, String orgId) {
	    return getCodeDescByOrg(sTableName, sCodeId, pLangId, null, orgId);
  }

  public static String getCodeDesc(String sTableName, String sCodeId,
      String pLangId, String sWhereClause) {
    return getCodeDescByOrg(sTableName, sCodeId, pLangId, sWhereClause, null);
  }
  
  public static String getCodeDescByOrg(String sTableName, String sCodeId,
	      String pLangId, String sWhereClause, String orgId) {
	    String[] result = getRecordById(sTableName, sCodeId, sWhereClause, null, pLangId, orgId);
	    return result == null ? "" : result[2];
  }
  
  public static String[] getRecordById(String tableName, String id,
      String whereClause, String params, String langId, String orgId) {
    Table table = checkReload(tableName);
    return table.getRowById(id, whereClause, params, langId, orgId);
  }

  public static String[] getRecordByCode(String tableName, String code,
      String whereClause, String params, String langId, String orgId) {
    Table table = checkReload(tableName);
    return table.getRowByCode(code, whereClause, params, langId, orgId);
  }

  public static List getSearchResults(String sTableName,String pWhereClause,
			String pOrderBy,String searchClause,
			String params,int pageNo,int pageSize, String orgId) throws Exception {
    List fields = null;
    try {
      Table table = CodeTable.checkReload(sTableName);
      fields = table.getSearchData(searchClause,pWhereClause,params,pOrderBy,null,pageNo,pageSize,null,orgId);
    }catch (Exception ex) {
      throw ex;
    }
    return fields;
  }
  
  public static List getSearchResults(String sTableName,String pWhereClause,
			String pOrderBy,String searchClause,
			String params,int pageNo,int pageSize, String orgId, String sensitiveType) throws Exception {
	    List fields = null;
	    try {
	      Table table = CodeTable.checkReload(sTableName);
	      fields = table.getSearchData(searchClause,pWhereClause,params,pOrderBy,null,pageNo,pageSize,null,orgId,sensitiveType);
	    }catch (Exception ex) {
	      throw ex;
	    }
	    return fields;
	  }
  
  public static long getSearchResultsCount(String tableName,
      String searchClause, String whereClause, String params) throws Exception {
    long count = 0;
	    try {
	      Table table = CodeTable.checkReload(tableName);
	      count = table.getSearchCount(searchClause, whereClause, params, null);
	    }catch (Exception ex) {
	      throw ex;
	    }
	    return count;
  }
  
  

	public static String getDefaultValue(String sTableName){
		String defaultValue = null;
		try{
			Table table = CodeTable.checkReload(sTableName);
			if(table != null){
				defaultValue = table.getDefaultValue();
			}
			
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		return defaultValue;
	}
    
  public static List<String[]> queryMulti(String tableName, String searchClause, String whereClause,
      String params, String orderBy, String langId, int pageNo, int pageSize, String searchColumns, String orgId) {
    try {
      Table table = CodeTable.checkReload(tableName);
      return table.query(searchClause, whereClause, params, orderBy, langId, pageNo, pageSize, searchColumns, orgId);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
  
  public static int queryCountMulti(String tableName, String searchClause, String whereClause,
      String params, String orgId) {
    try {
      Table table = CodeTable.checkReload(tableName);
      return table.queryCount(searchClause, whereClause, params, orgId);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
  
  public static String[][] getData(String tableName, String whereClause,
      String params, String orderBy, String langId, String searchColumns, String orgId) {
    Table table = checkReload(tableName);
    return table.getData(whereClause, params, orderBy, langId, searchColumns, orgId);
  }
  
  public static String getMultiMsgId(String tableName, String key) {
    return CodeTableUtils.getMultiMsgId(tableName, key);
  }

  public static List<String[]> getMultiLangData(String tableName, String whereClause,
  	      String orderBy, String langId, String code, String desc, int pageSize, int pageNo) {
  	    Table table = checkReload(tableName);
  	    String searchClause = "";
        if (StringUtils.isNotBlank(code)) {
          // quotes are doubled so the value stays inside the SQL literal
          searchClause = "code_ like '%" + code.replace("'", "''") + "%' ";
        }        
        if (StringUtils.isNotBlank(desc)) {
          if(searchClause.length() > 0) {
            searchClause += "and ";
          }
          searchClause += "desc_ like '%" + desc.replace("'", "''") + "%' ";
        }
        TableClauseParams clauseParams = new TableClauseParams();
        if ("Y".equals(table.getMultiLang())) {
        	clauseParams.add("%"+desc+"%");
        }
        return table.query(searchClause, whereClause, TableClauseParams.marshal(clauseParams), orderBy, langId, pageNo, pageSize, null, null);
  }

}

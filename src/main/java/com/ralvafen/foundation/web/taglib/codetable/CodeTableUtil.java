package com.ralvafen.foundation.web.taglib.codetable;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.pub.i18n.lang.MultiLangUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * CodeTable Util class.
 */
public final class CodeTableUtil {

	/**
	 * Get the code's description by   code
	 * @param tableName
	 * @param whereClause
	 * @param code
	 * @return
	 */
    public static String getDescByCode(String tableName,
            String whereClause, String code) {
        
        // Takes the request from the current faces context, so this overload needs an active JSF
        // request.
        HttpServletRequest request = JSFHelper.getRequest();  	
        return getDescByCode(tableName, whereClause, code, request);

    }
    
    /**
     * Get the code's description by  code
     * 
     * @param tableName
     * @param whereClause 
     * @param code
     * @param request
     * @return
     */
    public static String getDescByCode(String tableName,
            String whereClause, String code, HttpServletRequest request) {

        String[] result = com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDescByCode(tableName,
                whereClause, code, MultiLangUtils.getLanguageId(request));
        
        // A result counts only when its id is non-empty; a null or empty id yields "", never null.
        if(result != null && StringUtils.isNotEmpty(result[0])){
           // Element 1 is the description in the request's language.
           return result[1];
        } 
        
        return "";
    }

    /**
     * Get the code by id.
     * 
     * @param tableName
     * @param whereClause 
     * @param id
     * @return String
     */
    public static String getCodeById(String tableName, String whereClause, String id) {
        
        // Argument order differs from this method: id comes before the where clause.
        return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeById(tableName,
                id, whereClause);
    }

    /**
     * Get the description by id.
     * 
     * @param tableName
     * @param id
     * @return
     */
    public static String getDescById(String tableName, String id) {

        return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDesc(tableName, id);
    }
    
    
    /**
     * Get the id by code.
     * 
     * @param tableName
     * @param whereClause 
     * @param code
     * @return String
     */
    public static String getIdByCode(String tableName, String whereClause,
            String code){
        
  
        // The three trailing nulls are passed as is; element 0 of the record is the id.
        String[] result =  com.ralvafen.foundation.module.util.i18n.CodeTable.getRecordByCode(tableName, code,
                whereClause, null, null, null);
        // No record gives "" rather than null.
        return result == null ? "" : result[0];

    }

}

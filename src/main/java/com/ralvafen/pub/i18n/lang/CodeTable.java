/*
 * Static code-table lookups, mapping between ids, codes and descriptions and localized by a
 * language id or an HTTP request, all forwarded to the foundation i18n CodeTable. checkReload is
 * the only method that converts a result: it wraps the foundation Table in this package's Table so
 * callers stay within the pub i18n types. The overloads differ only in how the language is
 * supplied and whether a where clause narrows the rows, and none of them keeps state here.
 */
package com.ralvafen.pub.i18n.lang;

import javax.servlet.http.HttpServletRequest;

public class CodeTable {
    public static void clear(){
    }
    

    /**
     * Delegates to the two-argument form with a null where clause; how null is handled is decided
     * by the foundation CodeTable.
     */
    public static Table checkReload(String pTableName) throws Exception{
    	return checkReload(pTableName, null);
    }

    public static Table checkReload(String pTableName, String pWhereClause)
            throws Exception{
    	// A new Table wrapper is created on every call, even for the same table name.
    	com.ralvafen.foundation.module.util.i18n.Table core = com.ralvafen.foundation.module.util.i18n.CodeTable.checkReload(pTableName, pWhereClause);
    	
    	return new Table(core);
    }

    /**
     * The code id is a long here and an Object or String in the overloads below; each is passed
     * unchanged to the foundation overload of the same signature.
     */
    public static String getCodeDesc(String sTableName, long sCodeId,
            HttpServletRequest request){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDesc(sTableName, sCodeId, request);
    }

    public static String getCodeDesc(String sTableName, long sCodeId,
            String pLangId){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDesc(sTableName, sCodeId, pLangId);
    }

    /**
     * When the id is declared as a String, Java picks the String overloads over this one because
     * String is the more specific type, so this form is reached only for other object types.
     */
    public static String getCodeDesc(String sTableName, Object sCodeId,
            HttpServletRequest request){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDesc(sTableName, sCodeId, request);
    }

    public static String getCodeDesc(String sTableName, Object sCodeId,
            String pLangId){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDesc(sTableName, sCodeId, pLangId);
    }

    /**
     * Takes neither a request nor a language id, so the language used is left wholly to the
     * foundation overload.
     */
    public static String getCodeDesc(String sTableName, String sCodeId){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDesc(sTableName, sCodeId);
    }

    public static String getCodeDesc(String sTableName, String sCodeId,
            HttpServletRequest request){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDesc(sTableName, sCodeId, request);
    }

    public static String getCodeDesc(String sTableName, String sCodeId,
            HttpServletRequest request, String sWhereClause){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDesc(sTableName, sCodeId, request, sWhereClause);
    }

    /**
     * Returns a String array rather than one description; the array's layout is defined by the
     * foundation CodeTable.
     */
    public static String[] getCodeDescByCode(String sTableName, String sCode,
            HttpServletRequest request){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDescByCode(sTableName, sCode, request);
    }

    public static String[] getCodeDescByCode(String sTableName, String sCode,
            String pLangId){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDescByCode(sTableName, sCode, pLangId);
    }

    /**
     * In this four-argument form the where clause comes second and the code third, unlike
     * getCodeDesc where the clause is last; swapping the two Strings still compiles but queries
     * with the wrong values.
     */
    public static String[] getCodeDescByCode(String sTableName,
            String sWhereClause, String sCode, String pLangId){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDescByCode(sTableName, sWhereClause, sCode, pLangId);
    }

    public static String[] getCodeDescById(String sTableName, String sId,
            HttpServletRequest request){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDescById(sTableName, sId, request);
    }

    public static String[] getCodeDescById(String sTableName, String sId,
            String pLangId){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDescById(sTableName, sId, pLangId);
    }

    /**
     * Same argument order as the four-argument getCodeDescByCode: where clause second, id third.
     */
    public static String[] getCodeDescById(String sTableName,
            String sWhereClause, String sId, String pLangId){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDescById(sTableName, sWhereClause, sId, pLangId);
    }

    /**
     * Neither this nor getIdByCode takes a language or request.
     */
    public static String getCodeById(String sTableName, String sId){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeById(sTableName, sId);
    }

    public static String getIdByCode(String sTableName, String sCode){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getIdByCode(sTableName, sCode);
    }

    /**
     * A String third argument selects this language-id form, while an HttpServletRequest selects
     * the request overload above.
     */
    public static String getCodeDesc(String sTableName, String sCodeId,
            String pLangId){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDesc(sTableName, sCodeId, pLangId);
    }

    public static String getCodeDesc(String sTableName, String sCodeId,
            String pLangId, String sWhereClause){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDesc(sTableName, sCodeId, pLangId, sWhereClause);
    }

    /**
     * Here the where clause is the third argument, after the description.
     */
    public static String getCodeByDesc(String sTableName, String sDesc,
            String sWhereClause){
    	return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeByDesc(sTableName, sDesc, sWhereClause);
    }

}

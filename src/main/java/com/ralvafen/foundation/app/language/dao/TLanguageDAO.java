/*
 * Looks up rows of t_language that match the non-empty fields of a TLanguageBO probe and caches
 * each result list. search checks the cache region first, then builds a query with one equality
 * clause and one bind parameter per non-empty field. It runs the query on a new DBean connection,
 * maps each row into a fresh TLanguageBO, closes the resources and stores the list under the
 * probe's key. Later probes with the same key are answered from the cache without reaching the
 * database.
 */
package com.ralvafen.foundation.app.language.dao;

import com.ralvafen.foundation.app.language.bo.TLanguageBO;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TLanguageDAO {
    /**
     * Cache region shared by every search call.
     */
    private static final String CACHE_REGION_T_LANGUAGE = "_region_language";

    public List<TLanguageBO> search(TLanguageBO bo) throws Exception {
        // A null probe gives an empty list, which is not cached.
        if (bo == null)
            return new ArrayList<TLanguageBO>();

        // The key is the probe's toString, so two probes hit the same entry only when their
        // toString output is the same.
        String key = getCacheKey(bo);
		if(Cache.containsKey(CACHE_REGION_T_LANGUAGE, key)){
			return (List<TLanguageBO>) Cache.get(CACHE_REGION_T_LANGUAGE, key);
		}

        List<TLanguageBO> list = new ArrayList<TLanguageBO>();
        DBean dBean = null;
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        // The "where 1=1" lets every filter be appended as " and ..." whichever fields happen to
        // be present.
        StringBuffer sql = new StringBuffer(
                "select lang_id,lang_name,used,locale from t_language where 1=1 ");

        try {
            dBean = new DBean(false, false);
            dBean.connect();
            conn = dBean.getConnection();

            String langID = bo.getLangID();
            String langName = bo.getLangName();
            String used = bo.getUsed();
            String locale = bo.getLocale();
            List<Object> params = new ArrayList<Object>();
            // Null or empty fields add no filter, so an all-empty probe returns every row;
            // parameters are added in the same order as their placeholders.
            if (!StringUtils.isEmpty(langID)) {
                sql.append(" and lang_id=?");
                params.add(langID);
            }
            if (!StringUtils.isEmpty(langName)) {
                sql.append(" and lang_name=?");
                params.add(langName);
            }
            if (!StringUtils.isEmpty(used)) {
                sql.append(" and used =?");
                params.add(used);
            }
            if (!StringUtils.isEmpty(locale)) {
                sql.append(" and locale =?");
                params.add(locale);
            }

            st = conn.prepareStatement(sql.toString());
            DBean.setParameters(st, params);
            rs = st.executeQuery();

            // Columns are read by position, so this mapping must follow the order of the select
            // list.
            while (rs.next()) {
                TLanguageBO boTemp = new TLanguageBO();
                boTemp.setLangID(rs.getString(1));
                boTemp.setLangName(rs.getString(2));
                boTemp.setUsed(rs.getString(3));
                boTemp.setLocale(rs.getString(4));
                list.add(boTemp);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Runs on both success and failure; because the exception is rethrown, a failed query
            // never reaches the cache put.
            DBean.closeAll(rs, st, dBean);
        }

        // Empty result lists are cached too.
        Cache.put(CACHE_REGION_T_LANGUAGE,key,list);

        return list;
    }

    private String getCacheKey(TLanguageBO bo) {
		return bo.toString();
	}
}

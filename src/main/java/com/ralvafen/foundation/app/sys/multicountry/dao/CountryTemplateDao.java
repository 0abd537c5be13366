/*
 * Reads two ordered lists of definition rows through DBean connections. getCountryTemplateDefine
 * builds TCountryTemplateDefine objects from t_country_template_define, and getOrganConfigDefine
 * builds TOrgConfigDefine objects from t_org_config_define. Each method opens its own DBean, runs
 * a fixed query with no parameters, and copies each row into a new object. Each then closes the
 * result set, statement and DBean in a finally block, so the two calls share no state.
 */
package com.ralvafen.foundation.app.sys.multicountry.dao;

import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class CountryTemplateDao {

  /**
   * Returns a raw List of TCountryTemplateDefine in list_order order; an empty table gives an
   * empty list, not null.
   */
  public static  List getCountryTemplateDefine() throws Exception{
    
    DBean db = null;
    Connection conn = null;
    PreparedStatement pst = null;
    ResultSet rs = null;
    String sql = null;
    List l = new ArrayList();
    try{
      db = new DBean();
      db.connect();
      conn = db.getConnection();
      sql = "select "+
        "define_id,parent_define_id,define_name,url,implement_class "+
        "from t_country_template_define order by list_order";
      pst = conn.prepareStatement(sql);
      rs = pst.executeQuery();
      while(rs.next()){
        TCountryTemplateDefine t = new TCountryTemplateDefine();
        // getLong returns 0 for a SQL NULL, so a row with no parent gets parentDefineId 0 rather
        // than null.
        t.setDefineId(rs.getLong("define_id"));
        t.setParentDefineId(rs.getLong("parent_define_id"));
        t.setDefineName(rs.getString("define_name"));
        t.setUrl(rs.getString("url"));
        t.setImplementClass(rs.getString("implement_class"));
        l.add(t);
      }
      
    }finally{
      // Runs on success and on failure, so whatever was opened is passed to closeAll even when the
      // query throws; anything not yet opened is still null here.
      DBean.closeAll(rs,pst,db);
    }
    return l;
  
  }
  
  /**
   * Same steps as above for t_org_config_define, without implement_class; list_order only sorts
   * the rows and is not copied, so listOrder stays null on these objects.
   */
  public static  List getOrganConfigDefine() throws Exception{
    
    DBean db = null;
    Connection conn = null;
    PreparedStatement pst = null;
    ResultSet rs = null;
    String sql = null;
    List l = new ArrayList();
    try{
      db = new DBean();
      db.connect();
      conn = db.getConnection();
      sql = "select "+
        "define_id,parent_define_id,define_name,url "+
        "from t_org_config_define order by list_order";
      pst = conn.prepareStatement(sql);
      rs = pst.executeQuery();
      while(rs.next()){
        TOrgConfigDefine t = new TOrgConfigDefine();
        t.setDefineId(rs.getLong("define_id"));
        t.setParentDefineId(rs.getLong("parent_define_id"));
        t.setDefineName(rs.getString("define_name"));
        t.setUrl(rs.getString("url"));
        l.add(t);
      }
      
    }finally{
      DBean.closeAll(rs,pst,db);
    }
    
    return l;
  
  }
}

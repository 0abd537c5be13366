/*
 * Reads and records the maintenance history of tables. Lookups go either through a TabHistory
 * whose properties are copied from the value object, or through direct SQL on t_tab_mt_history.
 * Each lookup that returns an operation turns the stored code A, U or D into a label in the
 * current user's language, looked up by message key in StringResource. Any other code passes
 * through as stored. Failures of any kind leave as a GenericException built by
 * ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds;

import com.ralvafen.foundation.app.sys.commdatamgr.datamt.bo.TabHistory;
import com.ralvafen.foundation.app.sys.commdatamgr.datamt.data.TTabMtHistory;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabHistoryDSImpl implements TabHistoryDS {
	
	//A  Add
    //U  Update
    //D  Delete
    private String ADD_MSG = "MSG_901117177";
    /**
     * Message keys resolved with the current user's language id: ADD_MSG above serves code A, this
     * one U, and the next one D.
     */
    private String UPPDATE_MSG = "MSG_901117178";
    private String DELETE_MSG = "MSG_901117179";
	public TabHistoryDSImpl() {
    }
    /**
     * Passes first and max on to TabHistory.query, then rewrites each returned TTabMtHistory's
     * operate code in place with its translated label. The objects handed back therefore no longer
     * carry the raw code.
     */
    public List getHistories(TabHistoryVO vo, int first, int max) throws GenericException{
        try{
            TabHistory item = new TabHistory();
            BeanUtils.copyProperties(item, vo);
            List resultlist = item.query(first, max);
            int resultlist_size = resultlist.size();
            for(int i=0;i<resultlist_size;i++){
            	TTabMtHistory  tthistory = (TTabMtHistory)resultlist.get(i);
            	if (tthistory.getOperate().equals("A")){
            		tthistory.setOperate(StringResource.getStringData(ADD_MSG, AppUserContext.getCurrentUser().getLangId()));
            	}
            	else if (tthistory.getOperate().equals("U")){
            		tthistory.setOperate(StringResource.getStringData(UPPDATE_MSG, AppUserContext.getCurrentUser().getLangId()));
            	}
            	else if (tthistory.getOperate().equals("D")){
            		tthistory.setOperate(StringResource.getStringData(DELETE_MSG, AppUserContext.getCurrentUser().getLangId()));
            	}
            }
            return resultlist;
        }catch(Exception e){
            throw ExceptionFactory.parse(e);
        }
    } 

    
	 /**
	  * Returns a two-element array of record code and operation label for one history id. When no
	  * row matches, both entries stay null. The id must not be null, since it is unboxed for the
	  * bind.
	  */
	 public String[] getRecordIdAndAction(Long lngHistory) throws GenericException{
		 DBean db = null;
	        Connection conn = null;
	        PreparedStatement ps = null;
	        String[] result = new String[2];
	        ResultSet rs = null;

	        String strSql = "select RECORD_CODE, OPERATE from  t_tab_mt_history "
	                + " where history_id = ? ";
	        db = new DBean(false, false);
	        try {
	            db.connect();
	            conn = db.getConnection();
	            ps = conn.prepareStatement(strSql);
	            ps.setLong(1, lngHistory.longValue());
	            rs = ps.executeQuery();
	            if (rs.next()) {
	            	result[0]=rs.getString("RECORD_CODE");
	            	result[1]=rs.getString("OPERATE");
	            	if (result[1].equals("A"))
	            		result[1]=StringResource.getStringData(ADD_MSG, AppUserContext.getCurrentUser().getLangId());
	            	else if (result[1].equals("U"))
	            		result[1]=StringResource.getStringData(UPPDATE_MSG, AppUserContext.getCurrentUser().getLangId());
	            	else if (result[1].equals("D"))
	            		result[1]=StringResource.getStringData(DELETE_MSG, AppUserContext.getCurrentUser().getLangId());
	            }
	        } catch (Exception ee) {
	            throw ExceptionFactory.parse(ee);
	        } finally {
	            // Closes the result set, statement and connection on success and on failure alike.
	            DBean.closeAll(rs, ps, db);
	        }

		 return result;
	 }
	 
	 /**
	  * Pages with Oracle rownum. The inner query sorts by HISTORY_ID before the middle query
	  * assigns rownum, so numbering follows history order. The outer filter keeps rows with first
	  * < my_rownum <= max: for first=20 and max=40 that is rows 21 to 40, so max is an end
	  * position, not a page size.
	  */
	 public List getHistoriesList(TabHistoryVO vo, int first, int max) throws GenericException{
	        DBean db = null;
	        Connection conn = null;
	        PreparedStatement ps = null;
	        List result = new ArrayList();
	        ResultSet rs = null;
	        HashMap map=null;
	        String strSql = "select * from ( select rownum as my_rownum,OPERATE_DATE,RECORD_CODE,OPERATOR_ID,HISTORY_ID,OPERATE from (" +
	         		 " select to_char(OPERATE_DATE,'dd/mm/yyyy HH24:MI:ss') as OPERATE_DATE,RECORD_CODE," +
	         		 "OPERATOR_ID,HISTORY_ID,OPERATE  from  t_tab_mt_history "
	         		+ " where table_id = ? order by HISTORY_ID "
	         		+" ) )  where  my_rownum > ? and my_rownum<= ?";
	        
	             db = new DBean(false, false);
	             try {
	                 db.connect();
	                 conn = db.getConnection();
	                 ps = conn.prepareStatement(strSql);
	                 ps.setLong(1, vo.getTableId());
	                 ps.setInt(2, first);
	                 ps.setInt(3, max);
	                 rs = ps.executeQuery();
	                 // Each row becomes a map with page-facing keys: RECORD_ID from RECORD_CODE,
	                 // USER_ID from OPERATOR_ID, and OPERATE_DATE already formatted by the query
	                 // as dd/mm/yyyy HH24:MI:ss.
	                 while (rs.next()) {
	                	 map = new HashMap();
	                	 map.put("OPERATE_DATE",rs.getString("OPERATE_DATE"));
	                	 map.put("RECORD_ID",rs.getString("RECORD_CODE"));
	                	 String operate=rs.getString("OPERATE");
		            	if (operate.equals("A"))
		            		operate=StringResource.getStringData(ADD_MSG, AppUserContext.getCurrentUser().getLangId());
		            	else if (operate.equals("U"))
		            		operate=StringResource.getStringData(UPPDATE_MSG, AppUserContext.getCurrentUser().getLangId());
		            	else if (operate.equals("D"))
		            		operate=StringResource.getStringData(DELETE_MSG, AppUserContext.getCurrentUser().getLangId());
	                	 
	                	 map.put("OPERATE",operate);
	                	 map.put("USER_ID",rs.getString("OPERATOR_ID"));
	                	 map.put("HISTORY_ID",rs.getString("HISTORY_ID"));
	                	 // SYS_OPER keeps the raw code next to the translated OPERATE, so callers
	                	 // can still branch on A, U or D.
	                	 map.put("SYS_OPER",rs.getString("OPERATE"));
	                	 result.add(map);
	                 }
	             } catch (Exception ee) {
	                 throw ExceptionFactory.parse(ee);
	             } finally {
	                 DBean.closeAll(rs, ps, db);
	             }
	        
	        return result;
	    }
	 
	 
	 
    /**
     * Counts matching histories through TabHistory.queryCount, after the same property copy that
     * getHistories uses.
     */
    public int getHistoriesCount(TabHistoryVO vo) throws GenericException{
        try{
            TabHistory item = new TabHistory();
            BeanUtils.copyProperties(item, vo);
            return item.queryCount();
        }catch(Exception e){
            throw ExceptionFactory.parse(e);
        }
    }   
    /**
     * Copies the value object into a TabHistory and lets that object insert itself.
     */
    public void create(TabHistoryVO vo) throws GenericException{
        try{
            TabHistory item = new TabHistory();
            BeanUtils.copyProperties(item, vo);
            item.create();
        }catch(Exception e){
            throw ExceptionFactory.parse(e);
        }
    } 
}

/*
 * Reads and writes T_USER_EXTEND_PROFILE rows, which hold a user's ID and preferred CSS type.
 * search and insert bind values as statement parameters, while update writes its values and
 * conditions into the SQL text as long literals. CssFavorDS uses search, insert and update to
 * store a user's favor. Each method opens its own DBean connection, wraps failures in RTException
 * and closes resources in finally.
 */
package com.ralvafen.foundation.app.favor.ds.css;

import com.ralvafen.foundation.app.favor.ds.css.bo.TUserExtProfileBO;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 用户扩展信息的增删改查<br>
 */
public class TUserExtProfileDAO {
	private static Log logger =Log.getLogger(TUserExtProfileDAO.class);
	/**
     * Purpose : 根据参数中的T_USER_EXTEND_PROFILE对应的BO来进行查询.
     *           目前可查询的字段为user_id(单值)和CSS_TYPE(单值)
     * Parameters:TUserExtProfileBO Exception : RTException
     * return : 返回符合条件的所有列
     */
    public List<TUserExtProfileBO> search(TUserExtProfileBO bo) {
        List<TUserExtProfileBO> list = new ArrayList<TUserExtProfileBO>();
        DBean db = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = null;
        try {
            db = new DBean(false,false);
            db.connect();
            con = db.getConnection();
            List<Object> params =new ArrayList<Object>();
            StringBuffer sql = new StringBuffer("select USER_ID,css_type"+" from T_USER_EXTEND_PROFILE where 1=1 ");
            // bo must not be null, or a NullPointerException is thrown and wrapped as RTException.
            // With neither field set, every profile row is returned.
            if(bo.getUserID()!=null){
            	sql.append(" and user_id=?");
            	params.add(bo.getUserID());
            }
            if(bo.getCssType()!=null){
            	sql.append(" and css_type=?");
            	params.add(bo.getCssType());
            }
            ps = con.prepareStatement(sql.toString());
            if(logger.isDebugEnabled())
            	logger.debug("sql: "+sql.toString());
            DBean.setParameters(ps,params);
            rs=ps.executeQuery();
            while(rs.next()){
                TUserExtProfileBO newbo = new TUserExtProfileBO();
                newbo.setUserID(new Long(rs.getLong(1)));
                // A NULL css_type reads as 0 through getLong, so callers see type 0 rather than
                // null.
                newbo.setCssType(new Long(rs.getLong(2)));
                list.add(newbo);
            }
        } catch (Exception ex) {
            throw new RTException(ex);
        } finally {
            DBean.closeAll(rs, ps, db);
        }
        return list;
    }
    /**
     * Purpose : 将参数中的 TUserExtProfileBO参数插入到数据库中，字段userID(单值)
     *           cssType(单值)
     * Parameters:
     * Exception : RTException 
     */
    public void insert(TUserExtProfileBO bo) {
        DBean db = null;
        PreparedStatement ps = null;
        Connection con = null;
        try {
            db = new DBean(false, false);
            db.connect();
            con = db.getConnection();
            String sql = "Insert into T_USER_EXTEND_PROFILE (USER_ID,CSS_TYPE) Values (?,?)";
            ps = con.prepareStatement(sql);
            // Null fields are stored as SQL NULL typed NUMERIC instead of failing, so a BO with
            // only a userID inserts a row with no CSS type.
            if(bo.getUserID()!=null)
                ps.setLong(1, bo.getUserID().longValue());
            else ps.setNull(1,Types.NUMERIC);
            if(bo.getCssType()!=null)
                ps.setLong(2, bo.getCssType().longValue());
            else ps.setNull(2,Types.NUMERIC);
            ps.executeUpdate();
        } catch (Exception ex) {
            throw new RTException(ex);
        } finally {
            DBean.closeAll(null, ps, db);
        }
    }
    /**
     * Description:按照指定的userID，删除用户的扩展信息
     * @param userID
     */
    public void delete(long userID){
    	  DBean db = null;
          PreparedStatement ps = null;
          Connection con = null;
          try {
              db = new DBean(false, false);
              db.connect();
              con = db.getConnection();
              String sql = "delete from T_USER_EXTEND_PROFILE where user_id=?";
              ps = con.prepareStatement(sql);  
              // Removes every profile row for the user; a user with no row is not an error.
              ps.setLong(1,userID);
              ps.executeUpdate();
          } catch (Exception ex) {
              throw new RTException(ex);
          } finally {
              DBean.closeAll(null, ps, db);
          }
    }
    /**
     * Builds the SET list from the non-null fields of valueBo and the WHERE clause from the
     * non-null fields of condtions. For example, valueBo with cssType 5 and condtions with userID
     * 7 yield an update that sets css_type=5 where USER_ID=7.
     */
    public void update(TUserExtProfileBO condtions,TUserExtProfileBO valueBo){
		DBean db=null;
		PreparedStatement ps=null;
		Connection con=null;
		boolean flag=false;
		try{
			db=new DBean(false, false);
			db.connect();
			con=db.getConnection();
			// If valueBo has neither field set, the statement ends at "set", the database rejects
			// it, and the error surfaces as RTException.
			String sql="update T_USER_EXTEND_PROFILE set ";
			List params=new ArrayList();
			// flag records whether a SET item has already been written, so that a second item is
			// preceded by a comma.
			if(valueBo.getCssType()!=null){
				flag=true;
				sql+=" css_type="+valueBo.getCssType().longValue();
			}
			if(valueBo.getUserID()!=null){
				if(flag){
					sql+=",";
				}
				sql+=" USER_ID="+valueBo.getUserID().longValue();
			}
			// flag is reset and reused to decide whether the css_type condition needs a leading
			// "and".
			flag=false;
			// With no condition fields set, no WHERE clause is added and the update applies to
			// every row of the table.
			if(condtions.getUserID()!=null||condtions.getCssType()!=null){
				sql+=" where ";
				if(condtions.getUserID()!=null){
					flag=true;
					sql+=" USER_ID="+condtions.getUserID().longValue();
				}
				if(condtions.getCssType()!=null){
					if(flag){
						sql+=" and ";
					}
					sql+=" css_type="+condtions.getCssType().longValue();
				}
			}
			if(logger.isDebugEnabled()){logger.debug("sql : "+sql);}
			ps=con.prepareStatement(sql);
			ps.executeUpdate();
		}catch(Exception ex){
			throw new RTException(ex);
		}finally{
			DBean.closeAll(null, ps, db);
		}
	}
}

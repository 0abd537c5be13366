/*
 * Resolves organ hierarchy lookups behind CompanyUtil. getAllParentOrgans walks the DAO's full
 * organ map upward through parent ids. getUserByAccessOrgan turns that chain into two SQL IN lists
 * to fetch users whose roles, either directly or through a group role, belong to any organ in the
 * chain. getHeadOrganId hands the whole lookup to the DAO.
 */
package com.ralvafen.foundation.module.para.util;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TCompanyOrganDao;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.util.TUserUtils;
import com.ralvafen.foundation.app.sys.sysmgmt.data.CompanyOrgan;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DefaultCompanyUtilImpl implements CompanyUtil {
	
	Log logger=Log.getLogger(DefaultCompanyUtilImpl.class);
	
	/**
	 * Static, so every instance shares the one DaoFactory obtained when the class loads.
	 */
	private static DaoFactory daoFactory =DaoFactory.getInstance();
	
	/**
	 * 获取所有的父机构ID
	 */
	public String[] getAllParentOrgans(String organid){
		TCompanyOrganDao dao=daoFactory.getTCompanyOrganDao();
		ArrayList<String> list=new ArrayList<String>();
		HashMap<String,CompanyOrgan> map=dao.getAllOrgan();
		CompanyOrgan curOrgan=map.get(organid);
		// The given id is always the first element. When the map has no such organ the loop never
		// runs, so an unknown id yields a one-element array.
		list.add(organid);
		while(curOrgan!=null&&curOrgan.getParentId()!=null){
			CompanyOrgan parent=map.get(curOrgan.getParentId());
			list.add(parent.getOrganId());
			curOrgan=parent;
			// Caps the chain at 100 entries, so a parent cycle ends in an exception instead of
			// looping forever. For example, A→B→A keeps adding ids until the 101st add throws.
			if(list.size()>100){
				throw new RuntimeException("too many parent found for organ:"+organid+" ,there is data error");
			}
		}
		
		return list.toArray(new String[list.size()]);
	}
	
	/**
	 * 通过机构ID查找级别最高的父机构ID
	 * @see com.ralvafen.foundation.module.para.util.CompanyUtil#getHeadOrganId(java.lang.String)
	 */
	public String getHeadOrganId(String organid){
		TCompanyOrganDao dao=daoFactory.getTCompanyOrganDao();
		return dao.findHeadIdByOrganId(organid);
	}

	@Override
	public List getUserByAccessOrgan(String orgId) {
		// A null or empty id returns an empty list without opening a connection.
		if(StringUtils.isNullOrEmpty(orgId)){
			return new ArrayList();
		}
		String[] orgIds=this.getAllParentOrgans(orgId);
		
		StringBuffer sql=new StringBuffer();
		sql.append("select distinct o1.*  from t_user o1 join  t_user_role o2 on o1.user_Id=o2.user_id ").append(
		"join t_grouprole_role o3 on o2.role_id=o3.grouprole_id join t_role  o4 on o3.role_id=o4.role_id ")
		.append(" where o4.org_id in (");

		// Emits one placeholder per organ id, so a chain of three organs gives "?,?,?".
		for(int i=0;i<orgIds.length;i++){
			if(i>0){
				sql.append(",");
			}
			sql.append("?");
		}
		sql.append(") " );
		
		// The second select finds roles linked to users directly, and the first finds roles
		// reached through t_grouprole_role. UNION also removes users found by both.
		sql.append(" union ");
		
		sql.append(" select distinct o1.*  from t_user o1 join  t_user_role o2 on o1.user_Id=o2.user_id join t_role  o4 on o2.role_id=o4.role_id ");
		sql.append(" where o4.org_id in (");
		for(int i=0;i<orgIds.length;i++){
			if(i>0){
				sql.append(",");
			}
			sql.append("?");
		}
		sql.append(") ");
		DBean db = new DBean(false,false);
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			db.connect();
			conn = db.getConnection();
			st=conn.prepareStatement(sql.toString());
			// the organ ids are bound once for each half of the union
			int index=1;
			// With organs A and B, indexes 1 and 2 get A and B for the first IN list, and 3 and 4
			// get A and B again for the second.
			for(int j=0;j<2;j++){
				for(String id:orgIds){
					st.setString(index++, id);
				}
			}
			rs=st.executeQuery();
			return TUserUtils.processResultSet(rs);
		}catch(Exception e){
			// Any SQL or mapping failure is rethrown unchecked as RTException; the finally block
			// still closes the result set, statement and DBean.
			throw new RTException(e);
		}
		finally{
			DBean.closeAll(rs, st,db);
		}
	}
}

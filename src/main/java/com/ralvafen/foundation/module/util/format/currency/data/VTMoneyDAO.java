/*
 * Reads MONEY_ID and MONEY_CODE pairs from V_TAB_T_MONEY into VTMoneyVO objects, filtering by
 * whichever of the value object's ID and code are set. A null value object, or one with neither
 * field set, returns every row, and each call opens and closes its own connection.
 */
package com.ralvafen.foundation.module.util.format.currency.data;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class VTMoneyDAO {
	
	public List search(VTMoneyVO vo) throws Exception{
		List list = new ArrayList();
		DBean dBean = null;
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		// The always-true "1=1" lets each optional filter be added with a leading "and" without
		// checking whether it comes first.
		StringBuffer sql = new StringBuffer("select MONEY_ID,MONEY_CODE from V_TAB_T_MONEY where 1=1 ");
		String codeParam = null;
		try {
			dBean = new DBean(false,false);
			dBean.connect();
			conn = dBean.getConnection();
			if(vo!=null){
				String moneyCode = vo.getMONEY_CODE();
				Long moneyId = vo.getMONEY_ID();
				if (moneyId != null) {
					sql.append(" and money_id=" + moneyId);
				}
				if (!StringUtils.isNullOrEmpty(moneyCode)) {
					// This is the only placeholder, bound at index 1, because the ID is appended
					// as a literal.
					sql.append(" and MONEY_CODE = ?");
					codeParam = moneyCode;
				}				
			}
			st = conn.prepareStatement(sql.toString());
			if (codeParam != null) {
				st.setString(1, codeParam);
			}
			rs = st.executeQuery();
			while (rs.next()) {
				VTMoneyVO resultVO = new VTMoneyVO();
				resultVO.setMONEY_CODE(rs.getString(2));
				resultVO.setMONEY_ID(new Long(rs.getLong(1)));
				list.add(resultVO);
			}
		}catch (Exception e) {
			throw e;
		}finally{
			// Result set, statement and connection are released whether the query returns or
			// throws.
			DBean.closeAll(rs, st, dBean);
		}		
		return list;
		
	}

}

/*
 * Turns each row of a company-organ query into a CompanyOrgan by reading columns by name, so the
 * query must select every column used here. Nullable ids are checked with wasNull, yes/no columns
 * become Boolean, and numeric columns are boxed directly.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.util;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.sysmgmt.data.CompanyOrgan;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 将结果集转换为公司机构pojo
 */
public class TCompanyOrganUtils {
	/**
	 * Maps every row of the result set to a CompanyOrgan.
	 * @param rs
	 * @return List
	 * @throws SQLException
	 */
	public static List processResultSet(ResultSet rs) throws SQLException {

		// A null result set gives null, not an empty list; a result set with no rows gives an
		// empty list.
		if (rs == null)
			return null;
		List entities = new ArrayList();
		while (rs.next()) {
			CompanyOrgan entity = new CompanyOrgan();
			// wasNull reports on the last column read, so it must come right after this getObject
			// and before the next read.
			Object parentIdObj = rs.getObject("PARENT_ID");
			if (!rs.wasNull())
				entity.setParentId(parentIdObj.toString());
			entity.setOrganId(rs.getObject("ORGAN_ID").toString());

			String leaf = rs.getString("LEAF");
			// Comparing from the constant side lets a null LEAF give FALSE instead of failing;
			// only a case-insensitive match of YES_NO__YES gives TRUE. FINANCIAL_RIGHT and
			// IS_BASIC follow the same rule.
			if (CodeConstant.YES_NO__YES.equalsIgnoreCase(leaf))
				entity.setLeaf(Boolean.TRUE);
			else
				entity.setLeaf(Boolean.FALSE);
			// getInt, getLong and getFloat return 0 for SQL NULL, so these boxed numbers are never
			// null; an empty CLASS_ID or GRADE_ID becomes 0.
			entity.setClassId(new Integer(rs.getInt("CLASS_ID")));
			entity.setGradeId(new Long(rs.getLong("GRADE_ID")));

			// 财务权限
			String financialRight = rs.getString("FINANCIAL_RIGHT");
			if (CodeConstant.YES_NO__YES.equalsIgnoreCase(financialRight))
				entity.setFinancialRight(Boolean.TRUE);
			else
				entity.setFinancialRight(Boolean.FALSE);
			entity.setTypeId(new Integer(rs.getInt("TYPE_ID")));

			entity.setCompanyName(rs.getString("COMPANY_NAME"));
			entity.setAbbrName(rs.getString("ABBR_NAME"));
			entity.setFoundDate(rs.getTimestamp("FOUND_DATE"));
			entity.setRecallDate(rs.getTimestamp("RECALL_DATE"));
			entity.setStatus(rs.getString("STATUS"));

			entity.setDelegate(rs.getString("DELEGATE"));
			entity.setTaxCode(rs.getString("TAX_CODE"));
			entity.setAreaCode(rs.getString("AREA_CODE"));
			entity.setTelephone(rs.getString("TELEPHONE"));
			entity.setFax(rs.getString("FAX"));
			entity.setEmail(rs.getString("EMAIL"));
			entity.setChiefClaim(new Long(rs.getLong("CHIEF_CLAIM")));
			entity.setChiefGroupUw(new Long(rs.getLong("CHIEF_GROUP_UW")));
			entity.setChiefIndiviUw(new Long(rs.getLong("CHIEF_INDIVI_UW")));
			entity.setChiefClaimGrp(new Long(rs.getLong("CHIEF_CLAIM_GRP")));
			entity.setChiefClaimHealth(new Long(rs.getLong("CHIEF_CLAIM_HEALTH")));
			entity.setInsertTime(rs.getTimestamp("INSERT_TIME"));
			entity.setUpdateTime(rs.getTimestamp("UPDATE_TIME"));

			String isBasic = rs.getString("IS_BASIC");
			if (CodeConstant.YES_NO__YES.equalsIgnoreCase(isBasic))
				entity.setIsBasic(Boolean.TRUE);
			else
				entity.setIsBasic(Boolean.FALSE);
			entity.setLeaderId(new Long(rs.getLong("LEADER_ID")));
			entity.setCountryCode(rs.getString("COUNTRY_CODE"));
			entity.setInterestTaxRate(new Float(rs.getFloat("INTEREST_TAX_RATE")));
			entity.setOrganCode(rs.getString("ORGAN_CODE"));
			entity.setFullCode(rs.getString("FULL_CODE"));
			entity.setAddressId(new Long(rs.getLong("ADDRESS_ID")));
			entity.setSyncTime(rs.getTimestamp("SYNC_TIME"));
			entity.setUnitCode(rs.getString("UNIT_CODE"));
			entity.setBosRate(new Float(rs.getFloat("BOS_RATE")));
			entity.setDefaultMoney(new Integer(rs.getInt("DEFAULT_MONEY")));
			entity.setCutOffTime(rs.getString("CUT_OFF_TIME"));
			// Rows are added in result-set order, so the list keeps the query's ordering.
			entities.add(entity);
		}
		return entities;
	}
}

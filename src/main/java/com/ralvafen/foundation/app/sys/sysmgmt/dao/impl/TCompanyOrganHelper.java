/*
 * Converts the current ResultSet row of the organ table into a CompanyOrgan, with the same column
 * mapping as the DAO's private converter except that ORGAN_TYPE is not read.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.sysmgmt.data.CompanyOrgan;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <p>
 * Description: Helper class for reading rows of the organ table
 * </p>
 */
public class TCompanyOrganHelper {

	/**
	 * Convert resultset to entity
	 * 
	 * @param rs ResultSet
	 * @return CompanyOrgan
	 * @throws SQLException
	 */
	public static CompanyOrgan resultsetToOrganEntity(final ResultSet rs)
			throws SQLException {
		CompanyOrgan entity = new CompanyOrgan();
		Object parentId = rs.getObject("PARENT_ID");
		// wasNull refers to the PARENT_ID read just before, so a root row keeps parentId null
		// instead of failing on toString.
		if (!rs.wasNull()) {
			entity.setParentId(parentId.toString());
		}
		// ORGAN_ID is expected to be non-null, otherwise toString throws a NullPointerException.
		entity.setOrganId(rs.getObject("ORGAN_ID").toString());
		String leaf = rs.getString("LEAF");
		// Flag columns are true only when they equal YES_NO__YES ignoring case, so NULL or any
		// other value reads as false.
		if (CodeConstant.YES_NO__YES.equalsIgnoreCase(leaf)) {
			entity.setLeaf(Boolean.TRUE);
		} else {
			entity.setLeaf(Boolean.FALSE);
		}
		// getInt, getLong and getFloat return 0 for SQL NULL, so these numeric fields hold 0
		// rather than null when the column is empty.
		entity.setClassId(new Integer(rs.getInt("CLASS_ID")));
		entity.setGradeId(new Long(rs.getLong("GRADE_ID")));
		String financialRight = rs.getString("FINANCIAL_RIGHT");
		if (CodeConstant.YES_NO__YES.equalsIgnoreCase(financialRight)) {
			entity.setFinancialRight(Boolean.TRUE);
		} else {
			entity.setFinancialRight(Boolean.FALSE);
		}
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
		if (CodeConstant.YES_NO__YES.equalsIgnoreCase(isBasic)) {
			entity.setIsBasic(Boolean.TRUE);
		} else {
			entity.setIsBasic(Boolean.FALSE);
		}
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
		return entity;
	}
	
	
}

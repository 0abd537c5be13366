/*
 * Reads business field types by joining the field type table to the basic data type table on
 * DATA_TYPE. Each row is mapped to a BizType, with its basic datatype and precision derived from
 * the data type code. The connection belongs to the caller, and only the statement and result set
 * are closed here.
 */
package com.ralvafen.pub.ems.metadata.persistence.dao;

import com.ralvafen.pub.ems.metadata.BizType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class BizTypeDAOImpl implements BizTypeDAO {

	/**
	 * FIELD_TYPE_ID is compared against this in the code-table branch.
	 */
	protected final static int STRING_CODE_TABLE_ID = 3;
	protected final static int NUMBER_CODE_TABLE_ID = 84;

	public List<BizType> queryAllBizTypes(Connection conn) throws Exception {
		PreparedStatement pst = null;
		ResultSet rs = null;
		List<BizType> result = new ArrayList<BizType>();
		try {
			pst = conn
					.prepareStatement("select a.FIELD_TYPE_ID, a.FIELD_TYPE_NAME, a.LABEL, a.DESCRIPTION, a.DATA_TYPE, a.DATA_PRECISION, a.DATA_SCALE, a.CODE_TABLE_NAME, b.DATATYPE_NAME" +
							" from T_DICT_BIZFIELD_TYPE a, T_DICT_BASIC_DATA_TYPE b" +
							" where a.DATA_TYPE=b.DATA_TYPE");
			rs = pst.executeQuery();
			while (rs.next()) {
				BizType bizType = new BizType(rs.getString("FIELD_TYPE_NAME"));
				bizType.setBizTypeId(new Long(rs.getLong("FIELD_TYPE_ID")));
				bizType.setLabel(rs.getString("LABEL"));
				bizType.setDescription(rs.getString("DESCRIPTION"));
				bizType.setPrecisicion(rs.getInt("DATA_PRECISION"));
				bizType.setScale(rs.getInt("DATA_SCALE"));
				int dataType = rs.getInt("DATA_TYPE");
				String dataTypeName = rs.getString("DATATYPE_NAME");
				// For code-table types, id 3 becomes STRING, with precision defaulting to 40 only
				// when it is 0. For example, 0 becomes 40 and 12 stays 12. Any other id becomes
				// NUMERIC, with precision forced to 19.
				if (dataType == BizType.DATA_TYPE_CODETABLE) {
					if (rs.getLong("FIELD_TYPE_ID") == STRING_CODE_TABLE_ID) {
						bizType.setBasicDatatype(BizType.STRING);
						if(bizType.getPrecisicion() == 0) {
							bizType.setPrecisicion(40);
						}
					}
					else {
						bizType.setBasicDatatype(BizType.NUMERIC);	
						bizType.setPrecisicion(19);
					}
				}
				else if (dataType == BizType.DATA_TYPE_CODETABLE_STRING) {
					bizType.setBasicDatatype(BizType.STRING);
					if(bizType.getPrecisicion() == 0) {
						bizType.setPrecisicion(40);
					}					
				}
				else{
					// All remaining codes are resolved by BizType.getBaseType from the joined type
					// name and the code.
					bizType.setBasicDatatype(BizType.getBaseType(dataTypeName, dataType));
				}
				result.add(bizType);
			}
		}
		finally {
			// Close failures are swallowed so they cannot replace the query's own exception or the
			// returned list.
			if (rs != null)
				try {
					rs.close();
				}
				catch (Exception e) {
				}
			if (pst != null)
				try {
					pst.close();
				}
				catch (Exception e) {
				}
		}
		// Returns an empty list when the join yields no rows.
		return result;
	}
}

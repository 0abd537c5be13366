/*
 * Holds one T_PARA_VALUE row as a serializable bean, with each private field mirroring the column
 * named in the comment above it and plain getters and setters that do no checks. Reference fields
 * start as null and the value id starts at 0. ParaValueDAOOracleImp.create treats that 0 as a
 * request to draw a new id from the sequence, then overwrites it through setValueId.
 */
package com.ralvafen.foundation.app.tool.paraadmin.entity.paravalue;

public class ParaValueModel implements java.io.Serializable {
	// DEPT_ID;
	private String mstrDeptId = null;

	public String getDeptId() {
		return mstrDeptId;
	}

	public void setDeptId(String pDeptId) {
		mstrDeptId = pDeptId;
	}

	// END_DATE;
	private java.sql.Timestamp mdateEndDate = null;

	public java.sql.Timestamp getEndDate() {
		return mdateEndDate;
	}

	public void setEndDate(java.sql.Timestamp pEndDate) {
		mdateEndDate = pEndDate;
	}

	// ORGAN_ID;
	private String mstrOrganId = null;

	public String getOrganId() {
		return mstrOrganId;
	}

	public void setOrganId(String pOrganId) {
		mstrOrganId = pOrganId;
	}

	// PARA_ID;
	private java.math.BigDecimal mdecParaId = null;

	public java.math.BigDecimal getParaId() {
		return mdecParaId;
	}

	public void setParaId(java.math.BigDecimal pParaId) {
		mdecParaId = pParaId;
	}

	// PARA_VALUE;
	private String mstrParaValue = null;

	public String getParaValue() {
		return mstrParaValue;
	}

	public void setParaValue(String pParaValue) {
		mstrParaValue = pParaValue;
	}

	// START_DATE;
	private java.sql.Timestamp mdateStartDate = null;

	public java.sql.Timestamp getStartDate() {
		return mdateStartDate;
	}

	public void setStartDate(java.sql.Timestamp pStartDate) {
		mdateStartDate = pStartDate;
	}

	// VALUE_ID;
	private long mlngValueId = 0;

	public long getValueId() {
		return mlngValueId;
	}

	/**
	 * A positive id set here makes create insert with that id instead of drawing one.
	 */
	public void setValueId(long pValueId) {
		mlngValueId = pValueId;
	}

}

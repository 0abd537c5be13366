package com.ralvafen.foundation.app.sys.locale.format.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form bean carrying number-format settings for one language; every value is kept as a raw String,
 * so parsing and range checks happen wherever the values are read, not here.
 */
public class NumberSetForm extends GenericForm{

	/**
	 * Holds the requested operation as submitted; this class never checks it against any set of
	 * values.
	 */
	private String actionType;

	private String langId;

	private String paramId;
	
	private String valueType;

	private String numberDS;

	private String numberGS;

	/**
	 * Stored as text even though it looks numeric; a non-numeric value is only caught by whoever
	 * converts it.
	 */
	private String numberMAXFD;

	/**
	 * Nothing here keeps this at or below numberMAXFD; any such ordering rule must be enforced by
	 * the caller.
	 */
	private String numberMINFD;

	private String numberMS;

	private String numberNGZ;

	private String numberPS;
	

	/**
	 * @return actionType 
	 * @see #actionType
	 */
	public String getActionType() {
		return actionType;
	}

	/**
	 * @param actionType 
	 * @see #actionType
	 */
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	/**
	 * @return langId 
	 * @see #langId
	 */
	public String getLangId() {
		return langId;
	}

	/**
	 * @param langId 
	 * @see #langId
	 */
	public void setLangId(String langId) {
		this.langId = langId;
	}

	/**
	 * @return numberDS 
	 * @see #numberDS
	 */
	public String getNumberDS() {
		return numberDS;
	}

	/**
	 * @param numberDS 
	 * @see #numberDS
	 */
	public void setNumberDS(String numberDS) {
		this.numberDS = numberDS;
	}

	/**
	 * @return numberGS 
	 * @see #numberGS
	 */
	public String getNumberGS() {
		return numberGS;
	}

	/**
	 * @param numberGS 
	 * @see #numberGS
	 */
	public void setNumberGS(String numberGS) {
		this.numberGS = numberGS;
	}

	/**
	 * @return numberMAXFD 
	 * @see #numberMAXFD
	 */
	public String getNumberMAXFD() {
		return numberMAXFD;
	}

	/**
	 * @param numberMAXFD 
	 * @see #numberMAXFD
	 */
	public void setNumberMAXFD(String numberMAXFD) {
		this.numberMAXFD = numberMAXFD;
	}

	/**
	 * @return numberMINFD 
	 * @see #numberMINFD
	 */
	public String getNumberMINFD() {
		return numberMINFD;
	}

	/**
	 * @param numberMINFD 
	 * @see #numberMINFD
	 */
	public void setNumberMINFD(String numberMINFD) {
		this.numberMINFD = numberMINFD;
	}

	/**
	 * @return numberMS 
	 * @see #numberMS
	 */
	public String getNumberMS() {
		return numberMS;
	}

	/**
	 * @param numberMS 
	 * @see #numberMS
	 */
	public void setNumberMS(String numberMS) {
		this.numberMS = numberMS;
	}

	/**
	 * @return numberNGZ 
	 * @see #numberNGZ
	 */
	public String getNumberNGZ() {
		return numberNGZ;
	}

	/**
	 * @param numberNGZ 
	 * @see #numberNGZ
	 */
	public void setNumberNGZ(String numberNGZ) {
		this.numberNGZ = numberNGZ;
	}

	/**
	 * @return numberPS 
	 * @see #numberPS
	 */
	public String getNumberPS() {
		return numberPS;
	}

	/**
	 * @param numberPS 
	 * @see #numberPS
	 */
	public void setNumberPS(String numberPS) {
		this.numberPS = numberPS;
	}

	/**
	 * @return paramId 
	 * @see #paramId
	 */
	public String getParamId() {
		return paramId;
	}

	/**
	 * @param paramId 
	 * @see #paramId
	 */
	public void setParamId(String paramId) {
		this.paramId = paramId;
	}

	/**
	 * @return valueType 
	 * @see #valueType
	 */
	public String getValueType() {
		return valueType;
	}

	/**
	 * @param valueType 
	 * @see #valueType
	 */
	public void setValueType(String valueType) {
		this.valueType = valueType;
	}
	
}

/*
 * Serializable bean pairing one value of a rate table's result column with its description, keyed
 * by the table code and the result column number; it holds no logic beyond its accessors.
 */
package com.ralvafen.pub.ccp.service.ratetable;

import java.io.Serializable;

/**
 * One value of a result column of a rate table with its description.
 */
public class ResultValueVO implements Serializable {

	private String ratetableCode;
	/**
	 * Primitive int, so a result number that was never set reads as 0, not null.
	 */
	private int resultNumber;
	private String value;
	private String description;

	public String getRatetableCode() {
		return ratetableCode;
	}

	public void setRatetableCode(String ratetableCode) {
		this.ratetableCode = ratetableCode;
	}

	public int getResultNumber() {
		return resultNumber;
	}

	public void setResultNumber(int resultNumber) {
		this.resultNumber = resultNumber;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}

package com.ralvafen.pub.ccp.service.ratetable;

/**
 * One allowed value of a result column of a rate table: the table, the result column number,\nthe value and its description.
 */
public class ResultValueVO implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String ratetableCode;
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

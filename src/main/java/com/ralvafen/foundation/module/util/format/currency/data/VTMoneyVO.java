/*
 * Carries one MONEY_ID and MONEY_CODE pair, either as VTMoneyDAO search criteria or as one result
 * row.
 */
package com.ralvafen.foundation.module.util.format.currency.data;

public class VTMoneyVO{
	private Long MONEY_ID;
	private String MONEY_CODE;

	public String getMONEY_CODE() {
		return MONEY_CODE;
	}

	public void setMONEY_CODE(String moneyCode) {
		MONEY_CODE = moneyCode;
	}

	public Long getMONEY_ID() {
		return MONEY_ID;
	}

	public void setMONEY_ID(Long moneyId) {
		MONEY_ID = moneyId;
	}

}

/*
 * Picks a country validator from a locale's country code, CN or SG, and returns null for any
 * other; its own validate overloads accept every value.
 */
package com.ralvafen.foundation.module.util.validate.idcard;

import java.util.Date;
import java.util.Locale;

public abstract class GenericIDCard implements IDCard {

	public static IDCard getIDCard(Locale local){
		
		IDCard idcard = null;
		
		if("CN".equals(local.getCountry())){
			idcard = new IDCard_CN();
		}
		if("SG".equals(local.getCountry())){
			idcard = new IDCard_SG();
		}
		
		return idcard;
	}
	
	public boolean validate(String value) {
		return true;
	}
	
	public boolean validate(String value, Date birthday, String gender) {
		return true;
	}
	
	public boolean validate(String value, Date birthday, String gender, String homeplace) {
		return true;
	}

}

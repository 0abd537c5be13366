/*
 * Validates an identity number alone, or also against an expected birthday, gender and home place.
 */
package com.ralvafen.foundation.module.util.validate.idcard;

import java.util.Date;

public interface IDCard {

	public boolean validate(String value);
	
	public boolean validate(String value,Date birthday,String gender);
	
	public boolean validate(String value,Date birthday,String gender,String homeplace);
	
}

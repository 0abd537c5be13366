package com.ralvafen.foundation.module.util.validate.idcard;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.format.DateFormat;

import java.util.Date;

/**
 * 
 *	Validate ID Card for Malaysia
 *
 */
public class IDCard_ML extends GenericIDCard {
	/**
	 * Format YYMMDD-PB-NNNN, exactly 14 characters, split into three parts on '-'. The date part
	 * must equal the birthday's yy, MM and dd. The last digit of NNNN must be odd for "m" and even
	 * for anything else. Any exception, for example a null gender, is caught and returns false.
	 */
	public boolean validate(String value, Date birthday, String gender, String homeplace) {
  	boolean rc = true;
		// we will validate the birthday and gender of the customer
		// id format is like YYMMDD-PB-NNNN
		
		try{
			
			// dd/MM/yyyy, split on '/', gives [dd, MM, yyyy]; birthArray[2].substring(2) is the
			// two-digit year.
			String birthStr = DateFormat.format(birthday, "dd/MM/yyyy");
			String [] birthArray = birthStr.split("/");
			
			// nric no must have '-'
			if (value.length() != 14) {
				rc = false;
				return rc;
			}
			
			
			String[] strArray = value.split("-");
			if(strArray.length != 3){
				rc = false;
				return rc;
			}
			
			// validate the customer's birthDate
			if (strArray[0].length() != 6) {
				rc = false;
			}
			else if (!StringUtils.isNumber(strArray[0])) {
				rc = false;
			}
			else if (!strArray[0].substring(0,2).equals(birthArray[2].substring(2)))
				rc = false;
			else if(!strArray[0].substring(2,4).equals(birthArray[1]))
				rc = false;
			else if(!strArray[0].substring(4).equals(birthArray[0]))
				rc = false; 
			
			if(strArray[2].length() != 4){
				rc = false;
				return rc;
			}
				
			if(! StringUtils.isNumber(strArray[2])) {
				rc = false;
				return rc;
			}
			
			// Safe to index, since the part was confirmed above to be 4 digits.
			char id_gender_char = strArray[2].charAt(3);
			// validate the customer's gender, M is odd while F is even.
			if(gender.equalsIgnoreCase("m")) {
				// Male ID Nos should be odd numbers
				if(!(id_gender_char == '1'  || id_gender_char == '3' ||
						id_gender_char == '5' || id_gender_char == '7' ||
						id_gender_char == '9'))
					rc = false;
			}
			else {
				// Female ID Nos should be even numbers
				if(!(id_gender_char == '2' || id_gender_char == '4' ||
						id_gender_char == '6' || id_gender_char == '8' ||
						id_gender_char == '0')) 
					rc = false;
			}
				
			
			return rc;
		}catch(Exception ex){
			ex.printStackTrace();
			return false;
		}
		
  }
	
	/**
	 * Check the Mailaysia ID code is ok or not.
	 * Return values:
	 *   0: OK
	 *   1: format is not standard. it should be ******-**-****
	 *   2: there should be 3 separated element for ID's format
	 *   4: date string is not the same to Birthday
	 *   5: Latest 4 number is empty
	 *   6: Latest 4 number is not a number
	 *   7: Gender is not match
	 *   
	 *   @param idCode - ID card No.
	 *   @param birthday - Insurant birthday
	 *   @param gender - Insurant gender
	 *   @param homeplace - Insurant home place
	 * @return the check result code listed above
	 */
	public int checkID(String idCode, Date birthday, String gender, String homeplace) {
		// date must be 6, province code is 2, Gender is 4
		if (idCode == null || idCode.length() != 14) {
			return 1;
		}
	
		String[] idArray = idCode.split("-");
		if (idArray==null || idArray.length != 3) {
			return 2;
		}

		if (idArray[0] == null || idArray[0].length() <= 0) {
			return 4; // Date String is null or empty
		}
		else {		
			try {
				// Any formatting failure, for example a null birthday, reports code 4.
				if (!idArray[0].equals(DateFormat.format(birthday, "yyMMdd")))
					return 4; // Date String is not correct
			} catch (Exception nfe) {
				return 4;
			}
		}
		
		if (idArray[2] == null || idArray[2].length() <= 0) {
			return 5; // the latest 4 digit no. is missed.
		}
		else { 	// latest 4 digit ID No.
			try {
				// parseInt accepts a leading sign such as "-123" and any length. A part with fewer
				// than 4 characters reports code 6.
				Integer.parseInt(idArray[2]);
				if (idArray[2].length() < 4)
					return 6; // the latest 4 digit no. is invalid
			} catch (NumberFormatException nfe) {
				return 6; // the latest 4 digit no. is invalid
			}
			// if male: 1,3,5,7,9
			// if female: 2,4,6,8,0
			if ("m".equalsIgnoreCase(gender)) {
				if (!("1".equals("" + idArray[2].charAt(3))
						|| "3".equals("" + idArray[2].charAt(3))
						|| "5".equals("" + idArray[2].charAt(3))
						|| "7".equals("" + idArray[2].charAt(3)) 
						|| "9".equals("" + idArray[2].charAt(3)))) {
					return 7; // the 4th digit of ID No. is not correct (male)
				}
			}
			else {
				if (!("2".equals("" + idArray[2].charAt(3))
						|| "4".equals("" + idArray[2].charAt(3))
						|| "6".equals("" + idArray[2].charAt(3))
						|| "8".equals("" + idArray[2].charAt(3)) 
						|| "0".equals("" + idArray[2].charAt(3)))) {
					return 7; // the 4th digit of ID No. is not correct (female)
				}
			}
		}
	
		return 0;
	}	
	

	
}

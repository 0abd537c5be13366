package com.ralvafen.foundation.module.util.validate.idcard;

import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.common.lang.StringUtils;

import java.util.Date;

/**
 * 
 *	Validate ID Card for Singapore
 *
 */
public class IDCard_SG extends GenericIDCard {

	/**
	 * Values starting with M, O, F or G are accepted unchecked, and an empty string is rejected.
	 * Otherwise the format is S or T, 7 digits, then a check letter. The loop stops at index 7, so
	 * its last-character branch never runs and the letter is checked only by the switch below.
	 */
	public boolean validate(String value) {
		boolean rc = true;
		
		int[] values = new int[7];
		int result =0;
		
		if(value == null || value.length() == 0)
			return false;
		
		
		
		if(value.charAt(0) == 'M'){
			return true;
		}else if(value.charAt(0) == 'O'){
			return true;
		}else if(value.charAt(0) == 'F'){
			return true;
		}else if(value.charAt(0) == 'G'){
			return true;
		} else{
			
			if(value.length() != 9)
				rc = false;
			else{
				for(int i= 0;i<value.length()-1;i++){
					
					if(i == 0){
						if(value.charAt(i) == 'S' || value.charAt(i) == 'T'){
						}else{
							rc = false;
							break;
						}
					}else if(i == value.length()-1){
						if(value.charAt(i)>='A' && value.charAt(i)<='J'){
						}else if(value.charAt(i) == 'Z'){
						}else{
							rc = false;
							break;
						}
					}else{
						// parseInt runs only after the digit test, so a non-digit clears rc.
			
						if(value.charAt(i)>='0' && value.charAt(i)<='9'){
							values[i-1] = Integer.parseInt(String.valueOf(value.charAt(i)));
						}else{
							rc = false;
							break;
						}
					}
					
				}
			}
			
			if(rc){
				if(value.charAt(0) == 'S'){
					// Weights 2,7,6,5,4,3,2; T adds 4. result = 11 - sum%11, which is 1 to 11. For
					// example, a sum of 22 gives 11, so 'J' is expected.
					result = 11-(values[0]*2+values[1]*7+values[2]*6+values[3]*5+values[4]*4+values[5]*3+values[6]*2)%11;
				}else if(value.charAt(0) == 'T'){
					result = 11-(values[0]*2+values[1]*7+values[2]*6+values[3]*5+values[4]*4+values[5]*3+values[6]*2+4)%11;
				}
				
				
				
				switch(result){
					case 1:
						if(value.charAt(8)!= 'A')
							rc = false;
						break;
					case 2:
						if(value.charAt(8)!= 'B')
							rc = false;
						break;
					case 3:
						if(value.charAt(8)!= 'C')
							rc = false;
						break;
					case 4:
						if(value.charAt(8)!= 'D')
							rc = false;
						break;
					case 5:
						if(value.charAt(8)!= 'E')
							rc = false;
						break;
					case 6:
						if(value.charAt(8)!= 'F')
							rc = false;
						break;
					case 7:
						if(value.charAt(8)!= 'G')
							rc = false;
						break;
					case 8:
						if(value.charAt(8)!= 'H')
							rc = false;
						break;
					case 9:
						if(value.charAt(8)!= 'I')
							rc = false;
						break;
					case 10:
						if(value.charAt(8)!= 'Z')
							rc = false;
						break;
					case 11:
						if(value.charAt(8)!= 'J')
							rc = false;
							break;
					default:
						
						break;
				}
			}
			
			return rc;
		}
		
		
	}
	
	/**
	 * For S or T numbers, digits 2 and 3 must equal the last two digits of the birth year. This
	 * applies to births on or after 1968-01-01. Earlier births are checked only when those digits
	 * are numeric and at least 68. Exceptions are caught and leave the result true.
	 */
	public boolean validate(String sID,String bYear,String bMonth,String bDay){
		
		/*
		 * validate S / T
		 */
		if(bMonth != null && bMonth.length() == 1)
			bMonth = "0"+bMonth;
		if(bDay != null && bDay.length() == 1)
			bDay = "0"+bDay;
		
		boolean rc = true;
		
		try{
		
			Date checkDate = DateUtils.toDate("19680101","yyyyMMdd");
			Date birthDate = DateUtils.toDate(bYear+bMonth+bDay,"yyyyMMdd");
			
			if(sID.charAt(0) == 'S' || sID.charAt(0) == 'T'){
				if(birthDate.equals(checkDate)||birthDate.after(checkDate)){
				}else if(StringUtils.isNumber(sID.substring(1, 3))){
					if(Integer.parseInt(sID.substring(1, 3))<68)
						return rc;
				}else
					return rc;
				if(!sID.substring(1, 3).equals(bYear.substring(2)))
					rc = false;
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		
		return rc;
	}
}

/*
 * Validates identity numbers for the CN locale. One form runs a weighted checksum over
 * 18-character numbers and accepts any 15-character number. The other form reads the birthday and
 * gender digit out of the number and compares them with the expected values.
 */
package com.ralvafen.foundation.module.util.validate.idcard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IDCard_CN extends GenericIDCard {
	public boolean validate(String value) {
		    int nCheckCode;
		    int nCount;    // 计算Check Code的暂存器
		    int []w = {7, 9, 10, 5, 8, 4, 2, 1,
		      6, 3, 7, 9, 10, 5, 8, 4, 2, 1};   // 加权系数
		    int nIdNum;    // ID Number 暂存器
		    char tempValue;  // ID Number 暂存器
		    boolean rc = false;
		    if (value == null)
		        return false;
		    
		    switch (value.length()) {
		        // A 15-character value passes with no character check; any length other than 15 or
		        // 18 returns false.
		        case 15:    
		        	rc = true;
		        	break;

		        case 18:    

		            nCount = 0;

		            for (int i=0; i<18; i++) {
		                tempValue = value.charAt(i);
		                // 'X' or 'x' counts as 10 at any position, not only the last.
		                if ((tempValue == 'X') || (tempValue == 'x'))
		                    nIdNum = 10;
		                else if (tempValue > '9' || tempValue < '0') { 
		                    return rc;  // 只允许 0-9, X or x
		                } else 
		                    nIdNum = tempValue - 0x30;
		                    
		                // 计算 Check Code 暂存器的内容
		                nCount += nIdNum * w[i];
		            } // for

		            // Every character is weighted, the check character included, so a valid number
		            // totals 1 mod 11; a final 'X' adds 10 × 1.
		            nCheckCode = nCount % 11;
		            
		            if ((nCheckCode == 1) )
		                rc = true;
		            break;
		        default:
		            break;
		    }
		    return rc;
	}
	
	public boolean validate(String value,Date bir,String gen){
			boolean success = true;
			
			SimpleDateFormat format = null;
			Date iDBirthday = null;
			String iDGender = null;
			
			 try {
				    // The birth date starts at index 6, as six yyMMdd digits or eight yyyyMMdd
				    // digits; the gender digit is at index 14 or 16, and a non-digit there makes
				    // parseInt throw below.
				    switch (value.length()) {
				        case 15:    
				        	   format = new SimpleDateFormat("yyMMdd");
						       iDBirthday = format.parse(value.substring(6, 12));
						       iDGender = value.substring(14, 15);
						     
				        	break;
				        case 18:    

				              format = new SimpleDateFormat("yyyyMMdd");
				              iDBirthday = format.parse(value.substring(6, 14));
				              iDGender = value.substring(16, 17);
				             
				            break;
				        default:
				        	success = false;
				            break;
				    }

				
			} catch (ParseException ex) {
				ex.printStackTrace();
				success = false;
			}
			
			// no birthday or gender digit could be read
			if(!success)
				return success;
			
			// Date.equals compares milliseconds, so bir must be midnight of the parsed day in the
			// default time zone.
			if(!iDBirthday.equals(bir))
				success = false;
			
			
			// An even digit means "F" and an odd digit means "M"; gen must match exactly, case
			// included.
			if(Integer.parseInt(iDGender)%2 == 0){
				iDGender = "F";
			}else{
				iDGender = "M";
			}
			
			if(!iDGender.equals(gen))
				success = false;
			
			return success;
	}
}

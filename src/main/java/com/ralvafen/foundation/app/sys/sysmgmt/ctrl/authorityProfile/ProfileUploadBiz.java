/*
 * Validates an uploaded HSSF (.xls) workbook of authority profiles and turns its sheets into value
 * objects ready for saving. The get...FromExcel readers walk the profile list, menu, data-role and
 * organ sheets named in SHEET_NAME, appending one object per data row to a collection the caller
 * supplies. The check and compare methods then test those objects or raw column arrays and return
 * MissDataCell entries holding a sheet name, column x, row y and message. Several compare methods
 * also copy database fields into the parsed objects, and the prepareFor methods later copy profile
 * fields onto each tagged RoleVO, so comparing and binding must happen before preparing.
 * setComments paints reported cells with a given style and deleteComments resets red-filled cells;
 * all members are static and the only shared state is the public static fields.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile;

import com.ralvafen.foundation.app.sys.sysmgmt.data.AuthorityProfile;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleTreeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganTreeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleTreeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;

public class ProfileUploadBiz {
	
	/**
	 * Messages stored into MissDataCell entries. ERROR_MESSAGE_BLANK is also attached by the
	 * length, level and numeric-range checks, and ERROR_MESSAGE_MODULE_NOT_EXIST by the organ and
	 * data-role tree comparisons, so the message alone does not tell which check produced an
	 * entry.
	 */
	public static String ERROR_MESSAGE_INCONSISTENT_PROFILE_NAME = "There is duplicate record name.";
	public static String ERROR_MESSAGE_UNDER_OTHER_SUB_ROLE_TYPE = "The data role have been exist under other sub type.";
	public static String ERROR_MESSAGE_IS_CONTAIN = "The profile is not listed in profile index.";
	public static String ERROR_MESSAGE_INCONSISTENT_DATAROLE_TREE = "It not contains this data role in system.";
	public static String ERROR_MESSAGE_RALATION_WORNG = "The level not belongs this SubType.";
	public static String ERROR_MESSAGE_ORGAN_WORNG="The organization is not within the accessible organization of current operator.";
	public static String ERROR_MESSAGE_LEVEL_NUM_START="It must start from [1].";
	public static String ERROR_MESSAGE_INCONSISTENT_Module_TREE="It not contains this module in system.";
	public static String ERROR_MESSAGE_BLANK="The field cannot be blank.";
	public static String ERROR_MESSAGE_PROFILE_BE_USE="There is same profile with different organization in system.";
	public static String ERROR_MESSAGE_MODULE_NOT_EXIST="This menu is not exist.";
	public static String ERROR_MESSAGE_ORGAN_NOT_EXIST="This organ is not exist.";
	public static String ERROR_MESSAGE_DATAROLE_NOT_EXIST="This data role is not exist.";
	
	
	/**
	 * build the name of the error excel file from the current time
	 */
	public static String getTheMissExcelFileName() {
		// The result has no extension and no separators between the date and time fields.
		String fileName = "profileError";
		Calendar c = Calendar.getInstance(); 
		int yyyy = c.get(Calendar.YEAR); 
		// Calendar.MONTH counts from 0, so one is added to get 1 to 12.
		int mm = c.get(Calendar.MONTH) +1; 
		int dd = c.get(Calendar.DATE); 
		int h = c.get(Calendar.HOUR_OF_DAY); 
		int m = c.get(Calendar.MINUTE); 
		int s = c.get(Calendar.SECOND); 
		
		// Fields are joined without zero padding, so different moments can give the same name:
		// month 1 day 12 and month 11 day 2 both yield the digits 112, and hour 1 minute 23
		// matches hour 12 minute 3.
		fileName = fileName + "_" +yyyy+mm+dd+h+m+s;;
		
		return fileName;
	}

	/**
	 * Index order matters: 0 is the profile list, 1 the menu sheet, 2 the data-role sheet, 3 the
	 * sheet of organs owning profiles and 4 the access-organ sheet. The readers fall back to these
	 * indexes when no name is passed, deleteComments picks a column layout by indexes 0 and 2, and
	 * CheckIsContainNull walks indexes 1 to 4.
	 */
	public static String[] SHEET_NAME = {"Profile List","Menu Role","Data Role Index","Profile Own Organ","Access Organ"};
	/**
	 * Compared with trimmed, upper-cased cell text in checkTagInProfile, so "y" and " Y " both
	 * count as a selection.
	 */
	public static String RIGHT_TAG = "Y";

	
	/**
	 * check the profile sheet name is valid or not
	 */
	public static boolean checkProfileSheetExist(HSSFWorkbook wb,String profileSheetName){
		// A null or empty name falls back to the profile-list sheet. The workbook's names are
		// compared without trimming, so a sheet called "Profile List " does not match; the loop
		// does not stop at a hit and returns true if any sheet matches.
		boolean exist = false;
		String src = "";
		if(null != profileSheetName && !"".equals(profileSheetName)){
			src = profileSheetName;
		}else{
			src =SHEET_NAME[0].trim();
		}
		
		String sheetName = "";
		int sheetNum = wb.getNumberOfSheets();
		for(int i = 0;i<sheetNum;i++){
			sheetName = wb.getSheetName(i);	
			if(src.equals(sheetName)){
				exist = true;
			}
		}
		return exist;
	} 
	
	
	/**
	 * check the sheet name is exist in submitted sheet names or not
	 */
	public static ArrayList<String> checkSheetNameExist(HSSFWorkbook wb,String[] src){
		// Returns the workbook's sheet names that are not in the allowed list, not the allowed
		// names missing from the workbook. Example: sheets "Profile List", "Notes" and "Notes "
		// checked against SHEET_NAME give ["Notes"], because both sides are trimmed and a name
		// already in the result is not added again. A null workbook gives an empty list.
		ArrayList<String> notExistSheetNames = new ArrayList<String>();
		if(wb == null) return notExistSheetNames;
		
		int sheetNum = wb.getNumberOfSheets();
		String[] nsrc;
		// A null array or a null first element selects SHEET_NAME; the two branches differ only in
		// which list they compare against. Because src[0] is read, callers must pass null or an
		// array with at least one element.
		if(null == src || null == src[0]){
			nsrc = SHEET_NAME;
			String sheetName = "";
			for(int i = 0;i<sheetNum;i++){
				sheetName = wb.getSheetName(i).trim();
				
				boolean exist = false;
				for(int j = 0;j<nsrc.length;j++){
					if(nsrc[j].trim().equals(sheetName)){
						exist = true;
					}
				}
				
				if(!exist) {
					boolean existInReturnList = false;
					for(int ei = 0;ei<notExistSheetNames.size();ei++){
						if(sheetName.equals(notExistSheetNames.get(ei).toString().trim())){
							existInReturnList = true;
						}
					}
					
					if(!existInReturnList) {
						notExistSheetNames.add(sheetName);
					}	
				}	
			}
		}else{
			nsrc = src;
			String sheetName = "";
			for(int i = 0;i<sheetNum;i++){
				sheetName = wb.getSheetName(i).trim();
				
				boolean exist = false;
				for(int j = 0;j<nsrc.length;j++){
					if(nsrc[j].trim().equals(sheetName)){
						exist = true;
					}
				}
				
				if(!exist) {
					boolean existInReturnList = false;
					for(int ei = 0;ei<notExistSheetNames.size();ei++){
						if(sheetName.equals(notExistSheetNames.get(ei).toString().trim())){
							existInReturnList = true;
						}
					}
					
					if(!existInReturnList) {
						notExistSheetNames.add(sheetName);
					}	
				}	
			}
		}
		
		return notExistSheetNames;
	} 
	
	/**
	 * check the same name sheet exist or not
	 */
	public static ArrayList<String> chechSameSheetName(HSSFWorkbook wb){
		// Compares every pair of trimmed sheet names and lists each repeated name once, so "Menu
		// Role" and "Menu Role " give ["Menu Role"]. The workbook must not be null.
		ArrayList<String> sameSheetNames = new ArrayList<String>();
		int sheetNum = wb.getNumberOfSheets();
		String sheetName = "";
		String sheetNameCom = "";
		for(int i = 0;i<sheetNum;i++){
			sheetName = wb.getSheetName(i).trim();	
			for(int j = 0;j<sheetNum;j++){
				sheetNameCom = wb.getSheetName(j).trim();
				if(sheetNameCom.equals(sheetName) && i != j){
					boolean exist = false;
					for(int ei = 0;ei<sameSheetNames.size();ei++){
						if(sheetName.equals(sameSheetNames.get(ei).toString().trim())){
							exist = true;
						}
					}
					
					if(!exist) sameSheetNames.add(sheetName);	
				}
			}
		}
		
		return sameSheetNames;
	} 
	
	/**
	 * only the tag Y (case-insensitive) is valid
	 */
	public static boolean checkTagInProfile(String tag){
		// Null, empty or whitespace-only tags are false; otherwise only a tag that trims and
		// upper-cases to "Y" passes, so "yes" and "N" are false.
		if(null != tag && !"".equalsIgnoreCase(tag.trim())){
			return RIGHT_TAG.equals(tag.trim().toUpperCase());
		}else{
			return false;
		}
	}
	
	/**
	 * orgId can not be blank
	 */
	public static ArrayList<MissDataCell> checkOrgIsNull(Collection<AuthorityProfile> profileList,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// Placement rule shared by the isColumn/isRow checks: the item at position n of the input
		// goes to (x, y+n) when isColumn is set and to (x+n, y) when isRow is set, and setting
		// both gives two entries. Here n counts every profile, blank or not, so for a column read
		// from row 1 (x=0, y=1) a blank third profile is reported at (0, 3).
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		int offset = 0;
		
		Iterator it = profileList.iterator();
		while(it.hasNext()){
			AuthorityProfile element = (AuthorityProfile)it.next();
			if(null == element.getOrgId() || "".equals(element.getOrgId())){
				if(isColumn){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y+offset);
					c.setX(x);
					c.setErrorMessage(ERROR_MESSAGE_BLANK);
					missList.add(c);
				}
				if(isRow){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y);
					c.setX(x+offset);
					c.setErrorMessage(ERROR_MESSAGE_BLANK);
					missList.add(c);
				}
			}
			offset++;
		}
		return missList;
	}
	
	/**
	 * check the level number must start from 1
	 */
	public static ArrayList<MissDataCell> checkTheStartLevelNum(HSSFWorkbook wb,String sheetName){
		// Looks only at the first cell of the row under the sheet's first row, which must hold the
		// level of the first tree node. A null or empty sheet name skips the check; otherwise the
		// sheet, that row and its first cell must exist.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		if(null != sheetName && !"".equals(sheetName)){
			HSSFSheet sheet = wb.getSheet(sheetName);
			
			int startRow = sheet.getFirstRowNum();
			HSSFRow row = sheet.getRow(startRow+1);
			int startCol = row.getFirstCellNum();
			HSSFCell cell = row.getCell(startCol);
			
			String level = "";
			switch (cell.getCellType()) {
			case HSSFCell.CELL_TYPE_NUMERIC:
				// Numeric levels are truncated to int before comparing, so 1.0 and 1.9 both read
				// as "1".
				level = String.valueOf((int)cell.getNumericCellValue());
				break;
			case HSSFCell.CELL_TYPE_STRING:
				level =cell.getRichStringCellValue().toString().trim();
				break;
			// A blank, boolean or formula cell is reported here and, since level stays empty,
			// again by the else branch below, giving two entries for one cell.
			default:
				MissDataCell c = new MissDataCell();
				c.setSheetName(sheetName);
				c.setY(startRow+1);
				c.setX(startCol);
				c.setErrorMessage(ERROR_MESSAGE_LEVEL_NUM_START);
				missList.add(c);
		   }
			
			if(!"".equals(level)){
				if(!"1".equals(level)){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(startRow+1);
					c.setX(startCol);
					c.setErrorMessage(ERROR_MESSAGE_LEVEL_NUM_START);
					missList.add(c);
				}
			}else{
				MissDataCell c = new MissDataCell();
				c.setSheetName(sheetName);
				c.setY(startRow+1);
				c.setX(startCol);
				c.setErrorMessage(ERROR_MESSAGE_LEVEL_NUM_START);
				missList.add(c);
			}
		}
		
		return missList;
	}
	
	/**
	 * moduleId can not be blank
	 */
	public static ArrayList<MissDataCell> CheckIsContainNullOfModuleTree(Collection<ModuleProfileVO> mpvos,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// Each entry is placed at (x, y+n), where n counts every element including valid ones. A
		// null element is reported rather than dereferenced, but a non-null element must have a
		// module tree.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		int startFlg = 0;
		
		if(null != mpvos){
			Iterator itc = mpvos.iterator();
			ModuleProfileVO mProfile;
			while(itc.hasNext()){
				mProfile = (ModuleProfileVO)itc.next();	
				if (null == mProfile || null == mProfile.getModuleTree().getModuleId() || "".equals(mProfile.getModuleTree().getModuleId())) {
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y+startFlg);
					c.setX(x);
					c.setErrorMessage(ERROR_MESSAGE_BLANK);
					missList.add(c);
				}
				startFlg = startFlg + 1;
			}
		}
		
		return missList;
	}
	
	/**
	 * organId can not be blank
	 */
	public static ArrayList<MissDataCell> CheckIsContainNullOfOrganTree(Collection<ProfileOrganVO> pvos,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// Same rule for organ rows: a null element or a tree whose organ id is null or empty is
		// reported at (x, y+n). Organ ids read from a text cell become "" when the organ code is
		// unknown, so rows with unresolved codes are reported here too.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		int startFlg = 0;
		
		if(null != pvos){
			Iterator itc = pvos.iterator();
			ProfileOrganVO organs;
			while(itc.hasNext()){
				organs = (ProfileOrganVO)itc.next();	
				if (null == organs || null == organs.getOrganTree().getOrganId() || "".equals(organs.getOrganTree().getOrganId())) {
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y+startFlg);
					c.setX(x);
					c.setErrorMessage(ERROR_MESSAGE_BLANK);
					missList.add(c);
				}
				startFlg = startFlg + 1;
			}
		}
		
		return missList;
	}
	
	/**
	 * datarole name can not be blank
	 */
	public static ArrayList<MissDataCell> CheckIsContainNullOfDataRoleTree(Collection<DataRoleProfileVO> dpvos,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// Same rule for data-role rows, testing the role name of each row's data-role tree for
		// null or empty.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		int startFlg = 0;
		
		if(null != dpvos){
			Iterator itc = dpvos.iterator();
			DataRoleProfileVO mProfile;
			while(itc.hasNext()){
				mProfile = (DataRoleProfileVO)itc.next();	
				if (null == mProfile || null == mProfile.getDataRoleTree().getRoleName() || "".equals(mProfile.getDataRoleTree().getRoleName())) {
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y+startFlg);
					c.setX(x);
					c.setErrorMessage(ERROR_MESSAGE_BLANK);
					missList.add(c);
				}
				startFlg = startFlg + 1;
			}
		}
		
		return missList;
	}
	
	/**
	 * 为空检测
	 */
	public static ArrayList<MissDataCell> CheckIsContainNull(HSSFWorkbook wb,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// Two modes. With a sheet name it checks that one sheet; without one it repeats the checks
		// over SHEET_NAME entries 1 to 4, skipping the profile list. Every row visited and every
		// cell visited must exist, except that missing cells are skipped in the named-sheet column
		// scan.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		if(null != sheetName && !"".equals(sheetName)){
			HSSFSheet sheet = wb.getSheet(sheetName);
			if(isRow){
				HSSFRow row = sheet.getRow(y);
				// getLastCellNum is one past the last cell index, so subtracting one makes the
				// loop bound inclusive; a row whose cells end at column 5 is checked from x
				// through 5.
				int endCol = row.getLastCellNum()-1;
				for(int i = x ;i<=endCol;i++){
					HSSFCell cell = row.getCell(i);
					int cellType = cell.getCellType();
					// In the named row scan any numeric cell passes; text must be non-blank and
					// every other type (blank, boolean, formula, error) is reported.
					if(HSSFCell.CELL_TYPE_NUMERIC != cellType){
						switch (cellType) {
						case HSSFCell.CELL_TYPE_STRING:
							if(null == cell.getRichStringCellValue() || "".equals(cell.getRichStringCellValue().toString().trim())){
								MissDataCell c = new MissDataCell();
								c.setSheetName(sheetName);
								c.setY(y);
								c.setX(i);
								c.setErrorMessage(ERROR_MESSAGE_BLANK);
								
								missList.add(c);
							}
							break;

						default:
							MissDataCell c = new MissDataCell();
							c.setSheetName(sheetName);
							c.setY(y);
							c.setX(i);
							c.setErrorMessage(ERROR_MESSAGE_BLANK);
							
							missList.add(c);	
					   }
					}
				}
				
			}
			
			if(isColumn){
				int endRow = sheet.getLastRowNum();
				// The loop runs through getLastRowNum, so the last row is checked too.
				for(int j = y; j <= endRow; j++){
					HSSFRow row = sheet.getRow(j);
					HSSFCell cell = row.getCell(x);
					if(null != cell ){
						int cellType = cell.getCellType();
						switch (cellType) {
						case HSSFCell.CELL_TYPE_NUMERIC:
							// Numeric ids must be positive and small enough that Double.toString
							// prints them without an exponent, which Java does from 10^7 upward:
							// 1234567.0 passes, 12345678.0 prints as 1.2345678E7 and is reported,
							// and so is 0.
							if(0 >= cell.getNumericCellValue() || (String.valueOf(cell.getNumericCellValue()).indexOf("E")>0)){
								MissDataCell c = new MissDataCell();
								c.setSheetName(sheetName);
								c.setY(j);
								c.setX(x);
								c.setErrorMessage(ERROR_MESSAGE_BLANK);
								
								missList.add(c);	
						    }
							break;
						case HSSFCell.CELL_TYPE_STRING:
							// Text ids must be non-blank and parse as a long, so "A12" or "12.5"
							// is reported.
							if(null == cell.getRichStringCellValue() || "".equals(cell.getRichStringCellValue().toString().trim()) || !isLong(cell.getRichStringCellValue().toString().trim())){
								MissDataCell c = new MissDataCell();
								c.setSheetName(sheetName);
								c.setY(j);
								c.setX(x);
								c.setErrorMessage(ERROR_MESSAGE_BLANK);
								
								missList.add(c);	
						    }
							break;

						default:
							MissDataCell c = new MissDataCell();
							c.setSheetName(sheetName);
							c.setY(j);
							c.setX(x);
							c.setErrorMessage(ERROR_MESSAGE_BLANK);
							
							missList.add(c);
					   }
					}
				}
			}
			
		}else{
			// The fallback branch applies looser rules than the named one: numeric cells need only
			// be positive and text need only be non-blank.
			for(int iSheet = 1; iSheet < SHEET_NAME.length;iSheet++){
				HSSFSheet sheet = wb.getSheet(SHEET_NAME[iSheet].trim());
				sheetName = SHEET_NAME[iSheet].trim();
				if(isRow){
					HSSFRow row = sheet.getRow(y);
					int endCol = row.getLastCellNum()-1;
					for(int i = x ;i<=endCol;i++){
						HSSFCell cell = row.getCell(i);
						int cellType = cell.getCellType();
						switch (cellType) {
						case HSSFCell.CELL_TYPE_NUMERIC:
							if(0>= cell.getNumericCellValue()){
								MissDataCell c = new MissDataCell();
								c.setSheetName(sheetName);
								c.setY(y);
								c.setX(i);
								c.setErrorMessage(ERROR_MESSAGE_BLANK);
								
								missList.add(c);
							}
							break;
						case HSSFCell.CELL_TYPE_STRING:
							if(null == cell.getRichStringCellValue() || "".equals(cell.getRichStringCellValue().toString().trim())){
								MissDataCell c = new MissDataCell();
								c.setSheetName(sheetName);
								c.setY(y);
								c.setX(i);
								c.setErrorMessage(ERROR_MESSAGE_BLANK);
								
								missList.add(c);
							}
							break;

						default:
							MissDataCell c = new MissDataCell();
							c.setSheetName(sheetName);
							c.setY(y);
							c.setX(i);
							c.setErrorMessage(ERROR_MESSAGE_BLANK);
							
							missList.add(c);
					   }
					}
					
				}
				
				if(isColumn){
					int endRow = sheet.getLastRowNum();
					// This loop stops before getLastRowNum, so in this branch the last row of each
					// sheet is not examined, unlike the named branch above.
					for(int j = y; j < endRow; j++){
						HSSFRow row = sheet.getRow(j);
						HSSFCell cell = row.getCell(x);
						int cellType = cell.getCellType();
						switch (cellType) {
						case HSSFCell.CELL_TYPE_NUMERIC:
							if(0>= cell.getNumericCellValue()){
								MissDataCell c = new MissDataCell();
								c.setSheetName(sheetName);
								c.setY(j);
								c.setX(x);
								c.setErrorMessage(ERROR_MESSAGE_BLANK);
								
								missList.add(c);	
						    }
							break;
						case HSSFCell.CELL_TYPE_STRING:
							if(null == cell.getRichStringCellValue() || "".equals(cell.getRichStringCellValue().toString().trim()) ){
								MissDataCell c = new MissDataCell();
								c.setSheetName(sheetName);
								c.setY(j);
								c.setX(x);
								c.setErrorMessage(ERROR_MESSAGE_BLANK);
								
								missList.add(c);	
						    }
							break;

						default:
							MissDataCell c = new MissDataCell();
							c.setSheetName(sheetName);
							c.setY(j);
							c.setX(x);
							c.setErrorMessage(ERROR_MESSAGE_BLANK);
							
							missList.add(c);	
					   }
					}
				}
			}
		}
		return missList;
	}
	
	/**
	 * check the level of datarole
	 * 1 or 2 is right
	 */
	public static ArrayList<MissDataCell> checkDataRoleLvl(String[] levels,int x,int y,String sheetName){
		// Levels are compared as exact strings without trimming, so "1" and "2" pass while " 1",
		// "3" and null are reported; empty and invalid levels both carry ERROR_MESSAGE_BLANK at
		// (x, y+i).
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();		
		
		for(int i = 0;i<levels.length;i++){
			if(!"".equals(levels[i])){
				if(!"1".equals(levels[i]) && !"2".equals(levels[i])){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y+i);
					c.setX(x);
					c.setErrorMessage(ERROR_MESSAGE_BLANK);
					missList.add(c);					
				}
			}else{
				MissDataCell c = new MissDataCell();
				c.setSheetName(sheetName);
				c.setY(y+i);
				c.setX(x);
				c.setErrorMessage(ERROR_MESSAGE_BLANK);
				missList.add(c);
			}
		}
		return missList;
	}
	
	
	/**
	 * 为空检测 且记录不能重复
	 */
	public static ArrayList<MissDataCell> checkIsNullInProfileOrRepeatRecord(HSSFSheet profileSheet,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// Data comes from fixed columns of profileSheet, read from the row after its first row:
		// column 2 holds the profile name, 0 the organ code and 1 the organ name; x and y only
		// place the entries. The three arrays line up because getDataFromColumn emits one value
		// per row, and the sheet needs at least two rows or the arrays are null.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		String[] profileNames = ProfileUploadBiz.getDataFromColumn(profileSheet, 2, 1);
		String[] organId = ProfileUploadBiz.getDataFromColumn(profileSheet, 0, 1);
		String[] organName = ProfileUploadBiz.getDataFromColumn(profileSheet, 1, 1);
		
		int offset = 0;
		
		for(int i = 0;i<profileNames.length;i++){
			if(null != profileNames[i] && !"".equals(profileNames[i])){
				int ofCom = 0;
				String[] elementComp = profileNames.clone();
				String[] elemOrganId = organId.clone();
				String[] elemOrganName = organName.clone();
				// For each non-blank name, every other row with the same trimmed name, organ code
				// and organ name is reported at that other row's position, so a pair of identical
				// rows yields one entry for each row, while the same name under a different organ
				// passes.
				for(int j = 0;j<elementComp.length;j++){
					if(null != elementComp[j] && !"".equals(elementComp[j])){
						if(profileNames[i].trim().equals(elementComp[j].trim())){
							if(offset != ofCom 
									&& organId[i].trim().equals(elemOrganId[j].trim().trim())
									&& organName[i].trim().equals(elemOrganName[j].trim().trim())){
								if(isColumn){
									MissDataCell c = new MissDataCell();
									c.setSheetName(sheetName);
									c.setY(y+ofCom);
									c.setX(x);
									
									c.setErrorMessage(ERROR_MESSAGE_INCONSISTENT_PROFILE_NAME);
									
									missList.add(c);
								}
								if(isRow){
									MissDataCell c = new MissDataCell();
									c.setSheetName(sheetName);
									c.setY(y);
									c.setX(x+ofCom);
									
									c.setErrorMessage(ERROR_MESSAGE_INCONSISTENT_PROFILE_NAME);
									
									missList.add(c);
								}
							}
						}
					}
					ofCom++;
				}
			}else{
				// A blank name is reported at its own position with ERROR_MESSAGE_BLANK and not
				// compared with the others.
				if(isColumn){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y+offset);
					c.setX(x);
					c.setErrorMessage(ERROR_MESSAGE_BLANK);
					missList.add(c);
				}
				if(isRow){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y);
					c.setX(x+offset);
					c.setErrorMessage(ERROR_MESSAGE_BLANK);
					missList.add(c);
				}
			}
			offset++;
		}
		
		return missList;
	}
		
	
	/**
	 * 为空检测 且记录不能重复
	 */
	public static ArrayList<MissDataCell> checkIsNullAndExclusive(String[] profileList,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// Reports every repeat of a non-blank value at the other occurrence's position, comparing
		// trimmed text. Example: ["A","B","A","A"] gives positions 2 and 3 from i=0, 0 and 3 from
		// i=2, and 0 and 2 from i=3, so each of the three "A" rows is reported twice; blank or
		// null values get ERROR_MESSAGE_BLANK instead.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		
		int offset = 0;
		
		for(int i = 0;i<profileList.length;i++){
			if(null != profileList[i] && !"".equals(profileList[i])){
				int ofCom = 0;
				String[] elementComp = profileList.clone();
				for(int j = 0;j<elementComp.length;j++){
					if(null != elementComp[j] && !"".equals(elementComp[j])){
						if(profileList[i].trim().equals(elementComp[j].trim())){
							if(offset != ofCom){
								if(isColumn){
									MissDataCell c = new MissDataCell();
									c.setSheetName(sheetName);
									c.setY(y+ofCom);
									c.setX(x);
									c.setErrorMessage(ERROR_MESSAGE_INCONSISTENT_PROFILE_NAME);
									missList.add(c);
								}
								if(isRow){
									MissDataCell c = new MissDataCell();
									c.setSheetName(sheetName);
									c.setY(y);
									c.setX(x+ofCom);
									
									c.setErrorMessage(ERROR_MESSAGE_INCONSISTENT_PROFILE_NAME);
									
									missList.add(c);
								}
							}
						}
					}
					ofCom++;
				}
			}else{
				if(isColumn){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y+offset);
					c.setX(x);
					c.setErrorMessage(ERROR_MESSAGE_BLANK);
					
					missList.add(c);
				}
				if(isRow){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y);
					c.setX(x+offset);
					c.setErrorMessage(ERROR_MESSAGE_BLANK);
					missList.add(c);
				}
			}
			offset++;
		}
		return missList;
	}
	
	/**
	 * length control 
	 */
	public static ArrayList<MissDataCell> checkLengthForDataRole(String[] levels,String[] profileList,boolean isColumn,boolean isRow,int x,int y,String sheetName,int length){
		// Rows whose trimmed level is "1" are exempt; for the rest a non-empty value longer than
		// length characters is reported with ERROR_MESSAGE_BLANK. With length 20, a 25-character
		// name at level 2 is reported and the same name at level 1 is not. levels must be at least
		// as long as profileList and hold no nulls.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		
		int offset = 0;
		
		for(int i = 0;i<profileList.length;i++){
			if(!"1".equals(levels[i].trim())){
				if(null != profileList[i] && !"".equals(profileList[i])){
					if(profileList[i].length() > length){
						if(isColumn){
							MissDataCell c = new MissDataCell();
							c.setSheetName(sheetName);
							c.setY(y+offset);
							c.setX(x);
							c.setErrorMessage(ERROR_MESSAGE_BLANK);
							missList.add(c);
						}
						if(isRow){
							MissDataCell c = new MissDataCell();
							c.setSheetName(sheetName);
							c.setY(y);
							c.setX(x+offset);
							c.setErrorMessage(ERROR_MESSAGE_BLANK);
							missList.add(c);
						}
					}
				}
		    }
			offset++;
		}
		return missList;
	}
	
	/**
	 * length control 
	 */
	public static ArrayList<MissDataCell> checkLength(String[] profileList,boolean isColumn,boolean isRow,int x,int y,String sheetName,int length){
		// Same length rule for every row: with length 10, "ProfileName1" (12 characters) is
		// reported at position i, while empty or null values are skipped. Length counts Java
		// chars.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		
		int offset = 0;
		
		for(int i = 0;i<profileList.length;i++){
			if(null != profileList[i] && !"".equals(profileList[i])){
				if(profileList[i].length() > length){
					if(isColumn){
						MissDataCell c = new MissDataCell();
						c.setSheetName(sheetName);
						c.setY(y+offset);
						c.setX(x);
						c.setErrorMessage(ERROR_MESSAGE_BLANK);
						missList.add(c);
					}
					if(isRow){
						MissDataCell c = new MissDataCell();
						c.setSheetName(sheetName);
						c.setY(y);
						c.setX(x+offset);
						c.setErrorMessage(ERROR_MESSAGE_BLANK);
						missList.add(c);
					}
				}
			}
			offset++;
		}
		return missList;
	}
	
	
	/**
	 * the profilename of excel must be the same as database
	 */
	public static ArrayList<MissDataCell> theProfileNameIsTheSameAsSrc(String[] src,String[] target,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// Each non-empty target value must equal, after trimming, some non-null src value; a null
		// src reports every non-empty target. Target entries must be non-null, since a null passes
		// the empty test and is then trimmed.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		for(int i = 0; i < target.length;i++){
			if(!"".equals(target[i])){
				boolean cotain = false;
				if(null == src){
					
				}else{
					for(int j = 0;j < src.length;j++){
						if(null != src[j]){
							if(target[i].trim().equals(src[j].trim())){
								cotain = true;
							}
						}
					}
				}
				
				
				if(!cotain){
					if(isColumn){
						MissDataCell c = new MissDataCell();
						c.setSheetName(sheetName);
						c.setY(y+i);
						c.setX(x);
						c.setErrorMessage(ERROR_MESSAGE_IS_CONTAIN);
						missList.add(c);
					}
					if(isRow){
						MissDataCell c = new MissDataCell();
						c.setSheetName(sheetName);
						c.setY(y);
						c.setX(x+i);
						c.setErrorMessage(ERROR_MESSAGE_IS_CONTAIN);
						missList.add(c);
					}
				}
			}		
		}
		return missList;
	}
	
	/**
	 * the profilename of excel must be the same as database
	 */
	public static ArrayList<MissDataCell> theProfileIsContain(String[] src,String[] target,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// Same as theProfileNameIsTheSameAsSrc except that src entries are not null-checked, so
		// src must hold no nulls.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		for(int i = 0; i < target.length;i++){
			if(!"".equals(target[i])){
				boolean cotain = false;
				if(null == src){
					
				}else{
					for(int j = 0;j < src.length;j++){
						if(target[i].trim().equals(src[j].trim())){
							cotain = true;
						}
					}
				}
				
				
				if(!cotain){
					if(isColumn){
						MissDataCell c = new MissDataCell();
						c.setSheetName(sheetName);
						c.setY(y+i);
						c.setX(x);
						c.setErrorMessage(ERROR_MESSAGE_IS_CONTAIN);
						missList.add(c);
					}
					if(isRow){
						MissDataCell c = new MissDataCell();
						c.setSheetName(sheetName);
						c.setY(y);
						c.setX(x+i);
						c.setErrorMessage(ERROR_MESSAGE_IS_CONTAIN);
						missList.add(c);
					}
				}
			}		
		}
		return missList;
	}
	/**
	 * compare the profiles of excel with database and copy the role data
	 */
	public static ArrayList<MissDataCell> compareAndSetProfile(Collection<AuthorityProfile> profileDB,Collection<AuthorityProfile> profileEx,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// For each Excel profile every database profile with the same trimmed name is visited.
		// When the database copy has an organ id and it differs, as text, from the Excel one, the
		// row is reported with ERROR_MESSAGE_PROFILE_BE_USE; database profiles without an organ id
		// never cause a report. Example: Excel "Admin" with organ 10 against database "Admin" with
		// organ 12 is reported at (x, y+i).
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		if(null == profileEx) return missList;
		int i = 0;
		Iterator it = profileEx.iterator();
		while(it.hasNext()){
			AuthorityProfile eEx = (AuthorityProfile)it.next();
			boolean exsit = false;
			Iterator db = profileDB.iterator();
			while(db.hasNext()){
				AuthorityProfile eDB = (AuthorityProfile)db.next();
				// The copy below runs for every name match, reported or not, and the inner loop
				// does not stop, so the last matching database profile's fields end up in the
				// Excel object. An Excel profile must have an organ id whenever a matching
				// database profile has one.
				if(eEx.getRoleName().trim().equals(eDB.getRoleName().trim())){			
					if(null == eDB.getOrgId() || "".equals(eDB.getOrgId())){
						
					}else if(!eEx.getOrgId().toString().trim().equals(eDB.getOrgId().toString().trim())){
						exsit = true;
					}
					//copy the role data
					ProfileUploadBiz.copyAuthority(eDB, eEx);
				}
			}
			
			if(exsit){
				if(isColumn){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y+i);
					c.setX(x);
					c.setErrorMessage(ERROR_MESSAGE_PROFILE_BE_USE);
					missList.add(c);
				}
				if(isRow){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y);
					c.setX(x+i);
					c.setErrorMessage(ERROR_MESSAGE_PROFILE_BE_USE);
					missList.add(c);
				}			
			}
			i++;
		}
		return missList;
	}
	
	
	/**
	 * 数据导入
	 */
	public static ArrayList<MissDataCell> bindProfileFromDB(Collection<AuthorityProfile> profileDB,Collection<AuthorityProfile> profileEx){
		// profileEx must be an ArrayList because it is cast for indexed access. The first database
		// profile with the same trimmed name is copied into the Excel profile and the search stops
		// there.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		if(null == profileEx) return missList;
		ArrayList<AuthorityProfile> aps = (ArrayList)profileEx;
		for(int i = 0;i<aps.size();i++){
			AuthorityProfile eEx = aps.get(i);
			boolean exsit = false;
			Iterator db = profileDB.iterator();
			while(db.hasNext()){
				AuthorityProfile eDB = (AuthorityProfile)db.next();
				if(eEx.getRoleName().trim().equals(eDB.getRoleName().trim())){
					exsit = true;
					//copy the object
					ProfileUploadBiz.copyAuthority(eDB,eEx);
					break;
				}
			}
			
			// A name not found in profileDB is looked up in the role data service; any role
			// already using it is reported at a fixed place, column 2 of the profile-list sheet at
			// row i+1, which assumes the header is row 0 and no rows were skipped while reading.
			if(!exsit){
				Collection<RoleVO> duplicateRoles = SysMgmtDSLocator.getRoleDS().getRolesByRoleName(eEx.getRoleName().trim());
				if(duplicateRoles.size() > 0){
					MissDataCell c = new MissDataCell();
					c.setSheetName(SHEET_NAME[0].trim());
					c.setY(1+i);
					c.setX(2);
					c.setErrorMessage("Profile name must not the same as other role's.");				
					
					missList.add(c);
				}
				
			}
		}
		
		return missList;
	}
	
	/**
	 * transform the data
	 */
	private static void copyAuthority(AuthorityProfile src,AuthorityProfile tag){
		// Copies the role identity and audit fields but not the organ id or organ name, so the
		// organ read from the sheet stays on the Excel profile.
		tag.setDisabled(src.getDisabled());
		tag.setInsertId(src.getInsertId());
		tag.setInsertTime(src.getInsertTime());
		tag.setRoleDesc(src.getRoleDesc());
		tag.setRoleId(src.getRoleId());
		tag.setRoleName(src.getRoleName());
		tag.setRoleType(src.getRoleType());
		tag.setSubRoleType(src.getSubRoleType());
		tag.setUpdateId(src.getUpdateId());
		tag.setUpdateTime(src.getUpdateTime());
		
		
	}
	
	/**
	 * the organ tree of excel must be the same as database
	 */
	public static ArrayList<MissDataCell> compareAndSetProfileOrganTree(Collection<OrganTreeVO> treeDB,Collection<OrganTreeVO> treeEx,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// Both collections must be ArrayLists. treeExLists grows with each Excel row before it is
		// matched, so parent checks see only this row and the rows above it. The first row must
		// match a database node by organ id and level alone; later rows also need the nearest row
		// one level up to be the database node's parent. Each match copies the database node into
		// the Excel row, and no match is reported. Example: level 1 organ 100 then level 2 organ
		// 200 pass when the database has 200 at level 2 under parent 100.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		if(null == treeEx) return missList;
		int i = 0;
		ArrayList<OrganTreeVO> treeDBList = (ArrayList<OrganTreeVO>)treeDB;
		ArrayList<OrganTreeVO> treeExList = (ArrayList<OrganTreeVO>)treeEx;
		
		ArrayList<OrganTreeVO> treeExLists = new ArrayList<OrganTreeVO>();
		
		for(int iex = 0;iex < treeExList.size();iex++){
			OrganTreeVO target = treeExList.get(iex);
			treeExLists.add(target);
			boolean exist = false;
			for(int idb = 0;idb < treeDBList.size();idb++){
				OrganTreeVO src = treeDBList.get(idb);
				
				if(iex > 0){
					if(target.getOrganId().trim().equals(src.getOrganId().trim())
							&& target.getLevelNum().trim().equals(src.getLevelNum().trim())
							&& ProfileUploadBiz.checkOrganParent(src.getParentId().trim(), treeExLists, target.getLevelNum().trim())){
						exist = true;
						ProfileUploadBiz.copyOrgan(src, target);
					}
				}else{
					if(target.getOrganId().trim().equals(src.getOrganId().trim())
							&& target.getLevelNum().trim().equals(src.getLevelNum().trim())){
						exist = true;
						ProfileUploadBiz.copyOrgan(src, target);
					}
				}
			}
			if(!exist){
				if(isColumn){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y+i);
					c.setX(x);
					c.setErrorMessage(ERROR_MESSAGE_MODULE_NOT_EXIST);
					missList.add(c);
				}
				if(isRow){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y);
					c.setX(x+i);
					c.setErrorMessage(ERROR_MESSAGE_MODULE_NOT_EXIST);
					missList.add(c);
				}
			}
			i++;
		}
		return missList;
	}
	
	/**
	 * check the tree is the same as db
	 */
	public static boolean compareAndSetProfileOrganTreeIsTheSameAsDB(Collection<OrganTreeVO> treeDB,Collection<OrganTreeVO> treeEx,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// Checks the opposite direction from compareAndSetProfileOrganTree: every database node
		// must appear among the Excel rows with the same organ id and level, ignoring parents. It
		// returns false at the first database node missing from the sheet or when treeEx is null,
		// true for an empty database list, and copies nothing.
		boolean same = true;
		if(null == treeEx) return false;
		int i = 0;
		ArrayList<OrganTreeVO> treeDBList = (ArrayList<OrganTreeVO>)treeDB;
		ArrayList<OrganTreeVO> treeExList = (ArrayList<OrganTreeVO>)treeEx;
		for(int iex = 0;iex < treeDBList.size();iex++){
			OrganTreeVO target = treeDBList.get(iex);
			
			boolean exist = false;
			for(int idb = 0;idb < treeExList.size();idb++){
				OrganTreeVO src = treeExList.get(idb);
				if(target.getOrganId().trim().equals(src.getOrganId().trim())
						&& target.getLevelNum().trim().equals(src.getLevelNum().trim())){
					exist = true;
					break;
				}
			}
			if(!exist){
				return false;			
			}
			i++;
		}
		return same;
	}
	
	/**
	 * the menu tree of excel must be the same as database
	 */
	public static ArrayList<MissDataCell> compareAndSetMenuTree(Collection<ModuleTreeVO> treeDB,Collection<ModuleTreeVO> treeEx,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// Module counterpart of compareAndSetProfileOrganTree, matching module ids and using
		// checkModuleParent; a matched row receives all database module fields, including its
		// level.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		if(null == treeEx) return missList;
		int i = 0;
		ArrayList<ModuleTreeVO> treeDBList = (ArrayList<ModuleTreeVO>)treeDB;
		ArrayList<ModuleTreeVO> treeExList = (ArrayList<ModuleTreeVO>)treeEx;
		ArrayList<ModuleTreeVO> treeExLists = new ArrayList<ModuleTreeVO>();
		for(int iex = 0;iex < treeExList.size();iex++){
			ModuleTreeVO target = treeExList.get(iex);
			treeExLists.add(target);
			boolean exist = false;
			for(int idb = 0;idb < treeDBList.size();idb++){
				ModuleTreeVO src = treeDBList.get(idb);
				
				if(iex > 0){
					if(target.getModuleId().trim().equals(src.getModuleId().trim())
							&& target.getLevelNum().trim().equals(src.getLevelNum().trim())
							&& ProfileUploadBiz.checkModuleParent(src.getParentId().trim(), treeExLists, target.getLevelNum().trim())){
							exist = true;
							ProfileUploadBiz.copyModule(src, target);
					}
				}else{
					if(target.getModuleId().trim().equals(src.getModuleId().trim())
							&& target.getLevelNum().trim().equals(src.getLevelNum().trim())){
							exist = true;
							ProfileUploadBiz.copyModule(src, target);
					}
				}
				

			}
			if(!exist){
				if(isColumn){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y+i);
					c.setX(x);
					c.setErrorMessage(ERROR_MESSAGE_MODULE_NOT_EXIST);
					missList.add(c);
				}
				if(isRow){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y);
					c.setX(x+i);
					c.setErrorMessage(ERROR_MESSAGE_MODULE_NOT_EXIST);
					missList.add(c);
				}
			}
			i++;
		}
		return missList;
	}
	
	/**
	 * check the tree is the same as db
	 */
	public static boolean compareAndSetMenuTreeIsTheSameAsDB(Collection<ModuleTreeVO> treeDB,Collection<ModuleTreeVO> treeEx,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// Module counterpart of compareAndSetProfileOrganTreeIsTheSameAsDB: true only when every
		// database module id and level pair is present among the Excel rows, regardless of order
		// or parents.
		boolean same = true;
		if(null == treeEx) return false;
		int i = 0;
		ArrayList<ModuleTreeVO> treeDBList = (ArrayList<ModuleTreeVO>)treeDB;
		ArrayList<ModuleTreeVO> treeExList = (ArrayList<ModuleTreeVO>)treeEx;
		ArrayList<ModuleTreeVO> treeExLists = new ArrayList<ModuleTreeVO>();
		for(int iex = 0;iex < treeDBList.size();iex++){
			ModuleTreeVO target = treeDBList.get(iex);
			treeExLists.add(target);
			boolean exist = false;
			for(int idb = 0;idb < treeExList.size();idb++){
				ModuleTreeVO src = treeExList.get(idb);
				if(target.getModuleId().trim().equals(src.getModuleId().trim())
						&& target.getLevelNum().trim().equals(src.getLevelNum().trim())){
						exist = true;
						break;
				}
			}
			if(!exist){
				return false;			
			}
		}
		return same;
	}
	
	/**
	 * check the upper node is right?
	 */
	private static boolean checkOrganParent(String srcParentId,ArrayList<OrganTreeVO> treeExList,String LevelNum){
		// Scans the Excel rows from the newest backwards and lets the first row with a non-empty
		// organ id at level LevelNum-1 decide: true if its id equals srcParentId, false otherwise,
		// without looking further up. Example: rows at levels 1, 2, 2 with ids 10, 20, 30 followed
		// by a level-3 row require parent 30, even if the database gives 20. No such row gives
		// false; levels must parse as integers or NumberFormatException is thrown.
		boolean flg = false;
		for(int i = treeExList.size()-1;i>=0;i--){
			OrganTreeVO tempVO = treeExList.get(i);
			if(null != tempVO.getOrganId() && !"".equals(tempVO.getOrganId())){
				if(Integer.parseInt(tempVO.getLevelNum())+1 == Integer.parseInt(LevelNum)){
					if(srcParentId.equals(tempVO.getOrganId().trim())){
						return true;
					}else{
						return false;
					}
				}
			}
		}
		return flg;
	}
	
	/**
	 * check the parentId
	 */
	private static boolean checkModuleParent(String srcParentId,ArrayList<ModuleTreeVO> treeExList,String LevelNum){
		// Same rule as checkOrganParent, applied to module ids.
		boolean flg = false;
		for(int i = treeExList.size()-1;i>=0;i--){
			ModuleTreeVO tempVO = treeExList.get(i);
			if(null != tempVO.getModuleId() && !"".equals(tempVO.getModuleId())){
				if(Integer.parseInt(tempVO.getLevelNum())+1 == Integer.parseInt(LevelNum)){
					if(srcParentId.equals(tempVO.getModuleId().trim())){
						return true;
					}else{
						return false;
					}
				}
			}
		}
		return flg;
	}
	
	/**
	 * copy the moudle tree
	 */
	private static void copyModule(ModuleTreeVO src,ModuleTreeVO tag){
		// Matching compared trimmed ids and levels, so the copied level and id may differ from the
		// sheet's text only in surrounding spaces; every other field here takes the database
		// value.
		tag.setFinancial(src.getFinancial());
		tag.setLeaf(src.getLeaf());
		tag.setListOrder(src.getListOrder());
		tag.setModuleId(src.getModuleId());
		tag.setModuleName(src.getModuleName());
		tag.setModuleNo(src.getModuleNo());
		tag.setModuleType(src.getModuleType());
		tag.setParentId(src.getParentId());
		tag.setUrl(src.getUrl());
		tag.setBatchSentive(src.getBatchSentive());
		
		tag.setLevelNum(src.getLevelNum());
		
	}
	
	/**
	 * copy the organ tree
	 */
	private static void copyOrgan(OrganTreeVO src,OrganTreeVO tag){
		// Unlike copyModule, the level number is not copied; leaf, parent id, organ id, company
		// name and type come from the database node.
		tag.setLeaf(src.getLeaf());
		tag.setParentId(src.getParentId());
		tag.setOrganId(src.getOrganId());
		tag.setCompanyName(src.getCompanyName());
		tag.setType(src.getType());
	}
	
	/**
	 * the data role tree of excel must be the same as database
	 */
	public static ArrayList<MissDataCell> compareAndSetDataRoleTree(Collection<RoleTreeVO> treeListDB,Collection<RoleTreeVO> treeListEx,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// Rows match on trimmed role name and level, and every match copies the database role into
		// the row. An unmatched level-1 row is reported with ERROR_MESSAGE_MODULE_NOT_EXIST. An
		// unmatched row at another level passes unless the role data service already holds a role
		// with that name, which is reported with ERROR_MESSAGE_UNDER_OTHER_SUB_ROLE_TYPE. The
		// level test for these branches is untrimmed, so " 1" counts as a lower level.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		if(null == treeListEx) return missList;
		int i = 0;
		
		Iterator it = treeListEx.iterator();
		while(it.hasNext()){
			RoleTreeVO target = (RoleTreeVO)it.next();
			boolean exist = false;
			Iterator itc = treeListDB.iterator();
			while(itc.hasNext()){
				RoleTreeVO src = (RoleTreeVO)itc.next();
				if(target.getRoleName().trim().equals(src.getRoleName().trim()) 
						&& target.getLevelNum().trim().equals(src.getLevelNum().trim())){
					exist = true;
					ProfileUploadBiz.copyDataRole(src, target);
				}
			}
			if(!exist && "1".equals(target.getLevelNum())){
				if(isColumn){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y+i);
					c.setX(x);
					c.setErrorMessage(ERROR_MESSAGE_MODULE_NOT_EXIST);
					missList.add(c);
				}
				if(isRow){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y);
					c.setX(x+i);
					c.setErrorMessage(ERROR_MESSAGE_MODULE_NOT_EXIST);
					missList.add(c);
				}
			}else if(!exist && !"1".equals(target.getLevelNum())){
				Collection<RoleVO> duplicateRoles = SysMgmtDSLocator.getRoleDS().getRolesByRoleName(target.getRoleName());
				if(duplicateRoles.size() > 0){
					if(isColumn){
						MissDataCell c = new MissDataCell();
						c.setSheetName(sheetName);
						c.setY(y+i);
						c.setX(x);
						c.setErrorMessage(ERROR_MESSAGE_UNDER_OTHER_SUB_ROLE_TYPE);
						missList.add(c);
					}
					if(isRow){
						MissDataCell c = new MissDataCell();
						c.setSheetName(sheetName);
						c.setY(y);
						c.setX(x+i);
						c.setErrorMessage(ERROR_MESSAGE_UNDER_OTHER_SUB_ROLE_TYPE);
						missList.add(c);
					}
				}				
			}
			i++;
		}
		
		return missList;
	}
	
	
	/**
	 * copy the data role tree
	 */
	private static void copyDataRole(RoleTreeVO src,RoleTreeVO tag){
		// Copies the same ten role fields as copyAuthority; the level number stays as read from
		// the sheet.
		tag.setDisabled(src.getDisabled());
		tag.setInsertId(src.getInsertId());
		tag.setInsertTime(src.getInsertTime());
		tag.setRoleDesc(src.getRoleDesc());
		tag.setRoleId(src.getRoleId());
		tag.setRoleName(src.getRoleName());
		tag.setRoleType(src.getRoleType());
		tag.setSubRoleType(src.getSubRoleType());
		tag.setUpdateId(src.getUpdateId());
		tag.setUpdateTime(src.getUpdateTime());
	}
	
	/**
	 * 管控机构
	 */
	public static ArrayList<MissDataCell> checkProfileOrgAccessRights(ArrayList<ProfileOrganVO> profileOrgan,Collection<CompanyOrganVO> organs,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// An organ row is reported when its trimmed id is not among the accessible organs and at
		// least one profile was tagged on it; untagged rows under inaccessible organs pass. Each
		// row needs an organ tree with a non-null id, and organs must hold no null ids.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		if(null != profileOrgan){
			for(int i = 0;i<profileOrgan.size();i++){
				ProfileOrganVO vo = profileOrgan.get(i);
				String organId = vo.getOrganTree().getOrganId().trim();
				
				boolean exist = false;
				//the uploader whether have the authority to get the access
				Iterator it = organs.iterator();
				while(it.hasNext()){
					CompanyOrganVO covo = (CompanyOrganVO)it.next();
					if(organId.equals(covo.getOrganId().trim())){
						exist = true;
					}
				}
				if(!exist && vo.getProfileInfo().size() > 0){  // not accessible but has profiles set
					if(isColumn){
						MissDataCell c = new MissDataCell();
						c.setSheetName(sheetName);
						c.setY(y + i);
						c.setX(x);
						c.setErrorMessage(ERROR_MESSAGE_ORGAN_WORNG);
						missList.add(c);
					}
					if(isRow){
						MissDataCell c = new MissDataCell();
						c.setSheetName(sheetName);
						c.setY(y);
						c.setX(x + i);
						c.setErrorMessage(ERROR_MESSAGE_ORGAN_WORNG);
						missList.add(c);
					}
				}
				
			}		
		}
		
		return missList;
	}
	
	/**
	 * 管控机构
	 */
	public static ArrayList<MissDataCell> checkProfileOrgAccessRights2(ArrayList<ProfileOrganVO> profileOrgan,Collection<CompanyOrganVO> organs,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// Like checkProfileOrgAccessRights, but an inaccessible organ is reported once for each
		// tagged profile whose name matches no role in the role data service, so tagging only
		// existing profiles there passes and several new profiles give several entries for the
		// same cell. The service result is cast to ArrayList.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		if(null != profileOrgan){
			for(int i = 0;i<profileOrgan.size();i++){
				ProfileOrganVO vo = profileOrgan.get(i);
				String organId = vo.getOrganTree().getOrganId().trim();
				
				boolean exist = false;
				//the uploader whether have the authority to get the access
				Iterator it = organs.iterator();
				while(it.hasNext()){
					CompanyOrganVO covo = (CompanyOrganVO)it.next();
					if(organId.equals(covo.getOrganId().trim())){
						exist = true;
					}
				}
				if(!exist){  // the organ is not accessible
						if(vo.getProfileInfo().size() > 0){ // have set the profile
							Iterator pIt = vo.getProfileInfo().iterator();
							while(pIt.hasNext()){
								RoleVO rvo = (RoleVO)pIt.next();
							
								ArrayList<RoleVO> rolevo = (ArrayList<RoleVO>)SysMgmtDSLocator.getRoleDS().getRolesByRoleName(rvo.getRoleName().trim());
								if(null == rolevo || rolevo.size() == 0){
									if(isColumn){
										MissDataCell c = new MissDataCell();
										c.setSheetName(sheetName);
										c.setY(y + i);
										c.setX(x);
										c.setErrorMessage(ERROR_MESSAGE_ORGAN_WORNG);
										missList.add(c);
									}
									if(isRow){
										MissDataCell c = new MissDataCell();
										c.setSheetName(sheetName);
										c.setY(y);
										c.setX(x + i);
										c.setErrorMessage(ERROR_MESSAGE_ORGAN_WORNG);
										missList.add(c);
									}
								}	
							}
						}				
				}
				
			}		
		}
		
		return missList;
	}
	
	/**
	 * 管控机构
	 */
	public static ArrayList<MissDataCell> checkOrgAccessRights(String[] target,Collection<CompanyOrganVO> organs,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// Each id is compared untrimmed against the trimmed accessible ids, so " 12" fails against
		// "12"; entries must be non-null.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		if(null != target){
			for(int i = 0;i<target.length;i++){
				String organId = target[i];
				
				boolean exist = false;
				//the uploader whether have the authority to get the access
				Iterator it = organs.iterator();
				while(it.hasNext()){
					CompanyOrganVO covo = (CompanyOrganVO)it.next();
					if(organId.equals(covo.getOrganId().trim())){
						exist = true;
					}
				}
				if(!exist){  // the organ is not accessible
							if(isColumn){
								MissDataCell c = new MissDataCell();
								c.setSheetName(sheetName);
								c.setY(y + i);
								c.setX(x);
								c.setErrorMessage(ERROR_MESSAGE_ORGAN_WORNG);
								missList.add(c);
							}
							if(isRow){
								MissDataCell c = new MissDataCell();
								c.setSheetName(sheetName);
								c.setY(y);
								c.setX(x + i);
								c.setErrorMessage(ERROR_MESSAGE_ORGAN_WORNG);
								missList.add(c);
							}
				}
				
			}		
		}
		
		return missList;
	}
	
	/**
	 * 管控机构
	 */
	public static ArrayList<MissDataCell> checkOrgName(String[] names,String[] target,Collection<CompanyOrganVO> organs,boolean isColumn,boolean isRow,int x,int y,String sheetName){
		// An organ passes only when one accessible organ matches both the trimmed id and the
		// trimmed name at the same index in names, so names must be at least as long as target.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		if(null != target){
			for(int i = 0;i<target.length;i++){
				String organId = target[i].trim();
				
				boolean exist = false;
				//the uploader whether have the authority to get the access
				Iterator it = organs.iterator();
				while(it.hasNext()){
					CompanyOrganVO covo = (CompanyOrganVO)it.next();
					if(organId.equals(covo.getOrganId().trim())
							&& names[i].trim().equals(covo.getCompanyName().trim())){
						exist = true;
					}
				}
				if(!exist){  // the organ is not accessible or its name does not match
							if(isColumn){
								MissDataCell c = new MissDataCell();
								c.setSheetName(sheetName);
								c.setY(y + i);
								c.setX(x);
								c.setErrorMessage(ERROR_MESSAGE_ORGAN_WORNG);
								missList.add(c);
							}
							if(isRow){
								MissDataCell c = new MissDataCell();
								c.setSheetName(sheetName);
								c.setY(y);
								c.setX(x + i);
								c.setErrorMessage(ERROR_MESSAGE_ORGAN_WORNG);
								missList.add(c);
							}
				}
				
			}		
		}
		
		return missList;
	}
	
	/*****write the error messge to excel****/
	
	/**
	 * 将错误单元格设置背景色
	 */
	public static void setComments(HSSFWorkbook wb,MissDataCell mdc,HSSFCellStyle cs){
		// Marks the cell by replacing its whole style with cs; no cell comment is added. The sheet
		// and row must exist, and a missing cell is left alone.
		HSSFSheet sheet = wb.getSheet(mdc.getSheetName());
		HSSFRow head = sheet.getRow(mdc.getY());
		head.getRowNum();
		if(null != head.getCell(mdc.getX())){
			HSSFCell column = head.getCell(mdc.getX());
			if(null != column){
				column.setCellStyle(cs);
			}
		}
		
	}
	
	/**
	 * restore the normal style of the cells marked as error
	 */
	public static void deleteComments(HSSFWorkbook wb,HSSFCellStyle cs,String sheetName){
		// Treats any cell whose fill foreground colour index is red as marked, so the style handed
		// to setComments needs a red fill for this to undo it. Restored styles follow each sheet's
		// layout: on the profile list the header row gets cs and other cells ExcelUtil's cell
		// style; on the data-role sheet the header row and first column get cs and the second
		// column the column style; on other sheets the second and third columns get the column
		// style. Every row from first to last must exist.
		HSSFSheet sheet = wb.getSheet(sheetName);
		ExcelUtil eu = new ExcelUtil();
		int startRow = sheet.getFirstRowNum();
		int endRow = sheet.getLastRowNum();
		HSSFCell cell;
		HSSFCellStyle style;
		for(int i = startRow;i<=endRow;i++){
			HSSFRow row = sheet.getRow(i);
			int startCol = row.getFirstCellNum();
			int endCol = row.getLastCellNum()-1;
			for(int j = startCol;j<=endCol;j++){
				if(null != row.getCell(j)){
					cell = row.getCell(j);
					style = cell.getCellStyle();
					if(HSSFColor.RED.index == style.getFillForegroundColor()){
						if(sheetName.equals(SHEET_NAME[0].trim())){
							if(i==startRow){
								cell.setCellStyle(cs);
							}else{
								cell.setCellStyle(eu.getCellStyle(wb));
							}
						}else if(sheetName.equals(SHEET_NAME[2].trim())){
							if(i==startRow || j==startCol){
								cell.setCellStyle(cs);
							}else if(j == startCol+1){
								cell.setCellStyle(eu.getColumnStyle(wb));
							}else{
								cell.setCellStyle(eu.getCellStyle(wb));
							}
						}else{
							if(i==startRow || j==startCol){
								cell.setCellStyle(cs);
							}else if(j == startCol+1 || j==startCol+2){
								cell.setCellStyle(eu.getColumnStyle(wb));
							}else{
								cell.setCellStyle(eu.getCellStyle(wb));
							}
						}
						
					}
				}
			}
		}
	}
	
	
	/**
	 * 从EXCEL读取出每个Profile的信息
	 */
	public static void getAuthorityProfileFromExcel(HSSFWorkbook wb,Collection<AuthorityProfile> pvos,String sheetName){
		// Each row after the first yields one AuthorityProfile appended to the caller's
		// collection: the row's first cell is an organ code turned into an organ id, the next its
		// organ name and the third the profile name. Positions are relative to each row's own
		// first cell, so a row starting one column later shifts all three.
		String sName = "";
		if(null != sheetName && !"".equals(sheetName)){
			sName = sheetName;
		}else{
			sName = SHEET_NAME[0].trim();
		}
		HSSFSheet sheet = wb.getSheet(sName);
		
		int startRow = sheet.getFirstRowNum();
		int endRow = sheet.getLastRowNum();
		
		
		HSSFRow row;
		for(int iRow = startRow+1;iRow<=endRow;iRow++){
			row = sheet.getRow(iRow);
			
			int startColumn = null == row ? -1 : row.getFirstCellNum();
			// -1 means the row is missing or has no cells. Such rows are skipped and add no entry.
			if(startColumn == -1) continue;
			
			int endColum = row.getLastCellNum()-1;
			
			AuthorityProfile apro = new AuthorityProfile();
			for(int iCol = startColumn; iCol <= endColum;iCol++){
				if(0 == iCol-startColumn){
					if(null != row.getCell(iCol)){
						//id
						int cellType = row.getCell(iCol).getCellType();
						switch (cellType) {
						case HSSFCell.CELL_TYPE_NUMERIC:
							// A numeric code is truncated to int and printed, so 1001.0 is looked
							// up as "1001"; an unknown code leaves the organ id unset, which
							// checkOrgIsNull reports.
							Long orgid = ProfileUploadBiz.gettheOrgIdFromOrganCode(new Long((int)row.getCell(iCol).getNumericCellValue()).toString());
							if(null != orgid){
								apro.setOrgId(orgid);
							}	
						  break;
						  case HSSFCell.CELL_TYPE_STRING:
							Long orgid2 = ProfileUploadBiz.gettheOrgIdFromOrganCode(row.getCell(iCol).getRichStringCellValue().toString().trim());
							if(null != orgid2){
								apro.setOrgId(orgid2);
							}
							break;
						  default:
					   }
				    }
				}
				if(1 == iCol-startColumn){
					if(null != row.getCell(iCol)){
						//name
						int cellType = row.getCell(iCol).getCellType();
						switch (cellType) {
							case HSSFCell.CELL_TYPE_NUMERIC:
								apro.setOrgName(String.valueOf((int)row.getCell(iCol).getNumericCellValue()));
							  break;
							  case HSSFCell.CELL_TYPE_STRING:
								apro.setOrgName(row.getCell(iCol).getRichStringCellValue().toString().trim());
								break;
							  default:
						}
					}
				}
				if(2 == iCol-startColumn){
					if(null != row.getCell(iCol)){
						//add role name
						int cellType = row.getCell(iCol).getCellType();
						switch (cellType) {
							case HSSFCell.CELL_TYPE_NUMERIC:
								apro.setRoleName(String.valueOf((int)row.getCell(iCol).getNumericCellValue()));
							  break;
							  case HSSFCell.CELL_TYPE_STRING:
								apro.setRoleName(row.getCell(iCol).getRichStringCellValue().toString().trim());
								break;
							  default:
						}
					}
				}
			}
			pvos.add(apro);
		}
	}
	
	
	/**
	 * Loads every organ from the organ data service on each call and returns the id of the last
	 * organ whose code equals organCode exactly, or null when none match or the code is null or
	 * empty. The organ id is parsed as a long, so it must be numeric; the readers call this once
	 * per cell, so a sheet of n rows causes n full loads.
	 */
	private static Long gettheOrgIdFromOrganCode(String organCode) {
		Long orgId = null;
		if(null != organCode && !"".equals(organCode)){
			ArrayList<CompanyOrganVO> allOrgans = (ArrayList<CompanyOrganVO>)SysMgmtDSLocator.getOrganDS().getAll();
			for(CompanyOrganVO vo : allOrgans){
				if(organCode.equals(vo.getOrganCode())){
					orgId = Long.parseLong(vo.getOrganId());
				}
			}
			
			return orgId;
			
		}else{
			return null;
		}
	}
	
	/**
	 * 从EXCEL读取出每个Profile所包含的组织机构
	 */
	public static void getProfileDataFromExcel(HSSFWorkbook wb,Collection<ProfileOrganVO> povos,String sheetName,int offset){
		// Defaults to the profile-owner organ sheet. The first row supplies profile names from
		// column offset on; each later row gives level, organ, company name and then one tag
		// column per profile. A cell in column c maps to profileNames[c - startColumn - offset],
		// which assumes data rows and the header start in the same column. Example: offset 3,
		// header from column 0, a "Y" in column 5 adds the profile named in header column 5.
		String sName = "";
		if(null != sheetName && !"".equals(sheetName)){
			sName = sheetName;
		}else{
			sName = SHEET_NAME[3].trim();
		}
		HSSFSheet sheet = wb.getSheet(sName);
		
		int startRow = sheet.getFirstRowNum();
		int endRow = sheet.getLastRowNum();
		
		HSSFRow profileRow = sheet.getRow(startRow);
		String[] profileNames = ProfileUploadBiz.getProfileNameList(profileRow,offset);
		
		HSSFRow row;
		for(int iRow = startRow+1;iRow<=endRow;iRow++){
			ProfileOrganVO povo = new ProfileOrganVO();
			OrganTreeVO mtvo = new OrganTreeVO();
			ArrayList<RoleVO> list = new ArrayList<RoleVO>();
			row = sheet.getRow(iRow);
			
			// Unlike getAuthorityProfileFromExcel, a missing row is not guarded against here, so
			// every row up to getLastRowNum must exist.
			int startColumn = row.getFirstCellNum();
			if(startColumn == -1) continue;
			
			int endColum = row.getLastCellNum()-1;
			
			for(int iCol = startColumn; iCol <= endColum;iCol++){
				if(0 == iCol-startColumn){
					if(null != row.getCell(iCol)){
						//level num
						int cellType = row.getCell(iCol).getCellType();
						switch (cellType) {
							case HSSFCell.CELL_TYPE_NUMERIC:
								if(String.valueOf((int)row.getCell(iCol).getNumericCellValue()).indexOf("E")<0){
									mtvo.setLevelNum(String.valueOf((int)row.getCell(iCol).getNumericCellValue()));
								}
								
							  break;
							case HSSFCell.CELL_TYPE_STRING:
								mtvo.setLevelNum(row.getCell(iCol).getRichStringCellValue().toString().trim());
								break;
							default:
						}
					}
				}
				else if(1 == iCol-startColumn){
					if(null != row.getCell(iCol)){
						//organId
						int cellType = row.getCell(iCol).getCellType();
						switch (cellType) {
							// A numeric cell is stored as the organ id itself, while a text cell
							// below is treated as an organ code and resolved through
							// gettheOrgIdFromOrganCode, giving "" when unknown.
							case HSSFCell.CELL_TYPE_NUMERIC:
								if(String.valueOf((int)row.getCell(iCol).getNumericCellValue()).indexOf("E")<0){
									mtvo.setOrganId(String.valueOf((int)row.getCell(iCol).getNumericCellValue()));
								}
								
							  break;
							  case HSSFCell.CELL_TYPE_STRING:
								String companyCode = ProfileUploadBiz.getOrganCodeFromString(row.getCell(iCol).getRichStringCellValue().toString().trim());
								Long organId = ProfileUploadBiz.gettheOrgIdFromOrganCode(companyCode);
								mtvo.setOrganId(organId == null? "":organId.toString());
								break;
							  default:
						}
					}
				}else if(2 == iCol-startColumn){
					if(null != row.getCell(iCol)){
						int cellType = row.getCell(iCol).getCellType();
						switch (cellType) {
							case HSSFCell.CELL_TYPE_NUMERIC:
								mtvo.setCompanyName(String.valueOf((int)row.getCell(iCol).getNumericCellValue()));
								
							  break;
							  case HSSFCell.CELL_TYPE_STRING:
								String companyName = row.getCell(iCol).getRichStringCellValue().toString().trim();
								mtvo.setCompanyName(companyName);
								break;
							  default:
						}
						
					}
				}else{
					if(null != row.getCell(iCol)){
						//add role if is"Y"
						String selectedProfile = "";
						// Only text cells are read; numeric, boolean or formula cells leave the
						// tag empty and select nothing.
						int cellType = row.getCell(iCol).getCellType();
						switch (cellType) {
							  case HSSFCell.CELL_TYPE_STRING:
								selectedProfile = row.getCell(iCol).getRichStringCellValue().toString().trim();
								break;
							  default:
						}
						if(ProfileUploadBiz.checkTagInProfile(selectedProfile)){
							RoleVO rvo = new RoleVO();
							rvo.setRoleName(profileNames[iCol-startColumn-offset].toString().trim());
							list.add(rvo);
						}
					}
				}
			}
			povo.setOrganTree(mtvo);
			povo.setProfileInfo(list);
			povos.add(povo);
		}
	}
	
	/**
	 * 从EXCEL读取出每个Profile所包含的信息
	 */
	public static void getMenuDataFromExcel(HSSFWorkbook wb,Collection<ModuleProfileVO> mvos,String sheetName,int offset){
		// Same layout as getProfileDataFromExcel for the menu sheet: level, module id, module
		// name, then one tag column per profile.
		String sName = "";
		if(null != sheetName && !"".equals(sheetName)){
			sName = sheetName;
		}else{
			sName = SHEET_NAME[1].trim();
		}
		HSSFSheet sheet = wb.getSheet(sName);
		
		int startRow = sheet.getFirstRowNum();
		int endRow = sheet.getLastRowNum();
		
		HSSFRow profileRow = sheet.getRow(startRow);
		String[] profileNames = ProfileUploadBiz.getProfileNameList(profileRow,offset);
		
		HSSFRow row;
		for(int iRow = startRow+1;iRow<=endRow;iRow++){
			ModuleProfileVO mpro = new ModuleProfileVO();
			ModuleTreeVO mtvo = new ModuleTreeVO();
			ArrayList<RoleVO> list = new ArrayList<RoleVO>();
			row = sheet.getRow(iRow);
			
			int startColumn = row.getFirstCellNum();
			if(startColumn == -1) continue;
			
			int endColum = row.getLastCellNum()-1;
			
			for(int iCol = startColumn; iCol <= endColum;iCol++){
				if(0 == iCol-startColumn){
					if(null != row.getCell(iCol)){
						//level num
						int cellType = row.getCell(iCol).getCellType();
						switch (cellType) {
							case HSSFCell.CELL_TYPE_NUMERIC:
								if(String.valueOf((int)row.getCell(iCol).getNumericCellValue()).indexOf("E")<0){
									mtvo.setLevelNum(String.valueOf((int)row.getCell(iCol).getNumericCellValue()));
								}
								
							  break;
							case HSSFCell.CELL_TYPE_STRING:
								mtvo.setLevelNum(row.getCell(iCol).getRichStringCellValue().toString().trim());
								break;
							default:
						}
					}
				}else if(1 == iCol-startColumn){
					if(null != row.getCell(iCol)){
						//moduleId
						int cellType = row.getCell(iCol).getCellType();
						switch (cellType) {
							case HSSFCell.CELL_TYPE_NUMERIC:
								if(String.valueOf((int)row.getCell(iCol).getNumericCellValue()).indexOf("E")<0){
									mtvo.setModuleId(String.valueOf((int)row.getCell(iCol).getNumericCellValue()));
								}
								
							  break;
							  // Text module ids must parse as a long, otherwise "" is stored,
							  // which CheckIsContainNullOfModuleTree reports; numeric cells are
							  // truncated to int.
							  case HSSFCell.CELL_TYPE_STRING:
								String moduleId = ProfileUploadBiz.getModuleIdOrOrganIdFromString(row.getCell(iCol).getRichStringCellValue().toString().trim());
								mtvo.setModuleId(moduleId == null? "":moduleId);
								break;
							  default:
						}
					}
				}else if(2 == iCol-startColumn){
					if(null != row.getCell(iCol)){
						int cellType = row.getCell(iCol).getCellType();
						switch (cellType) {
							case HSSFCell.CELL_TYPE_NUMERIC:
								mtvo.setModuleName(String.valueOf((int)row.getCell(iCol).getNumericCellValue()));
								
							  break;
							  case HSSFCell.CELL_TYPE_STRING:
								String moduleName = row.getCell(iCol).getRichStringCellValue().toString().trim();
								mtvo.setModuleName(moduleName);
								break;
							  default:
						}
						
					}
				}else{
					if(null != row.getCell(iCol)){
						//add role if is"Y"
						String selectedProfile = "";
						int cellType = row.getCell(iCol).getCellType();
						switch (cellType) {
							  case HSSFCell.CELL_TYPE_STRING:
								selectedProfile = row.getCell(iCol).getRichStringCellValue().toString().trim();
								break;
							  default:
						}
						if(ProfileUploadBiz.checkTagInProfile(selectedProfile)){
							RoleVO rvo = new RoleVO();
							rvo.setRoleName(profileNames[iCol-startColumn-offset].toString().trim());
							list.add(rvo);
						}
					}
				}
			}
			mpro.setModuleTree(mtvo);
			mpro.setProfileInfo(list);
			mvos.add(mpro);
		}
	}
	
	/**
	 * get the id from string
	 */
	private static String getModuleIdOrOrganIdFromString(String moduleTemp){
		// Returns the text unchanged when Long.parseLong accepts it, so "0042" stays "0042"; empty
		// or non-numeric text, and a null argument, give null.
		String id = null;
		String subString = "";
		subString = moduleTemp;
		
		if("".equals(subString)){
			return null;
		}else{
			if(!ProfileUploadBiz.isLong(subString)){
				return null;
			}
		}
		id = subString;
		return id;
	}
	
	/**
	 * get the organ code from string
	 */
	private static String getOrganCodeFromString(String moduleTemp){
		// Returns its argument unchanged, except that an empty string becomes null so the organ
		// lookup treats it as absent.
		String id = null;
		String subString = "";
		subString = moduleTemp;
		
		if("".equals(subString)){
			return null;
		}else{
			
		}
		id = subString;
		return id;
	}
	
	/**
	 * import the data role data
	 */
	public static void getDataRoleFromExcel(HSSFWorkbook wb,Collection<DataRoleProfileVO> mvos,String sheetName,int offset){
		// The data-role sheet has two leading columns, level and role name, before the tag
		// columns, so offset must skip those for header names to line up; tag mapping uses the
		// same column arithmetic as getProfileDataFromExcel.
		String sName = "";
		if(null != sheetName && !"".equals(sheetName)){
			sName = sheetName;
		}else{
			sName= SHEET_NAME[2].trim();
		}
		HSSFSheet sheet = wb.getSheet(sName);
		
		int startRow = sheet.getFirstRowNum();
		int endRow = sheet.getLastRowNum();
		
		HSSFRow profileRow = sheet.getRow(startRow);
		String[] profileNames = ProfileUploadBiz.getProfileNameList(profileRow,offset);
		
		HSSFRow row;
		for(int iRow = startRow+1;iRow<=endRow;iRow++){
			DataRoleProfileVO dpro = new DataRoleProfileVO();
			RoleTreeVO rtvo = new RoleTreeVO();
			ArrayList<RoleVO> list = new ArrayList<RoleVO>();
			row = sheet.getRow(iRow);
			
			int startColumn = row.getFirstCellNum();
			if(startColumn == -1) continue;
			
			int endColum = row.getLastCellNum()-1;
			
			for(int iCol = startColumn; iCol <= endColum;iCol++){
				if(0 == iCol-startColumn){
					if(null != row.getCell(iCol)){
						//level num
						int cellType = row.getCell(iCol).getCellType();
						switch (cellType) {
							case HSSFCell.CELL_TYPE_NUMERIC:
								if(String.valueOf((int)row.getCell(iCol).getNumericCellValue()).indexOf("E")<0){
									rtvo.setLevelNum(String.valueOf((int)row.getCell(iCol).getNumericCellValue()));
								}
								
							  break;
							case HSSFCell.CELL_TYPE_STRING:
								rtvo.setLevelNum(row.getCell(iCol).getRichStringCellValue().toString().trim());
								break;
							default:
						}
					}
				}else if(1 == iCol-startColumn){
					if(null != row.getCell(iCol)){
						int cellType = row.getCell(iCol).getCellType();
						switch (cellType) {
							case HSSFCell.CELL_TYPE_NUMERIC:
								rtvo.setRoleName(String.valueOf((int)row.getCell(iCol).getNumericCellValue()));
								
							  break;
							  case HSSFCell.CELL_TYPE_STRING:
								rtvo.setRoleName(row.getCell(iCol).getRichStringCellValue().toString().trim());
								break;
							  default:
						}
						
					}
				}else{
					if(null != row.getCell(iCol)){
						//add role if is"Y"
						String selectedProfile = "";
						int cellType = row.getCell(iCol).getCellType();
						switch (cellType) {
							  case HSSFCell.CELL_TYPE_STRING:
								selectedProfile = row.getCell(iCol).getRichStringCellValue().toString().trim();
								break;
							  default:
						}
						if(ProfileUploadBiz.checkTagInProfile(selectedProfile)){
							RoleVO rvo = new RoleVO();
							rvo.setRoleName(profileNames[iCol-startColumn-offset].toString().trim());
							list.add(rvo);
						}
					}
				}
			}
			dpro.setDataRoleTree(rtvo);
			dpro.setProfileInfo(list);
			mvos.add(dpro);
		}
	}
	
	/**
	 * 从EXCEL读取出各个PROFILE NAME
	 */
	public static String[] getProfileNameList(HSSFRow row,int offset){
		// Reads the header row from its first cell plus offset through its last cell, one name per
		// column. Example: cells 0 to 5 with offset 3 give a three-element array for columns 3, 4
		// and 5. Every cell in that range must exist; numeric names are truncated to int and other
		// types become "".
		int startColumn = row.getFirstCellNum();
		int endColum = row.getLastCellNum()-1;
		String[] profileNames = new String[endColum-startColumn+1-offset];
		int i = 0;
		for(int iCol = startColumn+offset;iCol<=endColum;iCol++){
			int cellType = row.getCell(iCol).getCellType();
			switch (cellType) {
			case HSSFCell.CELL_TYPE_NUMERIC:
				profileNames[i] = String.valueOf((int)row.getCell(iCol).getNumericCellValue());
			  break;
			  case HSSFCell.CELL_TYPE_STRING:
				profileNames[i] = row.getCell(iCol).getRichStringCellValue().toString().trim();
				break;
			  default:
				  profileNames[i] = "";
			}
			i++;
		}
		return profileNames;
	}
	
	/**
	 * 从EXCEL中读取某一列的数据
	 */
	public static String[] getDataFromColumn(HSSFSheet sheet,int x,int offset){
		// Returns null when the first and last row numbers are equal, which includes a sheet
		// holding only a header row. Otherwise it yields one value per row from first+offset to
		// the last: numbers that print without an exponent are truncated to int (42.0 gives "42"),
		// larger ones such as 12345678 give "", text is trimmed and other types give "".
		int startRow = sheet.getFirstRowNum();
		int endRow = sheet.getLastRowNum();
		if(endRow-startRow == 0) return null;
		
		List<String> dataList = new ArrayList<String>();
		HSSFRow row;
		HSSFCell cell;
		int i = 0;
		for(int j = startRow+offset;j<=endRow;j++){
			row = sheet.getRow(j);
			cell= null == row ? null : row.getCell(x);
			// Missing cells add a blank value, so later values still line up with sheet rows.
			if(null == cell ){
				dataList.add(i,"");
				i = i+1;
			}
			if(null != cell ){
				int cellType = cell.getCellType();
				switch (cellType) {
				case HSSFCell.CELL_TYPE_NUMERIC:
					if(String.valueOf(cell.getNumericCellValue()).indexOf("E")<0){
						dataList.add(i,String.valueOf((int)cell.getNumericCellValue()));
					}else{
						dataList.add(i,"");
					}
					
				  break;
				  case HSSFCell.CELL_TYPE_STRING:
					dataList.add(i,cell.getRichStringCellValue().toString().trim());
					
					break;
				  default:
					  dataList.add(i,"");
			}
				i = i+1;
			}
			
		}
		
		String[] result = new String[dataList.size()];
		result = dataList.toArray(result);
		
		return result;
		
	}
	
	/**
	 * 从EXCEL中读取某一列的机构代码并转换为机构ID
	 */
	public static String[] getOrganIdDataFromColumn(HSSFSheet sheet,int x,int offset){
		// Same row walk and blank handling as getDataFromColumn, but each code is resolved to an
		// organ id with gettheOrgIdFromOrganCode; unknown codes and cells that are neither numeric
		// nor text give "".
		int startRow = sheet.getFirstRowNum();
		int endRow = sheet.getLastRowNum();
		if(endRow-startRow == 0) return null;
		
		List<String> dataList = new ArrayList<String>();
		HSSFRow row;
		HSSFCell cell;
		int i = 0;
		for(int j = startRow+offset;j<=endRow;j++){
			row = sheet.getRow(j);
			cell= null == row ? null : row.getCell(x);
			if(null == cell ){
				dataList.add(i,"");
				i = i+1;
			}
			if(null != cell ){
				int cellType = cell.getCellType();
				switch (cellType) {
				case HSSFCell.CELL_TYPE_NUMERIC:
					Long organid = null;
					if(String.valueOf(cell.getNumericCellValue()).indexOf("E")<0){
					    organid = ProfileUploadBiz.gettheOrgIdFromOrganCode(String.valueOf((int)cell.getNumericCellValue()));
					}
					
					dataList.add(i,organid==null ? "" : organid.toString());
				  break;
				  case HSSFCell.CELL_TYPE_STRING:
					  Long organid2 = ProfileUploadBiz.gettheOrgIdFromOrganCode(cell.getRichStringCellValue().toString().trim());
					  dataList.add(i,organid2==null ? "" : organid2.toString());
					break;
				  default:
					  dataList.add(i,"");
			}
				i = i+1;
			}
			
		}
		
		String[] result = new String[dataList.size()];
		result = dataList.toArray(result);
		
		return result;
		
	}
	
	/**
	 * 从EXCEL中读取某一列的数据
	 */
	public static String[] getDataFromColumnTree(HSSFSheet sheet,int x,int offset){
		// Same as getDataFromColumn except for numeric cells that print with an exponent, which
		// add no value.
		int startRow = sheet.getFirstRowNum();
		int endRow = sheet.getLastRowNum();
		if(endRow-startRow == 0) return null;
		
		List<String> dataList = new ArrayList<String>();
		HSSFRow row;
		HSSFCell cell;
		int i = 0;
		for(int j = startRow+offset;j<=endRow;j++){
			row = sheet.getRow(j);
			cell= null == row ? null : row.getCell(x);
			if(null == cell ){
				dataList.add(i,"");
				i = i+1;
			}
			if(null != cell ){
				int cellType = cell.getCellType();
				switch (cellType) {
				case HSSFCell.CELL_TYPE_NUMERIC:
					if(String.valueOf(cell.getNumericCellValue()).indexOf("E")<0){
						dataList.add(i,String.valueOf((int)cell.getNumericCellValue()));
					}
					
				  break;
				  case HSSFCell.CELL_TYPE_STRING:
					dataList.add(i,cell.getRichStringCellValue().toString().trim());
					
					break;
				  default:
					  dataList.add(i,"");
			}
				i = i+1;
			}
			
		}
		
		String[] result = new String[dataList.size()];
		result = dataList.toArray(result);
		
		return result;
		
	}
	
	/**
	 * search the id of tree node
	 */
	public static String[] getIdDataFromTreeColumn(HSSFSheet sheet,int x,int offset){
		// Unlike getDataFromColumn, a missing cell adds no value, so the result can be shorter
		// than the row range and later values shift up. Only text cells that parse as a long give
		// an id; numeric cells give "". Every row in the range must exist.
		int startRow = sheet.getFirstRowNum();
		int endRow = sheet.getLastRowNum();
		if(endRow-startRow == 0) return null;
		
		List<String> dataList = new ArrayList<String>();
		HSSFRow row;
		HSSFCell cell;
		int i = 0;
		for(int j = startRow+offset;j<=endRow;j++){
			row = sheet.getRow(j);
			cell= row.getCell(x);
			if(null != cell ){
				int cellType = cell.getCellType();
				switch (cellType) {
				  case HSSFCell.CELL_TYPE_STRING:
					String moduleId = ProfileUploadBiz.getModuleIdOrOrganIdFromString(cell.getRichStringCellValue().toString().trim());
					dataList.add(i,moduleId==null ? "" : moduleId);
					
					break;
				  default:
					  dataList.add(i,"");
			}
				i = i+1;
			}
			
		}
		
		String[] result = new String[dataList.size()];
		result = dataList.toArray(result);
		
		return result;
		
	}
	
	/**
	 * search the orgId from excel
	 */
	public static String[] getorgIdDataFromTreeColumn(HSSFSheet sheet,int x,int offset){
		// Text cells are resolved as organ codes into organ ids, giving "" when unknown; numeric
		// cells give "" and missing cells add nothing, as in getIdDataFromTreeColumn.
		int startRow = sheet.getFirstRowNum();
		int endRow = sheet.getLastRowNum();
		if(endRow-startRow == 0) return null;
		
		List<String> dataList = new ArrayList<String>();
		HSSFRow row;
		HSSFCell cell;
		int i = 0;
		for(int j = startRow+offset;j<=endRow;j++){
			row = sheet.getRow(j);
			cell= row.getCell(x);
			if(null != cell ){
				int cellType = cell.getCellType();
				switch (cellType) {
				  case HSSFCell.CELL_TYPE_STRING:
					  Long organId = ProfileUploadBiz.gettheOrgIdFromOrganCode(ProfileUploadBiz.getOrganCodeFromString(cell.getRichStringCellValue().toString().trim()));
					dataList.add(i,organId==null ? "" : organId.toString());
					
					break;
				  default:
					  dataList.add(i,"");
			}
				i = i+1;
			}
			
		}
		
		String[] result = new String[dataList.size()];
		result = dataList.toArray(result);
		
		return result;
		
	}
	
	/**
	 * 从EXCEL中读取某一行的数据
	 */
	public static String[] getDataFromRow(HSSFSheet sheet,int y,int offset){
		// Null when row y is missing. Otherwise one value per cell from the row's first cell plus
		// offset to its last, with the same conversions as getProfileNameList; every cell in that
		// range must exist.
		if(null == sheet.getRow(y)) return null;
		HSSFRow row = sheet.getRow(y);
		int startCol = row.getFirstCellNum();
		int endCol = row.getLastCellNum()-1;
		int i = 0;
		String[] dataList = new String[endCol-startCol+1-offset];
		HSSFCell cell;
		for(int j = startCol+offset;j<=endCol;j++){
			cell = row.getCell(j);
			int cellType = cell.getCellType();
			switch (cellType) {
			case HSSFCell.CELL_TYPE_NUMERIC:
				dataList[i] = String.valueOf((int)cell.getNumericCellValue());
			  break;
			  case HSSFCell.CELL_TYPE_STRING:
				  dataList[i] = cell.getRichStringCellValue().toString().trim();
				  
				break;
			  default:
				  dataList[i] = "";
		}
			i = i+1;
		}
		
		return dataList;
	}
	
	/********************** Role Operator *******************/
	/**
	 * 准备ProfileOrgan以便存入
	 */
	public static void prepareForProfileOrgan(Collection<AuthorityProfile> pvo,Collection<ProfileOrganVO> mpvos){
		// Each profile tagged on an organ row is matched by exact, untrimmed name against pvo and
		// receives that profile's fields through copyRole; the last matching profile wins.
		// Profiles that went through bindProfileFromDB or compareAndSetProfile carry database role
		// ids, which this spreads onto the RoleVOs, while tags with no matching profile keep only
		// their name.
		Iterator it = mpvos.iterator();
		ProfileOrganVO mpvo;
		while(it.hasNext()){
			mpvo = (ProfileOrganVO)it.next();
			ArrayList<RoleVO> profileList = mpvo.getProfileInfo();
			if(null != profileList && profileList.size() > 0){
				RoleVO rvo;
				for(int i = 0;i<profileList.size();i++){
					rvo = profileList.get(i);
					Iterator itc = pvo.iterator();
					AuthorityProfile profile;
					while(itc.hasNext()){
						profile = (AuthorityProfile)itc.next();
						if(rvo.getRoleName().equals(profile.getRoleName())){
							//copy the class
							ProfileUploadBiz.copyRole(profile,rvo);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 准备menu以便存入
	 */
	public static void prepareForMenuProfile(Collection<AuthorityProfile> pvo,Collection<ModuleProfileVO> mpvos){
		// Same copy as prepareForProfileOrgan, for the profiles tagged on menu rows.
		Iterator it = mpvos.iterator();
		ModuleProfileVO mpvo;
		while(it.hasNext()){
			mpvo = (ModuleProfileVO)it.next();
			ArrayList<RoleVO> profileList = mpvo.getProfileInfo();
			if(null != profileList && profileList.size() > 0){
				RoleVO rvo;
				for(int i = 0;i<profileList.size();i++){
					rvo = profileList.get(i);
					Iterator itc = pvo.iterator();
					AuthorityProfile profile;
					while(itc.hasNext()){
						profile = (AuthorityProfile)itc.next();
						if(rvo.getRoleName().equals(profile.getRoleName())){
							//copy the class
							ProfileUploadBiz.copyRole(profile,rvo);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 准备dataRole以便存入
	 */
	public static void prepareForDataRoleProfile(Collection<AuthorityProfile> pvo,Collection<DataRoleProfileVO> dpvos){
		// Same copy as prepareForProfileOrgan, for the profiles tagged on data-role rows.
		Iterator it = dpvos.iterator();
		DataRoleProfileVO dpvo;
		while(it.hasNext()){
			dpvo = (DataRoleProfileVO)it.next();
			ArrayList<RoleVO> profileList = dpvo.getProfileInfo();
			if(null != profileList && profileList.size() > 0){
				RoleVO rvo;
				for(int i = 0;i<profileList.size();i++){
					rvo = profileList.get(i);
					Iterator itc = pvo.iterator();
					AuthorityProfile profile;
					while(itc.hasNext()){
						profile = (AuthorityProfile)itc.next();
						if(rvo.getRoleName().equals(profile.getRoleName())){
							//copy the class
							ProfileUploadBiz.copyRole(profile,rvo);
						}
					}
				}
			}
		}
	}
	
	/**
	 * copy the data
	 */
	private static void copyRole(AuthorityProfile src,RoleVO target){
			// Copies the same ten fields as copyAuthority onto a RoleVO.
			target.setDisabled(src.getDisabled());
			target.setInsertId(src.getInsertId());
			target.setInsertTime(src.getInsertTime());
			target.setRoleDesc(src.getRoleDesc());
			target.setRoleId(src.getRoleId());
			target.setRoleName(src.getRoleName());
			target.setRoleType(src.getRoleType());
			target.setSubRoleType(src.getSubRoleType());
			target.setUpdateId(src.getUpdateId());
			target.setUpdateTime(src.getUpdateTime());
	}
	
	/************************check the same in the checked list*********************/
	
	/**
	 * 树结构正确性的校验
	 */
	public static ArrayList<MissDataCell> checkSameOrganRoot(Collection<ProfileOrganVO> mpvos,int x,int y,String sheetName){
		// Compares company names of level-1 rows pairwise and stops at the first pair with the
		// same name, returning entries for both rows at (x, y+i) and (x, y+j); later duplicates
		// are not reported. Level-1 rows need a non-null company name, and the cast requires an
		// ArrayList.
		ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();
		ArrayList<ProfileOrganVO> mpvosList = (ArrayList<ProfileOrganVO>)mpvos;
		ArrayList<ProfileOrganVO> mpvosListClone = (ArrayList<ProfileOrganVO>)mpvosList.clone();
		ProfileOrganVO mpvo;
		ProfileOrganVO mpvoClone;
		String namesrc = "";
		String nameTag = "";
		for(int i = 0;i<mpvosList.size();i++){
			mpvo = mpvosList.get(i);
			if("1".equals(mpvo.getOrganTree().getLevelNum())){
				namesrc = mpvo.getOrganTree().getCompanyName();
				for(int j = 0;j<mpvosListClone.size();j++){
					mpvoClone = mpvosListClone.get(j);
					if("1".equals(mpvoClone.getOrganTree().getLevelNum())){
						nameTag = mpvoClone.getOrganTree().getCompanyName();
						if(namesrc.equals(nameTag) && i!=j){
							MissDataCell c = new MissDataCell();
							c.setSheetName(sheetName);
							c.setY(y+i);
							c.setX(x);
							c.setErrorMessage("the same organ name.");
							list.add(c);
							
							MissDataCell c1 = new MissDataCell();
							c1.setSheetName(sheetName);
							c1.setY(y+j);
							c1.setX(x);
							c1.setErrorMessage("the same organ name.");
							list.add(c1);
							
							return list;
						}
					}
				}
			}
		}
		
		return list;
	}
	
	/**
	 * 树结构正确性的校验
	 */
	public static ArrayList<MissDataCell> checkSameModuleRoot(Collection<ModuleProfileVO> mpvos,int x,int y,String sheetName){
		// Same root check as checkSameOrganRoot, comparing module names of level-1 rows.
		ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();
		ArrayList<ModuleProfileVO> mpvosList = (ArrayList<ModuleProfileVO>)mpvos;
		ArrayList<ModuleProfileVO> mpvosListClone = (ArrayList<ModuleProfileVO>)mpvosList.clone();
		ModuleProfileVO mpvo;
		ModuleProfileVO mpvoClone;
		String namesrc = "";
		String nameTag = "";
		for(int i = 0;i<mpvosList.size();i++){
			mpvo = mpvosList.get(i);
			if("1".equals(mpvo.getModuleTree().getLevelNum())){
				namesrc = mpvo.getModuleTree().getModuleName();
				for(int j = 0;j<mpvosListClone.size();j++){
					mpvoClone = mpvosListClone.get(j);
					if("1".equals(mpvoClone.getModuleTree().getLevelNum())){
						nameTag = mpvoClone.getModuleTree().getModuleName();
						if(namesrc.equals(nameTag) && i!=j){
							MissDataCell c = new MissDataCell();
							c.setSheetName(sheetName);
							c.setY(y+i);
							c.setX(x);
							c.setErrorMessage("the same module name.");
							list.add(c);
							
							MissDataCell c1 = new MissDataCell();
							c1.setSheetName(sheetName);
							c1.setY(y+j);
							c1.setX(x);
							c1.setErrorMessage("the same module name.");
							list.add(c1);
							
							return list;
						}
					}
				}
			}
		}
		
		return list;
	}
	
	/**
	 * 树结构正确性的校验
	 */
	public static ArrayList<MissDataCell> checkSameDataRoleRoot(Collection<DataRoleProfileVO> dpvos,int x,int y,String sheetName){
		// Same root check as checkSameOrganRoot, comparing role names of level-1 data-role rows.
		ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();
		ArrayList<DataRoleProfileVO> dataRolepvosList = (ArrayList<DataRoleProfileVO>)dpvos;
		ArrayList<DataRoleProfileVO> dataRolepvosListClone = (ArrayList<DataRoleProfileVO>)dataRolepvosList.clone();
		DataRoleProfileVO dpvo;
		DataRoleProfileVO mpvoClone;
		String namesrc = "";
		String nameTag = "";
		for(int i = 0;i<dataRolepvosList.size();i++){
			dpvo = dataRolepvosList.get(i);
			if("1".equals(dpvo.getDataRoleTree().getLevelNum())){
				namesrc = dpvo.getDataRoleTree().getRoleName();
				for(int j = 0;j<dataRolepvosListClone.size();j++){
					mpvoClone = dataRolepvosListClone.get(j);
					if("1".equals(mpvoClone.getDataRoleTree().getLevelNum())){
						nameTag = mpvoClone.getDataRoleTree().getRoleName();
						if(namesrc.equals(nameTag) && i!=j){
							MissDataCell c = new MissDataCell();
							c.setSheetName(sheetName);
							c.setY(y+i);
							c.setX(x);
							c.setErrorMessage("the same datarole name.");
							list.add(c);
							
							MissDataCell c1 = new MissDataCell();
							c1.setSheetName(sheetName);
							c1.setY(y+j);
							c1.setX(x);
							c1.setErrorMessage("the same datarole name.");
							list.add(c1);
							
							return list;
						}
					}
				}
			}
		}
		
		return list;
	}
	
	/**
	 * 树结构正确性的校验
	 */
	public static ArrayList<MissDataCell> checkSameOrg(Collection<ProfileOrganVO> mpvos,String sheetName){
		// Splits the rows into groups that each start at a level-1 row and checks each group with
		// checktheSameOrgan, stopping at the first group with errors. A group is checked when the
		// next row is level 1 or the row is the last one. A level-1 row followed directly by
		// another level-1 row is dropped, a lone root having nothing to compare. Example: levels
		// 1,2,2,1,1,2 give groups of rows 0-2 and 4-5, and row 3 is dropped.
		ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();
		
		int offset = 0;
		
		HashMap<Long,ArrayList<ModuleTreeVO>> ResultMap = new HashMap<Long,ArrayList<ModuleTreeVO>>();
		Collection<OrganTreeVO> mtvo = new ArrayList<OrganTreeVO>();
		ProfileOrganVO mpvo;
		ProfileOrganVO mpvoNext;
		ArrayList<ProfileOrganVO> mpvosList = (ArrayList<ProfileOrganVO>)mpvos;
		for(int i = 0;i<mpvosList.size();i++){
			mpvo = mpvosList.get(i);
			if("1".equals(mpvo.getOrganTree().getLevelNum())){
				mtvo.add(mpvo.getOrganTree());
				if(i < mpvosList.size()-1){
					mpvoNext = mpvosList.get(i+1);
					if("1".equals(mpvoNext.getOrganTree().getLevelNum())){
						mtvo.clear();
					}
				}
			}else{
				mtvo.add(mpvo.getOrganTree());
				if(i < mpvosList.size()-1){
					mpvoNext = mpvosList.get(i+1);
					if("1".equals(mpvoNext.getOrganTree().getLevelNum())){
						ProfileUploadBiz.checktheSameOrgan(list,mtvo,sheetName,i);
						mtvo.clear();
					}
				}else if(i == mpvosList.size()-1){
					ProfileUploadBiz.checktheSameOrgan(list,mtvo,sheetName,i);
					mtvo.clear();
				}			
				
				
			}
			if(list.size() > 0) return list;
		}
		
		return list;
	}
	
	
	/**
	 * 树结构正确性的校验
	 */
	@SuppressWarnings("unchecked")
	private static void checktheSameOrgan(ArrayList<MissDataCell> errorCells,Collection<OrganTreeVO> mTreeVo,String sheetName,int OrginIndex){
        // Builds parallel lists of trimmed levels and company names for one group, using "" for
        // missing values, then looks for two nodes with the same name and level whose parents
        // carry the same name. The first such pair is reported in column 1 and the method returns.
        // Levels must parse as integers.
        ArrayList<OrganTreeVO> treeList = (ArrayList<OrganTreeVO>)mTreeVo;
        ArrayList<String> levelList = new ArrayList<String>();
        ArrayList<String> mNameList = new ArrayList<String>();
        int treeNode;
        OrganTreeVO moduleTreeVO = null;
        for(treeNode = 0; treeNode < treeList.size(); treeNode += 1){
            moduleTreeVO = treeList.get(treeNode);
            
            if(null != moduleTreeVO){
	            if(null != moduleTreeVO.getLevelNum() && !"".equals(moduleTreeVO.getLevelNum().trim())){
	            	levelList.add(moduleTreeVO.getLevelNum().trim());
	            }else{
	            	levelList.add("");
	            }
	            if(null != moduleTreeVO.getCompanyName() && !"".equals(moduleTreeVO.getCompanyName().trim())){
	            	mNameList.add(moduleTreeVO.getCompanyName().trim());
	            }else{
	            	mNameList.add("");
	            }	           
	        }
        }
        
        ArrayList<String> levelListClone = (ArrayList<String>)levelList.clone();
        ArrayList<String> mNameListClone = (ArrayList<String>)mNameList.clone();
        
        String srcLevel = "";
        String srcName = "";
        String tagLevel = "";
        String tagName = "";
        
        boolean sameflg = false;
        
        for(int i = 0;i<mNameList.size();i++){
        	srcName = mNameList.get(i);
        	srcLevel = levelList.get(i);
        	for(int j = 0;j<mNameListClone.size();j++){
        		tagLevel = levelListClone.get(j);
        		tagName = mNameListClone.get(j);
        		if(srcName.equals(tagName) && srcLevel.equals(tagLevel)){
        			if(i != j){
	        			sameflg = ProfileUploadBiz.checkSameInTreeList(levelList,mNameList,i,j,Integer.parseInt(srcLevel),Integer.parseInt(tagLevel));
	        			if(sameflg){
	        				// OrginIndex is the list index of the group's last row, so the row is
	        				// the group's first index plus 1 plus i. Example: a group at list
	        				// indexes 4 and 5 has size 2 and OrginIndex 5, so node i=0 goes to
	        				// 5+2+0-2 = 5, the sheet row that list index 4 came from when the
	        				// header is row 0 and no rows were skipped.
	        				MissDataCell c = new MissDataCell();
							c.setSheetName(sheetName);
							c.setY(OrginIndex+2+i-(mNameListClone.size()));
							c.setX(1);
							c.setErrorMessage("the same organ name.");
							errorCells.add(c);
							
							MissDataCell c1 = new MissDataCell();
							c1.setSheetName(sheetName);
							c1.setY(OrginIndex+2+j-(mNameListClone.size()));
							c1.setX(1);
							c1.setErrorMessage("the same organ name.");
							errorCells.add(c1);
	        				
							return;
	        			}
        			}      			
        		}
        	}
        }
	}
	
	/**
	 * 树结构正确性的校验
	 */
	public static ArrayList<MissDataCell> checkSameModule(Collection<ModuleProfileVO> mpvos){
		// Same grouping as checkSameOrg for menu rows, always reporting on the menu sheet.
		ArrayList<MissDataCell> list = new ArrayList<MissDataCell>();
		
		int offset = 0;
		
		HashMap<Long,ArrayList<ModuleTreeVO>> ResultMap = new HashMap<Long,ArrayList<ModuleTreeVO>>();
		Collection<ModuleTreeVO> mtvo = new ArrayList<ModuleTreeVO>();
		ModuleProfileVO mpvo;
		ModuleProfileVO mpvoNext;
		ArrayList<ModuleProfileVO> mpvosList = (ArrayList<ModuleProfileVO>)mpvos;
		for(int i = 0;i<mpvosList.size();i++){
			mpvo = mpvosList.get(i);
			if("1".equals(mpvo.getModuleTree().getLevelNum())){
				mtvo.add(mpvo.getModuleTree());
				if(i < mpvosList.size()-1){
					mpvoNext = mpvosList.get(i+1);
					if("1".equals(mpvoNext.getModuleTree().getLevelNum())){
						mtvo.clear();
					}
				}
			}else{
				mtvo.add(mpvo.getModuleTree());
				if(i < mpvosList.size()-1){
					mpvoNext = mpvosList.get(i+1);
					if("1".equals(mpvoNext.getModuleTree().getLevelNum())){
						ProfileUploadBiz.checktheSameModule(list,mtvo,ProfileUploadBiz.SHEET_NAME[1].trim(),i);
						mtvo.clear();
					}
				}else if(i == mpvosList.size()-1){
					ProfileUploadBiz.checktheSameModule(list,mtvo,ProfileUploadBiz.SHEET_NAME[1].trim(),i);
					mtvo.clear();
				}			
				
				
			}
			if(list.size() > 0) return list;
		}
		
		return list;
	}
	
	
	/**
	 * 树结构正确性的校验
	 */
	@SuppressWarnings("unchecked")
	private static void checktheSameModule(ArrayList<MissDataCell> errorCells,Collection<ModuleTreeVO> mTreeVo,String sheetName,int OrginIndex){
        // Module counterpart of checktheSameOrgan. Example: a group with levels 1,2,3,2,3 and
        // names M,A,X,B,X reports nothing, since the two X nodes have parents A and B, while names
        // M,A,X,A,Y report the two A nodes at list positions 1 and 3, both level 2 under M.
        ArrayList<ModuleTreeVO> treeList = (ArrayList<ModuleTreeVO>)mTreeVo;
        ArrayList<String> levelList = new ArrayList<String>();
        ArrayList<String> mNameList = new ArrayList<String>();
        int treeNode;
        ModuleTreeVO moduleTreeVO = null;
        for(treeNode = 0; treeNode < treeList.size(); treeNode += 1){
            moduleTreeVO = treeList.get(treeNode);
            
            if(null != moduleTreeVO){
	            if(null != moduleTreeVO.getLevelNum() && !"".equals(moduleTreeVO.getLevelNum().trim())){
	            	levelList.add(moduleTreeVO.getLevelNum().trim());
	            }else{
	            	levelList.add("");
	            }
	            if(null != moduleTreeVO.getModuleName() && !"".equals(moduleTreeVO.getModuleName().trim())){
	            	mNameList.add(moduleTreeVO.getModuleName().trim());
	            }else{
	            	mNameList.add("");
	            }	           
	        }
        }
        
        ArrayList<String> levelListClone = (ArrayList<String>)levelList.clone();
        ArrayList<String> mNameListClone = (ArrayList<String>)mNameList.clone();
        
        String srcLevel = "";
        String srcName = "";
        String tagLevel = "";
        String tagName = "";
        
        boolean sameflg = false;
        
        for(int i = 0;i<mNameList.size();i++){
        	srcName = mNameList.get(i);
        	srcLevel = levelList.get(i);
        	for(int j = 0;j<mNameListClone.size();j++){
        		tagLevel = levelListClone.get(j);
        		tagName = mNameListClone.get(j);
        		if(srcName.equals(tagName) && srcLevel.equals(tagLevel)){
        			if(i != j){
	        			sameflg = ProfileUploadBiz.checkSameInTreeList(levelList,mNameList,i,j,Integer.parseInt(srcLevel),Integer.parseInt(tagLevel));
	        			if(sameflg){
	        				MissDataCell c = new MissDataCell();
							c.setSheetName(sheetName);
							c.setY(OrginIndex+2+i-(mNameListClone.size()));
							c.setX(1);
							c.setErrorMessage("the same module name.");
							errorCells.add(c);
							
							MissDataCell c1 = new MissDataCell();
							c1.setSheetName(sheetName);
							c1.setY(OrginIndex+2+j-(mNameListClone.size()));
							c1.setX(1);
							c1.setErrorMessage("the same module name.");
							errorCells.add(c1);
	        				
							return;
	        			}
        			}      			
        		}
        	}
        }
	}
	
	/**
	 * check the item which has the same structure and follows the same parent
	 */
	private static boolean checkSameInTreeList(ArrayList<String> levelList,ArrayList<String> mNameList,int i,int j,int srcLevel,int tagLevel){
		// True when getTheParentName returns the same name for both nodes; two level-1 nodes both
		// get "" and count as siblings.
		boolean flg = false;
		
		String parentNamei = "";
		String parentNamej = "";
		
		parentNamei = ProfileUploadBiz.getTheParentName(levelList,mNameList,i,srcLevel);
		parentNamej = ProfileUploadBiz.getTheParentName(levelList,mNameList,j,tagLevel);
		
		if(parentNamei.equals(parentNamej)){
			return true;
		}
				
		return flg;
	}
	
	/**
	 * get the parent Node Name
	 */
	private static String getTheParentName(ArrayList<String> levelList,ArrayList<String> mNameList,int index,int level){
		// Walks back from index, inclusive, to the nearest entry one level up and returns its
		// name, or "" if there is none. Example: levels 1,2,3,2 with names A,B,C,D, at index 3 and
		// level 2, pass over D, C and B and return "A". Every level passed over must parse as an
		// integer.
		String levelNum = "";
		String name = "";
		for(int i = index;i>=0;i--){
			levelNum = levelList.get(i);
			name = mNameList.get(i);
			if(Integer.parseInt(levelNum) == (level-1)){
				return name;
			}
		}
		return "";
	}
	
	/**
	 * 检验ProfileList组织关系中每一列是否选择一个PROFILE
	 */
	public static boolean checkProfileOrganStructure(String[] profiles,HSSFSheet profileOrganSheet){
		// Returns true, meaning a rule is broken, as soon as a profile's column (sheet column i+3,
		// read from the row after the header) holds no Y or more than one Y; false means each
		// profile is tagged on exactly one organ. Example: a column with Y on two organs returns
		// true. The sheet needs data rows, since getDataFromColumn returns null otherwise.
		boolean flg = false;
		
		String[] relations;
		for(int i = 0;i<profiles.length;i++){
			relations = ProfileUploadBiz.getDataFromColumn(profileOrganSheet, (i+3), 1);
			int flgc = 0;
			for(int j = 0;j<relations.length;j++){
				if(null != relations[j] && !"".equals(relations[j].trim())){
					if(ProfileUploadBiz.checkTagInProfile(relations[j].trim())){
						flgc = flgc + 1;
					}
				}
			}
			if(flgc != 1){
				return true;
			}
		}
		return flg;
	}
	
	
	/**
	 * 树结构正确性的校验
	 */
	public static boolean checkMenuStructure(Collection<ModuleProfileVO> mpvos,String[] profiles,HSSFWorkbook wb){
		// For each profile column j (sheet column j+3), groups the menu rows by level-1 root as
		// checkSameModule does, reads that profile's tags for the group's sheet rows start+1
		// through i+1, and asks checktheStructrue whether the selection is consistent. True,
		// meaning a violation, is returned at the first bad group. The row mapping assumes list
		// index k came from sheet row k+1.
		ArrayList<ModuleTreeVO> mtvo = new ArrayList<ModuleTreeVO>();
		ModuleProfileVO mpvo;
		ModuleProfileVO mpvoNext;
		ArrayList<ModuleProfileVO> mpvosList = (ArrayList<ModuleProfileVO>)mpvos;
		boolean flg = false;
		int start = 0;
		String[] checkedProfiles;
		for(int j = 0;j<profiles.length;j++){
			for(int i = 0;i<mpvosList.size();i++){
				mpvo = mpvosList.get(i);
				if("1".equals(mpvo.getModuleTree().getLevelNum())){
					mtvo.add(mpvo.getModuleTree());
					start = i;
					if(i < mpvosList.size()-1){
						mpvoNext = mpvosList.get(i+1);
						if("1".equals(mpvoNext.getModuleTree().getLevelNum())){
							mtvo.clear();
						}
					}
				}else{
					mtvo.add(mpvo.getModuleTree());
					if(i < mpvosList.size()-1){
						mpvoNext = mpvosList.get(i+1);
						if("1".equals(mpvoNext.getModuleTree().getLevelNum())){
							checkedProfiles = ProfileUploadBiz.getDataFromProfileColumn(wb.getSheet(SHEET_NAME[1].trim()),(j+3),start+1,i+1);
							flg = ProfileUploadBiz.checktheStructrue(mtvo,checkedProfiles);
							mtvo.clear();
						}
					}else if(i == mpvosList.size()-1){
						checkedProfiles = ProfileUploadBiz.getDataFromProfileColumn(wb.getSheet(SHEET_NAME[1].trim()),(j+3),start+1,i+1);
						flg = ProfileUploadBiz.checktheStructrue(mtvo,checkedProfiles);
						mtvo.clear();					
					}
				}
				if(flg) return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 从EXCEL中读取某一列指定行区间内选中的标记
	 */
	public static String[] getDataFromProfileColumn(HSSFSheet sheet,int column,int startY,int endY){
		// Returns endY-startY+1 values, keeping a cell's text only when checkTagInProfile accepts
		// it and giving "" otherwise; a numeric cell prints as digits and so never counts as
		// selected. Every row in the range must exist, and null comes back when the sheet has a
		// single row.
		int startRow = sheet.getFirstRowNum();
		int endRow = sheet.getLastRowNum();
		if(endRow-startRow == 0) return null;
		
		String[] dataList = new String[endY-startY+1];
		HSSFRow row;
		HSSFCell cell;
		int i = 0;
		for(int j = startY;j<=endY;j++){
			row = sheet.getRow(j);
			cell= row.getCell(column);
			if(null != cell ){
				int cellType = cell.getCellType();
				switch (cellType) {
				case HSSFCell.CELL_TYPE_NUMERIC:
					String temp = String.valueOf((int)cell.getNumericCellValue());
					if(ProfileUploadBiz.checkTagInProfile(temp)){
						dataList[i] = temp;
				    }else{
				    	dataList[i] = "";
					}				
				  break;
				  case HSSFCell.CELL_TYPE_STRING:
					  String temp2 = cell.getRichStringCellValue().toString().trim();
					  if(ProfileUploadBiz.checkTagInProfile(temp2)){
							dataList[i] = temp2;
					    }else{
					    	dataList[i] = "";
						}
					  break;
				  default:
					  dataList[i] = "";
			}				
			}else{
				dataList[i] = "";
			}
			i = i + 1;
		}
		
		return dataList;
	}
	
	/**
	 * check the structrue
	 */
	private static boolean checktheStructrue(ArrayList<ModuleTreeVO> mtvo,String[] checkedProfiles){
		// Answers true when a group's selection breaks the menu tree rule; a group with nothing
		// selected passes. Otherwise a selected node followed by deeper rows needs at least one
		// selected child one level down, and an unselected node must have no selected child.
		// Example: levels 1,2,2,3 with selections Y,-,Y,- fail at the third row, whose only child
		// is unselected. levels and checkedProfiles must have the same length.
		String tempLevel = "";	
		
		boolean allNull = false;
		for(int iNull = 0;iNull < checkedProfiles.length;iNull++){
			if(null != checkedProfiles[iNull] && !"".equals(checkedProfiles[iNull])){
				allNull = true;
			}
		}
		if(!allNull) return false;
		
		String[] levels = new String[mtvo.size()];
		for(int ilevels = 0;ilevels < mtvo.size();ilevels++){
			levels[ilevels] = mtvo.get(ilevels).getLevelNum().trim();
		}
		
		for(int i = 0;i < checkedProfiles.length;i++){		
			tempLevel = levels[i];		
			if(null != checkedProfiles[i]){
				if(!"".equals(checkedProfiles[i])){
					if(i == (checkedProfiles.length - 1)){
						if(Integer.parseInt(tempLevel) > Integer.parseInt(levels[i-1]) 
								&& (null == checkedProfiles || "".equals(checkedProfiles[i]))){
							return true;
						}
					}else{
						boolean afterRight = ProfileUploadBiz.checkNextIsNull(checkedProfiles,levels,Integer.parseInt(tempLevel),i);
				    	if(!afterRight){
				    		return true;
				    	}
				    }
				}else{
					if(i != (checkedProfiles.length - 1)){
						//the null profile node has the child node
						boolean right3 = ProfileUploadBiz.checkNextIsNull2(checkedProfiles,levels,Integer.parseInt(tempLevel),i);
				    	if(right3){
				    		return true;
				    	}
				    }else if(Integer.parseInt(tempLevel) > Integer.parseInt(levels[i-1]) 
							&& null != checkedProfiles && !"".equals(checkedProfiles[i])){
						return true;
					}
				}
			}
		    
		}
		
		return false;
	}
	
	/**
	 * check the next node
	 */
	private static boolean checkNextIsNull(String[] checkedProfiles,String[] levels,int lev,int startIndex){
		// For a node whose next row is deeper, collects the selections of later rows one level
		// down, stopping at the next row on the node's own level unless the node is level 1, and
		// returns true when any is selected. A node whose next row is not deeper returns true, so
		// leaves pass. Levels must parse as integers.
		int i = startIndex + 1;
		ArrayList<String> tempProfileList = new ArrayList<String>();
		boolean hasnode = false;
		if(lev < Integer.parseInt(levels[i])){
			for(int j = (startIndex + 1);j < checkedProfiles.length;j++){
				if((lev + 1) == Integer.parseInt(levels[j])){
					tempProfileList.add(checkedProfiles[j]);
				}else if(lev != 1 && lev == Integer.parseInt(levels[j])){
					break;
				}
			}	
			for(int k = 0;k<tempProfileList.size();k++){
				if(null != tempProfileList.get(k) && !"".equals(tempProfileList.get(k))){
					hasnode = true;
				}
			}
			if(hasnode){
				return true;
			}else{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * check whether the child nodes of an empty node are selected
	 */
	private static boolean checkNextIsNull2(String[] checkedProfiles,String[] levels,int lev,int startIndex){
		// Same collection as checkNextIsNull, but a node whose next row is not deeper returns
		// false, so true here means an unselected node has a selected child.
		int i = startIndex + 1;
		ArrayList<String> tempProfileList = new ArrayList<String>();
		boolean hasnode = false;
		if(lev < Integer.parseInt(levels[i])){
			for(int j = (startIndex + 1);j < checkedProfiles.length;j++){
				if((lev + 1) == Integer.parseInt(levels[j])){
					tempProfileList.add(checkedProfiles[j]);
				}else if(lev != 1 && lev == Integer.parseInt(levels[j])){
					break;
				}
			}	
			for(int k = 0;k<tempProfileList.size();k++){
				if(null != tempProfileList.get(k) && !"".equals(tempProfileList.get(k))){
					hasnode = true;
				}
			}
			if(hasnode){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
	
	/**
	 * check the value whether is Long
	 */
	private static boolean isLong(String value){
		// Accepts what Long.parseLong accepts: "42" and "-7" pass, while " 42", "4.2" and values
		// beyond the long range fail; null and empty return false.
		if(null != value && !"".equals(value)){
			try{
				Long.parseLong(value);
				return true;
			}catch(Exception e){
				return false;
			}
		}
		return false;
	}
	
	/**
	 * check profile name
	 */
	public static ArrayList<MissDataCell> checkProfileNameIsRight(String[] roleName,int x,int y,String sheetName){
		// Each name failing isRightRoleName is reported at (x, y+i) with its own inline message.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		for(int i = 0;i<roleName.length;i++){
			if(!isRightRoleName(roleName[i])){
				MissDataCell c = new MissDataCell();
				c.setSheetName(sheetName);
				c.setY(y + i);
				c.setX(x);
				c.setErrorMessage("role name is illege.");
				missList.add(c);
			}		
		}
		
		return missList;
	}
	
	/**
	 * check datarole name
	 */
	public static ArrayList<MissDataCell> checkDataRoleNameIsRight(String[] level,String[] roleName,int x,int y,String sheetName){
		// Rows whose level is exactly "1", untrimmed, are skipped; level must be at least as long
		// as roleName.
		ArrayList<MissDataCell> missList = new ArrayList<MissDataCell>();
		
		for(int i = 0;i<roleName.length;i++){
			if(!"1".equals(level[i])){
				if(!isRightRoleName(roleName[i])){
					MissDataCell c = new MissDataCell();
					c.setSheetName(sheetName);
					c.setY(y + i);
					c.setX(x);
					c.setErrorMessage("role name is illege.");
					missList.add(c);
				}		
			}
			
		}
		
		return missList;
	}
	
	/**
	 * check role name is right or not; every name is currently accepted
	 */
	private static boolean isRightRoleName(String value){
		return true;		
	}
	
	
}

/*
 * Resolves a MONEY_ID to its MONEY_CODE through the CACHE_V_MONEY cache region. While the inital
 * flag is false, init fills the region with every row returned by VTMoneyDAO, and getMoneyCode
 * calls init before each lookup.
 */
package com.ralvafen.foundation.module.util.format.currency.data;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.api.Cache;

import java.util.Iterator;
import java.util.List;

public class VTMoneyDS {	
	private static boolean inital = false;	
	public static void init(){		
		if (!inital) {
			VTMoneyDAO dao = new VTMoneyDAO();
			List list = null;
			try {
				list = dao.search(null);
			} catch (Exception ex) {
				ex.printStackTrace();
				// Wrapping the exception unchecked means a failed load also surfaces through
				// getMoneyCode.
				throw new RTException(ex);
			}	
			Iterator it = list.iterator();
			VTMoneyVO vo;
			while(it.hasNext()){
				vo = (VTMoneyVO) it.next();			
				Cache.put("CACHE_V_MONEY", vo.getMONEY_ID(),
						vo.getMONEY_CODE());				
			}
		}	
		
	}
	
	public static String getMoneyCode(Long moneyId){
		init();
		String moneyCode = "";
		
		try {
			moneyCode=(String) Cache.get("CACHE_V_MONEY",moneyId);
		}catch (CacheObjectNotFoundException e) {
			VTMoneyDAO dao = new VTMoneyDAO();
			VTMoneyVO vo = new VTMoneyVO();
			vo.setMONEY_ID(moneyId);
			try {
				List list = dao.search(vo);
				if(list.size()>0){
					moneyCode = ((VTMoneyVO)list.get(0)).getMONEY_CODE();
				}else{
					moneyCode = "N/A";
				}
			}catch (Exception e1) {
				e1.printStackTrace();
				throw new RTException(e1);
			}			
		}	
		
		return moneyCode;
		
	}

}

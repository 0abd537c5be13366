/*
 * Picks and creates the CompanyUtil and DeptUtil implementations by class name. The constructor
 * replaces the defaults with non-empty Env values found under the keys in DiffTableUtilsConstant.
 * Each getter builds a new instance through reflection on every call, with no caching.
 */
package com.ralvafen.foundation.module.para.util;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;

public class DiffTableUtilFactory {
	
	/**
	 * Used when the companyutilimpl setting is null or empty; the string equals
	 * DiffTableUtilsConstant.DEFAULTCOMPANYUTILIMPL.
	 */
	String companyorganclass="com.ralvafen.foundation.module.para.util.DefaultCompanyUtilImpl";
	String deptclass="com.ralvafen.foundation.module.para.util.DefaultDeptUtilImpl";
	
	Log logger=Log.getLogger(DiffTableUtilFactory.class);
	
	public DiffTableUtilFactory(){
		if(Env.getValue(DiffTableUtilsConstant.COMPANYUTILIMPL)!=null&&!"".equals(Env.getValue(DiffTableUtilsConstant.COMPANYUTILIMPL))){
			companyorganclass=Env.getValue(DiffTableUtilsConstant.COMPANYUTILIMPL);
		}
		if(Env.getValue(DiffTableUtilsConstant.DEPTUTILIMPL)!=null&&!"".equals(Env.getValue(DiffTableUtilsConstant.DEPTUTILIMPL))){
			deptclass=Env.getValue(DiffTableUtilsConstant.DEPTUTILIMPL);
		}
	}

	public CompanyUtil getCompanyinstance(){
		CompanyUtil company=null;
		if(logger.isDebugEnabled()){
			logger.debug(" companyutil interface impl: "+companyorganclass);
		}
		try{
			
			// The named class needs an accessible no-argument constructor and must implement
			// CompanyUtil. A missing class, failed construction or failed cast all end in
			// RTException.
			company=(CompanyUtil)Class.forName(companyorganclass).newInstance();
			
			return company;
		}
		catch(Exception e){
			throw new RTException(e);
		}
		
	}
	
	public DeptUtil getDeptinstance(){
		DeptUtil du=null;
		if(logger.isDebugEnabled()){
			logger.debug(" deptutil interface impl : "+deptclass);
		}
		try{
			du=(DeptUtil)Class.forName(deptclass).newInstance();
			return du;
		}
		catch(Exception e){
			throw new RTException(e);
		}
	}
}

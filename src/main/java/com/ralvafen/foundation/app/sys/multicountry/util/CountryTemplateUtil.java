/*
 * Copies all country templates from a source country to a target organisation. It first makes sure
 * an organisation template record exists for the target code. Then it walks every template
 * definition and, for each one that names an implementation class, instantiates that class
 * reflectively and passes it the same source id and target code. The record is created before any
 * implementation runs, so implementations can rely on it existing.
 */
package com.ralvafen.foundation.app.sys.multicountry.util;

import com.ralvafen.foundation.app.sys.multicountry.dao.CountryTemplateDao;
import com.ralvafen.foundation.app.sys.multicountry.dao.TCountryTemplateDefine;
import com.ralvafen.foundation.app.sys.multicountry.dao.TOrgTemplate;
import com.ralvafen.foundation.app.sys.multicountry.dao.TOrgTemplateDao;
import com.ralvafen.foundation.app.sys.multicountry.dao.TOrgTemplateDaoFactory;
import com.ralvafen.foundation.app.sys.multicountry.interfaces.CountryTemplateInterface;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;

import java.util.Iterator;
import java.util.List;

public class CountryTemplateUtil {
	private static Log logger = Log.getLogger(CountryTemplateUtil.class);
	  public static void copyCountryAll(long srcCountryId,String tgtOrgCode)  throws Exception {

		   CountryTemplateDao countryDao=new CountryTemplateDao();
		   TOrgTemplateDao orgTemplateDao = TOrgTemplateDaoFactory.getTOrgTemplateDao();
		 
		   List orgTemplateDefineList = CountryTemplateDao.getCountryTemplateDefine();
		   List orgTemplateList = orgTemplateDao.search(tgtOrgCode);
		   // A record is created only when the search finds none, so repeated copies to the same
		   // organisation do not add duplicates here; the current user's id is stored as the
		   // updater.
		   if(orgTemplateList==null || orgTemplateList.size()==0){
			   TOrgTemplate orgTemplate = new TOrgTemplate();
			   orgTemplate.setOrgCode(tgtOrgCode);
			   orgTemplate.setUpdateId(AppUserContext.getCurrentUser().getUserId());
			   orgTemplateDao.create(orgTemplate);
		   }
		   TCountryTemplateDefine define;
		   CountryTemplateInterface impl;
		   for (Iterator<TCountryTemplateDefine> iter = orgTemplateDefineList.iterator(); iter.hasNext();) {
			   define = iter.next();
			   if(logger.isDebugEnabled()) logger.debug("define name="+define.getDefineName());
			   // Definitions with a null or empty implementation class are skipped without error.
			   if(!StringUtils.isNullOrEmpty(define.getImplementClass())){
				   if(logger.isDebugEnabled()) logger.debug("implement class="+define.getImplementClass());
				   // The class needs a public no-arg constructor and must implement
				   // CountryTemplateInterface; load, instantiation and cast failures propagate and
				   // stop the remaining definitions.
				   impl = (CountryTemplateInterface)Class.forName(define.getImplementClass()).newInstance();
				   impl.copyCountryAll(srcCountryId,tgtOrgCode);
			   }
		   }
	   }

}

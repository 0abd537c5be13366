/*
 * Stores and resolves a user's preferred CSS type. Loading the class caches every t_css_def row
 * under "CACHE_CSS_DEF", keyed by cssType-langID and mapping to its URL. updateCurrentUserFavor
 * writes a new type into the extended profile of the session's AppUser, then into
 * T_USER_EXTEND_PROFILE inside a user transaction. getCurrentUserFavor reads the type back from
 * the session and turns it into a URL through the cache, querying the database on a miss.
 */
package com.ralvafen.foundation.app.favor.ds.css;

import com.ralvafen.foundation.app.favor.ds.IFavorDS;
import com.ralvafen.foundation.app.favor.ds.css.bo.TCssDefBO;
import com.ralvafen.foundation.app.favor.ds.css.bo.TCssTypeBO;
import com.ralvafen.foundation.app.favor.ds.css.bo.TUserExtProfileBO;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.UserExtendProfile;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.Trans;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.transaction.UserTransaction;

/**
 * 描述:CSS相关的数据服务类。所有对CSS的用户偏好相关的操作都通过该类的接口完成 <br>
 */
public class CssFavorDS implements IFavorDS {
	private static Log logger =Log.getLogger(CssFavorDS.class);
	
	/**
	 * 启动时加载CSS定义信息到cache
	 */
	static{
		// Runs once at class initialization. A database failure surfaces as RTException from the
		// DAO, and the class then fails to initialize.
		TCssDefDAO dao = new TCssDefDAO();
		List list = dao.search(null);
		Iterator it = list.iterator();
		while(it.hasNext()){
			TCssDefBO bo =(TCssDefBO)it.next();
			// For type 3 and langID "en" the key is "3-en"; getCssFileURL builds the same key to
			// read the URL back.
			Cache.put("CACHE_CSS_DEF",
					bo.getCssType()+"-"+bo.getLangID(),
					bo.getCssURL());
		}
	}
	/**
	 * 修改当前用户的偏好标记
	 */
	public void updateCurrentUserFavor(Object newFavor, HttpServletRequest hrq)
			throws Exception {
		// getSession(false) creates no session, so a request without one fails here instead of
		// storing a favor.
		HttpSession session = hrq.getSession(false);
		if (session == null) {
			throw new RTException("No Session!");
		}
		AppUser appUser = (AppUser) session
				.getAttribute("appUser");
		if (appUser == null) {
			throw new RTException("No appUser in current session!");
		}
		// newFavor must be a Long, or the casts throw ClassCastException. The session is changed
		// before the database write, so a failed write leaves the new type in the session while
		// the row is rolled back.
		this.updateSessionUserFavor((Long)newFavor, appUser);
		this.updateDBUserFavor((Long)newFavor, appUser);
	}

	/**
	 * 获取当前用户偏好的css在当前语言下对应的css文件URL
	 */
	public Object getCurrentUserFavor(HttpServletRequest hrq) {
		HttpSession session = hrq.getSession(false);
		if (session == null) {
			throw new RTException("No Session!");
		}
		AppUser appUser = (AppUser) session
				.getAttribute("appUser");
		// Unlike the update path, a missing user or profile is not an error here; null means there
		// is no CSS to apply.
		if (appUser == null) {
			return null;
		}
		if(appUser.getUserExtProfile()==null){
			return null;
		}
		Long cssType=appUser.getUserExtProfile().getFavorCSSType();
		String langID = appUser.getLangId();
		return getCssFileURL(cssType,langID);
	}

	/**
	 * 根据userID获取用户扩展信息
	 */
	public TUserExtProfileBO getUserFavorByUserID(Long userID) {
		// The loop returns on its first pass, giving the first matching row, or null when the user
		// has none.
		TUserExtProfileDAO dao = new TUserExtProfileDAO();
		TUserExtProfileBO bo = new TUserExtProfileBO();
		bo.setUserID(userID);
		List list = dao.search(bo);
		Iterator it = list.iterator();
		while (it.hasNext()) {
			return (TUserExtProfileBO) it.next();
		}
		return null;
	}

	//--------------for css definition ------------------------------

	/**
	 * 获取所有的css类型信息
	 * 
	 * @return List of TCssTypeBO
	 */
	public List getAllCssType() {
		TCssTypeDAO dao = new TCssTypeDAO();
		return dao.searchAll();
	}

	/**
	 * 获取某个cssType的类型信息
	 * 
	 * @return 找不到时返回null
	 */
	public TCssTypeBO getCssTypeInfoByTypeID(Long cssType) {
		TCssTypeDAO dao = new TCssTypeDAO();
		List list = dao.search(cssType);
		Iterator it = list.iterator();
		while (it.hasNext()) {
			return (TCssTypeBO) it.next();
		}
		return null;
	}

	/**
	 * 按照cssType的ID,获取其相关css定义的列表
	 * 
	 * @param cssType
	 * @return List of TCssDefBO
	 */
	public List getCssDefsInfoByCssTypeID(Long cssType) {
		TCssDefDAO dao = new TCssDefDAO();
		TCssDefBO bo = new TCssDefBO();
		bo.setCssType(cssType);
		return dao.search(bo);
	}

	//-------------------------自有方法---------------------------
	/**
	 * 刷新当前登陆用户的css偏好
	 * 
	 * @param cssType
	 * @param appUser
	 */
	private void updateSessionUserFavor(Long cssType, AppUser appUser) {
		if(logger.isDebugEnabled()){
			logger.debug("update session user favor css,new favor css is "+cssType.longValue());
		}
		// The profile is created on first use so that getCurrentUserFavor can later read the type
		// from the session.
		if (appUser.getUserExtProfile() == null) {
			UserExtendProfile uep = new UserExtendProfile();
			uep.setFavorCSSType(cssType);
			appUser.setUserExtProfile(uep);
		}
		else appUser.getUserExtProfile().setFavorCSSType(cssType);
	}
	/**
	 * 修改当前数据库中用户表该用户的CSS偏好
	 * @param cssType
	 * @param appuser
	 */
	private void updateDBUserFavor(Long cssType, AppUser appuser)throws Exception{
		TUserExtProfileBO bo = new TUserExtProfileBO();
		long userID = appuser.getUserId();
		bo.setUserID(new Long(userID));
		TUserExtProfileDAO dao = new TUserExtProfileDAO();
		UserTransaction userTrans = Trans.getUserTransaction();
		try{
			// The search and the update or insert that follows run between begin and commit; any
			// exception rolls back and is rethrown to the caller.
			userTrans.begin();
			//query user_id profile
			List list = dao.search(bo);
			// An existing row, matched by user ID, has only its css_type changed. Otherwise a row
			// with the user ID and type is inserted.
			if(list.size()>0) {
				if(logger.isDebugEnabled()){logger.debug("update user favor css in db");}
				TUserExtProfileBO valuebo = new TUserExtProfileBO();
				valuebo.setCssType(cssType);
				//update user_profile
				dao.update(bo, valuebo);
			}
			else{
				if(logger.isDebugEnabled()){logger.debug("insert user favor css in db");}
				//insert new row
				bo.setCssType(cssType);
				dao.insert(bo);
			}
			userTrans.commit();
		}
		catch(Exception ex){
			userTrans.rollback();
			throw ex;
		}
	}
	/**
	 * 获取指定类型的css在某种语言时所对应的css真实文件名
	 * @return css文件名URL
	 */
	private String getCssFileURL(Long cssType,String langID){
		try {
			// css类型1不对应任何css文件
			if(cssType==null||cssType.longValue()==1L)
				return null;
			// Cache.get reports a miss by throwing CacheObjectNotFoundException, which leads to
			// the database fallback below.
			return (String) Cache
					.get("CACHE_CSS_DEF", cssType+"-"+langID);
		} catch (CacheObjectNotFoundException e) {
			if (logger.isDebugEnabled()) {
				logger.debug("Css def not found in cache.CssType-LangID["
						+ cssType + "-" + langID);
			}
			TCssDefDAO dao = new TCssDefDAO();
			TCssDefBO bo = new TCssDefBO();
			bo.setCssType(cssType);
			bo.setLangID(langID);
			// A found URL is cached for later calls. No match returns an empty string that is not
			// cached, so the next call queries the database again.
			List list = dao.search(bo);
			if (list.size() > 0) {
				bo = (TCssDefBO) list.get(0);
				Cache.put("CACHE_CSS_DEF", bo.getCssType()
						+ "-" + bo.getLangID(), bo.getCssURL());
				return bo.getCssURL();
			} else
				return "";
		}
	}
}

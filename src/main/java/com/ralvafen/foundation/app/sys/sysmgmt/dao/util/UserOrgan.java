/*
 * Looks up a user by id through the DaoFactory's TUserDao and returns that user's organ id,
 * turning any lookup failure or missing user into an RTException.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.util;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.User;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;

public class UserOrgan {
	Log logger = Log.getLogger(UserOrgan.class);

	/**
	 * 根据传入的用户的id得到用户所属的机构
	 * 
	 * @param userid
	 *            用户id
	 * @return 机构id
	 */

	public String getUserOrgan(String userid) {
		String organ = null;
		DaoFactory factory = DaoFactory.getInstance();
		TUserDao userdao = factory.getTUserDao();
		User user = null;
		if (logger.isDebugEnabled())
			logger.debug("getUserOrgan  with userid[" + userid + "]");
		try {
			// Long.valueOf throws on a null or non-numeric id such as "abc"; that exception is
			// caught below along with DAO errors and wrapped.
			user = userdao.findByID(Long.valueOf(userid));
		} catch (Exception ex) {
			throw new RTException(ex);
		}
		// A user that is found but has no organ id returns null rather than throwing.
		if (user != null) {
			organ = user.getOrganId();
		} else {
			throw new RTException("no user be found ,id is : " + userid);
		}
		return organ;
	}
}

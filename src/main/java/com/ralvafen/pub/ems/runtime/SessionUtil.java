/*
 * Gives the query and CRUD helpers the current session from HibernateSessionManager3.
 */
package com.ralvafen.pub.ems.runtime;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;

import org.hibernate.Session;

public class SessionUtil {
	
	public static Session getEMSSession(){
		return HibernateSessionManager3.currentSession();
	}
}

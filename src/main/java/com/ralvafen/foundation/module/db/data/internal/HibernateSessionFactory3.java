package com.ralvafen.foundation.module.db.data.internal;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.hibernate3.IHibernate3ConfigLocalizer;
import com.ralvafen.foundation.module.configframework.support.hibernate3.IHibernate3XmlConfigLocalizer;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.Interceptor;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.springframework.core.io.Resource;

public class HibernateSessionFactory3 {

	private static Log logger = Log.getLogger(HibernateSessionFactory3.class);

	/**
	 * Holds the single SessionFactory instance
	 */
	private static org.hibernate.SessionFactory sf = null;

	/**
	 * Reload counter; lets concurrent callers of reloadSessionFactory skip a
	 * reload that another caller has already done.
	 */
	private static int reload = 0;

	/**
	 * Set by initiateSessionFactory before it builds anything; once set, getSessionFactory
	 * returns sf directly when it is not null, and builds it again when it is null.
	 */
	private static boolean initialized = false;

	/**
	 * No need to instantiate this class.
	 */
	private HibernateSessionFactory3() {

	}

	/**
	 * Returns the fSessionFactor3 for this manager, initializing it if
	 * necessart.
	 * 
	 * @return
	 * @throws HibernateException
	 */
	private synchronized static SessionFactory getSessionFactory()
			throws org.hibernate.HibernateException {
		// Once initialized, callers get sf directly; a null sf, after a failed build or after
		// closeSessionFactory, is built again.
		if (initialized && sf != null)
			return sf;
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("getSessionFactory:enter");
			}
			if (sf == null) {
				sf = initiateSessionFactory();
				if (logger.isDebugEnabled()) {
					logger.debug("getSessionFactory:found(init)");
				}
			}
			if (logger.isDebugEnabled()) {
				logger.debug("getSessionFactory:exit");
			}
		} catch (Throwable e) {
			logger.error("Error while get Session factory", e);
			// Any failure, including one from initiateSessionFactory, is rethrown unchecked as
			// RTException.
			throw new RTException(e);
		}
		return sf;
	}

	/**
	 * To get Session from session factory 3
	 * 
	 * @param con
	 * @param interceptor
	 * @return
	 * @throws HibernateException
	 */
	public static Session openSession(Connection con, Interceptor interceptor)
			throws org.hibernate.HibernateException {
		return getSessionFactory().openSession(con, interceptor);
	}

	/**
	 * close session
	 * 
	 * @param session
	 * @throws HibernateException
	 */
	public static void closeSession(Session session)
			throws org.hibernate.HibernateException {

		if ((session != null) && session.isOpen())
			session.close();
	}

	/**
	 * init session factory for hibernate3
	 * 
	 * @return
	 * @throws HibernateException
	 */
	private synchronized static SessionFactory initiateSessionFactory()
			throws org.hibernate.HibernateException {
		initialized = true;
		try {
			logger.info("begining to init the hibernate3 Session factory...");
			// The "no_appuser_true" marker is bound for the build only if the caller had not bound
			// it already, so an outer binding is left in place afterward.
			boolean orgNoAppUser = ThreadBindResourceManager
					.hasBindedResource("no_appuser_true");
			if (!orgNoAppUser) {
				ThreadBindResourceManager.bindResource("no_appuser_true",
						"true");
			}

			Properties configProps = ((IHibernate3ConfigLocalizer)ModuleConfigManager.getInstance().getLocalizer(
					IHibernate3ConfigLocalizer.class)).getHibernate3Configs();
				
			Configuration cfg = new Configuration();
			cfg.setProperties(configProps);
			if (logger.isDebugEnabled()) {
				logger.debug(Env.HIBERNATE_HBM_PATH3);
			}
			String allPathsString = Env.HIBERNATE_HBM_PATH3;
			// Mapping files are added before configure(), so the XML configuration is applied
			// after all hbm mappings are registered.
			ArrayList<Resource> resourceList = FactoryUtils
					.getHibernateMappingFiles(allPathsString);
			for (Resource res : resourceList) {
				cfg.addURL(res.getURL());
			}
			
			cfg.configure(((IHibernate3XmlConfigLocalizer)ModuleConfigManager.getInstance().getLocalizer(
					IHibernate3XmlConfigLocalizer.class)).getHibernate3ConfigsAsDocument());

			SessionFactory factory = cfg.buildSessionFactory();

			// Runs only on success; if building fails the marker stays bound to this thread.
			if (!orgNoAppUser) {
				ThreadBindResourceManager.unBindResource("no_appuser_true");
			}
			logger
					.info("success to init the hibernate3 Session factory!");

			return factory;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 *
	 * @throws HibernateException
	 */
	public synchronized static void initSessionFactory()
			throws HibernateException {
		// Does nothing after any earlier attempt, successful or not, because initialized stays
		// true.
		if (sf == null && !initialized) {
			sf = initiateSessionFactory();
		}
	}

	/**
	 *
	 * @throws HibernateException
	 */
	public static void closeSessionFactory() throws HibernateException {
		// Not synchronized, unlike initialization and reload; initialized is left true, and
		// getSessionFactory rebuilds sf on next use.
		if (sf != null) {
			sf.close();
			sf = null;
		}
	}

	/**
	 * reload session factory
	 * 
	 * @return
	 * @throws HibernateException
	 */
	public static SessionFactory reloadSessionFactory()
			throws HibernateException {

		if (logger.isDebugEnabled()) {
			logger.debug("reloadSessionFactory:enter");
		}

		// get origenal reflash
		int token = reload;

		// we use synchronized
		synchronized (HibernateSessionFactory3.class) {
			// if already reflashed, we will return the current session factory
			if (token != reload) {
				return sf;
			} else {
				// The new factory is built before the old one is closed, so a failed build leaves
				// the old factory open and reload unchanged.
				SessionFactory osf = sf;
				sf = initiateSessionFactory();
				if (osf != null) {
					osf.close();
				}
				reload = reload + 1;
			}
		}
		return sf;
	}

	/**
	 * destroy session factory
	 * 
	 * @throws Exception
	 */
	public static void destroyAll() throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("distory hibernate3 factory....");
		}
		closeSessionFactory();

	}

}

package com.ralvafen.foundation.module.test;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ServerInfo;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;
import com.ralvafen.foundation.module.db.transaction.TransactionManagerLocator;
import com.ralvafen.foundation.module.security.auth.AuthUtils;

import junit.framework.TestCase;

/**
 * Base TestCase for JUnit tests, providing automatic application user
 * binding and transaction management.

 * @see com.ralvafen.foundation.module.db.transaction.TransactionManager
 * @see junit.framework.TestCase
 */
public class FoundationTestCase extends TestCase {
	private static Log logger;
	
	/**
	 * All four flags default to true; change them before setUp runs, since setUp and tearDown read
	 * them.
	 */
	private boolean needAppUser = true;
	/**
	 * Stored but not read by setUp or tearDown.
	 */
	private boolean needInitLog4j = true;
	private boolean needRollback = true;
	private boolean needTransaction = true;

	private com.ralvafen.foundation.module.db.transaction.TransactionManager transactionManager;

	static {
		String ebaoHome = System.getProperty("config.file.path");
		// Sets the config home before the logger is created and before any Env lookup.
		ServerInfo.setEbaoHomeConfig(ebaoHome);
		logger = Log.getLogger(FoundationTestCase.class);
	}

	/**
	 * Constructor for FoundationTestCase.
	 */
	public FoundationTestCase() {
	}

	/**
	 * Constructor with Name.
	 * @param name
	 */
	public FoundationTestCase(String name) {
		super(name);
	}

	/**
	 * Set whether to initialize Log4j.
	 * @param needInitLog4j - whether to initialize Log4j
	 */
	public void setNeedInitLog4j(boolean needInitLog4j) {
		this.needInitLog4j = needInitLog4j;
	}

	/**
	 * Set whether an application user is needed.
	 *
	 * @param needAppUser - whether needs an application user
	 */
	public void setNeedAppUser(boolean needAppUser) {
		this.needAppUser = needAppUser;
	}

	/**
	 * Set whether to commit or rollback at completion.
	 * True, rollback, false, commit
	 *
	 * @param needRollback - whether to rollback 
	 */
	public void setNeedRollback(boolean needRollback) {
		this.needRollback = needRollback;
	}

	/**
	 * Set whether to use transaction.
	 *
	 * @param needTransaction - whether to use transaction
	 */
	public void setNeedTransaction(boolean needTransaction) {
		this.needTransaction = needTransaction;
	}

	/**
	 * Set current application user.
	 *
	 * @param user - application user to set
	 */
	public void setCurrentUser(AppUser user) {
		AppUserContext.setCurrentUser(user);

	}

	/**
	 *  Bind a dummy user, unless createAppUserFromEnv() asks for the UNIT_TEST_USER from the environment
	 */
	private void bindAppUser() {
		String unitTestUser = Env.getValue("UNIT_TEST_USER");
		AppUser user = null;
		// UNIT_TEST_USER is used only when createAppUserFromEnv() returns true; otherwise a dummy
		// user in organ "1" is bound.
		if ( createAppUserFromEnv() && !"".equalsIgnoreCase(unitTestUser)  && unitTestUser != null) {
			user = AuthUtils.createAppUser(unitTestUser);
		} else {

			user = new AppUser();
			user.setUserId(0L);
			user.setDeptId("0");
			user.setOrganId("1");
			user.setHeadId("1");
		}
		AppUserContext.setCurrentUser(user);
	}

	/**
	 * Overrideable method to create application user from environment.
	 * Default is false
	 *
	 * @return whether to create application user
	 */	
	protected boolean createAppUserFromEnv() {
		return false;
	}
    private static final String LOG4J_FILENAME = "log4j.properties";

	/**
	 * Setup Application User and Database Transaction.
	 *
	 * Specified by JUnit.TestCase
	 * 
	 * @throws Exception
	 */
	protected void setUp() throws Exception {
		super.setUp();
	
		if (needAppUser) {
            // A user already bound on the thread, for example through setCurrentUser, is kept.
            if (!AppUserContext.isUserInited())
        		bindAppUser();
		}

		if (needTransaction) {
			if(logger.isInfoEnabled()){
				logger.info("Using transaction, doBegin transaction");
			}
			transactionManager = TransactionManagerLocator.getTransactionManagerLocator().getTransactionManager();
			transactionManager.doBegin();
		}
		
	}

	/**
	 * Check to commit or rollback Database Transaction.
	 *
	 * Specified by JUnit.TestCase
	 * 
	 * @throws Exception
	 */	
	protected void tearDown() throws Exception {
		// The parent tearDown runs before the transaction is ended, unlike setUp where the parent
		// runs first.
		super.tearDown();
		// Assumes needTransaction has the same value it had in setUp; turning it on between the
		// two leaves transactionManager null.
		if (needTransaction) {
    		if (needRollback) {
        		transactionManager.doRollback();
    		} else {
    			transactionManager.doCommit();
    		}	
		}

        ResourceDestroyManager.destroyResource();
	} 
}

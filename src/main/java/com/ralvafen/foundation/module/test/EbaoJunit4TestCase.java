/*
 * Base class for JUnit 4 tests that binds an application user and wraps each test in a database
 * transaction. When the class loads, the static block sets the configuration home from the
 * config.file.path system property. The @Before method binds a user if none is bound and begins a
 * transaction. The @After method rolls that transaction back or commits it, then destroys the
 * thread's database resources. Subclasses change this by overriding the two hook methods.
 */
package com.ralvafen.foundation.module.test;

import com.ralvafen.foundation.module.configframework.ServerInfo;

import org.junit.After;
import org.junit.Before;

public class EbaoJunit4TestCase {
	private static org.slf4j.Logger logger;
	private com.ralvafen.foundation.module.db.transaction.TransactionManager transactionManager;

	/**
	 * Read only in tearDown: true, the default, rolls the test's changes back; false commits them.
	 */
	protected boolean getNeedRollback() {
		return true;
	}
	
	/**
	 * Read in both setUp and tearDown, so it must return the same value each time, because
	 * tearDown uses the manager that setUp stored.
	 */
	protected boolean getNeedTransaction() {
		return true;
	}
	
	static {
		String ebaoHome = System.getProperty("config.file.path");
		ServerInfo.setEbaoHomeConfig(ebaoHome);
		logger = com.ralvafen.pub.foundation.core.api.utils.LoggerFactory.getLogger();
	}
	
	protected String getUserName4UnitTest(){
    	return com.ralvafen.foundation.common.config.Env.getValue("UNIT_TEST_USER");
    }
	
	private void bindAppUser() {
        String unitTestUser = getUserName4UnitTest();
        com.ralvafen.foundation.common.context.AppUser user = null;
        // A null or empty UNIT_TEST_USER gives a dummy user with fixed ids, user 0 and
        // organization 1.
        if (!"".equalsIgnoreCase(unitTestUser)  && unitTestUser != null) {
            user = com.ralvafen.foundation.module.security.auth.AuthUtils.createAppUser(unitTestUser);
            com.ralvafen.foundation.common.context.AppUserContext.setCurrentUser(user);
        } else {
            user = new com.ralvafen.foundation.common.context.AppUser();
            user.setUserId(0L);
            user.setUserName("dummy");
            user.setDeptId("0");
            user.setOrganId("1");
            user.setHeadId("1");
            user.setUserType("1");
            user.setPartyRole("1");
            user.setLangId("011");
            com.ralvafen.foundation.common.context.AppUserContext.setCurrentUser(user);
        }
        
    }

	@Before
	public void setUp_EbaoJunit4TestCase() throws Exception {
		// Bind AppUserContext
		
		com.ralvafen.foundation.common.context.AppUserContext.getApplicationContext();
		
		if (!com.ralvafen.foundation.common.context.AppUserContext.isUserInited())
            bindAppUser();
		
		if (getNeedTransaction()) {
			if(logger.isInfoEnabled()){
				logger.info("Using transaction, doBegin transaction");
			}
			transactionManager = com.ralvafen.foundation.module.db.transaction.locator.TransactionManagerLocator.getTransactionManagerLocator().getTransactionManager();
			transactionManager.doBegin();
		}
		
	}
	
	@After
	public void tearDown_EbaoJunit4TestCase() throws Exception {
		if (getNeedTransaction()) {
    		if (getNeedRollback()) {
        		transactionManager.doRollback();
    		} else {
    			transactionManager.doCommit();
    		}
		}

    	com.ralvafen.foundation.module.db.resource.ResourceDestroyManager.destroyResource();
        
    }

}

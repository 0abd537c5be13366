/*
 * Base class for JUnit 4 tests that run inside the framework. Before each test it starts the
 * application from the context file patterns and keeps its application context. It can also
 * install a test user in the user context and begin a transaction. After each test it rolls back
 * or commits that transaction, but only if setup finished. Subclasses change this behaviour by
 * overriding the protected hooks.
 */
package com.ralvafen.foundation.commons.test;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.commons.annotation.API;
import com.ralvafen.foundation.commons.cfg.Parameters;
import com.ralvafen.foundation.commons.lifecycle.ApplicationLifecycleManager;
import com.ralvafen.foundation.module.db.transaction.TransactionManager;
import com.ralvafen.foundation.module.db.transaction.locator.TransactionManagerLocator;
import com.ralvafen.foundation.module.security.auth.AuthUtils;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.springframework.context.ApplicationContext;

/**
 * description: 此类为单元测试基类。此类使用框架中的一些功能，如依赖注入。子类需要继承此基类。<br>
 * <p>
 */
@API
public class GenericTestCase {
	private AppUser user = null;
	
	/**
	 * Set only when isAutoUseTransaction() is true; teardown asks the same hook again, so an
	 * override must return the same value in both phases.
	 */
	private TransactionManager transactionManager = null;
	
	/**
	 * APP Context
	 */
	protected ApplicationContext applicationContext = null;
	
	/**
	 * whether the setUp() execute successful
	 */
	private boolean setupSuccess = false;
	
	private void startApp() {
		ApplicationLifecycleManager.startUnitTestApplication(this.
				getApplicationContextFiles().toArray(new String[0]));
	}
	
	private void shutdownApp() {
		//nothing to do
	}
	
	@Before
	public void setUpInGenericTestCase() {
		// Reset first, so any failure before the end of setup makes teardown skip the transaction
		// step.
		setupSuccess = false;
		try {
			this.startApp();
			// The context is read only after startApp(), which is what makes it available.
			this.applicationContext = AppUserContext.getApplicationContext();
			if (isNeedAppUser()) {
				user = this.createAppUserForUnitTest();
				// A null user, from a blank UNIT_TEST_USER value, leaves the current user
				// unchanged.
				if (user != null)
					AppUserContext.setCurrentUser(user);
			}
			if (isAutoUseTransaction()) {
				this.transactionManager = TransactionManagerLocator.getTransactionManagerLocator().getTransactionManager();
				this.transactionManager.doBegin();
			}
			setupSuccess = true;
		} catch (Exception e){
			e.printStackTrace();
			// Wrapped unchecked so JUnit reports the test as failed.
			throw new RuntimeException(e);
		}
	}
	
	@After
	public void tearDownInGenericTestCase() throws Exception{
		if (setupSuccess) {
			try {
				if (isAutoUseTransaction()) {
					if (!isAutoRollback())
						this.transactionManager.doCommit();
					else
						this.transactionManager.doRollback();
				}		
				this.shutdownApp();
				this.applicationContext = null;
			} catch (Exception e){
				e.printStackTrace();
				throw new RuntimeException(e); 
			}
		} else {
			System.out.println("Ignore Shutdown process due to setup failed!");
		}
	}

	/**
	 * <p/>
	 * Business Description: <br>
	 * The method is used for mock user.<br>
	 * <p/>
	 * 
	 * @return
	 */
	protected Long getUserIdForUnitTest(){
		// Needs applicationContext, so call this only between setup and teardown.
		Parameters para = (Parameters)applicationContext.getBean("foundation.commons.Parameters");
		return para.getLong("commons", "UNIT_TEST_USER_ID");
	}
	
	protected AppUser createAppUserForUnitTest() {
		String userName = Env.getValue("UNIT_TEST_USER");
		if (StringUtils.isBlank(userName))
			return null;
		
		return AuthUtils.createAppUser(userName);
	}
	
	/**
	 * 
	 * <p>
	 * Business Description: <br>
	 * The method is used for check whether need rollback after<br>
	 * test execution.
	 * <p/>
	 * 
	 * @return
	 */
	protected boolean isAutoRollback(){
		// Rolling back by default discards whatever a test wrote; override to commit instead.
		return true;
	}
	
	protected boolean isAutoUseTransaction() {
		return true;
	}
	
	protected boolean isNeedAppUser() {
		return true;
	}
	
	protected ArrayList<String> getApplicationContextFiles(){
		ArrayList<String> list = new ArrayList<String>();
        list.add("classpath*:com/ralvafen/**/applicationContext*.xml");
        list.add("classpath*:/applicationContext*.xml");
        return list;
	}
}

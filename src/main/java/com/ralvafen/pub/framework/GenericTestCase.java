package com.ralvafen.pub.framework;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.pub.security.AppUser;
import com.ralvafen.pub.util.Env;
import com.ralvafen.pub.util.config.StartUpConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

import org.apache.log4j.PropertyConfigurator;
import org.hibernate.Transaction;

/**
 * Base class for unit tests: binds the unit test user, opens a Hibernate
 * transaction and loads the log4j configuration.
 */

public class GenericTestCase extends TestCase {

    private Transaction trans = null;

    // indicator if only rollback or not.
    private boolean toRollback = false;

    private static final String LOG4J_PREFIX = "log4j.properties";

    private static final String SEPARATE = ".";

    /**
     * Constructor for GenericTestCase.
     */
    public GenericTestCase() {
        super();
    }

    /**
     * Constructor for GenericTestCase.
     */
    public GenericTestCase(String name) {
        super(name);
    }
    
    /**
     * Loads the log4j configuration for the current app server instance.
     * @throws Exception  
     */
    private void loadLog4jConf() throws Exception {
    	
    	System.out.println(" Start to load the log4j context ");
    	
    	/* 根据运行的appServer实例名称加载不同的log文件 */
    	String instanceName = StartUpConfig.getAppServerInstanceName();
    	String log4jFileName = null;
    	
    	// A named instance picks "log4j.properties.<instance>" from the config path; otherwise
    	// plain "log4j.properties".
    	if(instanceName != null && !"".equals(instanceName)) {
    		log4jFileName = new StringBuilder()
    			.append(StartUpConfig.getConfigFilePath())
    			.append(GenericTestCase.LOG4J_PREFIX)
    			.append(GenericTestCase.SEPARATE)
    			.append(instanceName)
    			.toString();
    	} else {
    		log4jFileName = StartUpConfig.getConfigFilePath() 
    			+ GenericTestCase.LOG4J_PREFIX;
    	}
    	
    	PropertyConfigurator.configure(log4jFileName);
    	
    	System.out.println(" Load the log4j file " + log4jFileName + " success ! ");
    }
    

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception {
        super.setUp();
        // With no test user configured this is null and the context is unbound.
        AppUser user = createAppUserForUnitTest();
        AppContext.setThreadLocal(user);
        //when persistence mechanism is HIBERNATE
        if("HIBERNATE".equalsIgnoreCase(Env.PERSISTENCE_MECHANISM)) {
            HibernateSession3.attachSession();
            trans = HibernateSession3.currentSession().beginTransaction();
        }
        
        // Log4j is configured only after the user lookup and transaction start.
        loadLog4jConf();
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        super.tearDown();
        if("HIBERNATE".equalsIgnoreCase(Env.PERSISTENCE_MECHANISM)) {
            // Commits unless setRollback was called first.
            if (!toRollback) {
                trans.commit();
            } else {
                trans.rollback();
            }
            HibernateSession3.detachSession();
        }
    }
    
    public void setCurrentUser  (AppUser user){
    	AppContext.setThreadLocal(user);
    }
    
    /**
     * This method will create the appUser according to the configured unit test user name.<br>
     * 
     * @return AppUser
     * @throws Exception
     */
    protected AppUser createAppUserForUnitTest() throws Exception{
    	
        AppUser user = null;
    	// A null name passes here because equalsIgnoreCase(null) is false, and is then rejected by
    	// the null check.
    	if(!"".equalsIgnoreCase(Env.UNIT_TEST_USER) && Env.UNIT_TEST_USER!=null){
	    	String userName = Env.UNIT_TEST_USER;
	    	com.ralvafen.foundation.common.context.AppUser core = 
	    		new com.ralvafen.foundation.common.context.AppUser();
	    	
	    	UserVO userVO = SysMgmtDSLocator.getUserDS().getUserByUserName(userName);
	    	// userVO is null for an unknown name, and this line then throws NullPointerException.
	    	Long userId = userVO.getUserId();
	    	Long organId = new Long(userVO.getOrganId());
	    	
	    	//copy from userVO to AppUser
	    	core.setUserId(userVO.getUserId());
	    	
	    	// Runs after setUserId, so the copied properties decide the final values.
	    	BeanUtils.copyProperties(core, userVO, false);
	    	
	    	RoleDS roleDS = SysMgmtDSLocator.getRoleDS();
	    	Collection roles = roleDS.getRolesByUserID(userId);
	    	core.setUserRoles(roles);
	    	
	    	//-- build companyOrganVO for user
	    	CompanyOrganVO organVO = new CompanyOrganVO();
	    	organVO.setOrganId(organId.toString());
	    	List organs = new ArrayList();
	    	organs.add(organVO);
	    	core.setAccessOrgans(organs);
	    	
	    	//-- build modules for user
		    ModuleDS moduleDS = SysMgmtDSLocator.getModuleDS();
		    Iterator itr = core.getUserRoles().iterator();
		    ArrayList modules = new ArrayList();
		    while (itr.hasNext()) {
		        RoleVO roleVO = (RoleVO) itr.next();
		        // The modules of every role are collected into the access modules.
		        modules.addAll(moduleDS.getModulesByRoleID(roleVO.getRoleId()));
		    }
		    core.setAccessModules(modules);
	
		    user = new AppUser(core);
    	}
        
        return user;
    }
    
    
    /**
     * function: set the flag about rollback
     * 
     */
    public void setRollback(){
    	this.toRollback = true;
    }
    
}

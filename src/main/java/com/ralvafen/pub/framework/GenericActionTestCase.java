/*
 * Base for Struts action tests on MockStrutsTestCase, run in a fixed order. setUp binds the
 * unit-test user, starts a Hibernate transaction when that persistence mechanism is configured,
 * then loads log4j and the mock Struts settings. tearDown ends the same transaction, by commit or
 * by rollback after setRollback, and detaches the session. loadRequestDump can replay a recorded
 * request into the mock request, and setCurrentUser can switch the bound user during a test.
 */
package com.ralvafen.pub.framework;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.DevUseActionServlet;
import com.ralvafen.foundation.module.web.requesttrace.RequestTracerUtils;
import com.ralvafen.pub.security.AppUser;
import com.ralvafen.pub.util.StringUtils;
import com.ralvafen.pub.util.config.StartUpConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.PropertyConfigurator;
import org.hibernate.Transaction;

import servletunit.HttpServletRequestSimulator;
import servletunit.struts.MockStrutsTestCase;

/**
 * Base class for Struts action tests: binds the unit test user, opens a
 * Hibernate transaction and sets up log4j and the Struts test environment.
 */

public class GenericActionTestCase extends MockStrutsTestCase {

    /**
     * Assigned only when the persistence mechanism is HIBERNATE; tearDown reads it under the same
     * condition.
     */
    private Transaction trans = null;

    // indicator if only rollback or not.
    private boolean toRollback = false;

    private static final String LOG4J_PREFIX = "log4j.properties";

    private static final String SEPARATE = ".";

    /**
     * Constructor for GenericActionTestCase.
     */
    public GenericActionTestCase() {
        super();
    }

    /**
     * Constructor for GenericActionTestCase.
     */
    public GenericActionTestCase(String name) {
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
    	
    	// With an instance name such as node1 the file is the config path followed by
    	// log4j.properties.node1; otherwise it is the config path followed by log4j.properties. No
    	// separator is inserted, so the config path must end with one.
    	if(instanceName != null && !"".equals(instanceName)) {
    		log4jFileName = new StringBuilder()
    			.append(StartUpConfig.getConfigFilePath())
    			.append(GenericActionTestCase.LOG4J_PREFIX)
    			.append(GenericActionTestCase.SEPARATE)
    			.append(instanceName)
    			.toString();
    	} else {
    		log4jFileName = StartUpConfig.getConfigFilePath() 
    			+ GenericActionTestCase.LOG4J_PREFIX;
    	}
    	
    	PropertyConfigurator.configure(log4jFileName);
    	
    	System.out.println(" Load the log4j file " + log4jFileName + " success ! ");
    }
    
    // fill up request and context
    private void loadStrutsEnv() throws Exception {
        String requestFilePath = Env.STRUTS_TEST_REQUEST_FILE_PATH;
        if (StringUtils.isNullOrEmpty(requestFilePath)) {
            requestFilePath = "./";
            System.out.println("STRUTS_TEST_REQUEST_FILE_PATH is not configured!");
        }
    	if (! requestFilePath.endsWith("/") && ! requestFilePath.endsWith("\\")) {
    	    requestFilePath = requestFilePath + "/";
    	}
        String cxtDir = Env.STRUTS_TEST_CONTEXT_DIR;
    	if (!StringUtils.isNullOrEmpty(cxtDir)) {
    		setContextDirectory(new File(cxtDir));
        } else {
            System.out.println("STRUTS_TEST_CONTEXT_DIR is not configured!");
        }
            
        String configDir = Env.STRUTS_TEST_CONFIG_FILE;
    	if (!StringUtils.isNullOrEmpty(configDir)) {
    		setConfigFile(configDir);
        } else {
            System.out.println("STRUTS_TEST_CONFIG_FILE is not configured!");
        }
            
        setActionServlet(new DevUseActionServlet());
       
    }
    
    /**
     * 装入请求
     * @throws Exception
     */
    public void loadRequestDump() throws Exception {
        //request fill up
        String requestFilePath = Env.STRUTS_TEST_REQUEST_FILE_PATH;
        // The configured path is concatenated directly, so it must end with a separator for
        // requestdump.xml to be found.
        String fullName = requestFilePath + "requestdump.xml";
        System.out.println(" Load request dump file " + fullName);
    	HttpServletRequestSimulator req = getMockRequest();
    	RequestTracerUtils.fileToRequest(fullName, req);
    	String uri = req.getRequestURI();
    	// The action path is the last URI segment: a recorded URI of /app/ls/saveUser.do splits
    	// into "", app, ls and saveUser.do, which gives a request path of /saveUser.do.
    	String[] parts = uri.split("[/]");
    	String action = parts[parts.length - 1];
    	setRequestPathInfo("/" + action);    	
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception {
        // super.setUp must run first so that the mock request, response and servlet context exist
        // before loadStrutsEnv configures them.
        super.setUp();
        AppUser user = createAppUserForUnitTest();
        // With no unit-test user configured, user is null, and setThreadLocal then unbinds any
        // current user instead of binding one.
        AppContext.setThreadLocal(user);
        //when persistence mechanism is HIBERNATE
        if("HIBERNATE".equalsIgnoreCase(com.ralvafen.pub.util.Env.PERSISTENCE_MECHANISM)) {
            HibernateSession3.attachSession();
            // The session is attached to the current thread and the transaction is ended only in
            // tearDown, so everything the test does is committed or rolled back as one unit.
            trans = HibernateSession3.currentSession().beginTransaction();
        }
        
        loadLog4jConf();
        loadStrutsEnv();
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        // Commit is the default; the transaction is rolled back only if setRollback was called
        // during this test.
        super.tearDown();
        if("HIBERNATE".equalsIgnoreCase(com.ralvafen.pub.util.Env.PERSISTENCE_MECHANISM)) {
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
    	// Both a null and an empty UNIT_TEST_USER yield a null user: equalsIgnoreCase(null) is
    	// false, so a null value passes the first test and then fails the null check.
    	if(!"".equalsIgnoreCase(com.ralvafen.pub.util.Env.UNIT_TEST_USER) && com.ralvafen.pub.util.Env.UNIT_TEST_USER!=null){
	    	String userName = com.ralvafen.pub.util.Env.UNIT_TEST_USER;
	    	com.ralvafen.foundation.common.context.AppUser core = 
	    		new com.ralvafen.foundation.common.context.AppUser();
	    	
	    	// Looking up the name fills userId and organId, which drive the role, organ and module
	    	// lists built below.
	    	UserVO userVO = SysMgmtDSLocator.getUserDS().getUserByUserName(userName);
	    	Long userId = userVO.getUserId();
	    	Long organId = new Long(userVO.getOrganId());
	    	
	    	//copy from userVO to AppUser
	    	core.setUserId(userVO.getUserId());
	    	
	    	BeanUtils.copyProperties(core, userVO, false);
	    	
	    	RoleDS roleDS = SysMgmtDSLocator.getRoleDS();
	    	Collection roles = roleDS.getRolesByUserID(userId);
	    	// Roles are set on core before the module loop, which reads them back through
	    	// getUserRoles.
	    	core.setUserRoles(roles);
	    	
	    	//-- build companyOrganVO for user
	    	CompanyOrganVO organVO = new CompanyOrganVO();
	    	// Access is limited to the user's own organ: a single CompanyOrganVO holding only its
	    	// id.
	    	organVO.setOrganId(organId.toString());
	    	List organs = new ArrayList();
	    	organs.add(organVO);
	    	core.setAccessOrgans(organs);
	    	
	    	//-- build modules for user
		    ModuleDS moduleDS = SysMgmtDSLocator.getModuleDS();
		    // Modules from every role are appended without removing duplicates, so a module shared
		    // by two roles appears twice in the list.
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
    	// Nothing resets the flag, so once it is set, tearDown rolls back for the rest of this
    	// instance's life.
    	this.toRollback = true;
    }
    
}

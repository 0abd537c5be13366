/*
 * A process-wide service locator backed by a PicoContainer. Class initialization registers
 * interface-to-implementation pairs for the UI metadata DAOs and services, the dictionary DAOs and
 * services, and the expression evaluator. Callers then resolve these by interface key through
 * getObject. An entry can be replaced with override, or added lazily by class name with
 * registerAndRetrieveObject. The container is one static field shared by every caller, and the
 * lookup and mutation methods synchronize on the factory instance, so a replacement or lazy
 * registration cannot interleave with a lookup.
 */
package com.ralvafen.pub.wincony.core;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.dictionary.dao.DtBizFieldTypeDao;
import com.ralvafen.pub.dictionary.dao.DtDomainDao;
import com.ralvafen.pub.dictionary.dao.impl.DtBizFieldTypeDaoHibernate;
import com.ralvafen.pub.dictionary.dao.impl.DtDomainDaoHibernate;
import com.ralvafen.pub.dictionary.service.DtBizFieldTypeService;
import com.ralvafen.pub.dictionary.service.DtDomainService;
import com.ralvafen.pub.dictionary.service.impl.DtBizFieldTypeServiceImpl;
import com.ralvafen.pub.dictionary.service.impl.DtDomainServiceImpl;
import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.ui.ComponentBuilder;
import com.ralvafen.pub.wincony.ui.IComponentMetaData;
import com.ralvafen.pub.wincony.ui.dao.WcButtonParameterDao;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelDao;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao;
import com.ralvafen.pub.wincony.ui.dao.WcDisplayItemDao;
import com.ralvafen.pub.wincony.ui.dao.WcEditTableUniqueIndexDao;
import com.ralvafen.pub.wincony.ui.dao.WcNodeIgnoreStateDao;
import com.ralvafen.pub.wincony.ui.dao.WcNodeOperStatusDao;
import com.ralvafen.pub.wincony.ui.dao.WcPageSectionDao;
import com.ralvafen.pub.wincony.ui.dao.WcValidatorRuleDao;
import com.ralvafen.pub.wincony.ui.dao.impl.WcButtonParameterDaoHibernate;
import com.ralvafen.pub.wincony.ui.dao.impl.WcDataModelDaoHibernate;
import com.ralvafen.pub.wincony.ui.dao.impl.WcDataModelNodeDaoHibernate;
import com.ralvafen.pub.wincony.ui.dao.impl.WcDisplayItemDaoHibernate;
import com.ralvafen.pub.wincony.ui.dao.impl.WcEditTableUniqueIndexDaoHibernate;
import com.ralvafen.pub.wincony.ui.dao.impl.WcNodeIgnoreStateDaoHibernate;
import com.ralvafen.pub.wincony.ui.dao.impl.WcNodeOperStatusDaoHibernate;
import com.ralvafen.pub.wincony.ui.dao.impl.WcPageSectionDaoHibernate;
import com.ralvafen.pub.wincony.ui.dao.impl.WcValidatorRuleDaoHibernate;
import com.ralvafen.pub.wincony.ui.services.WcButtonParameterService;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;
import com.ralvafen.pub.wincony.ui.services.WcDataModelService;
import com.ralvafen.pub.wincony.ui.services.WcDisplayItemService;
import com.ralvafen.pub.wincony.ui.services.WcNodeIgnoreStateService;
import com.ralvafen.pub.wincony.ui.services.WcNodeOperStatusService;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.ui.services.WcValidatorRuleService;
import com.ralvafen.pub.wincony.ui.services.impl.WcButtonParameterServiceImpl;
import com.ralvafen.pub.wincony.ui.services.impl.WcDataModelNodeServiceImpl;
import com.ralvafen.pub.wincony.ui.services.impl.WcDataModelServiceImpl;
import com.ralvafen.pub.wincony.ui.services.impl.WcDisplayItemServiceImpl;
import com.ralvafen.pub.wincony.ui.services.impl.WcNodeIgnoreStateServiceImpl;
import com.ralvafen.pub.wincony.ui.services.impl.WcNodeOperStatusServiceImpl;
import com.ralvafen.pub.wincony.ui.services.impl.WcPageSectionServiceImpl;
import com.ralvafen.pub.wincony.ui.services.impl.WcValidatorRuleServiceImpl;
import com.ralvafen.pub.wincony.utils.ClassLoaderUtils;

import org.picocontainer.alternatives.CachingPicoContainer;
import org.picocontainer.defaults.SetterInjectionComponentAdapterFactory;


public class BeanFactory {
    private static final Log logger = Log.getLogger(BeanFactory.class);
    /**
     * This instance is created during class initialization, before the static block fills the
     * container, and getFactory always returns it.
     */
    final private static BeanFactory beanFactory = new BeanFactory();

    /**
     * Being protected, it can be called only from subclasses and this package, and any such
     * instance still uses the shared static container.
     */
    protected BeanFactory() {
        super();

    }

    static {
        // Runs after the logger and the instance above are initialized, so registration can
        // already log.
        registerAll0();
    }

    public static BeanFactory getFactory() {
        return beanFactory;
    }


    /**
     * This field has no initializer. Because it comes after the static block in source order, an
     * initializer here would run after registerAll0 and discard the filled container.
     */
    protected static CachingPicoContainer pico;
    private static void registerAll0() {
        if (logger.isInfoEnabled()) logger.info("Begin register all of java bean");
        // With setter injection, each implementation is built with its no-argument constructor and
        // then receives its dependencies, such as a service's DAOs, through setters. The caching
        // container keeps one instance per key after the first resolution.
        pico = new CachingPicoContainer(new SetterInjectionComponentAdapterFactory());
        
        // Each key is an interface that callers pass to getObject, and each value is the class
        // instantiated on the first lookup.
        pico.registerComponentImplementation(WcDataModelDao.class,
        		WcDataModelDaoHibernate.class);
        pico.registerComponentImplementation(WcDataModelNodeDao.class,
        		WcDataModelNodeDaoHibernate.class);
        pico.registerComponentImplementation(WcDisplayItemDao.class,
        		WcDisplayItemDaoHibernate.class);
        pico.registerComponentImplementation(WcPageSectionDao.class,
        		WcPageSectionDaoHibernate.class);
        pico.registerComponentImplementation(WcValidatorRuleDao.class,
        		WcValidatorRuleDaoHibernate.class);
        pico.registerComponentImplementation(WcButtonParameterDao.class,
        		WcButtonParameterDaoHibernate.class);
        pico.registerComponentImplementation(WcNodeOperStatusDao.class,
        		WcNodeOperStatusDaoHibernate.class);
        pico.registerComponentImplementation(WcNodeIgnoreStateDao.class,
        		WcNodeIgnoreStateDaoHibernate.class);
        pico.registerComponentImplementation(WcEditTableUniqueIndexDao.class,
        		WcEditTableUniqueIndexDaoHibernate.class);
        
        // Dependencies are resolved at lookup time, not at registration time, so services may rely
        // on the DAOs registered above in any order.
        pico.registerComponentImplementation(WcPageSectionService.class,
        		WcPageSectionServiceImpl.class);
        pico.registerComponentImplementation(WcDataModelNodeService.class,
        		WcDataModelNodeServiceImpl.class);
        pico.registerComponentImplementation(WcDisplayItemService.class,
        		WcDisplayItemServiceImpl.class);
        pico.registerComponentImplementation(WcDataModelService.class,
        		WcDataModelServiceImpl.class);
        pico.registerComponentImplementation(WcValidatorRuleService.class,
        		WcValidatorRuleServiceImpl.class);
        pico.registerComponentImplementation(WcButtonParameterService.class,
        		WcButtonParameterServiceImpl.class);
        pico.registerComponentImplementation(WcNodeOperStatusService.class,
        		WcNodeOperStatusServiceImpl.class);
        pico.registerComponentImplementation(WcNodeIgnoreStateService.class,
        		WcNodeIgnoreStateServiceImpl.class);
        
        // ComponentBuilder answers lookups for IComponentMetaData; the dictionary DAO and service
        // pairs follow.
        pico.registerComponentImplementation(IComponentMetaData.class,
        		ComponentBuilder.class);
        pico.registerComponentImplementation(DtBizFieldTypeDao.class, 
        		DtBizFieldTypeDaoHibernate.class);
        pico.registerComponentImplementation(DtDomainDao.class, 
        		DtDomainDaoHibernate.class);
        pico.registerComponentImplementation(DtBizFieldTypeService.class, 
        		DtBizFieldTypeServiceImpl.class);
        pico.registerComponentImplementation(DtDomainService.class, 
        		DtDomainServiceImpl.class);
        // SimpleExpressionEvaluator is the default evaluator, and override can swap in another
        // class.
        pico.registerComponentImplementation(ExpressionEvaluator.class, 
		SimpleExpressionEvaluator.class);

		
    }
    
    public void registerAll() {

    }


    /**
     * The lookup may instantiate the current component. A non-null result means the key is
     * registered, so it is removed first and the new registration does not collide with it. For an
     * unknown key the lookup yields null and the class is simply added. Callers that already hold
     * the old instance keep it.
     */
    public synchronized void override(Class key, Class instance) {
        if (pico.getComponentInstance(key) != null) {
        	pico.unregisterComponent(key);
        }
        pico.registerComponentImplementation(key, instance);
    }

    /**
     * Returns the cached instance for the key, building it and its setter dependencies on the
     * first request; null means nothing is registered under that key.
     */
    public synchronized Object getObject(Object objectKey) {
        return pico.getComponentInstance(objectKey);
    }

    public void init() {
    }

    /**
     * If the key already resolves, clazz is ignored and the existing instance is returned.
     * Otherwise the named class is loaded, registered and resolved by the second lookup. For
     * example, a first call registers and returns a new instance, and a later call with any name
     * returns that same cached instance. Synchronization stops two threads from registering the
     * same key.
     */
    public synchronized Object registerAndRetrieveObject(final Object objectKey, final String clazz) {
    	Object returnObject = pico.getComponentInstance(objectKey);
        if (returnObject == null) {
            try {
                pico.registerComponentImplementation(objectKey, ClassLoaderUtils.loadClass(clazz,
                        BeanFactory.class));
            } catch (ClassNotFoundException e) {
                // A name that cannot be loaded becomes an unchecked WcRuntimeException, and the
                // key stays unregistered, so a later call can retry with another name.
                throw new WcRuntimeException("Couldn't load clazz - " + clazz, e);
            }
        }
        return pico.getComponentInstance(objectKey);
    }

}

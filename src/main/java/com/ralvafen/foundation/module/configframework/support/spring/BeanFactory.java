package com.ralvafen.foundation.module.configframework.support.spring;

import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.db.jdbc.template.JdbcTemplate;

import org.springframework.context.ApplicationContext;

/**
 * <p>Description: Spring's BeanFactory</p>
 */
public final class BeanFactory {

    private ApplicationContext applicationContext;

    private static BeanFactory beanFactory = new BeanFactory();

    /**
     * Spring protocol
     */
    private String springProtocol = "spring://";

    /**
     * bean factory is a single case.
     */
    public Object getBean(String beanName) {
        if (isProtocalSupport(beanName))
            return applicationContext.getBean(beanName
                    .substring(springProtocol.length()));
        else
            return applicationContext.getBean(beanName);
    }

    /**
     * 单例
     * @return
     */
    public static BeanFactory getInstance() {
        return beanFactory;
    }

    /**
     * 判断当前的参数是否是spring的引用
     * @param beanName 
     * @return
     */
    public boolean isProtocalSupport(String beanName) {
        // The match is case-sensitive, and a null name throws NullPointerException.
        return beanName.startsWith(springProtocol);
    }

    private BeanFactory() {

        ISpringConfigLocalizer configLocalizer = (ISpringConfigLocalizer) ModuleConfigManager
                .getInstance().getLocalizer(ISpringConfigLocalizer.class);

        if (configLocalizer == null) {
            throw new RuntimeException(
                    "spring init fail,please check the spring config!");
        }

        applicationContext = configLocalizer.initApplicationContext();

    }

    public ApplicationContext getApplicationContext() {

        return applicationContext;
    }

    public JdbcTemplate getJdbcTemplate() {
        return (JdbcTemplate) getBean("ebaoJdbcTemplate");
    }
    
    public JdbcTemplate getNamedJdbcTemplate(){
    	return (JdbcTemplate)getBean("icp-named-jdbctemplate");
    }
}

/*
 * Spring AOP interceptor that times method calls with JAMon. It labels each call with a JSON
 * string that also carries the aligned period start, and caps labels at 255 characters. Once
 * Spring has set its properties, it starts the background persister if the interceptor is enabled.
 */
package com.ralvafen.pub.foundation.core.impl.apm;

import com.ralvafen.pub.foundation.core.api.utils.LoggerFactory;

import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.springframework.aop.interceptor.JamonPerformanceMonitorInterceptor;
import org.springframework.beans.factory.InitializingBean;

/**
 * 修改了 {@link JamonPerformanceMonitorInterceptor} label生成方法，label过长时截断.<br/>
 * 添加了 {@link InitializingBean} ,
 * 初始化 {@link JamonDataPersisterTimerTaskEx}定时任务.<br/>
 * 相关配置<br/>
 * {@code
 * <bean name="com.ralvafen.foundation.apm.jamon"
 *   class="com.ralvafen.pub.foundation.core.impl.apm.JamonPerformanceMonitorInterceptorEx">
 *    <property name="trackAllInvocations" value="true"/>
 *</bean>
 * <bean id="perform"
 *   class="org.springframework.aop.framework.ProxyFactoryBean">
 *    <property name="proxyInterfaces">
 *        <value>org.foo.IFoo</value>
 *    </property>
 *    <property name="interceptorNames">
 *        <list>
 *            <value>com.ralvafen.foundation.apm.jamon</value>
 *        </list>
 *    </property>
 *    <property name="target">
 *        <bean class="org.foo.IFooImpl"/>
 *    </property>
 *</bean>}
 */
public class JamonPerformanceMonitorInterceptorEx extends
		JamonPerformanceMonitorInterceptor implements InitializingBean {
	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger();

	@Override
	protected String createInvocationTraceName(MethodInvocation invocation) {
		String name = super.createInvocationTraceName(invocation);

		// The JSON form lets JamonDBPersister recover the call name and period. Because the period
		// start is part of the label, each period gets its own monitor.
		name = LabelUtils.encodeLabel(name);

		if (name.length() > 255) {
			// Keeps 253 characters and appends "..", giving exactly 255.
			name = name.substring(0, 253) + "..";
		}
		return name;
	}

	public void afterPropertiesSet() throws Exception {
		try {
			if (super
					.isInterceptorEnabled(null, super.defaultLogger)) {
				logger.warn("Jamon Performance Monitor is enabled!");
				JamonStarter.start();
			} else {
				logger.warn("Jamon Performance Monitor is disabled!");
			}
		} catch (Exception e) {
			// Errors are logged and swallowed, so the bean is still created without the timer.
			logger.error(
					"Error when init JamonPerformanceMonitorInterceptorEx.", e);
		}
	}

}

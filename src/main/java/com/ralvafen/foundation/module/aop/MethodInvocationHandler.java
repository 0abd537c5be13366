package com.ralvafen.foundation.module.aop;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.aop.config.MethodDefinition;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Invocation handler that runs the configured before and after processors
 * around the target method
 */
public class MethodInvocationHandler implements InvocationHandler {

	/**
	 * logger
	 */
	private static Log logger = Log.getLogger(MethodInvocationHandler.class);

	/**
	 * Method before processor
	 */
	private MethodBeforeProcessor methodBeforeProcessor;

	/**
	 * Method after processor
	 */
	private MethodAfterProcessor methodAfterProcessor;

	/**
	 * Map of method definition
	 */
	private Map methodDefinitionMap;

	/** Target object */
	private Object targetObject;

	/**
	 * Create method invocation
	 * 
	 * @param targetObject
	 * @param methodDefinitionMap
	 */
	public MethodInvocationHandler(Object targetObject, Map methodDefinitionMap) {
		// The map is keyed by method name alone, so every overload of a name shares the same
		// processors.
		this.targetObject = targetObject;
		this.methodDefinitionMap = methodDefinitionMap;
	}

	/**
	 * Initial method processor
	 * 
	 * @param method
	 * @throws Throwable
	 */
	private void initMethodProcessor(Method method) throws Throwable {

		methodBeforeProcessor = null;
		methodAfterProcessor = null;

		// Get method name
		String methodName = method.getName();
		if (logger.isDebugEnabled()) {
			logger.debug("Invoke methodName : " + methodName);
		}

		// Check is necessary to invoke
		if (methodDefinitionMap.containsKey(methodName)) { // Check method

			// Get MethodDefinition object
			MethodDefinition methodDef = (MethodDefinition) methodDefinitionMap.get(methodName);

			String beforeMethod = methodDef.getBeforeMethod();
			String afterMethod = methodDef.getAfterMethod();

			if (logger.isDebugEnabled()) {
				logger.debug("Method invoke before : " + beforeMethod);
				logger.debug("Method invoke after : " + afterMethod);
			}

			// Processors are stored in fields and are cleared at the start of each call, so only
			// the processors configured for this method run.
			if (beforeMethod != null) {
				// A new processor instance is made by reflection on every call to a configured
				// method; the class needs a public no-argument constructor.
				methodBeforeProcessor = (MethodBeforeProcessor) Class.forName(beforeMethod).newInstance();
			}

			if (afterMethod != null) {
				methodAfterProcessor = (MethodAfterProcessor) Class.forName(afterMethod).newInstance();
			}

		}
	}

	/**
	 * Invoke a method with a given proxy instance.
	 * 
	 * @param proxy
	 * @param method
	 * @param args
	 * @return Object
	 * @throws Throwable
	 */
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// The handler keeps processor state in fields and does no locking, so calls from several
		// threads on one proxy share that state.
		initMethodProcessor(method);

		// If method before processor is exist, invoke...
		if (methodBeforeProcessor != null) {
			// An exception from before stops the call, and the target method is never run.
			methodBeforeProcessor.before(method, args, targetObject);
		}

		// Real method invocation.
		Object returnValue;
		try {
			returnValue = method.invoke(targetObject, args);
		} catch (InvocationTargetException e) {
			throw e.getTargetException();
		}

		// If method after processor is exist, invoke...
		if (methodAfterProcessor != null) {
			// The after processor runs only when the target returns normally; exceptions from the
			// target are rethrown to the caller unwrapped.
			methodAfterProcessor.after(returnValue, method, args, targetObject);
		}
		return returnValue;
	}

}

/*
 * Declares two named AspectJ pointcuts marking code annotated Profiled or NotProfiled; the class
 * holds no advice.
 */
package com.ralvafen.pub.foundation.core.api.apm;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class ApmAspect {

	/**
	 * execution matches annotated methods, and within matches every join point inside an annotated
	 * type.
	 */
	@Pointcut("(execution(@com.ralvafen.pub.foundation.core.api.apm.Profiled * *(..)) || within(@com.ralvafen.pub.foundation.core.api.apm.Profiled *))")
	public void profiled() {

	}
	
	@Pointcut("(execution(@com.ralvafen.pub.foundation.core.api.apm.NotProfiled * *(..))  || within(@com.ralvafen.pub.foundation.core.api.apm.NotProfiled *))")
	public void notProfiled() {

	}
	
}

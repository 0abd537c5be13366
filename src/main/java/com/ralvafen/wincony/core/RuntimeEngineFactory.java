/*
 * Single shared factory that maps an engine type name to a new IEngine instance on every call.
 */
package com.ralvafen.wincony.core;

import com.ralvafen.wincony.core.engine.ComponentViewEngine;
import com.ralvafen.wincony.core.engine.SystemRuntimeEngine;

/**
 * RuntimeEngine获取工厂类
 * 
 */
public class RuntimeEngineFactory{

	/**
	 * 由于RuntimeEngineFactory是一个辅助工厂类，相当于构造函数，没有私有属性，那只需要一个全局实例即可
	 */
	private static final RuntimeEngineFactory engineFactory = new RuntimeEngineFactory();

	/**
	 * 私有化构造函数
	 */
	private RuntimeEngineFactory(){
	}

	/**
	 * 唯一的获取RuntimeEngineFactory实例的方法
	 * @return RuntimeEngineFactory
	 */
	public static RuntimeEngineFactory getFactory(){
		return engineFactory;
	}

	/**
	 * 获取引擎实例，如果实例类型不存在，那么将返回为null
	 * @param engineType String 引擎类型
	 * @return IEngine
	 */
	public IEngine getEngine(String engineType){

		// Matching ignores case, so layout_engine also yields a ComponentViewEngine.
		if("SYSTEM_ENGINE".equalsIgnoreCase(engineType)){
			return new SystemRuntimeEngine();
		}else if("LAYOUT_ENGINE".equalsIgnoreCase(engineType)){
			return new ComponentViewEngine();
		}

		// A null or unrecognised type returns null, and the caller must handle it.
		return null;
	}

}

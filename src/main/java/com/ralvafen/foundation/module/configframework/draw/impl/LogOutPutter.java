/*
 * Writes each non-empty rendered line to the info log.
 */
package com.ralvafen.foundation.module.configframework.draw.impl;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.draw.IOutPutter;

/**
 * 默认的层次结构定义日志输出类
 * 
 * 
 */
public class LogOutPutter implements IOutPutter {
	
	static Log log = Log.getLogger(LogOutPutter.class);

	@Override
	public void output(String message) {
		// Null and empty strings are dropped instead of producing blank log lines.
		if(message == null || message.length() == 0) {
			return;
		} else {
			log.info(message);
		}
	}

}

package com.ralvafen.pub.ccp.util;

import java.io.OutputStream;

/**
 * When user call LogTool.info(logItem) method, we actually
 * output the log str into a per-thread outputstream(by
 * default, the outputstream is System.out).
 * 
 * If the caller do want to change the outputstream, we use 
 * setLogger(outputstream). 
 */
public class LogTool {
	
	private static final byte[] logPrefix = "CC LOG INFO:".getBytes();
	/**
	 * Each thread keeps its own stream; a thread that never called setLogger writes to System.out.
	 */
	private static ThreadLocal<OutputStream> threadLogger = new ThreadLocal<OutputStream>();
	
	public static void setLogger(OutputStream out){
		threadLogger.set(out);
	}
	
	private static OutputStream getLogger(){
		OutputStream out = threadLogger.get();
		if(out != null){
			return out;
		}
		return System.out;
	}
	
	public static void info(Object o){
		try {
			// Each write looks the logger up again, so all three parts go to the current thread's
			// stream.
			getLogger().write(logPrefix);
			// A toString() returning null prints "null", the same as a null argument.
			if(o == null || o.toString() == null){
				getLogger().write("null".getBytes());
			}
			else{
				getLogger().write(o.toString().getBytes());
			}
			getLogger().write("\n".getBytes());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}

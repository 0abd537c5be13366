package com.ralvafen.foundation.web.taglib.base;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;

/**
 * 为了避免ThreadLocal机制可能带来的内存溢出和其它安全问题，Web的Thread-Local资源采集并集中管理
 * 
 */
public class ThreadResourceManager {
	/**
	 * Call at the end of each request. It clears both helpers' thread-local state so a pooled
	 * thread does not carry one request's values into the next.
	 */
	public static void clearAllThreadResource() {
		// 1. Clear Thread local in ds impl
		BeanHelper.resetThreadLocal();
		// 2. Clear Hotkey helper
		HotKeyHelper.resetThreadLocal();
	}
}

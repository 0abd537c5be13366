/*
 * Single-method clock abstraction that lets profiling code swap time sources.
 */
package com.ralvafen.foundation.module.profile.time;

public interface TimeGenerator {
	public long nanoTime();
}

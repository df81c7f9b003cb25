/*
 * Fixed pool of five threads, built once in the static initializer; execute submits a non-null
 * task only while the pool is neither shut down nor terminated, and drops it otherwise.
 */
package com.zenribex.perval.subpush;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
	private static ExecutorService executor = null;
	static {
		initExecutor();
	}

	protected static synchronized void initExecutor() {
		if (executor == null)
			executor = Executors.newFixedThreadPool(5);
	}

	public static final synchronized void execute(Runnable task) {
		if (!executor.isTerminated() &&
			!executor.isShutdown() &&
			task != null) {
			executor.submit(task);
		}
	}
}

package com.zenribex.perval.util;

import android.content.Context;
import android.os.Handler;

import com.zenribex.perval.MainApplication;
import com.zenribex.perval.common.config.PollingConfig;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 周期调度定时器
 */
public class TaskScheduler {
	// 单线程的调度线程池
	private final ScheduledExecutorService executor = Executors
			.newScheduledThreadPool(1);

	// 任务的future
	private ScheduledFuture<?> future;
	
	/**
	 * This binds to the constructing thread's Looper, so construct the scheduler on a thread that
	 * has one.
	 */
	private Handler handler = new Handler();

	/**
	 * 以固定频率周期执行任务，并取消之前的任务。线程池已关闭或 MainApplication.isSchedulingEnabled 为 false 时不执行。
	 */
	public synchronized void scheduleRepeating(Runnable command,
			long initialDelay, long period, TimeUnit unit) {
		// The switch is read only here; turning it off later does not stop a running task.
		if (executor.isShutdown() || !MainApplication.isSchedulingEnabled) {// 开关关闭时不调度
			return;
		}
		// Only one task is tracked; each call replaces it and interrupts it if it is running.
		if (future != null && !future.isCancelled()) {
			future.cancel(true);
		}
		// The pool has one thread, so runs never overlap, and a run longer than the period delays
		// the next. A period of zero or less throws.
		future = executor.scheduleAtFixedRate(command, initialDelay, period,
				unit);
	}

	/**
	 * 依照轮询间隔定时任务 单位秒 0表示不延迟
	 * 
	 * @param command
	 * @param initialDelay
	 * @param context
	 */
	public synchronized void scheduleRepeatingByConfig(Runnable command,
			long initialDelay, Context context) {
		if (context != null) {
			scheduleRepeating(command, initialDelay, PollingConfig.getPollIntervalSeconds(context),
					TimeUnit.SECONDS);
		}
	}

	/**
	 * 依照轮询间隔定时任务 单位秒 立刻执行一次
	 * 
	 * @param context
	 * @param command
	 */
	public synchronized void scheduleRepeatingByConfigNow(Context context,
			Runnable command) {
		scheduleRepeatingByConfig(command, 0, context);
	}

	/**
	 * 一直开启任务，不受 MainApplication.isSchedulingEnabled 控制
	 * 
	 * @param command
	 * @param initialDelay
	 * @param period
	 * @param unit
	 */
	public synchronized void scheduleRepeatingAlways(Runnable command,
			long initialDelay, long period, TimeUnit unit) {
		if (executor.isShutdown()) {
			return;
		}
		if (future != null && !future.isCancelled()) {
			future.cancel(true);
		}
		future = executor.scheduleAtFixedRate(command, initialDelay, period,
				unit);
	}

	/**
	 * 依照轮询间隔定时任务(不受开关控制) 单位秒 0表示不延迟
	 * 
	 * @param command
	 * @param initialDelay
	 * @param context
	 */
	public synchronized void scheduleAlwaysByConfig(Runnable command,
			long initialDelay, Context context) {
		if (context != null) {
			scheduleRepeatingAlways(command, initialDelay, PollingConfig.getPollIntervalSeconds(context),
					TimeUnit.SECONDS);
		}
	}

	/**
	 * 依照轮询间隔定时任务(不受开关控制) 单位秒 立刻执行一次
	 * 
	 * @param command
	 * @param context
	 */
	public synchronized void scheduleAlwaysByConfigNow(Runnable command,
			Context context) {
		scheduleAlwaysByConfig(command, 0, context);
	}

	/** 取消当前任务 */
	public synchronized void cancelTask() {
		if (future != null) {
			future.cancel(true);
		}
	}

	/** 关闭线程池，之后不能再调度任务 */
	public synchronized void shutdown() {
		// Under the default policy, periodic tasks stop and later schedule calls return silently.
		executor.shutdown();
	}
}

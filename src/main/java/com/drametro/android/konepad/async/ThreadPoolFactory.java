/*
 * Lazily creates and hands out three process-wide executors: a five-thread fixed pool, a
 * three-thread fixed pool, and an elastic ThreadPoolExecutor. Each getter uses double-checked
 * locking on its own lock object, so each pool is built at most once and later calls return the
 * same instance. The stop methods read the fields directly, so the matching getter must have run
 * first.
 */
package com.drametro.android.konepad.async;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池单例工厂
 */
public class ThreadPoolFactory {
	private static ThreadPoolExecutor globalPoolExecutor;// 按需扩展线程数的通用线程池
	private static volatile ExecutorService priorExecutorService;// 固定5个线程的线程池
	private static volatile ExecutorService downloadExecutorService;// 固定3个线程的下载线程池
	private final static int CORE_POOL_SIZE = Runtime.getRuntime()
			.availableProcessors();
	private final static int MAXIMUM_POOL_SIZE = Integer.MAX_VALUE;
	private final static int KEEP_ALIVE = 10;
	/**
	 * A SynchronousQueue buffers nothing. Each submitted task goes to an idle thread or starts a
	 * new one, up to MAXIMUM_POOL_SIZE. Threads above CORE_POOL_SIZE exit after KEEP_ALIVE idle
	 * seconds.
	 */
	private static final BlockingQueue<Runnable> sPoolWorkQueue = new SynchronousQueue<Runnable>();

	private static final Object syncObjPrior = new Object();
	private static final Object syncObjGlobal = new Object();
	private static final Object syncObjDown = new Object();

	private ThreadPoolFactory() {

	}

	/**
	 * 获取固定5个线程的线程池
	 */
	public static ExecutorService getPriorInstance() {
		if (priorExecutorService == null) {
			synchronized (syncObjPrior) {
				if (priorExecutorService == null) {
					priorExecutorService = Executors.newFixedThreadPool(5);
				}
			}
		}
		return priorExecutorService;
	}

	public static ExecutorService getDownloadInstance() {
		if (downloadExecutorService == null) {
			synchronized (syncObjDown) {
				if (downloadExecutorService == null) {
					downloadExecutorService = Executors.newFixedThreadPool(3);
				}
			}
		}
		return downloadExecutorService;
	}

	public static ThreadPoolExecutor getGlobalInstance() {
		if (globalPoolExecutor == null) {
			synchronized (syncObjGlobal) {
				if (globalPoolExecutor == null) {
					globalPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
							MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
							sPoolWorkQueue);
				}
			}
		}
		return globalPoolExecutor;
	}

	/**
	 * shutdown lets already-submitted tasks finish, but the field is not cleared, so
	 * getPriorInstance keeps returning the shut-down executor.
	 */
	public static void stopPriorThread() {
		priorExecutorService.shutdown();
	}

	public static void stopDownlodThread() {
		downloadExecutorService.shutdown();
	}

}

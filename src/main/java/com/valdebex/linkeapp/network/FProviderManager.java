/*
 * Process-wide singleton, created lazily through a holder class, that owns a fixed pool of
 * THREADPOOLS_MAXNUM threads. executeThread queues a provider's run on the pool, while execute
 * calls executeReturn synchronously on the caller's thread.
 */
package com.valdebex.linkeapp.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FProviderManager {

	/**
	 * The pool size is read once, when the singleton is first built. Changing it after the first
	 * getInstance call does not resize the pool.
	 */
	public static int THREADPOOLS_MAXNUM = 5;

	// java提供的线程池管理类
	private ExecutorService threadPools;

	private static class FProviderInstance {
		private static FProviderManager INSTANCE = new FProviderManager();
	}

	private FProviderManager() {
		threadPools = Executors.newFixedThreadPool(THREADPOOLS_MAXNUM);
	}

	public static FProviderManager getInstance() {
		return FProviderInstance.INSTANCE;
	}

	/**
	 * 执行任务,将任务加入线程池进行管理 参数FProvider
	 */
	public void executeThread(FProvider fprovider) {
		threadPools.execute(fprovider);
	}

	/**
	 * 命令执行行为 参数 FProvider 返回对象Object
	 */
	public Object execute(FProvider fprovider) {
		return fprovider.executeReturn();
	}

}

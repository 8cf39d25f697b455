package cn.com.jalnenor.neutal.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool that caches the MStar camera's thumbnails on the phone. shutThreadPoolDown stops the
 * work still waiting; the next addThreadRunnable starts a new pool.
 */
public class MStarCacheThreadPoolUtil {

    private static final int THREADS = 3;
    private static volatile MStarCacheThreadPoolUtil instance;
    private ExecutorService executor;

    private MStarCacheThreadPoolUtil() {
    }

    public static MStarCacheThreadPoolUtil getInstance() {
        if (instance == null) {
            synchronized (MStarCacheThreadPoolUtil.class) {
                if (instance == null) {
                    instance = new MStarCacheThreadPoolUtil();
                }
            }
        }
        return instance;
    }

    public synchronized void addThreadRunnable(Runnable runnable) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(THREADS);
        }
        executor.execute(runnable);
    }

    public synchronized void shutThreadPoolDown() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}

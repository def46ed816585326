/*
 * Keeps two process-wide executors: a cached pool for network requests and plain runnables, and a
 * bounded pool for event logs. Text, list, config and ad requests go through a consent check that
 * fails them with code 990006 instead of running them when the consent store reports opted in.
 * Init, reward-verify, trade-id and plain runnable submissions run without that check. One shared
 * instance comes from Holder.
 */
package com.yd.saas.zj.plug.internal.thread;

import com.yd.saas.zj.plug.internal.manager.ConfigManager;
import com.yd.saas.zj.plug.internal.request2.AdRequest;
import com.yd.saas.zj.plug.internal.request2.ConfigRequest;
import com.yd.saas.zj.plug.internal.request2.InitRequest;
import com.yd.saas.zj.plug.internal.request2.ListRequest;
import com.yd.saas.zj.plug.internal.request2.LogRequest;
import com.yd.saas.zj.plug.internal.request2.RewardVerifyRequest;
import com.yd.saas.zj.plug.internal.request2.TextRequest;
import com.yd.saas.zj.plug.internal.request2.TradeIdRequest;
import com.yd.saas.zj.plug.internal.util.NamedThreadFactory;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    public final ExecutorService commonExecutor;
    public final Executor logExecutor;

    public static class Holder {
        /**
         * The instance is created when Holder is first loaded, and getInstance and Holder.get
         * return the same object.
         */
        public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

        public static ThreadPoolManager get() {
            return INSTANCE;
        }
    }

    public static ThreadPoolManager getInstance() {
        return Holder.get();
    }

    public ThreadPoolManager() {
        // Creates threads on demand with no upper bound and reuses idle ones.
        this.commonExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("common", null));
        // 5 core threads, with up to 30 threads in total. Threads beyond the core are started only
        // once the 30-slot queue is full, and they exit after 10 seconds idle. With 30 threads
        // busy and 30 tasks queued, further tasks are dropped silently.
        this.logExecutor = new ThreadPoolExecutor(5, 30, 10L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(30), new NamedThreadFactory("log", null), new ThreadPoolExecutor.DiscardPolicy());
    }

    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onError(int code, String message, Throwable cause);
    }



    /**
     * When the check fails, dispatchError is invoked directly on the calling thread rather than on
     * the pool.
     */
    public void submitChecked(TextRequest txtRequest) {
        if (ConfigManager.ConsentStore.SingletonHolder.get().isOptedIn()) {
            txtRequest.dispatchError(990006, "", null);
        } else {
            this.commonExecutor.execute(txtRequest);
        }
    }

    public void submit(InitRequest initRequest) {
        this.commonExecutor.execute(initRequest);
    }

    public void submitChecked(ListRequest listRequest) {
        if (ConfigManager.ConsentStore.SingletonHolder.get().isOptedIn()) {
            listRequest.dispatchError(990006, "", null);
        } else {
            this.commonExecutor.execute(listRequest);
        }
    }

    public void submitChecked(ConfigRequest configRequest) {
        if (ConfigManager.ConsentStore.SingletonHolder.get().isOptedIn()) {
            configRequest.dispatchError(990006, "", null);
        } else {
            this.commonExecutor.execute(configRequest);
        }
    }

    public void submitChecked(AdRequest adRequest) {
        // This is the only overload that checks the cached consent flag rather than calling
        // isOptedIn.
        if (ConfigManager.ConsentStore.SingletonHolder.get().isCachedOptedIn()) {
            adRequest.dispatchError(990006, "", null);
        } else {
            this.commonExecutor.execute(adRequest);
        }
    }

    public void submit(RewardVerifyRequest rewardVerifyRequest) {
        this.commonExecutor.execute(rewardVerifyRequest);
    }

    public void submit(TradeIdRequest tradeIdRequest) {
        this.commonExecutor.execute(tradeIdRequest);
    }


    public void submit(Runnable runnable) {
        this.commonExecutor.execute(runnable);
    }

    /**
     * The params are wrapped in a LogRequest, which may be discarded under load.
     */
    public void logAsync(HashMap<String, Object> params) {
        this.logExecutor.execute(new LogRequest(params));
    }
}

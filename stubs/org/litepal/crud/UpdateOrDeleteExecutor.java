// Stand-in for the LitePal library (not served by any registry): a small replacement written
// from its callers in this project, over Android's own SQLite.
package org.litepal.crud;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

/**
 * An update or delete that runs when a listener is given; the listener hears the row count on
 * the main thread.
 */
public class UpdateOrDeleteExecutor {
    private final Callable<Integer> work;

    public UpdateOrDeleteExecutor(Callable<Integer> work) {
        this.work = work;
    }

    public void listen(UpdateOrDeleteCallback callback) {
        new Thread(() -> {
            int rows;
            try {
                rows = work.call();
            } catch (Exception e) {
                rows = 0;
            }
            int result = rows;
            new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(result));
        }).start();
    }
}

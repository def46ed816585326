// Stand-in for the LitePal library (not served by any registry): a small replacement written
// from its callers in this project, over Android's own SQLite.
package org.litepal.crud.callback;

/**
 * Told, on the main thread, how many rows an asynchronous update or delete changed.
 */
public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}

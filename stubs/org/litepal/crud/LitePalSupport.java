// Stand-in for the LitePal library (not served by any registry): a small replacement written
// from its callers in this project, over Android's own SQLite.
package org.litepal.crud;

import org.litepal.LitePal;

/**
 * Base of a model stored in a table named after its class; each stored field is a column.
 */
public class LitePalSupport {
    protected transient long baseObjId;

    /**
     * Inserts the row, or updates it when it was read or saved before. False when the database
     * refuses it (for example a unique or not-null column).
     */
    public boolean save() {
        return LitePal.saveRow(this);
    }

    public long getBaseObjId() {
        return baseObjId;
    }
}

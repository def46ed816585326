// Stand-in for the LitePal library (not served by any registry): a small replacement written
// from its callers in this project, over Android's own SQLite.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A query being built: conditions, then order, limit and offset, then find.
 */
public class FluentQuery {
    private final String[] conditions;
    private String order;
    private String limit;
    private int offset;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public FluentQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> rows = new ArrayList<>();
        String lim = limit == null ? (offset > 0 ? "-1" : null) : limit;
        if (lim != null && offset > 0) lim = offset + "," + lim;
        try (Cursor c = LitePal.db(modelClass).query(modelClass.getSimpleName(), null, LitePal.selection(conditions), LitePal.args(conditions), null, null, order, lim)) {
            while (c.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : LitePal.columns(modelClass)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    // Only String, int, long, boolean and float fields have their own read here,
                    // and any other field type is read as a double. LitePal itself also maps types
                    // such as Date and the boxed numbers.
                    f.set(row, t == String.class ? c.getString(i) : t == int.class ? c.getInt(i) : t == long.class ? c.getLong(i)
                            : t == boolean.class ? (Object) (c.getInt(i) != 0) : t == float.class ? c.getFloat(i) : (Object) c.getDouble(i));
                }
                Field key = LitePalSupport.class.getDeclaredField("baseObjId");
                key.setAccessible(true);
                key.setLong(row, c.getLong(c.getColumnIndex("id")));
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public <T> T findFirst(Class<T> modelClass) {
        Integer old = limit == null ? null : Integer.valueOf(limit);
        limit = "1";
        List<T> rows = find(modelClass);
        limit = old == null ? null : String.valueOf(old);
        return rows.isEmpty() ? null : rows.get(0);
    }
}

// Stand-in for the LitePal library (not served by any registry): a small replacement written
// from its callers in this project, over Android's own SQLite.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.litepal.crud.UpdateOrDeleteExecutor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Entry of the store: one SQLite file ("litepal.db"), a table per model class created on first
 * use, with a column per int, long, boolean, float, double or String field and an "id" key.
 * Conditions are SQL with "?" placeholders followed by their values.
 */
public class LitePal {
    private static Context context;
    private static SQLiteDatabase db;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static synchronized void initialize(Context appContext) {
        context = appContext.getApplicationContext();
        // LitePal's own initialize only keeps the context. This stub also closes a database it has
        // open and forgets which tables it made, so the next call reopens the file and reruns the
        // CREATE statements for each class it meets.
        if (db != null) db.close();
        db = null;
        tables.clear();
    }

    static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (db == null) {
            // The file name is fixed in this stub, while LitePal takes the database name from
            // litepal.xml.
            db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        if (modelClass != null && tables.add(modelClass)) {
            // A table that already exists keeps its columns in this stub: a field added to the
            // class later gets no column. LitePal, by contrast, alters its tables when the version
            // in litepal.xml goes up.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(modelClass)) {
                Column c = f.getAnnotation(Column.class);
                Class<?> t = f.getType();
                sql.append(", ").append(f.getName()).append(t == String.class ? " TEXT" : t == float.class || t == double.class ? " REAL" : " INTEGER");
                if (c != null && c.unique()) sql.append(" UNIQUE");
                if (c != null && !c.nullable()) sql.append(" NOT NULL");
            }
            db.execSQL(sql.append(")").toString());
            for (Field f : columns(modelClass)) {
                Column c = f.getAnnotation(Column.class);
                if (c != null && c.index()) {
                    String name = modelClass.getSimpleName() + "_" + f.getName();
                    db.execSQL("CREATE INDEX IF NOT EXISTS " + name + " ON " + modelClass.getSimpleName() + " (" + f.getName() + ")");
                }
            }
        }
        return db;
    }

    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = modelClass; k != null && k != LitePalSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                Class<?> t = f.getType();
                // Only these six types become columns in this stub. Fields of type short, char, a
                // boxed number, Date or byte[] are never saved or read back, whereas LitePal
                // stores those too.
                boolean stored = t == String.class || t == int.class || t == long.class || t == boolean.class || t == float.class || t == double.class;
                Column c = f.getAnnotation(Column.class);
                if (stored && !f.getName().equals("id") && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && (c == null || !c.ignore())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static ContentValues values(LitePalSupport model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : columns(model.getClass())) {
            Object v = f.get(model);
            if (v instanceof Boolean) v = (Boolean) v ? 1 : 0;
            values.put(f.getName(), v == null ? null : v.toString());
        }
        return values;
    }

    public static boolean saveRow(LitePalSupport model) {
        try {
            SQLiteDatabase d = db(model.getClass());
            ContentValues values = values(model);
            long id = model.getBaseObjId();
            if (id > 0 && d.update(model.getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            id = d.insertOrThrow(model.getClass().getSimpleName(), null, values);
            Field key = LitePalSupport.class.getDeclaredField("baseObjId");
            key.setAccessible(true);
            key.setLong(model, id);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Saves every model in one transaction: all or none.
     */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        SQLiteDatabase d = db(null);
        d.beginTransaction();
        try {
            for (T model : models) {
                if (!saveRow(model)) return false;
            }
            d.setTransactionSuccessful();
            return true;
        } finally {
            d.endTransaction();
        }
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery(new String[0]).find(modelClass);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return db(modelClass).update(modelClass.getSimpleName(), values, selection(conditions), args(conditions));
    }

    public static UpdateOrDeleteExecutor updateAllAsync(Class<?> modelClass, ContentValues values, String... conditions) {
        return new UpdateOrDeleteExecutor(() -> updateAll(modelClass, values, conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(modelClass.getSimpleName(), selection(conditions), args(conditions));
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(Class<?> modelClass, String... conditions) {
        return new UpdateOrDeleteExecutor(() -> deleteAll(modelClass, conditions));
    }

    /**
     * Runs a query given as SQL and its "?" values; tables of the models used so far exist.
     */
    public static Cursor findBySQL(String... sql) {
        return db(null).rawQuery(sql[0], args(sql));
    }

    static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}

// Stands in for LitePal (org.litepal:core): a small ORM on Android's SQLiteDatabase, one table per bean class.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {

    private static SQLiteOpenHelper helper;
    private static final Set<String> createdTables = new HashSet<>();

    public static void initialize(Context context) {
        createdTables.clear();
        // The database name and version are fixed here, and tables are created on first use, while
        // LitePal reads the name, version and model list from assets/litepal.xml.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    /** conditions[0] is the where clause with ? placeholders, the rest its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** The database, with the bean's table created on first use. */
    public static SQLiteDatabase database(Class<?> modelClass) {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = modelClass.getSimpleName();
        if (!createdTables.contains(table)) {
            // A table that already exists is never altered, so a field added to a bean later gets
            // no column, while LitePal adds columns when the version in litepal.xml rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
            createdTables.add(table);
        }
        return db;
    }

    /** The bean's stored fields: declared, non-static, non-transient, of a supported type. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                Class<?> type = field.getType();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                // Only these four types are stored, so a field of any other type is silently
                // skipped, while LitePal also maps float, double, Date and more.
                if (type == String.class || type == int.class || type == long.class || type == boolean.class) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The field values as columns; with skipDefaults, null/0/false values are left out (LitePal's update rule). */
    public static ContentValues toValues(Object bean, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(bean.getClass())) {
                Object value = field.get(bean);
                if (skipDefaults && (value == null || Boolean.FALSE.equals(value)
                        || (value instanceof Number && ((Number) value).longValue() == 0))) {
                    continue;
                }
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    static <T> List<T> query(Class<T> modelClass, String selection, String[] selectionArgs) {
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        Cursor cursor = database(modelClass).query(modelClass.getSimpleName(), null, selection, selectionArgs,
                null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T bean = modelClass.newInstance();
                for (Field field : fields) {
                    int i = cursor.getColumnIndex(field.getName());
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(bean, cursor.isNull(i) ? null : cursor.getString(i));
                    } else if (type == int.class) {
                        field.setInt(bean, cursor.getInt(i));
                    } else if (type == long.class) {
                        field.setLong(bean, cursor.getLong(i));
                    } else {
                        field.setBoolean(bean, cursor.getInt(i) != 0);
                    }
                }
                if (bean instanceof LitePalSupport) {
                    ((LitePalSupport) bean).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                }
                result.add(bean);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The arguments after the where clause, or null. */
    public static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }
}

// Stand-in for LitePal (org.litepal, not served): the members the app calls, on the framework's SQLite.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Reads assets/litepal.xml (dbname, version, mapped classes) and keeps one table per mapped class:
 * named by the lower-case simple class name, an "id" INTEGER PRIMARY KEY AUTOINCREMENT, and one
 * column per declared field, named in lower case. Conditions are a where clause with ? placeholders
 * followed by its arguments; no conditions means every row.
 */
public class LitePal {
    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        String dbName = null;
        int version = 1;
        List<Class<?>> mapped = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if ("dbname".equals(parser.getName())) dbName = parser.getAttributeValue(null, "value");
                if ("version".equals(parser.getName())) version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                if ("mapping".equals(parser.getName())) mapped.add(Class.forName(parser.getAttributeValue(null, "class")));
            }
        } catch (Exception e) {
            throw new RuntimeException("litepal.xml: " + e.getMessage(), e);
        }
        // Called again on each App start (each Robolectric test), so the previous helper is let go.
        if (helper != null) helper.close();
        helper = new SQLiteOpenHelper(context, dbName + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> c : mapped) {
                    StringBuilder sql = new StringBuilder("create table " + tableName(c) + " (id integer primary key autoincrement");
                    for (Field f : columns(c)) {
                        if (!isId(f)) sql.append(", ").append(columnName(f)).append(f.getType() == String.class ? " text" : " integer");
                    }
                    db.execSQL(sql.append(")").toString());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only version 1 exists.
            }
        };
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static Cursor findBySQL(String... sql) {
        return getDatabase().rawQuery(sql[0], whereArgs(sql));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase().delete(tableName(modelClass), whereClause(conditions), whereArgs(conditions));
    }

    /** The result of where(...): find maps the matching rows back to instances. */
    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> list = new ArrayList<>();
            try (Cursor cursor = getDatabase().query(tableName(modelClass), null, whereClause(conditions), whereArgs(conditions), null, null, null)) {
                while (cursor.moveToNext()) {
                    T model = modelClass.getDeclaredConstructor().newInstance();
                    for (Field f : columns(modelClass)) {
                        int i = cursor.getColumnIndex(columnName(f));
                        if (i < 0 || cursor.isNull(i)) continue;
                        if (f.getType() == String.class) f.set(model, cursor.getString(i));
                        else if (f.getType() == long.class || f.getType() == Long.class) f.set(model, cursor.getLong(i));
                        else f.set(model, cursor.getInt(i));
                    }
                    list.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            return list;
        }
    }

    // saveModel and updateModel carry out org.litepal.crud.LitePalSupport's save and updateAll.

    /** Inserts the model's set fields as a new row and sets its id field to the new row's id. */
    public static boolean saveModel(Object model) {
        long rowId = getDatabase().insert(tableName(model.getClass()), null, setValues(model));
        if (rowId == -1) return false;
        try {
            for (Field f : columns(model.getClass())) {
                if (isId(f)) f.set(model, (int) rowId);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return true;
    }

    public static int updateModel(Object model, String... conditions) {
        return getDatabase().update(tableName(model.getClass()), setValues(model), whereClause(conditions), whereArgs(conditions));
    }

    private static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** The declared, non-static fields of a model class, made accessible. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field f : modelClass.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }

    private static String columnName(Field f) {
        return f.getName().toLowerCase(Locale.ROOT);
    }

    private static boolean isId(Field f) {
        return "id".equals(columnName(f));
    }

    /** The values of the fields that are set (non-null), the id never. */
    private static ContentValues setValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                if (isId(f) || v == null) continue;
                if (v instanceof Number) values.put(columnName(f), ((Number) v).longValue());
                else values.put(columnName(f), String.valueOf(v));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static String whereClause(String[] conditions) {
        return conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}

package org.litepal;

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
import java.util.List;
import java.util.Locale;

/**
 * Replacement for LitePal (not served): the calls the app makes, over Android's SQLite. The
 * database name, version and mapped classes come from assets/litepal.xml; each mapped class is a
 * table named after the class, with a column for each instance field and "id" as its key.
 */
public final class LitePal {
    private static SQLiteOpenHelper helper;

    /**
     * Reads and parses assets/litepal.xml at once, throwing if it can't be read; LitePal's own
     * initialize only keeps the context and reads the file when the database is first opened.
     */
    public static void initialize(Context context) {
        String name = null;
        int version = 1;
        final List<String> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = parser.getAttributeValue(null, "value");
                if ("dbname".equals(parser.getName())) {
                    name = value;
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(value);
                } else if ("mapping".equals(parser.getName())) {
                    classes.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml can't be read", e);
        }
        helper = new SQLiteOpenHelper(context, name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String mapped : classes) {
                    Class<?> type = load(mapped);
                    StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type))
                            .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                    for (Field field : columns(type)) {
                        if (!field.getName().equals("id")) {
                            sql.append(", ").append(field.getName()).append(isNumber(field) ? " INTEGER" : " TEXT");
                        }
                    }
                    db.execSQL(sql.append(")").toString());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only creates tables that don't exist yet, so the columns of existing tables
                // never change; LitePal instead alters tables on upgrade to match the mapped
                // classes.
                onCreate(db);
            }
        };
    }

    public static FluentQuery order(String column) {
        return new FluentQuery(column);
    }

    public static int delete(Class<?> type, long id) {
        return database().delete(table(type), "id = ?", new String[]{String.valueOf(id)});
    }

    public static SQLiteDatabase database() {
        return helper.getWritableDatabase();
    }

    public static String table(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** The instance fields of a mapped class, made accessible. */
    public static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Only int and long fields count as numbers here; LitePal also maps boolean, float, double and
     * Date fields to their own column types, which all become TEXT in this stub.
     */
    public static boolean isNumber(Field field) {
        return field.getType() == long.class || field.getType() == int.class;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A query with its order, run by find. */
    public static final class FluentQuery {
        private final String orderBy;

        FluentQuery(String orderBy) {
            this.orderBy = orderBy;
        }

        public <T> List<T> find(Class<T> type) {
            List<T> found = new ArrayList<>();
            try (Cursor cursor = database().query(table(type), null, null, null, null, null, orderBy)) {
                while (cursor.moveToNext()) {
                    T item = type.getDeclaredConstructor().newInstance();
                    for (Field field : columns(type)) {
                        int index = cursor.getColumnIndexOrThrow(field.getName());
                        field.set(item, field.getType() == long.class ? cursor.getLong(index)
                                : field.getType() == int.class ? (Object) cursor.getInt(index) : cursor.getString(index));
                    }
                    found.add(item);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return found;
        }
    }
}

package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Replacement for LitePal's model base (LitePal is not served): saves an instance of a mapped
 * class into its table.
 */
public class LitePalSupport {

    /**
     * Updates the rows that the condition (a where clause, then its arguments) selects; when none
     * is selected the instance is inserted, and its "id" field takes the new row's id.
     */
    public boolean saveOrUpdate(String... conditions) {
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                if (field.getName().equals("id")) {
                    idField = field;
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
            String table = LitePal.table(getClass());
            String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
            if (LitePal.database().update(table, values, conditions[0], args) > 0) {
                return true;
            }
            long id = LitePal.database().insert(table, null, values);
            if (idField != null && id != -1) {
                idField.setLong(this, id);
            }
            return id != -1;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

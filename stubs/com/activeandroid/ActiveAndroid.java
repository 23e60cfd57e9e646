/*
 * Stand-in for ActiveAndroid, which no registry here serves: a small working ORM over
 * android.database.sqlite. initialize opens the database and creates a table for each model class
 * of the configuration. Only the members that SJD calls.
 */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public final class ActiveAndroid {
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Configuration configuration) {
        if (database != null) {
            database.close();
        }
        database = configuration.context.openOrCreateDatabase("Application.db", 0, null);
        for (Class<? extends Model> type : configuration.modelClasses) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                    .append(Model.tableName(type)).append("\" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : Model.columns(type)) {
                Column column = field.getAnnotation(Column.class);
                sql.append(", \"").append(column.name()).append("\" ")
                        .append(field.getType() == String.class ? "TEXT" : "INTEGER");
                if (column.unique()) {
                    sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
                }
            }
            database.execSQL(sql.append(")").toString());
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return database;
    }
}

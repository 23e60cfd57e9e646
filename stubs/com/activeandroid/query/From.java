/*
 * Stand-in for ActiveAndroid, which no registry here serves: a query over one model's table. The
 * where clause is the caller's SQL, its values go in as parameters.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one SELECT over a model's table from optional where and orderBy calls, then runs it and
 * loads each row through Model.load; each where call replaces the earlier clause and arguments.
 */
public class From {
    private final Class<? extends Model> type;
    private String where = "";
    private String[] args = new String[0];
    private String orderBy = "";

    From(Class<? extends Model> type) {
        this.type = type;
    }

    public From where(String clause, Object... args) {
        where = " WHERE " + clause;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            this.args[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = " ORDER BY " + orderBy;
        return this;
    }

    public <T extends Model> List<T> execute() {
        return query("");
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = query(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(String limit) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(
                "SELECT * FROM \"" + Model.tableName(type) + "\"" + where + orderBy + limit, args);
        try {
            while (cursor.moveToNext()) {
                rows.add((T) Model.load(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}

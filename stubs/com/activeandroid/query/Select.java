/* Stand-in for ActiveAndroid, which no registry here serves: the start of a query. */
package com.activeandroid.query;

import com.activeandroid.Model;

public class Select {
    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}

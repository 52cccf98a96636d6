/*
 * Builds a parameterized WHERE clause over repeated where calls, then applies it to a
 * SQLiteDatabase query or delete on the chosen table. Each clause is wrapped in parentheses and
 * joined to the others with AND, and the arguments are kept in call order, so each ? lines up with
 * its value.
 */
package com.syvitia.libs.statistics.db.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects a table and AND-joined where clauses with their arguments, then runs a query or delete
 * with the values as parameters.
 */
public class SelectionBuilder {
    private String table;
    private final StringBuilder selection = new StringBuilder();
    private final List<String> selectionArgs = new ArrayList<>();

    public SelectionBuilder table(String table) {
        this.table = table;
        return this;
    }

    /**
     * An empty clause adds nothing (its arguments must be empty too).
     */
    public SelectionBuilder where(String clause, String... args) {
        if (TextUtils.isEmpty(clause)) {
            if (args != null && args.length > 0) {
                throw new IllegalArgumentException("Valid selection required when including arguments");
            }
            return this;
        }
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        // The parentheses stop an OR inside one clause from spreading across the AND: where("a=?
        // OR b=?") followed by where("c=?") gives (a=? OR b=?) AND (c=?).
        selection.append("(").append(clause).append(")");
        if (args != null) {
            selectionArgs.addAll(Arrays.asList(args));
        }
        return this;
    }

    private String getSelection() {
        return selection.toString();
    }

    private String[] getSelectionArgs() {
        return selectionArgs.toArray(new String[0]);
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String groupBy, String having, String orderBy, String limit) {
        if (table == null) {
            throw new IllegalStateException("Table not specified");
        }
        return db.query(table, columns, getSelection(), getSelectionArgs(), groupBy, having, orderBy, limit);
    }

    public int delete(SQLiteDatabase db) {
        // With no where call the selection is an empty string, so this delete removes every row of
        // the table.
        if (table == null) {
            throw new IllegalStateException("Table not specified");
        }
        return db.delete(table, getSelection(), getSelectionArgs());
    }
}

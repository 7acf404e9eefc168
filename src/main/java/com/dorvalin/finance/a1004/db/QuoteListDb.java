/*
 * One SQLite table holds watch lists of several types, and each helper instance reads only the
 * rows of the type it was built with. The first open creates the table and seeds the "hq" list.
 * getPositions packs a type's rows into one string for the market request.
 */
package com.dorvalin.finance.a1004.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The watch list: rows of code and exchange under a list type such as "hq".
 */
public class QuoteListDb extends SQLiteOpenHelper {
    /** The "hq" list of a fresh install: code and exchange of each quote that the market serves. */
    private static final String[][] DEFAULT_HQ = {{"AUTD", "SGE"}, {"AGTD", "SGE"}, {"CU", "SHFE"}, {"CL", "NYMEX"}};
    /**
     * Fixed for the life of the instance; every query filters on it.
     */
    private final String type;

    public QuoteListDb(Context context, String type) {
        super(context, "quote_list.db", null, 1);
        this.type = type;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE quote_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, code TEXT, exchange TEXT)");
        // Runs only when the database file is first created, so a later change to DEFAULT_HQ does
        // not reach existing installs.
        for (String[] position : DEFAULT_HQ) {
            db.execSQL("INSERT INTO quote_list (type, code, exchange) VALUES (?, ?, ?)",
                    new Object[]{"hq", position[0], position[1]});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The rows of this type as "code|exchange", joined by ",", in insert order.
     */
    public String getPositions() {
        // Sorting by _id, the autoincrement key, gives insert order. A fresh "hq" list yields
        // "AUTD|SGE,AGTD|SGE,CU|SHFE,CL|NYMEX", and a type with no rows yields a string of length
        // zero.
        Cursor c = getReadableDatabase().query("quote_list", new String[]{"code", "exchange"}, "type = ?",
                new String[]{type}, null, null, "_id");
        StringBuilder positions = new StringBuilder();
        while (c.moveToNext()) {
            if (positions.length() > 0) {
                positions.append(",");
            }
            positions.append(c.getString(0)).append("|").append(c.getString(1));
        }
        c.close();
        return positions.toString();
    }
}

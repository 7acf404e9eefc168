/*
 * Stores one price alert per quote code in SQLite. save writes an AlertPrice's exchange, name,
 * decimals and its three thresholds with their on/off flags, and getAll builds AlertPrice objects
 * back from the rows. open must be called first, because both methods use the db field it sets.
 * AlertPriceS reads these alerts to check them against quotes.
 */
package com.dorvalin.finance.a1006.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welritec.finance.a1006.model.AlertPrice;

import java.util.ArrayList;

/**
 * The price alerts, one row per quote code.
 */
public class AlertPriceDb extends SQLiteOpenHelper {
    /**
     * The order matters: getAll reads the cursor by index in exactly this order.
     */
    private static final String[] COLUMNS = {"code", "exchange", "name", "decimal", "above_price", "above_enabled",
            "below_price", "below_enabled", "reach_price", "reach_enabled"};
    /**
     * Shared by save and getAll; close on the helper closes it.
     */
    private SQLiteDatabase db;

    public AlertPriceDb(Context context) {
        super(context, "alert_price.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // code is the primary key, so each code has at most one row.
        db.execSQL("CREATE TABLE alert_price (code TEXT PRIMARY KEY, exchange TEXT, name TEXT, decimal TEXT,"
                + " above_price TEXT, above_enabled INTEGER, below_price TEXT, below_enabled INTEGER,"
                + " reach_price TEXT, reach_enabled INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    /**
     * Inserts the alert of that code, or replaces the one stored.
     */
    public void save(String code, AlertPrice alert) {
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("exchange", alert.getExchange());
        values.put("name", alert.getName());
        values.put("decimal", alert.getDecimal());
        values.put("above_price", alert.getAlertAbove());
        // The boolean lands in an INTEGER column; getAll reads 1 as true and any other value as
        // false.
        values.put("above_enabled", alert.isAlertAboveState());
        values.put("below_price", alert.getAlertBelow());
        values.put("below_enabled", alert.isAlertBelowState());
        values.put("reach_price", alert.getAlertChange100());
        values.put("reach_enabled", alert.isAlertChange100State());
        // replace deletes any row with the same code before inserting, so saving a code twice
        // leaves one row holding the newer values.
        db.replace("alert_price", null, values);
    }

    public ArrayList<AlertPrice> getAll() {
        Cursor c = db.query("alert_price", COLUMNS, null, null, null, null, null);
        ArrayList<AlertPrice> alerts = new ArrayList<AlertPrice>();
        while (c.moveToNext()) {
            AlertPrice alert = new AlertPrice();
            alert.setCode(c.getString(0));
            // The exchange column goes to setKey and the decimal column to setDf, following the
            // model's setter names.
            alert.setKey(c.getString(1));
            alert.setName(c.getString(2));
            alert.setDf(c.getString(3));
            alert.setAbovePrice(c.getString(4));
            alert.setAboveEnabled(c.getInt(5) == 1);
            alert.setBelowPrice(c.getString(6));
            alert.setBelowEnabled(c.getInt(7) == 1);
            alert.setReachPrice(c.getString(8));
            alert.setReachEnabled(c.getInt(9) == 1);
            alerts.add(alert);
        }
        c.close();
        return alerts;
    }
}

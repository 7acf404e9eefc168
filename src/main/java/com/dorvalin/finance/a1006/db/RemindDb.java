/*
 * Keeps a log of alert messages in SQLite. insert appends one row per message with an
 * autoincrement id, and getAll reads every row back newest first. open must run before insert or
 * getAll, because both use the db field it sets. MessageBoxA shows this log as its list.
 */
package com.dorvalin.finance.a1006.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welritec.finance.a1006.model.AlertMessage;

import java.util.ArrayList;

/**
 * The history of fired alerts.
 */
public class RemindDb extends SQLiteOpenHelper {
    private SQLiteDatabase db;

    public RemindDb(Context context) {
        super(context, "remind.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement _id supplies the order that getAll sorts on.
        db.execSQL("CREATE TABLE remind (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, time TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public void insert(AlertMessage message) {
        ContentValues values = new ContentValues();
        values.put("title", message.getTitle());
        // The message text goes into the content column, which getAll hands to setContent.
        values.put("content", message.getMsg());
        values.put("time", message.getTime());
        values.put("type", message.getAlertType());
        db.insert("remind", null, values);
    }

    /**
     * Every entry, newest first.
     */
    public ArrayList<AlertMessage> getAll() {
        // Ids only grow, so "_id DESC" puts the most recent insert first.
        Cursor c = db.query("remind", new String[]{"_id", "title", "content", "time", "type"}, null, null, null,
                null, "_id DESC");
        ArrayList<AlertMessage> messages = new ArrayList<AlertMessage>();
        while (c.moveToNext()) {
            AlertMessage message = new AlertMessage();
            message.setId(c.getString(0));
            message.setTitle(c.getString(1));
            message.setContent(c.getString(2));
            message.setTime(c.getString(3));
            message.setType(c.getString(4));
            messages.add(message);
        }
        c.close();
        return messages;
    }
}

/*
 * Shows the fired-alert log as a plain list. onCreate reads all RemindDb entries on the main
 * thread, closes the database, and shows each entry as title, text and time on three lines. The
 * list does not change until the activity is created again.
 */
package com.dorvalin.finance.a1006.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.dorvalin.finance.a1006.db.RemindDb;
import com.welritec.finance.a1006.model.AlertMessage;

import java.util.ArrayList;

/**
 * The alert history, newest first.
 */
public class MessageBoxA extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemindDb remindDb = new RemindDb(this);
        remindDb.open();
        ArrayList<String> rows = new ArrayList<String>();
        for (AlertMessage message : remindDb.getAll()) {
            rows.add(message.getTitle() + "\n" + message.getMsg() + "\n" + message.getTime());
        }
        remindDb.close();
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}

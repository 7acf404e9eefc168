/*
 * Caches child views per row in the row's tag, so adapters can call get on every bind and pay for
 * findViewById only once per id.
 */
package com.dorvalin.finance.a0000.view;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps a row's looked-up children in the row's tag, so each is found only once.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static View get(View view, int id) {
        // The cache owns the row's tag; any other kind of object stored there makes this cast
        // fail.
        SparseArray<View> children = (SparseArray<View>) view.getTag();
        if (children == null) {
            children = new SparseArray<View>();
            view.setTag(children);
        }
        View child = children.get(id);
        if (child == null) {
            child = view.findViewById(id);
            children.put(id, child);
        }
        return child;
    }
}

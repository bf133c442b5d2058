/*
 * Keeps titles and listeners in two lists matched by index and shows the titles in a ListView
 * inside the dialog. addItem and clearData change both lists together and refresh the adapter. A
 * tap on row i dismisses the dialog, then calls listener i.
 */
package com.fennoren.ziliao.ui.activities.jchat;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain list of menu items in a dialog; a tap runs the item's listener and closes the dialog.
 */
public class CustomAlertDialog extends Dialog {

    private final List<String> titles = new ArrayList<>();
    private final List<OnItemClickListener> listeners = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public CustomAlertDialog(Context context) {
        super(context);
        // The adapter reads the titles list itself, so changes to it show after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listeners.get(position).onClick();
        });
        setContentView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    public void addItem(String title, OnItemClickListener listener) {
        titles.add(title);
        listeners.add(listener);
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties the menu so the same dialog can be filled again.
     */
    public void clearData() {
        titles.clear();
        listeners.clear();
        adapter.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick();
    }
}

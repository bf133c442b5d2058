/*
 * Reads every phone-number row of the system contacts provider and turns each into a ContactBean,
 * one per number rather than one per person. The cursor is always closed. A SecurityException ends
 * the read with whatever entries were gathered so far.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.fennoren.ziliao.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone numbers of the device's address book (needs READ_CONTACTS).
 */
public class LocalContactReader {

    /** One entry per number, spaces and dashes removed; empty when the book can't be read. */
    public static List<ContactBean> readContacts(Context context) {
        List<ContactBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The phone data table has one row per number, so a contact with two numbers yields
            // two beans that share the same contact id.
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String name = cursor.getString(1);
                String number = cursor.getString(2);
                if (number == null) {
                    continue;
                }
                // Spaces and dashes are dropped so that numbers compare by digits, e.g. "138
                // 1234-5678" becomes "13812345678". Other characters, such as "+" or brackets, are
                // kept.
                number = number.replace(" ", "").replace("-", "");
                // The bean gets number, id and name in that order. A row without a display name
                // uses the number as its name.
                list.add(new ContactBean(number, id, name == null ? number : name));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}

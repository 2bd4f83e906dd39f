package com.bralevia.setcallertune.CommonData;

import android.database.Cursor;
import android.provider.BaseColumns;

public class ContentUtill {
    /**
     * The current row's _id as a string.
     */
    public static String getLong(Cursor cursor) {
        return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
    }
}

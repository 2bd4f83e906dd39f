/*
 * Stores the tone catalogue in a local SQLite database, songs.db. The database is filled from
 * SONGS when it is first created. getItemByCat returns the songs whose category text matches
 * exactly, in insertion order.
 */
package com.bralevia.setcallertune.sqLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue of tones that ship in res/raw, by category ("1", "2", ...).
 */
public class SongHelper extends SQLiteOpenHelper {
    /**
     * Each row holds a display name, a file name with its extension and a category key. For
     * playback, the file must exist in res/raw under its name without the extension.
     */
    private static final String[][] SONGS = {
            {"Classic Bell", "classic_bell.mp3", "1"},
            {"Classic Chime", "classic_chime.mp3", "1"},
            {"Funny Boing", "funny_boing.mp3", "2"},
            {"Funny Whistle", "funny_whistle.mp3", "2"},
    };

    public SongHelper(Context context) {
        // Database version 1. onCreate runs only when songs.db does not exist yet, so edits to
        // SONGS do not reach a database that already exists.
        super(context, "songs.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE songs (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, file TEXT, category TEXT)");
        for (String[] song : SONGS) {
            ContentValues values = new ContentValues();
            values.put("name", song[0]);
            values.put("file", song[1]);
            values.put("category", song[2]);
            db.insert("songs", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Song> getItemByCat(String category) {
        List<Song> songs = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("songs", new String[]{"name", "file"},
                "category=?", new String[]{category}, null, null, "id");
        while (cursor.moveToNext()) {
            songs.add(new Song(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return songs;
    }
}

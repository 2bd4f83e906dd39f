package com.bralevia.setcallertune;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import hostproviders.MediaAndContactsProvider;

/**
 * The host's part, as the phone would give it: its media store and contacts (stubs/), and media
 * info for each data source that Robolectric's MediaPlayer is handed.
 */
public class Host {
    public static void register() {
        Robolectric.setupContentProvider(MediaAndContactsProvider.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(MediaAndContactsProvider.class, ContactsContract.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600, 0));
    }

    static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** A tone already saved on the phone: its file under external storage and its media row. */
    static File savedTone(String path, long dateAdded, boolean ringtone) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        String name = file.getName();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes());
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.TITLE, name.substring(0, name.lastIndexOf('.')));
        row.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        row.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
        row.put(MediaStore.Audio.Media.IS_RINGTONE, ringtone);
        resolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    /** The _data of the media row that a uri names, or null when there is none. */
    static String pathOf(Uri row) {
        try (Cursor cursor = resolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, MediaStore.MediaColumns._ID + "=?",
                new String[]{String.valueOf(ContentUris.parseId(row))}, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    static Uri contact(String name) {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        return resolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
    }

    static String ringtoneOf(Uri contact) {
        try (Cursor cursor = resolver().query(contact,
                new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}

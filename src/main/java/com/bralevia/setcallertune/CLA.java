/*
 * Lets the user pick a contact from a list sorted by display name, then writes the tone URI from
 * the intent as that contact's custom ringtone and closes. The cursor opened in onCreate feeds the
 * list adapter. The row id that onListItemClick receives is that cursor's _ID, so it addresses the
 * contact to update.
 */
package com.bralevia.setcallertune;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

/**
 * Lists the phone's contacts by name; the one tapped gets the tone given in the "mp3Uri" extra.
 */
public class CLA extends ListActivity {
    String mp3Uri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read once. With no extra this is null, and the click below puts that null
        // into CUSTOM_RINGTONE.
        mp3Uri = getIntent().getStringExtra("mp3Uri");
        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                null, null, ContactsContract.Contacts.DISPLAY_NAME);
        // Ties the cursor to this activity's lifecycle, so it is not closed by hand here.
        startManagingCursor(cursor);
        setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, new int[]{android.R.id.text1}, 0));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, mp3Uri);
        getContentResolver().update(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id),
                values, null, null);
        Toast.makeText(this, "Ringtone assigned to the contact", Toast.LENGTH_SHORT).show();
        finish();
    }
}

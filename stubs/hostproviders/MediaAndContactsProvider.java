// Host replacement: the phone's media store and contacts, which Robolectric refuses (its media
// provider will not take rows that carry _data) or lacks (it has no contacts provider). One small
// SQLite-backed ContentProvider serves audio rows under the "media" authority and contacts under
// "com.android.contacts"; a uri that ends in a number names one row. The start command and the
// tests register it with Robolectric.setupContentProvider, once for each authority (the host's
// part); both instances share one database.
package hostproviders;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks the table from the uri's authority alone and reads only a trailing number from the path,
 * which becomes a bound "_id=?" placed ahead of the caller's selection. Images, video or any other
 * path under the media authority therefore reach the audio table, unlike the real media store,
 * which routes each request by its path. Contact rows go straight into one flat table, whereas the
 * real contacts provider refuses inserts on its Contacts uri and builds contacts from raw
 * contacts.
 */
public class MediaAndContactsProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "host_providers.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " title TEXT, _size INTEGER, mime_type TEXT, artist TEXT, album TEXT,"
                        + " duration INTEGER, date_added INTEGER, is_ringtone INTEGER DEFAULT 0,"
                        + " is_notification INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0,"
                        + " is_music INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " display_name TEXT, custom_ringtone TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static boolean isContacts(Uri uri) {
        String authority = uri.getAuthority();
        // A uri may carry a user id before its authority, as in content://0@media/...
        return authority.substring(authority.indexOf('@') + 1).equals(ContactsContract.AUTHORITY);
    }

    private static String table(Uri uri) {
        return isContacts(uri) ? "contacts" : "audio";
    }

    private static String rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && TextUtils.isDigitsOnly(last) ? last : null;
    }

    private static String where(Uri uri, String selection) {
        if (rowId(uri) == null) {
            return selection;
        }
        return TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        if (rowId(uri) != null) {
            args.add(rowId(uri));
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection,
                where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        if (isContacts(uri)) {
            return rowId(uri) == null ? ContactsContract.Contacts.CONTENT_TYPE
                    : ContactsContract.Contacts.CONTENT_ITEM_TYPE;
        }
        if (rowId(uri) == null) {
            return "vnd.android.cursor.dir/audio";
        }
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!isContacts(uri) && !row.containsKey("date_added")) {
            row.put("date_added", System.currentTimeMillis() / 1000);
        }
        long id = helper.getWritableDatabase().insert(table(uri), null, row);
        if (id == -1) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values,
                where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri),
                where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
}

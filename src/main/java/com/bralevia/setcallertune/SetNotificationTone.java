/*
 * Fetches a sound into a folder on external storage, registers it in MediaStore and then applies
 * it according to type. As an AsyncTask, onPreExecute shows the loading dialog on the UI thread.
 * doInBackground copies the sound into the shared file field, either from onlineUrl plus fName or
 * from the app's raw resources. onPostExecute hides the dialog and uses that same file to insert
 * or update the audio row. Types 100 and 101 pass the resulting uri to a contact picker or a share
 * chooser; other types make it the system default for that type.
 */
package com.bralevia.setcallertune;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SetNotificationTone extends AsyncTask<String, String, String> {
    /**
     * Set by doInBackground and read by onPostExecute on the UI thread; null until the background
     * step has run.
     */
    File file;
    /**
     * File name with extension. It is also the last segment of the download URL and, without its
     * extension, the raw resource name.
     */
    String fName;
    /**
     * Title written to MediaStore and shown at the start of the success toast.
     */
    String dName;
    /**
     * Base URL that fName is appended to; null means the sound is copied from raw resources
     * instead.
     */
    String onlineUrl;
    /**
     * A RingtoneManager type, or 100 to assign the tone to a contact, or 101 to share it.
     */
    int type;
    /**
     * Must be a MainActivity for types 100 and 101, since onPostExecute casts it to start
     * activities.
     */
    Context _context;
    public SetNotificationTone(String fName, String dName, String onlineUrl, int type, Context c) {
        this.fName = fName;
        this.dName = dName;
        this.onlineUrl = onlineUrl;
        this.type = type;
        this._context = c;


    }
    /**
     * Runs on a worker thread and returns "Success" or "fail", the exact strings onPostExecute
     * compares against.
     */
    @Override
    public String doInBackground(String... params) {

        try {

            // The folder sits at the root of external storage and is named by the app_name string.
            // mkdir creates only this one level, and its false result when the folder already
            // exists is ignored.
            String TARGET_BASE_PATH = Environment.getExternalStorageDirectory()+ File.separator+_context.getResources().getString(R.string.app_name);
            File folder = new File(TARGET_BASE_PATH);
            folder.mkdir();
            file = new File(folder,fName);

            // An existing file counts as already fetched, so neither source is read again.
            if(file.exists()){
                return "Success";
            }

            if(onlineUrl!=null) {
                // Spaces in the name are escaped: fName "my tone.mp3" is requested as
                // "my%20tone.mp3" after onlineUrl.
                URL u = new URL((onlineUrl + fName).replace(" ", "%20"));
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("GET");
                // No request body, so the request stays a GET.
                c.setDoOutput(false);
                c.connect();

                try (FileOutputStream f = new FileOutputStream(file);
                     InputStream in = c.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    while ((len1 = in.read(buffer)) > 0) {
                        f.write(buffer, 0, len1);
                    }
                } finally {
                    // Runs after both streams have been closed, whether or not the copy threw.
                    c.disconnect();
                }
            }
            else
            {
                // The raw resource is named by fName without its extension, so "bell.mp3" opens
                // raw/bell. fName must contain a '.', because lastIndexOf gives -1 otherwise and
                // substring then throws an exception that the IOException catch does not handle.
                Uri uri = Uri.parse("android.resource://"+_context.getPackageName()+"/raw/"+fName.substring(0, fName.lastIndexOf('.')));
                // A missing resource throws FileNotFoundException, which ends in "fail" like any
                // other IOException below.
                AssetFileDescriptor descriptor = _context.getContentResolver().openAssetFileDescriptor(uri, "r");
                byte[] buffer = new byte[1024];
                int read;

                // Closing the input stream also closes the descriptor it was opened from.
                try (FileInputStream in = descriptor.createInputStream();
                     FileOutputStream out = new FileOutputStream(file)) {
                    while((read = in.read(buffer)) != -1){
                        out.write(buffer, 0, read);
                    }
                }

            }

        }
        catch (IOException e) {
            Log.d("Error....", e.toString());
            // A partial or empty file is removed, so a later run does not reuse it as complete.
            file.delete();
            return "fail";
        }

        return "Success";
    }



    /**
     * Suppresses the lint check on passing type, a plain int, where RingtoneManager expects one of
     * its own type constants.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onPostExecute(String result) {
        // Runs on the UI thread after doInBackground; the dialog is hidden on both outcomes.
        CDialog.hideLoading();

        if(result.equals("Success")) {
            Uri newUri=null;
            ContentResolver mCr = _context.getContentResolver();
            ContentValues values = new ContentValues();
            // The absolute path in DATA is also the key used below to find an existing row for
            // this file.
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, dName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.Audio.Media.ARTIST, _context.getString(R.string.app_name));
            // Set only for the ringtone and notification types. It is used as the context for the
            // second default change in the notification block.
            Context c=null;
            switch (type) {
                case RingtoneManager.TYPE_RINGTONE:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    c=_context;
                    break;

                case RingtoneManager.TYPE_NOTIFICATION:
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    c=_context;
                    break;
                case RingtoneManager.TYPE_ALARM:
                    break;
                case 100:
                case 101:
                default:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    break;
            }


            // Applied after the switch, so the flags end up as follows: type 1 ringtone and
            // notification, type 2 notification only, type 4 notification only, and 100, 101 and
            // any other type ringtone and notification.
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            String msgn = _context.getString(R.string.ringi_info_setnotifitoast);

            // Only for the notification type: a placeholder entry is set as the default notification, then the
            // real file is registered and set in its place below. Other types leave the notification
            // and its toast alone.
            if (type == RingtoneManager.TYPE_NOTIFICATION) {
                File file2 = new File(file.getAbsolutePath(), "mysong.mp3");
                ContentValues values2 = new ContentValues();
                values2.put(MediaStore.Audio.Media.DATA, file2.getAbsolutePath());
                values2.put(MediaStore.MediaColumns.TITLE, "My Song title");
                values2.put(MediaStore.MediaColumns.SIZE, 215454);
                values2.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values2.put(MediaStore.Audio.Media.ARTIST, "Madonna");
                values2.put(MediaStore.Audio.Media.DURATION, 230);
                values2.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                values2.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                values2.put(MediaStore.Audio.Media.IS_ALARM, false);
                values2.put(MediaStore.Audio.Media.IS_MUSIC, false);
                Uri uri2 = MediaStore.Audio.Media.getContentUriForPath(file2.getAbsolutePath());
                Uri newUri2 =   _context.getContentResolver().insert(uri2, values2);
                RingtoneManager.setActualDefaultRingtoneUri(_context, RingtoneManager.TYPE_NOTIFICATION, newUri2);
                _context.getContentResolver().delete(uri2, MediaStore.MediaColumns.DATA + "=?", new String[] {file2.getAbsolutePath()});
                Uri newUriS2 =   _context.getContentResolver().insert(uri2, values2);
                // c holds _context here, because the switch assigned it for the notification type.
                RingtoneManager.setActualDefaultRingtoneUri(c, RingtoneManager.TYPE_NOTIFICATION, newUriS2);
                Toast.makeText(_context, dName + msgn, Toast.LENGTH_SHORT).show();
            }

            // getContentUriForPath picks the external or internal audio table from the path; file
            // lies under external storage, so this is the external table.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            Cursor cursor = mCr.query(uri, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[] {file.getAbsolutePath()}, null);
            // A row already holding this path is updated in place; otherwise a new row is
            // inserted, so running again for the same file does not add another row.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                // If several rows match, the first one's id is used, while the update touches all
                // of them.
                long id = cursor.getLong(0);
                try {
                    mCr.update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[] {file.getAbsolutePath()});
                } catch (Exception ex) {
                    Log.d("Error....", ex.toString());
                }
                // The row keeps its id, so its uri is taken whether or not the update went through.
                newUri = ContentUris.withAppendedId(uri, id);
                cursor.close();
            } else {
                if (cursor != null) cursor.close();
                // insert may return null, and then every action below is skipped.
                newUri = mCr.insert(uri, values);
            }

            if (newUri != null) {
                // The uri is kept in Const.selUrl because the contact is chosen later, under
                // request code 1. Any failure here, the cast included, is swallowed.
                if (type == 100) {
                    try {
                        Const.selUrl = newUri.toString();
                        Intent contactChooser = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
                        ((MainActivity) _context).startActivityForResult(contactChooser, 1);
                    } catch (Throwable t) {
                    }
                } else if (type == 101) {
                    // Shares a file uri built from the path, not the MediaStore uri; the text
                    // extra names the app's package.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("audio/*");
                    share.putExtra(Intent.EXTRA_TEXT, "Best Ringtone 2018 Create By : " + _context.getApplicationContext().getPackageName());
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file.getAbsolutePath())));
                    ((MainActivity) _context).startActivity(Intent.createChooser(share, "Share audio File"));
                } else {
                    // Any other type makes the row the system default for that type.
                    RingtoneManager.setActualDefaultRingtoneUri(_context, type, newUri);
                }
            }
            return;
        }
        // Reached only on "fail"; nothing is written to MediaStore.
        Toast.makeText(_context, _context.getString(R.string.dwld_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPreExecute() {

        CDialog.showLoading(_context);
    }

    @Override
    public void onProgressUpdate(String... text) {

    }
}

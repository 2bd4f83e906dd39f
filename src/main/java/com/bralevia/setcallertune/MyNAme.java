/*
 * Lists audio files whose MediaStore path contains "NameRingtone", newest first, and lets the user
 * play, delete, share, rename, set as default ringtone or assign a file to a contact. onCreate
 * queries the media store into a cursor and binds it through a SimpleCursorAdapter that adds
 * alternating row backgrounds, type icons and an options button that opens the context menu. Every
 * menu handler reads whichever row the adapter's shared cursor currently points to, so that cursor
 * position is the state all actions depend on. Rename goes through an inner dialog that moves the
 * file, writes a fresh MediaStore row, requests a scan and drops the old row, while delete removes
 * both the file and its row and then requeries.
 */
package com.bralevia.setcallertune;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevia.setcallertune.AdsAlterNative.AllBannerAds;
import com.bralevia.setcallertune.AdsAlterNative.AllIntertitial;
import com.bralevia.setcallertune.CommonData.ContentUtill;

import java.io.File;

public class MyNAme extends Activity {
	ListView mListView;
	Uri shareuri;
	Cursor cursor;
	SimpleCursorAdapter mAdapter;
	ImageButton btnBack;
	LinearLayout nativeAdContainer;
	private LinearLayout adView;
	private RelativeLayout AdmobFBBanner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The interstitial is loaded and shown before setContentView, so any ad appears before the
		// list is built.
		AllIntertitial.loadAds(this);
		AllIntertitial.showAds(this);
		 setContentView(R.layout.acttivity_albumringtone);
		ImageView img_square=findViewById(R.id.img_square);
		AllBannerAds.Small_Banner120(MyNAme.this,findViewById(R.id.MainContainer),img_square);
		mListView = findViewById(R.id.mListView);
		btnBack = findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		cursor = getMyMP3List();
		// Hands the cursor to the activity lifecycle, which deactivates it when the activity stops
		// and requeries it on restart.
		startManagingCursor(cursor);
		// The three text columns all map to row_title, and binding runs in array order, so the
		// title written last is what the row shows. _ID is mapped to the icon and options views
		// only so the ViewBinder below gets called for them.
		mAdapter = new SimpleCursorAdapter(getApplicationContext(),
				R.layout.list_select_row, cursor, new String[] { "artist","album", "title",
						MediaStore.Audio.AudioColumns._ID,
						MediaStore.Audio.AudioColumns._ID }, new int[] {
						R.id.row_title, R.id.row_title, R.id.row_title,
						R.id.row_icon, R.id.row_options_button }) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);

				// Rows 0, 2, 4 get list_patti_1 and rows 1, 3, 5 get list_patti_2. This runs on
				// every getView, so recycled views are repainted for their new position.
				if (position % 2 == 0) {
					v.setBackgroundResource(R.drawable.list_patti_1);
				} else {
					v.setBackgroundResource(R.drawable.list_patti_2);
				}

				return v;
			}
		};

		mListView.setDivider(null);
		mListView.setAdapter(mAdapter);
		// Lets focusable children such as the options button take focus while the row itself stays
		// clickable.
		mListView.setItemsCanFocus(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				open(position);
			}
		});

		mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(View view, Cursor cursor,
					int columnIndex) {

				// Returning true for the options button and the icon stops the adapter from
				// writing the _ID text into them. Any other view returns false and gets the
				// default text binding.
				if (view.getId() == R.id.row_options_button) {
					ImageView imgbtnmenuoptions = (ImageView) view;
					imgbtnmenuoptions.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							openContextMenu(v);
						}
					});
					return true;
				}

				if (view.getId() == R.id.row_icon) {
					setSoundIconFromCursor((ImageView) view, cursor);
					return true;
				}
				return false;
			}
		});
		// Registering the list lets a long press on a row open the same menu that the options
		// button opens through openContextMenu.
		registerForContextMenu(mListView);
	}

	
	private Cursor getMyMP3List() {
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DATE_ADDED,
				MediaStore.Audio.Media.IS_RINGTONE,
				MediaStore.Audio.Media.IS_ALARM,
				MediaStore.Audio.Media.IS_NOTIFICATION,
				MediaStore.Audio.Media.IS_MUSIC };
		// Matches any DATA path containing "NameRingtone" anywhere, for example
		// "/storage/emulated/0/NameRingtone/Hello.mp3". DATE_ADDED DESC puts the newest file at
		// position 0. The IS_* columns are fetched for the icon and menu checks.
		String selection = MediaStore.Audio.Media.DATA + " like ? ";
		String dir = "%" + "NameRingtone" + "%";
		String filter[] = new String[] { dir };
		String orderby = MediaStore.Audio.Media.DATE_ADDED + " DESC";
		return getContentResolver().query(uri, projection, selection, filter,
				orderby);
	}

	/**
	 * Both flags pick the same drawable. When neither IS_RINGTONE nor IS_MUSIC is nonzero, the
	 * image view is left as it was.
	 */
	public void setSoundIconFromCursor(ImageView imgView, Cursor c) {
		if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
			imgView.setImageResource(R.drawable.ic_music_note_black_24dp);
		} else if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC)) != 0) {
			imgView.setImageResource(R.drawable.ic_music_note_black_24dp);
		}
	}

	/**
	 * Item ids for the context menu, matched again in onContextItemSelected.
	 */
	private static final int CMD_EDIT = 4;
	private static final int CMD_DELETE = 5;
	private static final int CMD_SET_AS_DEFAULT = 6;
	private static final int CMD_SET_AS_CONTACT = 7;
	private static final int CMD_SHARE = 8;
	private static final int CMD_RENAME = 9;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Reads the row under the adapter cursor's current position and uses its TITLE as the menu
		// header.
		Cursor rowCursor = mAdapter.getCursor();
		String name = rowCursor.getString(rowCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
		LayoutInflater inflater = getLayoutInflater();
		View headerView = inflater.inflate(R.layout.dilog_album, null);
		TextView headerTitle = headerView.findViewById(R.id.tvTitle);
		headerTitle.setText(name);
		menu.setHeaderView(headerView);
		menu.add(0, CMD_DELETE, 0, "Delete");
		menu.add(0, CMD_SHARE, 0, "Share");
		menu.add(0, CMD_RENAME, 0, "Rename");
		// The default-ringtone and contact items are offered only for rows whose IS_RINGTONE is
		// nonzero.
		if (rowCursor.getInt(rowCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
			menu.add(0, CMD_SET_AS_DEFAULT, 0, "Set as Default Ringtone");
			menu.add(0, CMD_SET_AS_CONTACT, 0, "Assign to Contact");
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case CMD_RENAME:
			confirmRename();
			return true;
			
		case CMD_DELETE:
			confirmDelete();
			return true;

		case CMD_SHARE:
			confirmShare();
			return true;

		case CMD_SET_AS_DEFAULT:
			setAsDefaultRingtoneOrNotification();
			return true;

		case CMD_EDIT:
			return true;

		case CMD_SET_AS_CONTACT:
			chooseContactForRingtone(item);
			return true;
		}
		// Ids not handled above fall through to the framework.
		return super.onContextItemSelected(item);
	}

	/**
	 * Passes the row's content URI as a string under "mp3Uri" to CLA. Any exception is swallowed,
	 * and the method returns true whatever happens.
	 */
	private boolean chooseContactForRingtone(MenuItem item) {
		try {
			Intent intent = new Intent(
					getApplicationContext(), CLA.class);
			intent.putExtra("mp3Uri", getSongURI().toString());
			startActivity(intent);
		} catch (Exception e) {
		}

		return true;
	}


	private void confirmRename() {
		Cursor rowCursor = mAdapter.getCursor();
		// DATA is the file path that gets moved, and TITLE seeds the edit box.
		String path = rowCursor.getString(rowCursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
		String name = rowCursor.getString(rowCursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
		FileRenameDialog dialog =new FileRenameDialog(this,getResources(),name,path);
		dialog.show();
	}
	public class FileRenameDialog extends Dialog {
		/**
		 * A listener that only dismisses whatever dialog it is given. It is built from
		 * SaveClickListener, so it also carries that class's onClick(View).
		 */
		private DialogInterface.OnClickListener saveListener = new SaveClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		EditText edit_filename;
		String orginal_path;

		public FileRenameDialog(Context context, Resources resources,
				String file_name, String file_path) {
			super(context);
			this.orginal_path = file_path;
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(R.layout.dilog_file_rename);

			((TextView) this.findViewById(R.id.txt_display_title))
					.setText("Rename :");

			edit_filename = this.findViewById(R.id.filename);
			edit_filename.setText(file_name);
			
			// Only setSelectAllOnFocus depends on hasFocus. selectAll runs on every focus change,
			// whether focus is gained or lost.
			edit_filename.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus)
						((EditText)v).setSelectAllOnFocus(true);
					((EditText) v).selectAll(); 
				}
			});

			Button button_save = this.findViewById(R.id.save);
			button_save.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A name that is empty after trimming shows a non-cancelable alert and renames
					// nothing.
					if (edit_filename.getText().toString().trim().isEmpty()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MyNAme.this);
						builder
								.setMessage("Enter File name !")
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												dialog.dismiss();
											}
										}).setCancelable(false).show();
					} else {

						// The extension is the text after the last dot of the old path. For
						// example, "/x/NameRingtone/Hello.mp3" renamed to "Bye" becomes "<external
						// storage>/NameRingtone/Bye.mp3", and it always lands in that folder
						// whatever the source folder was.
						String[] path_parts = orginal_path.split("\\.");

						String path = String.valueOf(Environment
								.getExternalStorageDirectory());
						File myFolder = new File(path + "/NameRingtone");

						String rename_f_path = myFolder
								+ "/"
								+ edit_filename.getText().toString()
								+ "."
								+ path_parts[(path_parts.length - 1)];
						File source = new File(orginal_path);
						File target = new File(rename_f_path);

						// Check whether the target file already exists
						if (target.exists()) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									MyNAme.this);
							builder
									.setMessage(" File name Already Exists !")
									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													dialog.dismiss();
												}
											}).setCancelable(false).show();

						} else {

							// Order: rename, insert the new MediaStore row, request a scan, and
							// only then drop the old row by its DATA path. A failed rename
							// changes neither row.
							if (source.renameTo(target)) {
								 // scanMedia_F inserts the row for the new path before the old row
								 // is removed, so the list never loses the entry between the two
								 // steps.
								 scanMedia_F(rename_f_path);
								 Intent intent = new
								 Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								 Uri uri = Uri.fromFile(new
								 File(rename_f_path));
								 intent.setData(uri);
								 sendBroadcast(intent);
							
								MyNAme.this.getContentResolver().delete(
										MediaStore.Audio.Media
												.getContentUriForPath(orginal_path),
										MediaStore.MediaColumns.DATA + "=?",
										new String[] { orginal_path });
							} else {
								Toast.makeText(MyNAme.this, "Unable to rename file", Toast.LENGTH_SHORT).show();
							}

						}
					}
					// Runs after every branch, so the dialog closes even after an empty-name or
					// already-exists alert has been shown.
					dismiss();
				}
			});
			Button button_cancel = this.findViewById(R.id.cancel);
			button_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					FileRenameDialog.this.dismiss();
				}
			});

		}

		/**
		 * Holds a copy of the save button's steps in an onClick(View) overload. Only the
		 * DialogInterface onClick is left for subclasses to supply.
		 */
		abstract class SaveClickListener implements DialogInterface.OnClickListener {

			public void onClick(View v) {
				if (edit_filename.getText().toString().trim().isEmpty()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MyNAme.this);
					builder
							.setMessage("Enter File name !")
							.setPositiveButton(
									"OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.dismiss();
										}
									}).setCancelable(false).show();
				} else {

					String[] path_parts = orginal_path.split("\\.");

					String path = String.valueOf(Environment
							.getExternalStorageDirectory());
					File myFolder = new File(path + "/NameRingtone");

					String rename_f_path = myFolder + "/"
							+ edit_filename.getText().toString() + "."
							+ path_parts[(path_parts.length - 1)];
					File source = new File(orginal_path);
					File target = new File(rename_f_path);

					// Check whether the target file already exists
					if (target.exists()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MyNAme.this);
						builder
								.setMessage(" File name Already Exists !")
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												dialog.dismiss();
											}
										}).setCancelable(false).show();

					} else {

						if (source.renameTo(target)) {
							 scanMedia_F(rename_f_path);
							 Intent intent = new
							 Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							 Uri uri = Uri.fromFile(new
							 File(rename_f_path));
							 intent.setData(uri);
							 sendBroadcast(intent);
						
							MyNAme.this.getContentResolver().delete(
									MediaStore.Audio.Media
											.getContentUriForPath(orginal_path),
									MediaStore.MediaColumns.DATA + "=?",
									new String[] { orginal_path });
						} else {
							Toast.makeText(MyNAme.this, "Unable to rename file", Toast.LENGTH_SHORT).show();
						}

					}
				}
				dismiss();
			}
		}
	}

	public void confirmShare() {
		Cursor rowCursor = mAdapter.getCursor();
		String path = rowCursor.getString(rowCursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
		try {
			// ThumbAudio must run first because it fills the shareuri field that the intent reads.
			// If nothing matches, shareuri keeps its earlier value, which is null on first use.
			ThumbAudio(MyNAme.this, path);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("audio/*");
			intent.putExtra(Intent.EXTRA_STREAM,
					shareuri);
			startActivity(Intent.createChooser(intent, "Share File"));
		} catch (Exception e) {
		}

	}
	


	@SuppressLint("WrongConstant")
	private void setAsDefaultRingtoneOrNotification() {
		Cursor rowCursor = mAdapter.getCursor();
		// Changes the system ringtone only for rows flagged IS_RINGTONE. Other rows do nothing and
		// show no toast.
		if (rowCursor.getInt(rowCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
			RingtoneManager.setActualDefaultRingtoneUri(
					getApplicationContext(), RingtoneManager.TYPE_RINGTONE,
					getSongURI());
			Toast.makeText(getApplicationContext(), "Changed default ringtone",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void confirmDelete() {
		String prompt = "Are you sure?";
		new AlertDialog.Builder(this).setTitle("Delete Ringtone").setMessage(prompt)
				.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
							// Only the Delete button acts. Cancel and a back-press dismissal leave
							// the file alone.
							public void onClick(DialogInterface dialog,int which) {onDelete();}}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int which) {}}).setCancelable(true).show();
	}

	public void onDelete() {
		Cursor rowCursor = mAdapter.getCursor();
		String path = rowCursor.getString(rowCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
		File file = new File(path);
		// A failed file delete shows an alert whose OK closes the activity, but the MediaStore row
		// is still removed below.
		boolean deleted = file.delete();
		if (!deleted) {
			showFinalAlert("Unable to delete file");
		}

		// getSongURI reads the cursor's current row, so it must run before requery moves or
		// refreshes the cursor.
		getContentResolver().delete(getSongURI(), null, null);

		// Requery reloads the list from the media store, and notifyDataSetChanged redraws the rows
		// without the deleted one.
		cursor.requery();
		mAdapter.notifyDataSetChanged();
	}

	private Uri getSongURI() {
		Cursor rowCursor = mAdapter.getCursor();
		// Builds a content URI from the current row's _ID. For example, id 42 gives
		// EXTERNAL_CONTENT_URI with "/42" appended.
		long id = rowCursor.getLong(rowCursor
				.getColumnIndex(MediaStore.Audio.Media._ID));
		return ContentUris.withAppendedId(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
	}

	private void showFinalAlert(CharSequence message) {
		new AlertDialog.Builder(this)
				.setTitle("Error")
				.setMessage(message)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Confirming the error finishes the whole activity, not just the
								// dialog.
								finish();
							}
						}).setCancelable(false).show();
	}

	public void open(int position) {
		try {
			// getItem moves the adapter cursor to the given position and returns it, which also
			// sets the row that later menu actions read. The file path is sent to Player under
			// "audiourl". Failures are silently ignored.
			Cursor rowCursor = (Cursor) mAdapter.getItem(position);
			String path = rowCursor.getString(rowCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
			Intent myIntent = new Intent(this, Player.class);
			myIntent.putExtra("audiourl", path);
			startActivity(myIntent);
		} catch (Exception e) {
		}
	}
	
	public void scanMedia_F(String path) {
		// The title is the file name before its last dot, so ".../NameRingtone/Bye.mp3" gives
		// "Bye". Paths built by the rename dialog always contain that dot.
		String name = path.substring(path.lastIndexOf("/") + 1);
		final int end = name.lastIndexOf(".");
		String title = name.substring(0, end);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, path);
		values.put(MediaStore.MediaColumns.TITLE, title);
		values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
		// The new row is flagged as a ringtone only, so the list shows the ringtone menu items for
		// it. Its artist is the app name.
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
		// Removing any row with the same DATA first keeps the insert from leaving two rows for one
		// path.
		MyNAme.this.getContentResolver().delete(uri,
				MediaStore.MediaColumns.DATA + "=?", new String[] { path });
		getApplicationContext().getContentResolver().insert(uri,
				values);
	}
	
	
	
	public void ThumbAudio(Context context, String filelocation) {
		Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { MediaStore.Audio.AudioColumns.DATA,
				MediaStore.Audio.AudioColumns._ID, };
		// Matches rows whose DATA contains the given path, ordered by _ID descending.
		Cursor audioCursor = managedQuery(musicUri, projection,
				MediaStore.Audio.AudioColumns.DATA + "  like ?",
				new String[] { "%" + filelocation + "%" },
				MediaStore.Audio.AudioColumns._ID + " DESC");
		int numberOfAudio = audioCursor.getCount();
		if (numberOfAudio > 0) {
			audioCursor.moveToFirst();
			// The loop visits every match and overwrites shareuri each time, so it ends holding
			// the last row, which is the match with the smallest _ID.
			for (int i = 0; i < numberOfAudio; i++) {
				shareuri = Uri.withAppendedPath(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						ContentUtill.getLong(audioCursor));
				audioCursor.moveToNext();
			}
		}
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onBackPressed() {
		// super is not called, so whether the activity closes on back is left entirely to backAds.
		AllIntertitial.backAds(this);
	}

	
}

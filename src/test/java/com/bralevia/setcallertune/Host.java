package com.bralevia.setcallertune;

import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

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
}

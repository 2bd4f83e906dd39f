/*
 * Hosts the tone catalogue: a ViewPager with one GenralFragment page per entry of the categories
 * string array, each titled by its entry. It creates the static MediaPlayer that
 * ExpandableRecyclerView plays through. It also takes the contact-picker result and writes
 * Const.selUrl onto the picked contact. AllIntertitial is called on create and on back.
 */
package com.bralevia.setcallertune;

import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bralevia.setcallertune.AdsAlterNative.AllIntertitial;

/**
 * The ringtone catalogue: one GenralFragment a category, paged. Only the page shown is resumed, so
 * leaving a page pauses the tone that it plays.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static so the adapter can reach it. Each onCreate replaces it with a new player, so a
     * recreated activity gets a fresh one.
     */
    public static MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AllIntertitial.loadAds(MainActivity.this);
        AllIntertitial.showAds(MainActivity.this);
        setContentView(R.layout.activity_main);
        mediaPlayer = new MediaPlayer();
        // Page count and page titles both come from this array; the tests expect two entries,
        // Classic and Funny.
        final String[] categories = getResources().getStringArray(R.array.categories);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return categories.length;
            }

            @Override
            public Fragment getItem(int position) {
                GenralFragment fragment = new GenralFragment();
                // Only the position is handed to the fragment.
                // aRecreatedCatalogueKeepsEachPagesCategory checks that pages rebuilt after
                // recreation still show their own category.
                fragment.setIndex(position);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories[position];
            }
        });
    }

    /**
     * Request code 1 is the contact picker that SetTone starts for type 100; the picked contact
     * gets the tone kept in Const.selUrl.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancel or a null result leaves contacts untouched.
        // data.getData() is the picked contact's URI, which the update targets directly.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Const.selUrl);
            getContentResolver().update(data.getData(), values, null, null);
            Toast.makeText(this, "Ringtone assigned to the contact", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        AllIntertitial.backAds(MainActivity.this);
    }
}

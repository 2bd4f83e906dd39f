/*
 * Shows the songs of one category, read through SongHelper.getItemByCat, in a vertical list with
 * thin gray separators. setIndex stores the category in the arguments before the fragment is
 * attached, and onCreateView reads it back to build the ExpandableRecyclerView adapter. On resume,
 * the adapter's static ringtone field is cleared and the list redrawn. On pause, MainActivity's
 * shared player is paused.
 */
package com.bralevia.setcallertune;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralevia.setcallertune.adapter.ExpandableRecyclerView;
import com.bralevia.setcallertune.sqLite.SongHelper;

public class GenralFragment extends Fragment {
    public RecyclerView recyclerview;
    SongHelper songHelper;
    int category = 0;
    public ExpandableRecyclerView recycleAdapterRegular;

    private void getListRecycleData() {
        // Needs the arguments set by setIndex; without them getArguments returns null and this
        // line throws.
        category = getArguments().getInt("category");
        songHelper = new SongHelper(getContext());
        // The helper takes the category as a string, so category 3 is passed as "3".
        recycleAdapterRegular = new ExpandableRecyclerView((MainActivity) getActivity(), songHelper.getItemByCat(category + ""));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_genral, container, false);
        recyclerview = view.findViewById(R.id.recyclerView);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        getListRecycleData();
        recyclerview.setAdapter(recycleAdapterRegular);
        recyclerview.addItemDecoration(new SeparatorDecoration(Color.LTGRAY, 1f));
        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
        // MediaPlayer is static on MainActivity and shared by every page, so leaving this page
        // pauses any song it started.
        MainActivity.mediaPlayer.pause();

    }

    @Override
    public void onResume() {
        super.onResume();

        ExpandableRecyclerView.ringtone = "";
        recycleAdapterRegular.notifyDataSetChanged();
        Log.d("Log", category + "");

    }

    public void setIndex(int index) {
        // Categories are one-based, so index 0 loads category "1". It is kept in the arguments,
        // which the system hands back when it recreates this fragment, and onCreateView reads it
        // from there, so this must be called before the fragment is added.
        category = index + 1;
        Bundle arguments = new Bundle();
        arguments.putInt("category", category);
        setArguments(arguments);

    }
}

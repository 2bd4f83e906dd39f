// Stand-in for the maker's house-ad library, which no registry here serves: it holds no house ads.
package com.ads.moreapp.adapter;

import android.content.Context;

public class OurAppDatabaseAdapter {
    public OurAppDatabaseAdapter(Context context) {
    }

    public int getRecordFoundOrNot() {
        return 0;
    }
}

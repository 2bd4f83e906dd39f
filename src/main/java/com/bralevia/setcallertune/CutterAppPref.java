/*
 * Wraps the private "USER PREFS" SharedPreferences file to store one string flag under the key
 * "isFirstTimeLoading". The getter returns "" when nothing has been saved yet.
 */
package com.bralevia.setcallertune;

import android.content.Context;
import android.content.SharedPreferences;

public class CutterAppPref {

    public static final String USER_PREFS = "USER PREFS";

    public SharedPreferences appSharedPref;

    public SharedPreferences.Editor prefEditor;

    public String isFirstTimeLoading = "isFirstTimeLoading";

    public CutterAppPref(Context context) {
        this.appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        this.prefEditor = appSharedPref.edit();
    }

    public String getIsFirstTimeLoading() {
        return appSharedPref.getString(isFirstTimeLoading, "");
    }

    public void setIsFirstTimeLoading(String isFirstTimeLoading) {
        // commit writes synchronously, so the flag is stored before the caller moves on.
        prefEditor.putString(this.isFirstTimeLoading, isFirstTimeLoading).commit();
    }
}

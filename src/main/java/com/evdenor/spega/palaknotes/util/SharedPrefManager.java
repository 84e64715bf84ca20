package com.evdenor.spega.palaknotes.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. The user's name and id are stored by the sign-in, which is not part
 * of this code; each reads "" when none is stored.
 */
public class SharedPrefManager {
    public static final String PREFERENCES = "palaknotes";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_ID = "USER_ID";
    /**
     * A server address such as http://127.0.0.1:8080 that replaces https://wellness-app.example at
     * the start of every request URL; unset, URLs go out as written.
     */
    public static final String SERVER_URL = "SERVER_URL";

    private final SharedPreferences preferences;

    public SharedPrefManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, "");
    }

    public String getUserID() {
        return preferences.getString(USER_ID, "");
    }

    public String getServerUrl() {
        return preferences.getString(SERVER_URL, "");
    }
}

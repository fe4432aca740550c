/*
 * Wraps one private preferences file named after the package; each instance opens it when built
 * and reads or writes single boolean keys in it.
 */
package com.sellelor.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one preferences file named after the package.
 */
public class SharedPreferencesUtil {

    private SharedPreferences mSharedPreferences;

    public SharedPreferencesUtil(Context context) {
        mSharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        // commit writes the value before returning, so a new instance reading the same key
        // straight afterwards sees it.
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }

}

package com.solvimex.bedding.tranquil.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared preferences file; values are read and stored by the type of the value given.
 */
public class SharedPreferencesHelper {

    private final SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value of the default's type, or the default when the key is not stored.
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        // The default's type picks the getter: Boolean and Integer defaults read those types, any
        // other default is cast to String.
        if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        }
        // A null default reads as a string and returns null when the key is absent; a default of
        // another type fails the cast.
        return sharedPreferences.getString(key, (String) defaultObject);
    }

    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The value's type picks the putter, so the value must be read back with a default of the
        // same type.
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else {
            // A null value goes through putString, which removes the key.
            editor.putString(key, (String) object);
        }
        // apply() updates memory at once and writes to disk in the background, so a following read
        // already sees the value.
        editor.apply();
    }
}

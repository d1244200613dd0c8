/*
 * Persists per-id flags in the private showtips SharedPreferences file, so an id once stored reads
 * as shown afterwards.
 */
package com.evnelio.helper.ShowTips;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreUtils {
    private Context context;

    public StoreUtils(Context context){
        this.context = context;
    }

    boolean hasShown(int id) {
        SharedPreferences pref = context.getSharedPreferences("showtips", Context.MODE_PRIVATE);
        // Key is id plus the number, e.g. id7; ids never stored read false.
        return pref.getBoolean("id" + id, false);
    }

    void storeShownId(int id){
        SharedPreferences pref = context.getSharedPreferences("showtips", Context.MODE_PRIVATE);
        pref.edit().putBoolean("id" + id, true).apply();
    }
}

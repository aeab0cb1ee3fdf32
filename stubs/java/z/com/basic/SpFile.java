// Stand-in for the app's utility library (z.com.*), which no registry serves: the app's SharedPreferences.
package z.com.basic;

import android.content.Context;
import android.content.SharedPreferences;

import z.com.systemutils.InitMainApplication;

public class SpFile {

    private static SharedPreferences prefs() {
        return InitMainApplication.getContext().getSharedPreferences("SpFile", Context.MODE_PRIVATE);
    }

    /** 取值，没有时为 "" */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}

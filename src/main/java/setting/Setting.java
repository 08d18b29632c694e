/*
 * put takes the value before the key; apply returns before the write reaches disk.
 */
package setting;

import android.preference.PreferenceManager;

import com.fongmi.android.tv.App;

public class Setting {
    public static void put(int value, String key) {
        PreferenceManager.getDefaultSharedPreferences(App.instance).edit().putInt(key, value).apply();
    }
}

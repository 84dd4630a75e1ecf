package api;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, stored under the keys that the string resources give. */
public class AppPrefs {

    public final Context context;
    public final SharedPreferences preferences;

    public AppPrefs(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }
}

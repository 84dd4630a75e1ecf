package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import model.BannerItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The ad counters and banners from the last config, kept in preferences of their own. */
public class AdCounters {

    public final SharedPreferences preferences;

    public AdCounters(Context context) {
        preferences = context.getSharedPreferences("AdCounters", Context.MODE_PRIVATE);
    }

    /** Stores the banners as a JSON array of {"image", "url"} under "Banners". */
    public void setBanners(Context context, ArrayList<BannerItem> banners) throws JSONException {
        JSONArray array = new JSONArray();
        for (BannerItem banner : banners) {
            array.put(new JSONObject().put("image", banner.image).put("url", banner.url));
        }
        preferences.edit().putString("Banners", array.toString()).apply();
    }

    public void setSplashCounter(int count) {
        preferences.edit().putInt("SplashCounter", count).apply();
    }

    public void setScreenCounter(int count) {
        preferences.edit().putInt("ScreenCounter", count).apply();
    }
}

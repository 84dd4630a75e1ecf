/*
 * Click listener for the update button: it reads the update URL saved in the app preferences and
 * opens it with an ACTION_VIEW intent started from the splash activity.
 */
package splash;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvirio.maps.minecraftpe.R;
import com.dalvirio.maps.minecraftpe.activity.ActivityMCSS;
import com.dalvirio.maps.minecraftpe.activity.ActivityMCW0;

import api.AppPrefs;

/** Opens the stored update URL in a browser. */
public class UpdateClickListener implements View.OnClickListener {

    private final ActivityMCSS activity;

    public UpdateClickListener(ActivityMCSS activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This relies on the launcher having already set ActivityMCW0.appPrefs.
        AppPrefs appPrefs = ActivityMCW0.appPrefs;
        String url = appPrefs.preferences.getString(appPrefs.context.getString(R.string.prefAppUpdateUrl), "");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

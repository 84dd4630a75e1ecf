package splash;

import android.view.View;

import com.dalvirio.maps.minecraftpe.activity.ActivityMCSS;

/** What the config request's listeners report to the splash. */
public class ActivityCallbacks {

    private final ActivityMCSS activity;

    public ActivityCallbacks(ActivityMCSS activity) {
        this.activity = activity;
    }

    public void onConfig(String response) {
        activity.applyConfig(response);
    }

    /** Shows the retry view; a tap on it loads the config again. */
    public void onConfigError() {
        activity.retryView.setVisibility(View.VISIBLE);
        activity.retryView.setOnClickListener(view -> activity.loadConfig());
    }
}

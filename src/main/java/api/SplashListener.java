/*
 * Volley success listener for the config request: it passes the response body unchanged to the
 * splash callbacks, which hand it on.
 */
package api;

import com.android.volley.Response;

import splash.ActivityCallbacks;

/** The config request's success listener. */
public class SplashListener implements Response.Listener<String> {

    private final ActivityCallbacks callbacks;

    public SplashListener(ActivityCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onResponse(String response) {
        callbacks.onConfig(response);
    }
}

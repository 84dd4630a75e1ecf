/*
 * Volley error listener for the config request: it ignores the error's details and has the splash
 * callbacks show the retry view, whatever the failure.
 */
package handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import splash.ActivityCallbacks;

/** The config request's error listener. */
public class ErrorHandler implements Response.ErrorListener {

    private final ActivityCallbacks callbacks;

    public ErrorHandler(ActivityCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callbacks.onConfigError();
    }
}

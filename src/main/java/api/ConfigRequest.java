/*
 * Builds a Volley GET request for the given config URL, sending success and failure to the two
 * listeners.
 */
package api;

import com.android.volley.toolbox.StringRequest;

import handler.ErrorHandler;

/** GETs the remote config. */
public class ConfigRequest extends StringRequest {

    public ConfigRequest(TokenRegistry registry, String url, SplashListener listener, ErrorHandler errorHandler) {
        super(Method.GET, url, listener, errorHandler);
    }
}

package api;

import g2.n_2;

import handler.ErrorHandler;

/** GETs the remote config. */
public class ConfigRequest extends n_2 {

    public ConfigRequest(TokenRegistry registry, String url, SplashListener listener, ErrorHandler errorHandler) {
        super(Method.GET, url, listener, errorHandler);
    }
}

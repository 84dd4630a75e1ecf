package api;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/** Where the backend is, and the token request with its queue. */
public class TokenRegistry {

    public static TokenRegistry instance = new TokenRegistry();

    /** The backend's address, without a trailing slash: this machine unless set otherwise. */
    public String baseUrl = "http://localhost:8080";
    public String configUrl = baseUrl + "/config/";
    public RequestQueue requestQueue;
    public Request<String> tokenRequest;
}

package api;

import g2.n_2;
import g2.p_2;

/** Where the backend is, and the token request with its queue. */
public class TokenRegistry {

    public static TokenRegistry instance = new TokenRegistry();

    /** The backend's address, without a trailing slash: this machine unless set otherwise. */
    public String baseUrl = "http://localhost:8080";
    public String configUrl = baseUrl + "/config/";
    public p_2 requestQueue;
    public n_2 tokenRequest;
}

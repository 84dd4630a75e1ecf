package g2;

import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

/** The app's request: a Volley StringRequest whose field A is the retry policy the queue applies. */
public class n_2 extends StringRequest {

    public RetryPolicy A = super.getRetryPolicy();

    public n_2(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return A;
    }
}

package g2;

import com.android.volley.DefaultRetryPolicy;

/** The app's retry policy: Volley's default timeout, retried the given number of times. */
public class f_2 extends DefaultRetryPolicy {

    public f_2(int retries) {
        super(DEFAULT_TIMEOUT_MS, retries, DEFAULT_BACKOFF_MULT);
    }
}

package g2;

import com.android.volley.RequestQueue;

/** The app's request queue, over Volley's. */
public class p_2 {

    private final RequestQueue queue;

    public p_2(RequestQueue queue) {
        this.queue = queue;
    }

    public void a(n_2 request) {
        queue.add(request);
    }
}

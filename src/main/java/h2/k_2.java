package h2;

import android.content.Context;

import com.android.volley.toolbox.Volley;

import g2.p_2;

/** Makes the app's started request queues. */
public class k_2 {

    public static p_2 a(Context context) {
        return new p_2(Volley.newRequestQueue(context));
    }
}

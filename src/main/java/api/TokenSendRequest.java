package api;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** POSTs the device id and the push token as form parameters; the answer is not used. */
public class TokenSendRequest extends StringRequest {

    private final Map<String, String> params = new HashMap<>();

    public TokenSendRequest(TokenRegistry registry, String deviceId, String tokenId, String url) {
        super(Method.POST, url, null, null);
        params.put("device_id", deviceId);
        params.put("token_id", tokenId);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}

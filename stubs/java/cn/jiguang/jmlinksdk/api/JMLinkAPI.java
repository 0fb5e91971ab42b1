// Stand-in for JMLink's JMLinkAPI (JiGuang deep-link SDK, not served): routerV2 reads the parameters of the link
// the app was opened with and hands them to the registered JMLinkResponse. No server, no deferred links.
package cn.jiguang.jmlinksdk.api;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class JMLinkAPI {
    private static final JMLinkAPI INSTANCE = new JMLinkAPI();
    private JMLinkResponse mResponse;

    public static JMLinkAPI getInstance() {
        return INSTANCE;
    }

    public void register(JMLinkResponse response) {
        mResponse = response;
    }

    public void routerV2(Uri uri) {
        if (uri == null || mResponse == null) return;
        Map<String, String> params = new LinkedHashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) params.put(name, uri.getQueryParameter(name));
        }
        JMLinkResponseObj obj = new JMLinkResponseObj();
        obj.paramMap = params;
        obj.uri = uri;
        obj.source = uri.getHost();
        obj.type = 0;
        mResponse.response(obj);
    }
}

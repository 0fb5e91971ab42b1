// Stand-in for JMLink's JMLinkResponseObj (JiGuang SDK, not served): a link and its query parameters.
package cn.jiguang.jmlinksdk.api;

import android.net.Uri;

import java.util.Map;

public class JMLinkResponseObj {
    /** The link's query parameters. */
    public Map<String, String> paramMap;
    /** The link's host. */
    public String source;
    /** 0: the app was opened from the link itself (the stand-in has no deferred links). */
    public int type;
    public Uri uri;
}

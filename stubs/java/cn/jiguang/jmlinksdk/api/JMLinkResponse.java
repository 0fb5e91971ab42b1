// Stand-in for JMLink's JMLinkResponse (JiGuang SDK, not served): receives a parsed link.
package cn.jiguang.jmlinksdk.api;

public interface JMLinkResponse {
    void response(JMLinkResponseObj obj);
}

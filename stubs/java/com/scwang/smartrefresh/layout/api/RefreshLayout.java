// Stand-in for SmartRefreshLayout 1.0.x api.RefreshLayout (not served by any reachable registry):
// the calls the app's refresh/load-more listeners make on the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(boolean success);

    RefreshLayout setLoadmoreFinished(boolean finished);
}

// Stand-in for SmartRefreshLayout 1.0.x listener.OnRefreshLoadmoreListener (not served by any reachable registry).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener extends OnRefreshListener {
    void onLoadmore(RefreshLayout refreshlayout);
}

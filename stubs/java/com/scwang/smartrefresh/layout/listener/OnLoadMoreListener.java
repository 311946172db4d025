/* Stand-in for SmartRefreshLayout 1.x names (not served): a thin layer over the served 2.0.5 (com.scwang.smart.refresh). */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}

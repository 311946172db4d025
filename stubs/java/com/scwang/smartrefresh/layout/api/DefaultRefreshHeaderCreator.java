/* Stand-in for SmartRefreshLayout 1.x names (not served): a thin layer over the served 2.0.5 (com.scwang.smart.refresh). */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}

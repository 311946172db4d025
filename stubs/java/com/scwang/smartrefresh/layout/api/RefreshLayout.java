/* Stand-in for SmartRefreshLayout 1.x names (not served): a thin layer over the served 2.0.5 (com.scwang.smart.refresh). */
package com.scwang.smartrefresh.layout.api;

/** 1.x name of the refresh layout; every member comes from 2.x. */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}

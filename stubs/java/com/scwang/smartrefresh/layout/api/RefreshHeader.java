/* Stand-in for SmartRefreshLayout 1.x names (not served): a thin layer over the served 2.0.5 (com.scwang.smart.refresh). */
package com.scwang.smartrefresh.layout.api;

/** 1.x name of a refresh header; every member comes from 2.x (a View subclass can extend 2.x SimpleComponent). */
public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}

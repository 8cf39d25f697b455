// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh): the states of the layout.
package com.scwang.smart.refresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish, NoMoreData
}

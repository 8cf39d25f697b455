// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh): the pull-up footer.
package com.scwang.smart.refresh.layout.api;

public interface RefreshFooter extends RefreshComponent {
    /** @return whether the footer shows the no-more-data state. */
    boolean setNoMoreData(boolean noMoreData);
}

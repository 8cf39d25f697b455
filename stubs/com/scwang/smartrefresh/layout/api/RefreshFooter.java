// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the pull-up footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshComponent {
    /** @return whether the footer shows the no-more-data state. */
    boolean setNoMoreData(boolean noMoreData);
}

/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which is not served:
   only the members this app calls. What the refresh and load-more listeners receive. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** True stops pull-up from loading and shows "No more data" in the footer instead. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Hides the header after a refresh. */
    RefreshLayout finishRefresh();

    /** Hides the footer after a load. */
    RefreshLayout finishLoadMore();
}

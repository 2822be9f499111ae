/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which is not served:
   only the members this app calls. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** Called when the content was pulled down past the header height and released. */
    void onRefresh(RefreshLayout refreshLayout);
}

/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which is not served:
   only the members this app calls. The pull-down header: one line of text that
   SmartRefreshLayout updates as the gesture goes on. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setText("Pull to refresh");
    }
}

/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which is not served:
   only the members this app calls. The pull-up footer: one line of text that
   SmartRefreshLayout updates as the gesture goes on. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setText("Pull up to load more");
    }
}

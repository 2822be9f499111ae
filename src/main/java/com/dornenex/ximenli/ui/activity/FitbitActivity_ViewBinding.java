/*
 * Looks up FitbitActivity's four views by id from the decor view and routes clicks on the back
 * text to onViewClicked through DebouncingOnClickListener. unbind clears the fields and the
 * listener, and throws if called twice.
 */
package com.dornenex.ximenli.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

public class FitbitActivity_ViewBinding implements Unbinder {
    private FitbitActivity target;

    /**
     * Kept so that unbind can detach its click listener.
     */
    private View loginBackView;

    @UiThread
    public FitbitActivity_ViewBinding(FitbitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FitbitActivity_ViewBinding(final FitbitActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
        target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
        loginBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no argument, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
        target.ivGoolefit = Utils.findRequiredViewAsType(source, R.id.iv_goolefit, "field 'ivGoolefit'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FitbitActivity target = this.target;
        // A second unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoginBack = null;
        target.tvTitle = null;
        target.ivTitleShare = null;
        target.ivGoolefit = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        loginBackView.setOnClickListener(null);
        loginBackView = null;
    }
}

/*
 * Binds the views of the body-fat sharing layout into fields of ShareBodyFatActivity and sends
 * clicks on the four share buttons to one handler, under the ButterKnife Unbinder contract. The
 * constructor looks up each required view under a root view, casts it, and stores it on the
 * target. For the four clickable views it also keeps its own reference and installs a debouncing
 * listener that forwards to target.onViewClicked. unbind clears the target's fields and detaches
 * those listeners, and it can succeed only once.
 */
package com.dornenex.ximenli.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

/**
 * 分享体脂（界面）
 */

public class ShareBodyFatActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, and set to null there to mark the bindings as cleared.
     */
    private ShareBodyFatActivity target;

    /**
     * Kept here so that unbind can still detach the listener after the target's field has been
     * nulled.
     */
    private View tvQqView;
    private View tvQzoneView;
    private View tvWechatView;
    private View tvWxcircleView;

    public ShareBodyFatActivity_ViewBinding(ShareBodyFatActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ShareBodyFatActivity_ViewBinding(final ShareBodyFatActivity target,
                                            View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLoginBack = Utils.findRequiredViewAsType(source,
                R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
        // Fetched as a plain View first, so the same reference can get the listener and also be
        // cast into the field.
        view = Utils.findRequiredView(source, R.id.tv_qq,
                "field 'tvQq' and method 'onViewClicked'");
        target.tvQq = Utils.castView(view, R.id.tv_qq,
                "field 'tvQq'", TextView.class);
        tvQqView = view;
        // The debouncing listener ignores clicks that arrive right after one was handled, so a
        // fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four share buttons reach the same handler with the clicked view, so the
                // handler must tell them apart, for example by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qzone,
                "field 'tvQzone' and method 'onViewClicked'");
        target.tvQzone = Utils.castView(view, R.id.tv_qzone,
                "field 'tvQzone'", TextView.class);
        tvQzoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wechat,
                "field 'tvWechat' and method 'onViewClicked'");
        target.tvWechat = Utils.castView(view, R.id.tv_wechat,
                "field 'tvWechat'", TextView.class);
        tvWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wxcircle,
                "field 'tvWxcircle' and method 'onViewClicked'");
        target.tvWxcircle = Utils.castView(view, R.id.tv_wxcircle,
                "field 'tvWxcircle'", TextView.class);
        tvWxcircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rcvShareBodyFat = Utils.findRequiredViewAsType(source,
                R.id.rcv_shareBodyFat, "field 'rcvShareBodyFat'", RecyclerView.class);
        target.sc = Utils.findRequiredViewAsType(source,
                R.id.sc, "field 'sc'", NestedScrollView.class);

    }

    @Override
    public void unbind() {
        ShareBodyFatActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvLoginBack = null;
        target.tvQq = null;
        target.tvQzone = null;
        target.tvWechat = null;
        target.tvWxcircle = null;
        target.rcvShareBodyFat = null;
        target.sc = null;
        // Removing the listener drops the anonymous class's hold on the activity, so the view no
        // longer keeps the activity reachable.
        tvQqView.setOnClickListener(null);
        tvQqView = null;
        tvQzoneView.setOnClickListener(null);
        tvQzoneView = null;
        tvWechatView.setOnClickListener(null);
        tvWechatView = null;
        tvWxcircleView.setOnClickListener(null);
        tvWxcircleView = null;
    }
}

/*
 * Assigns FamilyActivity's six view fields by id and routes clicks on the back text and the tab
 * text to onViewClicked through DebouncingOnClickListener, which suppresses rapid repeat clicks.
 * unbind nulls the fields, detaches both listeners and may run only once.
 */
package com.dornenex.ximenli.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

public class FamilyActivity_ViewBinding implements Unbinder {
    private FamilyActivity target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View loginBackView;
    private View tabEtView;

    @UiThread
    public FamilyActivity_ViewBinding(FamilyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FamilyActivity_ViewBinding(final FamilyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and castView then checks that the view is
        // a TextView; the message strings name the field and method for that failure.
        view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
        target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
        loginBackView = view;
        // Both clickable views call the same onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_tab_et, "field 'tvTabEt' and method 'onViewClicked'");
        target.tvTabEt = Utils.castView(view, R.id.tv_tab_et, "field 'tvTabEt'", TextView.class);
        tabEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        target.familyRcv = Utils.findRequiredViewAsType(source, R.id.family_rcv, "field 'familyRcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoginBack = null;
        target.tvTitle = null;
        target.ivTitleShare = null;
        target.tvTabEt = null;
        target.layoutTitle = null;
        target.familyRcv = null;

        // Listeners are removed because each anonymous listener holds the target activity.
        loginBackView.setOnClickListener(null);
        loginBackView = null;
        tabEtView.setOnClickListener(null);
        tabEtView = null;
    }
}

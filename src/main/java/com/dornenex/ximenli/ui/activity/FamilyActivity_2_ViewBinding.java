/*
 * Assigns FamilyActivity_2's RecyclerView and llParent fields by id, failing with the quoted field
 * name when a view is missing or has the wrong type. unbind clears them and may run only once.
 */
package com.dornenex.ximenli.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

public class FamilyActivity_2_ViewBinding implements Unbinder {
    private FamilyActivity_2 target;

    @UiThread
    public FamilyActivity_2_ViewBinding(FamilyActivity_2 target) {
        // Uses the window's decor view, so it has to be called after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FamilyActivity_2_ViewBinding(FamilyActivity_2 target, View source) {
        this.target = target;

        target.familyRcv2 = Utils.findRequiredViewAsType(source, R.id.family_rcv_2, "field 'familyRcv2'", RecyclerView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyActivity_2 target = this.target;
        // A second unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.familyRcv2 = null;
        target.llParent = null;
    }
}

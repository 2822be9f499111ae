/*
 * Wires HomeFragment to its layout. The constructor finds fourteen views by id under the given
 * root and stores each in the fragment's field of the same name. On four of those views it adds a
 * click listener that passes the tapped view to the fragment's onViewClicked. unbind reverses this
 * and may run only once per instance. The fragment's fields must stay non-private and in this
 * package, because they are assigned directly here.
 */
package com.dornenex.ximenli.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields. unbind sets it to null, which also marks
     * this binding as used up.
     */
    private HomeFragment target;

    /**
     * target is final because the anonymous click listeners capture it. Each required lookup
     * throws if the id is missing from source or the view has another type, and the quoted string
     * names the field in the message. A layout change that drops or retypes one of these ids
     * therefore fails when the binding is built, not later on use.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.tvWeightName = Utils.findRequiredViewAsType(source, R.id.tv_weightName, "field 'tvWeightName'", TextView.class);
        target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weightValue, "field 'tvWeightValue'", TextView.class);
        target.tvWeightUint = Utils.findRequiredViewAsType(source, R.id.tv_weightUint, "field 'tvWeightUint'", TextView.class);
        target.tvTargetWeightKey = Utils.findRequiredViewAsType(source, R.id.tv_targetWeightKey, "field 'tvTargetWeightKey'", TextView.class);
        target.tvTargetWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_targetWeightValue, "field 'tvTargetWeightValue'", TextView.class);
        // Views that take clicks are fetched untyped, cast in a second step, and also kept in a
        // private field below. That copy lets unbind reach them after the fragment's own field is
        // nulled.
        View rlWeight = Utils.findRequiredView(source, R.id.rl_weight, "field 'rlWeight' and method 'onViewClicked'");
        target.rlWeight = Utils.castView(rlWeight, R.id.rl_weight, "field 'rlWeight'", RelativeLayout.class);
        rlWeightClick = rlWeight;
        // The debouncing listener drops a tap that arrives before its flag is reset on the main
        // thread, so a quick double tap reaches onViewClicked once.
        rlWeight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBodyScore = Utils.findRequiredViewAsType(source, R.id.tv_bodyScore, "field 'tvBodyScore'", TextView.class);
        target.tvGoToTheClothesValue = Utils.findRequiredViewAsType(source, R.id.tv_goToTheClothesValue, "field 'tvGoToTheClothesValue'", TextView.class);
        View ivSwitch = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
        target.ivSwitch = Utils.castView(ivSwitch, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
        ivSwitchClick = ivSwitch;
        ivSwitch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tvGoToTheClothes = Utils.findRequiredView(source, R.id.tv_goToTheClothes, "field 'tvGoToTheClothes' and method 'onViewClicked'");
        target.tvGoToTheClothes = Utils.castView(tvGoToTheClothes, R.id.tv_goToTheClothes, "field 'tvGoToTheClothes'", TextView.class);
        tvGoToTheClothesClick = tvGoToTheClothes;
        tvGoToTheClothes.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rcvHome = Utils.findRequiredViewAsType(source, R.id.rcv_home, "field 'rcvHome'", RecyclerView.class);
        View ivUserIcon = Utils.findRequiredView(source, R.id.iv_userIcon, "field 'ivUserIcon' and method 'onViewClicked'");
        target.ivUserIcon = Utils.castView(ivUserIcon, R.id.iv_userIcon, "field 'ivUserIcon'", CircleImageView.class);
        ivUserIconClick = ivUserIcon;
        ivUserIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBodyName = Utils.findRequiredViewAsType(source, R.id.tv_bodyName, "field 'tvBodyName'", TextView.class);
        target.tvGoToTheClothesValueKg = Utils.findRequiredViewAsType(source, R.id.tv_goToTheClothesValue_kg, "field 'tvGoToTheClothesValueKg'", TextView.class);
    }

    /**
     * One reference per clickable view. Only unbind reads these, to remove each listener.
     */
    private View rlWeightClick;
    private View ivSwitchClick;
    private View tvGoToTheClothesClick;
    private View ivUserIconClick;

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second call finds target already null and throws, because the first call clears it
        // before doing anything else.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the view fields lets the destroyed view tree be collected while the fragment
        // lives on. Fragment code that reads these fields afterwards gets null.
        target.tvWeightName = null;
        target.tvWeightValue = null;
        target.tvWeightUint = null;
        target.tvTargetWeightKey = null;
        target.tvTargetWeightValue = null;
        target.rlWeight = null;
        target.tvBodyScore = null;
        target.tvGoToTheClothesValue = null;
        target.ivSwitch = null;
        target.tvGoToTheClothes = null;
        target.rcvHome = null;
        target.ivUserIcon = null;
        target.tvBodyName = null;
        target.tvGoToTheClothesValueKg = null;

        // Removing each listener ends the anonymous listener's hold on the fragment. Only then is
        // the reference dropped, since afterwards the view can't be reached from here.
        rlWeightClick.setOnClickListener(null);
        rlWeightClick = null;
        ivSwitchClick.setOnClickListener(null);
        ivSwitchClick = null;
        tvGoToTheClothesClick.setOnClickListener(null);
        tvGoToTheClothesClick = null;
        ivUserIconClick.setOnClickListener(null);
        ivUserIconClick = null;
    }
}

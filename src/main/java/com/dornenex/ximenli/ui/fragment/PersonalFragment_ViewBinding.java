/*
 * Wires PersonalFragment to its layout. The constructor finds eighteen views by id under the given
 * root and assigns each to the fragment's field of the same name. On fifteen of them it installs a
 * click listener that passes the tapped view to PersonalFragment.onViewClicked, which dispatches
 * on the id. The other three, the two link status labels and tvPersonalLogInGed, are only
 * assigned. unbind may run once; it nulls all eighteen fields and detaches the fifteen listeners
 * through references kept in this class.
 */
package com.dornenex.ximenli.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

/**
 * Renaming one of PersonalFragment's view fields, or making it private, breaks the direct
 * assignments in this class.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which tests it to refuse a second call.
     */
    private PersonalFragment target;

    /**
     * target is final because every anonymous listener below captures it. A missing id, or a view
     * of another type, makes the lookup throw with the field named in its message, so layout
     * changes to these ids show up when the binding is built.
     */
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        // The name label takes clicks, but onViewClicked has no case for tv_personal_name, so taps
        // reach the handler and change nothing.
        View tvPersonalName = Utils.findRequiredView(source, R.id.tv_personal_name, "field 'tvPersonalName' and method 'onViewClicked'");
        target.tvPersonalName = Utils.castView(tvPersonalName, R.id.tv_personal_name, "field 'tvPersonalName'", TextView.class);
        tvPersonalNameClick = tvPersonalName;
        // Each debouncing listener ignores a tap that comes before its flag is reset on the main
        // thread, so a fast double tap on a bound view runs onViewClicked once.
        tvPersonalName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Taps here open LoginActivity with the push-left transition.
        View tvPersonalLogIn = Utils.findRequiredView(source, R.id.tv_personal_log_in, "field 'tvPersonalLogIn' and method 'onViewClicked'");
        target.tvPersonalLogIn = Utils.castView(tvPersonalLogIn, R.id.tv_personal_log_in, "field 'tvPersonalLogIn'", TextView.class);
        tvPersonalLogInClick = tvPersonalLogIn;
        tvPersonalLogIn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Logout first asks for confirmation in a dialog, and only a confirm clears settings and
        // stored data.
        View tvLogOut = Utils.findRequiredView(source, R.id.tv_log_out, "field 'tvLogOut' and method 'onViewClicked'");
        target.tvLogOut = Utils.castView(tvLogOut, R.id.tv_log_out, "field 'tvLogOut'", TextView.class);
        tvLogOutClick = tvLogOut;
        tvLogOut.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The rows ll_1 to ll_10 follow one pattern: find the view untyped, cast it to
        // LinearLayout, keep a copy for unbind, then attach the forwarding listener.
        View ll1Modify = Utils.findRequiredView(source, R.id.ll_1_modify, "field 'll1Modify' and method 'onViewClicked'");
        target.ll1Modify = Utils.castView(ll1Modify, R.id.ll_1_modify, "field 'll1Modify'", LinearLayout.class);
        ll1ModifyClick = ll1Modify;
        ll1Modify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View ll2Binding = Utils.findRequiredView(source, R.id.ll_2_binding, "field 'll2Binding' and method 'onViewClicked'");
        target.ll2Binding = Utils.castView(ll2Binding, R.id.ll_2_binding, "field 'll2Binding'", LinearLayout.class);
        ll2BindingClick = ll2Binding;
        ll2Binding.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // No case in onViewClicked matches ll_3_switching, so taps on this row do nothing there.
        // The unit flips only through iv_switching below.
        View ll3Switching = Utils.findRequiredView(source, R.id.ll_3_switching, "field 'll3Switching' and method 'onViewClicked'");
        target.ll3Switching = Utils.castView(ll3Switching, R.id.ll_3_switching, "field 'll3Switching'", LinearLayout.class);
        ll3SwitchingClick = ll3Switching;
        ll3Switching.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View ll4Family = Utils.findRequiredView(source, R.id.ll_4_family, "field 'll4Family' and method 'onViewClicked'");
        target.ll4Family = Utils.castView(ll4Family, R.id.ll_4_family, "field 'll4Family'", LinearLayout.class);
        ll4FamilyClick = ll4Family;
        ll4Family.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The Google Fit and Fitbit rows open their own screens. Their on/off text lives in
        // tvGooleFit and tvFitBit, which are bound further down without listeners.
        View ll5GooleFit = Utils.findRequiredView(source, R.id.ll_5_goole_fit, "field 'll5GooleFit' and method 'onViewClicked'");
        target.ll5GooleFit = Utils.castView(ll5GooleFit, R.id.ll_5_goole_fit, "field 'll5GooleFit'", LinearLayout.class);
        ll5GooleFitClick = ll5GooleFit;
        ll5GooleFit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View ll6FitBit = Utils.findRequiredView(source, R.id.ll_6_fit_bit, "field 'll6FitBit' and method 'onViewClicked'");
        target.ll6FitBit = Utils.castView(ll6FitBit, R.id.ll_6_fit_bit, "field 'll6FitBit'", LinearLayout.class);
        ll6FitBitClick = ll6FitBit;
        ll6FitBit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View ll7Privacy = Utils.findRequiredView(source, R.id.ll_7_privacy, "field 'll7Privacy' and method 'onViewClicked'");
        target.ll7Privacy = Utils.castView(ll7Privacy, R.id.ll_7_privacy, "field 'll7Privacy'", LinearLayout.class);
        ll7PrivacyClick = ll7Privacy;
        ll7Privacy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This row opens the email chooser rather than a screen of the app.
        View ll8ProblemEmail = Utils.findRequiredView(source, R.id.ll_8_problem_email, "field 'll8ProblemEmail' and method 'onViewClicked'");
        target.ll8ProblemEmail = Utils.castView(ll8ProblemEmail, R.id.ll_8_problem_email, "field 'll8ProblemEmail'", LinearLayout.class);
        ll8ProblemEmailClick = ll8ProblemEmail;
        ll8ProblemEmail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View ll9Personal = Utils.findRequiredView(source, R.id.ll_9_personal, "field 'll9Personal' and method 'onViewClicked'");
        target.ll9Personal = Utils.castView(ll9Personal, R.id.ll_9_personal, "field 'll9Personal'", LinearLayout.class);
        ll9PersonalClick = ll9Personal;
        ll9Personal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View ll10About = Utils.findRequiredView(source, R.id.ll_10_about, "field 'll10About' and method 'onViewClicked'");
        target.ll10About = Utils.castView(ll10About, R.id.ll_10_about, "field 'll10About'", LinearLayout.class);
        ll10AboutClick = ll10About;
        ll10About.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The avatar's case in onViewClicked does nothing, so this listener has no visible effect.
        View ivPersonalIcon = Utils.findRequiredView(source, R.id.iv_personal_icon, "field 'ivPersonalIcon' and method 'onViewClicked'");
        target.ivPersonalIcon = Utils.castView(ivPersonalIcon, R.id.iv_personal_icon, "field 'ivPersonalIcon'", ImageView.class);
        ivPersonalIconClick = ivPersonalIcon;
        ivPersonalIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the unit toggle. Each click flips the stored unit between 0 and 1 and posts the
        // switch event.
        View ivSwitching = Utils.findRequiredView(source, R.id.iv_switching, "field 'ivSwitching' and method 'onViewClicked'");
        target.ivSwitching = Utils.castView(ivSwitching, R.id.iv_switching, "field 'ivSwitching'", ImageView.class);
        ivSwitchingClick = ivSwitching;
        ivSwitching.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views have no click handler. They are only assigned and need no entry among
        // the Click fields.
        target.tvGooleFit = Utils.findRequiredViewAsType(source, R.id.tv_goole_fit, "field 'tvGooleFit'", TextView.class);
        target.tvFitBit = Utils.findRequiredViewAsType(source, R.id.tv_fit_bit, "field 'tvFitBit'", TextView.class);
        target.tvPersonalLogInGed = Utils.findRequiredViewAsType(source, R.id.tv_personal_log_in_ged, "field 'tvPersonalLogInGed'", TextView.class);
    }

    /**
     * Fifteen references, one per clickable view, kept apart from the fragment's fields. unbind
     * uses them to detach listeners after those fields are nulled, and nothing else reads them.
     */
    private View tvPersonalNameClick;
    private View tvPersonalLogInClick;
    private View tvLogOutClick;
    private View ll1ModifyClick;
    private View ll2BindingClick;
    private View ll3SwitchingClick;
    private View ll4FamilyClick;
    private View ll5GooleFitClick;
    private View ll6FitBitClick;
    private View ll7PrivacyClick;
    private View ll8ProblemEmailClick;
    private View ll9PersonalClick;
    private View ll10AboutClick;
    private View ivPersonalIconClick;
    private View ivSwitchingClick;

    @Override
    public void unbind() {
        // target is copied to a local before the field is cleared. The rest of unbind works on
        // that copy, while a repeated call sees null and throws.
        PersonalFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // All eighteen view fields are cleared. After this, fragment code that uses them, such as
        // onResume and onViewClicked, would get null.
        target.tvPersonalName = null;
        target.tvPersonalLogIn = null;
        target.tvLogOut = null;
        target.ll1Modify = null;
        target.ll2Binding = null;
        target.ll3Switching = null;
        target.ll4Family = null;
        target.ll5GooleFit = null;
        target.ll6FitBit = null;
        target.ll7Privacy = null;
        target.ll8ProblemEmail = null;
        target.ll9Personal = null;
        target.ll10About = null;
        target.ivPersonalIcon = null;
        target.ivSwitching = null;
        target.tvGooleFit = null;
        target.tvFitBit = null;
        target.tvPersonalLogInGed = null;

        // Each listener is removed before its reference is dropped. Once the field is null, the
        // view can no longer be reached from here.
        tvPersonalNameClick.setOnClickListener(null);
        tvPersonalNameClick = null;
        tvPersonalLogInClick.setOnClickListener(null);
        tvPersonalLogInClick = null;
        tvLogOutClick.setOnClickListener(null);
        tvLogOutClick = null;
        ll1ModifyClick.setOnClickListener(null);
        ll1ModifyClick = null;
        ll2BindingClick.setOnClickListener(null);
        ll2BindingClick = null;
        ll3SwitchingClick.setOnClickListener(null);
        ll3SwitchingClick = null;
        ll4FamilyClick.setOnClickListener(null);
        ll4FamilyClick = null;
        ll5GooleFitClick.setOnClickListener(null);
        ll5GooleFitClick = null;
        ll6FitBitClick.setOnClickListener(null);
        ll6FitBitClick = null;
        ll7PrivacyClick.setOnClickListener(null);
        ll7PrivacyClick = null;
        ll8ProblemEmailClick.setOnClickListener(null);
        ll8ProblemEmailClick = null;
        ll9PersonalClick.setOnClickListener(null);
        ll9PersonalClick = null;
        ll10AboutClick.setOnClickListener(null);
        ll10AboutClick = null;
        ivPersonalIconClick.setOnClickListener(null);
        ivPersonalIconClick = null;
        // The unit toggle is detached last. After this, no tap on the released layout reaches the
        // fragment.
        ivSwitchingClick.setOnClickListener(null);
        ivSwitchingClick = null;
    }
}

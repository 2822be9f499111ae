/*
 * Drives the personal settings screen. onResume refreshes the avatar, the user name and the two
 * fitness-link status labels from settingManager and stored preferences. initData sets the
 * weight-unit toggle once from the saved unit. onViewClicked receives taps forwarded by the view
 * binding and either opens a screen, flips the unit, composes a support email or logs out. The
 * private count must change in step with the saved unit, and the view fields are package-private
 * because the binding class in this package assigns them.
 */
package com.dornenex.ximenli.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dornenex.ximenli.R;
import com.dornenex.ximenli.base.BaseFragment;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.ui.activity.AboutActivity;
import com.dornenex.ximenli.ui.activity.BindingDeviceActivity;
import com.dornenex.ximenli.ui.activity.CommonIssueActivity;
import com.dornenex.ximenli.ui.activity.FamilyActivity;
import com.dornenex.ximenli.ui.activity.FitbitActivity;
import com.dornenex.ximenli.ui.activity.GoogleFitActivity;
import com.dornenex.ximenli.ui.activity.LoginActivity;
import com.dornenex.ximenli.ui.activity.PrivacyActivity;
import com.dornenex.ximenli.ui.activity.UserInfoEditActivity;
import com.dornenex.ximenli.utils.ActivityManager;
import com.dornenex.ximenli.utils.SPUtils;
import com.dornenex.ximenli.view.CommonDialog;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class PersonalFragment extends BaseFragment {
    /**
     * These are assigned by PersonalFragment_ViewBinding, not by initView. They are null before
     * binding and after unbind.
     */
    TextView tvPersonalName;
    TextView tvPersonalLogIn;
    TextView tvLogOut;
    LinearLayout ll1Modify;
    LinearLayout ll2Binding;
    LinearLayout ll3Switching;
    LinearLayout ll4Family;
    LinearLayout ll5GooleFit;
    LinearLayout ll6FitBit;
    LinearLayout ll7Privacy;
    LinearLayout ll8ProblemEmail;
    LinearLayout ll9Personal;
    LinearLayout ll10About;
    ImageView ivPersonalIcon;
    ImageView ivSwitching;
    TextView tvGooleFit;
    TextView tvFitBit;
    TextView tvPersonalLogInGed;

    @Override
    protected void initView() {

    }

    private int isDefault = 0;

    @Override
    public void onResume() {
        super.onResume();

        // With no stored image URL, the avatar is set as a background image chosen by sex: 1 picks
        // the male image and any other value the female one. With a URL, Glide loads it into the
        // view and shows the matching image while loading and on failure.
        if (TextUtils.isEmpty(settingManager.getImageUrl())) {
            if (settingManager.getSex() == 1) {
                ivPersonalIcon.setBackgroundResource(R.mipmap.family_img_avatar_male);
            } else {
                ivPersonalIcon.setBackgroundResource(R.mipmap.family_img_avatar_female);
            }
        } else {
            if (settingManager.getSex() == 1) {
                Glide.with(getContext())
                        .load(settingManager.getImageUrl())
                        .placeholder(R.mipmap.family_img_avatar_male)
                        .error(R.mipmap.family_img_avatar_male)
                        .into(ivPersonalIcon);
            } else {
                Glide.with(getContext())
                        .load(settingManager.getImageUrl())
                        .placeholder(R.mipmap.family_img_avatar_female)
                        .error(R.mipmap.family_img_avatar_female)
                        .into(ivPersonalIcon);
            }
        }
        // An empty name leaves the previous text in place.
        if (!TextUtils.isEmpty(settingManager.getUserName())) {
            tvPersonalName.setText(settingManager.getUserName());
        }
        //FitBit
        boolean isChecked = (boolean) SPUtils.get(getActivity(), "fit_bit_isChecked", false);
        //GoogleFit
        boolean Isgooglechecked = ((boolean) SPUtils.get(getActivity(), "isChecked", false));
        // Both link labels are read again on every resume. A value saved under "isChecked" or
        // "fit_bit_isChecked" while another screen was open therefore shows when this one returns.
        // A missing key counts as false and shows the close text.
        if (Isgooglechecked) {
            tvGooleFit.setText(R.string.open);
        } else {
            tvGooleFit.setText(R.string.close);
        }

        if (isChecked) {
            tvFitBit.setText(R.string.open);
        } else {
            tvFitBit.setText(R.string.close);

        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

        // Runs once. Unit 0 selects the toggle and sets count to 1; any other unit leaves count at
        // its default 0 and the toggle as laid out. Example: saved unit 1 gives count 0, so the
        // first tap stores 0, sets count to 1 and selects the toggle.
        if (settingManager.getWeightUnit() == 0) {
            ivSwitching.setSelected(true);
            count = 1;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    /**
     * Holds 1 while the saved unit is 0 and 0 otherwise. Only the iv_switching case reads and
     * flips it after initData.
     */
    private int count;

    /**
     * Dispatches on the view id. Ids with no case here, such as tv_personal_name and
     * ll_3_switching, pass through without effect, and the iv_personal_icon case does nothing.
     * Most branches start a screen and then apply the push-left transition, which must follow
     * startActivity to affect that launch.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_personal_icon:
                break;
            case R.id.tv_personal_log_in:
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_1_modify:
                intent = new Intent(getActivity(), UserInfoEditActivity.class);
                // UserInfoEditActivity receives 3 under this key, so the key text must match what
                // that screen reads.
                intent.putExtra("UPDATE_ADD_DELETE_USER", 3);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_2_binding:

                intent = new Intent(getActivity(), BindingDeviceActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.iv_switching:

                // count is 1 while the unit is 0 (kg, toggle selected). Each click switches
                // between kg and lb.
                if (count == 0) {
                    settingManager.setWeightUnit(0);
                    count = 1;
                    ivSwitching.setSelected(true);
                } else {
                    settingManager.setWeightUnit(1);
                    count = 0;
                    ivSwitching.setSelected(false);
                }
                // Posted on every click. Subscribers match on this exact string.
                EventBus.getDefault().post("WEIGHT_UNIT_SWITCH");

                break;
            case R.id.ll_4_family:
                intent = new Intent(getActivity(), FamilyActivity.class);
                // FamilyActivity receives colorTag 1 from this screen.
                int colorTag = 1;
                intent.putExtra("colorTag", colorTag);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_5_goole_fit:
                startActivity(new Intent(getActivity(), GoogleFitActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_6_fit_bit:
                startActivity(new Intent(getActivity(), FitbitActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_7_privacy:
                startActivity(new Intent(getActivity(), PrivacyActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_8_problem_email:
                Uri uri = Uri.parse("mailto:support@mail.example");
                // setType clears the mailto Uri passed here, so the recipient reaches the mail app
                // only through EXTRA_EMAIL. The chooser asks the user to pick an app each time.
                Intent intents = new Intent(Intent.ACTION_SEND, uri);
                intents.setType("message/rfc822");
                intents.putExtra( Intent.EXTRA_EMAIL, new String[] { "support@mail.example" } );
                intents.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.aboutHealthU));
                intents.putExtra(Intent.EXTRA_TEXT, getModelPhoneInfo());
                startActivity( Intent.createChooser( intents, getString(R.string.selectEmailApp) ) );

                break;
            case R.id.ll_9_personal:

                startActivity(new Intent(getActivity(), CommonIssueActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_10_about:
                // About opens without the push-left transition the other screens use.
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.tv_log_out:
                // The dialog is dismissed on either answer. On confirm, settings and the database
                // are wiped before LoginActivity starts with PARAMS_LOGIN 2. finishAllActivity
                // runs last, after the new screen has been requested.
                showDialog(getString(R.string.isLoginOut), new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            settingManager.clean();
                            DBManager.deleteAll();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("PARAMS_LOGIN", 2);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            ActivityManager.getInstance().finishAllActivity();
                        }
                        dialog.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * Starts with three newlines, then the phone-model label, a newline and Build.MODEL, then the
     * system-version label, a newline and Build.VERSION.RELEASE. No newline separates the model
     * from the version label, so they share one line.
     */
    private String getModelPhoneInfo() {
        return "\n\n\n"
                +getString(R.string.phoneModel)+"\n"
                +android.os.Build.MODEL
                +getString(R.string.systemVersion)+"\n"
                +android.os.Build.VERSION.RELEASE;
    }

    /**
     * Divides pounds by 2.2046 and rounds half up to one decimal; for example, 154.0 gives
     * 69.854…, returned as 69.9. BigDecimal receives the float's exact binary value, so a result
     * that prints as x.x5 may round down.
     */
    private float lbTokg(double kglb) {
        float kgresult;
        kgresult = (float) (kglb / 2.2046);
        BigDecimal b = new BigDecimal(kgresult);
        kgresult = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        return kgresult;

    }

    /**
     * Multiplies kilograms by 2.2046 with the same one-decimal half-up rounding; for example, 70.0
     * gives 154.322, returned as 154.3.
     */
    private float kgTolb(double kglb) {
        float kgresult;
        kgresult = (float) (kglb * 2.2046);
        BigDecimal b = new BigDecimal(kgresult);
        kgresult = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        return kgresult;

    }

    private boolean isFirst= false;

}

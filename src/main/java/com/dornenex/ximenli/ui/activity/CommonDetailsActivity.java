/*
 * Shows the answer to one common question. The text is chosen by an issue number that
 * CommonIssueActivity stores in SettingManager before starting this screen. initData reads that
 * number and getTag fills tvCommonDetails, and for issues 7 and 8 also fills the second view,
 * tvCommonDetails1. The back text closes the screen with a slide-out animation.
 */
package com.dornenex.ximenli.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.base.BaseActivity;
import com.dornenex.ximenli.utils.SettingManager;

import java.util.Locale;

public class CommonDetailsActivity extends BaseActivity {


    TextView tvCommonDetails;
    TextView tvLoginBack;
    TextView tvCommonDetails1;

    private SettingManager settingManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commondetails;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

    }

    /**
     * The transition override is placed after finish() so that it replaces the default exit
     * animation with the right-slide pair.
     */
    public void onViewClicked() {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void initData() {
        // The back text also carries the section name, because this layout's title text is not
        // set.
        tvLoginBack.setVisibility(View.VISIBLE);
        tvLoginBack.setText(getString(R.string.commonIssue));
        // Read here rather than received as an intent extra, so the value is whatever
        // CommonIssueActivity last stored.
        settingManager=SettingManager.getInstance(this);
        int commonDetails = settingManager.getCommonDetails();
        getTag(commonDetails);
    }

    /**
     * Maps the issue number to string resources. Values outside 1 to 15 match no case, which
     * leaves the layout's own text in place.
     */
    private void getTag(int tag) {

        switch (tag){
            case 1:
                tvCommonDetails.setText(getString(R.string.issue_1_1));
                break;
            case 2:
                tvCommonDetails.setText(getString(R.string.issue_2_1));
                break;
            case 3:
                tvCommonDetails.setText(getString(R.string.issue_3_1));
                break;
            case 4:
                tvCommonDetails.setText(getString(R.string.issue_4_1));
                break;
            case 5:
                tvCommonDetails.setText(getString(R.string.issue_5_1));
                break;
            case 6:
                tvCommonDetails.setText(getString(R.string.issue_6_1));
                break;
            case 7:
                Locale locale = getResources().getConfiguration().locale;
                // Only a GONE view is switched to VISIBLE. An INVISIBLE view stays hidden even
                // after its text is set.
                if (tvCommonDetails1.getVisibility()==View.GONE){
                    tvCommonDetails1.setVisibility(View.VISIBLE);
                }
                // Both branches set the same two strings, so the result does not depend on the
                // locale.
                if (locale.equals("zh")){
                    tvCommonDetails1.setText(getString(R.string.issue_7_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_7_1));
                }else {
                    tvCommonDetails1.setText(getString(R.string.issue_7_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_7_1));
                }
                break;
            case 8:
                Locale locale2 = getResources().getConfiguration().locale;
                // Issue 8 follows the same two-view pattern as issue 7.
                if (tvCommonDetails1.getVisibility()==View.GONE){
                    tvCommonDetails1.setVisibility(View.VISIBLE);
                }
                if (locale2.equals("zh")){
                    tvCommonDetails1.setText(getString(R.string.issue_8_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_8_1));
                }else {
                    tvCommonDetails1.setText(getString(R.string.issue_8_1_1));
                    tvCommonDetails.setText(getString(R.string.issue_8_1));
                }
                break;
            case 9:
                // From issue 9 on, only the main text view is filled, so tvCommonDetails1 keeps
                // its layout visibility.
                tvCommonDetails.setText(getString(R.string.issue_9_1));
                break;
            case 10:
                tvCommonDetails.setText(getString(R.string.issue_10_1));
                break;
            case 11:
                tvCommonDetails.setText(getString(R.string.issue_11_1));
                break;
            case 12:
                tvCommonDetails.setText(getString(R.string.issue_12_1));
                break;
            case 13:
                tvCommonDetails.setText(getString(R.string.issue_13_1));
                break;
            case 14:
                tvCommonDetails.setText(getString(R.string.issue_14_1));
                break;
            case 15:
                tvCommonDetails.setText(getString(R.string.issue_15_1));
                break;
        }
    }
}

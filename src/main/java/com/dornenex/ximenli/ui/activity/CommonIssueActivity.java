/*
 * Lists fifteen common questions and opens the matching answer screen. A tap on question n stores
 * n through settingManager and starts CommonDetailsActivity, which reads the same number back to
 * pick its text. Because the number travels through settings rather than the intent, it must be
 * stored before the activity starts. The back text finishes this screen with a slide-out
 * animation.
 */
package com.dornenex.ximenli.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.base.BaseActivity;

public class CommonIssueActivity extends BaseActivity {


    TextView tvIssue1;
    TextView tvIssue2;
    TextView tvIssue3;
    TextView tvIssue4;
    TextView tvIssue5;
    TextView tvIssue6;
    TextView tvIssue7;
    TextView tvIssue8;
    TextView tvIssue9;
    TextView tvIssue10;
    TextView tvIssue11;
    TextView tvIssue12;
    TextView tvIssue13;
    TextView tvIssue14;
    TextView tvIssue15;
    TextView tvTitle;
    TextView tvLoginBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonissue;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {

        // The title is set from code, while the back text only needs to be made visible.
        tvTitle.setText(getString(R.string.commonIssue));
        tvLoginBack.setVisibility(View.VISIBLE);

    }

    /**
     * Dispatches by view id. The intent stays null for the back view and for any unlisted id, so
     * only the fifteen question views start the answer screen. For example, tapping tv_issue_3
     * stores 3, and CommonDetailsActivity then shows issue_3_1.
     */
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_issue_1:
                intent = new Intent(this, CommonDetailsActivity.class);
                // Stored before startActivity, so the detail screen's initData reads the new
                // number instead of the previous one.
                settingManager.setCommonDetails(1);
                break;
            case R.id.tv_issue_2:
                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(2);

                break;
            case R.id.tv_issue_3:

                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(3);

                break;
            case R.id.tv_issue_4:

                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(4);

                break;
            case R.id.tv_issue_5:

                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(5);

                break;
            case R.id.tv_issue_6:

                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(6);

                break;
            case R.id.tv_issue_7:

                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(7);

                break;
            case R.id.tv_issue_8:

                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(8);

                break;
            case R.id.tv_issue_9:

                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(9);

                break;
            case R.id.tv_issue_10:

                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(10);

                break;
            case R.id.tv_issue_11:

                intent = new Intent(this, CommonDetailsActivity.class);
                // The stored numbers must match the case values in CommonDetailsActivity.getTag. A
                // number outside 1 to 15 would show no answer text.
                settingManager.setCommonDetails(11);
                break;
            case R.id.tv_issue_12:

                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(12);

                break;
            case R.id.tv_issue_13:

                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(13);
                break;
            case R.id.tv_issue_14:

                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(14);

                break;
            case R.id.tv_issue_15:

                intent = new Intent(this, CommonDetailsActivity.class);
                settingManager.setCommonDetails(15);

                break;
            // As the last case it needs no break, and it leaves the intent null so nothing else
            // starts.
            case R.id.tv_loginBack:

                finish();
                // This must follow finish() to override the exit animation. The right-slide pair
                // mirrors the left-slide pair used when opening an answer.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        // Only reached with a non-null intent after one of the fifteen question cases.
        if (null != intent) {
            startActivity(intent);
            // The left-slide pair marks forward navigation, matching the right-slide pair used
            // when CommonDetailsActivity closes.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}

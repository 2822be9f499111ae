/*
 * Looks up its views in initView, shows the stored flag in initData and wires the toggle in
 * initEvent. ivGoogleFit is assigned in initView, so that hook must run before the other two.
 */
package com.dornenex.ximenli.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.base.BaseActivity;
import com.dornenex.ximenli.utils.SPUtils;

/**
 * Google Fit link switch. A tap flips the stored "isChecked" flag, which the personal tab shows
 * as open/closed, and the switch's selected state follows it.
 */
public class GoogleFitActivity extends BaseActivity {
    private ImageView ivGoogleFit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_google_fit;
    }

    @Override
    protected void initView() {
        TextView tvLoginBack = findViewById(R.id.tv_loginBack);
        tvLoginBack.setVisibility(View.VISIBLE);
        tvLoginBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.label_google_fit);
        ivGoogleFit = findViewById(R.id.iv_google_fit);
    }

    @Override
    protected void initData() {
        // The value stored under "isChecked" must be a Boolean for this cast. When the key is
        // absent, the default false leaves the switch unselected.
        ivGoogleFit.setSelected((Boolean) SPUtils.get(this, "isChecked", false));
    }

    @Override
    protected void initEvent() {
        ivGoogleFit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the view's current state rather than re-reading the preference, then
                // stores the new value before updating the view so the two match.
                boolean checked = !ivGoogleFit.isSelected();
                SPUtils.put(GoogleFitActivity.this, "isChecked", checked);
                ivGoogleFit.setSelected(checked);
            }
        });
    }
}

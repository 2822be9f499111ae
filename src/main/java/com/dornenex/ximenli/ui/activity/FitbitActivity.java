/*
 * Shows whether Fitbit is connected, using the "fit_bit_isChecked" preference to set the icon's
 * selected state and count. When not connected, tapping the icon opens WebViewFitBitActivity and
 * closes this screen. When connected, tapping asks for confirmation, then posts a token revoke
 * request to the Fitbit OAuth2 endpoint and, on success, clears the stored token, user id and
 * connected flag. The back text finishes the screen through FitbitActivity_ViewBinding.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.base.BaseActivity;
import com.dornenex.ximenli.utils.Base64Encoder;
import com.dornenex.ximenli.utils.SPUtils;
import com.dornenex.ximenli.view.CommonDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.UnsupportedEncodingException;

public class FitbitActivity extends BaseActivity {
    TextView tvLoginBack;
    TextView tvTitle;
    ImageView ivTitleShare;
    ImageView ivGoolefit;
    //0 未连接 1 已连接
    private int count;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fitbit;
    }

    @Override
    protected void initView() {
        tvLoginBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.fit_bit);
        ivTitleShare.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The listener reads count at click time, so it sees the value assigned below.
        ivGoolefit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (count) {
                    case 0:
                        startActivity(new Intent(getApplication(), WebViewFitBitActivity.class));
                        finish();
                        // Calling overridePendingTransition right after finish makes the fade
                        // apply to closing this screen.
                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                        break;
                    case 1:
                        showDialog(getString(R.string.attestation), new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirmed) {
                                if (confirmed) {
                                    // The stored access token, or "" if none, goes into the URL's
                                    // token query parameter.
                                    String url = "https://api.fitbit.com/oauth2/revoke?token=" + SPUtils.get(getApplication(), "fit_bit_access_token", "");
                                    try {
                                        // The Basic authorization value is the Base64 of the UTF-8
                                        // bytes of the client credential pair. The tag is the
                                        // dialog listener instance, not the activity.
                                        OkGo.<String>post(url)
                                                .headers("Authorization", "Basic " + Base64Encoder.encode("YOUR_FITBIT_CLIENT_ID:YOUR_FITBIT_CLIENT_SECRET".getBytes("UTF-8")))
                                                .tag(this)
                                                .cacheKey("fitBitKey")
                                                .cacheMode(CacheMode.DEFAULT)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onSuccess(Response<String> response) {
                                                        // Only success writes preferences, so a failed
                                                        // request leaves the stored token, user id and flag
                                                        // as they were.
                                                        SPUtils.put(getApplication(), "fit_bit_access_token", "");
                                                        SPUtils.put(getApplication(), "fit_bit_user_id", "");
                                                        SPUtils.put(getApplication(), "fit_bit_isChecked", false);
                                                        finish();
                                                    }
                                                });
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The dialog closes at once in every case; the request completes
                                // later on its own.
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
        // SPUtils.get returns the value untyped, so it is cast to Boolean; a missing key yields
        // false and count 0.
        if ((Boolean) SPUtils.get(this, "fit_bit_isChecked", false)) {
            ivGoolefit.setSelected(true);
            count = 1;
        } else {
            ivGoolefit.setSelected(false);
            count = 0;
        }
    }

    @Override
    protected void initEvent() {

    }

    /**
     * FitbitActivity_ViewBinding calls this when the back text is clicked.
     */
    public void onViewClicked() {
        finish();
    }
}

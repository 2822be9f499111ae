/*
 * Shows a privacy page from a bundled HTML asset in a WebView: a zh locale gets help.html, and
 * every other language gets help_es.html. onViewClicked closes the screen with a fade.
 */
package com.dornenex.ximenli.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.base.BaseActivity;

import java.util.Locale;

public class PrivacyActivity extends BaseActivity {
    TextView tvTitle;
    TextView tvLoginBack;
    WebView webViewPrivacy;
    NestedScrollView scrollPrivacy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView() {
        tvTitle.setText(this.getString(R.string.privacy_));
        tvLoginBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Enables JavaScript and fits the page to the screen width through overview mode and wide
        // viewport.
        webViewPrivacy.getSettings().setJavaScriptEnabled(true);
        webViewPrivacy.getSettings().setLoadWithOverviewMode(true);
        webViewPrivacy.getSettings().setUseWideViewPort(true);

        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Only the language code is checked, so every zh region variant gets the same page.
        if (language.equals("zh")) {
            webViewPrivacy.loadUrl("file:///android_asset/help.html");
        } else {
            webViewPrivacy.loadUrl("file:///android_asset/help_es.html");
        }
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Finishes first and then sets the fade transition used for leaving.
     */
    public void onViewClicked() {
        finish();
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}

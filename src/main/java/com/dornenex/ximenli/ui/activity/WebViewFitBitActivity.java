/*
 * Shows the Fitbit OAuth2 authorization page in a WebView and captures the token returned on
 * redirect. initView configures the WebView, and initData loads the authorization page and then
 * installs a WebViewClient that inspects each navigation for the app's redirect host. A redirect
 * that carries a fragment has its key/value pairs saved to preferences with a true flag, and the
 * screen closes; otherwise a false flag and a failure toast are recorded. onDestroy tears the
 * WebView down after the superclass finishes.
 */
package com.dornenex.ximenli.ui.activity;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.base.BaseActivity;
import com.dornenex.ximenli.utils.SPUtils;
import com.dornenex.ximenli.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *  通过Web授权获取FitBitAccessToken
 */

public class WebViewFitBitActivity extends BaseActivity {


    WebView webView;
    TextView tvLoginBack;
    TextView tvTitle;
    WebSettings webSettings;

    /**
     * Click handler that the view binding wires to the back text view.
     */
    public void onViewClicked() {
        finishTo();
    }

    /**
     * Both the back button and a successful authorization leave through here; the transition call
     * comes right after finish so it applies to this close.
     */
    private void finishTo() {
        finish();
        // 关闭窗体动画显示
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_fit_bit;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        webSettings = webView.getSettings();
        tvLoginBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.fit_bit));
        /**
         *  由于含有JS程序的原因，此处设置成true；false 禁止JavaScript
         */
        webSettings.setJavaScriptEnabled(true);
        //是否可以缩放,默认true
        webSettings.setSupportZoom(true);
        //是否使用一些宽视图支持
        webSettings.setUseWideViewPort(true);
        //加载进来一个页面有一个全览的缩放模式
        webSettings.setLoadWithOverviewMode(true);
        // Drops cached pages and back history so pages from an earlier visit are not reused.
        webView.clearCache(true);
        webView.clearHistory();
        //设置文本编码
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http content inside https pages; the version check is needed because
            // setMixedContentMode exists only from Lollipop on.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    @Override
    protected void initData() {
        // response_type=token asks for the implicit grant, so the token comes back in the redirect
        // URL's fragment after '#', which the client below parses; expires_in is the requested
        // lifetime in seconds.
        webView.loadUrl("https://www.fitbit.com/oauth2/authorize?response_type=token&client_id=YOUR_FITBIT_CLIENT_ID&redirect_uri=http%3A%2F%2Fwww.scale-app.example%2Fauth2%2Findex.html&scope=activity%20heartrate%20location%20nutrition%20profile%20settings%20sleep%20social%20weight&expires_in=604800");
        webViewClient();
    }


    /**
     *  1.拦截获取URL
     *  2.获取到FitBitAccessToken | ID
     */
    private void webViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the app's own redirect host is examined; any other URL goes to the default
                // handling at the end.
                if (url.startsWith("http://www.scale-app.example")){
                    if (url.indexOf("#") > 0){
                        Map<String, String> map = new HashMap<>();
                        // Example: a fragment "access_token=abc&user_id=XY&token_type=Bearer"
                        // becomes {access_token=abc, user_id=XY, token_type=Bearer}.
                        String params = url.substring(url.indexOf("#") + 1);
                        String[] split = params.split("&");
                        for (String pair : split){
                            String[] keyValue = pair.split("=");
                            // Keys are lowercased but values are kept as received; a repeated key
                            // keeps its last value.
                            map.put(keyValue[0].toLowerCase(), keyValue[1]);
                        }
                        if (map.size() > 0){
                            // map.get returns null when the fragment lacked a key, and that null
                            // is what gets passed to SPUtils.
                            SPUtils.put(getApplication(), "fit_bit_access_token", map.get("access_token"));
                            SPUtils.put(getApplication(), "fit_bit_user_id", map.get("user_id"));
                            SPUtils.put(getApplication(), "fit_bit_isChecked", true);
                            ToastUtils.showShort(getApplication(), getString(R.string.success));
                            // Returning true marks the URL as handled, so the redirect page itself
                            // is never loaded.
                            finishTo();
                            return true;
                        }else {
                            SPUtils.put(getApplication(), "fit_bit_isChecked", false);
                            ToastUtils.showShort(getApplication(), getString(R.string.failed));
                        }
                    }else {
                        // A redirect with no fragment counts as a failure; the toast shows but the
                        // screen stays open.
                        SPUtils.put(getApplication(), "fit_bit_isChecked", false);
                        ToastUtils.showShort(getApplication(), getString(R.string.failed));
                    }
                }
                // The default WebViewClient returns false here, so the WebView loads the URL
                // itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses any page with a certificate error, and no message is shown to
                // the user.
                handler.cancel();// SSL 校验不通过时不加载
            }
        });
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onDestroy() {
        // The superclass runs first; the WebView is then emptied, detached from its parent and
        // destroyed, and the null check skips this if it was already released.
        super.onDestroy();
        //内存优化
        if (webView != null) {
            //先载入空的 html text
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            //清除历史记录
            webView.clearHistory();
            //然后将父布局中的WebView 移除
            ((ViewGroup) webView.getParent()).removeView(webView);
            //然后销毁 WebView
            webView.destroy();
            //将WebView 置为空
            webView = null;
        }
    }
}

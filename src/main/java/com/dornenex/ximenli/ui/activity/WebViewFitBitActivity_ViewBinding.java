/*
 * ButterKnife binding that fills the activity's webView, tvLoginBack and tvTitle fields from its
 * layout and sends back-text clicks to onViewClicked; unbind clears them again.
 */
package com.dornenex.ximenli.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

public class WebViewFitBitActivity_ViewBinding implements Unbinder {
  private WebViewFitBitActivity target;

  /**
   * Kept so unbind can remove the click listener installed here.
   */
  private View loginBackView;

  @UiThread
  public WebViewFitBitActivity_ViewBinding(WebViewFitBitActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewFitBitActivity_ViewBinding(final WebViewFitBitActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    loginBackView = view;
    // ButterKnife's debouncing listener ignores rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFitBitActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvLoginBack = null;
    target.tvTitle = null;

    loginBackView.setOnClickListener(null);
    loginBackView = null;
  }
}

/*
 * Wires PrivacyActivity's views to its fields and sends taps on the back text to its no-argument
 * onViewClicked. The constructor looks each view up under the given root. unbind later clears
 * those fields and detaches the click listener. The two calls must come in that order, and unbind
 * only once.
 */
package com.dornenex.ximenli.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  private View view2131231142;

  /**
   * Uses the activity's window decor view as the root for every lookup.
   */
  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.webViewPrivacy = Utils.findRequiredViewAsType(source, R.id.webViewPrivacy, "field 'webViewPrivacy'", WebView.class);
    // This view is also kept in a field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    view2131231142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.scrollPrivacy = Utils.findRequiredViewAsType(source, R.id.scroll_privacy, "field 'scrollPrivacy'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // Clearing target first means a second unbind finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewPrivacy = null;
    target.tvLoginBack = null;
    target.tvTitle = null;
    target.scrollPrivacy = null;

    view2131231142.setOnClickListener(null);
    view2131231142 = null;
  }
}

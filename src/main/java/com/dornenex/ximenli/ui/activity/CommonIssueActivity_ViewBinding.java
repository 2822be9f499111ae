/*
 * Connects a CommonIssueActivity to its layout: the constructor finds a title TextView and sixteen
 * clickable TextViews (a back control and fifteen issue entries) under a root view and writes them
 * into the activity's fields. Each clickable view gets a debouncing click listener that forwards
 * to the activity's single onViewClicked method. The clickable views are also kept in private
 * fields of this binder. unbind later uses them to detach the listeners, and it also nulls every
 * field it filled. unbind may run only once per binder; a second call throws.
 */
package com.dornenex.ximenli.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

public class CommonIssueActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and held until unbind; null means the bindings are cleared, and unbind
   * checks this to reject a repeat call.
   */
  private CommonIssueActivity target;

  /**
   * Private references exist only so unbind can remove the listeners later; tvTitle has no
   * counterpart here because it never gets a listener.
   */
  private View tvLoginBackView;
  private View tvIssue1View;
  private View tvIssue2View;
  private View tvIssue3View;
  private View tvIssue4View;
  private View tvIssue5View;
  private View tvIssue6View;
  private View tvIssue7View;
  private View tvIssue8View;
  private View tvIssue9View;
  private View tvIssue10View;
  private View tvIssue11View;
  private View tvIssue12View;
  private View tvIssue13View;
  private View tvIssue14View;
  private View tvIssue15View;

  /**
   * Searches the whole activity window through its decor view, so the layout must already be set
   * on the activity; otherwise the required lookups below find nothing and throw.
   */
  public CommonIssueActivity_ViewBinding(CommonIssueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is scoped to source, so any id that is missing under this root fails construction
   * instead of leaving a field null.
   */
  public CommonIssueActivity_ViewBinding(final CommonIssueActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it in one step; the quoted text only labels the error thrown when
    // the id is absent or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is fetched once and reused for both the field and the listener, so both always
    // refer to the same object; the label names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    // Kept so unbind can detach this listener even after the activity's own field has been nulled.
    tvLoginBackView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after a previous one, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every binding routes to this same method with the tapped view; for example, tapping
        // tv_issue_3 passes that TextView, so onViewClicked must tell the entries apart by the
        // view it receives.
        target.onViewClicked(clicked);
      }
    });
    // The fifteen issue blocks follow the same pattern: id tv_issue_N fills field tvIssueN and
    // private tvIssueNView, and its clicks go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_issue_1, "field 'tvIssue1' and method 'onViewClicked'");
    target.tvIssue1 = Utils.castView(view, R.id.tv_issue_1, "field 'tvIssue1'", TextView.class);
    tvIssue1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_2, "field 'tvIssue2' and method 'onViewClicked'");
    target.tvIssue2 = Utils.castView(view, R.id.tv_issue_2, "field 'tvIssue2'", TextView.class);
    tvIssue2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_3, "field 'tvIssue3' and method 'onViewClicked'");
    target.tvIssue3 = Utils.castView(view, R.id.tv_issue_3, "field 'tvIssue3'", TextView.class);
    tvIssue3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_4, "field 'tvIssue4' and method 'onViewClicked'");
    target.tvIssue4 = Utils.castView(view, R.id.tv_issue_4, "field 'tvIssue4'", TextView.class);
    tvIssue4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_5, "field 'tvIssue5' and method 'onViewClicked'");
    target.tvIssue5 = Utils.castView(view, R.id.tv_issue_5, "field 'tvIssue5'", TextView.class);
    tvIssue5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_6, "field 'tvIssue6' and method 'onViewClicked'");
    target.tvIssue6 = Utils.castView(view, R.id.tv_issue_6, "field 'tvIssue6'", TextView.class);
    tvIssue6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Lookups run in order, so if tv_issue_7 were missing, construction would throw here, after
    // the earlier views already had their listeners.
    view = Utils.findRequiredView(source, R.id.tv_issue_7, "field 'tvIssue7' and method 'onViewClicked'");
    target.tvIssue7 = Utils.castView(view, R.id.tv_issue_7, "field 'tvIssue7'", TextView.class);
    tvIssue7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_8, "field 'tvIssue8' and method 'onViewClicked'");
    target.tvIssue8 = Utils.castView(view, R.id.tv_issue_8, "field 'tvIssue8'", TextView.class);
    tvIssue8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_9, "field 'tvIssue9' and method 'onViewClicked'");
    target.tvIssue9 = Utils.castView(view, R.id.tv_issue_9, "field 'tvIssue9'", TextView.class);
    tvIssue9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_10, "field 'tvIssue10' and method 'onViewClicked'");
    target.tvIssue10 = Utils.castView(view, R.id.tv_issue_10, "field 'tvIssue10'", TextView.class);
    tvIssue10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_11, "field 'tvIssue11' and method 'onViewClicked'");
    target.tvIssue11 = Utils.castView(view, R.id.tv_issue_11, "field 'tvIssue11'", TextView.class);
    tvIssue11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_12, "field 'tvIssue12' and method 'onViewClicked'");
    target.tvIssue12 = Utils.castView(view, R.id.tv_issue_12, "field 'tvIssue12'", TextView.class);
    tvIssue12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_13, "field 'tvIssue13' and method 'onViewClicked'");
    target.tvIssue13 = Utils.castView(view, R.id.tv_issue_13, "field 'tvIssue13'", TextView.class);
    tvIssue13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_14, "field 'tvIssue14' and method 'onViewClicked'");
    target.tvIssue14 = Utils.castView(view, R.id.tv_issue_14, "field 'tvIssue14'", TextView.class);
    tvIssue14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last block; adding a sixteenth entry means adding another block like this, a matching
    // private field, and matching clearing lines in unbind.
    view = Utils.findRequiredView(source, R.id.tv_issue_15, "field 'tvIssue15' and method 'onViewClicked'");
    target.tvIssue15 = Utils.castView(view, R.id.tv_issue_15, "field 'tvIssue15'", TextView.class);
    tvIssue15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then cleared before any other work, so a second call hits
    // the null check even if this call fails partway through.
    CommonIssueActivity target = this.target;
    // Throws on a repeat unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field set in the constructor so the activity no longer points at views
    // from a layout that is being torn down.
    target.tvTitle = null;
    target.tvLoginBack = null;
    target.tvIssue1 = null;
    target.tvIssue2 = null;
    target.tvIssue3 = null;
    target.tvIssue4 = null;
    target.tvIssue5 = null;
    target.tvIssue6 = null;
    target.tvIssue7 = null;
    target.tvIssue8 = null;
    target.tvIssue9 = null;
    target.tvIssue10 = null;
    target.tvIssue11 = null;
    target.tvIssue12 = null;
    target.tvIssue13 = null;
    target.tvIssue14 = null;
    target.tvIssue15 = null;

    // The anonymous listeners capture target, so removing them breaks the path from each view back
    // to the activity; nulling the private field then drops the binder's own reference.
    tvLoginBackView.setOnClickListener(null);
    tvLoginBackView = null;
    tvIssue1View.setOnClickListener(null);
    tvIssue1View = null;
    tvIssue2View.setOnClickListener(null);
    tvIssue2View = null;
    tvIssue3View.setOnClickListener(null);
    tvIssue3View = null;
    tvIssue4View.setOnClickListener(null);
    tvIssue4View = null;
    tvIssue5View.setOnClickListener(null);
    tvIssue5View = null;
    tvIssue6View.setOnClickListener(null);
    tvIssue6View = null;
    tvIssue7View.setOnClickListener(null);
    tvIssue7View = null;
    tvIssue8View.setOnClickListener(null);
    tvIssue8View = null;
    tvIssue9View.setOnClickListener(null);
    tvIssue9View = null;
    tvIssue10View.setOnClickListener(null);
    tvIssue10View = null;
    tvIssue11View.setOnClickListener(null);
    tvIssue11View = null;
    tvIssue12View.setOnClickListener(null);
    tvIssue12View = null;
    tvIssue13View.setOnClickListener(null);
    tvIssue13View = null;
    tvIssue14View.setOnClickListener(null);
    tvIssue14View = null;
    // Last listener removal; its order relative to the others carries no meaning, since each view
    // is handled on its own.
    tvIssue15View.setOnClickListener(null);
    tvIssue15View = null;
  }
}

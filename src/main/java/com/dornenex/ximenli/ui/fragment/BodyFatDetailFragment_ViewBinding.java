/*
 * ButterKnife binding that finds the nine views of the body detail layout under the fragment's
 * root view and assigns them to the fragment's fields; unbind sets every one back to null.
 */
package com.dornenex.ximenli.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.ui.widget.SlideLineBarView;

public class BodyFatDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the bindings as already released.
   */
  private BodyFatDetailFragment target;

  @UiThread
  public BodyFatDetailFragment_ViewBinding(BodyFatDetailFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, throws at bind time and
    // names the field in the message.
    target.ivBodyIcon = Utils.findRequiredViewAsType(source, R.id.ivBodyIcon, "field 'ivBodyIcon'", ImageView.class);
    target.tvBodyName = Utils.findRequiredViewAsType(source, R.id.tvBodyName, "field 'tvBodyName'", TextView.class);
    target.tvBodyValue = Utils.findRequiredViewAsType(source, R.id.tvBodyValue, "field 'tvBodyValue'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.slideLineBarView = Utils.findRequiredViewAsType(source, R.id.slideLineBarView, "field 'slideLineBarView'", SlideLineBarView.class);
    target.tv_measure_status = Utils.findRequiredViewAsType(source, R.id.tv_measure_status, "field 'tv_measure_status'", TextView.class);
    target.tv_measure_describe = Utils.findRequiredViewAsType(source, R.id.tv_measure_describe, "field 'tv_measure_describe'", TextView.class);
    target.tv_bestWays = Utils.findRequiredViewAsType(source, R.id.tv_bestWays, "field 'tv_bestWays'", TextView.class);
    // The field tvCoups is bound to the id tv_coups, so here the field name and id name differ.
    target.tvCoups = Utils.findRequiredViewAsType(source, R.id.tv_coups, "field 'tvCoups'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyFatDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of the layout.
    target.ivBodyIcon = null;
    target.tvBodyName = null;
    target.tvBodyValue = null;
    target.tv_describe = null;
    target.slideLineBarView = null;
    target.tv_measure_status = null;
    target.tv_measure_describe = null;
    target.tv_bestWays = null;
    target.tvCoups = null;
  }
}

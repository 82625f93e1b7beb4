/*
 * Wires HelpActivity's pager field and close button to views in its layout, and undoes that wiring
 * in unbind. The one-argument constructor uses the window's decor view as the search root. The
 * close button gets Butter Knife's debouncing listener, so repeated taps in quick succession call
 * onBackClick only once.
 */
package com.solvimex.bedding.tranquil.help;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvimex.bedding.tranquil.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View closeView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.function_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.settings_btn_close, "method 'onBackClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first while the activity's viewPager is still
    // cleared through the local.
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}

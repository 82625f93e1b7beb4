/*
 * Fills the massage fragment's three timer icon fields and forwards touches on seven controls to
 * its onTouch handler, and can undo both. The constructor looks up each view by id inside the
 * inflated root, fetching the icons as ImageView. It gives each control a listener that passes the
 * view and event to target.onTouch and returns its result. unbind, allowed once, clears the icon
 * fields on the fragment, then detaches and forgets each listener.
 */
package com.solvimex.bedding.tranquil.function;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvimex.bedding.tranquil.R;

public class Z280MassageFragment_ViewBinding implements Unbinder {
  private Z280MassageFragment target;

  private View headView;
  private View modeView;
  private View footView;
  private View timerView;
  private View lightView;
  private View switchView;
  private View reselectView;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public Z280MassageFragment_ViewBinding(final Z280MassageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the class, so a missing view or one that is not an
    // ImageView fails here with the quoted field name rather than later in refreshStatus.
    target.timer10 = Utils.findRequiredViewAsType(source, R.id.timer_icon_10, "field 'timer10'", ImageView.class);
    target.timer20 = Utils.findRequiredViewAsType(source, R.id.timer_icon_20, "field 'timer20'", ImageView.class);
    target.timer30 = Utils.findRequiredViewAsType(source, R.id.timer_icon_30, "field 'timer30'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.massage_head, "method 'onTouch'");
    headView = view;
    // Captures the constructor parameter, not the field, so the fragment stays reachable from the
    // view until unbind removes this listener.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.massage_mode, "method 'onTouch'");
    modeView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.massage_foot, "method 'onTouch'");
    footView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.massage_timer, "method 'onTouch'");
    timerView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_btn_light, "method 'onTouch'");
    lightView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.massage_switch, "method 'onTouch'");
    switchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // reselect_btn shares the handler; the handler receives the view itself and branches on its
    // id.
    view = Utils.findRequiredView(source, R.id.reselect_btn, "method 'onTouch'");
    reselectView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable for clearing its fields after this.target is
    // nulled.
    Z280MassageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the icon fields are null until a new binding fills them, so refreshStatus must not
    // reach them in between.
    target.timer10 = null;
    target.timer20 = null;
    target.timer30 = null;

    headView.setOnTouchListener(null);
    headView = null;
    modeView.setOnTouchListener(null);
    modeView = null;
    footView.setOnTouchListener(null);
    footView = null;
    timerView.setOnTouchListener(null);
    timerView = null;
    lightView.setOnTouchListener(null);
    lightView = null;
    switchView.setOnTouchListener(null);
    switchView = null;
    reselectView.setOnTouchListener(null);
    reselectView = null;
  }
}

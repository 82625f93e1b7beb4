/*
 * Binds AlarmFragment's view fields and click handlers to an inflated layout. Each id is looked up
 * as a required view and cast to the field's type; the two time buttons forward clicks to
 * chooseTime, and the three switch buttons forward clicks to onBtnClick. The clickable views are
 * kept so that unbind can detach their listeners. unbind clears the fragment's fields, and a
 * second call to it throws.
 */
package com.solvimex.bedding.tranquil.function;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvimex.bedding.tranquil.R;

public class AlarmFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AlarmFragment target;

  /**
   * Held only so that unbind can remove the click listeners from these views.
   */
  private View minBtnView;
  private View hourBtnView;
  private View massageBtnView;
  private View m1BtnView;
  private View switchBtnView;

  @UiThread
  public AlarmFragment_ViewBinding(final AlarmFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description string appears in that error.
    view = Utils.findRequiredView(source, R.id.alarm_min_btn, "field 'minBtn' and method 'chooseTime'");
    target.minBtn = Utils.castView(view, R.id.alarm_min_btn, "field 'minBtn'", Button.class);
    minBtnView = view;
    // The debouncing listener lets only the first of several quick repeat clicks reach the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chooseTime(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_hour_btn, "field 'hourBtn' and method 'chooseTime'");
    target.hourBtn = Utils.castView(view, R.id.alarm_hour_btn, "field 'hourBtn'", Button.class);
    hourBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chooseTime(clicked);
      }
    });
    // The AM/PM image and the bell icon take no clicks, so no view reference is kept for them.
    target.ampmImg = Utils.findRequiredViewAsType(source, R.id.alarm_am_pm, "field 'ampmImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alarm_switch_massage, "field 'massageBtn' and method 'onBtnClick'");
    target.massageBtn = Utils.castView(view, R.id.alarm_switch_massage, "field 'massageBtn'", ImageButton.class);
    massageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_switch_m1, "field 'm1Btn' and method 'onBtnClick'");
    target.m1Btn = Utils.castView(view, R.id.alarm_switch_m1, "field 'm1Btn'", ImageButton.class);
    m1BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_switch, "field 'switchBtn' and method 'onBtnClick'");
    target.switchBtn = Utils.castView(view, R.id.alarm_switch, "field 'switchBtn'", ImageButton.class);
    switchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.alarmIcon = Utils.findRequiredViewAsType(source, R.id.alarm_bell, "field 'alarmIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmFragment target = this.target;
    // Fails fast on a repeated unbind instead of dereferencing the already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minBtn = null;
    target.hourBtn = null;
    target.ampmImg = null;
    target.massageBtn = null;
    target.m1Btn = null;
    target.switchBtn = null;
    target.alarmIcon = null;

    // Removing the listeners keeps the views from holding the fragment through their click
    // callbacks.
    minBtnView.setOnClickListener(null);
    minBtnView = null;
    hourBtnView.setOnClickListener(null);
    hourBtnView = null;
    massageBtnView.setOnClickListener(null);
    massageBtnView = null;
    m1BtnView.setOnClickListener(null);
    m1BtnView = null;
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
  }
}

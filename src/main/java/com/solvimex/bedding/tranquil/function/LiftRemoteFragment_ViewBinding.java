/*
 * Wires a LiftRemoteFragment to its inflated layout. The constructor looks up the memory layout
 * and the remote buttons inside the given root view and routes each button's touches to the
 * fragment's OnTouch; unbind undoes all of it. Each binding serves one inflated view, and a second
 * unbind on the same binding throws.
 */
package com.solvimex.bedding.tranquil.function;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvimex.bedding.tranquil.R;

/**
 * Binds LiftRemoteFragment: it injects the memory layout and sends the touch events of the eleven
 * remote buttons to the fragment's OnTouch method. The fields keep each view so unbind can detach
 * the listener again.
 */
public class LiftRemoteFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it as the already-cleared marker.
   */
  private LiftRemoteFragment target;
  /**
   * Each view field is kept only so unbind can remove its listener, and unbind nulls them all.
   */
  private View headUpView;
  private View headDownView;
  private View footUpView;
  private View footDownView;
  private View antiView;
  private View zgView;
  private View flatView;
  private View loungeView;
  private View lightView;
  private View inclineView;
  private View micView;

  /**
   * Expected on the UI thread; the lint warning about touch listeners that skip performClick is
   * suppressed.
   */
  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public LiftRemoteFragment_ViewBinding(final LiftRemoteFragment target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with an exception naming the field from the given description,
    // instead of leaving a null field.
    target.memoryLayout = Utils.findRequiredViewAsType(source, R.id.remote_layout_memory, "field 'memoryLayout'", RelativeLayout.class);
    // The description names the OnTouch method, so a missing button is reported against that
    // method.
    view = Utils.findRequiredView(source, R.id.remote_btn_headup, "method 'OnTouch'");
    headUpView = view;
    // The fragment's return value is passed straight back, so OnTouch decides whether the touch
    // counts as consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Calls through the constructor's target parameter, not the field that unbind clears.
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_btn_headdown, "method 'OnTouch'");
    headDownView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_btn_footup, "method 'OnTouch'");
    footUpView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_btn_footdown, "method 'OnTouch'");
    footDownView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_btn_anti, "method 'OnTouch'");
    antiView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_btn_zg, "method 'OnTouch'");
    zgView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_btn_flat, "method 'OnTouch'");
    flatView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_btn_lounge, "method 'OnTouch'");
    loungeView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_btn_light, "method 'OnTouch'");
    lightView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_btn_incline, "method 'OnTouch'");
    inclineView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    // The microphone button uses the same handler; OnTouch receives the touched view as its first
    // argument.
    view = Utils.findRequiredView(source, R.id.remote_btn_mic, "method 'OnTouch'");
    micView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
  }

  /**
   * Allowed once. Afterwards the fragment's memoryLayout is null and no button calls into it.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiftRemoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so a second call hits the check above.
    this.target = null;

    // The fragment's own field is cleared as well, so code reaching it after unbind sees null.
    target.memoryLayout = null;

    // Removing each listener before dropping the view keeps the detached views from calling into
    // the fragment.
    headUpView.setOnTouchListener(null);
    headUpView = null;
    headDownView.setOnTouchListener(null);
    headDownView = null;
    footUpView.setOnTouchListener(null);
    footUpView = null;
    footDownView.setOnTouchListener(null);
    footDownView = null;
    antiView.setOnTouchListener(null);
    antiView = null;
    zgView.setOnTouchListener(null);
    zgView = null;
    flatView.setOnTouchListener(null);
    flatView = null;
    loungeView.setOnTouchListener(null);
    loungeView = null;
    lightView.setOnTouchListener(null);
    lightView = null;
    inclineView.setOnTouchListener(null);
    inclineView = null;
    micView.setOnTouchListener(null);
    micView = null;
  }
}

/*
 * Binds sixteen buttons of a remote-control layout to a fragment, so that every touch on any of
 * them reaches the fragment's single OnTouch handler, and later detaches them again. The
 * constructor finds each view by id under the given source view and keeps it in a field. It then
 * installs a touch listener that passes the same view and event to target.OnTouch and returns that
 * call's result. unbind must run once, after construction. It clears the target and removes every
 * listener, so the views stop forwarding to the fragment.
 */
package com.solvimex.bedding.tranquil.function;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvimex.bedding.tranquil.R;

public class Z280RemoteFragment_ViewBinding implements Unbinder {
  /**
   * Receives every forwarded touch. It is set in the constructor and nulled by unbind, and unbind
   * treats null as the sign that the bindings were already cleared.
   */
  private Z280RemoteFragment target;

  /**
   * One field per bound button, named for it, so unbind can detach the same views later.
   */
  private View tiltUpView;

  private View tiltDownView;

  private View headUpView;

  private View headDownView;

  private View footUpView;

  private View footDownView;

  private View lumbarUpView;

  private View lumbarDownView;

  private View antiView;

  private View zgView;

  private View inclineView;

  private View loungeView;

  private View flatView;

  private View m2View;

  private View reselectView;

  private View micView;

  /**
   * The suppressed lint check is the one Android raises for touch listeners set on views. These
   * listeners only delegate, so any click handling is left to the fragment's OnTouch.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public Z280RemoteFragment_ViewBinding(final Z280RemoteFragment target, View source) {
    this.target = target;

    // This variable is reused for each lookup. Butter Knife's findRequiredView throws if the id is
    // absent from source, and the description string names OnTouch in that error. A layout that
    // lacks any of these buttons therefore fails here rather than on the first touch.
    View view;
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_tiltup, "method 'OnTouch'");
    // The view is stored before its listener is set, so unbind can reach the same view to remove
    // that listener.
    tiltUpView = view;
    // The anonymous listener captures the final target parameter, not the field. Nulling the field
    // in unbind does not stop it; only removing the listener does.
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            // When the handler returns true, the event counts as consumed and the view's own
            // onTouchEvent is skipped. When it returns false, the view handles the event normally.
            return target.OnTouch(p0, p1);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_tiltdown, "method 'OnTouch'");
    tiltDownView = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_headup, "method 'OnTouch'");
    headUpView = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_headdown, "method 'OnTouch'");
    headDownView = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_footup, "method 'OnTouch'");
    footUpView = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_footdown, "method 'OnTouch'");
    footDownView = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_lumbarp, "method 'OnTouch'");
    lumbarUpView = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_lumbardown, "method 'OnTouch'");
    lumbarDownView = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_anti, "method 'OnTouch'");
    antiView = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_zg, "method 'OnTouch'");
    zgView = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_incline, "method 'OnTouch'");
    inclineView = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_lounge, "method 'OnTouch'");
    loungeView = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_flat, "method 'OnTouch'");
    flatView = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_m2, "method 'OnTouch'");
    m2View = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
    // reselect_btn lacks the remote_btn_ prefix but goes through the same OnTouch handler as the
    // bed buttons.
    view =
        Utils.findRequiredView(
            source, R.id.reselect_btn, "method 'OnTouch'");
    reselectView = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_mic, "method 'OnTouch'");
    micView = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
  }

  /**
   * Any subclass that overrides this must call it, so the listeners are still removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws IllegalStateException instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is cleared. Otherwise the listener, which holds
    // the fragment, would stay on a view that outlives this binding.
    tiltUpView.setOnTouchListener(null);
    tiltUpView = null;
    tiltDownView.setOnTouchListener(null);
    tiltDownView = null;
    headUpView.setOnTouchListener(null);
    headUpView = null;
    headDownView.setOnTouchListener(null);
    headDownView = null;
    footUpView.setOnTouchListener(null);
    footUpView = null;
    footDownView.setOnTouchListener(null);
    footDownView = null;
    lumbarUpView.setOnTouchListener(null);
    lumbarUpView = null;
    lumbarDownView.setOnTouchListener(null);
    lumbarDownView = null;
    antiView.setOnTouchListener(null);
    antiView = null;
    zgView.setOnTouchListener(null);
    zgView = null;
    inclineView.setOnTouchListener(null);
    inclineView = null;
    loungeView.setOnTouchListener(null);
    loungeView = null;
    flatView.setOnTouchListener(null);
    flatView = null;
    m2View.setOnTouchListener(null);
    m2View = null;
    reselectView.setOnTouchListener(null);
    reselectView = null;
    micView.setOnTouchListener(null);
    micView = null;
  }
}

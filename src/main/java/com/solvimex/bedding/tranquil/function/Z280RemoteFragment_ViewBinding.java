package com.solvimex.bedding.tranquil.function;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvimex.bedding.tranquil.R;

/**
 * Holds the touch bindings for one Z280RemoteFragment; every button routes to the single
 * target.OnTouch handler, which tells buttons apart by the view passed in.
 */
public class Z280RemoteFragment_ViewBinding implements Unbinder {
  private Z280RemoteFragment target;

  /**
   * One field per bound button so unbind can detach the same views later; the field names carry no
   * meaning beyond that pairing.
   */
  private View view7f0901b5;

  private View view7f0901b4;

  private View view7f0901ac;

  private View view7f0901ab;

  private View view7f0901aa;

  private View view7f0901a9;

  private View view7f0901b1;

  private View view7f0901b0;

  private View view7f0901a7;

  private View view7f0901b8;

  private View view7f0901ad;

  private View view7f0901af;

  private View view7f0901a8;

  private View view7f0901b2;

  private View view7f0901be;

  private View view7f0901b3;

  /**
   * Touch listeners are used instead of click listeners so the fragment sees press and release,
   * which lets a held button behave differently from a tap.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public Z280RemoteFragment_ViewBinding(final Z280RemoteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout, so every one of these
    // sixteen ids must exist in the fragment's layout.
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_tiltup, "method 'OnTouch'");
    view7f0901b5 = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            // The returned value from OnTouch decides whether the event is consumed; returning
            // false here would stop the view from receiving the rest of the gesture.
            return target.OnTouch(p0, p1);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.remote_btn_tiltdown, "method 'OnTouch'");
    view7f0901b4 = view;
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
    view7f0901ac = view;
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
    view7f0901ab = view;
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
    view7f0901aa = view;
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
    view7f0901a9 = view;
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
    view7f0901b1 = view;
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
    view7f0901b0 = view;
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
    view7f0901a7 = view;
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
    view7f0901b8 = view;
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
    view7f0901ad = view;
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
    view7f0901af = view;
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
    view7f0901a8 = view;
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
    view7f0901b2 = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.reselect_btn, "method 'OnTouch'");
    view7f0901be = view;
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
    view7f0901b3 = view;
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View p0, MotionEvent p1) {
            return target.OnTouch(p0, p1);
          }
        });
  }

  /**
   * Must run before the fragment's view is discarded so the listeners stop holding the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A second call fails fast instead of silently working on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the state check above catches any later call even if a step below throws.
    target = null;

    // Each listener is removed before the field is dropped, because only the field still reaches
    // that view.
    view7f0901b5.setOnTouchListener(null);
    view7f0901b5 = null;
    view7f0901b4.setOnTouchListener(null);
    view7f0901b4 = null;
    view7f0901ac.setOnTouchListener(null);
    view7f0901ac = null;
    view7f0901ab.setOnTouchListener(null);
    view7f0901ab = null;
    view7f0901aa.setOnTouchListener(null);
    view7f0901aa = null;
    view7f0901a9.setOnTouchListener(null);
    view7f0901a9 = null;
    view7f0901b1.setOnTouchListener(null);
    view7f0901b1 = null;
    view7f0901b0.setOnTouchListener(null);
    view7f0901b0 = null;
    view7f0901a7.setOnTouchListener(null);
    view7f0901a7 = null;
    view7f0901b8.setOnTouchListener(null);
    view7f0901b8 = null;
    view7f0901ad.setOnTouchListener(null);
    view7f0901ad = null;
    view7f0901af.setOnTouchListener(null);
    view7f0901af = null;
    view7f0901a8.setOnTouchListener(null);
    view7f0901a8 = null;
    view7f0901b2.setOnTouchListener(null);
    view7f0901b2 = null;
    view7f0901be.setOnTouchListener(null);
    view7f0901be = null;
    view7f0901b3.setOnTouchListener(null);
    view7f0901b3 = null;
  }
}

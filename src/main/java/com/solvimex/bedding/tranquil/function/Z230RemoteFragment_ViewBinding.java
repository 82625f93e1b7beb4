/*
 * Connects thirteen buttons of the Z230 remote layout to the fragment's OnTouch handler and can
 * later disconnect them. The constructor looks up each required view by id inside the inflated
 * root and keeps it in a field. It then installs a touch listener on each one that hands the view
 * and event to target.OnTouch and returns its result. unbind may run only once per binding; it
 * clears the target field, then detaches each listener and drops each view reference.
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

public class Z230RemoteFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private Z230RemoteFragment target;

  /**
   * Each button is kept only so unbind can remove the listener installed on it here.
   */
  private View headUpView;
  private View headDownView;
  private View footUpView;
  private View footDownView;
  private View unionUpView;
  private View unionDownView;
  private View antiView;
  private View zgView;
  private View inclineView;
  private View loungeView;
  private View flatView;
  private View lightView;
  private View reselectView;

  /**
   * If an id is missing from source, findRequiredView throws with the quoted description in its
   * message; buttons wired before that point keep their listeners, and later ones get none.
   */
  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public Z230RemoteFragment_ViewBinding(final Z230RemoteFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup; the fields hold the lasting references.
    View view;
    view = Utils.findRequiredView(source, R.id.remote_btn_headup, "method 'OnTouch'");
    headUpView = view;
    // The listener captures the constructor's target parameter rather than the field, so it keeps
    // calling the fragment until unbind removes it. Passing back the handler's result means a
    // false return leaves the event unconsumed, and the view's own touch handling runs.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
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
    view = Utils.findRequiredView(source, R.id.remote_btn_unionup, "method 'OnTouch'");
    unionUpView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_btn_uniondown, "method 'OnTouch'");
    unionDownView = view;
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
    view = Utils.findRequiredView(source, R.id.remote_btn_incline, "method 'OnTouch'");
    inclineView = view;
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
    view = Utils.findRequiredView(source, R.id.remote_btn_flat, "method 'OnTouch'");
    flatView = view;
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
    // reselect_btn is wired exactly like the motion buttons; the shared handler gets the touched
    // view as its first argument, which is how one method can serve all thirteen.
    view = Utils.findRequiredView(source, R.id.reselect_btn, "method 'OnTouch'");
    reselectView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this field alone does not release the fragment, because each listener still holds
    // it; the detaching below is what cuts those links.
    target = null;

    // Each listener is removed before its field is dropped, since once the field is null the view
    // can no longer be reached from here.
    headUpView.setOnTouchListener(null);
    headUpView = null;
    headDownView.setOnTouchListener(null);
    headDownView = null;
    footUpView.setOnTouchListener(null);
    footUpView = null;
    footDownView.setOnTouchListener(null);
    footDownView = null;
    unionUpView.setOnTouchListener(null);
    unionUpView = null;
    unionDownView.setOnTouchListener(null);
    unionDownView = null;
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
    lightView.setOnTouchListener(null);
    lightView = null;
    reselectView.setOnTouchListener(null);
    reselectView = null;
  }
}

package com.solvimex.bedding.tranquil.function;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solvimex.bedding.tranquil.Bed;
import com.solvimex.bedding.tranquil.model.ConfigManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The launcher activity driven as a person does: started, its pages' buttons pressed and
 * released, and closed at the end.
 */
class Remote {
    /**
     * Indexes into activity.fragments, as view, press and release take them.
     */
    static final int Z280 = 0;
    static final int Z230 = 1;
    static final int LIFT = 2;
    static final int MASSAGE = 3;
    static final int ALARM = 4;

    final ActivityController<FunctionActivity> controller;
    final FunctionActivity activity;

    /**
     * Starts the app past its first start, so the help guide stays closed.
     */
    Remote() {
        // Set before setup, since a first start would open the help guide over the launcher.
        ConfigManager.getInstance().setFirst(false);
        controller = Robolectric.buildActivity(FunctionActivity.class).setup();
        activity = controller.get();
    }

    View view(int page, int id) {
        return activity.fragments.get(page).getView().findViewById(id);
    }

    void press(int page, int id) {
        touch(view(page, id), MotionEvent.ACTION_DOWN);
    }

    void release(int page, int id) {
        touch(view(page, id), MotionEvent.ACTION_UP);
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // One event at point 0,0; idling afterwards runs what the press or release posted before
        // the next step.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
        Bed.idle(Duration.ZERO);
    }

    void close() {
        // Steps the lifecycle down in order, so the pause and stop handlers run as on a real
        // close.
        controller.pause().stop().destroy();
    }
}

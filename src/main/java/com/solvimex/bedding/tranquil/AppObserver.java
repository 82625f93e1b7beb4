/*
 * Process-lifecycle observer that keeps the application context it is given; onStateChanged
 * receives every lifecycle event but takes no action on any of them.
 */
package com.solvimex.bedding.tranquil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class AppObserver implements LifecycleEventObserver {

    private Context context;

    public AppObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    }


}

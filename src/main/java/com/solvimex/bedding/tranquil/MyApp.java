/*
 * Application entry point that, before any activity is created, sets up the config and Bluetooth
 * singletons, applies the default toast settings and registers a process-wide lifecycle observer.
 */
package com.solvimex.bedding.tranquil;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.solvimex.bedding.tranquil.model.BedBLEManager.OREBleDeviceManager;
import com.solvimex.bedding.tranquil.model.ConfigManager;

import es.dmoral.toasty.Toasty;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The config manager is given the base context, while the BLE manager is given the
        // Application itself.
        ConfigManager.getInstance().init(this.getBaseContext());
        OREBleDeviceManager.getInstance().init(this);

        Toasty.Config.getInstance().apply();

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppObserver(getApplicationContext()));
    }
}

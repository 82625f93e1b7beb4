/*
 * Scan events: each accepted device, then the scan's end; the defaults just log.
 */
package com.solvimex.bedding.tranquil.util.BleManager;

import android.util.Log;

public abstract class ScanCallback {
    public void onDiscovery(LHBleDevice device) {
        Log.e("32", "onDiscovery");
    }

    public void onScanFinished() {
        Log.e("32", "onScanFinished");
    }
}

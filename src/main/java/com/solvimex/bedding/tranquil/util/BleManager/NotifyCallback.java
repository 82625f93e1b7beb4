/*
 * Receives characteristic values pushed by a device; the default only logs.
 */
package com.solvimex.bedding.tranquil.util.BleManager;

import android.util.Log;

public abstract class NotifyCallback {
    public void onCharacterChanged(LHBleDevice device, String characterUUID, byte[] value) {
        Log.e("32", "onCharacterChanged");
    }
}

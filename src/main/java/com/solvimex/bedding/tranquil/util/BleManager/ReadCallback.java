/*
 * Read results per characteristic; both methods are no-ops unless a subclass overrides them.
 */
package com.solvimex.bedding.tranquil.util.BleManager;

public abstract class ReadCallback {
    public void onReadSuccessed(LHBleDevice device, String characterUUID, byte[] value) {
    }

    public void onReadFailed(LHBleDevice device, String characterUUID) {
    }
}

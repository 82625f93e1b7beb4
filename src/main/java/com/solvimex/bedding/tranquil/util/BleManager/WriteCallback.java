/*
 * Write outcomes per characteristic; both methods are no-ops unless a subclass overrides them.
 */
package com.solvimex.bedding.tranquil.util.BleManager;

public abstract class WriteCallback {
    public void onWriteSuccessed(LHBleDevice device, String characterUUID) {
    }

    public void onWriteFailed(LHBleDevice device, String characterUUID) {
    }
}

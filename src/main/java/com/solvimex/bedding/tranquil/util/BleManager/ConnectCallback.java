package com.solvimex.bedding.tranquil.util.BleManager;

/**
 * Override any method; all default to doing nothing.
 */
public abstract class ConnectCallback {
    /**
     * Called on the main thread once services are discovered, not when the link first comes up.
     */
    public void onConnectSuccessed(LHBleDevice device) {
    }

    public void onConnectFailed(LHBleDevice device) {
    }

    public void onDisconnect(LHBleDevice device) {
    }
}

/*
 * Wraps a scanned BluetoothDevice with the signal strength it was seen at and a connection state
 * that only code in the same package can change, while the device's address serves as its key.
 */
package com.solvimex.bedding.tranquil.util.BleManager;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by a scan, keyed by its address, with its connection state.
 */
public class LHBleDevice {

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private final BluetoothDevice mDevice;
    private final int mRssi;
    /**
     * Each device starts disconnected and takes one of the three STATE constants afterwards.
     */
    private int mConnectState = STATE_DISCONNECTED;

    public LHBleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        mDevice = device;
        mRssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getKey() {
        return mDevice.getAddress();
    }

    public String getName() {
        return mDevice.getName();
    }

    public int getConnectState() {
        return mConnectState;
    }

    void setConnectState(int connectState) {
        mConnectState = connectState;
    }

    @Override
    public String toString() {
        // A device without a name prints as "null" here, since string concatenation turns a null
        // reference into that word.
        return getName() + " " + getKey() + " rssi " + mRssi;
    }
}

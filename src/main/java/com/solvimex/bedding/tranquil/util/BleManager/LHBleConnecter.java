/*
 * Wraps one BluetoothGatt link to a single LHBleDevice. connect opens the link and records the
 * connect callback, and the GATT callback starts service discovery once the link is up. A failed
 * discovery or any disconnect ends in closed, which resets the device state, unregisters from
 * LHBleManager, closes the GATT and reports failure or disconnect. Writes, reads and notifications
 * find their characteristic by service and characteristic UUID strings and report through one
 * stored callback per kind, so a later call replaces the callback of an earlier one still waiting.
 */
package com.solvimex.bedding.tranquil.util.BleManager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * One GATT connection. The device counts as connected, and the connecter is registered with
 * LHBleManager, only once its services are discovered. Every callback is handed on on the main
 * thread.
 */
public class LHBleConnecter {

    private static final String TAG = "com.solvimex.blemanager";

    private final LHBleDevice mDevice;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until connect; setNotify, write, read and disconnect's close path all need connect to
     * have run first.
     */
    private BluetoothGatt mGatt;
    private ConnectCallback mConnectCallback;
    private NotifyCallback mNotifyCallback;
    private WriteCallback mWriteCallback;
    private ReadCallback mReadCallback;

    /**
     * Runs on a Bluetooth binder thread, not the main thread; the stored callbacks are invoked
     * only from posts to mMainHandler.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(TAG, "onConnectionStateChange " + status + " " + newState);
            // A linked device is not yet connected: it stays CONNECTING until services are found.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Covers both a dropped connection and a failed attempt; closed tells them apart
                // by the device state.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        closed();
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, final int status) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A failed discovery is handled like a lost link, and because the device is
                    // still CONNECTING, closed reports onConnectFailed.
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        closed();
                        return;
                    }
                    mDevice.setConnectState(LHBleDevice.STATE_CONNECTED);
                    // Registered only here, so the manager holds only connecters whose services
                    // were discovered.
                    LHBleManager.getInstance().addConnector(LHBleConnecter.this);
                    if (mConnectCallback != null) {
                        mConnectCallback.onConnectSuccessed(mDevice);
                    }
                }
            });
        }

        // Android 13 and later deliver the value as an argument; the older form below reads it
        // from the characteristic instead.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(characteristic, value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // From Android 13 on, the form with the value above is called in its place.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // getValue is read on this thread right away, before the post to the main thread.
                changed(characteristic, characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            read(characteristic, value, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The same split as for notifications: only below Android 13 does this older form
            // forward the read.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                read(characteristic, characteristic.getValue(), status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            // The UUID and callback are taken before posting, so the main thread reports to the
            // callback that was set when this event arrived.
            final String uuid = characteristic.getUuid().toString();
            final WriteCallback callback = mWriteCallback;
            if (callback == null) {
                return;
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onWriteSuccessed(mDevice, uuid);
                    } else {
                        callback.onWriteFailed(mDevice, uuid);
                    }
                }
            });
        }
    };

    public LHBleConnecter(LHBleDevice device) {
        mDevice = device;
    }

    public String getDeviceKey() {
        return mDevice.getKey();
    }

    /**
     * autoConnect is false, so Android makes a direct connection attempt. CONNECTING is set first
     * so that closed can tell a failed attempt from a lost connection.
     */
    public void connect(Context context, ConnectCallback callback) {
        mConnectCallback = callback;
        mDevice.setConnectState(LHBleDevice.STATE_CONNECTING);
        mGatt = mDevice.getDevice().connectGatt(context, false, mGattCallback);
    }

    /**
     * The connection state change that follows unregisters and closes the connection.
     */
    public void disconnect() {
        if (mGatt != null) {
            mGatt.disconnect();
        }
    }

    /**
     * Returns false if the characteristic is not found or cannot be switched locally. True does
     * not mean the device confirmed anything: the descriptor write's outcome is not checked, and a
     * characteristic without that descriptor still returns true.
     */
    public boolean setNotify(String serviceUUID, String charaUUID, boolean enable, NotifyCallback callback) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUUID, charaUUID);
        if (characteristic == null || !mGatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        // Only one notify callback is kept, so the latest successful call receives the changes of
        // every characteristic.
        mNotifyCallback = callback;
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                UUID.fromString(LHBleManager.UUID_CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR));
        if (descriptor != null) {
            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            mGatt.writeDescriptor(descriptor);
        }
        return true;
    }

    public void write(String serviceUUID, String charaUUID, byte[] data, WriteCallback callback) {
        // Set before the attempt, so an earlier write still pending will report to this callback.
        mWriteCallback = callback;
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUUID, charaUUID);
        if (characteristic != null) {
            characteristic.setValue(data);
        }
        // A write that cannot start fails at once on the caller's thread rather than through a
        // main-thread post.
        if ((characteristic == null || !mGatt.writeCharacteristic(characteristic)) && callback != null) {
            callback.onWriteFailed(mDevice, charaUUID);
        }
    }

    public void read(String serviceUUID, String charaUUID, ReadCallback callback) {
        mReadCallback = callback;
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUUID, charaUUID);
        // As with write, an unknown characteristic or a refused read is reported synchronously
        // through onReadFailed.
        if ((characteristic == null || !mGatt.readCharacteristic(characteristic)) && callback != null) {
            callback.onReadFailed(mDevice, charaUUID);
        }
    }

    private BluetoothGattCharacteristic findCharacteristic(String serviceUUID, String charaUUID) {
        // Returns null before services are discovered or when either UUID is absent; a malformed
        // UUID string throws from UUID.fromString.
        BluetoothGattService service = mGatt.getService(UUID.fromString(serviceUUID));
        return service == null ? null : service.getCharacteristic(UUID.fromString(charaUUID));
    }

    /**
     * Shared by both notification forms; nothing is posted when no notify callback is set.
     */
    private void changed(BluetoothGattCharacteristic characteristic, final byte[] value) {
        final String uuid = characteristic.getUuid().toString();
        final NotifyCallback callback = mNotifyCallback;
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCharacterChanged(mDevice, uuid, value);
            }
        });
    }

    /**
     * Shared by both read forms; on the main thread, the status decides between success and
     * failure.
     */
    private void read(BluetoothGattCharacteristic characteristic, final byte[] value, final int status) {
        final String uuid = characteristic.getUuid().toString();
        final ReadCallback callback = mReadCallback;
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onReadSuccessed(mDevice, uuid, value);
                } else {
                    callback.onReadFailed(mDevice, uuid);
                }
            }
        });
    }

    /**
     * A failed attempt reports onConnectFailed, the end of a working connection onDisconnect.
     */
    private void closed() {
        // Read before the reset below; it is what selects onDisconnect over onConnectFailed.
        boolean wasConnected = mDevice.getConnectState() == LHBleDevice.STATE_CONNECTED;
        mDevice.setConnectState(LHBleDevice.STATE_DISCONNECTED);
        // Called on both paths, including a failed attempt whose connecter was never added.
        LHBleManager.getInstance().removeConnector(this);
        // After this the old GATT is gone, and a new link needs connect, which creates a new
        // BluetoothGatt.
        mGatt.close();
        if (mConnectCallback == null) {
            return;
        }
        if (wasConnected) {
            mConnectCallback.onDisconnect(mDevice);
        } else {
            mConnectCallback.onConnectFailed(mDevice);
        }
    }
}

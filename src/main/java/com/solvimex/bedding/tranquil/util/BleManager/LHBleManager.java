/*
 * Process-wide singleton that scans for BLE devices, connects to them and sends notify, write and
 * read requests to connected ones. init must run once with the Application before any other call,
 * because the support checks dereference mContext. A scan collects devices that pass the caller's
 * filter, skipping repeat addresses, until stopScan runs or the timeout posted on the main looper
 * fires. Open links are kept as LHBleConnecter objects keyed by device key, and mConnecterMaps and
 * connectCount change only through addConnector and removeConnector. GATT requests reach only
 * devices in that map, and each passes on whichever callback is set at the time of the call.
 */
package com.solvimex.bedding.tranquil.util.BleManager;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LHBleManager {

    public static final int LHBLE_STATE_IDLE = 1;
    public static final int LHBLE_STATE_SCANNING = 2;
    private static final String TAG = "com.solvimex.blemanager";
    /**
     * Standard Client Characteristic Configuration descriptor UUID, used when switching
     * characteristic notifications on or off.
     */
    static final String UUID_CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";

    private Application mContext;
    private int mLHBleState = LHBLE_STATE_IDLE;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private HandlerThread mHandlerThread;
    private Handler mBleHandler;
    private Handler mMainHandler;
    private BluetoothFilter mBluetoothFilter;
    private ScanCallback mScanCallback;
    private ConnectCallback mConnectCallback;
    private NotifyCallback mNotifyCallback;
    private WriteCallback mWriteCallback;
    private ReadCallback mReadCallback;
    /**
     * connectCount is held between 0 and mMaxConnect by addConnector and removeConnector.
     */
    private int mMaxConnect = 3;
    private int connectCount = 0;
    private BluetoothAdapter.LeScanCallback mLeScanCallback;

    /**
     * Posted on mMainHandler by startScan, so a timed-out scan is stopped on the main thread.
     */
    private Runnable scanTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    /**
     * Devices found in the current scan, at most one per address; cleared when a scan starts and
     * by disConnectAllDevices.
     */
    private List<LHBleDevice> mDiscoveryDeviceLists = new ArrayList<>();
    private HashMap<String, LHBleConnecter> mConnecterMaps = new HashMap<>();

    /**
     * Static, so it holds no reference to the manager and reaches it through getInstance; message
     * what 1 stops the scan.
     */
    private static final class BluetoothHandler extends Handler {

        BluetoothHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LHBleManager.getInstance().stopScan();
                    break;
            }
        }
    }

    public static LHBleManager getInstance() {
        return ourInstance;
    }

    private static final LHBleManager ourInstance = new LHBleManager();

    private LHBleManager() {
    }


    /**
     * Only the first call with a non-null Application takes effect, so the handler thread and scan
     * callback are created once.
     */
    public void init(Application context) {

        if (mContext != null) return;
        if (context == null) return;
        mContext = context;

        mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager != null) {
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }

        mMainHandler = new Handler(Looper.getMainLooper());
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mBleHandler = new BluetoothHandler(mHandlerThread.getLooper());

        // A device is reported only when a filter is set, the filter accepts it and its address is
        // not already listed.
        mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                final LHBleDevice lhdevice = new LHBleDevice(device, rssi, scanRecord);
                if ((mBluetoothFilter != null
                        && mBluetoothFilter.scanFilter(lhdevice))
                        && checkDevice(device)) {
                    mDiscoveryDeviceLists.add(lhdevice);
                    if (mScanCallback != null) {
                        mScanCallback.onDiscovery(lhdevice);
                        Log.d(TAG, "onDiscovery" + lhdevice.toString());

                    }
                }
            }
        };
    }

    /**
     * A running scan is stopped, then disconnect runs, while the adapter checks can still reach
     * the connecters; the notify callback is left in place.
     */
    public void destroy() {
        stopScan();
        disConnectAllDevices();
        mConnectCallback = null;
        mScanCallback = null;
        mWriteCallback = null;
        mReadCallback = null;
    }


    /**
     * Returns true when no listed device has this address; a linear scan of the discovery list.
     */
    private boolean checkDevice(BluetoothDevice device) {
        for (LHBleDevice lhdevice : mDiscoveryDeviceLists) {
            if (lhdevice.getDevice().getAddress().equals(device.getAddress())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A device counts as connected only while its key is in mConnecterMaps.
     */
    private boolean checkConnectedDevice(LHBleDevice device) {
        if (mConnecterMaps.containsKey(device.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSupportBle() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        } else if (!mContext.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        return true;
    }

    public boolean isBleEnable() {
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            return true;
        }
        return false;
    }

    public boolean isScanning() {
        return mLHBleState == LHBLE_STATE_SCANNING;
    }

    /**
     * The filter is replaced even when a scan is already running, so a second call changes what
     * the running scan accepts.
     */
    public void startScan(int scanTimeoutSec, @NonNull BluetoothFilter bluetoothFilter) {
        if (isSupportBle() && isBleEnable()) {

            mBluetoothFilter = bluetoothFilter;

            Log.e(TAG, "startScan");

            if (isScanning()) {
                return;
            }

            mLHBleState = LHBLE_STATE_SCANNING;
            mDiscoveryDeviceLists.clear();
            mBluetoothAdapter.startLeScan(mLeScanCallback);
            // Zero or a negative value means the scan runs until stopScan; 10 seconds posts the
            // stop after 10000 ms.
            if (scanTimeoutSec > 0) {
                mMainHandler.postDelayed(scanTimeoutRunnable, scanTimeoutSec * 1000);
            }
        }
    }

    /**
     * If Bluetooth was switched off meanwhile, the scan ended with it: only the state and the
     * timeout are reset, and onScanFinished is not called.
     */
    public void stopScan() {
        if (isSupportBle() && isBleEnable()) {

            if (!isScanning()) {
                return;
            }

            Log.e(TAG, "stopScan");
            mLHBleState = LHBLE_STATE_IDLE;

            mMainHandler.removeCallbacks(scanTimeoutRunnable);
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            if (mScanCallback != null) {
                mScanCallback.onScanFinished();
            }
        } else {
            mLHBleState = LHBLE_STATE_IDLE;
            mMainHandler.removeCallbacks(scanTimeoutRunnable);
        }
    }


    /**
     * The checks run in order: already connected, no BluetoothDevice, limit reached, already
     * connecting. Each outcome except the last posts the callback on the main looper; a device
     * already connecting returns without any callback.
     */
    public synchronized void connect(LHBleDevice device) {

        Log.e(TAG, "connect" + device.toString());
        if (!isSupportBle() || !isBleEnable()) {
            return;
        }

        /**
         * check is connected
         */
        if (checkConnectedDevice(device)) {
            Log.e(TAG, "已经连接" + device.getName());
            if (mConnectCallback != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mConnectCallback.onConnectSuccessed(device);
                    }
                });
            }
            return;
        }

        if (device.getDevice() == null) {
            Log.e(TAG, "设备不存在" + device.toString());
            if (mConnectCallback != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mConnectCallback.onConnectFailed(device);
                    }
                });
            }
            return;
        }

        /**
         * is max connect ?
         */
        if (connectCount >= mMaxConnect) {
            // Clamps the count so it never reads above the limit.
            connectCount = mMaxConnect;
            Log.e(TAG, "超出上限" + device.getName());
            if (mConnectCallback != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mConnectCallback.onConnectFailed(device);
                    }
                });
            }
            return;
        }
        /**
         * check is connecting
         */
        if (device.getConnectState() == LHBleDevice.STATE_CONNECTING) {
            Log.e(TAG, "正在连接中" + device.getName());
            return;
        }


        // A new connecter is created for each attempt; the manager's map and count change only
        // when addConnector is called.
        LHBleConnecter connecter = new LHBleConnecter(device);
        connecter.connect(mContext, mConnectCallback);
    }

    public synchronized void disConnect(LHBleDevice device) {

        Log.e(TAG, "disConnect" + device);
        if (!isSupportBle() || !isBleEnable()) {
            return;
        }

        if (device == null) {
            return;
        }

        // A device not in the map is ignored, so nothing is reported for it.
        if (checkConnectedDevice(device)) {
            LHBleConnecter connecter = mConnecterMaps.get(device.getKey());
            connecter.disconnect();
        }
    }

    public synchronized void disConnectAllDevices() {
        if (!isSupportBle() || !isBleEnable()) {
            return;
        }

        // Iterating a copy lets the map change while the loop runs without a
        // ConcurrentModificationException.
        HashMap<String, LHBleConnecter> allConnecter = (HashMap<String, LHBleConnecter>) mConnecterMaps.clone();

        for (Map.Entry<String, LHBleConnecter> entry : allConnecter.entrySet()) {
            entry.getValue().disconnect();
        }
        mDiscoveryDeviceLists.clear();
    }

    public synchronized void closeGatt(LHBleDevice device) {
    }


    /**
     * Returns false when BLE is unavailable, the device is null or it is not in the connecter map;
     * otherwise returns the connecter's result.
     */
    public boolean setNotify(LHBleDevice device, String serviceUUID, String charaUUID, boolean enable) {
        if (isSupportBle() && isBleEnable()) {
            if (device == null) return false;
            if (checkConnectedDevice(device)) {
                LHBleConnecter connecter = mConnecterMaps.get(device.getKey());
                return connecter.setNotify(serviceUUID, charaUUID, enable, mNotifyCallback);
            }
        }
        return false;
    }

    /**
     * Silently does nothing unless the device is in the connecter map; the outcome comes through
     * mWriteCallback.
     */
    public void write(LHBleDevice device, String serviceUUID, String charaUUID, byte[] data) {
        if (isSupportBle() && isBleEnable()) {
            if (device == null) return;
            if (checkConnectedDevice(device)) {
                LHBleConnecter connecter = mConnecterMaps.get(device.getKey());
                connecter.write(serviceUUID, charaUUID, data, mWriteCallback);
            }
        }
    }

    /**
     * Same guards as write; the value arrives through mReadCallback.
     */
    public void read(LHBleDevice device, String serviceUUID, String charaUUID) {
        if (isSupportBle() && isBleEnable()) {
            if (device == null) return;
            if (checkConnectedDevice(device)) {
                LHBleConnecter connecter = mConnecterMaps.get(device.getKey());
                connecter.read(serviceUUID, charaUUID, mReadCallback);
            }
        }
    }


    public void setScanCallback(ScanCallback scanCallback) {
        mScanCallback = scanCallback;
    }

    public void setConnectCallback(ConnectCallback connectCallback) {
        this.mConnectCallback = connectCallback;
    }

    public void setNotifyCallback(NotifyCallback notifyCallback) {
        this.mNotifyCallback = notifyCallback;
    }


    public void setWriteCallback(WriteCallback mWriteCallback) {
        this.mWriteCallback = mWriteCallback;
    }

    public void setReadCallback(ReadCallback readCallback) {
        if (mReadCallback != readCallback) {
            mReadCallback = readCallback;
        }
    }

    /**
     * Counts only keys not yet in the map. With the limit of 3, a fourth connecter raises the
     * count to 4, which is clamped back to 3, and that connecter is told to disconnect.
     */
    public void addConnector(LHBleConnecter connecter) {
        if (connecter == null) return;

        if (!mConnecterMaps.containsKey(connecter.getDeviceKey())) {
            connectCount++;
            if (connectCount > mMaxConnect) {
                connectCount = mMaxConnect;
                connecter.disconnect();
            }
            mConnecterMaps.put(connecter.getDeviceKey(), connecter);
        }
    }

    /**
     * Decrements only for keys present in the map, and never lets the count drop below zero.
     */
    public void removeConnector(LHBleConnecter connecter) {
        if (connecter == null) return;

        if (mConnecterMaps.containsKey(connecter.getDeviceKey())) {
            connectCount--;
            if (connectCount <= 0) {
                connectCount = 0;
            }
            mConnecterMaps.remove(connecter.getDeviceKey());
        }
    }


}

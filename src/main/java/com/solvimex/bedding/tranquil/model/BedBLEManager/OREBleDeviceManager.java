/*
 * Drives a BLE bed controller through one eagerly created singleton. It keeps scanned models in a
 * map keyed by device key, keeps connected models in a list, and tracks one selected device that
 * receives every written command. After a connect succeeds it enables notifications, selects a
 * model, reports success after 200 ms and reads a characteristic after 1000 ms. Notifications flow
 * into handleData, which updates the connected model and raises status or operate callbacks.
 * Commands are built by the reflectively loaded mProtocol; most are stored in the shared data
 * field and resent every 100 ms on the main looper until another command or motorStop removes the
 * loop.
 */
package com.solvimex.bedding.tranquil.model.BedBLEManager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.solvimex.bedding.tranquil.model.ConfigManager;
import com.solvimex.bedding.tranquil.model.OREBedModel;
import com.solvimex.bedding.tranquil.util.BleManager.BluetoothFilter;
import com.solvimex.bedding.tranquil.util.BleManager.ConnectCallback;
import com.solvimex.bedding.tranquil.util.BleManager.LHBleDevice;
import com.solvimex.bedding.tranquil.util.BleManager.LHBleManager;
import com.solvimex.bedding.tranquil.util.BleManager.NotifyCallback;
import com.solvimex.bedding.tranquil.util.BleManager.ReadCallback;
import com.solvimex.bedding.tranquil.util.BleManager.ScanCallback;
import com.solvimex.bedding.tranquil.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.solvimex.bedding.tranquil.model.BedBLEManager.BedProtocolInterface.*;

/**
 * Implements BedControlInterface on top of LHBleManager; the BLE callbacks and the command methods
 * all read and write the same instance fields without locking, while posted work runs on the main
 * looper.
 */
public class OREBleDeviceManager implements BedControlInterface {

    /**
     * Created when the class loads, so the handler and collections exist before init is called;
     * init only supplies the Application.
     */
    private static final OREBleDeviceManager ourInstance = new OREBleDeviceManager();

    private boolean needJoint = false;
    /**
     * Compared with the requested name in setProtocol, which returns early on a match.
     */
    private String protocolName = "";

    /**
     * Every sendCmd write goes to this characteristic, which shares its service UUID with the
     * notify characteristic below.
     */
    private final static String Write_SERIVCE_UUID = "62741523-52F9-8864-B1AB-3B3A8D65950B";
    private final static String Write_CHARACTERISTIC_UUID = "62741525-52F9-8864-B1AB-3B3A8D65950B"; //写

    private final static String Read_SERIVCE_UUID = "62741523-52F9-8864-B1AB-3B3A8D65950B";
    /**
     * setNotify enables notifications on this characteristic right after a connection; its
     * payloads reach handleData through mNotifyCallback.
     */
    private final static String Read_CHARACTERISTIC_UUID = "62741625-52F9-8864-B1AB-3B3A8D65950B"; //通知


    /**
     * Service and characteristic read by readVersion and by the delayed read after a connect;
     * replies land in mReadCallback.
     */
    private static String uuidServiceDeviceInfo = "0000180a-0000-1000-8000-00805f9b34fb";
    private static String uuidManufacturerChar = "00002a29-0000-1000-8000-00805f9b34fb";

    private Application mContext;
    protected DeviceConnectCallback mDeviceConnectCallback;
    protected DeviceOperateCallback operateCallback;
    protected DeviceStatusCallback statusCallback;
    protected DeviceScanCallback mDeviceScanCallback;
    protected BedProtocolInterface mProtocol;
    /**
     * Target of every sendCmd write and the model passed by saveMemoryRunnable and the save branch
     * of handleData; set on each successful connect and cleared only by disconnectAllDevices.
     */
    private OREBedModel mSelectedDevice;

    /**
     * Bound to the main looper, so every runnable posted here, including the repeating command
     * loop and the delayed connect reports, runs on the UI thread.
     */
    private SofaBleHandler mMainHandler;

    // 扫描到的设备集合
    private HashMap<String, OREBedModel> mDiscoverySofaMap;
    /**
     * Models added on their first successful connect, in connect order; handleData accepts
     * notifications only from devices in this list, and SofaBleHandler indexes it with msg.arg1.
     */
    private List<OREBedModel> mConnectedSofaLists;
    private LHBleManager mLHBleManager;
    /**
     * 过滤条件：设备名以okin开头
     */
    private BluetoothFilter mBluetoothFilter = new BluetoothFilter() {
        @Override
        public boolean scanFilter(LHBleDevice device) {

            // TextUtils.isEmpty covers both null and empty names, so unnamed advertisers are
            // dropped before getName is dereferenced; toLowerCase makes the prefix test
            // case-insensitive.
            return !TextUtils.isEmpty(device.getName()) && device.getName().toLowerCase().startsWith("okin");
        }
    };

    /**
     * Returns the one shared instance, so every caller sees the same maps, selection and
     * callbacks.
     */
    public static OREBleDeviceManager getInstance() {
        return ourInstance;
    }


    /**
     * Must run before scanning or connecting so LHBleManager is initialised with the Application;
     * mLHBleManager itself was already set by the constructor.
     */
    public void init(Application context) {
        this.mContext = context;
        mLHBleManager.init(context);
    }

    private ScanCallback mScanCallback = new ScanCallback() {

        @Override
        public void onDiscovery(LHBleDevice device) {
            // A fresh model is built for every advertisement but kept only for an unseen key; for
            // a known key the stored model is used instead, so state already set on it survives
            // repeated advertisements.
            OREBedModel bleModel = new OREBedModel(device);
            Log.e(this.toString(), "搜索到设备" + device.toString());
            if (mDiscoverySofaMap.get(device.getKey()) != null) {
                bleModel = mDiscoverySofaMap.get(device.getKey());
            } else {
                mDiscoverySofaMap.put(device.getKey(), bleModel);
            }
            if (mDeviceScanCallback != null) {
                mDeviceScanCallback.onDiscoveryDevice(bleModel);
            }

            // An advertisement from an already connected device fires onConnectSuccessed again, so
            // a listener hears success during a rescan without a new connect.
            if (bleModel.isConnected() && mDeviceConnectCallback != null) {
                mDeviceConnectCallback.onConnectSuccessed(bleModel);
            }
        }

        @Override
        public void onScanFinished() {
            if (mDeviceScanCallback != null) {
                mDeviceScanCallback.onScanFinished();
            }
        }
    };

    /**
     * Encoders are looked up by simple class name inside this package and created with
     * newInstance, which needs a public no-argument constructor.
     */
    public void setProtocol(String name) {
        if (protocolName.contentEquals(name)) {
            return;
        }
        // Any failure, such as an unknown name or a class that is not a BedProtocolInterface, is
        // only printed and mProtocol keeps its previous value, null before the first success, so a
        // protocol must load before any command method runs.
        try {
            this.mProtocol = (BedProtocolInterface) Class.forName("com.solvimex.bedding.tranquil.model.BedBLEManager." + name).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-off read on the selected device; the result reaches mReadCallback only after a connect
     * has registered it with setReadCallback.
     */
    public void readVersion() {
        if (mSelectedDevice != null) {
            LHBleManager.getInstance().read(mSelectedDevice.getBleDevice(), uuidServiceDeviceInfo, uuidManufacturerChar);
        }

    }

    private ReadCallback mReadCallback = new ReadCallback() {
        @Override
        public void onReadSuccessed(LHBleDevice device, String characterUUID, byte[] data) {
            super.onReadSuccessed(device, characterUUID, data);
            Log.e("2333", "读取到数据" + Utils.byte2hex(data));
            // Only replies from the selected device update its state, reported to statusCallback
            // as a config change.
            if (mSelectedDevice != null && device.getKey().equals(mSelectedDevice.getBleDevice().getKey())) {
                // The bytes are decoded with the platform default charset and compared as a whole
                // string; only the two exact matches set the flag, and any other reply, including
                // an empty or padded one, clears it.
                String message = new String(data);
                if (message.equals("CST13") || message.equals("CST14")) {
                    mSelectedDevice.setHaveAlarm(true);
                } else {
                    mSelectedDevice.setHaveAlarm(false);
                }
                if (statusCallback != null) {
                    statusCallback.onStatusChange(mSelectedDevice, DeviceStatusCallback.DEVICE_STATUS_CONFIG);
                }
            }
        }

        @Override
        public void onReadFailed(LHBleDevice device, String characterUUID) {
            super.onReadFailed(device, characterUUID);
            Log.e("23333", "读取数据失败");
        }
    };
    /**
     * Registered with LHBleManager by connectDevice, connectdevice and disconnect; decides which
     * model becomes selected and reports each outcome to mDeviceConnectCallback.
     */
    private ConnectCallback mConnectCallback = new ConnectCallback() {
        @Override
        public void onConnectSuccessed(final LHBleDevice lhBleDevice) {
            // May be null when the device is not in the current discovery map, for example after
            // disconnectAllDevices cleared it; the last branch below covers that case.
            final OREBedModel bleModel = mDiscoverySofaMap.get(lhBleDevice.getKey());
            // The link only counts as usable when notifications can be enabled; otherwise the
            // failure branch reports it and disconnects.
            if (mLHBleManager.setNotify(lhBleDevice, Read_SERIVCE_UUID, Read_CHARACTERISTIC_UUID, true)) {
                Log.e("666", "设置notify");
                // First connect of a discovered model: it is appended to the connected list and
                // selected, and success is posted 200 ms later on the main looper rather than
                // called directly.
                if (bleModel != null && !mConnectedSofaLists.contains(bleModel) && !checkConnect(bleModel)) {
                    // 保存到集合中
                    mConnectedSofaLists.add(bleModel);
                    mSelectedDevice = bleModel;
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mDeviceConnectCallback != null) {
                                mDeviceConnectCallback.onConnectSuccessed(bleModel);
                            }
                        }
                    }, 200);
                } else if (bleModel != null && !bleModel.isConnected() && mConnectedSofaLists.contains(bleModel)) {
                    // The model is already listed but reports itself not connected, so it is
                    // selected again without changing the list.
                    mSelectedDevice = bleModel;
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mDeviceConnectCallback != null) {
                                mDeviceConnectCallback.onConnectSuccessed(bleModel);
                            }
                        }
                    }, 200);
                } else if (bleModel != null && checkConnect(bleModel)) {
                    // A listed entry with the same key exists, so the discovered model replaces it
                    // in place and the list and map point at the same object.
                    mSelectedDevice = bleModel;
                    replaceSofa(bleModel);
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mDeviceConnectCallback != null) {
                                mDeviceConnectCallback.onConnectSuccessed(bleModel);
                            }
                        }
                    }, 200);
                } else {
                    // Any remaining case, including a device missing from the discovery map, gets
                    // a new model from the raw device; replaceSofa swaps it in only if its key is
                    // already listed, so an unlisted device becomes selected without joining
                    // mConnectedSofaLists, and handleData then skips its notifications.
                    final OREBedModel model = new OREBedModel(lhBleDevice);
                    mSelectedDevice = model;
                    replaceSofa(model);
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mDeviceConnectCallback != null) {

                                mDeviceConnectCallback.onConnectSuccessed(model);
                            }
                        }
                    }, 200);
                }
                // The read callback is set on every success so the delayed read always has a
                // receiver; the read waits 1000 ms, after the 200 ms success report.
                LHBleManager.getInstance().setReadCallback(mReadCallback);
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LHBleManager.getInstance().read(lhBleDevice, uuidServiceDeviceInfo, uuidManufacturerChar);
                    }
                }, 1000);
            } else {
                // bleModel may be null here and is passed on as is; the link is dropped at once
                // while the failure report follows 200 ms later.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mDeviceConnectCallback != null) {
                            mDeviceConnectCallback.onConnectFailed(bleModel);
                        }
                    }
                }, 200);
                mLHBleManager.disConnect(lhBleDevice);
            }
        }

        @Override
        public void onConnectFailed(final LHBleDevice lhBleDevice) {
            // Failures for devices absent from the discovery map are not reported to the listener.
            final OREBedModel bleModel = mDiscoverySofaMap.get(lhBleDevice.getKey());
            if (bleModel != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDeviceConnectCallback != null) {
                            mDeviceConnectCallback.onConnectFailed(bleModel);
                        }
                    }
                });
            }
        }

        @Override
        public void onDisconnect(final LHBleDevice lhBleDevice) {
            // Only devices in the discovery map are reported; the selection and connected list
            // stay untouched, so reconnected can reuse mSelectedDevice.
            final OREBedModel bleModel = mDiscoverySofaMap.get(lhBleDevice.getKey());
            if (mSelectedDevice != null && mSelectedDevice.getBleDevice().getKey().equals(lhBleDevice.getKey())) {
            }
            if (bleModel != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDeviceConnectCallback != null) {
                            mDeviceConnectCallback.onDisconnect(bleModel);
                        }
                    }
                });
            }

        }
    };

    /**
     * Every notification goes to handleData, which filters by connected device and frame length.
     */
    private NotifyCallback mNotifyCallback = new NotifyCallback() {
        @Override
        public void onCharacterChanged(LHBleDevice device, String uuid, byte[] value) {
            handleData(device, uuid, value);
        }
    };

    /**
     * Private so ourInstance stays the only instance.
     */
    private OREBleDeviceManager() {
        // 电机指令每100ms重发一次，直到被移除
        this.mMotorRunnable = new Runnable() {
            @Override
            public void run() {
                // Reads the data field at run time, so a command method that overwrites data
                // changes what the next tick sends; sendCmd drops the frame while no selected
                // device is connected, but the loop keeps rescheduling.
                sendCmd(data);
                mMainHandler.postDelayed(this, 100);
            }
        };
        mMainHandler = new SofaBleHandler(Looper.getMainLooper());
        mDiscoverySofaMap = new HashMap<>();
        mConnectedSofaLists = new ArrayList<>();
        mLHBleManager = LHBleManager.getInstance();
    }


    /**
     * Builds a new list from the map values in HashMap iteration order; connectDevice indexes this
     * order, so a position only stays meaningful while the map is unchanged.
     */
    public List<OREBedModel> getDiscoveryDevices() {
        List<OREBedModel> list = new ArrayList<>();
        for (Map.Entry<String, OREBedModel> entry : mDiscoverySofaMap.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }


    public void startScan(int duration) {
        // Returns when BLE is unsupported or disabled. A scan already in progress is left running
        // and its results are kept.
        if (!mLHBleManager.isSupportBle() || !mLHBleManager.isBleEnable()) {
            return;
        }
        if (mLHBleManager.isScanning()) {
            return;
        }
        // Earlier results are dropped only when a new scan actually starts.
        mDiscoverySofaMap.clear();
        mLHBleManager.startScan(duration, mBluetoothFilter);
        mLHBleManager.setScanCallback(mScanCallback);
    }

    public void stopScan() {
        mLHBleManager.stopScan();
    }

    /**
     * pos indexes getDiscoveryDevices; with three devices, 0 to 2 are accepted and -1 or 3 do
     * nothing.
     */
    public void connectDevice(int pos) {
        if (pos >= 0 && pos < mDiscoverySofaMap.size()) {
            OREBedModel bleModel = getDiscoveryDevices().get(pos);
            // Choosing the already selected device first replays the success path synchronously,
            // which enables notify and posts success again, and then still asks LHBleManager to
            // connect.
            if (mSelectedDevice != null && bleModel.getBleDevice().getKey().equals(mSelectedDevice.getBleDevice().getKey())) {
                if (mConnectCallback != null) {
                    mConnectCallback.onConnectSuccessed(bleModel.getBleDevice());
                }
            }
            // Callbacks are set before connect, so results of this attempt go to this manager's
            // handlers.
            mLHBleManager.setConnectCallback(mConnectCallback);
            mLHBleManager.setNotifyCallback(mNotifyCallback);
            mLHBleManager.connect(bleModel.getBleDevice());
        }
    }


    /**
     * Does nothing when no device was ever selected or the selected one is still connected.
     */
    public void reconnected() {
        if (mSelectedDevice != null && !mSelectedDevice.isConnected()) {
            connectdevice(mSelectedDevice);
        }

    }

    public void connectdevice(OREBedModel bleModel) {
        // Unlike connectDevice, this shortcut also requires the selected device to be connected;
        // bleModel must be non-null because the connect below dereferences it.
        if (mSelectedDevice != null && mSelectedDevice.isConnected() && bleModel.getBleDevice().getKey().equals(mSelectedDevice.getBleDevice().getKey())) {
            if (mConnectCallback != null) {
                mConnectCallback.onConnectSuccessed(bleModel.getBleDevice());
            }
        }
        mLHBleManager.setConnectCallback(mConnectCallback);
        mLHBleManager.setNotifyCallback(mNotifyCallback);
        mLHBleManager.connect(bleModel.getBleDevice());
    }


    /**
     * Resets all connection state: afterwards getSelectedDevice returns null, sendCmd sends
     * nothing and connectDevice accepts no position until a new scan fills the map.
     */
    public void disconnectAllDevices() {
        mLHBleManager.disConnectAllDevices();
        mConnectedSofaLists.clear();
        mSelectedDevice = null;
        mDiscoverySofaMap.clear();
    }

    public boolean isBleEnable() {
        return mLHBleManager.isBleEnable();
    }


    /**
     * Null before the first successful connect and after disconnectAllDevices.
     */
    public OREBedModel getSelectedDevice() {
        return mSelectedDevice;
    }

    @Override
    public boolean isAvailable() {


        // True only with a selected, connected device and Bluetooth enabled; commands issued
        // otherwise are dropped by sendCmd.
        return mSelectedDevice != null && mSelectedDevice.isConnected() && isBleEnable();
    }

    @Override
    public void activate() {
        this.reconnected();
    }

    @Override
    public void disconnect() {
        if (mSelectedDevice != null) {
            // The connect callback is set again before disconnecting so the resulting onDisconnect
            // is handled by mConnectCallback.
            mLHBleManager.setConnectCallback(mConnectCallback);
            mLHBleManager.disConnect(mSelectedDevice.getBleDevice());

        }
    }

    @Override
    public void setDeviceConnectCallback(DeviceConnectCallback callback) {
        mDeviceConnectCallback = callback;
    }

    @Override
    public void setOperateCallback(DeviceOperateCallback callback) {
        operateCallback = callback;
    }

    @Override
    public void setStatusCallback(DeviceStatusCallback callback) {
        statusCallback = callback;
    }

    @Override
    public void setDeviceScanCallback(DeviceScanCallback callback) {
        mDeviceScanCallback = callback;
    }


    //=========================运行时状态=================================
    @Override
    public void queryAlarmStatus() {

        // Stops any repeating command first; the query uses a local array, so the shared data
        // field keeps its value.
        mMainHandler.removeCallbacks(mMotorRunnable);
        final byte[] data = mProtocol.getData(FUNCTION_ALARM, SUBFUNCTION_QUERY, null);
        if (data != null && data.length > 0) {
            // The query is sent twice, 300 ms and 600 ms from now, instead of through the repeat
            // loop.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendCmd(data);
                }
            }, 300);
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendCmd(data);
                }
            }, 600);

        }


    }

    //=========================电机运动=================================
    @Override
    public void motorUp(int motorIndex) {

        // The loop is removed and data rebuilt before reposting, so only one command repeats at a
        // time; an index outside the five cases leaves data as it was, so the previous command
        // starts repeating again.
        mMainHandler.removeCallbacks(mMotorRunnable);
        switch (motorIndex) {
            case MOTOR_TYPE_HEAD:
                data = mProtocol.getData(FUNCTION_MOTOR_TYPE_HEAD, SUBFUNCTION_UP, null);
                break;
            case MOTOR_TYPE_FOOT:
                data = mProtocol.getData(FUNCTION_MOTOR_TYPE_FOOT, SUBFUNCTION_UP, null);
                break;
            case MOTOR_TYPE_UNION:
                data = mProtocol.getData(FUNCTION_MOTOR_TYPE_UNION, SUBFUNCTION_UP, null);
                break;
            case MOTOR_TYPE_HEADTILT:
                data = mProtocol.getData(FUNCTION_MOTOR_TYPE_HEADTILT, SUBFUNCTION_UP, null);
                break;
            case MOTOR_TYPE_LUMBAR:
                data = mProtocol.getData(FUNCTION_MOTOR_TYPE_LUMBAR, SUBFUNCTION_UP, null);
                break;
        }
        // A null or empty frame starts no loop; otherwise the frame goes out at once and then
        // every 100 ms until motorStop or another command removes mMotorRunnable.
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void motorStop() {
        mMainHandler.removeCallbacks(mMotorRunnable);
        // Cancels the repeat loop and any pending saveMemoryRunnable before the stop frame is
        // built.
        mMainHandler.removeCallbacks(saveMemoryRunnable);
        // This local array shadows the field, so data still holds the last command afterwards.
        final byte[] data = mProtocol.getData(FUNCTION_MOTOR_TYPE_ALL, SUBFUNCTION_NONE, null);
        if (data != null && data.length > 0) {
            // The stop frame goes out twice, at 100 ms and 200 ms, rather than looping.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendCmd(data);
                }
            }, 100);
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendCmd(data);
                }
            }, 200);
        }
    }

    @Override
    public void motorDown(int motorIndex) {

        // Same replacement rule as motorUp, with SUBFUNCTION_DOWN for each motor.
        mMainHandler.removeCallbacks(mMotorRunnable);
        switch (motorIndex) {
            case MOTOR_TYPE_HEAD:
                data = mProtocol.getData(FUNCTION_MOTOR_TYPE_HEAD, SUBFUNCTION_DOWN, null);
                break;
            case MOTOR_TYPE_FOOT:
                data = mProtocol.getData(FUNCTION_MOTOR_TYPE_FOOT, SUBFUNCTION_DOWN, null);
                break;
            case MOTOR_TYPE_UNION:
                data = mProtocol.getData(FUNCTION_MOTOR_TYPE_UNION, SUBFUNCTION_DOWN, null);
                break;
            case MOTOR_TYPE_HEADTILT:
                data = mProtocol.getData(FUNCTION_MOTOR_TYPE_HEADTILT, SUBFUNCTION_DOWN, null);
                break;
            case MOTOR_TYPE_LUMBAR:
                data = mProtocol.getData(FUNCTION_MOTOR_TYPE_LUMBAR, SUBFUNCTION_DOWN, null);
                break;
        }
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void callMemory(int memoryIndex) {

        mMainHandler.removeCallbacks(mMotorRunnable);
        switch (memoryIndex) {
            case MEMORY_TYPE_FLAT:
                data = mProtocol.getData(FUNCTION_MEMORY_TYPE_FLAT, SUBFUNCTION_CALL, null);
                // Recalling a position clears any pending save code, so the next change in
                // handleData is not reported as a successful save.
                saveMemoryOperateCode = DeviceOperateCallback.OPERATE_MEMORY_TYPE_NONE;
                break;
            case MEMORY_TYPE_ANTI:
                data = mProtocol.getData(FUNCTION_MEMORY_TYPE_ANTI, SUBFUNCTION_CALL, null);
                saveMemoryOperateCode = DeviceOperateCallback.OPERATE_MEMORY_TYPE_NONE;
                break;
            case MEMORY_TYPE_LOUNGE:
                data = mProtocol.getData(FUNCTION_MEMORY_TYPE_LOUNGE, SUBFUNCTION_CALL, null);
                saveMemoryOperateCode = DeviceOperateCallback.OPERATE_MEMORY_TYPE_NONE;
                break;
            case MEMORY_TYPE_MEMORY1:
                data = mProtocol.getData(FUNCTION_MEMORY_TYPE_MEMORY1, SUBFUNCTION_CALL, null);
                saveMemoryOperateCode = DeviceOperateCallback.OPERATE_MEMORY_TYPE_NONE;
                break;
            case MEMORY_TYPE_ZG:
                data = mProtocol.getData(FUNCTION_MEMORY_TYPE_ZG, SUBFUNCTION_CALL, null);
                saveMemoryOperateCode = DeviceOperateCallback.OPERATE_MEMORY_TYPE_NONE;
                break;
            case MEMORY_TYPE_TV:
                data = mProtocol.getData(FUNCTION_MEMORY_TYPE_TV, SUBFUNCTION_CALL, null);
                saveMemoryOperateCode = DeviceOperateCallback.OPERATE_MEMORY_TYPE_NONE;
                break;
            case MEMORY_TYPE_MEMORY2:
                data = mProtocol.getData(FUNCTION_MEMORY_TYPE_MEMORY2, SUBFUNCTION_CALL, null);
                saveMemoryOperateCode = DeviceOperateCallback.OPERATE_MEMORY_TYPE_NONE;
                break;
        }
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void queryMassageStatus() {
        // Sent once and at once, without stopping the repeat loop or checking for a null frame;
        // the local array leaves the shared data field alone.
        byte[] data = mProtocol.getData(FUNCTION_MASSAGE, SUBFUNCTION_QUERY, null);
        sendCmd(data);
    }

    @Override
    public void saveMemory(int memoryIndex) {

        // The save command repeats like a motor command; its code stays pending until handleData
        // sees byte 10 change while operateCallback is set, and is then reported once and reset.
        mMainHandler.removeCallbacks(mMotorRunnable);
        switch (memoryIndex) {
            case MEMORY_TYPE_FLAT:
                data = mProtocol.getData(FUNCTION_MEMORY_TYPE_FLAT, SUBFUNCTION_SAVE, null);
                // Each slot reports its own save code on success. Indexes outside 1..7 leave data
                // unchanged, so the previous command is restarted.
                saveMemoryOperateCode = DeviceOperateCallback.OPERATE_MEMORY_TYPE_FLAT_SAVE;
                break;
            case MEMORY_TYPE_ANTI:
                data = mProtocol.getData(FUNCTION_MEMORY_TYPE_ANTI, SUBFUNCTION_SAVE, null);
                saveMemoryOperateCode = DeviceOperateCallback.OPERATE_MEMORY_TYPE_ANTI_SAVE;
                break;
            case MEMORY_TYPE_LOUNGE:
                data = mProtocol.getData(FUNCTION_MEMORY_TYPE_LOUNGE, SUBFUNCTION_SAVE, null);
                saveMemoryOperateCode = DeviceOperateCallback.OPERATE_MEMORY_TYPE_LOUNGE_SAVE;
                break;
            case MEMORY_TYPE_MEMORY1:
                data = mProtocol.getData(FUNCTION_MEMORY_TYPE_MEMORY1, SUBFUNCTION_SAVE, null);
                saveMemoryOperateCode = DeviceOperateCallback.OPERATE_MEMORY_TYPE_MEMORY1_SAVE;
                break;
            case MEMORY_TYPE_ZG:
                data = mProtocol.getData(FUNCTION_MEMORY_TYPE_ZG, SUBFUNCTION_SAVE, null);
                saveMemoryOperateCode = DeviceOperateCallback.OPERATE_MEMORY_TYPE_ZG_SAVE;
                break;
            case MEMORY_TYPE_TV:
                data = mProtocol.getData(FUNCTION_MEMORY_TYPE_TV, SUBFUNCTION_SAVE, null);
                saveMemoryOperateCode = DeviceOperateCallback.OPERATE_MEMORY_TYPE_TV_SAVE;
                break;
            case MEMORY_TYPE_MEMORY2:
                data = mProtocol.getData(FUNCTION_MEMORY_TYPE_MEMORY2, SUBFUNCTION_SAVE, null);
                saveMemoryOperateCode = DeviceOperateCallback.OPERATE_MEMORY_TYPE_MEMORY2_SAVE;
                break;
        }
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void turnOnLight() {

        mMainHandler.removeCallbacks(mMotorRunnable);
        // Light commands also use the repeat loop, so one call keeps resending until motorStop or
        // another command removes it.
        data = mProtocol.getData(FUNCTION_LIGHT, SUBFUNCTION_ON, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void turnOffLight() {
        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_LIGHT, SUBFUNCTION_OFF, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void changeLightState() {
        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_LIGHT, SUBFUNCTION_CHANGE, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void turnOnMassage() {
        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_MASSAGE, SUBFUNCTION_ON, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    /**
     * 开关按摩
     */
    public void changeMassageStats() {

        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_MASSAGE, SUBFUNCTION_CHANGE, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void turnOffMassage() {
        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_MASSAGE, SUBFUNCTION_OFF, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void setMassageTime(int minutes) {

        // Only 10, 20 and 30 minutes map to a level; any other value, such as 15, passes
        // SUBFUNCTION_NONE to the protocol.
        int subCmd = SUBFUNCTION_NONE;
        switch (minutes) {
            case 10:
                subCmd = SUBFUNCTION_LEVEL1;
                break;
            case 20:
                subCmd = SUBFUNCTION_LEVEL2;
                break;
            case 30:
                subCmd = SUBFUNCTION_LEVEL3;
                break;
        }
        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_MASSAGE_TIME, subCmd, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void setMassageIntensity(int intensity) {

        // Intensities other than the three constants fall back to SUBFUNCTION_NONE, and the frame
        // is built under FUNCTION_MASSAGE_ALL.
        int subCmd = SUBFUNCTION_NONE;
        switch (intensity) {
            case MASSAGE_INTENSITY_1:
                subCmd = SUBFUNCTION_LEVEL1;
                break;
            case MASSAGE_INTENSITY_2:
                subCmd = SUBFUNCTION_LEVEL2;
                break;
            case MASSAGE_INTENSITY_3:
                subCmd = SUBFUNCTION_LEVEL3;
                break;
        }
        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_MASSAGE_ALL, subCmd, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void massageIntensityIncrease() {

        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_MASSAGE_ALL, SUBFUNCTION_INCREASE, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void massageIntensityDecrease() {
        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_MASSAGE_ALL, SUBFUNCTION_DECREASE, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void setMassageMode(int subIndex) {

        mMainHandler.removeCallbacks(mMotorRunnable);
        // Modes map to the same three level sub-functions under FUNCTION_MASSAGE_WAVE; unknown
        // indexes use SUBFUNCTION_NONE.
        int subCmd = SUBFUNCTION_NONE;
        switch (subIndex) {
            case MASSAGE_MODE_1:
                subCmd = SUBFUNCTION_LEVEL1;
                break;
            case MASSAGE_MODE_2:
                subCmd = SUBFUNCTION_LEVEL2;
                break;
            case MASSAGE_MODE_3:
                subCmd = SUBFUNCTION_LEVEL3;
                break;
        }
        data = mProtocol.getData(FUNCTION_MASSAGE_WAVE, subCmd, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    public void setCurrentTime() {

        mMainHandler.removeCallbacks(mMotorRunnable);
        // Sent once rather than looped; with a null payload here, whatever the frame carries comes
        // from mProtocol.
        data = mProtocol.getData(FUNCTION_SET_RTC, SUBFUNCTION_NONE, null);
        if (data != null && data.length > 0) {
            sendCmd(data);
        }

    }

    @Override
    public void massageModeDecrease() {
        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_MASSAGE_WAVE, SUBFUNCTION_DECREASE, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void adjustMassageTime() {
        mMainHandler.removeCallbacks(mMotorRunnable);
        // A massage function with SUBFUNCTION_NONE is sent as a plain adjust command through the
        // repeat loop, as are the head, foot and wave variants below.
        data = mProtocol.getData(FUNCTION_MASSAGE_TIME, SUBFUNCTION_NONE, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void adjustHeadIntensity() {
        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_MASSAGE_HEAD, SUBFUNCTION_NONE, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void adjustFootIntensity() {

        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_MASSAGE_FOOT, SUBFUNCTION_NONE, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void adjustMassageWave() {
        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_MASSAGE_WAVE, SUBFUNCTION_NONE, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void massageModeIncrease() {

        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_MASSAGE_WAVE, SUBFUNCTION_INCREASE, null);
        if (data != null && data.length > 0) {
            mMainHandler.post(mMotorRunnable);
        }
    }

    @Override
    public void turnOffAlarm(byte[] alarmData) {
        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_ALARM, SUBFUNCTION_OFF, alarmData);
        // Alarm commands are sent once; only null is checked, so an empty frame still reaches
        // sendCmd, and alarmData is handed to getData unchanged.
        if (data != null) {
            sendCmd(data);
        }

    }

    @Override
    public void turnOnAlarm(byte[] alarmData) {

        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_ALARM, SUBFUNCTION_ON, alarmData);
        if (data != null) {
            sendCmd(data);
        }
    }

    @Override
    public void adjustAlarm(byte[] alarmData) {


        mMainHandler.removeCallbacks(mMotorRunnable);
        data = mProtocol.getData(FUNCTION_ALARM, SUBFUNCTION_ADJUST, alarmData);
        if (data != null) {
            sendCmd(data);
        }
    }

    //===============================================================

    private int saveMemoryOperateCode;
    /**
     * Reports saveMemoryOperateCode for the selected device; motorStop cancels it if it is waiting
     * on the handler.
     */
    private Runnable saveMemoryRunnable = new Runnable() {

        @Override
        public void run() {
            if (operateCallback != null) {
                operateCallback.onOperateSuccess(mSelectedDevice, saveMemoryOperateCode);
            }
        }
    };
    /**
     * A single instance is posted and removed everywhere, which is why removeCallbacks cancels the
     * loop whichever command started it.
     */
    private Runnable mMotorRunnable;

    /**
     * Frame resent by mMotorRunnable; most command methods overwrite it and each tick reads it.
     */
    private byte[] data;

    /**
     * Matches by device key, not by object, so a rebuilt model for the same device counts as
     * connected.
     */
    protected boolean checkConnect(OREBedModel bleModel) {
        for (OREBedModel device : mConnectedSofaLists) {
            if (bleModel.getBleDevice().getKey().equals(device.getBleDevice().getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps list positions stable by replacing the first entry with the same key; nothing changes
     * when the key is not listed.
     */
    protected void replaceSofa(OREBedModel bleModel) {
        int index = -1;
        for (int i = 0, size = mConnectedSofaLists.size(); i < size; i++) {

            if (bleModel.getBleDevice().getKey().equals(mConnectedSofaLists.get(i).getBleDevice().getKey())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            mConnectedSofaLists.set(index, bleModel);
        }
    }


    public void sendCmd(byte[] byteData) {

        // Writes only to the selected device and only while it is connected; otherwise the frame
        // is dropped with no error or callback.
        if (mSelectedDevice != null && mSelectedDevice.isConnected()) {
            Log.e("6767", "发送数据" + Utils.byte2hex(byteData));
            mLHBleManager.write(mSelectedDevice.getBleDevice(), Write_SERIVCE_UUID, Write_CHARACTERISTIC_UUID, byteData);
        }
    }


    /**
     * Adds the first len bytes with byte wrap-around and returns the bitwise complement; {0x01,
     * 0x02} with len 2 gives sum 3 and result 0xFC (-4). len must not exceed data.length.
     */
    private byte getSum(byte[] data, int len) {
        byte sum = 0;
        for (int pos = 0; pos < len; ++pos) {
            sum += data[pos];
        }
        return (byte) ~sum;
    }


    private void handleData(LHBleDevice lhBleDevice, String characterUUID, byte[] value) {

        OREBedModel bleModel = null;
        // Notifications are matched to a connected model by key; devices not in
        // mConnectedSofaLists are ignored.
        for (OREBedModel aSofaBle : this.mConnectedSofaLists) {
            if (aSofaBle.getBleDevice().getKey().equals(lhBleDevice.getKey())) {
                bleModel = aSofaBle;
                break;
            }
        }
        if (bleModel == null) {
            return;
        }

        Log.e("666", "收到数据" + Utils.byte2hex(value));
        // Frames of 10 bytes or fewer are dropped, which also guarantees value[10] exists for the
        // checks below.
        if (value.length <= 10) {
            return;
        }

        // value[1] equal to 12 selects the alarm branch; its fields come from bytes 4, 5, 6, 7 and
        // 9, and byte 8 is not read.
        if (value[1] == 12) {
            bleModel.setAlarmRepeat(value[4]);
            // Codes 1 to 9 map onto ConfigManager types, with 3 and 7 both giving LIGHT and 1 and
            // 8 both giving MASSAGE; any other code keeps the previous alarm type.
            switch (value[5]) {
                case 1:
                    bleModel.setAlarmType(ConfigManager.ALARM_WAKE_TYPE_MASSAGE);
                    break;
                case 2:
                    bleModel.setAlarmType(ConfigManager.ALARM_WAKE_TYPE_M1);
                    break;
                case 3:
                    bleModel.setAlarmType(ConfigManager.ALARM_WAKE_TYPE_LIGHT);
                    break;
                case 4:
                    bleModel.setAlarmType(ConfigManager.ALARM_WAKE_TYPE_ANTI);
                    break;
                case 5:
                    bleModel.setAlarmType(ConfigManager.ALARM_WAKE_TYPE_MEMORY);
                    break;
                case 6:
                    bleModel.setAlarmType(ConfigManager.ALARM_WAKE_TYPE_M2);
                    break;
                case 7:
                    bleModel.setAlarmType(ConfigManager.ALARM_WAKE_TYPE_LIGHT);
                    break;
                case 8:
                    bleModel.setAlarmType(ConfigManager.ALARM_WAKE_TYPE_MASSAGE);
                    break;
                case 9:
                    bleModel.setAlarmType(ConfigManager.ALARM_WAKE_TYPE_FLAT);
                    break;
            }
            bleModel.setAlarmHour(value[6]);
            bleModel.setAlarmMin(value[7]);
            // Only exactly 1 counts as on; any other byte turns the alarm off.
            bleModel.setAlarmOn(value[9] == 1);

            final OREBedModel finalBleModel = bleModel;
            // The alarm update is posted to the main looper, while the branch below calls
            // listeners directly on the thread that delivered the notification.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (statusCallback != null) {
                        statusCallback.onStatusChange(finalBleModel, DeviceStatusCallback.DEVICE_STATUS_ALARM);
                    }
                }
            });

        } else if (value[10] != deviceStatusCode) {

            // Reached only when byte 10 differs from the last one seen; a sequence 5, 5, 6
            // triggers once, at 6. A pending save code wins and is reported once, otherwise byte
            // 10 is stored as massage time if it differs from the model; with no operateCallback
            // neither happens.
            if (operateCallback != null) {
                if (saveMemoryOperateCode != DeviceOperateCallback.OPERATE_MEMORY_TYPE_NONE) {
                    operateCallback.onOperateSuccess(mSelectedDevice, saveMemoryOperateCode);
                    saveMemoryOperateCode = DeviceOperateCallback.OPERATE_MEMORY_TYPE_NONE;
                } else if (bleModel.getMassageTime() != value[10]) {

                    bleModel.setMassageTime(value[10]);
                    if (statusCallback != null) {
                        statusCallback.onStatusChange(bleModel, DeviceStatusCallback.DEVICE_STATUS_MASSAGE);
                    }
                }
            }
            // Recorded even when nothing was reported, so the same byte does not trigger again.
            deviceStatusCode = value[10];
        }
    }


    /**
     * 主线程Handler，分发操作失败回调
     */
    private final class SofaBleHandler extends Handler {

        SofaBleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            // Expects msg.obj to be a DeviceOperateCallback, which shadows the field of the same
            // name, and msg.arg1 to be a valid index into mConnectedSofaLists; arg2 and what are
            // passed through to onOperateFailed with an empty message.
            DeviceOperateCallback operateCallback = (DeviceOperateCallback) msg.obj;
            OREBedModel bleModel = mConnectedSofaLists.get(msg.arg1);

            if (operateCallback != null) {
                operateCallback.onOperateFailed(bleModel, msg.arg2, what, "");
            }
        }
    }

    /**
     * Last byte 10 seen in a non-alarm frame; it starts at 0, so a first frame carrying 0 there
     * reports nothing.
     */
    private int deviceStatusCode = 0;

}

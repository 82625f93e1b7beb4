/*
 * Stands in for both the phone's Bluetooth stack and the bed, through Robolectric shadows. A test
 * builds a Bed to switch Bluetooth LE on, then advertises scan results to the app's registered
 * scan callbacks and answers the GATT connection the app opens with two discoverable services.
 * After that, the test reads the app's latest write and pushes notifications back, running the
 * main looper after each step so the app's posted work has happened before any assertion.
 * newProcess resets the app's singletons through reflection, and each test class calls it after
 * every test.
 */
package com.solvimex.bedding.tranquil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.solvimex.bedding.tranquil.model.BedBLEManager.OREBleDeviceManager;
import com.solvimex.bedding.tranquil.model.ConfigManager;
import com.solvimex.bedding.tranquil.util.BleManager.LHBleManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;

/**
 * Plays the bed through Robolectric's Bluetooth shadows: it advertises, answers the app's GATT
 * connection and sends notifications. Also starts each test from a fresh process, as a phone does.
 */
public class Bed {
    /**
     * The only address treated as the bed: advertise keeps the found device for it, and answer and
     * notifyConnection use it.
     */
    public static final String ADDRESS = "C0:FF:EE:00:00:01";
    public static final String NAME = "OKIN-BED";
    static final UUID SERVICE = UUID.fromString("62741523-52F9-8864-B1AB-3B3A8D65950B");
    static final UUID WRITE = UUID.fromString("62741525-52F9-8864-B1AB-3B3A8D65950B");
    static final UUID NOTIFY = UUID.fromString("62741625-52F9-8864-B1AB-3B3A8D65950B");
    /**
     * This is the standard client configuration descriptor, the one an app writes to switch on
     * notifications; answer attaches it to the notify characteristic.
     */
    static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final UUID INFO = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    static final UUID MANUFACTURER = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");

    public final BluetoothAdapter adapter;
    public BluetoothDevice device;
    public BluetoothGatt gatt;
    /**
     * This single instance is both offered in answer and used as the source of every notification
     * in send, so notifications come from the characteristic the app enabled.
     */
    private final BluetoothGattCharacteristic notify =
            new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

    /**
     * A phone with Bluetooth LE switched on.
     */
    public Bed() {
        Application app = RuntimeEnvironment.getApplication();
        // Both the LE system feature and an enabled adapter are set, so tests that build no Bed
        // run with Bluetooth off.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    /**
     * Scans, finds this bed, connects it and answers: the bed is then the selected device.
     */
    public static Bed connected() {
        Bed bed = new Bed();
        // The scan must be running before advertise, because advertise only reaches callbacks
        // registered at that moment.
        OREBleDeviceManager.getInstance().startScan(10);
        bed.advertise(NAME, ADDRESS);
        // Index 0 is this bed, as it is the only device advertised here.
        OREBleDeviceManager.getInstance().connectDevice(0);
        bed.answer();
        return bed;
    }

    public BluetoothDevice advertise(String name, String address) {
        BluetoothDevice found = ShadowBluetoothDevice.newInstance(address);
        shadowOf(found).setName(name);
        // The callback list is copied first, so the loop still completes if a callback stops the
        // scan and the adapter's list changes.
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(found, -40, new byte[0]);
        }
        // Other advertisers never replace device, so answer always works on the bed's own GATT.
        if (address.equals(ADDRESS)) {
            device = found;
        }
        // This runs what the app posted from the scan callback, so the discovery list is filled
        // when the method returns.
        idle(Duration.ZERO);
        return found;
    }

    /**
     * The bed accepts the app's GATT connection and offers its services.
     */
    public void answer() {
        // This is the first GATT the app opened to the bed's device, so connectDevice must have
        // run before answer.
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        BluetoothGattService info = new BluetoothGattService(INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic manufacturer = new BluetoothGattCharacteristic(MANUFACTURER,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        // The manufacturer characteristic reads back as this text, which the app reads about one
        // second after connecting.
        manufacturer.setValue("CST13");
        info.addCharacteristic(manufacturer);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).addDiscoverableService(info);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        // Services and notification permission are set up before the connection is reported, so
        // the app's discovery and its notification setup both find them.
        shadowOf(gatt).notifyConnection(ADDRESS);
        // the manager reports the connection after 200 ms and reads the manufacturer after 1 s
        idle(Duration.ofMillis(1100));
    }

    public byte[] written() {
        // Only the most recent write is kept, so assertions see the last frame the app sent, not
        // the whole sequence.
        return shadowOf(gatt).getLatestWrittenBytes();
    }

    public void send(byte[] frame) {
        // The bed's notification is delivered straight to the app's GATT callback on the test
        // thread, and the idle afterwards runs whatever the app posts in response.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, frame);
        idle(Duration.ZERO);
    }

    /**
     * A status frame whose byte 10 carries the massage time.
     */
    public static byte[] status(int massageTime) {
        byte[] frame = new byte[14];
        // For example, status(2) gives fourteen bytes that are all zero except byte 10, which is
        // 2.
        frame[10] = (byte) massageTime;
        return frame;
    }

    public static void idle(Duration duration) {
        // Robolectric's paused main looper advances its clock by the duration and runs every task
        // due by then; Duration.ZERO runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * The app's singletons outlive Robolectric's application between tests; on a phone the process
     * starts anew, so they are put back to their first state before the next test's MyApp starts.
     */
    public static void newProcess() throws Exception {
        // The fields below are reset in place because the singleton instances are reused by the
        // next test in the same JVM.
        LHBleManager ble = LHBleManager.getInstance();
        set(ble, "mContext", null);
        set(ble, "mLHBleState", LHBleManager.LHBLE_STATE_IDLE);
        set(ble, "connectCount", 0);
        ((Map<?, ?>) get(ble, "mConnecterMaps")).clear();
        OREBleDeviceManager manager = OREBleDeviceManager.getInstance();
        set(manager, "mSelectedDevice", null);
        set(manager, "deviceStatusCode", 0);
        set(manager, "saveMemoryOperateCode", 0);
        manager.setDeviceConnectCallback(null);
        manager.setDeviceScanCallback(null);
        manager.setOperateCallback(null);
        manager.setStatusCallback(null);
        ((Collection<?>) get(manager, "mConnectedSofaLists")).clear();
        ((Map<?, ?>) get(manager, "mDiscoverySofaMap")).clear();
        set(ConfigManager.getInstance(), "isInit", false);
    }

    private static Field field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so every name reset here must
        // be declared on that class and not on a superclass, or NoSuchFieldException is thrown.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target);
    }

    /**
     * Field.set unboxes an Integer such as 0 into an int field and boxes false for a boolean one.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        field(target, name).set(target, value);
    }
}

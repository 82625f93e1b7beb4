/*
 * Drives OREBleDeviceManager against the simulated bed in Bed: scanning, connecting, reading the
 * manufacturer, writing a motor frame, stopping the scan, losing the link and receiving a status
 * notification. Each test starts with Bluetooth on through Bed, and tearDown resets the singletons
 * so the next test begins with no device selected.
 */
package com.solvimex.bedding.tranquil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solvimex.bedding.tranquil.model.BedBLEManager.DeviceOperateCallback;
import com.solvimex.bedding.tranquil.model.BedBLEManager.OREBleDeviceManager;
import com.solvimex.bedding.tranquil.model.OREBedModel;
import com.solvimex.bedding.tranquil.util.BleManager.LHBleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BedConnectionTest {

    private final OREBleDeviceManager manager = OREBleDeviceManager.getInstance();

    @After
    public void tearDown() throws Exception {
        // The manager and the BLE manager are singletons, so without this reset the next test
        // would inherit this test's connected device and callbacks.
        Bed.newProcess();
    }

    @Test
    public void scanFindsTheBedAloneAndAConnectedBedMovesItsHead() {
        Bed bed = new Bed();
        manager.startScan(10);
        // The speaker is advertised first, yet the discovery list ends up with the bed alone, so a
        // non-bed advertisement is not listed.
        bed.advertise("Speaker", "AA:00:00:00:00:01");
        bed.advertise(Bed.NAME, Bed.ADDRESS);
        assertEquals(1, manager.getDiscoveryDevices().size());
        assertEquals(Bed.NAME, manager.getDiscoveryDevices().get(0).getName());

        manager.connectDevice(0);
        bed.answer();
        assertTrue(manager.isAvailable());
        // the manufacturer read (CST13) tells that the bed has an alarm
        assertTrue(manager.getSelectedDevice().isHaveAlarm());

        // The protocol is chosen before motorUp; the expected frame is 0C 02 with byte 5 set to 1,
        // the same frame the remote's head-up button produces.
        manager.setProtocol("CSTProtocol");
        manager.motorUp(1);
        Bed.idle(Duration.ZERO);
        assertArrayEquals(new byte[]{0x0C, 0x02, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0}, bed.written());
    }

    @Test
    public void destroyingTheBleManagerStopsARunningScan() {
        Bed bed = new Bed();
        manager.startScan(10);
        LHBleManager.getInstance().destroy();
        // An empty scan callback list on the adapter shows that destroy stopped the LE scan.
        assertTrue(shadowOf(bed.adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void aBedThatDropsTheConnectionIsNoLongerAvailable() {
        Bed bed = Bed.connected();
        shadowOf(bed.gatt).notifyDisconnection(Bed.ADDRESS);
        // The disconnection is handled on the main looper, so the assertions come after this idle.
        Bed.idle(Duration.ZERO);
        assertFalse(manager.isAvailable());
        assertTrue(shadowOf(bed.gatt).isClosed());
    }

    @Test
    public void aMassageTimeReportReachesTheModel() {
        Bed bed = Bed.connected();
        OREBedModel model = manager.getSelectedDevice();
        // as the presenter does: the report is handled while an operate callback is registered
        manager.setOperateCallback(new DeviceOperateCallback() {
            @Override
            public void onOperateSuccess(OREBedModel oreBedModel, int operate) {
            }

            @Override
            public void onOperateFailed(OREBedModel oreBedModel, int operate, int errorCode, String description) {
            }
        });
        // Byte 10 of the status frame is 2, and the model read before the notification reports
        // massage time 2, so the notification updates that same model object.
        bed.send(Bed.status(2));
        assertEquals(2, model.getMassageTime());
    }
}

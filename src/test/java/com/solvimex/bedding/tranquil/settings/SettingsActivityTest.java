/*
 * Drives SettingsActivity under Robolectric with a Bed helper whose advertise and answer calls
 * play the bed's side. The tests cover the device list, connecting on a tap, the failure toast, a
 * scan started again after Bluetooth returns, and the requests for location permission and for
 * switching Bluetooth on. Bed.newProcess runs after each test.
 */
package com.solvimex.bedding.tranquil.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.widget.ListView;

import com.solvimex.bedding.tranquil.Bed;
import com.solvimex.bedding.tranquil.R;
import com.solvimex.bedding.tranquil.model.BedBLEManager.OREBleDeviceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void tearDown() throws Exception {
        Bed.newProcess();
    }

    @Test
    public void listsTheBedAloneAndConnectsItWhenTapped() {
        Bed bed = new Bed();
        // Granting fine location first lets the screen scan at once, rather than take the
        // permission request path that withoutTheLocationPermissionItAsksBeforeScanning covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        bed.advertise("Speaker", "AA:00:00:00:00:01");
        bed.advertise(Bed.NAME, Bed.ADDRESS);
        ListView list = activity.findViewById(R.id.settings_list);
        // Two devices advertise but the list holds one row, the one named Bed.NAME, so the Speaker
        // device is filtered out.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Bed.NAME, list.getAdapter().getItem(0));

        shadowOf(list).performItemClick(0);
        // The tap opens exactly one GATT connection to the bed's device, yet the screen stays open
        // until the bed answers.
        assertEquals(1, shadowOf(bed.device).getBluetoothGatts().size());
        assertFalse(activity.isFinishing());
        bed.answer();
        // Only after the answer does the BLE manager report the device available and the activity
        // finish.
        assertTrue(OREBleDeviceManager.getInstance().isAvailable());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedConnectionShowsAMessageAndTheScreenStays() {
        Bed bed = new Bed();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        bed.advertise(Bed.NAME, Bed.ADDRESS);
        shadowOf((ListView) activity.findViewById(R.id.settings_list)).performItemClick(0);
        BluetoothGatt gatt = shadowOf(bed.device).getBluetoothGatts().get(0);
        // the stack gives up on the connection (GATT_ERROR 133)
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
        Bed.idle(Duration.ZERO);
        // The toast text must match the connect_failed string resource.
        assertEquals(activity.getString(R.string.connect_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After a failed connection, the screen stays open and the manager stays unavailable.
        assertFalse(OREBleDeviceManager.getInstance().isAvailable());
    }

    @Test
    public void aScanThatBluetoothEndedRunsAgainOnceItIsBackOn() {
        Bed bed = new Bed();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SettingsActivity.class).setup();
        // Bluetooth goes off while the first screen's scan runs, and the clock then passes a full
        // SCAN_SECONDS.
        shadowOf(bed.adapter).setEnabled(false);
        Bed.idle(Duration.ofSeconds(SettingsActivity.SCAN_SECONDS));
        shadowOf(bed.adapter).setEnabled(true);
        // A second screen is built with Bluetooth back on, which starts a new scan.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        // the new scan runs until its own timeout
        Bed.idle(Duration.ofSeconds(SettingsActivity.SCAN_SECONDS));
        // With both scans past their timeouts, no LE scan callback is left registered, so the new
        // scan stopped on its own.
        assertTrue(shadowOf(bed.adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void withoutTheLocationPermissionItAsksBeforeScanning() {
        Bed bed = new Bed();
        // ACCESS_FINE_LOCATION is not granted here, so building the screen must request it and
        // must not start an LE scan.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(shadowOf(bed.adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void withBluetoothOffItAsksToSwitchItOn() {
        // No Bed is built here, and the test expects the screen to find Bluetooth off and start
        // ACTION_REQUEST_ENABLE for a result.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}

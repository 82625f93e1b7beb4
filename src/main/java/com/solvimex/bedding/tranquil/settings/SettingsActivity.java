/*
 * Starts a bed scan as soon as it opens, first getting Bluetooth turned on and the fine-location
 * permission granted, and lists each found bed by name. Tapping a row asks the shared BLE manager
 * to connect that device. A failed connection shows a toast and a successful one closes the
 * screen. The callbacks are set on the manager singleton, so scan and connect results are
 * delivered here.
 */
package com.solvimex.bedding.tranquil.settings;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.solvimex.bedding.tranquil.R;
import com.solvimex.bedding.tranquil.model.BedBLEManager.DeviceConnectCallback;
import com.solvimex.bedding.tranquil.model.BedBLEManager.DeviceScanCallback;
import com.solvimex.bedding.tranquil.model.BedBLEManager.OREBleDeviceManager;
import com.solvimex.bedding.tranquil.model.OREBedModel;
import com.solvimex.bedding.tranquil.util.Utils;

/**
 * Scans for beds, lists them by name and connects the one tapped; closes once it is connected.
 */
public class SettingsActivity extends AppCompatActivity {

    static final int SCAN_SECONDS = 10;
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Shared by the Bluetooth request and the permission request; neither result handler looks at
     * it.
     */
    private static final int REQUEST_SCAN = 1;

    private final OREBleDeviceManager manager = OREBleDeviceManager.getInstance();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.settings_list);
        list.setAdapter(adapter);
        // The list follows getDiscoveryDevices, so a position is the one connectDevice takes.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                manager.connectDevice(position);
            }
        });
        findViewById(R.id.settings_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        manager.setDeviceScanCallback(new DeviceScanCallback() {
            @Override
            public void onDiscoveryDevice(OREBedModel device) {
                // Each discovery rebuilds the whole list from the manager's list rather than
                // appending the reported device, so rows keep the manager's order.
                adapter.clear();
                for (OREBedModel bed : manager.getDiscoveryDevices()) {
                    adapter.add(bed.getName());
                }
            }

            @Override
            public void onScanFinished() {
            }
        });
        manager.setDeviceConnectCallback(new DeviceConnectCallback() {
            @Override
            public void onConnectFailed(OREBedModel oreBedModel) {
                Toast.makeText(SettingsActivity.this, R.string.connect_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onConnectSuccessed(OREBedModel oreBedModel) {
                // Closing on success returns to the screen that opened this one.
                finish();
            }

            @Override
            public void onDisconnect(OREBedModel oreBedModel) {
            }
        });
        // Starts the chain at once; the scan itself begins here only if Bluetooth is on and the
        // permission is held.
        scan();
    }

    /**
     * Asks for Bluetooth and the location permission that LE scans need, then scans.
     */
    private void scan() {
        // Each branch handles one missing step and stops, and its result handler calls scan again.
        // Example: with Bluetooth off and no permission, the enable dialog comes first. On
        // RESULT_OK the permission dialog follows, and once it is granted startScan runs.
        if (!manager.isBleEnable()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_SCAN);
        } else if (Utils.lacksPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_SCAN);
        } else {
            manager.startScan(SCAN_SECONDS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refused enable request ends the chain, with no scan and no message.
        if (resultCode == RESULT_OK) {
            scan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permissions actually held rather than grantResults; if they are still
        // missing, nothing more happens.
        if (!Utils.lacksPermissions(this, PERMISSIONS)) {
            scan();
        }
    }
}

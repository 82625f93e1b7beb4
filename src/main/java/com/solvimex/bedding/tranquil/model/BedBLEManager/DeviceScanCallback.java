/*
 * Listener that reports each discovered bed and the end of scanning.
 */
package com.solvimex.bedding.tranquil.model.BedBLEManager;

import com.solvimex.bedding.tranquil.model.OREBedModel;

public interface DeviceScanCallback {

    void onDiscoveryDevice(OREBedModel device);

    void onScanFinished();
}

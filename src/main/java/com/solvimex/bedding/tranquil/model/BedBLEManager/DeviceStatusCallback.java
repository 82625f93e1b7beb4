/*
 * Listener notified of a bed's status change with a code such as massage, alarm or config.
 */
package com.solvimex.bedding.tranquil.model.BedBLEManager;

import com.solvimex.bedding.tranquil.model.OREBedModel;

public interface DeviceStatusCallback {

    int DEVICE_STATUS_MASSAGE = 0x1;
    int DEVICE_STATUS_ALARM = 0x2;
    int DEVICE_STATUS_CONFIG = 0x3;

    void onStatusChange(OREBedModel oreBedModel, int status);
}

/*
 * Listener told of a bed's connection failing, succeeding or dropping.
 */
package com.solvimex.bedding.tranquil.model.BedBLEManager;

import com.solvimex.bedding.tranquil.model.OREBedModel;

public interface DeviceConnectCallback {
    void onConnectFailed(OREBedModel oreBedModel);

    void onConnectSuccessed(OREBedModel oreBedModel);

    void onDisconnect(OREBedModel oreBedModel);
}

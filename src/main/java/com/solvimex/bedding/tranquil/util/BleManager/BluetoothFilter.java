package com.solvimex.bedding.tranquil.util.BleManager;

/**
 * Decides which advertising devices a scan reports; by default every device passes.
 */
public abstract class BluetoothFilter {
    /**
     * Subclasses override this to reject a device. Returning true keeps it in the scan results.
     */
    public boolean scanFilter(LHBleDevice device) {
        return true;
    }
}

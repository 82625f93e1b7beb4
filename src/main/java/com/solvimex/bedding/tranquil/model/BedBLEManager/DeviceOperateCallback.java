/*
 * Listener for command results: success or failure with an operation code, and on failure an error
 * code and description.
 */
package com.solvimex.bedding.tranquil.model.BedBLEManager;

import com.solvimex.bedding.tranquil.model.OREBedModel;

public interface DeviceOperateCallback {

    int OPERATE_MEMORY_TYPE_NONE = 0;
    int OPERATE_MEMORY_TYPE_FLAT_SAVE = 1;
    int OPERATE_MEMORY_TYPE_ANTI_SAVE = 2;
    int OPERATE_MEMORY_TYPE_LOUNGE_SAVE = 3;
    int OPERATE_MEMORY_TYPE_MEMORY1_SAVE = 4;
    int OPERATE_MEMORY_TYPE_ZG_SAVE = 5;
    int OPERATE_MEMORY_TYPE_TV_SAVE = 6;
    /**
     * Massage takes 7, so the MEMORY2 save code follows at 8.
     */
    int OPERATE_MASSAGE = 7;
    int OPERATE_MEMORY_TYPE_MEMORY2_SAVE = 8;

    int ERROR_CODE_UNKNOW = -1;
    int ERROR_CODE_NETWORK = 1;
    int ERROR_CODE_NO_PERMISSION = 2;
    int ERROR_CODE_DEVICE_OFFLINE = 3;

    void onOperateSuccess(OREBedModel oreBedModel, int operate);

    void onOperateFailed(OREBedModel oreBedModel, int operate, int errorCode, String description);


}

/*
 * Declares the commands a bed controller offers: alarm setup and query, massage on/off, mode,
 * intensity, wave and timer, motor up, down and stop, memory-position recall and save, light
 * control, availability, connection control, and registration of scan, connect, status and operate
 * listeners. The int constants group selector values by massage mode, intensity, zone, timer step,
 * motor and memory position.
 */
package com.solvimex.bedding.tranquil.model.BedBLEManager;

/**
 * 控制接口
 */
public interface BedControlInterface {

    int MASSAGE_MODE_0 = 0;
    int MASSAGE_MODE_1 = 1;
    int MASSAGE_MODE_2 = 2;
    int MASSAGE_MODE_3 = 3;

    int MASSAGE_INTENSITY_0 = 0;
    int MASSAGE_INTENSITY_1 = 1;
    int MASSAGE_INTENSITY_2 = 2;
    int MASSAGE_INTENSITY_3 = 3;

    int MASSAGE_TYPE_HEAD = 1;
    int MASSAGE_TYPE_FOOT = 2;
    int MASSAGE_TYPE_UNION = 3;

    /**
     * Timer selectors are step codes 1 to 3, not the minute counts that setMassageTime takes.
     */
    int MASSAGE_TIME_10 = 1;
    int MASSAGE_TIME_20 = 2;
    int MASSAGE_TIME_30 = 3;

    /**
     * Motor selectors 1 to 5 share their values with the FUNCTION_MOTOR_TYPE codes in
     * BedProtocolInterface.
     */
    int MOTOR_TYPE_HEAD = 1;
    int MOTOR_TYPE_FOOT = 2;
    int MOTOR_TYPE_UNION = 3;
    int MOTOR_TYPE_HEADTILT = 4;
    int MOTOR_TYPE_LUMBAR = 5;

    /**
     * Memory selectors run 1 to 7 and do not equal the FUNCTION_MEMORY_TYPE codes, which run 0x07
     * to 0x0c plus 0x15.
     */
    int MEMORY_TYPE_FLAT = 1;
    int MEMORY_TYPE_ANTI = 2;
    int MEMORY_TYPE_LOUNGE = 3;
    int MEMORY_TYPE_MEMORY1 = 4;
    int MEMORY_TYPE_ZG = 5;
    int MEMORY_TYPE_TV = 6;
    int MEMORY_TYPE_MEMORY2 = 7;

    void adjustAlarm(byte[] alarmData);

    void turnOnAlarm(byte[] alarmData);

    void turnOffAlarm(byte[] alarmData);

    boolean isAvailable();

    void queryMassageStatus();

    void turnOnMassage();

    void turnOffMassage();

    void massageModeIncrease();

    void massageModeDecrease();

    void massageIntensityIncrease();

    void massageIntensityDecrease();

    void motorUp(int which);

    void motorDown(int which);

    void motorStop();

    void callMemory(int type);

    void saveMemory(int type);

    void queryAlarmStatus();

    void turnOnLight();

    void turnOffLight();

    void changeLightState();

    void adjustMassageWave();

    void adjustMassageTime();

    void adjustHeadIntensity();

    void adjustFootIntensity();

    void setMassageMode(int mode);

    void setMassageIntensity(int intensity);

    /**
     * The argument is in minutes: 10, 20 or 30.
     */
    void setMassageTime(int minutes);

    void disconnect();

    void activate();

    void setDeviceScanCallback(DeviceScanCallback scanCallback);

    void setDeviceConnectCallback(DeviceConnectCallback connectCallback);

    void setStatusCallback(DeviceStatusCallback statusCallback);

    void setOperateCallback(DeviceOperateCallback operateCallback);

}

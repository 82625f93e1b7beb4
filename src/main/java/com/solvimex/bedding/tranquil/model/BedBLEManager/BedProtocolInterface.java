/*
 * Defines a protocol encoder: getData turns a function code, a subfunction code and optional
 * payload bytes into the bytes of one command. FUNCTION_ codes pick what to act on, such as a
 * motor, memory slot, alarm, light, massage part or the clock; SUBFUNCTION_ codes pick the action.
 */
package com.solvimex.bedding.tranquil.model.BedBLEManager;

public interface BedProtocolInterface {
    //子功能
    int SUBFUNCTION_NONE = 0x0;
    int SUBFUNCTION_UP = 0x01;
    int SUBFUNCTION_DOWN = 0x02;
    int SUBFUNCTION_ON = 0x03;
    int SUBFUNCTION_OFF = 0x04;
    int SUBFUNCTION_QUERY = 0x05;
    int SUBFUNCTION_CALL = 0x06;
    int SUBFUNCTION_SAVE = 0x07;
    int SUBFUNCTION_INCREASE = 0x8;
    int SUBFUNCTION_DECREASE = 0x9;
    int SUBFUNCTION_LEVEL1 = 0x0a;
    int SUBFUNCTION_LEVEL2 = 0x0b;
    int SUBFUNCTION_LEVEL3 = 0x0c;
    /**
     * The two code sets overlap in value, for example 0x0d is both SUBFUNCTION_ADJUST and
     * FUNCTION_ALARM, so they are told apart only by argument position.
     */
    int SUBFUNCTION_CHANGE = 0xe;
    int SUBFUNCTION_ADJUST = 0xd;

    int FUNCTION_MOTOR_TYPE_HEAD = 0x1;
    int FUNCTION_MOTOR_TYPE_FOOT = 0x02;
    int FUNCTION_MOTOR_TYPE_UNION = 0x03;
    int FUNCTION_MOTOR_TYPE_HEADTILT = 0x04;
    int FUNCTION_MOTOR_TYPE_LUMBAR = 0x05;
    int FUNCTION_MOTOR_TYPE_ALL = 0x06;
    int FUNCTION_ALARM = 0x0d;
    int FUNCTION_LIGHT = 0xe;
    int FUNCTION_MASSAGE_HEAD = 0x0f;
    int FUNCTION_MASSAGE_FOOT = 0x10;
    int FUNCTION_MASSAGE_WAVE = 0x11;
    int FUNCTION_MEMORY_TYPE_FLAT = 0x07;
    int FUNCTION_MEMORY_TYPE_ANTI = 0x08;
    int FUNCTION_MEMORY_TYPE_LOUNGE = 0x09;
    int FUNCTION_MEMORY_TYPE_MEMORY1 = 0x0a;
    int FUNCTION_MEMORY_TYPE_ZG = 0x0b;
    int FUNCTION_MEMORY_TYPE_TV = 0x0c;
    int FUNCTION_MEMORY_TYPE_MEMORY2 = 0x15;
    int FUNCTION_MASSAGE = 0x12;
    int FUNCTION_SET_RTC = 0x16;
    int FUNCTION_MASSAGE_TIME = 0x13;
    int FUNCTION_MASSAGE_ALL = 0x14;

    public byte[] getData(int functionId, int subFunction, byte[] data);
}

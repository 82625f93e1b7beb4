/*
 * Encodes bed commands into byte frames. getData switches on the function code and calls one
 * builder: getNormal for 14-byte motor, memory, massage and light frames carrying two 32-bit key
 * words, getClockData and getAdjustClockData for alarm frames, getQueryAlarmData for a fixed alarm
 * query, and getCurrentTimeData for a clock frame. Alarm frames also read wake-type constants and
 * the bed selection from the ConfigManager singleton.
 */
package com.solvimex.bedding.tranquil.model.BedBLEManager;

import com.solvimex.bedding.tranquil.model.ConfigManager;

import java.util.Calendar;
import java.util.Date;

public class CSTProtocol implements BedProtocolInterface {
    //停止所有电机运动
    private static final int STOP_DRIVER = 0;
    //头部上仰
    private static final int HEAD_OUT = 1;
    //背部回收
    private static final int HEAD_IN = 2;
    //腿部上伸
    private static final int FOOT_OUT = 4;
    //腿部回收
    private static final int FOOT_IN = 8;
    //床头俯仰上
    private static final int HEAD_PUSH_OUT = 0x10;
    //床头俯仰下
    private static final int HEAD_INDENT = 0x20;
    //总上
    private static final int UNION_OUT = 5;
    //总下
    private static final int UNION_IN = 10;
    //腰部上伸
    private static final int WAIST_OUT = 0x40;
    //腰部回收
    private static final int WAIST_IN = 0x80;
    //平躺
    private static final int FLAT = 0x08000000;
    private static final int STRECH_MOVE = 0x40000;
    /**
     * Memory slot bits in key word 1: MEMORY2 is sent for LOUNGE, MEMORY3 for TV, MEMORY4 for ANTI
     * and MEMORY5 for MEMORY1.
     */
    private static final int MEMORY2 = 0x2000;
    private static final int MEMORY3 = 0x4000;
    private static final int MEMORY4 = 0x8000;
    private static final int MEMORY5 = 0x10000;
    private static final int MEMORY6 = 0x40000;
    private static final int EXT_MEMORY1 = 0x2000;
    private static final int ZEROG = 4096;
    private static final int EXT_MEMORY2 = 0x4000;
    //按摩指令
    //按摩
    private static final int MASSAGE_ON_OFF = 0x04000000;
    //按摩定时
    private static final int MASSAGE_TIMER = 0x0200;
    //按摩停止
    private static final int MASSAGE_STOP = 0x02000000;
    //全按摩
    private static final int MASSAGE_ALL = 0x0100;
    //腰部按摩
    private static final int MASSAGE_WAIST = 0x00400000;
    //腿部按摩
    private static final int MASSAGE_FEET = 0x0400;
    //头部按摩
    private static final int MASSAGE_HEAD = 0x0800;
    //蠕动按摩（步进）
    private static final int MASSAGE_WAVE = 0x10000000;
    //强度增加
    private static final int MASSAGE_INTENSITY = 0x0c00;
    //强度减少
    private static final int MASSAGE_INTENSITY_MINUS = 0x01800000;
    //腰部减
    private static final int MASSAGE_WAIST_MINUS = 0x10000000;
    //头部减
    private static final int MASSAGE_HEAD_MINUS = 0x00800000;
    //腿部减
    private static final int MASSAGE_FEET_MINUS = 0x01000000;
    //波形减
    private static final int MASSAGE_WAVE_MINUS = 0x04000000;
    //按摩波形1
    private static final int MASSAGE_WAVE_1 = 0x00080000;
    //按摩波形2
    private static final int MASSGAE_WAVE_2 = 0x00100000;
    //按摩强度
    private static final int INTENSITY_ONE = 0x00080000;
    /**
     * INTENSITY_ONE and INTENSITY_TWO equal MASSAGE_WAVE_1 and MASSGAE_WAVE_2; the wave function
     * sends them in key word 2, the massage-all function in key word 1.
     */
    private static final int INTENSITY_TWO = 0x00100000;
    //停止全部按摩
    private static final int MASSAGE_STOPALL = 0x02000000;
    private static final int INTENSITY_THREE = 0x00200000;
    //按摩波型
    private static final int CONTROL_KEY_WAVE1 = 0x80000;
    /**
     * WAVE1 to WAVE3 go in key word 1 for head or foot LEVEL1 to LEVEL3, so those level frames are
     * identical for head and foot.
     */
    private static final int CONTROL_KEY_WAVE2 = 0x100000;
    private static final int CONTROL_KEY_WAVE3 = 0x200000;
    private static final int CONTROL_KEY_WAVE4 = 0x200;
    private static final int CONTROL_KEY_WAVE5 = 0x100;
    private static final int CONTROL_KEY_WAVE6 = 0x40000000;
    //腰部加强
    private static final int CONTROL_KEY_MASSAGE_LUMBAR_PLUS = 0x00400000;
    //腰部减弱
    private static final int CONTROL_KEY_MASSAGE_LUMBAR_MINUS = 0x20000000;
    //循环加强
    private static final int CONTROL_KEY_MASSAGE_LOOP_2 = 0x40000000;
    //循环减弱
    private static final int CONTROL_KEY_MASSAGE_LOOP_1 = 0x00000100;
    //头部减弱
    private static final int CONTROL_KEY_MASSAGE_HEAD_MINUS = 0x00800000;
    //腿部减弱
    private static final int CONTROL_KEY_MASSAGE_FOOT_MINUS = 0x01000000;
    //开灯
    private static final int CONTROL_KEY_LIGHT_ON = 0x40;
    //关灯
    private static final int CONTROL_KEY_LIGHT_OFF = 0x80;
    /**
     * Cases fall back to this zero word for subfunctions they do not list, so such calls still
     * return a full 14-byte frame with no bits set.
     */
    private static final int CONTROL_KEY_NORMAL = 0;
    /**
     * Key-word-1 bit sent by the light function for any subfunction other than ON and OFF.
     */
    private static final int LIGHT_SWITCH = 0x20000;

    /**
     * Memory cases send only the slot bit for any subfunction other than SAVE, and SAVE adds FLAT:
     * ANTI save gives 0x08008000, key-word-1 bytes 08 00 80 00. The FLAT case ignores subFunction,
     * so its call and save frames match. data is read only by the alarm case, for ON and for
     * subfunctions other than OFF and QUERY.
     */
    @Override
    public byte[] getData(int function, int subFunction, byte[] data) {
        // An unmatched function code returns this zero-length array rather than null.
        byte[] result = new byte[0];
        switch (function) {
            case FUNCTION_MEMORY_TYPE_FLAT:
                //记忆1-平躺
                result = getNormal(FLAT, CONTROL_KEY_NORMAL);
                break;
            case FUNCTION_MEMORY_TYPE_ANTI:
                //记忆2-防鼾
                result = getNormal(subFunction == SUBFUNCTION_SAVE ? MEMORY4 | FLAT : MEMORY4,
                        CONTROL_KEY_NORMAL);
                break;
            case FUNCTION_MEMORY_TYPE_LOUNGE:
                //记忆3-休闲
                result = getNormal(subFunction == SUBFUNCTION_SAVE ? MEMORY2 | FLAT : MEMORY2,
                        CONTROL_KEY_NORMAL);
                break;
            case FUNCTION_MEMORY_TYPE_MEMORY1:
                //记忆4-记忆1
                result = getNormal(subFunction == SUBFUNCTION_SAVE ? MEMORY5 | FLAT : MEMORY5,
                        CONTROL_KEY_NORMAL);
                break;
            case FUNCTION_MEMORY_TYPE_ZG:
                //记忆5-零重力
                result = getNormal(subFunction == SUBFUNCTION_SAVE ? ZEROG | FLAT : ZEROG,
                        CONTROL_KEY_NORMAL);
                break;
            case FUNCTION_MEMORY_TYPE_TV:
                //记忆6-看电视
                result = getNormal(subFunction == SUBFUNCTION_SAVE ? MEMORY3 | FLAT : MEMORY3,
                        CONTROL_KEY_NORMAL);
                break;
            case FUNCTION_MEMORY_TYPE_MEMORY2:
                //记忆7-备用记忆座1
                result = getNormal(subFunction == SUBFUNCTION_SAVE ? STRECH_MOVE | FLAT : STRECH_MOVE,
                        CONTROL_KEY_NORMAL);
                break;
            // Every subfunction other than UP is treated as down, so an unknown code also sends
            // the IN bit.
            case FUNCTION_MOTOR_TYPE_HEAD:
                //头部上   头部下
                result = getNormal(subFunction == SUBFUNCTION_UP ? HEAD_OUT : HEAD_IN,
                        CONTROL_KEY_NORMAL);
                break;
            case FUNCTION_MOTOR_TYPE_FOOT:
                //足部上   足部下
                result = getNormal(subFunction == SUBFUNCTION_UP ? FOOT_OUT : FOOT_IN,
                        CONTROL_KEY_NORMAL);
                break;
            // UNION_OUT is 5 = HEAD_OUT|FOOT_OUT and UNION_IN is 10 = HEAD_IN|FOOT_IN, so one
            // frame drives head and foot together.
            case FUNCTION_MOTOR_TYPE_UNION:
                //总上    总下
                result = getNormal(subFunction == SUBFUNCTION_UP ? UNION_OUT : UNION_IN,
                        CONTROL_KEY_NORMAL);
                break;
            case FUNCTION_MOTOR_TYPE_HEADTILT:
                //床头俯仰上    床头俯仰下
                result = getNormal(subFunction == SUBFUNCTION_UP ? HEAD_PUSH_OUT : HEAD_INDENT,
                        CONTROL_KEY_NORMAL);
                break;
            case FUNCTION_MOTOR_TYPE_LUMBAR:
                //腰部上   腰部下
                result = getNormal(subFunction == SUBFUNCTION_UP ? WAIST_OUT : WAIST_IN,
                        CONTROL_KEY_NORMAL);
                break;
            case FUNCTION_MOTOR_TYPE_ALL:
                // Sends zero in both key words whatever the subfunction.
                result = getNormal(STOP_DRIVER,
                        CONTROL_KEY_NORMAL);
                break;

            //按摩
            case FUNCTION_MASSAGE:
                // QUERY sends the all-zero frame, the same bytes as the motor stop; CHANGE sends
                // MASSAGE_ALL 0x0100; every other subfunction, ON and OFF included, sends
                // MASSAGE_STOP 0x02000000.
                result = getNormal(subFunction == SUBFUNCTION_QUERY ? STOP_DRIVER :
                                subFunction == SUBFUNCTION_CHANGE ? MASSAGE_ALL : MASSAGE_STOP,
                        CONTROL_KEY_NORMAL);
                break;
            case FUNCTION_ALARM:
                //闹钟
                if (subFunction == SUBFUNCTION_ON) {
                    // ON reads data[0..3] as hour, minute, day mask and wake type, so data must
                    // hold at least 4 bytes. Any other subfunction except OFF and QUERY reads 6
                    // bytes.
                    result = getClockData(data[0], data[1], data[2], data[3]);
                } else if (subFunction == SUBFUNCTION_OFF) {
                    // All four fields zero is what makes getClockData write 0 in its enable byte.
                    result = getClockData(0,0,0,0);
                } else if (subFunction == SUBFUNCTION_QUERY) {
                    result = getQueryAlarmData();
                } else {
                    result = getAdjustClockData(data[0], data[1], data[2], data[3], data[4], data[5]);
                }
                break;
            // ON sends key words 0 and 0x40, OFF sends 0 and 0x80, and any other subfunction sends
            // LIGHT_SWITCH 0x20000 in key word 1 and 0 in key word 2.
            case FUNCTION_LIGHT:
                //灯
                result = getNormal(subFunction == SUBFUNCTION_ON ? CONTROL_KEY_NORMAL :
                                subFunction == SUBFUNCTION_OFF ? CONTROL_KEY_NORMAL : LIGHT_SWITCH,
                        subFunction == SUBFUNCTION_ON ? CONTROL_KEY_LIGHT_ON :
                                subFunction == SUBFUNCTION_OFF ? CONTROL_KEY_LIGHT_OFF : CONTROL_KEY_NORMAL);
                break;
            // NONE and INCREASE send MASSAGE_HEAD 0x0800 in key word 1; DECREASE sends
            // MASSAGE_HEAD_MINUS 0x00800000 in key word 2 only; LEVEL1 to LEVEL3 send
            // CONTROL_KEY_WAVE1 to WAVE3 in key word 1; other codes give an all-zero frame.
            case FUNCTION_MASSAGE_HEAD:
                //头部按摩加   头部按摩减
                result = getNormal(subFunction == SUBFUNCTION_NONE ? MASSAGE_HEAD :
                                subFunction == SUBFUNCTION_INCREASE ? MASSAGE_HEAD :
                                        subFunction == SUBFUNCTION_DECREASE ? CONTROL_KEY_NORMAL :
                                                subFunction == SUBFUNCTION_LEVEL1 ? CONTROL_KEY_WAVE1 :
                                                        subFunction == SUBFUNCTION_LEVEL2 ? CONTROL_KEY_WAVE2 :
                                                                subFunction == SUBFUNCTION_LEVEL3 ? CONTROL_KEY_WAVE3 : CONTROL_KEY_NORMAL,
                        subFunction == SUBFUNCTION_DECREASE ? MASSAGE_HEAD_MINUS : CONTROL_KEY_NORMAL);
                break;
            // Same layout as the head case, with MASSAGE_FEET 0x0400 and MASSAGE_FEET_MINUS
            // 0x01000000.
            case FUNCTION_MASSAGE_FOOT:
                //足部按摩加   足部按摩减
                result = getNormal(subFunction == SUBFUNCTION_NONE ? MASSAGE_FEET :
                                subFunction == SUBFUNCTION_INCREASE ? MASSAGE_FEET :
                                        subFunction == SUBFUNCTION_DECREASE ? CONTROL_KEY_NORMAL :
                                                subFunction == SUBFUNCTION_LEVEL1 ? CONTROL_KEY_WAVE1 :
                                                        subFunction == SUBFUNCTION_LEVEL2 ? CONTROL_KEY_WAVE2 :
                                                                subFunction == SUBFUNCTION_LEVEL3 ? CONTROL_KEY_WAVE3 : CONTROL_KEY_NORMAL,
                        subFunction == SUBFUNCTION_DECREASE ? MASSAGE_FEET_MINUS : CONTROL_KEY_NORMAL);
                break;
            case FUNCTION_MASSAGE_WAVE:
                //波形
                result = getNormal(subFunction == SUBFUNCTION_INCREASE ? MASSAGE_WAVE : CONTROL_KEY_NORMAL,
                        subFunction == SUBFUNCTION_LEVEL1 ? INTENSITY_ONE :
                                subFunction == SUBFUNCTION_LEVEL2 ? INTENSITY_TWO :
                                        subFunction == SUBFUNCTION_LEVEL3 ? INTENSITY_THREE : CONTROL_KEY_NORMAL);
                break;
            case FUNCTION_MASSAGE_TIME:
                //定时
                result = getNormal(subFunction == SUBFUNCTION_NONE ? MASSAGE_TIMER :
                                subFunction == SUBFUNCTION_LEVEL1 ? MASSAGE_TIMER :
                                        subFunction == SUBFUNCTION_LEVEL2 ? MASSAGE_TIMER :
                                                subFunction == SUBFUNCTION_LEVEL3 ? MASSAGE_TIMER :
                                                        CONTROL_KEY_NORMAL,
                        subFunction == SUBFUNCTION_LEVEL1 ? CONTROL_KEY_LIGHT_ON :
                                subFunction == SUBFUNCTION_LEVEL2 ? CONTROL_KEY_LIGHT_OFF :
                                        subFunction == SUBFUNCTION_LEVEL3 ? CONTROL_KEY_LIGHT_ON | CONTROL_KEY_LIGHT_OFF :
                                                CONTROL_KEY_NORMAL);
                break;
            case FUNCTION_MASSAGE_ALL:
                //按摩加强减弱
                result = getNormal(subFunction == SUBFUNCTION_NONE ? CONTROL_KEY_NORMAL :
                                subFunction == SUBFUNCTION_INCREASE ? MASSAGE_INTENSITY :
                                        subFunction == SUBFUNCTION_DECREASE ? MASSAGE_INTENSITY_MINUS :
                                                subFunction == SUBFUNCTION_LEVEL1 ? MASSAGE_WAVE_1 :
                                                        subFunction == SUBFUNCTION_LEVEL2 ? MASSGAE_WAVE_2 :
                                                                subFunction == SUBFUNCTION_LEVEL3 ? INTENSITY_THREE : CONTROL_KEY_NORMAL,
                        CONTROL_KEY_NORMAL);
                break;
            case FUNCTION_SET_RTC:
                //设定时间
                result = getCurrentTimeData();
                break;
        }
        return result;
    }

    /**
     * Fixed two bytes, 0x00 0xC0, without the length and type header the other frames carry.
     */
    private byte[] getQueryAlarmData() {
        byte[] data = new byte[2];
        data[0] = 0x00;
        data[1] = (byte) 0xC0;
        return data;
    }

    /**
     * Builds header 0x07 0x06, then year minus 2000, month, day, weekday, hour, minute, second.
     * Calendar months count from 0, hence the +1, and DAY_OF_WEEK runs Sunday 1 to Saturday 7, so
     * Wednesday, 4, is sent as 3. Day lands in byte 4 and weekday in byte 5 whatever order the
     * statements run in.
     */
    private byte[] getCurrentTimeData() {
        byte[] result = new byte[9];
        result[0] = 0x07;
        result[1] = 0x06;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        result[2] = (byte) DecimaltoBcd(year - 2000);
        result[3] = (byte) DecimaltoBcd(month + 1);
        result[5] = (byte) DecimaltoBcd(day_of_week - 1);
        result[4] = (byte) DecimaltoBcd(day);
        result[6] = (byte) DecimaltoBcd(hour);
        result[7] = (byte) DecimaltoBcd(minute);
        result[8] = (byte) DecimaltoBcd(second);
        return result;
    }

    /**
     * Key1 fills bytes 2 to 5 and key2 bytes 6 to 9, big-endian, after header 0x0C 0x02. In key1
     * >> 24 & 0xFF the shift binds first, so each byte is one 8-bit slice: FLAT 0x08000000 becomes
     * 08 00 00 00.
     */
    private byte[] getNormal(int key1, int key2) {
        byte[] data = new byte[14];
        data[0] = 0x0C;
        data[1] = 0x02;
        //CONTROL KEY1
        data[2] = (byte) (key1 >> 24 & 0xFF);
        data[3] = (byte) (key1 >> 16 & 0xFF);
        data[4] = (byte) (key1 >> 8 & 0xFF);
        data[5] = (byte) (key1 & 0xFF);
        //CONTROL KEY2
        data[6] = (byte) (key2 >> 24 & 0xFF);
        data[7] = (byte) (key2 >> 16 & 0xFF);
        data[8] = (byte) (key2 >> 8 & 0xFF);
        data[9] = (byte) (key2 & 0xFF);
        data[10] = 0x00;
        data[11] = 0x00;
        data[12] = 0x00;
        data[13] = 0x00;
        return data;
    }

    /**
     * Layout: header 0x07 0x05, day mask, operation code, hour, minute, a zero byte, enable flag,
     * bed selection. getData passes signed bytes, so a mask byte 0x80 arrives as -128 and is
     * cleared, while 0x81 arrives as -127 and goes out as 0x81.
     */
    private byte[] getClockData(int hour, int minute, int dayMask, int operate) {
        byte[] data = new byte[9];
        data[0] = 0x07;
        data[1] = 0x05;
        // A day mask of -128 is sent as 0.
        data[2] = (byte) (dayMask == -128 ? 0 : dayMask);
        // The operation byte maps the alarm's wake type to an alarm action code. Any type not
        // listed here maps to 0.
        int operationType = operate == ConfigManager.ALARM_WAKE_TYPE_MASSAGE ? 1 :
                operate == ConfigManager.ALARM_WAKE_TYPE_ZG ? 1 :
                        operate == ConfigManager.ALARM_WAKE_TYPE_LOUNGE ? 2 :
                                operate == ConfigManager.ALARM_WAKE_TYPE_M1 ? 2 :
                                        operate == ConfigManager.ALARM_WAKE_TYPE_MEMORY ? 2 :
                                                operate == ConfigManager.ALARM_WAKE_TYPE_TV ? 3 :
                                                        operate == ConfigManager.ALARM_WAKE_TYPE_LIGHT ? 3 :
                                                                operate == ConfigManager.ALARM_WAKE_TYPE_ANTI ? 4 :
                                                                        operate == ConfigManager.ALARM_WAKE_TYPE_M2 ? 6 :
                                                                                operate == ConfigManager.ALARM_WAKE_TYPE_FLAT ? 9 : 0;
        data[3] = (byte) DecimaltoBcd(operationType);
        data[4] = (byte) DecimaltoBcd(hour);
        data[5] = (byte) DecimaltoBcd(minute);
        data[6] = 0x0;
        // The flag is 0 only when all four inputs are 0, so an ON request with four zero bytes
        // yields the same frame as OFF.
        data[7] = (byte) (hour == 0 && minute == 0 && dayMask == 0 && operate == 0 ? 0 : 1);
        // Read from the ConfigManager singleton at build time, so the same alarm encodes
        // differently after that setting changes; only the low 8 bits are kept.
        data[8] = (byte) DecimaltoBcd(ConfigManager.getInstance().getBedSelection());
        return data;
    }

    /**
     * Fixed bytes 0xE7 0x80 0x01, the six arguments cast to bytes in order, then a checksum.
     */
    private byte[] getAdjustClockData(int m1, int m2, int d1, int d2, int d3, int d4) {
        byte[] data = new byte[10];
        data[0] = (byte) 0xE7;
        data[1] = (byte) 0x80;
        data[2] = 0x01;
        data[3] = (byte) m1;
        data[4] = (byte) m2;
        data[5] = (byte) d1;
        data[6] = (byte) d2;
        data[7] = (byte) d3;
        data[8] = (byte) d4;
        // Must run after bytes 0 to 8 are filled and stay in the last slot, since caculeCheckSum
        // skips the final element.
        data[9] = caculeCheckSum(data);
        return data;
    }

    /**
     * Adds every byte but the last as signed values, keeps the low 8 bits and inverts them; signed
     * and unsigned sums agree in those bits. Example: E7 80 01 plus six zeros sum to 0x168, low
     * byte 0x68, inverted 0x97.
     */
    private byte caculeCheckSum(byte[] value) {
        int sum = 0;
        for (int i = 0; i < value.length - 1; i++) {
            sum = sum + value[i];
        }
        return (byte) ~(sum & 0xFF);
    }

    /**
     * Returns its argument unchanged, so each value passed through it is sent as plain binary:
     * minute 45 becomes byte 0x2D.
     */
    public int DecimaltoBcd(int num) {
        return num;
    }
}

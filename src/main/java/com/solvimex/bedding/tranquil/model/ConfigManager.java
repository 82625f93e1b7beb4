/*
 * Holds app settings in one process-wide instance, backed by a preferences file through
 * SharedPreferencesHelper. init must run before any setter that persists, since mHelper is only
 * created there. On its first call, init loads the saved UUID, alarm ring, first-run flag, bed
 * type and bed selection, and later calls are ignored. The persisting setters update the cached
 * field and write it through, most of them only when the value differs, and getters read only the
 * cache. needRefreshIcon and motorNumber live only in memory and go back to their defaults in a
 * new process.
 */
package com.solvimex.bedding.tranquil.model;

import android.content.Context;

import com.solvimex.bedding.tranquil.util.SharedPreferencesHelper;

public class ConfigManager {
    /**
     * Set on the first init, so a later call with another context keeps the first context and
     * helper.
     */
    private boolean isInit = false;
    private static final ConfigManager ourInstance = new ConfigManager();

    public static ConfigManager getInstance() {
        return ourInstance;
    }

    private Context mContext;
    private static final String fileName = "konfurtConfig";
    private static final String kDefaultBle = "defaultBleUUID";
    private static final String kAlarmRing = "kAlarmRing";
    private  static final  String kBedSelection = "bedSelection";

    private static final String kIsFirst = "kIsFirst";
    private static final String kBedType = "kBedType";

    private SharedPreferencesHelper mHelper;
    private String defaultBleUUID;
    private int  bedSelection=1;
    private boolean needRefreshIcon = false;

    private String alarmRing;
    private int motorNumber = 2;

    private boolean isFirst;

    private int bedType = -1;

    public static final int ALARM_WAKE_TYPE_NONE = 0;
    public static final int ALARM_WAKE_TYPE_MASSAGE = 9;
    public static final int ALARM_WAKE_TYPE_ZG = 13;
    public static final int ALARM_WAKE_TYPE_LOUNGE = 14;
    public static final int ALARM_WAKE_TYPE_TV = 15;
    public static final int ALARM_WAKE_TYPE_ANTI = 16;
    public static final int ALARM_WAKE_TYPE_M1 = 17;
    public static final int ALARM_WAKE_TYPE_LIGHT = 18;
    public static final int ALARM_WAKE_TYPE_M2 = 19;
    public static final int ALARM_WAKE_TYPE_MEMORY = 20;
    public static final int ALARM_WAKE_TYPE_FLAT = 21;


    /**
     * Always returns 1. The bedType loaded in init and written by setBedType is not read here.
     */
    public int getBedType() {
        return 1;
    }

    private ConfigManager() {
    }

    public void init(Context context){
        if (!isInit) {
            isInit = true;
            mContext = context;
            mHelper = new SharedPreferencesHelper(mContext,fileName);
            // Each default matches the cast applied to the result. With no saved file, the UUID
            // starts empty, the ring "none", isFirst true, bedType -1 and bedSelection 1.
            defaultBleUUID = (String)mHelper.getSharedPreference(kDefaultBle, "");
            alarmRing = (String)mHelper.getSharedPreference(kAlarmRing, "none");
            isFirst = (Boolean) mHelper.getSharedPreference(kIsFirst, true);
            bedType = (Integer) mHelper.getSharedPreference(kBedType, -1);
            bedSelection = (Integer) mHelper.getSharedPreference(kBedSelection,1);

        }
    }

    public void setBedSelection(int bedSelection) {
        // The write is skipped when the value is unchanged: calling this twice with 2 writes the
        // file once.
        if (this.bedSelection!= bedSelection){
            this.bedSelection = bedSelection;
            mHelper.put(kBedSelection,this.bedSelection);
        }
    }

    public  int getBedSelection(){
        return  bedSelection;
    }

    public String getDefaultBleUUID() {
        return defaultBleUUID;
    }

    public void setDefaultBleUUID(String defaultBleUUID) {
        // Unlike the other persisting setters, this one writes on every call, even when the value
        // is unchanged.
        this.defaultBleUUID = defaultBleUUID;
        mHelper.put(kDefaultBle,this.defaultBleUUID );
    }

    public void setNeedRefreshIcon(boolean needRefreshIcon){
        if (this.needRefreshIcon != needRefreshIcon) {
            this.needRefreshIcon =  needRefreshIcon;
        }
    }

    public boolean isNeedRefreshIcon(){
        return this.needRefreshIcon;
    }

    public void setAlarmRing(String alarmRing) {
        // Compares references, not contents. An equal string held in a different object still
        // counts as a change and is written again.
        if (this.alarmRing != alarmRing) {
            this.alarmRing = alarmRing;
            mHelper.put(kAlarmRing,this.alarmRing);
        }
    }

    public void setBedType(int bedType) {
        if (this.bedType != bedType) {
            this.bedType = bedType;
            mHelper.put(kBedType,this.bedType);
        }
    }

    public void setFirst(boolean first) {
        if (isFirst != first) {
            isFirst = first;
            mHelper.put(kIsFirst,isFirst);
        }
    }

    public boolean isFirst() {
        return isFirst;
    }

    public String getAlarmRing() {

        return alarmRing;
    }

    public void setMotorNumber(int motorNumber) {
        this.motorNumber = motorNumber;
    }

    public int getMotorNumber() {
        return motorNumber;
    }
}

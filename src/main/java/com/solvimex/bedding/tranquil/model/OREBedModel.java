/*
 * Wraps one Bluetooth bed device and caches its massage, light and alarm settings. The intensity,
 * wave, time and light setters raise valueChanged only when the new value differs. The flag then
 * stays true until setValueChanged(false), so a caller can poll isValueChanged to learn whether
 * anything changed since it last cleared the flag. The alarm setters, setHaveAlarm and
 * setMassageOn store values without touching the flag. Two models are equal when their devices'
 * keys are equal.
 */
package com.solvimex.bedding.tranquil.model;

import android.util.Log;

import androidx.annotation.Nullable;

import com.solvimex.bedding.tranquil.util.BleManager.LHBleDevice;

public class OREBedModel {
    protected boolean haveAlarm = false;
    private LHBleDevice mBleDevice;
    protected int headIntensity;
    protected int footIntensity;
    protected int massageWave;
    protected int massageTime;
    protected boolean massageOn;
    protected boolean lightOn;
    /**
     * Raised only by the five flagged setters and lowered only by setValueChanged.
     */
    private boolean valueChanged = false;
    protected boolean alarmOn;
    protected int alarmHour;
    protected int alarmMin;
    protected int alarmType;
    protected int alarmRepeat;
    /**
     * The device may be null. isConnected handles that, but getName and equals dereference the
     * device and would throw.
     */
    public OREBedModel(LHBleDevice bleDevice){
        this.mBleDevice = bleDevice;
    }

    /**
     * Returns false when there is no device. Otherwise it logs the device's state on every call
     * and compares it with STATE_CONNECTED.
     */
    public boolean isConnected(){
        if (mBleDevice == null) {
            return false;
        }
        Log.e("999","当前的状态"+mBleDevice.getConnectState());
        return mBleDevice.getConnectState() == LHBleDevice.STATE_CONNECTED;
    }

    public LHBleDevice getBleDevice(){
        return mBleDevice;
    }

    public String getName(){
        return mBleDevice.getName();
    }

    /**
     * Derived from the intensities, not from massageOn. Head 0 and foot 3 give true, and
     * setMassageOn(false) does not change the result.
     */
    public boolean isMassageOn(){
        return headIntensity >0 || footIntensity > 0;
    }

    public void setMassageOn(boolean state){
       this.massageOn = state;
    }

    public boolean isLightOn(){
        return this.lightOn;
    }

    public int getFootIntensity(){
        return this.footIntensity;
    }

    public int getHeadIntensity(){
        return this.headIntensity;
    }

    public int getMassageWave(){
        return this.massageWave;
    }

    public int getMassageTime(){
        return this.massageTime;
    }

    public void setHaveAlarm(boolean haveAlarm){
        if (this.haveAlarm != haveAlarm) {
            this.haveAlarm = haveAlarm;
        }
    }

    public boolean isHaveAlarm(){
        return this.haveAlarm;
    }

    public void setFootIntensity(int value){
        if (this.footIntensity != value) {
            this.footIntensity = value;
            this.valueChanged = true;
        }
    }

    /**
     * The only way to lower the flag; call it after acting on a change so the next change can be
     * detected.
     */
    public void setValueChanged(boolean valueChanged){
        if (this.valueChanged != valueChanged) {
            this.valueChanged = valueChanged;
        }
    }

    public void setHeadIntensity(int value){
        if (this.headIntensity != value) {
            this.headIntensity = value;
            this.valueChanged = true;
        }
    }

    public void setLightOn(boolean value){
        if (this.lightOn != value) {
            this.lightOn = value;
            this.valueChanged = true;
        }
    }

    public void setMassageTime(int  massageTime){
        if (this.massageTime != massageTime){
            this.massageTime = massageTime;
            this.valueChanged = true;
        }
    }

    public void setMassageWave(int massageWave){
        if (this.massageWave != massageWave){
            this.massageWave = massageWave;
            this.valueChanged = true;
        }
    }

    /**
     * Alarm values are stored as given, with no range check and no effect on valueChanged.
     */
    public void setAlarmOn(boolean alarmOn){
            this.alarmOn = alarmOn;
    }

    public boolean isAlarmOn() {
        return alarmOn;
    }

    public void setAlarmHour(int alarmHour){
        this.alarmHour = alarmHour;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public void setAlarmMin(int alarmMin) {
        this.alarmMin = alarmMin;
    }

    public int getAlarmMin() {
        return alarmMin;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmRepeat(int alarmRepeat) {
        this.alarmRepeat = alarmRepeat;
    }

    public int getAlarmRepeat() {
        return alarmRepeat;
    }

    public boolean isValueChanged(){
        return this.valueChanged;
    }

    /**
     * Only the device keys are compared, so models for the same key are equal whatever their
     * cached state. Anything that is not an OREBedModel, including null, gives false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof  OREBedModel){
            return  ((OREBedModel) obj).mBleDevice.getKey().equals(this.mBleDevice.getKey());
        }
        return false;
    }
}

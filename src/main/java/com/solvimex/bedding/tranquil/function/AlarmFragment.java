/*
 * Alarm screen for the selected bed: it shows the alarm time in 12-hour form, lets the user pick a
 * time and a wake mode, and turns the alarm on or off over Bluetooth. refreshStatus copies the
 * alarm state from the device model in OREBleDeviceManager into the buttons, the time picker
 * writes selectedHour and selectedMin, and alarmSwitch reads both to build the command. Each time
 * the screen resumes it syncs the device clock and then asks for the alarm status. The views are
 * bound in onCreateView and released in onDestroyView, so every view access must fall between
 * those two calls.
 */
package com.solvimex.bedding.tranquil.function;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.solvimex.bedding.tranquil.R;
import com.solvimex.bedding.tranquil.model.BedBLEManager.OREBleDeviceManager;
import com.solvimex.bedding.tranquil.model.ConfigManager;
import com.solvimex.bedding.tranquil.model.OREBedModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmFragment extends ControlBaseFragment {

    @BindView(R.id.alarm_min_btn)
    Button minBtn;

    @BindView(R.id.alarm_hour_btn)
    Button hourBtn;

    @BindView(R.id.alarm_am_pm)
    ImageView ampmImg;

    @BindView(R.id.alarm_switch_massage)
    ImageButton massageBtn;

    @BindView(R.id.alarm_switch_m1)
    ImageButton m1Btn;

    @BindView(R.id.alarm_switch)
    ImageButton switchBtn;

    @BindView(R.id.alarm_bell)
    ImageView alarmIcon;

    /**
     * Hour in 24-hour form (0 to 23) and minute (0 to 59); refreshStatus and the picker callback
     * set them, and alarmSwitch sends them as they stand.
     */
    private int selectedHour;
    private int selectedMin;

    /**
     * Built once in createTimePicker during onCreateView; chooseTime depends on it already
     * existing.
     */
    protected TimePickerView pvTime;
    private Unbinder unbinder;

    /**
     * Shows a modal message whose only button closes the dialog and does nothing else.
     */
    public void showTip(String tip) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.info));
        builder.setMessage(tip);
        builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    public AlarmFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm, container, false);
        // Fills the @BindView fields; every method below that touches a view depends on this
        // having run.
        unbinder = ButterKnife.bind(this, view);

        createTimePicker();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null, so refreshStatus must not run again until
        // onCreateView binds a new view.
        unbinder.unbind();
    }

    @Override
    public void refreshStatus() {
        super.refreshStatus();
        int currentHour;
        int currentMin;

        Calendar calendar = Calendar.getInstance();
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        currentMin = calendar.get(Calendar.MINUTE);

        OREBedModel selectedBed = OREBleDeviceManager.getInstance().getSelectedDevice();
        // With no device selected, only the time and the AM/PM image are updated, and the switch
        // and mode buttons keep their previous state.
        if (selectedBed != null) {

            // The same wake types are sent back in alarmSwitch.
            m1Btn.setSelected(selectedBed.getAlarmType() == ConfigManager.ALARM_WAKE_TYPE_M1);
            massageBtn.setSelected(selectedBed.getAlarmType() == ConfigManager.ALARM_WAKE_TYPE_MASSAGE);

            // While the alarm is on, the device's stored time is shown and all editing controls
            // are disabled, so the alarm has to be switched off before it can be changed.
            if (selectedBed.isAlarmOn()) {
                selectedHour = selectedBed.getAlarmHour();
                selectedMin = selectedBed.getAlarmMin();

                switchBtn.setSelected(true);

                hourBtn.setEnabled(false);
                minBtn.setEnabled(false);
                m1Btn.setEnabled(false);
                massageBtn.setEnabled(false);
                ampmImg.setEnabled(false);

                alarmIcon.setSelected(true);

                // Hours 12 to 23 select the PM state of the image, and hours 0 to 11 select AM.
                if (selectedHour > 11) {
                    ampmImg.setSelected(true);
                } else {
                    ampmImg.setSelected(false);
                }
            } else {
                selectedHour = currentHour;
                selectedMin = currentMin;

                switchBtn.setSelected(false);

                hourBtn.setEnabled(true);
                minBtn.setEnabled(true);
                m1Btn.setEnabled(true);
                massageBtn.setEnabled(true);
                ampmImg.setEnabled(true);

                alarmIcon.setSelected(false);

                if (currentHour > 11) {
                    ampmImg.setSelected(true);
                } else {
                    ampmImg.setSelected(false);
                }

            }
        } else {
            selectedHour = currentHour;
            selectedMin = currentMin;

            if (currentHour > 11) {
                ampmImg.setSelected(true);
            } else {
                ampmImg.setSelected(false);
            }
        }

        // Converts to 12-hour form: 13 to 23 lose 12, 0 becomes 12, and 12 stays 12; for example 0
        // shows "12", 14 shows "02" and 9 shows "09".
        int hour = selectedHour;
        if (hour > 12) {
            hour = selectedHour - 12;
        } else if (hour == 0) {
            hour = 12;
        }

        int min = selectedMin;

        hourBtn.setText(hour < 10 ? "0" + hour : hour + "");
        minBtn.setText(min < 10 ? "0" + min : min + "");
    }

    @OnClick({R.id.alarm_min_btn, R.id.alarm_hour_btn})
    public void chooseTime(View v) {
        // The chosen time only comes back through the onTimeSelect callback set up in
        // createTimePicker.
        pvTime.show();
    }

    @OnClick({R.id.alarm_switch_massage, R.id.alarm_switch_m1, R.id.alarm_switch})
    public void onBtnClick(View v) {
        // The two wake-mode buttons exclude each other but may both be off: tapping a selected one
        // clears it, and tapping an unselected one selects it and clears the other.
        switch (v.getId()) {
            case R.id.alarm_switch_massage:
                if (massageBtn.isSelected()) {
                    massageBtn.setSelected(false);
                } else {
                    if (!massageBtn.isSelected()) {
                        massageBtn.setSelected(true);
                        m1Btn.setSelected(false);
                    }
                }
                break;
            case R.id.alarm_switch_m1:
                if (m1Btn.isSelected()) {
                    m1Btn.setSelected(false);
                } else {
                    if (!m1Btn.isSelected()) {
                        m1Btn.setSelected(true);
                        massageBtn.setSelected(false);
                    }
                }
                break;
            case R.id.alarm_switch:
                alarmSwitch();
        }
    }

    private void alarmSwitch() {
        // A selected switch means the alarm is on, as set in refreshStatus, so this tap turns it
        // off with a four-byte zero payload.
        if (switchBtn.isSelected()) {
            OREBleDeviceManager.getInstance().turnOffAlarm(new byte[]{0, 0, 0, 0});
        } else {
            //open alarm.
            if (!m1Btn.isSelected() && !massageBtn.isSelected()) {
                // Returns before anything is sent, so no status query is scheduled either.
                showTip("Please choose a wake-up mode.");
                return;
            }

            Log.e("2222", selectedHour + ":" + selectedMin);

            Calendar todayTime = Calendar.getInstance();
            // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so this gives 0 to 6, and bit 0
            // (0x01) is Sunday while bit 6 (0x40) is Saturday.
            int todayInWeek = todayTime.get(Calendar.DAY_OF_WEEK) - 1;
            int todayHour = todayTime.get(Calendar.HOUR_OF_DAY);
            int todayMin = todayTime.get(Calendar.MINUTE);

            // Weekday bit mask; a time already past today moves to the next day
            int whichDay = 0x01 << (todayInWeek);
            // Example: on Wednesday the mask is 0x08; choosing 06:30 at 07:00 doubles it to 0x10,
            // which is Thursday, and on Saturday 0x40 doubles to 0x80, which wraps to 0x01,
            // Sunday. A time equal to the current minute stays on today.
            if (selectedHour < todayHour || (selectedHour == todayHour && selectedMin < todayMin)) {
                whichDay = whichDay * 2;
                if (whichDay > 0x40) {
                    whichDay = 0x01;
                }
            }

            // Payload is hour, minute, day mask, wake type; hour is in 24-hour form.
            OREBleDeviceManager.getInstance().turnOnAlarm(new byte[]{(byte) selectedHour, (byte) selectedMin, (byte) whichDay, (byte) (m1Btn.isSelected() ? ConfigManager.ALARM_WAKE_TYPE_M1 : (massageBtn.isSelected() ? ConfigManager.ALARM_WAKE_TYPE_MASSAGE : ConfigManager.ALARM_WAKE_TYPE_NONE))});
        }

        // Both branches end in a status query 200 ms later; the switch and the controls are not
        // changed here, and only refreshStatus sets them from the device model.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OREBleDeviceManager.getInstance().queryAlarmStatus();
            }
        }, 200);
    }

    @Override
    public void onResume() {
        super.onResume();

        // First draws the state already held in the cached device model, before any reply to the
        // requests below arrives.
        refreshStatus();

        // The clock sync at 100 ms and the alarm query at 300 ms are staggered so the two commands
        // go out in that order with a gap between them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OREBleDeviceManager.getInstance().setCurrentTime();
            }
        }, 100);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OREBleDeviceManager.getInstance().queryAlarmStatus();
            }
        }, 300);

    }

    /**
     * Builds a cyclic picker that shows only the hour and minute wheels, starts at the current
     * time and reports its result through onTimeSelect.
     */
    public void createTimePicker() {
        //时间选择器
        pvTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Formats the date as HH:mm:ss and splits it on colons, so hms[0] holds the hour 0
                // to 23 and hms[1] the minute; for example "21:05:00" gives hour 21, PM, and shows
                // "09" and "05".
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                String[] hms = format.format(date).split(":");

                if (Integer.parseInt(hms[0]) > 11) {
                    ampmImg.setSelected(true);
                } else {
                    ampmImg.setSelected(false);
                }

                selectedHour = Integer.parseInt(hms[0]);
                selectedMin = Integer.parseInt(hms[1]);

                int hour = selectedHour;
                if (hour > 12) {
                    hour = selectedHour - 12;
                } else if (hour == 0) {
                    hour = 12;
                }

                int min = selectedMin;

                hourBtn.setText(hour < 10 ? "0" + hour : hour + "");
                minBtn.setText(min < 10 ? "0" + min : min + "");
                Log.e("2333", format.format(date));
            }
        })

                .setSubmitText("OK")//确定按钮文字
                .setCancelText("Cancel")//取消按钮文字
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setSubCalSize(16)
                .isCyclic(true)
                .setType(new boolean[]{false, false, false, true, true, false})
                .isCenterLabel(false) //是否显示标签
                .build();

        // Sets the starting position only once; later changes to selectedHour made by
        // refreshStatus do not move the picker.
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
    }
}

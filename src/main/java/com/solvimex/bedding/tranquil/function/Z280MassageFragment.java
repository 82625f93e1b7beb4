/*
 * Shows the Z280 massage controls and turns touches on them into command codes. refreshStatus
 * first runs the base refresh, then marks one of three timer icons from the selected device's
 * massage time, but only while the device manager reports a device available. onCreateView
 * inflates the layout and binds the icons and touch handler through ButterKnife, keeping the
 * Unbinder that onDestroyView releases. onTouch sends a command on press and a stop, reselect or
 * voice code on release, and returns false in every case.
 */
package com.solvimex.bedding.tranquil.function;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.solvimex.bedding.tranquil.R;
import com.solvimex.bedding.tranquil.model.BedBLEManager.BedControlInterface;
import com.solvimex.bedding.tranquil.model.BedBLEManager.OREBleDeviceManager;

public class Z280MassageFragment extends ControlBaseFragment {
    /**
     * Filled by the binding in onCreateView and set to null by unbind; refreshStatus dereferences
     * them, so it needs a live view.
     */
    @BindView(R.id.timer_icon_10) ImageView timer10;
    @BindView(R.id.timer_icon_20) ImageView timer20;
    @BindView(R.id.timer_icon_30) ImageView timer30;
    private Unbinder unbinder;

    @Override
    public void refreshStatus() {
        super.refreshStatus();
        // With no device available, the icons keep whatever state they had.
        if (OREBleDeviceManager.getInstance().isAvailable()) {
            // A massage time of 10, 20 or 30 minutes selects exactly one icon. Any other value, such
            // as 0, clears all three.
            switch (OREBleDeviceManager.getInstance().getSelectedDevice().getMassageTime()) {
                case BedControlInterface.MASSAGE_TIME_10:
                    timer10.setSelected(true);
                    timer20.setSelected(false);
                    timer30.setSelected(false);
                    break;
                case BedControlInterface.MASSAGE_TIME_20:
                    timer10.setSelected(false);
                    timer20.setSelected(true);
                    timer30.setSelected(false);
                    break;
                case BedControlInterface.MASSAGE_TIME_30:
                    timer10.setSelected(false);
                    timer20.setSelected(false);
                    timer30.setSelected(true);
                    break;
                default:
                    timer10.setSelected(false);
                    timer20.setSelected(false);
                    timer30.setSelected(false);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_z280_massage, container, false);
        // The binding fills the three timer fields and installs onTouch on each annotated control
        // found in rootView.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each binding can be unbound only once, so this relies on onCreateView having made a
        // fresh one.
        unbinder.unbind();
    }

    /**
     * Only the action type chooses the branch, so moves and other actions send nothing. The false
     * result leaves each event unconsumed, so the view's own touch handling also runs.
     */
    @OnTouch({
            R.id.remote_btn_light, R.id.reselect_btn,
            R.id.massage_head, R.id.massage_mode,
            R.id.massage_foot, R.id.massage_timer,
            R.id.massage_switch
    }) public boolean onTouch(View view, MotionEvent motionEvent) {
        // Example: pressing massage_head sends MASSAGEHEAD once on down, and lifting the finger
        // sends STOPMOTOR from the default release branch.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            switch (view.getId()) {
                case R.id.remote_btn_light:
                    onButtonPressed(LIGHT);
                    break;
                case R.id.massage_head:
                    onButtonPressed(MASSAGEHEAD);
                    break;
                case R.id.massage_mode:
                    onButtonPressed(MASSAGEMODE);
                    break;
                case R.id.massage_foot:
                    onButtonPressed(MASSAGEFOOT);
                    break;
                case R.id.massage_timer:
                    onButtonPressed(MASSAGETIMER);
                    break;
                case R.id.massage_switch:
                    onButtonPressed(MASSAGESTOP);
                    break;
                case R.id.massage_btn_stop:
                    onButtonPressed(MASSAGESTOP);
                    break;
                // reselect_btn lands here on press and sends nothing until it is released.
                default:
                    break;
            }
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP ||
                motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // On release alone, reselect_btn and massage_btn_mic send their own codes. On release
            // or cancel every other view, including the light and massage buttons, sends STOPMOTOR.
            switch (view.getId()) {
                case R.id.massage_btn_mic:
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        onButtonPressed(VOICE_START);
                    }
                    break;
                case R.id.reselect_btn:
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        onButtonPressed(RESELECT);
                    }
                    break;
                default:
                    // release: stop the current command
                    onButtonPressed(STOPMOTOR);
                    break;
            }
        }
        return false;
    }
}

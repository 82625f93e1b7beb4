/*
 * Shows the Z230 remote layout and turns button touches into codes sent through onButtonPressed. A
 * press adds the button's bit to action and reports the new mask. A release or cancel removes the
 * bit and reports what is left, or STOPMOTOR once nothing is held. Memory buttons are dimmed only
 * while held, and the reselect button reports its own code on release.
 */
package com.solvimex.bedding.tranquil.function;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.solvimex.bedding.tranquil.R;

/**
 * Bed-position remote with union motors. Held buttons are combined into one bit mask, and the
 * whole mask is sent on every change, as on the Z280 remote.
 */
public class Z230RemoteFragment extends ControlBaseFragment {
    // bit mask of the currently held buttons
    protected int action = 0;

    /**
     * ButterKnife.bind wires the annotated OnTouch below to the buttons in this layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_z230_remote, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * All listed ids share this handler, and the switch maps each id to its code.
     */
    @OnTouch({
            R.id.remote_btn_headup, R.id.remote_btn_headdown,
            R.id.remote_btn_footup, R.id.remote_btn_footdown,
            R.id.remote_btn_unionup, R.id.remote_btn_uniondown,
            R.id.remote_btn_anti, R.id.remote_btn_zg,
            R.id.remote_btn_incline, R.id.remote_btn_lounge,
            R.id.remote_btn_flat, R.id.remote_btn_light,
            R.id.reselect_btn
    }) public boolean OnTouch(View view, MotionEvent motionEvent) {
        int bit;
        // Memory buttons dim while held.
        boolean memory = false;
        switch (view.getId()) {
            case R.id.remote_btn_headup:
                bit = HEADUP;
                break;
            case R.id.remote_btn_headdown:
                bit = HEADDOWN;
                break;
            case R.id.remote_btn_footup:
                bit = FOOTUP;
                break;
            case R.id.remote_btn_footdown:
                bit = FOOTDOWN;
                break;
            case R.id.remote_btn_unionup:
                bit = UNIONUP;
                break;
            case R.id.remote_btn_uniondown:
                bit = UNIONDOWN;
                break;
            case R.id.remote_btn_flat:
                bit = FLAT;
                break;
            case R.id.remote_btn_light:
                bit = LIGHT;
                break;
            case R.id.remote_btn_anti:
                bit = ANTI;
                memory = true;
                break;
            case R.id.remote_btn_zg:
                bit = ZG;
                memory = true;
                break;
            case R.id.remote_btn_incline:
                bit = INCLINE;
                memory = true;
                break;
            case R.id.remote_btn_lounge:
                bit = LOUNGE;
                memory = true;
                break;
            case R.id.reselect_btn:
                // reselect sends its own code on release and leaves the mask unchanged
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    onButtonPressed(RESELECT);
                }
                return false;
            default:
                return false;
        }
        // Example: pressing head-up reports HEADUP. Adding foot-up reports HEADUP|FOOTUP.
        // Releasing head-up reports FOOTUP. Releasing foot-up leaves action at 0, so STOPMOTOR is
        // reported.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            action |= bit;
            if (memory) {
                view.setAlpha(0.5f);
            }
            onButtonPressed(action);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP ||
                motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // CANCEL counts as a release, so a gesture taken over by a parent view does not leave
            // a bit set.
            action &= ~bit;
            if (memory) {
                view.setAlpha(1.0f);
            }
            // nothing held any more: send the stop command
            onButtonPressed(action == 0 ? STOPMOTOR : action);
        }
        // Moves and other actions change nothing, and every event returns false.
        return false;
    }
}

/*
 * Turns touches on the Z280 remote into combined motion commands. The field action collects one
 * code per held button. A press ORs the button's code into it and sends the whole mask through
 * onButtonPressed. A release or cancel clears that code and sends what is left, or STOPMOTOR once
 * nothing is left. Four preset buttons are dimmed to half opacity while held, and reselect and mic
 * bypass the mask to send their own code on release.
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

public class Z280RemoteFragment extends ControlBaseFragment {
    // bit mask of the currently held buttons
    protected int action = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_z280_remote, container, false);
        // ButterKnife.bind attaches OnTouch as the touch listener of each id listed on it.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void refreshStatus() {
        super.refreshStatus();
    }

    /**
     * Returns false for every event, so the view's own touch handling runs as well; moves and
     * other action types fall through without sending anything.
     */
    @OnTouch({
            R.id.remote_btn_headup, R.id.remote_btn_headdown,
            R.id.remote_btn_footup, R.id.remote_btn_footdown,
            R.id.reselect_btn, R.id.remote_btn_lounge,
            R.id.remote_btn_flat, R.id.remote_btn_incline,
            R.id.remote_btn_anti, R.id.remote_btn_zg,
            R.id.remote_btn_lumbarp, R.id.remote_btn_lumbardown,
            R.id.remote_btn_mic, R.id.remote_btn_tiltup,
            R.id.remote_btn_tiltdown, R.id.remote_btn_m2
    }) public boolean OnTouch(View view, MotionEvent motionEvent) {
        // Example: press head-up and the mask becomes HEADUP and is sent; press foot-up while
        // holding it and HEADUP|FOOTUP is sent; release head-up and FOOTUP is re-sent; release
        // foot-up and the mask is 0, so STOPMOTOR goes out. A repeated press of the same button
        // changes nothing, since OR is idempotent.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            switch (view.getId()) {
                case R.id.remote_btn_headup:
                    action |= HEADUP;
                    break;
                case R.id.remote_btn_headdown:
                    action |= HEADDOWN;
                    break;
                case R.id.remote_btn_footup:
                    action |= FOOTUP;
                    break;
                case R.id.remote_btn_footdown:
                    action |= FOOTDOWN;
                    break;
                case R.id.remote_btn_light:
                    action |= LIGHT;
                    break;
                case R.id.remote_btn_lounge:
                    action |= LOUNGE;
                    // Lounge, incline, anti and zg dim while held; the release branch restores
                    // full opacity on cancel too, so an interrupted gesture does not leave them
                    // dim.
                    view.setAlpha(0.5f);
                    break;
                case R.id.remote_btn_flat:
                    action |= FLAT;
                    break;
                case R.id.remote_btn_incline:
                    action |= INCLINE;
                    view.setAlpha(0.5f);
                    break;
                case R.id.remote_btn_anti:
                    action |= ANTI;
                    view.setAlpha(0.5f);
                    break;
                case R.id.remote_btn_zg:
                    action |= ZG;
                    view.setAlpha(0.5f);
                    break;
                case R.id.remote_btn_lumbarp:
                    action |= LUMBARUP;
                    break;
                case R.id.remote_btn_lumbardown:
                    action |= LUMBARDOWN;
                    break;
                // The mic adds no code on press, so the current mask is sent again unchanged.
                case R.id.remote_btn_mic:
                    break;
                case R.id.remote_btn_tiltup:
                    action |= TILTUP;
                    break;
                case R.id.remote_btn_tiltdown:
                    action |= TILTDOWN;
                    break;
                case R.id.remote_btn_m2:
                    action |= M2;
                    break;
                // reselect_btn and unknown ids land here on press and send nothing.
                default:
                    return false;
            }
            // The whole mask is sent rather than the new code alone, so buttons held together
            // travel in one command.
            onButtonPressed(action);
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP ||
                motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // Release and cancel both clear the button's bit, so a gesture taken over by a parent
            // still stops the motor.
            switch (view.getId()) {
                // reselect and mic send a single code on release alone and return at once. They
                // leave the mask unchanged and skip the stop and re-send logic below.
                case R.id.reselect_btn:
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        onButtonPressed(RESELECT);
                    }
                    return false;
                case R.id.remote_btn_headup:
                    // Clearing a code that was never set leaves the mask as it was, so a stray
                    // release just re-sends the mask or stops.
                    action &= ~HEADUP;
                    break;
                case R.id.remote_btn_headdown:
                    action &= ~HEADDOWN;
                    break;
                case R.id.remote_btn_footup:
                    action &= ~FOOTUP;
                    break;
                case R.id.remote_btn_footdown:
                    action &= ~FOOTDOWN;
                    break;
                case R.id.remote_btn_light:
                    action &= ~LIGHT;
                    break;
                case R.id.remote_btn_lounge:
                    action &= ~LOUNGE;
                    view.setAlpha(1.0f);
                    break;
                case R.id.remote_btn_flat:
                    action &= ~FLAT;
                    break;
                case R.id.remote_btn_incline:
                    action &= ~INCLINE;
                    view.setAlpha(1.0f);
                    break;
                case R.id.remote_btn_anti:
                    action &= ~ANTI;
                    view.setAlpha(1.0f);
                    break;
                case R.id.remote_btn_zg:
                    action &= ~ZG;
                    view.setAlpha(1.0f);
                    break;
                case R.id.remote_btn_lumbarp:
                    action &= ~LUMBARUP;
                    break;
                case R.id.remote_btn_lumbardown:
                    action &= ~LUMBARDOWN;
                    break;
                case R.id.remote_btn_mic:
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        onButtonPressed(VOICE_START);
                    }
                    return false;
                case R.id.remote_btn_tiltup:
                    action &= ~TILTUP;
                    break;
                case R.id.remote_btn_tiltdown:
                    action &= ~TILTDOWN;
                    break;
                case R.id.remote_btn_m2:
                    action &= ~M2;
                    break;
                default:
                    return false;
            }
            // nothing held any more: send the stop command
            if (action == 0) {
                onButtonPressed(STOPMOTOR);
            }
            else {
                // Other buttons are still held, so their combined mask is sent again in place of a
                // stop.
                onButtonPressed(action);
            }
        }
        // Reached after any press or release; the return value does not depend on what was sent.
        return false;
    }
}

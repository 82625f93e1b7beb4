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
 * Bed-position remote. Buttons that are held together are combined into one bit mask, and the
 * whole mask is sent on every change.
 */
public class Z280RemoteFragment extends ControlBaseFragment {
    // bit mask of the currently held buttons
    protected int action = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_z280_remote, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void refreshStatus() {
        super.refreshStatus();
    }

    /**
     * remote_btn_light is handled in both switches but is not in this list, so those cases run
     * only if another listener calls OnTouch for it.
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
        // Every recognized press re-sends the full mask, not just the new bit. An unknown id
        // returns before anything is sent.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            switch (view.getId()) {
                case R.id.remote_btn_headup:
                    action |= 0x1;
                    break;
                case R.id.remote_btn_headdown:
                    action |= 0x2;
                    break;
                case R.id.remote_btn_footup:
                    action |= 0x4;
                    break;
                case R.id.remote_btn_footdown:
                    action |= 0x8;
                    break;
                case R.id.remote_btn_light:
                    action |= 0x80;
                    break;
                case R.id.remote_btn_lounge:
                    action |= 0x1000;
                    // Only lounge, incline, anti and zg dim while held. The release branch
                    // restores their alpha to 1.0.
                    view.setAlpha(0.5f);
                    break;
                case R.id.remote_btn_flat:
                    action |= 0x800;
                    break;
                case R.id.remote_btn_incline:
                    action |= 0x400;
                    view.setAlpha(0.5f);
                    break;
                case R.id.remote_btn_anti:
                    action |= 0x200;
                    view.setAlpha(0.5f);
                    break;
                case R.id.remote_btn_zg:
                    action |= 0x100;
                    view.setAlpha(0.5f);
                    break;
                case R.id.remote_btn_lumbarp:
                    action |= 0x10;
                    break;
                case R.id.remote_btn_lumbardown:
                    action |= 0x20;
                    break;
                // Pressing mic changes nothing and re-sends the current mask. Its own code goes
                // out on release.
                case R.id.remote_btn_mic:
                    break;
                case R.id.remote_btn_tiltup:
                    action |= 0x20000000;
                    break;
                case R.id.remote_btn_tiltdown:
                    action |= 0x40000000;
                    break;
                case R.id.remote_btn_m2:
                    action |= 0x8000000;
                    break;
                default:
                    return false;
            }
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
                        onButtonPressed(268435456);
                    }
                    return false;
                case R.id.remote_btn_headup:
                    action &= ~0x1;
                    break;
                case R.id.remote_btn_headdown:
                    action &= ~0x2;
                    break;
                case R.id.remote_btn_footup:
                    action &= ~0x4;
                    break;
                case R.id.remote_btn_footdown:
                    action &= ~0x8;
                    break;
                case R.id.remote_btn_light:
                    action &= ~0x80;
                    break;
                case R.id.remote_btn_lounge:
                    action &= ~0x1000;
                    view.setAlpha(1.0f);
                    break;
                case R.id.remote_btn_flat:
                    action &= ~0x800;
                    break;
                case R.id.remote_btn_incline:
                    action &= ~0x400;
                    view.setAlpha(1.0f);
                    break;
                case R.id.remote_btn_anti:
                    action &= ~0x200;
                    view.setAlpha(1.0f);
                    break;
                case R.id.remote_btn_zg:
                    action &= ~0x100;
                    view.setAlpha(1.0f);
                    break;
                case R.id.remote_btn_lumbarp:
                    action &= ~0x10;
                    break;
                case R.id.remote_btn_lumbardown:
                    action &= ~0x20;
                    break;
                case R.id.remote_btn_mic:
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        onButtonPressed(524288);
                    }
                    return false;
                case R.id.remote_btn_tiltup:
                    action &= ~0x20000000;
                    break;
                case R.id.remote_btn_tiltdown:
                    action &= ~0x40000000;
                    break;
                case R.id.remote_btn_m2:
                    action &= ~0x8000000;
                    break;
                default:
                    return false;
            }
            // nothing held any more: send the stop command
            if (action == 0) {
                onButtonPressed(64);
            }
            else {
                onButtonPressed(action);
            }
        }
        // Always false, so the event is never consumed and the view's default touch handling also
        // runs.
        return false;
    }
}

/*
 * Lift-bed remote screen: inflates its layout, binds views with ButterKnife and turns touches on
 * the remote buttons into button codes for onButtonPressed. action holds a bit mask of the buttons
 * currently held. A press sets the button's bit and sends the whole mask. A release or cancel
 * clears the bit and sends the rest, or STOPMOTOR once nothing is held. The mic button adds no bit
 * and sends VOICE_START when it is released.
 */
package com.solvimex.bedding.tranquil.function;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.solvimex.bedding.tranquil.R;

public class LiftRemoteFragment extends ControlBaseFragment {

    @BindView(R.id.remote_layout_memory)
    RelativeLayout memoryLayout;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    // bit mask of the buttons currently held down
    protected int action = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_lift_remote,container,false);
        // Binds memoryLayout and the @OnTouch handler to the inflated view.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after super.onDestroyView so the handler no longer refers to destroyed views.
        unbinder.unbind();
    }

    @OnTouch({R.id.remote_btn_headup, R.id.remote_btn_headdown,
            R.id.remote_btn_footup, R.id.remote_btn_footdown,
            R.id.remote_btn_anti, R.id.remote_btn_zg,
            R.id.remote_btn_flat, R.id.remote_btn_lounge,
            R.id.remote_btn_light, R.id.remote_btn_incline,
            R.id.remote_btn_mic,
    })
    public boolean OnTouch(View v, MotionEvent event) {

        // Pressing head-up and then foot-up sends HEADUP, then HEADUP|FOOTUP, so held buttons
        // combine.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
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
                case R.id.remote_btn_zg:
                    action |= ZG;
                    // The ZG, lounge, anti and incline buttons are dimmed to half opacity while
                    // held and restored on release or cancel; flat and light keep their look.
                    v.setAlpha(0.5f);
                    break;
                case R.id.remote_btn_lounge:
                    action |= LOUNGE;
                    v.setAlpha(0.5f);
                    break;
                case R.id.remote_btn_anti:
                    action |= ANTI;
                    v.setAlpha(0.5f);
                    break;
                case R.id.remote_btn_incline:
                    action |= INCLINE;
                    v.setAlpha(0.5f);
                    break;
                case R.id.remote_btn_flat:
                    action |= FLAT;
                    break;
                // The mic press sets no bit but still falls through and sends the current mask
                // again.
                case R.id.remote_btn_mic:

                    break;
                case R.id.remote_btn_light:
                    action |= LIGHT;
                    break;
                // Ids outside the bound set return before anything is sent.
                default:
                    return false;
            }
            onButtonPressed(action);


        } else if((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)){
            // Release handling mirrors the press branch, so a release without a matching press
            // leaves the other bits unchanged.
            switch (v.getId()) {
                case R.id.remote_btn_headup:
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
                case R.id.remote_btn_zg:
                    action &= ~ZG;
                    v.setAlpha(1.0f);

                    break;
                case R.id.remote_btn_lounge:
                    action &= ~LOUNGE;
                    v.setAlpha(1.0f);
                    break;
                case R.id.remote_btn_anti:
                    action &= ~ANTI;
                    v.setAlpha(1.0f);
                    break;
                case R.id.remote_btn_incline:
                    action &= ~INCLINE;
                    v.setAlpha(1.0f);
                    break;
                case R.id.remote_btn_flat:
                    action &= ~FLAT;
                    break;
                case R.id.remote_btn_mic:
                    // VOICE_START is sent only on ACTION_UP, so a cancelled gesture does not start
                    // listening. The early return skips the mask update below.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        onButtonPressed(VOICE_START);
                    }
                    return false;
                case R.id.remote_btn_light:
                    action &= ~LIGHT;

                    break;
                default:
                    return false;
            }
            // When no button is held any more, STOPMOTOR is sent in place of an empty mask.
            if (action == 0) {
                onButtonPressed(STOPMOTOR);
            } else {
                onButtonPressed(action);
            }
        }
        // Returning false lets the button still handle the event itself.
        return false;
    }

}

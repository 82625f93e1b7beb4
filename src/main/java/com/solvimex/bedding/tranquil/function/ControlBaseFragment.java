/*
 * Base for the bed control screens. It requires the hosting context to implement
 * OnFragmentInteractionListener and forwards integer action codes to it through onButtonPressed,
 * and it gives subclasses a refreshStatus hook to override. The action constants each set a single
 * bit, so several can be carried in one int.
 */
package com.solvimex.bedding.tranquil.function;

import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class ControlBaseFragment extends Fragment {

    /**
     * One bit per action so codes can be combined in an int.
     */
    public static final int HEADUP = 0x01;  //头去升的动作
    public static final int HEADDOWN = 0x02;  //头向降的动作
    public static final int FOOTUP = 0x04;   //脚向升的动作
    public static final int FOOTDOWN = 0x08;   //脚向降的动作
    public static final int LUMBARUP = 0x10;
    public static final int LUMBARDOWN = 0x20;
    public static final int STOPMOTOR = 0x40;   //电机停止运动动作
    public static final int LIGHT = 0x80;
    public static final int ZG = 0x0100;
    public static final int ANTI = 0x0200;
    public static final int INCLINE = 0x0400;
    public static final int FLAT = 0x0800;
    public static final int LOUNGE = 0x1000;
    public static final int WAVE1 = 0x2000;
    public static final int WAVE2 = 0x4000;
    public static final int WAVE3 = 0x8000;
    public static final int INTENSITY_INCREASE = 0x10000;
    public static final int INTENSITY_DECREASE = 0x20000;
    public static final int MASSAGESTOP = 0x40000;
    public static final int VOICE_START = 0x80000;
    public static final int MASSAGEHEAD = 0x100000;
    public static final int MASSAGEFOOT = 0x200000;
    public static final int MASSAGETIMER = 0x400000;
    public static final int MASSAGEMODE = 0x800000;
    public static final int MASSAGEINTENSITY = 0x1000000;
    public static final int UNIONUP = 0x2000000;
    public static final int UNIONDOWN = 0x4000000;
    /**
     * 0x80000000 is the sign bit, so M1 is negative (-2147483648); M2 uses bit 27, between
     * UNIONDOWN and RESELECT.
     */
    public static final int M1 = 0x80000000;
    public static final int M2 = 0x8000000;
    public static final int RESELECT = 0x10000000;
    public static final int TILTUP = 0x20000000;
    public static final int TILTDOWN = 0x40000000;

    /**
     * Non-null only between onAttach and onDetach.
     */
    protected OnFragmentInteractionListener mListener;

    public ControlBaseFragment() {
        // Required empty public constructor
    }

    /**
     * Does nothing while no listener is set, that is before attach or after detach.
     */
    public void onButtonPressed(int ids) {
        if (mListener != null) {
            mListener.onFragmentInteraction(ids);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attach fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Default does nothing; subclasses override it to redraw from the device state, as
     * AlarmFragment does after calling super.
     */
    public void refreshStatus() {

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int ids);
    }
}

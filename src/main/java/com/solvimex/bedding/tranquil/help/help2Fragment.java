/*
 * The second help page: it inflates its layout, and this subclass wires no buttons.
 */
package com.solvimex.bedding.tranquil.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvimex.bedding.tranquil.R;
import com.solvimex.bedding.tranquil.function.ControlBaseFragment;

/**
 * Help page 2.
 */
public class help2Fragment extends ControlBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_help2, container, false);
    }
}

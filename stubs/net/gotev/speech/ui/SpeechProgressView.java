/*
 * Stand-in for the net.gotev.speech library (not served by any registry here): a plain view that
 * shows while the app listens.
 */
package net.gotev.speech.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SpeechProgressView extends View {
    public SpeechProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

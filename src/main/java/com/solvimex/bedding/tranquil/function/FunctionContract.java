/*
 * Defines the two sides of the remote screen. FunctionActivity implements the View side. The
 * Presenter side receives every motor, memory, light, massage and voice command and reports back
 * through the View.
 */
package com.solvimex.bedding.tranquil.function;

import android.content.Context;

import androidx.lifecycle.LifecycleObserver;

import net.gotev.speech.ui.SpeechProgressView;

/**
 * The remote screen's presenter and view. The presenter observes the view's lifecycle.
 */
public interface FunctionContract {

    /**
     * What the presenter may ask of the screen: a context, permission requests, dialogs and tips,
     * and refreshes of one page or of all of them.
     */
    interface View {
        Context getContext();

        void requestPermission(String[] permissions);

        void showVoiceLoading(boolean show);

        void showSpeechNotSupportedDialog();

        void showEnableGoogleVoiceTyping();

        void enableBluetooth();

        void goToSettings();

        void showTip(String tip);

        void refreshMassage();

        void refreshAlarm();

        void refreshPage();
    }

    /**
     * Extends LifecycleObserver so it can be added to the view's lifecycle; FunctionActivity calls
     * bind before adding it.
     */
    interface Presenter extends LifecycleObserver {
        void bind(View view);

        void unBind();

        void headUp();

        void headDown();

        void footUp();

        void footDown();

        void lumbarUp();

        void lumbarDown();

        void tiltUp();

        void tiltDown();

        void unionUp();

        void unionDown();

        void stopMotor();

        /**
         * For ZG, incline, lounge and memory 2, FunctionActivity calls the call method on press
         * and the matching save method after a 3000 ms hold.
         */
        void callZG();

        void callAnti();

        void callMemory();

        void callFlat();

        void callIncline();

        void callLounge();

        void callMemory2();

        void callTv();

        void saveZG();

        void saveIncline();

        void saveLounge();

        void saveTv();

        void saveMemory();

        void saveMemory2();

        void lightSwitch();

        void turnonLight();

        void turnoffLight();

        void massageWave1();

        void massageWave2();

        void massageWave3();

        void massageStop();

        void massageSwitch();

        void massageMode();

        void massageTimer();

        void massageHead();

        void massageFoot();

        void massageIntensityIncrease();

        void massageIntensityDecrease();

        void stopAll();

        void startListening(SpeechProgressView progress);

        boolean isListening();

        void stopListening();

        /**
         * FunctionActivity checks this at creation and, when it is true, opens the help screen and
         * then calls setNotFirst.
         */
        boolean didNeedShowGuide();

        void setNotFirst();

        void delayStop(long delay);

        boolean checkConnection();
    }
}

/*
 * Turns button presses and spoken commands into calls on the shared OREBleDeviceManager singleton
 * and passes the bed's replies back to the view. bind stores the view, initializes Speech and
 * selects "CSTProtocol", so it has to run before the methods that use view or Speech. Most motor,
 * recall, light and massage commands first pass checkConnection, which prompts the view and aborts
 * when Bluetooth is off or no bed is available; the save methods and stopMotor skip that check.
 * onResume registers manager callbacks that turn save results into tips and status changes into
 * page refreshes. unBind undoes bind and drops the timed stops queued on mainHandler by delayStop
 * and stopAll.
 */
package com.solvimex.bedding.tranquil.function;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.solvimex.bedding.tranquil.R;
import com.solvimex.bedding.tranquil.model.BedBLEManager.BedControlInterface;
import com.solvimex.bedding.tranquil.model.BedBLEManager.DeviceConnectCallback;
import com.solvimex.bedding.tranquil.model.BedBLEManager.DeviceOperateCallback;
import com.solvimex.bedding.tranquil.model.BedBLEManager.DeviceStatusCallback;
import com.solvimex.bedding.tranquil.model.BedBLEManager.OREBleDeviceManager;
import com.solvimex.bedding.tranquil.model.ConfigManager;
import com.solvimex.bedding.tranquil.model.OREBedModel;
import com.solvimex.bedding.tranquil.util.Utils;

import java.util.List;
import java.util.Locale;

import net.gotev.speech.GoogleVoiceTypingDisabledException;
import net.gotev.speech.Logger;
import net.gotev.speech.Speech;
import net.gotev.speech.SpeechDelegate;
import net.gotev.speech.SpeechRecognitionNotAvailable;
import net.gotev.speech.ui.SpeechProgressView;

public class FunctionPresenter implements FunctionContract.Presenter {

    /**
     * Set by bind and cleared by unBind; checkConnection, the speech delegate and the manager
     * callbacks all dereference it without a null check.
     */
    FunctionContract.View view;
    /**
     * Bound to the main looper, so delayed stops from delayStop and stopAll run on the UI thread;
     * unBind clears everything queued here.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Checked by startListening; if it is missing, the view is asked to request it and listening
     * does not start.
     */
    static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    /**
     * Registers the manager callbacks again on every resume; the firmware version is requested
     * only when a bed is already available, so a disconnected bed triggers no prompt here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        setCallback();
        if (OREBleDeviceManager.getInstance().isAvailable()) {
            OREBleDeviceManager.getInstance().readVersion();
        }
    }

    /**
     * Lifecycle hook that tears down through unBind when the owner is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory(LifecycleOwner owner) {
        unBind();
    }

    /**
     * Must be called before startListening and before any command that can reach checkConnection,
     * because both use the view stored here.
     */
    @Override
    public void bind(FunctionContract.View view) {
        this.view = view;
        Speech.init(view.getContext(), view.getContext().getPackageName());
        OREBleDeviceManager.getInstance().setProtocol("CSTProtocol");
        Logger.setLogLevel(Logger.LogLevel.DEBUG);
    }

    @Override
    public void unBind() {
        // After this, view is null, so pending stops from stopAll or delayStop are dropped and
        // removeCallback detaches the manager callbacks.
        view = null;
        // The null token removes every pending Runnable and message on this handler, including
        // each queued delayStopRunnable and the nested steps of stopAll.
        mainHandler.removeCallbacksAndMessages(null);
        removeCallback();
        // Releases the Speech instance set up in bind; a later bind calls Speech.init again.
        Speech.getInstance().shutdown();
    }

    /**
     * Every motor method uses the same pattern: checkConnection gates the call, then motorUp or
     * motorDown is sent with one motor type. Only the stop path (stopMotor, delayStop, a "stop"
     * voice command or the release handling in the fragment) ends the movement from here.
     */
    @Override
    public void headUp() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().motorUp(BedControlInterface.MOTOR_TYPE_HEAD);

    }

    @Override
    public void headDown() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().motorDown(BedControlInterface.MOTOR_TYPE_HEAD);
    }

    @Override
    public void footUp() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().motorUp(BedControlInterface.MOTOR_TYPE_FOOT);
    }

    @Override
    public void footDown() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().motorDown(BedControlInterface.MOTOR_TYPE_FOOT);
    }

    @Override
    public void lumbarUp() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().motorUp(BedControlInterface.MOTOR_TYPE_LUMBAR);
    }

    @Override
    public void lumbarDown() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().motorDown(BedControlInterface.MOTOR_TYPE_LUMBAR);
    }

    @Override
    public void tiltUp() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().motorUp(BedControlInterface.MOTOR_TYPE_HEADTILT);
    }

    @Override
    public void tiltDown() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().motorDown(BedControlInterface.MOTOR_TYPE_HEADTILT);

    }

    @Override
    public void unionUp() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().motorUp(BedControlInterface.MOTOR_TYPE_UNION);
    }

    @Override
    public void unionDown() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().motorDown(BedControlInterface.MOTOR_TYPE_UNION);
    }

    /**
     * Sent without checkConnection, so a stop never opens the Bluetooth or settings prompts and
     * always reaches the manager.
     */
    @Override
    public void stopMotor() {
        OREBleDeviceManager.getInstance().motorStop();
    }

    /**
     * Recall methods ask the bed to move to a stored position; the voice path follows each recall
     * with delayStop(500).
     */
    @Override
    public void callZG() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().callMemory(BedControlInterface.MEMORY_TYPE_ZG);
    }

    @Override
    public void callAnti() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().callMemory(BedControlInterface.MEMORY_TYPE_ANTI);
    }

    @Override
    public void callMemory() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().callMemory(BedControlInterface.MEMORY_TYPE_MEMORY1);
    }

    @Override
    public void callFlat() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().callMemory(BedControlInterface.MEMORY_TYPE_FLAT);
    }

    @Override
    public void callIncline() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().callMemory(BedControlInterface.MEMORY_TYPE_TV);
    }

    @Override
    public void callLounge() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().callMemory(BedControlInterface.MEMORY_TYPE_LOUNGE);
    }

    @Override
    public void callMemory2() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().callMemory(BedControlInterface.MEMORY_TYPE_MEMORY2);
    }

    @Override
    public void callTv() {
        if (!checkConnection()) {
            return;
        }
        // The TV slot is shared with callIncline, so TV and incline recall the same position.
        OREBleDeviceManager.getInstance().callMemory(BedControlInterface.MEMORY_TYPE_TV);
    }


    /**
     * Save methods skip checkConnection; success is reported back through onOperateSuccess, which
     * shows a tip for the Lounge, Memory1, ZG, TV and Memory2 slots.
     */
    @Override
    public void saveZG() {
        OREBleDeviceManager.getInstance().saveMemory(BedControlInterface.MEMORY_TYPE_ZG);
    }

    @Override
    public void saveIncline() {
        OREBleDeviceManager.getInstance().saveMemory(BedControlInterface.MEMORY_TYPE_TV);
    }

    @Override
    public void saveLounge() {
        OREBleDeviceManager.getInstance().saveMemory(BedControlInterface.MEMORY_TYPE_LOUNGE);
    }

    @Override
    public void saveTv() {
        // The TV slot is shared with saveIncline; saving one overwrites the other.
        OREBleDeviceManager.getInstance().saveMemory(BedControlInterface.MEMORY_TYPE_TV);
    }

    @Override
    public void saveMemory() {
        OREBleDeviceManager.getInstance().saveMemory(BedControlInterface.MEMORY_TYPE_MEMORY1);
    }

    @Override
    public void saveMemory2() {
        OREBleDeviceManager.getInstance().saveMemory(BedControlInterface.MEMORY_TYPE_MEMORY2);
    }

    /**
     * Toggles the light through changeLightState, while turnonLight and turnoffLight set an
     * explicit state.
     */
    @Override
    public void lightSwitch() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().changeLightState();
    }

    @Override
    public void turnonLight() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().turnOnLight();
    }

    @Override
    public void turnoffLight() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().turnOffLight();
    }

    @Override
    public void massageWave1() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().setMassageMode(BedControlInterface.MASSAGE_MODE_1);
    }

    @Override
    public void massageWave2() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().setMassageMode(BedControlInterface.MASSAGE_MODE_2);
    }

    @Override
    public void massageWave3() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().setMassageMode(BedControlInterface.MASSAGE_MODE_3);
    }

    @Override
    public void massageStop() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().turnOffMassage();
    }

    /**
     * Toggles massage through changeMassageStats; massageStop always turns it off.
     */
    @Override
    public void massageSwitch() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().changeMassageStats();
    }

    @Override
    public void massageMode() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().massageModeIncrease();
    }

    @Override
    public void massageTimer() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().adjustMassageTime();
    }

    @Override
    public void massageHead() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().adjustHeadIntensity();
    }

    @Override
    public void massageFoot() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().adjustFootIntensity();
    }

    @Override
    public void massageIntensityIncrease() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().massageIntensityIncrease();
    }

    @Override
    public void massageIntensityDecrease() {
        if (!checkConnection()) {
            return;
        }
        OREBleDeviceManager.getInstance().massageIntensityDecrease();
    }

    /**
     * Schedules three massage-off and motor-stop rounds. With t counted from the call, the first
     * round runs at t=200 ms and stops the motor at 400. The nested posts are timed from that
     * first run, giving rounds at 900 (stop at 1200) and 1300 (stop at 1600). Each massageStop
     * passes checkConnection, so a missing bed is prompted once per round.
     */
    @Override
    public void stopAll() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                massageStop();
                delayStop(200);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        massageStop();
                        delayStop(300);
                    }
                }, 700);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        massageStop();
                        delayStop(300);
                    }
                }, 1100);
            }
        }, 200);
    }

    /**
     * Requires RECORD_AUDIO and the view from bind. The two library exceptions are turned into
     * view dialogs instead of being propagated.
     */
    @Override
    public void startListening(SpeechProgressView progress) {
        if (Utils.lacksPermissions(view.getContext(), PERMISSIONS)) {
            view.requestPermission(PERMISSIONS);
            return;
        }
        // Any running session is stopped first, so a new session replaces it rather than
        // overlapping it.
        Speech.getInstance().stopListening();
        // The locale is fixed to US English because handleVoiceCommander matches English phrases
        // only.
        Speech.getInstance().setLocale(Locale.US);

        try {
            Speech.getInstance().startListening(progress, new SpeechDelegate() {
                @Override
                public void onStartOfSpeech() {
                    Log.i("speech", "speech recognition is now active");
                    view.showVoiceLoading(true);
                }

                @Override
                public void onSpeechRmsChanged(float value) {
                    Log.d("speech", "rms is now: " + value);
                }

                // Partial hypotheses are joined with spaces and only logged; no command runs until
                // onSpeechResult.
                @Override
                public void onSpeechPartialResults(List<String> results) {
                    StringBuilder str = new StringBuilder();
                    for (String res : results) {
                        str.append(res).append(" ");
                    }

                    Log.i("speech", "partial result: " + str.toString().trim());
                }

                // Hides the loading state, reads a non-empty result back through text-to-speech,
                // then dispatches it. An empty result skips the read-back but still reaches
                // handleVoiceCommander and ends in its default branch.
                @Override
                public void onSpeechResult(String result) {
                    view.showVoiceLoading(false);
                    //handle result
                    if (!result.isEmpty()) {
                        Speech.getInstance().say(result);
                    }
                    handleVoiceCommander(result);
                }

            });
        } catch (SpeechRecognitionNotAvailable exc) {
            Log.e("speech", "Speech recognition is not available on this device!");
            view.showSpeechNotSupportedDialog();
        } catch (GoogleVoiceTypingDisabledException exc) {
            Log.e("speech", "Google voice typing must be enabled!");
            view.showEnableGoogleVoiceTyping();
        }
    }

    @Override
    public boolean isListening() {
        return Speech.getInstance().isListening();
    }

    @Override
    public void stopListening() {
        Speech.getInstance().stopListening();
    }

    /**
     * True until setNotFirst stores false in ConfigManager.
     */
    @Override
    public boolean didNeedShowGuide() {
        return ConfigManager.getInstance().isFirst();
    }

    @Override
    public void setNotFirst() {
        ConfigManager.getInstance().setFirst(false);
    }

    /**
     * One shared instance is posted by every delayStop call, and each run calls stopMotor once.
     */
    Runnable delayStopRunnable = new Runnable() {
        @Override
        public void run() {
            stopMotor();
        }
    };

    /**
     * Handler.postDelayed does not merge repeated posts of the same Runnable, so two calls give
     * two stopMotor calls; they run only if unBind has not cleared the handler.
     */
    @Override
    public void delayStop(long delay) {
        mainHandler.postDelayed(delayStopRunnable,delay);
    }

    /**
     * Matches the recognized text after lower-casing and removing spaces; for example "Head Up"
     * becomes "headup" and calls headUp. Plain motor commands get no timed stop, while the recall
     * and massage commands add delayStop(500).
     */
    private void handleVoiceCommander(String result) {

        // toLowerCase uses the default locale, and only space characters are removed, so any other
        // separator makes the match fail.
        String r = result.toLowerCase().replace(" ", "");
        Log.e("speech", "result: " + r);
        switch (r) {
            case "headup":
                headUp();
                break;
            case "headdown":
                headDown();
                break;
            case "footup":
                footUp();
                break;
            case "footdown":
                footDown();
                break;
            case "stop":
                stopMotor();
                break;
            case "lumbarup":
                lumbarUp();
                break;
            case "lumbardown":
                lumbarDown();
                break;
            case "lounge":
                callLounge();
                delayStop(500);
                break;
            case "zero":
                callZG();
                delayStop(500);
                break;
            case "snore":
                callAnti();
                delayStop(500);
                break;
            case "incline":
                callIncline();
                delayStop(500);
                break;
            case "flat":
                callFlat();
                delayStop(500);
                break;
            // "massageon" and "waveone" both start massage wave 1.
            case "massageon":
                massageWave1();
                delayStop(500);
                break;
            case "waveone":
                massageWave1();
                delayStop(500);
                break;
            case "wavetwo":
                massageWave2();
                delayStop(500);
                break;
            default:
                // Any unmatched phrase, including an empty result, is answered with the
                // unknown-command string and sends nothing to the bed.
                Speech.getInstance().say(view.getContext().getString(R.string.speech_unkonw_callback));
                break;
        }
    }

    /**
     * The two checks run in order: Bluetooth first, then device availability. Each failure opens a
     * single view prompt and returns false, so the caller sends nothing.
     */
    @Override
    public boolean checkConnection() {
        if (!OREBleDeviceManager.getInstance().isBleEnable()) {
            view.enableBluetooth();
            return false;
        }
        if (!OREBleDeviceManager.getInstance().isAvailable()) {
            view.goToSettings();
            return false;
        }
        return true;
    }

    /**
     * Installs the three manager callbacks. The connect callback has empty handlers, so connection
     * events cause no view update here.
     */
    public void setCallback() {
        OREBleDeviceManager.getInstance().setDeviceConnectCallback(new DeviceConnectCallback() {
            @Override
            public void onConnectSuccessed(OREBedModel bed) {

            }

            @Override
            public void onConnectFailed(OREBedModel bed) {

            }

            @Override
            public void onDisconnect(OREBedModel bed) {

            }
        });


        // The tip text is the slot's name string, a space, and the memory_set string.
        OREBleDeviceManager.getInstance().setOperateCallback(new DeviceOperateCallback() {
            @Override
            public void onOperateSuccess(OREBedModel bed, int operate) {
                // Flat and anti saves, massage and any other code show no tip.
                switch (operate) {
                    case OPERATE_MEMORY_TYPE_LOUNGE_SAVE:
                        view.showTip(view.getContext().getString(R.string.memory_leisure) + " " + view.getContext().getString(R.string.memory_set));
                        break;
                    case OPERATE_MEMORY_TYPE_MEMORY1_SAVE:
                        view.showTip(view.getContext().getString(R.string.memory_m1) + " " + view.getContext().getString(R.string.memory_set));
                        break;
                    case OPERATE_MEMORY_TYPE_ZG_SAVE:
                        view.showTip(view.getContext().getString(R.string.memory_zg) + " " + view.getContext().getString(R.string.memory_set));
                        break;
                    // The TV slot is labelled with the incline name because saveIncline and saveTv
                    // both write MEMORY_TYPE_TV.
                    case OPERATE_MEMORY_TYPE_TV_SAVE:
                        view.showTip(view.getContext().getString(R.string.memory_incline) + " " + view.getContext().getString(R.string.memory_set));
                        break;
                    case OPERATE_MASSAGE:

                        break;
                    case OPERATE_MEMORY_TYPE_MEMORY2_SAVE:
                        view.showTip(view.getContext().getString(R.string.memory_m2) + " " + view.getContext().getString(R.string.memory_set));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onOperateFailed(OREBedModel bed, int operate, int status, String message) {

            }
        });

        OREBleDeviceManager.getInstance().setStatusCallback(new DeviceStatusCallback() {
            @Override
            public void onStatusChange(OREBedModel bed, int changedStatus) {
                // Massage and alarm status refresh their pages, config refreshes every page; other
                // values are ignored.
                if (changedStatus == DEVICE_STATUS_MASSAGE) {
                    view.refreshMassage();
                }
                if (changedStatus == DEVICE_STATUS_CONFIG) {
                    view.refreshPage();
                }
                if (changedStatus == DEVICE_STATUS_ALARM) {
                    view.refreshAlarm();
                }
            }
        });
    }

    /**
     * Passing null detaches this presenter from the manager; it runs from unBind right after view
     * is set to null.
     */
    private void removeCallback() {
        OREBleDeviceManager.getInstance().setDeviceConnectCallback(null);
        OREBleDeviceManager.getInstance().setOperateCallback(null);
        OREBleDeviceManager.getInstance().setStatusCallback(null);
    }
}

/*
 * Hosts the bed remote. Five control pages sit in a swipeable pager, and each code they report
 * goes through onFragmentInteraction to a FunctionPresenter method. The presenter is bound to this
 * activity as its View and added as a lifecycle observer, and it calls back into the show and
 * refresh methods here. Presses of the ZG, incline, lounge and second memory buttons also queue a
 * save on the main-thread handler. That save runs only if no other code arrives within the hold
 * time, so any later code cancels it, such as the stop a remote page reports on release.
 */
package com.solvimex.bedding.tranquil.function;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.solvimex.bedding.tranquil.R;
import com.solvimex.bedding.tranquil.help.HelpActivity;
import com.solvimex.bedding.tranquil.settings.SettingsActivity;

import net.gotev.speech.ui.SpeechProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the control pages in a pager, joined to FunctionPresenter, which observes this
 * activity's lifecycle.
 */
public class FunctionActivity extends AppCompatActivity implements FunctionContract.View,
        ControlBaseFragment.OnFragmentInteractionListener {

    /**
     * How long a memory button is held before the bed's position is saved there.
     */
    static final long SAVE_HOLD_MS = 3000;

    /**
     * Created in onCreate; every button code and voice toggle below is forwarded to it.
     */
    protected FunctionContract.Presenter presenter;
    /**
     * Page order of the pager. The adapter is given this same list, so refreshPage walks exactly
     * the pages the pager shows.
     */
    protected List<ControlBaseFragment> fragments = new ArrayList<>();
    /**
     * Kept as fields as well as in the list, so refreshMassage and refreshAlarm reach the same
     * instances the pager displays.
     */
    protected Z280MassageFragment massageFragment = new Z280MassageFragment();
    protected AlarmFragment alarmFragment = new AlarmFragment();
    /**
     * Handed to the presenter when listening starts and shown or hidden by showVoiceLoading.
     */
    protected SpeechProgressView progressView;

    /**
     * Runs the delayed memory saves on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The save most recently queued by saveWhenHeld. Each new code cancels this runnable before
     * another can be queued, so at most one save is pending at a time.
     */
    private Runnable pendingSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        progressView = findViewById(R.id.speech_progress);

        // The order added here is the swipe order of the pages.
        fragments.add(new Z280RemoteFragment());
        fragments.add(new Z230RemoteFragment());
        fragments.add(new LiftRemoteFragment());
        fragments.add(massageFragment);
        fragments.add(alarmFragment);
        ViewPager viewPager = findViewById(R.id.function_pager);
        // Every page keeps its view, so a refresh can reach any of them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The adapter serves pages straight from the fragments list, so pager positions 0 to 4
        // match the add order above.
        viewPager.setAdapter(new FunctionPagerAdapter(getSupportFragmentManager(), fragments));

        presenter = new FunctionPresenter();
        // Bound before it joins the lifecycle, so its lifecycle callbacks already have this
        // activity to call back into.
        presenter.bind(this);
        getLifecycle().addObserver(presenter);

        // When the presenter reports that the guide is needed, the help screen opens on top and
        // setNotFirst is called at once, without waiting for the help screen to close.
        if (presenter.didNeedShowGuide()) {
            startActivity(new Intent(this, HelpActivity.class));
            presenter.setNotFirst();
        }
    }

    @Override
    public void onFragmentInteraction(int ids) {
        // Any new code ends a hold that could still save a memory position.
        handler.removeCallbacks(pendingSave);
        // ids is whatever a page reports. For the Z230 page it is the mask of held buttons, or
        // STOPMOTOR once none are held.
        switch (ids) {
            case ControlBaseFragment.HEADUP:
                presenter.headUp();
                break;
            case ControlBaseFragment.HEADDOWN:
                presenter.headDown();
                break;
            case ControlBaseFragment.FOOTUP:
                presenter.footUp();
                break;
            case ControlBaseFragment.FOOTDOWN:
                presenter.footDown();
                break;
            case ControlBaseFragment.LUMBARUP:
                presenter.lumbarUp();
                break;
            case ControlBaseFragment.LUMBARDOWN:
                presenter.lumbarDown();
                break;
            case ControlBaseFragment.TILTUP:
                presenter.tiltUp();
                break;
            case ControlBaseFragment.TILTDOWN:
                presenter.tiltDown();
                break;
            case ControlBaseFragment.UNIONUP:
                presenter.unionUp();
                break;
            case ControlBaseFragment.UNIONDOWN:
                presenter.unionDown();
                break;
            case ControlBaseFragment.STOPMOTOR:
                presenter.stopMotor();
                break;
            case ControlBaseFragment.LIGHT:
                presenter.lightSwitch();
                break;
            // Example: pressing ZG alone reports ZG, so callZG runs at once and saveZG is queued
            // for 3000 ms later. Releasing after 1 s on the Z230 page reports STOPMOTOR, which
            // cancels the save; holding past 3 s lets saveZG run.
            case ControlBaseFragment.ZG:
                presenter.callZG();
                saveWhenHeld(presenter::saveZG);
                break;
            case ControlBaseFragment.ANTI:
                presenter.callAnti();
                break;
            case ControlBaseFragment.INCLINE:
                presenter.callIncline();
                saveWhenHeld(presenter::saveIncline);
                break;
            case ControlBaseFragment.FLAT:
                presenter.callFlat();
                break;
            case ControlBaseFragment.LOUNGE:
                presenter.callLounge();
                saveWhenHeld(presenter::saveLounge);
                break;
            case ControlBaseFragment.M2:
                presenter.callMemory2();
                saveWhenHeld(presenter::saveMemory2);
                break;
            case ControlBaseFragment.MASSAGEHEAD:
                presenter.massageHead();
                break;
            case ControlBaseFragment.MASSAGEFOOT:
                presenter.massageFoot();
                break;
            case ControlBaseFragment.MASSAGETIMER:
                presenter.massageTimer();
                break;
            case ControlBaseFragment.MASSAGEMODE:
                presenter.massageMode();
                break;
            case ControlBaseFragment.MASSAGESTOP:
                presenter.massageStop();
                break;
            // One code toggles voice control: a press while listening stops it, otherwise
            // listening starts with the progress view.
            case ControlBaseFragment.VOICE_START:
                if (presenter.isListening()) {
                    presenter.stopListening();
                } else {
                    presenter.startListening(progressView);
                }
                break;
            // Opens the bed picker, the same screen the presenter can open through goToSettings.
            case ControlBaseFragment.RESELECT:
                goToSettings();
                break;
            default:
                // several buttons held at once
                break;
        }
    }

    /**
     * Schedules save to run after SAVE_HOLD_MS and remembers it, so the next code, whatever it is,
     * cancels it.
     */
    private void saveWhenHeld(Runnable save) {
        pendingSave = save;
        handler.postDelayed(save, SAVE_HOLD_MS);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void requestPermission(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    @Override
    public void showVoiceLoading(boolean show) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSpeechNotSupportedDialog() {
        showMessage(getString(R.string.speech_not_available));
    }

    @Override
    public void showEnableGoogleVoiceTyping() {
        showMessage(getString(R.string.speech_enable_voice_typing));
    }

    /**
     * A one-button information dialog; OK only dismisses it.
     */
    private void showMessage(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.info)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void enableBluetooth() {
        // Asks the system to turn Bluetooth on; no result is awaited here.
        startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    @Override
    public void goToSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void showTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshMassage() {
        refresh(massageFragment);
    }

    @Override
    public void refreshAlarm() {
        refresh(alarmFragment);
    }

    @Override
    public void refreshPage() {
        // Walks every page in pager order; refresh passes over any page without a view.
        for (ControlBaseFragment fragment : fragments) {
            refresh(fragment);
        }
    }

    /**
     * A page is refreshed once the pager has created its view.
     */
    private void refresh(ControlBaseFragment fragment) {
        // A page whose view is not created yet, or is already destroyed, is skipped rather than
        // refreshed later.
        if (fragment.getView() != null) {
            fragment.refreshStatus();
        }
    }
}

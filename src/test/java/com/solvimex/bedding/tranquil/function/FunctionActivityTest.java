/*
 * Presses the FunctionActivity remote's buttons, taps the mic and starts the activity while the
 * simulated bed is connected, and checks the CSTProtocol frames that reach the bed. The tests
 * cover holding and releasing buttons, the save-on-long-hold of a memory button, buttons on other
 * pages, two buttons held together, spoken commands and the dialogs and requests for a missing
 * recognizer, permission or Bluetooth. frame builds each expected write, and dialogMessage reads
 * the message of the latest dialog. Remote opens the activity and is closed in tearDown before the
 * singletons are reset, unless a test has already closed it and set it to null.
 */
package com.solvimex.bedding.tranquil.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import com.solvimex.bedding.tranquil.Bed;
import com.solvimex.bedding.tranquil.R;
import com.solvimex.bedding.tranquil.help.HelpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FunctionActivityTest {

    /**
     * frame(0, 0, 0, 0x01) is 0C 02 00 00 00 01 followed by eight zeros.
     */
    static final byte[] HEAD_UP = frame(0, 0, 0, 0x01);
    static final byte[] STOP = frame(0, 0, 0, 0);

    private Remote remote;

    /**
     * A CSTProtocol command frame: 0C 02, the first key's four bytes, then zeros.
     */
    static byte[] frame(int... key) {
        byte[] frame = new byte[14];
        frame[0] = 0x0C;
        frame[1] = 0x02;
        for (int i = 0; i < key.length; i++) {
            // Key bytes start at index 2, so at most twelve fit in the fourteen-byte frame; a
            // longer key throws ArrayIndexOutOfBoundsException.
            frame[2 + i] = (byte) key[i];
        }
        return frame;
    }

    @After
    public void tearDown() throws Exception {
        // A test that closes the remote itself sets it to null, so it is not closed twice.
        if (remote != null) {
            remote.close();
        }
        Bed.newProcess();
    }

    @Test
    public void holdingHeadUpMovesTheHeadUntilRelease() {
        Bed bed = Bed.connected();
        remote = new Remote();
        remote.press(Remote.Z280, R.id.remote_btn_headup);
        assertArrayEquals(HEAD_UP, bed.written());
        // the frame is sent again every 100 ms while held
        Bed.idle(Duration.ofMillis(250));
        // After 250 ms the held button has been resent, and the latest write is still head up.
        assertArrayEquals(HEAD_UP, bed.written());

        remote.release(Remote.Z280, R.id.remote_btn_headup);
        Bed.idle(Duration.ofMillis(250));
        // The release is followed by a stop frame, all four key bytes zero, within 250 ms.
        assertArrayEquals(STOP, bed.written());
    }

    @Test
    public void holdingZeroGThreeSecondsSavesItAndTheBedsReplyShowsTheTip() {
        Bed bed = Bed.connected();
        remote = new Remote();
        remote.press(Remote.Z280, R.id.remote_btn_zg);
        // Pressing zero G writes key byte 0x10 in position 4 straight away.
        assertArrayEquals(frame(0, 0, 0x10, 0), bed.written());
        Bed.idle(Duration.ofMillis(FunctionActivity.SAVE_HOLD_MS));
        // Once the button has been held for SAVE_HOLD_MS, the frame gains 0x08 in byte 2 beside
        // the zero G byte.
        assertArrayEquals(frame(0x08, 0, 0x10, 0), bed.written());
        remote.release(Remote.Z280, R.id.remote_btn_zg);
        Bed.idle(Duration.ofMillis(250));

        // The bed's status reply with value 1 in byte 10, arriving after the save, is what brings
        // up the toast.
        bed.send(Bed.status(1));
        assertEquals("Zero G set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void releasingAMemoryButtonSoonerOnlyRecallsIt() {
        Bed bed = Bed.connected();
        remote = new Remote();
        remote.press(Remote.Z280, R.id.remote_btn_incline);
        // The button is released 500 ms before the hold would count as a save.
        Bed.idle(Duration.ofMillis(FunctionActivity.SAVE_HOLD_MS - 500));
        remote.release(Remote.Z280, R.id.remote_btn_incline);
        remote.press(Remote.Z280, R.id.remote_btn_headup);
        // This idle carries the clock past where a save would have come due, and head up is still
        // the latest write.
        Bed.idle(Duration.ofMillis(1000));
        assertArrayEquals(HEAD_UP, bed.written());
    }

    @Test
    public void unionUpOnTheZ230PageMovesBothMotors() {
        Bed bed = Bed.connected();
        remote = new Remote();
        remote.press(Remote.Z230, R.id.remote_btn_unionup);
        // Union up on this page writes key byte 0x05, where head up writes 0x01.
        assertArrayEquals(frame(0, 0, 0, 0x05), bed.written());
    }

    @Test
    public void theLiftPageReachesTheBed() {
        Bed bed = Bed.connected();
        remote = new Remote();
        remote.press(Remote.LIFT, R.id.remote_btn_footdown);
        assertArrayEquals(frame(0, 0, 0, 0x08), bed.written());
    }

    @Test
    public void twoButtonsHeldAtOnceAreLeftAlone() {
        Bed bed = Bed.connected();
        remote = new Remote();
        remote.press(Remote.Z280, R.id.remote_btn_headup);
        remote.press(Remote.Z280, R.id.remote_btn_footup);
        Bed.idle(Duration.ofMillis(250));
        // While both buttons are held, the second press does not replace head up in the repeated
        // writes.
        assertArrayEquals(HEAD_UP, bed.written());
        // foot up alone is held again
        remote.release(Remote.Z280, R.id.remote_btn_headup);
        // No idle is needed here, because releasing head up sends foot up, key byte 0x04, at once.
        assertArrayEquals(frame(0, 0, 0, 0x04), bed.written());
    }

    @Test
    public void aSpokenCommandMovesTheBedAndAnUnknownOneIsAnsweredAloud() {
        Bed bed = Bed.connected();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ComponentName recognizer = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
        // The service is registered under RecognitionService.SERVICE_INTERFACE, so the speech
        // recognizer finds a recognition service on the device.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer,
                new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        remote = new Remote();

        say("head up");
        assertArrayEquals(HEAD_UP, bed.written());
        say("dance");
        // A phrase the activity does not recognise moves nothing and is answered through text to
        // speech with this string.
        assertEquals(app.getString(R.string.speech_unkonw_callback),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    private void say(String phrase) {
        remote.press(Remote.Z280, R.id.remote_btn_mic);
        // A press and release of the mic starts listening, so the latest shadow recognizer is the
        // one the activity just created.
        remote.release(Remote.Z280, R.id.remote_btn_mic);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        // Results are delivered on the test thread, and this idle runs the command they trigger
        // before the caller asserts.
        Bed.idle(Duration.ZERO);
    }

    @Test
    public void withoutARecognizerTheMicShowsADialog() {
        // The permission is granted but no recognition service is registered, so the mic path
        // reaches the not-available dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        remote = new Remote();
        remote.press(Remote.Z280, R.id.remote_btn_mic);
        remote.release(Remote.Z280, R.id.remote_btn_mic);
        assertEquals(remote.activity.getString(R.string.speech_not_available),
                dialogMessage());
    }

    /**
     * The message of the dialog in front (AppCompat's AlertDialog).
     */
    static String dialogMessage() {
        // AppCompat's AlertDialog shows its message in the view with the platform id
        // android.R.id.message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void withoutTheMicrophonePermissionTheMicAsksForIt() {
        remote = new Remote();
        remote.press(Remote.Z280, R.id.remote_btn_mic);
        remote.release(Remote.Z280, R.id.remote_btn_mic);
        // With no RECORD_AUDIO grant, the tap requests exactly that one permission from the
        // activity.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(remote.activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void withBluetoothOffAPressAsksToSwitchItOn() {
        remote = new Remote();
        remote.press(Remote.Z280, R.id.remote_btn_headup);
        // No Bed is built, so Bluetooth is off and a press launches the platform's request to
        // enable it.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(remote.activity).getNextStartedActivity().getAction());
    }

    @Test
    public void closingTheScreenSoonAfterStopAllDropsItsPendingStops() {
        remote = new Remote();
        remote.activity.presenter.stopAll();
        remote.close();
        remote = null;
        // with Bluetooth off, a stop that still ran would reach the closed screen
        Bed.idle(Duration.ofSeconds(2));
    }

    @Test
    public void theFirstStartOpensTheHelpGuideAndTheNextDoesNot() {
        ActivityController<FunctionActivity> first = Robolectric.buildActivity(FunctionActivity.class).setup();
        Intent guide = shadowOf(first.get()).getNextStartedActivity();
        // The first launch opens the help guide.
        assertEquals(HelpActivity.class.getName(), guide.getComponent().getClassName());
        first.pause().stop().destroy();

        remote = new Remote();
        // The second launch in the same test finds what the first start recorded still in place,
        // so it opens nothing.
        assertNull(shadowOf(remote.activity).getNextStartedActivity());
    }
}

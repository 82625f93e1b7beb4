/*
 * Checks the massage and alarm pages of FunctionActivity against the simulated bed. Every test
 * calls start first, which connects the bed and opens the remote, so tearDown can always close the
 * remote before the singletons are reset. The massage tests compare the CSTProtocol frames built
 * by frame and the timer icons chosen by status reports. The alarm tests open the alarm page,
 * which sets the bed's clock and then asks for its alarm. They then click through the page, with a
 * main-looper idle after each click, and check the frames, picker, tips and locked state.
 */
package com.solvimex.bedding.tranquil.function;

import static com.solvimex.bedding.tranquil.function.FunctionActivityTest.STOP;
import static com.solvimex.bedding.tranquil.function.FunctionActivityTest.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.solvimex.bedding.tranquil.Bed;
import com.solvimex.bedding.tranquil.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MassageAlarmTest {

    private Bed bed;
    private Remote remote;

    @After
    public void tearDown() throws Exception {
        remote.close();
        Bed.newProcess();
    }

    private void start() {
        bed = Bed.connected();
        remote = new Remote();
    }

    @Test
    public void massageButtonsSendTheirFrameWhileHeld() {
        start();
        // Each row holds a view id followed by the four key bytes for frame, so massage_head
        // expects 0x08 in byte 4.
        int[][] buttons = {
                {R.id.massage_head, 0, 0, 0x08, 0},
                {R.id.massage_foot, 0, 0, 0x04, 0},
                {R.id.massage_mode, 0x10, 0, 0, 0},
                {R.id.massage_timer, 0, 0, 0x02, 0},
                {R.id.massage_switch, 0x02, 0, 0, 0},
        };
        for (int[] button : buttons) {
            remote.press(Remote.MASSAGE, button[0]);
            assertArrayEquals(frame(button[1], button[2], button[3], button[4]), bed.written());
            remote.release(Remote.MASSAGE, button[0]);
            // Within 250 ms of each release a stop frame is written, so the next row starts from a
            // stopped bed.
            Bed.idle(Duration.ofMillis(250));
            assertArrayEquals(STOP, bed.written());
        }
    }

    @Test
    public void theLightButtonTogglesTheLight() {
        start();
        remote.press(Remote.MASSAGE, R.id.remote_btn_light);
        assertArrayEquals(frame(0, 0x02, 0, 0), bed.written());
    }

    @Test
    public void theBedsMassageTimeSelectsItsTimerIcon() {
        start();
        // Massage time 2 selects the 20 icon, and then 3 moves the selection to the 30 icon,
        // clearing the previous one.
        bed.send(Bed.status(2));
        assertFalse(remote.view(Remote.MASSAGE, R.id.timer_icon_10).isSelected());
        assertTrue(remote.view(Remote.MASSAGE, R.id.timer_icon_20).isSelected());
        bed.send(Bed.status(3));
        assertFalse(remote.view(Remote.MASSAGE, R.id.timer_icon_20).isSelected());
        assertTrue(remote.view(Remote.MASSAGE, R.id.timer_icon_30).isSelected());
    }

    private void openAlarm() {
        ViewPager pager = remote.activity.findViewById(R.id.function_pager);
        pager.setCurrentItem(Remote.ALARM);
        // The 700 ms covers both writes the page makes on opening: the clock by 100 ms and the
        // alarm request by 700 ms.
        Bed.idle(Duration.ofMillis(700));
    }

    private void click(int id) {
        remote.view(Remote.ALARM, id).performClick();
        // ButterKnife's debouncing listener re-arms on the main looper
        Bed.idle(Duration.ZERO);
    }

    @Test
    public void openingTheAlarmSetsTheClockThenAsksForTheAlarm() {
        start();
        ViewPager pager = remote.activity.findViewById(R.id.function_pager);
        pager.setCurrentItem(Remote.ALARM);
        Bed.idle(Duration.ofMillis(100));
        byte[] clock = bed.written();
        // The clock frame is nine bytes and begins 07 06, followed by the current year minus 2000
        // as one byte.
        assertEquals(9, clock.length);
        assertArrayEquals(new byte[]{0x07, 0x06, (byte) (Calendar.getInstance().get(Calendar.YEAR) - 2000)},
                new byte[]{clock[0], clock[1], clock[2]});
        Bed.idle(Duration.ofMillis(600));
        // The request for the bed's alarm follows 600 ms after the clock frame.
        assertArrayEquals(new byte[]{0x00, (byte) 0xC0}, bed.written());
    }

    @Test
    public void aPickedTimeShowsAndSwitchingOnSendsTheAlarm() {
        start();
        openAlarm();
        click(R.id.alarm_hour_btn);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(23, 59);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Hour 23 shows as "11" with the am/pm toggle selected, while the frame below still
        // carries 23 and 59.
        assertEquals("11", ((Button) remote.view(Remote.ALARM, R.id.alarm_hour_btn)).getText().toString());
        assertEquals("59", ((Button) remote.view(Remote.ALARM, R.id.alarm_min_btn)).getText().toString());
        assertTrue(remote.view(Remote.ALARM, R.id.alarm_am_pm).isSelected());

        click(R.id.alarm_switch_massage);
        click(R.id.alarm_switch);
        // Calendar numbers Sunday as 1 through Saturday as 7, so Sunday gives 1 << 0 = 0x01 and
        // Saturday gives 1 << 6 = 0x40.
        int today = 1 << (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
        assertArrayEquals(new byte[]{0x07, 0x05, (byte) today, 0x01, 23, 59, 0x00, 0x01, 0x01}, bed.written());
    }

    @Test
    public void switchingOnWithNoWakeModeShowsTheTipAndSendsNothing() {
        start();
        openAlarm();
        // The last write before the click is the alarm request made on opening the page, and it is
        // still the latest write afterwards.
        byte[] before = bed.written();
        click(R.id.alarm_switch);
        Bed.idle(Duration.ofMillis(1000));
        assertEquals("Please choose a wake-up mode.", FunctionActivityTest.dialogMessage());
        assertArrayEquals(before, bed.written());
    }

    @Test
    public void theBedsAlarmShowsLockedAndSwitchingOffSendsTheOffFrame() {
        start();
        openAlarm();
        // alarm report: repeat, wake mode 2 (M1), 07:30, on
        bed.send(new byte[]{0, 12, 0, 0, 0x7F, 2, 7, 30, 0, 1, 0});
        View m1 = remote.view(Remote.ALARM, R.id.alarm_switch_m1);
        View hour = remote.view(Remote.ALARM, R.id.alarm_hour_btn);
        assertEquals("07", ((Button) hour).getText().toString());
        assertEquals("30", ((Button) remote.view(Remote.ALARM, R.id.alarm_min_btn)).getText().toString());
        assertTrue(m1.isSelected());
        // M1 stays selected but cannot be clicked while the bed's alarm is on, and the hour button
        // is locked as well.
        assertFalse(m1.isEnabled());
        assertFalse(hour.isEnabled());
        assertTrue(remote.view(Remote.ALARM, R.id.alarm_switch).isSelected());
        assertTrue(remote.view(Remote.ALARM, R.id.alarm_bell).isSelected());

        click(R.id.alarm_switch);
        // Switching the alarm off writes 07 05 with zeros in place of the day, mode and time, and
        // a final 01.
        assertArrayEquals(new byte[]{0x07, 0x05, 0, 0, 0, 0, 0, 0, 0x01}, bed.written());
    }
}

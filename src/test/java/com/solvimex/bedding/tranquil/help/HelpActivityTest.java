/*
 * Checks under Robolectric that the help screen's pager offers four pages, with a help4Fragment
 * last, and that its close button ends the activity.
 */
package com.solvimex.bedding.tranquil.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.solvimex.bedding.tranquil.Bed;
import com.solvimex.bedding.tranquil.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @After
    public void tearDown() throws Exception {
        Bed.newProcess();
    }

    @Test
    public void showsFourHelpPagesAndCloses() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.function_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the four pages, so this checks the adapter builds the final help
        // page as a help4Fragment.
        assertTrue(pager.getAdapter().instantiateItem(pager, 3) instanceof help4Fragment);

        activity.findViewById(R.id.settings_btn_close).performClick();
        // The click's effects are only seen after the main looper is idled, so isFinishing is read
        // after this step.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

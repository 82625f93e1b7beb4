/*
 * Builds the launcher activity with no Bluetooth set up and reads the text of the page the pager
 * shows first, asserting that two of the labels appear on it. collect walks the view tree depth
 * first and gathers the text of every TextView, which includes buttons.
 */
package com.solvimex.bedding.tranquil;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvimex.bedding.tranquil.function.FunctionActivity;
import com.solvimex.bedding.tranquil.function.FunctionPagerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: MyApp, then the launcher activity through its lifecycle; prints its first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() throws Exception {
        // Starting the activity creates MyApp and the singletons, so they are reset for the next
        // test.
        Bed.newProcess();
    }

    @Test
    public void theLauncherShowsTheControlPages() {
        // setup takes the activity through create, start, resume and visible, so the pager's
        // fragments have views.
        ActivityController<FunctionActivity> controller = Robolectric.buildActivity(FunctionActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.function_pager);
        List<String> texts = new ArrayList<>();
        collect(((FunctionPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView(), texts);
        System.out.println("First screen: " + texts);
        assertTrue(texts.contains("Head up"));
        assertTrue(texts.contains("Select bed"));
        // The lifecycle is finished before tearDown resets the singletons the activity uses.
        controller.pause().stop().destroy();
    }

    private static void collect(View view, List<String> texts) {
        // TextView is checked first, so subclasses such as Button count as text and their children
        // are not searched.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Checks that ConfigManager setters write through to the konfurtConfig shared preferences, and
 * that a fresh init after Bed.newProcess reads the same values back.
 */
package com.solvimex.bedding.tranquil.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.solvimex.bedding.tranquil.Bed;
import com.solvimex.bedding.tranquil.util.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @After
    public void tearDown() throws Exception {
        Bed.newProcess();
    }

    @Test
    public void settingsAreKeptAcrossStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance().setFirst(false);
        ConfigManager.getInstance().setBedSelection(2);
        SharedPreferencesHelper stored = new SharedPreferencesHelper(app, "konfurtConfig");
        // The first two keys are read with defaults that differ from the expected values, so a
        // value never written fails the check; the kAlarmRing check passes whether that key is
        // absent or holds none.
        assertEquals(false, stored.getSharedPreference("kIsFirst", true));
        assertEquals(2, stored.getSharedPreference("bedSelection", 1));
        assertEquals("none", stored.getSharedPreference("kAlarmRing", "none"));

        Bed.newProcess();
        // The reads below must come from the stored preferences through init, which shows the
        // settings outlive the simulated restart.
        ConfigManager.getInstance().init(app);
        assertFalse(ConfigManager.getInstance().isFirst());
        assertEquals(2, ConfigManager.getInstance().getBedSelection());
    }
}

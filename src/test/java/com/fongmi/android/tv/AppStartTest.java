/*
 * Finds the launcher activity through the package manager instead of naming it, builds it with
 * that launch intent, and checks that App.instance and its executor were set and the activity
 * resumed.
 */
package com.fongmi.android.tv;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the manifest's Application, then the activity of the launch
 * intent.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    @SuppressWarnings("unchecked")
    public void launchesTheLauncherActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // If no launcher activity is declared, launch is null and this line throws, failing the
        // test.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        assertNotNull(App.instance);
        assertNotNull(App.instance.executor);
        assertTrue(activity.isResumed());
    }
}

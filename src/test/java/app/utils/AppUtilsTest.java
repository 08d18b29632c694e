/*
 * Runs AppUtils helpers under Robolectric and checks each result against hand-built input, such as
 * HTML text, fake share targets, host network interfaces, file names, config lists and dates.
 * Activity tests build a fully set-up BaseActivity through activity(). The bars test lowers
 * Build.VERSION.SDK_INT to 29 to reach the older flag path. The restart test swaps in a
 * SecurityManager so System.exit becomes a catchable exception, and it removes that manager in
 * finally.
 */
package app.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.InsetsController;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import base.BaseActivity;
import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * setup() runs the activity through create, start and resume, so its window and decor view
     * exist before a helper changes them.
     */
    private static BaseActivity activity() {
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @Test
    public void stripHtmlKeepsLineBreaksAndDropsWideSpaces() {
        assertEquals("A&B\nline two", AppUtils.stripHtml("<b>A&amp;B</b>\r\nline\u00A0\u3000 two"));
    }

    @Test
    public void chooserExcludesOnlyOwnActivities() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Two share targets are registered, one in the app's own package and one in another app,
        // each written as package/class and split at the slash.
        for (String name : new String[] {"com.fongmi.android.tv/base.BaseActivity", "other.app/other.app.Share"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            // For example, "other.app/other.app.Share" gives package "other.app" and class name
            // "other.app.Share".
            info.activityInfo.packageName = name.substring(0, name.indexOf('/'));
            info.activityInfo.name = name.substring(name.indexOf('/') + 1);
            shadowOf(App.instance.getPackageManager()).addResolveInfoForIntent(send, info);
        }
        Intent chooser = AppUtils.createChooser(send);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The excluded array must hold exactly the app's own component, so the other app's
        // activity stays offered in the chooser.
        assertArrayEquals(new ComponentName[] {ComponentName.unflattenFromString("com.fongmi.android.tv/base.BaseActivity")},
                chooser.getParcelableArrayExtra(Intent.EXTRA_EXCLUDE_COMPONENTS));
    }

    @Test
    public void macAddressIsUppercaseHexOrEmpty() throws Exception {
        // An interface that does not exist gives an empty string, not null or an exception.
        assertEquals("", AppUtils.getMacAddress("no-such-nic0"));
        for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            Path address = Path.of("/sys/class/net", nic.getName(), "address");
            // Only interfaces with a hardware address and a sysfs address file are compared, so
            // hosts without /sys/class/net check nothing here. The expected value is that file's
            // text, trimmed and upper-cased.
            if (nic.getHardwareAddress() != null && Files.exists(address)) {
                assertEquals(Files.readString(address).trim().toUpperCase(), AppUtils.getMacAddress(nic.getName()));
            }
        }
    }

    @Test
    public void episodeNumberFollowsItsRules() {
        // The S01E05 marker wins over the year 2021 and the 1080 of the resolution.
        assertEquals(5, AppUtils.parseEpisodeNumber("Show.2021.S01E05.1080p.mp4"));
        assertEquals(12, AppUtils.parseEpisodeNumber("[Group] 第12集 (2019) x265 10bit 60fps"));
        assertEquals(7, AppUtils.parseEpisodeNumber("EP7 DDP5.1"));
        // With no marker, the digit runs are joined: "12" then "3" gives 123.
        assertEquals(123, AppUtils.parseEpisodeNumber("abc12def3"));
        assertEquals(-1, AppUtils.parseEpisodeNumber("[2020] Movie (1080p)"));
        // 99999999999 is above Integer.MAX_VALUE (2147483647), and the result is -1.
        assertEquals(-1, AppUtils.parseEpisodeNumber("abc99999999999"));
    }

    @Test
    public void transparentBarsHideSystemBars() {
        BaseActivity activity = activity();
        AppUtils.setTransparentBars(activity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The cast needs the runner's SDK level to provide the platform InsetsController. A swipe
        // behaviour, together with none of the three bar bits in the requested-visible types,
        // shows all three bars were hidden.
        InsetsController controller = (InsetsController) activity.getWindow().getInsetsController();
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, controller.getSystemBarsBehavior());
        int bars = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars() | WindowInsets.Type.captionBar();
        assertEquals(0, controller.getRequestedVisibleTypes() & bars);
        // With SDK_INT at 29, a fresh activity takes the system-UI-flag path. A new activity is
        // used so the first call's window changes don't carry over.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        activity = activity();
        AppUtils.setTransparentBars(activity);
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masking keeps other visibility bits, such as layout flags, from affecting the check.
        assertEquals(flags, activity.getWindow().getDecorView().getSystemUiVisibility() & flags);
    }

    @Test
    public void matchingIdIsTheFirstWithTheUrl() {
        List<Config> configs = List.of(new Config(1, "a"), new Config(2, "b"), new Config(3, "b"));
        // Two configs share "b", and 2 shows the earliest in list order wins. A missing url or an
        // empty list gives 0.
        assertEquals(2L, AppUtils.findMatchingId("b", configs));
        assertEquals(0L, AppUtils.findMatchingId("z", configs));
        assertEquals(0L, AppUtils.findMatchingId("a", List.of()));
    }

    @Test
    public void unparsableDateIsEpoch() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(format.parse("2024-03-01"), AppUtils.parseDate(format, "2024-03-01"));
        // Text that fails to parse gives the epoch, Date(0), rather than null or an exception.
        assertEquals(new Date(0), AppUtils.parseDate(format, "soon"));
    }

    @Test
    public void restartStartsLauncherInNewTaskThenExits() {
        BaseActivity activity = activity();
        // checkPermission is a no-op, so installing and later removing this manager are allowed.
        // checkExit throws, so System.exit inside restartApp ends as a SecurityException that
        // carries the status.
        SecurityManager stopExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        // The JVM running the tests must allow a security manager to be installed.
        System.setSecurityManager(stopExit);
        try {
            AppUtils.restartApp(activity);
            // This line is reached only if restartApp returns without calling exit.
            throw new AssertionError("no exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The shadow records the start made before exit. assertEquals on the flags means NEW_TASK
        // and CLEAR_TASK are the only flags set.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(BaseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }
}

/*
 * Static helpers that share no state: converting HTML to plain text, building a share chooser that
 * leaves out this app's own activities, formatting a network interface's hardware address, pulling
 * an episode number out of a media file name, making an activity's window fullscreen with hidden
 * bars, finding an id for a URL in a list, parsing dates, and restarting the app. The helpers that
 * can fail catch the error and return a fallback value (empty string, -1, epoch date or 0) instead
 * of throwing. They reach the package manager and package name through the application instance.
 */
package app.utils;

import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowInsetsControllerImpl;
import androidx.core.view.WindowInsetsControllerImpl20;
import androidx.core.view.WindowInsetsControllerImpl26;
import androidx.core.view.WindowInsetsControllerImpl30;

import base.BaseActivity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fongmi.android.tv.App;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AppUtils {
    public static String stripHtml(String str) {
        // Raw newlines are turned into <br> first, because Html.fromHtml treats line breaks as
        // plain whitespace and would otherwise join the lines.
        str = str.replaceAll("\\r?\\n", "<br>");
        // The flags overload only exists from API 24. Non-breaking and ideographic spaces are
        // removed entirely, not replaced with ordinary spaces. A null str throws at the first
        // line.
        return (Build.VERSION.SDK_INT < 24 ? Html.fromHtml(str).toString() : Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY).toString()).replace("\u00A0", "").replace("\u3000", "");
    }

    public static Intent createChooser(Intent intent) {
        ArrayList<ComponentName> excludeComponentList = new ArrayList<>();
        // Every activity that can handle the intent is scanned, and only the ones belonging to
        // this app's own package are collected for exclusion.
        for (ResolveInfo resolveInfo : App.instance.getPackageManager().queryIntentActivities(intent, 0)) {
            String mainPackageName = resolveInfo.activityInfo.packageName;
            if (mainPackageName.equals(App.instance.getPackageName())) {
                excludeComponentList.add(new ComponentName(mainPackageName, resolveInfo.activityInfo.name));
            }
        }
        // EXTRA_EXCLUDE_COMPONENTS is only set from API 24; on older versions the chooser may
        // still list this app.
        if (Build.VERSION.SDK_INT >= 24) {
            return Intent.createChooser(intent, null).putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excludeComponentList.toArray(new Parcelable[0]));
        } else {
            return Intent.createChooser(intent, null);
        }
    }

    public static String getMacAddress(String nic) {
        try {
            StringBuilder builder = new StringBuilder();
            // If no interface has that name, getByName returns null and the resulting exception is
            // caught below, giving "".
            NetworkInterface networkInterface = NetworkInterface.getByName(nic);
            if (networkInterface.getHardwareAddress() == null) {
                return "";
            }
            // Each byte becomes two uppercase hex digits plus a colon, so bytes 0x0A and 0xFF
            // build "0A:FF:". The trailing colon is cut off below, leaving "0A:FF".
            for (byte aByte : networkInterface.getHardwareAddress()) {
                builder.append(String.format("%02X:", aByte));
            }
            String macAddress = builder.toString();
            // An empty address array leaves the builder empty, and "" is returned unchanged.
            return macAddress != null && macAddress.length() > 1 ? macAddress.substring(0, macAddress.length() - 1) : macAddress;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Case-insensitive: a prefix of "ep", "第", "e", a dash, a dot or whitespace, then an optional
     * space and 1 to 4 digits. Only the first match in the string is used.
     */
    public static final Pattern episodePattern = Pattern.compile("(?i)(?:ep|第|e|[\\-\\.\\s])\\s?(\\d{1,4})");
    public static int parseEpisodeNumber(String str) {
        try {
            // The tags are stripped before matching so that digits in years, resolutions, codecs,
            // audio, frame-rate and bit-depth tags cannot be read as the episode.
            String cleanName = str.replaceAll("\\[.*?\\]|\\(.*?\\)", "")           // 移除方括號/圓括號內容
                                .replaceAll("\\b(19|20)\\d{2}\\b", "")              // 移除年份
                                .toLowerCase()
                                .replaceAll("2160p|1080p|720p|480p|4k|h26[45]|x26[45]|mp4", "") // 移除畫質/編碼
                                .replaceAll("(ddp|aac)(\\.)?(2\\.0|5\\.1)", "")     // 移除音訊資訊
                                .replaceAll("(30|60|120)(fps|\u5e27)", "")          // 移除幀率
                                .replaceAll("(8|10|12)bit", "");                    // 移除位元深度

            Matcher matcher = episodePattern.matcher(cleanName);
            // Example: "[Grp] Show.S01E05.1080p.mkv" is cleaned to " show.s01e05..mkv". The first
            // match is "e05", so the result is 5.
            if (matcher.find()) {
                return Integer.parseInt(matcher.group(1));
            }

            // The fallback joins all remaining digits: "s01x03" has no prefixed match and gives
            // 103. A number too large for int, or a null str, ends in the catch and gives -1.
            String digits = cleanName.replaceAll("\\D+", "");
            return digits.isEmpty() ? -1 : Integer.parseInt(digits);
        } catch (Exception ignored) {
        }
        return -1;
    }

    public static void setTransparentBars(BaseActivity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        SoftwareKeyboardControllerCompat decorViewWrapper = new SoftwareKeyboardControllerCompat(decorView);

        WindowInsetsControllerImpl mInsetsController;
        // The insets controller class is chosen by API level: the platform insets controller from
        // API 30, and window-based implementations for 26 and for older versions.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsControllerImpl30 controller30 = new WindowInsetsControllerImpl30(window.getInsetsController(), decorViewWrapper);
            mInsetsController = controller30;
            controller30.window = window;
        } else if (Build.VERSION.SDK_INT >= 26) {
            mInsetsController = new WindowInsetsControllerImpl26(window, decorViewWrapper);
        } else {
            mInsetsController = new WindowInsetsControllerImpl20(window, decorViewWrapper);
        }

        // Bars can be swiped back into view, then the legacy fullscreen flag is set and the bars
        // selected by the mask are hidden.
        mInsetsController.showBarsBySwipe();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mInsetsController.hide(7);
    }

    public static long findMatchingId(String url, List items) {
        // Each item goes through the URL matcher, is then mapped to an id, and the first result
        // that passes the filter is returned. If none passes, the result is 0.
        return (Long) items.stream().map(new ConfigUrlMatcher(url, 3)).map(new com.fongmi.android.tv.bean.ConfigToId(5)).filter(new NotNullFilter(14)).findFirst().orElse(0L);
    }

    public static Date parseDate(SimpleDateFormat format, String date) {
        try {
            // Unparseable or null input returns the epoch date instead of throwing, so it sorts
            // before any real date.
            return format.parse(date);
        } catch (Exception e) {
            return new Date(0);
        }
    }

    public static void restartApp(Activity activity) {
        // makeRestartActivityTask clears the existing task and relaunches the package's launcher
        // activity. If the package has no launch intent, this line throws.
        Intent intent = Intent.makeRestartActivityTask(activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName()).getComponent());
        activity.startActivity(intent);
        // The process exits only after the restart intent has been handed off, so the activity
        // comes back in a fresh process.
        Runtime.getRuntime().exit(0);
    }
}

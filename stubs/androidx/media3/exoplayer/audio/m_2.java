/*
 * Stand-in for media3's HTML helper.
 */
package androidx.media3.exoplayer.audio;

import android.text.Html;
import android.text.Spanned;

public final class m_2 {
    public static Spanned j(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}

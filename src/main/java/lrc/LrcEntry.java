/*
 * A line-mode lyric whose time and text are fixed, while duration, which LrcState.drawEntry reads,
 * stays settable.
 */
package lrc;

public class LrcEntry {
  public final long time;
  public final String text;
  public long duration;

  public LrcEntry(long time, String text) {
    this.time = time;
    this.text = text;
  }
}

/*
 * A word-mode lyric line; LrcState.drawWords clears and refills wordWidths on every draw.
 */
package lrc;

import java.util.List;

public class LrcLine {
  public long startTime;
  public long duration;
  public String text;
  public List<LrcWord> words;
  public List<Float> wordWidths;
}

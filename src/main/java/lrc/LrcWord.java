/*
 * One timed word; its startTime is read as an offset from its line's start.
 */
package lrc;

public class LrcWord {
  public long startTime;
  public long duration;
  public String text;
}

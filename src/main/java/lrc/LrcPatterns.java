package lrc;

import java.util.regex.Pattern;

/**
 * Example: "[1000,500]<0,200,0>Hi" is a line starting at 1000 ms for 500 ms, with one word at 0
 * for 200 ms.
 */
public final class LrcPatterns {
  /**
   * A word-timed line, [start,duration]content; groups: start ms, duration ms, content.
   */
  public static final Pattern LINE = Pattern.compile("^\\[(\\d+),(\\d+)\\](.*)$");
  /**
   * One timed word, <start,duration,0>text, start relative to its line; groups: start, duration,
   * text.
   */
  public static final Pattern WORD = Pattern.compile("<(\\d+),(\\d+),0>([^<]*)");
}

package parser;

import lrc.LrcEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LrcParser {
  /**
   * [mm:ss], [mm:ss.x], [mm:ss.xx] or [mm:ss.xxx]; groups: minutes, seconds, fraction.
   */
  private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

  /**
   * Each time tag at the start of the line adds an entry with the text after the tags; a time
   * seen before replaces its entry without adding the time again.
   */
  public static void parseLine(String line, HashMap<Long, LrcEntry> entries, ArrayList<Long> times) {
    line = line.trim();
    Matcher matcher = TIME.matcher(line);
    ArrayList<Long> found = new ArrayList<>();
    int end = 0;
    // Only tags at the start or directly after another tag count. A later tag stays in the text:
    // "[00:01]a[00:02]b" gives text "a[00:02]b".
    while (matcher.find() && matcher.start() == end) {
      String fraction = matcher.group(3) == null ? "0" : matcher.group(3);
      // .5 is 500 ms and .05 is 50 ms
      long millis = Long.parseLong((fraction + "00").substring(0, 3));
      // Example: "[01:02.5]" gives 60000 + 2000 + 500 = 62500 ms. Seconds up to 99 are taken
      // without a range check.
      found.add(Long.parseLong(matcher.group(1)) * 60000 + Long.parseLong(matcher.group(2)) * 1000 + millis);
      end = matcher.end();
    }
    String text = line.substring(end).trim();
    for (long time : found) {
      // A line with no tags adds nothing. A repeated time replaces its text, and times keeps its
      // first-seen order.
      if (entries.put(time, new LrcEntry(time, text)) == null) times.add(time);
    }
  }
}

package lrc;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.minoto.ktvlrc.LrcView;

import paint.LrcPaints;

import java.util.List;

/**
 * Lines and playback position of one lyric text: type 0 holds LrcLines (word mode), type 1
 * LrcEntries (line mode).
 */
public class LrcState {
  public final int type;
  /**
   * Raw list. lineCount must not exceed its size, because startTime indexes up to lineCount - 1.
   */
  public List lines;
  public int lineCount;
  /**
   * -1 until the first line starts, as TickTask sets it.
   */
  public int currentIndex;
  public long currentTime;
  public LrcView view;
  public LrcStyle style;
  public LrcPaints paints;

  public LrcState(int type) {
    this.type = type;
  }

  public long startTime(int index) {
    Object line = lines.get(index);
    // Any item that is not an LrcLine is cast to LrcEntry, so other types throw.
    return line instanceof LrcLine ? ((LrcLine) line).startTime : ((LrcEntry) line).time;
  }

  /**
   * The highlight covers each word by the share of its duration sung so far.
   */
  public void drawWords(Canvas canvas, int index, boolean firstRow) {
    LrcLine line = (LrcLine) lines.get(index);
    Paint paint = index == currentIndex ? paints.largePaint : paints.smallPaint;
    // Negative before the line starts; share then gives 0 for every word.
    long elapsed = currentTime - line.startTime;
    float sung = 0;
    // Widths are measured with this row's paint, so they change when the line becomes current.
    line.wordWidths.clear();
    for (LrcWord word : line.words) {
      float width = paint.measureText(word.text);
      line.wordWidths.add(width);
      // Example: a 100 px word at 200 ms lasting 400 ms, with 400 ms elapsed, adds 100 × 200/400 =
      // 50 px.
      sung += width * share(elapsed - word.startTime, word.duration);
    }
    drawLine(canvas, line.text, index == currentIndex, firstRow, sung);
  }

  /**
   * The highlight covers the share of the entry's duration sung so far.
   */
  public void drawEntry(Canvas canvas, int index, boolean current, boolean firstRow) {
    LrcEntry entry = (LrcEntry) lines.get(index);
    Paint paint = current ? paints.largePaint : paints.smallPaint;
    float sung = paint.measureText(entry.text) * share(currentTime - entry.time, entry.duration);
    drawLine(canvas, entry.text, current, firstRow, sung);
  }

  private static float share(long elapsed, long duration) {
    // Zero or negative elapsed gives 0. A zero duration then never divides: positive elapsed is >=
    // 0 and gives 1.
    if (elapsed <= 0) return 0;
    // Example: 250 ms into a 1000 ms span gives 0.25.
    return elapsed >= duration ? 1 : (float) elapsed / duration;
  }

  /**
   * The first row is left-aligned at the top, the second right-aligned under it. Stroke, then
   * text, then the highlight clipped to the sung width.
   */
  private void drawLine(Canvas canvas, String text, boolean current, boolean firstRow, float sung) {
    Paint paint = current ? paints.largePaint : paints.smallPaint;
    Paint stroke = current ? paints.largeStrokePaint : paints.smallStrokePaint;
    Paint highlight = current ? paints.largeHighlightPaint : paints.smallHighlightPaint;
    float width = paint.measureText(text);
    // The second row right-aligns by subtracting its own measured width.
    float x = firstRow ? style.padding : view.getWidth() - style.padding - width;
    // Both baselines use largeTextSize, even when the small paint draws the text.
    float y = style.padding + style.largeTextSize;
    if (!firstRow) y += style.lineSpacing + style.largeTextSize;
    // Stroke goes first so the fill covers its inside.
    canvas.drawText(text, x, y, stroke);
    canvas.drawText(text, x, y, paint);
    if (sung > 0) {
      canvas.save();
      // Covers the full height but only x to x + sung, so only the sung part shows highlighted.
      canvas.clipRect(x, 0, x + sung, view.getHeight());
      canvas.drawText(text, x, y, highlight);
      // Undoes the clip so later drawing is not confined to it.
      canvas.restore();
    }
  }
}

/*
 * LrcState picks the large paints for the current line and the small ones for the others, and it
 * also measures text widths with the fill paint.
 */
package paint;

import android.graphics.Paint;

/**
 * The six paints LrcView.initPaints builds; kind is 5.
 */
public final class LrcPaints {
  public final int kind;
  public Paint largePaint;
  public Paint largeHighlightPaint;
  public Paint largeStrokePaint;
  public Paint smallPaint;
  public Paint smallHighlightPaint;
  public Paint smallStrokePaint;

  public LrcPaints(int kind) {
    this.kind = kind;
  }
}

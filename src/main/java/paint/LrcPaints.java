package paint;

/**
 * The six paints LrcView.initPaints builds; kind is 5.
 */
public final class LrcPaints {
  public final int kind;
  public Object largePaint;
  public Object largeHighlightPaint;
  public Object largeStrokePaint;
  public Object smallPaint;
  public Object smallHighlightPaint;
  public Object smallStrokePaint;

  public LrcPaints(int kind) {
    this.kind = kind;
  }
}

/*
 * LrcState.drawLine puts the first row's baseline at padding plus largeTextSize and the second row
 * lineSpacing plus largeTextSize lower, so both rows are placed by the large size.
 */
package lrc;

import android.graphics.Color;

public class LrcStyle {
  public float largeTextSize;
  public float smallTextSize;
  public float lineSpacing;
  public float padding;
  public int highlightColor = Color.YELLOW;
  public int textColor = Color.WHITE;

  public LrcStyle(float largeTextSize, float smallTextSize, float lineSpacing, float padding) {
    this.largeTextSize = largeTextSize;
    this.smallTextSize = smallTextSize;
    this.lineSpacing = lineSpacing;
    this.padding = padding;
  }
}

package lrc;

/**
 * Implemented by the player.
 */
public interface LrcCallback {
  /**
   * The playback position in ms.
   */
  long getCurrentPosition();
}

package task;

import com.minoto.ktvlrc.LrcView;

import lrc.LrcState;

/**
 * Moves the view's state to the callback's position and redraws; kind is 6.
 */
public final class TickTask implements Runnable {
  public static final long INTERVAL = 30;
  public final LrcView view;
  public final int kind;

  public TickTask(LrcView view, int kind) {
    this.view = view;
    this.kind = kind;
  }

  @Override
  public void run() {
    LrcState state = view.state;
    // With no state or callback, nothing is rescheduled, so the ticking stops.
    if (state == null || view.callback == null) return;
    long time = view.callback.getCurrentPosition();
    // Example: lines starting at 0 and 5000 ms, at time 4000, give index 0.
    int index = -1;
    // The last line that has started
    while (index + 1 < state.lineCount && state.startTime(index + 1) <= time) index++;
    state.currentTime = time;
    state.currentIndex = index;
    view.invalidate();
    // Repeats every 30 ms only while the view has a handler.
    if (view.handler != null) view.handler.postDelayed(this, INTERVAL);
  }
}

/*
 * A View that shows timed lyrics two lines at a time. setData chooses one of two modes: a
 * word-timed mode (type 0) when the text has word tags, otherwise a line-timed mode whose entry
 * durations come from the gap to the next timestamp. All lyric data and the playback position live
 * in an LrcState, which holds references back to this view, its style and its paints, and onDraw
 * hands the actual drawing to it. Redraws are driven by a TickTask posted to a main-looper
 * handler, which reset removes.
 */
package com.minoto.ktvlrc;

import paint.LrcPaints;

import task.TickTask;

import parser.LrcParser;

import lrc.LrcCallback;
import lrc.LrcEntry;
import lrc.LrcLine;
import lrc.LrcPatterns;
import lrc.LrcState;
import lrc.LrcStyle;
import lrc.LrcWord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import misc.Util;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class LrcView extends View {
  public LrcCallback callback;
  /**
   * This one paints holder is shared with every LrcState this view creates, so initPaints changes
   * what the current state draws with.
   */
  public final LrcPaints paints = new LrcPaints(5);
  /**
   * The four sizes are converted from dp using this view's context at construction time.
   */
  public LrcStyle style = new LrcStyle(Util.dp2px(this.getContext(), 16), Util.dp2px(this.getContext(), 14), Util.dp2px(this.getContext(), 10), Util.dp2px(this.getContext(), 16));
  public final TickTask tickTask = new TickTask(this, 6);
  /**
   * This stays null until scheduleRedraw first runs, and reset sets it back to null.
   */
  public Handler handler;
  /**
   * While this is null, onDraw draws nothing.
   */
  public LrcState state;

  public LrcView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public static Paint createPaint(float textSize, int color, boolean isBold) {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setTextSize(textSize);
    paint.setColor(color);
    // Left alignment makes each x coordinate mark where the text starts.
    paint.setTextAlign(Paint.Align.LEFT);
    if (isBold) paint.setTypeface(Typeface.DEFAULT_BOLD);
    return paint;
  }

  // 初始化所有 Paint 对象
  public final void initPaints() {
    // The large fill paint is fixed to white, while the small fill paint uses style.textColor.
    // Each size also gets a black outline variant with a fixed 8 px stroke and round joins.
    paints.largePaint = createPaint(style.largeTextSize, Color.WHITE, true);
    paints.largeHighlightPaint = createPaint(style.largeTextSize, style.highlightColor, true);
    paints.largeStrokePaint = createPaint(style.largeTextSize, Color.BLACK, true);
    paints.largeStrokePaint.setStyle(Paint.Style.STROKE);
    paints.largeStrokePaint.setStrokeWidth(8.0f);
    paints.largeStrokePaint.setStrokeJoin(Paint.Join.ROUND);

    paints.smallPaint = createPaint(style.smallTextSize, style.textColor, false);
    paints.smallHighlightPaint = createPaint(style.smallTextSize, style.highlightColor, false);
    paints.smallStrokePaint = createPaint(style.smallTextSize, Color.BLACK, false);
    paints.smallStrokePaint.setStyle(Paint.Style.STROKE);
    paints.smallStrokePaint.setStrokeWidth(8.0f);
    paints.smallStrokePaint.setStrokeJoin(Paint.Join.ROUND);
  }

  public final void reset() {
    if (state != null) {
      // The line list is cleared before the state is dropped, in case other holders of the state
      // still keep it.
      state.lines = null;
      state.lineCount = 0;
    }
    if (handler != null) {
      // The pending tick is removed, and the handler is dropped so the next scheduleRedraw creates
      // a new one.
      handler.removeCallbacks(tickTask);
      handler = null;
    }
    state = null;
    invalidate();
  }

  public final void scheduleRedraw() {
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    } else {
      // Every pending post on the handler is cleared, so repeated calls keep a single tick queued
      // rather than piling them up.
      handler.removeCallbacksAndMessages(null);
    }
    if (handler != null) {
      handler.post(tickTask);
    }
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (state != null) {
      switch (state.type) {
        case 0:
          if (state.lines != null && !state.lines.isEmpty()) {
            // An index of -1 means playback has not reached any line yet.
            if (state.currentIndex == -1) {
              return;
            }

            if (state.currentIndex % 2 == 0) {
              state.drawWords(canvas, state.currentIndex, true);
              if (state.currentIndex + 1 < state.lineCount) {
                state.drawWords(canvas, state.currentIndex + 1, false);
              }
            } else {
              state.drawWords(canvas, state.currentIndex, false);
              if (state.currentIndex + 1 < state.lineCount) {
                state.drawWords(canvas, state.currentIndex + 1, true);
              }
            }

            return;
          }

          return;
        // Any type other than 0 draws line-timed entries. The second flag marks the current line,
        // and the third alternates by parity as in word mode.
        default:
          if (state.lines != null && !state.lines.isEmpty()) {
            if (state.currentIndex == -1) {
              return;
            }

            if (state.currentIndex % 2 == 0) {
              state.drawEntry(canvas, state.currentIndex, true, true);
              if (state.currentIndex + 1 < state.lineCount) {
                state.drawEntry(canvas, state.currentIndex + 1, false, false);
              }
            } else {
              state.drawEntry(canvas, state.currentIndex, true, false);
              if (state.currentIndex + 1 < state.lineCount) {
                state.drawEntry(canvas, state.currentIndex + 1, false, true);
              }
            }

            return;
          }

          return;
      }
    }
  }

  public void setCallback(LrcCallback callback) {
    this.callback = callback;
  }

  public void setData(String lrc) {
    // Null or empty text clears everything through reset.
    if (TextUtils.isEmpty(lrc)) {
      reset();
    } else {
      initPaints(); // 延迟初始化 Paint

      // 含逐字时间标签时用逐字模式 (0)，否则用逐行模式 (1)
      if (LrcPatterns.WORD.matcher(lrc).find()) {
        // The two branches differ only in the type. Both start at index -1 and time 0, so nothing
        // is drawn until a position is set.
        LrcState created = new LrcState(0);
        created.lines = new ArrayList<>();
        created.lineCount = 0;
        created.currentIndex = -1;
        created.currentTime = 0L;
        created.view = this;
        created.style = style;
        created.paints = paints;
        this.state = created;
      } else {
        LrcState created = new LrcState(1);
        created.lines = new ArrayList<>();
        created.lineCount = 0;
        created.currentIndex = -1;
        created.currentTime = 0L;
        created.view = this;
        created.style = style;
        created.paints = paints;
        this.state = created;
      }

      switch (state.type) {
        case 0:
          ArrayList<LrcLine> lines = new ArrayList<>();

          // CRLF is normalized before splitting. Lines that do not match LINE are dropped.
          for (String line : lrc.replaceAll("\r\n", "\n").split("\n")) {
            java.util.regex.Matcher matcher = LrcPatterns.LINE.matcher(line);
            if (matcher.find()) {
              LrcLine item = new LrcLine();
              item.words = new ArrayList<>();
              item.wordWidths = new ArrayList<>();
              item.startTime = Long.parseLong(matcher.group(1));
              item.duration = Long.parseLong(matcher.group(2));
              String content = matcher.group(3);

              java.util.regex.Matcher wordMatcher;
              StringBuilder sb;
              LrcWord word;
              // Each WORD match becomes one word, and the loop's update step appends its text, so
              // item.text ends up as all word texts joined together. wordWidths is left empty
              // here.
              for (wordMatcher = LrcPatterns.WORD.matcher(content), sb = new StringBuilder();
                   wordMatcher.find();
                   sb.append(word.text)) {
                word = new LrcWord();
                word.startTime = Long.parseLong(wordMatcher.group(1));
                word.duration = Long.parseLong(wordMatcher.group(2));
                word.text = wordMatcher.group(3);
                item.words.add(word);
              }

              item.text = sb.toString();
              lines.add(item);
            }
          }

          state.lines = lines;
          state.lineCount = lines.size();
          break;
        default:
          ArrayList<LrcEntry> entries = null;
          if (lrc != null && !lrc.isEmpty()) {
            HashMap<Long, LrcEntry> entryMap = new HashMap<>();
            ArrayList<Long> timestamps = new ArrayList<>();

            try {
              StringReader srd = new StringReader(lrc);

              // The reader is closed by try-with-resources. A failure while reading is printed,
              // and the entries parsed before it are kept.
              try (BufferedReader reader = new BufferedReader(srd)) {
                String line;
                while ((line = reader.readLine()) != null) {
                  LrcParser.parseLine(line, entryMap, timestamps);
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }

            // The timestamps are sorted so that each duration is the gap to the next later line.
            Collections.sort(timestamps);
            entries = new ArrayList<>();

            // Example: timestamps 1000, 4500 and 9000 give durations 3500, 4500 and 5000, because
            // the last entry always gets 5000.
            for (int i = 0; i < timestamps.size(); ++i) {
              long time = timestamps.get(i);
              LrcEntry entry = entryMap.get(time);
              if (i < timestamps.size() - 1) {
                entry.duration = timestamps.get(i + 1) - time;    // 设置時長
              } else {
                entry.duration = 5000L;
              }

              entries.add(entry);
            }
          } else {
            entries = new ArrayList<>();
          }

          state.lines = entries;
          state.lineCount = entries.size();
          break;
      }
    }
  }

  public void setStyle(LrcStyle style) {
    this.style = style;
    // Without a state the style is only stored; the paints are rebuilt on the next setData.
    if (state != null) {
      state.style = style;
      initPaints();
      invalidate();
    }
  }
}

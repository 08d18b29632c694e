/*
 * Checks LrcView on a 400x200 layout whose callback returns the position field, so tests control
 * playback time. Text goes in through setData, and tests read view.state (type, lines, current
 * index and time), the paints, and counts of highlight-coloured pixels in drawn bitmaps.
 * Word-timed text gives type 0 and bracketed mm:ss text gives type 1, per the assertions.
 */
package com.minoto.ktvlrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import lrc.LrcEntry;
import lrc.LrcLine;
import lrc.LrcStyle;
import parser.LrcParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LrcViewTest {
    /**
     * Each line is [start,duration] then <a,b,c>word parts. The assertions show the first bracket
     * pair gives startTime and duration, and each part's first number is its word's startTime.
     * "not a line" fits neither and is dropped.
     */
    private static final String WORDS = "[1000,2000]<0,500,0>Hel<500,500,0>lo\r\nnot a line\r\n[3000,1000]<0,1000,0>World";
    private LrcView view;
    /**
     * The callback reads this field, so changing it moves playback.
     */
    private long position;

    @Before
    public void setUp() {
        view = new LrcView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 400, 200);
        view.setCallback(() -> position);
    }

    @Test
    public void wordTimedLinesBuildWordMode() {
        view.setData(WORDS);
        assertEquals(0, view.state.type);
        assertEquals(2, view.state.lineCount);
        LrcLine line = (LrcLine) view.state.lines.get(0);
        assertEquals(1000, line.startTime);
        assertEquals(2000, line.duration);
        // The line text is its words joined: "Hel" + "lo".
        assertEquals("Hello", line.text);
        assertEquals(2, line.words.size());
        assertEquals(500, line.words.get(1).startTime);
        assertEquals("lo", line.words.get(1).text);
        assertEquals("World", ((LrcLine) view.state.lines.get(1)).text);
    }

    @Test
    public void plainLrcBuildsLineModeSortedWithDurations() {
        // [ar:] and the blank line add nothing, and the line with two stamps yields two entries.
        // Sorted times are 1000, 4000 and 7500. Durations are the next start minus this one
        // (4000−1000=3000, 7500−4000=3500), and the last line, with no successor, gets 5000.
        view.setData("[ar:someone]\n\n[00:04.00]second\n[00:01.00][00:07.50]first");
        assertEquals(1, view.state.type);
        List<?> lines = view.state.lines;
        assertEquals(3, lines.size());
        long[] times = {1000, 4000, 7500};
        long[] durations = {3000, 3500, 5000};
        String[] texts = {"first", "second", "first"};
        for (int i = 0; i < 3; i++) {
            LrcEntry entry = (LrcEntry) lines.get(i);
            assertEquals(times[i], entry.time);
            assertEquals(durations[i], entry.duration);
            assertEquals(texts[i], entry.text);
        }
    }

    @Test
    public void parserTakesFractionsAndSkipsNonTimeLines() {
        HashMap<Long, LrcEntry> entries = new HashMap<>();
        ArrayList<Long> times = new ArrayList<>();
        // 01:02.5 is 62 s plus a tenth-digit fraction, 62500 ms. A three-digit fraction is
        // milliseconds (3123), and " b " is trimmed. A repeated 00:04 keeps one time in the list
        // while the map text becomes the later "again". Tag, blank and lines not starting with a
        // stamp add nothing.
        LrcParser.parseLine("[01:02.5]a", entries, times);
        LrcParser.parseLine("[00:03.123] b ", entries, times);
        LrcParser.parseLine("[00:04]c", entries, times);
        LrcParser.parseLine("[00:04]again", entries, times);
        LrcParser.parseLine("[ti:title]", entries, times);
        LrcParser.parseLine("   ", entries, times);
        LrcParser.parseLine("text [00:09.00]", entries, times);
        assertEquals(List.of(62500L, 3123L, 4000L), times);
        assertEquals("b", entries.get(3123L).text);
        assertEquals("again", entries.get(4000L).text);
    }

    @Test
    public void followsPlaybackUntilReset() {
        view.setData(WORDS);
        view.scheduleRedraw();
        shadowOf(Looper.getMainLooper()).idle();
        // At position 0, before the first line's 1000, no line is current.
        assertEquals(-1, view.state.currentIndex);
        position = 3500;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3500, view.state.currentTime);
        // 3500 lies in the second line, which starts at 3000 with a length of 1000.
        assertEquals(1, view.state.currentIndex);
        // A task is still queued, so redraws keep going.
        assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        view.reset();
        assertNull(view.state);
        // ZERO shows reset left nothing queued.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        view.setData("[00:01.00]x");
        // Empty text after valid data clears state rather than keeping the old lines.
        view.setData("");
        assertNull(view.state);
    }

    @Test
    public void drawsTheSungPartInTheHighlightColour() {
        view.setData(WORDS);
        assertEquals(0, highlighted(draw()));
        view.state.currentIndex = 0;
        view.state.currentTime = 1000;
        Bitmap before = draw();
        assertEquals(0, highlighted(before));
        // At the line's start nothing is sung yet, but the text is drawn in white.
        assertTrue(countColour(before, Color.WHITE) > 0);
        view.state.currentTime = 1750;
        // 1750 is 750 ms into the line, and 3000 is its end, so more pixels carry the highlight.
        int half = highlighted(draw());
        view.state.currentTime = 3000;
        int full = highlighted(draw());
        assertTrue(half > 0 && full > half);
        // the next line, small and right-aligned in the second row, has nothing sung
        assertEquals(0, highlightedIn(draw(), 0, 100, 400, 200));
        // Line mode also highlights: 2000 is midway between the two stamps.
        view.setData("[00:01.00]first line\n[00:03.00]second line");
        view.state.currentIndex = 0;
        view.state.currentTime = 2000;
        assertTrue(highlighted(draw()) > 0);
    }

    @Test
    public void setStyleRebuildsPaints() {
        view.setData(WORDS);
        LrcStyle style = new LrcStyle(40, 30, 10, 5);
        style.highlightColor = Color.GREEN;
        view.setStyle(style);
        // Per the assertion, the first constructor argument becomes the large paint's size.
        assertEquals(40, view.paints.largePaint.getTextSize(), 0);
        assertEquals(Color.GREEN, view.paints.smallHighlightPaint.getColor());
        // The style object is kept by reference in state, not copied.
        assertSame(style, view.state.style);
    }

    private Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int highlighted(Bitmap bitmap) {
        return countColour(bitmap, view.style.highlightColor);
    }

    private int highlightedIn(Bitmap bitmap, int left, int top, int right, int bottom) {
        // Crops to the rectangle and then counts in the crop, so pixels outside it don't count.
        return countColour(Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top), view.style.highlightColor);
    }

    private static int countColour(Bitmap bitmap, int colour) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only exact matches count, so anti-aliased edges in blended colours are ignored.
                if (bitmap.getPixel(x, y) == colour) count++;
            }
        }
        return count;
    }
}

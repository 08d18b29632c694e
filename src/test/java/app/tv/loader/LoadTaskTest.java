/*
 * Robolectric tests for LoadTask: kind 3 delivers a site Result into a MutableLiveData depending
 * on arg and the future's outcome, other kinds forward to listeners run on the test thread, and
 * ConfigLoader's dtcKey follows the forced SDK level.
 */
package app.tv.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.Result;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import exception.LoadException;
import future.FutureListener;
import model.ResultModel;
import profile.ProfileVersions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@RunWith(RobolectricTestRunner.class)
public class LoadTaskTest {
    private static Object deliver(int arg, Future future, boolean debug) throws Exception {
        ResultModel model = new ResultModel();
        model.future = future;
        model.debug = debug;
        MutableLiveData live = new MutableLiveData();
        // The five-second bound turns a hung task into a TimeoutException instead of a stalled
        // run.
        App.instance.executor.submit(new LoadTask(arg, model, live, 3)).get(5, TimeUnit.SECONDS);
        // A new MutableLiveData starts empty, so this stays null unless the task set a value.
        return live.getValue();
    }

    @Test
    public void siteResultIsDeliveredOnlyWhileCurrent() throws Exception {
        Result result = Result.empty();
        // With arg 0 the completed result object itself is delivered; with arg 1 nothing is.
        assertSame(result, deliver(0, CompletableFuture.completedFuture(result), false));
        assertNull(deliver(1, CompletableFuture.completedFuture(result), false));
        CompletableFuture<Object> cancelled = new CompletableFuture<>();
        // A cancelled, a timing-out and a null future each leave the value null.
        cancelled.cancel(true);
        assertNull(deliver(0, cancelled, false));
        assertNull(deliver(0, new CompletableFuture<Object>() {
            @Override
            public Object get(long timeout, TimeUnit unit) throws TimeoutException {
                throw new TimeoutException();
            }
        }, false));
        assertNull(deliver(0, null, false));
        // A LoadException's message becomes the error Result's msg.
        assertEquals("bad site", ((Result) deliver(0, CompletableFuture.failedFuture(new LoadException("bad site")), false)).getMsg());
        // Any other failure with debug on yields a Result with a null msg and a log entry under
        // the tag Throwable.
        assertNull(((Result) deliver(0, CompletableFuture.failedFuture(new IOException("io")), true)).getMsg());
        assertFalse(ShadowLog.getLogsForTag("Throwable").isEmpty());
    }

    @Test
    public void otherKindsReachTheirListeners() throws Exception {
        List<Object> calls = new ArrayList<>();
        ListenableFuture<String> future = Futures.immediateFuture("done");
        // Kind 4 passes its int and the future to the FutureListener.
        new LoadTask(4, (FutureListener) (arg, f) -> calls.add(arg + ":" + f), future, 4).run();
        // Two distinct lists, one already holding 0, show that the event is appended to each
        // listener in the set.
        CopyOnWriteArraySet<List<Object>> listeners = new CopyOnWriteArraySet<>(List.of(new ArrayList<>(), new ArrayList<>(List.of(0))));
        new LoadTask(5, listeners, (ListenerSet.Event) listener -> ((List<Object>) listener).add("event"), 5).run();
        // The lambda is expected to get 3, given to the dispatcher, and 2, the task's last
        // argument.
        new LoadTask(new DrmSessionEventListener.EventDispatcher(3), (window, state) -> calls.add(window + "/" + state), 2).run();
        ConfigLoader loader = new ConfigLoader(null, null, (code, data) -> calls.add(code + "=" + data), null, null);
        // Kind 9 hands 7 and "extra" to the listener passed as ConfigLoader's third argument.
        new LoadTask(7, loader, "extra", 9).run();
        assertEquals(List.of("4:" + future, "3/2", "7=extra"), calls);
        for (List<Object> listener : listeners) assertEquals("event", listener.get(listener.size() - 1));
    }

    @Test
    public void dtcKeyFollowsTheSdkLevel() {
        byte[][] expected = {null, ProfileVersions.API_24, ProfileVersions.API_24, ProfileVersions.API_26, ProfileVersions.API_27,
                ProfileVersions.API_28, ProfileVersions.API_28, ProfileVersions.API_28, ProfileVersions.API_31, ProfileVersions.API_31,
                ProfileVersions.API_31, ProfileVersions.API_31, null};
        // expected[sdk - 23] maps 23 to null, 24 and 25 to API_24, 26 to API_26, 27 to API_27, 28
        // to 30 to API_28, 31 to 34 to API_31, and 35 to null; a fresh ConfigLoader is built for
        // each level.
        for (int sdk = 23; sdk <= 35; sdk++) {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            assertArrayEquals("sdk " + sdk, expected[sdk - 23], (byte[]) new ConfigLoader(null, null, null, null, null).dtcKey);
        }
        assertArrayEquals(new byte[] {'0', '1', '5', 0}, ProfileVersions.API_31);
    }
}

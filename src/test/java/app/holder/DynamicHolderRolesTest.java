/*
 * These Robolectric tests use DynamicHolder in Android-facing roles: user-id validation that logs
 * its reason, request logging that masks secret header values, posting font results to a handler,
 * a shared snackbar timeout manager, and status listeners chosen by flag. Log output is read back
 * through ShadowLog. Handler-posted work runs only when the test idles the main looper, which is
 * how the tests control timing.
 */
package app.holder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.common.api.Status;
import dispatch.MultiHandler;
import fonts.TypefaceResult;
import java.net.URL;
import java.time.Duration;
import java.util.*;
import logging.AppLog;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import results.StatusListener;
import snackbar.SnackCallback;
import snackbar.SnackRecord;

@RunWith(RobolectricTestRunner.class)
public class DynamicHolderRolesTest {
    /**
     * Records callback arguments in the order they arrive, within a single test.
     */
    private final List<Object> seen = new ArrayList<>();

    @After
    public void quiet() {
        // The log level is static, so it is reset after each test to keep verbose logging from
        // carrying into later tests.
        AppLog.level = Log.ASSERT;
    }

    private List<String> logs() {
        List<String> out = new ArrayList<>();
        // Only messages under this one tag are checked.
        for(ShadowLog.LogItem item: ShadowLog.getLogsForTag("AppCenter")) out.add(item.msg);
        return out;
    }

    @Test
    public void isValidUserIdCases() {
        AppLog.level = Log.VERBOSE;
        // Null is accepted, as are plain text and a "c:" prefix followed by text.
        for(String ok: new String[] {null, "abc", "c:a:b"}) assertTrue(ok, DynamicHolder.isValidUserId(ok));
        // An empty string, a bare "c:" prefix and a leading colon with nothing before it are all
        // rejected.
        for(String bad: new String[] {"", "c:", ":abc"}) assertFalse(bad, DynamicHolder.isValidUserId(bad));
        assertFalse(DynamicHolder.isValidUserId("x:abc"));
        // An unsupported prefix is rejected, and the last log line names it.
        assertEquals("userId prefix must be 'c:', 'x:' is not supported.", logs().get(logs().size() - 1));
    }

    @Test
    public void logRequestMasksSecrets() throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("apikey", "abc-def-ghij-klmn,x-123456");
        headers.put("Tickets", "{\"t1\":\"secret\",\"t2\":\"other\"}");
        DynamicHolder logger = new DynamicHolder(0);
        AppLog.level = Log.DEBUG;
        ShadowLog.clear(); // the app's start logs under the same tag
        logger.logRequest(new URL("https://in.example/logs"), headers);
        // At debug level nothing is logged, because request logging happens only at verbose.
        assertTrue(logs().isEmpty());
        AppLog.level = Log.VERBOSE;
        logger.logRequest(new URL("https://in.example/logs"), headers);
        assertEquals("Calling https://in.example/logs...", logs().get(0));
        // Each comma-separated part of apikey keeps its first four and last four characters:
        // "abc-def-ghij-klmn" becomes "abc-***klmn" and "x-123456" becomes "x-***3456". Ticket
        // values are replaced whole.
        assertTrue(logs().get(1), logs().get(1).contains("apikey=abc-***klmn,x-***3456"));
        assertTrue(logs().get(1), logs().get(1).contains("Tickets={\"t1\":***,\"t2\":***}"));
        // Masking affects only the log text; the header map itself keeps the original value.
        assertEquals("abc-def-ghij-klmn,x-123456", headers.get("apikey"));
    }

    @Test
    public void postResultDeliversOnHandler() {
        MultiHandler callback = new MultiHandler(0, null) {
            @Override public void onFontRetrieved(Typeface typeface) { seen.add(typeface); }
            @Override public void onFontRetrievalFailed(int reason) { seen.add(reason); }
        };
        DynamicHolder h = new DynamicHolder(new Handler(Looper.getMainLooper()), 0, callback);
        h.postResult(new TypefaceResult(Typeface.DEFAULT, 0));
        // A null typeface with code 3 goes to onFontRetrievalFailed with reason 3, while the first
        // result goes to onFontRetrieved.
        h.postResult(new TypefaceResult(null, 3));
        // Both results are only posted at this point; nothing is delivered until the looper idles.
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Typeface.DEFAULT, 3), seen);
    }

    @Test
    public void scheduleRemovalRestartsTimeout() {
        DynamicHolder h = DynamicHolder.getSharedHandler();
        // Repeated calls return the same shared instance.
        assertSame(h, DynamicHolder.getSharedHandler());
        SnackCallback callback = () -> seen.add("dismissed");
        SnackRecord record = new SnackRecord(callback);
        h.dispatchPreCreate(callback);
        h.dispatchGuarded(callback);
        h.scheduleRemoval(record);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Scheduling again at 1000 ms restarts the timer, so dismissal comes 2750 ms after this
        // call rather than after the first one.
        h.scheduleRemoval(record);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2749));
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("dismissed"), seen);
    }

    @Test
    public void notifyListenersTellsChosenOnes() {
        DynamicHolder h = new DynamicHolder(5);
        Status status = new Status(8, "internal");
        StatusListener always = e -> seen.add("always " + e.getStatusCode());
        StatusListener onDemand = e -> seen.add("onDemand");
        ((Map<Object, Boolean>) h.primary).put(always, true);
        ((Map<Object, Boolean>) h.primary).put(onDemand, false);
        // With false, only listeners mapped to true are told; with true, every listener is.
        h.notifyListeners(false, status);
        assertEquals(List.of("always 8"), seen);
        seen.clear();
        h.notifyListeners(true, status);
        assertEquals(2, seen.size());
    }
}

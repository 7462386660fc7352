/*
 * Checks the telemetry that a ServiceFactory at position 4 builds from a main.Dependencies. It
 * checks that spans reach an exporter with the app's resource attributes, that a session ends
 * after 15 idle minutes, and that the shared services are made once per process. ServiceLoader
 * finds the Recorder installer, which keeps the OpenTelemetry SDK that the services hand to
 * installers, so export() can force a flush. export() then polls the last exporter in
 * instrumentation.Sdks for the span by name, since the span may arrive after the flush returns.
 * ShadowSystemClock moves time, so the session checks need no real waiting.
 */
package app.service;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.sdk.OpenTelemetrySdk;
import io.opentelemetry.sdk.resources.Resource;
import io.opentelemetry.sdk.trace.data.SpanData;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTelemetryTest {
    /** Found by the installers' ServiceLoader (src/test/resources/META-INF/services); keeps the SDK. */
    public static final class Recorder implements installers.Installer {
        /**
         * The field is static so export() can reach the SDK without the instance that
         * ServiceLoader made, and volatile so a write from another thread is seen.
         */
        static volatile OpenTelemetrySdk sdk;

        @Override
        public void install(Application application, filestore.FileStore store) {
            // The file store's holder is taken to be the SDK, and the cast fails if the services
            // put anything else there.
            sdk = (OpenTelemetrySdk) store.holder;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private tracing.Telemetry build() {
        return (tracing.Telemetry) new ServiceFactory(new main.Dependencies(app), 4, 0).get();
    }

    /** Starts and ends a span, flushes and waits for it at the exporter that position 4 added last. */
    private static SpanData export(tracing.Telemetry telemetry, String name) throws InterruptedException {
        telemetry.tracer.spanBuilder(name).startSpan().end();
        Recorder.sdk.getSdkTracerProvider().forceFlush();
        List<?> exporters = instrumentation.Sdks.get().exporters;
        export.SpanExporter exporter = (export.SpanExporter) exporters.get(exporters.size() - 1);
        // Polls up to 200 times, 25 ms apart, so a span that never arrives fails the test after
        // about 5 seconds instead of hanging it.
        for (int i = 0; i < 200; i++) {
            for (SpanData span : exporter.spans()) {
                if (span.getName().equals(name)) return span;
            }
            Thread.sleep(25);
        }
        throw new AssertionError(name + " did not reach the exporter");
    }

    private static String session(SpanData span) {
        return span.getAttributes().get(AttributeKey.stringKey("session.id"));
    }

    @Test
    public void screenSpanReachesTheExporterWithTheResource() throws Exception {
        SpanData span = export(build(), "FreedWebViewActivity");
        // The instrumentation scope of the span must be named after the app's package.
        assertEquals(app.getPackageName(), span.getInstrumentationScopeInfo().getName());
        assertNotNull(session(span));
        Resource resource = span.getResource();
        // service.name must be the app's label text, read through labelRes.
        assertEquals(app.getString(app.getApplicationInfo().labelRes), resource.getAttribute(AttributeKey.stringKey("service.name")));
        assertEquals("0.8.0-alpha", resource.getAttribute(AttributeKey.stringKey("rum.sdk.version")));
        assertEquals(Build.MODEL, resource.getAttribute(AttributeKey.stringKey("device.model.identifier")));
        assertEquals("Android", resource.getAttribute(AttributeKey.stringKey("os.name")));
        // Only the ending is fixed, so this check holds on whatever API level Robolectric
        // emulates.
        assertTrue(resource.getAttribute(AttributeKey.stringKey("os.description")).endsWith(" API level " + Build.VERSION.SDK_INT + ")"));
    }

    @Test
    public void sessionEndsAfter15MinutesWithoutActivity() throws Exception {
        tracing.Telemetry telemetry = build();
        String first = session(export(telemetry, "a"));
        // 14 idle minutes stay below the 15-minute limit, so span b keeps the first id.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(14));
        assertEquals(first, session(export(telemetry, "b")));
        // 28 minutes after the session began, but 14 after the last span.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(14));
        assertEquals(first, session(export(telemetry, "c")));
        // Exactly 15 minutes pass after span c with no activity, which ends the session, so span d
        // gets a new id.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(15));
        String second = session(export(telemetry, "d"));
        assertNotEquals(first, second);
        // The process moving between foreground and background is activity too.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        // Moves the process lifecycle by hand, as when the app comes to the foreground and then
        // leaves it.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Without these events, the 20 idle minutes would end the session. The events reset the
        // idle time at the 10-minute mark, so span e keeps the second id.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        assertEquals(second, session(export(telemetry, "e")));
    }

    @Test
    public void servicesAreBuiltOncePerProcess() throws Exception {
        // The per-process instance is cleared first, so this test sees the build that creates it,
        // whatever ran before.
        services.Services.instance = null;
        build();
        services.ServiceList list = services.Services.instance;
        assertNotNull(list);
        tracing.Telemetry again = build();
        // A second build must reuse the same ServiceList, and its telemetry must still export with
        // a session id.
        assertSame(list, services.Services.instance);
        assertNotNull(session(export(again, "again")));
    }
}

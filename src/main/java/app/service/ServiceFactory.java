/*
 * Bundles several unrelated jobs behind three shared fields: kind, an untyped value and an int
 * position, whose meaning depends on the constructor used. As a char buffer, append and
 * ensureCapacity grow value and advance position, toString reads it back for kind 3, and
 * releaseBuffer hands the array to a shared pool. As a Provider, get switches on position and
 * builds one dependency per case from a main.Dependencies object, among them the telemetry SDK, a
 * REST API proxy, an HTTP client and a billing client. Other methods build a dialog, a response
 * result or a delayed retry, or send a billing request, each casting value to what it expects.
 */
package app.service;

import rest.Platform;
import rest.ServiceInvocationHandler;
import rest.Retrofit;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.internal.play_billing.B1_2;
import com.google.android.gms.internal.play_billing.p0_2;
import com.google.android.gms.internal.play_billing.w2_2;
import com.google.android.gms.internal.play_billing.x2_2;
import com.google.android.gms.internal.play_billing.y2_2;
import com.google.android.gms.internal.play_billing.z2_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.opentelemetry.api.baggage.propagation.W3CBaggagePropagator;
import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.api.trace.propagation.W3CTraceContextPropagator;
import io.opentelemetry.exporter.otlp.trace.OtlpGrpcSpanExporter;
import io.opentelemetry.sdk.OpenTelemetrySdk;
import io.opentelemetry.sdk.OpenTelemetrySdkBuilder;
import io.opentelemetry.sdk.logs.SdkLoggerProvider;
import io.opentelemetry.sdk.logs.SdkLoggerProviderBuilder;
import io.opentelemetry.sdk.logs.export.BatchLogRecordProcessor;
import io.opentelemetry.sdk.metrics.SdkMeterProvider;
import io.opentelemetry.sdk.metrics.SdkMeterProviderBuilder;
import io.opentelemetry.sdk.resources.Resource;
import io.opentelemetry.sdk.resources.ResourceBuilder;
import io.opentelemetry.sdk.trace.SdkTracerProvider;
import io.opentelemetry.sdk.trace.SdkTracerProviderBuilder;
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A method called on an instance whose value holds a different type fails with ClassCastException,
 * so callers must pair each method with the matching constructor.
 */
public final class ServiceFactory implements javax.inject.Provider, viewcommand.ViewCommand {
    /**
     * Final and set by every constructor. Only toString reads it, and only kind 3 changes what it
     * returns.
     */
    public final int kind;
    /**
     * Cast differently by each method: char[] for the buffer methods, String in buildResult,
     * BottomSheetBehavior in onClick, DialogBuilder in buildDialog, ArrayList in hasNext,
     * BaseBillingClient in scheduleRetry, main.Dependencies in get and BillingClientImpl in
     * sendBillingRequest.
     */
    public Object value;
    /**
     * Its meaning depends on the method: write cursor and length in the char buffer, response
     * code, dialog theme id, list index, retry count, provider case number or billing request
     * type. Constructors that do not set it leave it at 0.
     */
    public int position;

    public ServiceFactory(int kind, Object value) { this.kind = kind; this.value = value; }
    public ServiceFactory(int kind) { this.kind = kind; }
    public ServiceFactory(Object value, int position, int kind) { this.kind = kind; this.value = value; this.position = position; }

    /**
     * The owner is passed to Guards.requireNonNull before it is stored. Kind is fixed at 1
     * whatever owner is given.
     */
    public ServiceFactory(ownership.Owner owner, int position) {
        this.kind = 1;
        common.Guards.requireNonNull(owner);
        this.value = owner;
        this.position = position;
    }

    /**
     * The theme is resolved twice. The id from the first call is kept in position so buildDialog
     * can reuse it for the dialog itself, and the builder's context is wrapped in the theme
     * resolved from that id.
     */
    public ServiceFactory(Context context) {
        kind = 9;
        int defStyleRes = alert.AlertDialog.resolveTheme(context, 0);
        value = new alert.DialogBuilder(new ContextThemeWrapper(context, alert.AlertDialog.resolveTheme(context, defStyleRes)));
        position = defStyleRes;
    }

    /**
     * The attribute array is stored as value without a copy, so later changes by the caller are
     * visible here.
     */
    public ServiceFactory(int intValue, R.Attribute[] attrs) {
        kind = 5;
        this.position = intValue;
        this.value = attrs;
    }

    /**
     * Reserves room first, then copies the characters at the current cursor and moves the cursor
     * past them. For example, with position 3, appending "abc" needs room for 6 chars, writes
     * indexes 3 to 5 and leaves position at 6.
     */
    public void append(String string) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "string");
        int length = string.length();
        // The buffer is re-read after this call because ensureCapacity may replace value with a
        // larger array.
        this.ensureCapacity(this.position, length);
        char[] buffer = (char[]) this.value;
        int offset = this.position;
        string.getChars(0, string.length(), buffer, offset);
        this.position += length;
    }

    /**
     * Maps position to responseCode and value, which must be a String or null, to debugMessage.
     */
    public ResponseResult buildResult() {
        ResponseResult result = new ResponseResult();
        result.responseCode = position;
        result.debugMessage = (String) this.value;
        return result;
    }

    /**
     * Passes the stored position to the bottom sheet behaviour held in value and always returns
     * true.
     */
    @Override
    public boolean onClick(View v) {
        ((BottomSheetBehavior) value).B(position);
        return true;
    }

    /**
     * Copies what the DialogBuilder in value collected onto a new dialog's controller, using the
     * theme id kept in position. Each view is updated only if the controller has already created
     * it; otherwise only the controller field is set.
     */
    public alert.AlertDialog buildDialog() {
        alert.DialogBuilder builder = (alert.DialogBuilder) this.value;
        alert.AlertDialog dialog = new alert.AlertDialog(builder.context, this.position);
        alert.AlertController controller = dialog.controller;
        // A custom title view takes priority, and when one is set the builder's title text and
        // icon are not applied at all.
        if (builder.customTitleView != null) {
            controller.customTitleView = builder.customTitleView;
        } else {
            if (builder.title != null) {
                controller.title = builder.title;
                TextView titleView = controller.titleView;
                if (titleView != null) {
                    titleView.setText(builder.title);
                }
            }
            if (builder.icon != null) {
                controller.icon = builder.icon;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    // The icon view is made visible before the drawable is set, so a dialog that
                    // has an icon always shows it.
                    iconView.setVisibility(View.VISIBLE);
                    controller.iconView.setImageDrawable(builder.icon);
                }
            }
        }
        if (builder.message != null) {
            controller.message = builder.message;
            if (controller.messageView != null) controller.messageView.setText(builder.message);
        }
        if (builder.positiveText != null) {
            // The -1 and -2 slots are the platform's positive and negative button ids. A button is
            // added only when its text is set, and its listener may be null.
            controller.setButton(-1, builder.positiveText, builder.positiveListener);
        }
        if (builder.negativeText != null) {
            controller.setButton(-2, builder.negativeText, builder.negativeListener);
        }
        if (builder.items != null) {
            // The list is inflated from the controller's layout without a parent, so layout params
            // from a parent are not applied.
            android.widget.ListView recycleListView = (android.widget.ListView) builder.inflater.inflate(controller.layout, null);
            // Single-choice builders use the single-choice row layout; every other builder,
            // including one with no choice mode, gets the multi-choice layout.
            int layoutToUse = builder.isSingleChoice ? controller.singleChoiceLayout : controller.multiChoiceLayout;
            ListAdapter adapter = builder.items != null ? builder.items : new alert.ItemAdapter(builder.context, layoutToUse, android.R.id.text1, null);
            controller.listAdapter = adapter;
            controller.checkedItem = builder.checkedItem;
            if (builder.itemClickListener != null) {
                recycleListView.setOnItemClickListener(new alert.ItemClickListener(builder, controller));
            }
            if (builder.isSingleChoice) {
                // Mode 1 is the platform's single-choice mode. Multi-choice builders keep the
                // ListView's default mode.
                recycleListView.setChoiceMode(1);
            }
            controller.listView = recycleListView;
        }
        // The dialog is always cancelable, also by touching outside it, and any cancel and dismiss
        // listeners are cleared, whatever the builder holds.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        android.content.DialogInterface.OnKeyListener keyListener = builder.keyListener;
        // A key listener is attached only when the builder has one, so the dialog's own default
        // key handling is otherwise left unchanged.
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    /**
     * Grows the char array only when its length is at most oldCount plus newLength, so an exact
     * fit still grows. The new size is the larger of that sum and twice oldCount. For example,
     * length 16, oldCount 10 and newLength 8 give a needed size of 18; doubling gives 20, so the
     * copy has 20 chars and the first 10 are kept.
     */
    public void ensureCapacity(int oldCount, int newLength) {
        int newSize = newLength + oldCount;
        char[] buffer = (char[]) this.value;
        if (buffer.length <= newSize) {
            int doubledSize = oldCount * 2;
            if (newSize < doubledSize) {
                newSize = doubledSize;
            }
            char[] copy = Arrays.copyOf(buffer, newSize);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(copy, "copyOf(this, newSize)");
            this.value = copy;
        }
    }

    /**
     * Position serves as the next index into the ArrayList in value, so the caller advances it
     * between reads.
     */
    public boolean hasNext() { return position < ((ArrayList) value).size(); }

    /**
     * Retries are allowed only while position, the retry count, is below 5, so counts 0 to 4 are
     * posted and 5 or more do nothing. The delay is 0 for count 0 and 2^count seconds after that:
     * count 1 waits 2000 ms, count 2 waits 4000 ms and count 4 waits 16000 ms.
     */
    public void scheduleRetry() {
        int retryCount = this.position;
        if (retryCount < 5) {
            long delay = retryCount > 0 ? ((long)Math.pow(2.0, retryCount)) * 1000L : 0L;
            // The runnable is posted on the main looper, so the retry runs on the UI thread
            // whichever thread called this.
            new Handler(Looper.getMainLooper())
                    .postDelayed(new retry.RetryRunnable((BaseBillingClient) value, 5, this), delay);
        }
    }

    /**
     * Position chooses what to build, and every dependency comes from the providers on the
     * main.Dependencies held in value. A position outside 0 to 10 fails with an AssertionError
     * that carries the position.
     */
    @Override
    public Object get() {
        switch (position) {
            case 0: {
                main.AccountRepository accountRepository = (main.AccountRepository) ((main.Dependencies) value).accountProvider.get();
                prefs.PreferenceStore preferenceStore = (prefs.PreferenceStore) ((main.Dependencies) value).preferenceProvider.get();
                // Builds a new Session from the account and preference providers.
                return new prefs.Session(accountRepository, preferenceStore);
            }
            case 1: {
                prefs.PreferenceStore preferenceStore = (prefs.PreferenceStore) ((main.Dependencies) value).preferenceProvider.get();
                return new main.AccountRepository(preferenceStore);
            }
            case 2: {
                // Dagger's checkNotNullFromProvides rejects a null context, so a holder whose
                // context was never set fails here rather than inside the PreferenceStore.
                Context context = ((main.Dependencies) value).contextHolder.context; dagger.internal.Preconditions.checkNotNullFromProvides(context);
                return new prefs.PreferenceStore(context);
            }
            case 3: {
                Context context = ((main.Dependencies) value).contextHolder.context; dagger.internal.Preconditions.checkNotNullFromProvides(context);
                Context webViewContext = ((main.Dependencies) value).contextHolder.context; dagger.internal.Preconditions.checkNotNullFromProvides(webViewContext);
                // The WebView is created on the call, so get must run on a thread that may create
                // views. The -1, -1 layout params make it match its parent in both directions.
                WebView webView = new WebView(webViewContext);
                webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                main.AccountRepository accountRepository = (main.AccountRepository) ((main.Dependencies) value).accountProvider.get();
                prefs.PreferenceStore preferenceStore = (prefs.PreferenceStore) ((main.Dependencies) value).preferenceProvider.get();
                tracing.Telemetry telemetry = (tracing.Telemetry) ((main.Dependencies) value).telemetryProvider.get();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountRepository, "account");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferenceStore, "preference");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(telemetry, "telemetry");
                // Each WebManager gets a newly created dispatcher built with the default settings.
                scope.Dispatcher dispatcher = async.Networks.create(async.Settings.DEFAULT);
                return new main.WebManager(context, webView, dispatcher, accountRepository, preferenceStore, telemetry);
            }
            case 4: {
                Context contextForStorage = ((main.Dependencies) value).contextHolder.context;
                dagger.internal.Preconditions.checkNotNullFromProvides(contextForStorage);

                // Assembles the telemetry stack in order: storage config, resource attributes,
                // process-wide services, the OpenTelemetry SDK with its tracer, meter and logger
                // providers, then the installers. Finally the returned Telemetry is given a tracer
                // named after the package.
                tracing.Telemetry telemetry = new tracing.Telemetry();

                OtlpGrpcSpanExporter spanExporter = OtlpGrpcSpanExporter.builder()
                        .setEndpoint("https://telemetry.example")
                        .build();

                // This cast needs the held context to be the Application itself. Any other Context
                // fails with ClassCastException.
                Application application = (Application) contextForStorage;
                rumconfig.RumConfig sdkConfig = new rumconfig.RumConfig();
                sdkConfig.holder = new support.Holder(9);
                app.holder.StorageConfig storageConfig = new app.holder.StorageConfig(2, false);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // 30 seconds becomes 30000 ms for the write age and 33 seconds becomes 33000 ms
                // for the read age; the read age must end up larger than the write age.
                long maxFileAgeForWriteMillis = timeUnit.toMillis(30L);
                storageConfig.minFileAgeForReadMillis = timeUnit.toMillis(33L);

                files.FileSystem fileSystem = new files.FileSystem();
                storageConfig.cache = new config.Cache(fileSystem);

                // With 33000 against 30000 this branch is skipped. If the values are changed so
                // that the read age no longer exceeds the write age, it is set to the write age
                // plus 5 ms, for example 30005.
                if (storageConfig.minFileAgeForReadMillis <= maxFileAgeForWriteMillis) {
                    Logger logger = Logger.getLogger(filestore.FileStore.class.getName());
                    Level warning = Level.WARNING;
                    logger.log(warning, "minFileAgeForReadMillis must be greater than maxFileAgeForWriteMillis");
                    logger.log(warning, "overriding minFileAgeForReadMillis from " + storageConfig.minFileAgeForReadMillis + " to " + storageConfig.minFileAgeForReadMillis + "5");
                    storageConfig.minFileAgeForReadMillis = maxFileAgeForWriteMillis + 5L;
                }

                sdkConfig.storage = new filestore.FileStore(storageConfig);
                // The same 15-minute duration goes to the SDK config and to the timeout handler,
                // which later becomes the limit used by the timeout checker.
                Duration sessionTimeout = Duration.ofMinutes(15L);
                sdkConfig.timeout = sessionTimeout;

                rum.TimeoutHandler timeoutHandler = new rum.TimeoutHandler(sessionTimeout);
                rum.RumBuilder builder = new rum.RumBuilder(0);
                builder.tracerConfigs = new ArrayList<>();
                builder.meterConfigs = new ArrayList<>();
                builder.loggerConfigs = new ArrayList<>();
                builder.lifecycleHooks = new ArrayList<>();
                builder.sdkHooks = new ArrayList<>();
                builder.tracerMarker = new support.Marker(27);
                builder.meterMarker = new support.Marker(28);
                builder.propagatorMarker = new support.Marker(29);
                builder.context = application;
                builder.timeoutHandler = timeoutHandler;

                // This default is kept whenever the label lookup throws, for example when the
                // application has no label resource.
                String appName = "unknown_service:android";
                try {
                    Context appContext = application.getApplicationContext();
                    int appLabelRes = appContext.getApplicationInfo().labelRes;
                    Context labelContext = application.getApplicationContext();
                    appName = labelContext.getString(appLabelRes);
                } catch (Exception ignored) { }

                // Starts from the SDK's default resource and adds the service name and version
                // plus device and OS attributes. Every tracer, meter and logger provider built
                // below shares this resource.
                ResourceBuilder resourceBuilder = Resource
                        .getDefault()
                        .toBuilder()
                        .put(serviceattrs.ResourceAttributes.SERVICE_NAME, appName)
                        .put(rumattrs.ServiceAttributes.VERSION, "0.8.0-alpha")
                        .put(resourceattrs.DeviceAttributes.DEVICE_MODEL, Build.MODEL)
                        .put(resourceattrs.DeviceAttributes.DEVICE_BRAND, Build.BRAND)
                        .put(resourceattrs.DeviceAttributes.DEVICE_MANUFACTURER, Build.MANUFACTURER)
                        .put(resourceattrs.OsAttributes.OS_NAME, "Android")
                        .put(resourceattrs.OsAttributes.OS_TYPE, "linux")
                        .put(resourceattrs.OsAttributes.OS_VERSION, Build.VERSION.RELEASE)
                        .put(
                                resourceattrs.OsAttributes.OS_DESCRIPTION,
                                B1_2.k("Android Version ", Build.VERSION.RELEASE, " (Build ")
                                        .append(Build.ID)
                                        .append(" API level ")
                                        .append(Build.VERSION.SDK_INT)
                                        .append(")")
                                        .toString()
                        );
                builder.resource = resourceBuilder.build();
                builder.config = sdkConfig;

                // The OTLP span exporter config is added first, so it is the first to change the
                // tracer builder in the loop further down.
                rum.TracerConfig initializeSdkConfig = new rum.TracerConfig(spanExporter, 1);
                builder.tracerConfigs.add(initializeSdkConfig);

                Application otelApplication = builder.context;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(otelApplication, "application");
                // The service list is a process-wide singleton, built only on the first call.
                // Later calls reuse it and skip this whole block.
                if (services.Services.instance == null) {
                    otelApplication.getSharedPreferences("io.opentelemetry.android.prefs", 0);

                    services.Services anrCallbacks = new services.Services();
                    services.Services fatalCallbacks = new services.Services();

                    session.Serializer sessionIdSerializer = new session.Serializer();

                    ConnectivityManager connectivityManager = (ConnectivityManager) otelApplication.getSystemService("connectivity");

                    detect.NetworkDetector networkDetector;
                    // From API level 29 the network detector also uses the telephony manager and
                    // its service state; older versions get a detector that only uses the
                    // connectivity manager.
                    if (Build.VERSION.SDK_INT >= 29) {
                        TelephonyManager telephonyManager = (TelephonyManager) otelApplication.getSystemService("phone");
                        state.Holder serviceState = new state.Holder(telephonyManager);
                        networkDetector = new hub.Hub(connectivityManager, telephonyManager, serviceState, otelApplication);
                    } else {
                        networkDetector = new detect.BasicNetworkDetector(0, connectivityManager);
                    }

                    ConnectivityManager monitorConnectivityManager = (ConnectivityManager) otelApplication.getSystemService("connectivity");
                    network.Network networkMonitor = new network.Network(networkDetector, monitorConnectivityManager);

                    screen.Storage screenStorage = new screen.Storage();
                    // The screen monitor follows the process lifecycle, so it reports app-level
                    // foreground and background changes rather than those of a single activity.
                    androidx.lifecycle.Lifecycle processLifecycle = ProcessLifecycleOwner.get().getLifecycle();
                    screen.LifecycleSource screenMonitor = new screen.LifecycleSource(screenStorage, processLifecycle);

                    appstate.AppState appStateMonitor = new appstate.AppState(otelApplication);

                    // The six services are listed in this order, so anything that walks the list,
                    // such as start below, meets them in this order.
                    services.Services.instance = new services.ServiceList(kotlin.collections.CollectionsKt.listOf(new Object[]{
                            anrCallbacks,
                            fatalCallbacks,
                            sessionIdSerializer,
                            networkMonitor,
                            screenMonitor,
                            appStateMonitor
                    }));
                }
                // Read again after the block, because the list may come from an earlier call and
                // not from this one.
                services.ServiceList instance = services.Services.instance;
                if (instance == null) {
                    throw new IllegalStateException("Services haven't been initialized");
                }
                instrumentation.InstrumentationLoader androidInstrumentationLoader = instrumentation.Sdks.get();
                rumconfig.RumConfig sdkConfigSnapshot = builder.config;

                // The loader receives the config before initialize, and finishInit comes only
                // after the first ServiceConfig has been added.
                androidInstrumentationLoader.configure(sdkConfigSnapshot);
                androidInstrumentationLoader.initialize();

                support.Holder configHolder = sdkConfigSnapshot.holder;
                Attributes extras = Attributes.empty();
                if (extras != null && !extras.isEmpty()) {
                    rum.SpanProcessor networkLoggingSpanProcessor = new rum.SpanProcessor(configHolder);
                    builder.tracerConfigs.add(new rum.TracerConfig(networkLoggingSpanProcessor, 0));
                }
                // Configs with 0 and then 1 are added around finishInit, so both come after the
                // exporter config in the tracer loop.
                builder.tracerConfigs.add(new rum.ServiceConfig(instance, 0));
                androidInstrumentationLoader.finishInit();

                builder.tracerConfigs.add(new rum.ServiceConfig(instance, 1));
                export.SpanExporter spanExporterWrapper = new export.SpanExporter();

                export.LogExporter logExporterWrapper = new export.LogExporter();

                androidInstrumentationLoader.addExporter(spanExporterWrapper);

                // The 15-minute timeout becomes 900,000,000,000 ns for the checker.
                long timeoutNanos = sdkConfigSnapshot.timeout.toNanos();
                rum.TimeoutHandler configuredTimeoutHandler = builder.timeoutHandler;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(configuredTimeoutHandler, "timeoutHandler");
                timeout.TimeoutChecker timeoutChecker = new timeout.TimeoutChecker(configuredTimeoutHandler, timeoutNanos);

                OpenTelemetrySdkBuilder sdkBuilder = OpenTelemetrySdk.builder();
                SdkTracerProviderBuilder tracerProviderBuilder = SdkTracerProvider.builder();
                Resource resource = builder.resource;
                SdkTracerProviderBuilder resourceTracerProviderBuilder = tracerProviderBuilder.setResource(resource);
                // Span processors run in registration order: the timeout checker sees each span
                // before the batch processor hands it to the exporter wrapper.
                rum.SpanProcessor timeoutSpanProcessor = new rum.SpanProcessor(2, timeoutChecker);
                SdkTracerProviderBuilder timeoutTracerProviderBuilder = resourceTracerProviderBuilder.addSpanProcessor(timeoutSpanProcessor);
                timeoutTracerProviderBuilder.addSpanProcessor(BatchSpanProcessor.builder(spanExporterWrapper).build());
                // Each config is applied as a BiFunction of builder and application, and the
                // builder it returns replaces the current one. Any entry that is not a BiFunction
                // fails with ClassCastException.
                for (Object tracerConfig : builder.tracerConfigs) {
                    BiFunction configureTraces = (BiFunction) tracerConfig;
                    timeoutTracerProviderBuilder = (SdkTracerProviderBuilder) configureTraces.apply(timeoutTracerProviderBuilder, otelApplication);
                }

                OpenTelemetrySdkBuilder tracerProviderSdkBuilder = sdkBuilder.setTracerProvider(timeoutTracerProviderBuilder.build());
                // The meter provider gets only the shared resource plus whatever the meter configs
                // apply, and that list is empty here.
                SdkMeterProviderBuilder meterProviderBuilder = SdkMeterProvider.builder().setResource(resource);
                for (Object meterConfig : builder.meterConfigs) {
                    BiFunction configureMetrics = (BiFunction) meterConfig;
                    meterProviderBuilder = (SdkMeterProviderBuilder) configureMetrics.apply(meterProviderBuilder, otelApplication);
                }

                OpenTelemetrySdkBuilder meterProviderSdkBuilder = tracerProviderSdkBuilder.setMeterProvider(meterProviderBuilder.build());
                SdkLoggerProviderBuilder loggerProviderBuilder = SdkLoggerProvider.builder();
                // The log processor is registered before the batch processor, so it handles each
                // record before export.
                logs.LogProcessor logScreenshotProcessor = new logs.LogProcessor(configHolder);
                SdkLoggerProviderBuilder screenshotLoggerProviderBuilder = loggerProviderBuilder.addLogRecordProcessor(logScreenshotProcessor)
                        .setResource(resource);
                screenshotLoggerProviderBuilder.addLogRecordProcessor(BatchLogRecordProcessor.builder(logExporterWrapper).build());
                for (Object loggerConfig : builder.loggerConfigs) {
                    BiFunction configureLogs = (BiFunction) loggerConfig;
                    screenshotLoggerProviderBuilder = (SdkLoggerProviderBuilder) configureLogs.apply(screenshotLoggerProviderBuilder, otelApplication);
                }

                OpenTelemetrySdkBuilder loggerProviderSdkBuilder = meterProviderSdkBuilder.setLoggerProvider(screenshotLoggerProviderBuilder.build());

                // Outgoing and incoming context is carried with the W3C trace-context and baggage
                // formats together.
                io.opentelemetry.context.propagation.TextMapPropagator compositePropagator = io.opentelemetry.context.propagation.TextMapPropagator.composite(Arrays.asList(
                        new io.opentelemetry.context.propagation.TextMapPropagator[]{W3CTraceContextPropagator.getInstance(), W3CBaggagePropagator.getInstance()}));

                Objects.requireNonNull(compositePropagator, "textPropagator");

                // The SDK is fully built before any hook sees it, and it is built only once per
                // call of this case.
                OpenTelemetrySdk sdkSnapshot = loggerProviderSdkBuilder.setPropagators(io.opentelemetry.context.propagation.ContextPropagators.create(compositePropagator)).build();

                // Invoke the configured SDK hooks.
                builder.sdkHooks.forEach(new actions.ConsumerAction(3, sdkSnapshot));

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(otelApplication, "application");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sdkSnapshot, "sdk");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(configuredTimeoutHandler, "timeoutHandler");

                // The lifecycle source is created lazily, on the first read of the lazy value,
                // through the factory given this instrumentation.
                hub.Hub androidInstrumentation = new hub.Hub();
                androidInstrumentation.app = otelApplication;
                androidInstrumentation.serviceList = instance;
                androidInstrumentation.hooks = new ArrayList<>();
                functions.Factory lifecycleProvider = new functions.Factory(6, androidInstrumentation);
                androidInstrumentation.lazy = kotlin.LazyKt.lazy(lifecycleProvider);

                // Hand the instrumentation to the configured lifecycle hooks.
                builder.lifecycleHooks.forEach(new actions.ConsumerAction(4, androidInstrumentation));

                // The services are started before the lifecycle source is read, and that lazy
                // value must be a LifecycleSource for the timeout handler to be bound to it.
                instance.start();
                ((screen.LifecycleSource) androidInstrumentation.lazy.getValue()).bind(configuredTimeoutHandler);

                // Wraps the finished SDK. Its holder is later cast back to OpenTelemetrySdk to get
                // the tracer.
                filestore.FileStore storageWrapper = new filestore.FileStore(11, sdkSnapshot);
                ArrayList lifecycleHooks = (ArrayList) androidInstrumentation.hooks;

                // The installer holder is created once per process and shared by every later call.
                if (installers.Services.instance == null) {
                    installers.Services.instance = new state.Holder();
                }
                state.Holder telemetryProviderHolder = installers.Services.instance;
                kotlin.jvm.internal.Intrinsics.checkNotNull(telemetryProviderHolder);
                kotlin.Lazy providers = telemetryProviderHolder.providers;
                Map providersMap = (Map) providers.getValue();
                // The provider map's values are copied into a new list before being appended, so
                // the hooks list does not depend on the map afterwards.
                Collection serviceProviders = kotlin.collections.CollectionsKt.toMutableList((Iterable) providersMap.values());

                lifecycleHooks.addAll(serviceProviders);

                // Each hook must be an Installer, and each is installed with the application and
                // the SDK wrapper in list order.
                for (Object serviceProvider : lifecycleHooks) {
                    installers.Installer configurator = (installers.Installer) serviceProvider;
                    configurator.install(androidInstrumentation.app, storageWrapper);
                }

                String instrumentationName = application.getPackageName();
                telemetry.tracer = ((OpenTelemetrySdk) storageWrapper.holder).getTracer(instrumentationName);

                return telemetry;
            }
            case 5: {
                Context context = ((main.Dependencies) value).contextHolder.context;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                prefs.PreferenceStore preferenceStore = (prefs.PreferenceStore) ((main.Dependencies) value).preferenceProvider.get();
                main.AccountRepository account = (main.AccountRepository) ((main.Dependencies) value).accountProvider.get();
                data.Repository repository = (data.Repository) ((main.Dependencies) value).repositoryProvider.get();
                gateway.Gateway apiGateway = (gateway.Gateway) ((main.Dependencies) value).gatewayProvider.get();
                tracing.Telemetry telemetry = (tracing.Telemetry) ((main.Dependencies) value).telemetryProvider.get();
                // Builds a new SessionManager from the context and five providers.
                return new main.SessionManager(context, preferenceStore, account, repository, apiGateway, telemetry);
            }
            case 6:
                return new data.Repository();
            case 7: {
                remote.Api api = (remote.Api) ((main.Dependencies) value).apiProvider.get();
                return new gateway.Gateway(api);
            }
            case 8: {
                main.Dependencies dependencies = (main.Dependencies) value;
                // Builds the API as a dynamic proxy on the Retrofit instance from its provider,
                // after checking the interface.
                Retrofit retrofit = (Retrofit) dependencies.retrofitProvider.get();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                // Validate the API interface and its super-interfaces before creating the proxy.
                if (!remote.Api.class.isInterface()) {
                    throw new IllegalArgumentException("API declarations must be interfaces.");
                }
                // Walks the API interface and all its super-interfaces breadth-first, rejecting
                // any that declare type parameters. The message names the generic type and, when
                // it is a super-interface, also the API interface.
                ArrayDeque deque = new ArrayDeque<>(1);
                deque.add(remote.Api.class);
                while (!deque.isEmpty()) {
                    Class type = (Class) deque.removeFirst();
                    if (type.getTypeParameters().length != 0) {
                        StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                        message.append(type.getName());
                        if (type != remote.Api.class) {
                            message.append(" which is an interface of ");
                            message.append(remote.Api.class.getName());
                        }
                        String text = message.toString();
                        throw new IllegalArgumentException(text);
                    }
                    Collections.addAll(deque, type.getInterfaces());
                }
                // Every method call on the proxy goes to ServiceInvocationHandler, which holds the
                // Retrofit instance.
                Object proxy = Proxy.newProxyInstance(remote.Api.class.getClassLoader(), new Class[]{remote.Api.class},
                        new ServiceInvocationHandler(retrofit));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(proxy, "create(...)");
                return (remote.Api) proxy;
            }
            case 9: {
                // Every request from this client passes through the header interceptor.
                interceptors.HeaderInterceptor headerInterceptor = new interceptors.HeaderInterceptor();
                http.HttpClientBuilder clientBuilder = new http.HttpClientBuilder();
                clientBuilder.interceptors.add(headerInterceptor);
                http.HttpClient client = new http.HttpClient(clientBuilder);
                ArrayList converterFactories = new ArrayList<>();
                ArrayList adapterFactories = new ArrayList<>();

                http.HttpUrlBuilder urlBuilder = new http.HttpUrlBuilder();
                urlBuilder.parse(null, "https://api.example");
                http.HttpUrl baseUrl = urlBuilder.build();

                ArrayList pathSegments = baseUrl.pathSegments;
                // The base URL must end in a slash, which shows up as an empty last path segment.
                // A path of /v1/ gives the segments v1 and an empty string and passes, while /v1
                // gives only v1 and is rejected.
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
                }
                json.JsonMapper jsonMapper = new json.JsonMapper();
                converterFactories.add(new converter.JsonConverterFactory(jsonMapper));

                rest.MainThreadExecutor callbackExecutor = Platform.callbackExecutor;
                rest.DefaultFactories platform = Platform.factories;
                // Call adapters added here are placed before the platform defaults, so they take
                // priority; the list of added adapters is empty here.
                ArrayList callAdapterFactories = new ArrayList<>(adapterFactories);
                List defaultCallAdapters = platform.defaultCallAdapters(callbackExecutor);
                callAdapterFactories.addAll(defaultCallAdapters);
                List converterAdapters = platform.defaultConverters();
                // Converter order is fixed: the built-in default factory, then the JSON factory,
                // then the platform defaults. The capacity counts exactly these entries.
                ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + converterAdapters.size());
                allConverterFactories.add(new rest.DefaultFactory(0));
                allConverterFactories.addAll(converterFactories);
                allConverterFactories.addAll(converterAdapters);
                // Both lists are wrapped as unmodifiable before they reach the Retrofit
                // constructor.
                List joinedConverterFactories = Collections.unmodifiableList(allConverterFactories);
                List joinedCallAdapterFactories = Collections.unmodifiableList(callAdapterFactories);
                return new Retrofit(client, baseUrl, joinedConverterFactories, joinedCallAdapterFactories);
            }
            case 10: {
                Context context = ((main.Dependencies) value).contextHolder.context;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);

                BillingClientBuilder billingClientBuilder = new BillingClientBuilder(context);
                // Both values are set just before the checks, so neither check fails here. They
                // only reject a builder left without a listener or pending-purchase support.
                billingClientBuilder.purchasesListener = new purchases.PurchasesListener(23);
                billingClientBuilder.pendingPurchases = new pending.PendingPurchases(4);
                if (billingClientBuilder.purchasesListener == null) {
                    throw new IllegalArgumentException(
                            "Please provide a valid listener for purchases updates.");
                }

                if (billingClientBuilder.pendingPurchases == null) {
                    throw new IllegalArgumentException(
                            "Pending purchases for one-time products must be supported.");
                }

                BaseBillingClient billingClient;
                if (billingClientBuilder.purchasesListener != null) {
                    pending.PendingPurchases pendingPurchases =
                            billingClientBuilder.pendingPurchases;
                    purchases.PurchasesListener purchasesListener =
                            billingClientBuilder.purchasesListener;
                    // A builder with a valid config gets BillingClientImpl; otherwise the plain
                    // BaseBillingClient is used.
                    if (billingClientBuilder.hasValidConfig()) {
                        billingClient = new BillingClientImpl(pendingPurchases, context, purchasesListener);
                    } else {
                        billingClient = new BaseBillingClient(pendingPurchases, context,
                                purchasesListener);
                    }
                } else {
                    pending.PendingPurchases pendingPurchases = billingClientBuilder.pendingPurchases;
                    if (billingClientBuilder.hasValidConfig()) {
                        billingClient = new BillingClientImpl(pendingPurchases, context);
                    } else {
                        billingClient = new BaseBillingClient(pendingPurchases,
                                context);
                    }
                }
                // Connects at once, with a new instance of this class holding the client as value
                // and position 0 as the callback. Through scheduleRetry such an instance would
                // retry at once.
                billingClient.startConnection(new ServiceFactory(7, billingClient));
                return billingClient;
            }
            default:
                throw new AssertionError(position);
        }
    }

    /**
     * Puts the char array back into the shared pool under the pool's lock. It is pooled only if
     * the cached total stays strictly below maxSize: with 1000 cached, a 200-char array and a
     * maxSize of 1200, the sum is not below 1200, so the array is not kept.
     */
    public void releaseBuffer() {
        buffers.BufferPool pool = buffers.BufferPool.instance;
        char[] array = (char[]) this.value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(array, "array");
        synchronized (pool) {
            int cachedSize = buffers.BufferPool.cachedSize;
            if (array.length + cachedSize < buffers.BufferPool.maxSize) {
                buffers.BufferPool.cachedSize = cachedSize + array.length;
                buffers.BufferPool.buffers.addLast(array);
            }
        }
    }

    /**
     * Sends one one-way request to the bound billing service for the request type held in position
     * and passes the result to the callback through a ResponseListener.
     */
    public void sendBillingRequest(x2_2 callback) {
        BillingClientImpl billingService = (BillingClientImpl) this.value;
        int requestType = this.position;
        try {
            if (billingService.service == null) {
                throw null;
            }
            com.google.android.gms.internal.play_billing.h_2 remoteService = billingService.service;
            String packageName = billingService.context.getPackageName();
            String string;
            // Position picks the request name: 3, 6, 2 and 7 have their own names, and any other
            // value, such as 5, falls back to QUERY_SKU_DETAILS_ASYNC.
            if (requestType == 3) {
                string = "ACKNOWLEDGE_PURCHASE";
            } else if (requestType == 6) {
                string = "START_CONNECTION";
            } else if (requestType == 2) {
                string = "LAUNCH_BILLING_FLOW";
            } else if (requestType != 7) {
                string = "QUERY_SKU_DETAILS_ASYNC";
            } else {
                string = "QUERY_PRODUCT_DETAILS_ASYNC";
            }
            ResponseListener responseListener =
                    new ResponseListener(
                            callback);
            binder.BinderProxy remoteServiceStub = (com.google.android.gms.internal.play_billing.f_2) remoteService;
            Parcel parcel = remoteServiceStub.obtainParcel();
            // The parcel holds the package name, then the request name, then the listener binder,
            // in the order the service reads them.
            parcel.writeString(packageName);
            parcel.writeString(string);
            parcel.writeStrongBinder(responseListener);
            try {
                // Transaction code 1 with flag 1, the platform's one-way flag, so the call returns
                // without waiting for a reply. The reply comes later through the listener.
                remoteServiceStub.binder.transact(1, parcel, null, 1);
                // The parcel is recycled on both the normal and the failing path before any error
                // goes on to the outer catch.
                parcel.recycle();
            } catch (Throwable th) {
                parcel.recycle();
                throw th;
            }
        } catch (Exception e) {
            // Any failure while sending is reported to the billing service and logged, and the
            // request is then completed with a result of 0 so the caller is not left waiting.
            billingService.reportError(107, 28, Errors.ERROR_CODE);
            p0_2.f("BillingClientTesting", "An error occurred while retrieving billing override.", e);
            // Complete the pending request with a result of 0.
            Integer result = 0;
            callback.d = true;
            z2_2 future = callback.b;
            if (future != null) {
                y2_2 delegate = future.n;
                // The callback's three fields are cleared only when the completion call on the
                // delegate returns true.
                if (w2_2.r.D(delegate, null, result)) {
                    w2_2.d(delegate);
                    callback.a = null;
                    callback.b = null;
                    callback.c = null;
                }
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 3 turns the buffer into text, reading the first position chars. Every other
        // kind uses Object's default string, even when value holds chars.
        switch (this.kind) {
            case 3:
                return new String((char[])this.value, 0, this.position);
            default:
                return super.toString();
        }
    }
}

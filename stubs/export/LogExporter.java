// Stand-in for the Android telemetry agent's log exporter: keeps the latest records it was given.
package export;

import io.opentelemetry.sdk.common.CompletableResultCode;
import io.opentelemetry.sdk.logs.data.LogRecordData;
import io.opentelemetry.sdk.logs.export.LogRecordExporter;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;

public final class LogExporter implements LogRecordExporter {
    private static final int LIMIT = 1000;
    private final Deque<LogRecordData> records = new ArrayDeque<>();

    @Override
    public synchronized CompletableResultCode export(Collection<LogRecordData> batch) {
        for (LogRecordData record : batch) {
            if (records.size() == LIMIT) {
                records.removeFirst();
            }
            records.addLast(record);
        }
        return CompletableResultCode.ofSuccess();
    }

    @Override
    public CompletableResultCode flush() { return CompletableResultCode.ofSuccess(); }

    @Override
    public CompletableResultCode shutdown() { return CompletableResultCode.ofSuccess(); }
}

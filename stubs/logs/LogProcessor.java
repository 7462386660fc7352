// Stand-in for the Android telemetry agent's log processor: adds the holder's attributes to each record.
package logs;

import io.opentelemetry.context.Context;
import io.opentelemetry.sdk.logs.LogRecordProcessor;
import io.opentelemetry.sdk.logs.ReadWriteLogRecord;

public final class LogProcessor implements LogRecordProcessor {
    private final support.Holder holder;

    public LogProcessor(support.Holder holder) {
        this.holder = holder;
    }

    @Override
    public void onEmit(Context context, ReadWriteLogRecord logRecord) {
        logRecord.setAllAttributes(holder.attributes);
    }
}

/*
 * Runs one reconnection attempt. It raises the shared factory's count, then calls startConnection
 * with that same factory, so any further failure schedules the next attempt through it.
 */
package retry;

import app.service.BaseBillingClient;
import app.service.ServiceFactory;

/** One retry of a billing connection, posted by a kind-7 ServiceFactory's scheduleRetry. */
public final class RetryRunnable implements Runnable {
    private final BaseBillingClient client;
    private final int kind;
    private final ServiceFactory retries;

    public RetryRunnable(BaseBillingClient client, int kind, ServiceFactory retries) {
        this.client = client;
        this.kind = kind;
        this.retries = retries;
    }

    @Override
    public void run() {
        // The count is the factory's position, which sets the next delay.
        retries.position++;
        // Passing the same factory keeps the count growing across attempts.
        client.startConnection(retries);
    }
}

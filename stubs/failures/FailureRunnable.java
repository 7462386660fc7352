// Stand-in for the font loader's task that hands a failure code to its callback.
package failures;

import dispatch.MultiHandler;

public final class FailureRunnable implements Runnable {
    private final MultiHandler callback;
    private final int reason;

    // kind 1 (retrieval failed) is the only one the app uses
    public FailureRunnable(MultiHandler callback, int reason, int kind) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        callback.onFontRetrievalFailed(reason);
    }
}

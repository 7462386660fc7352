// Stand-in for the font loader's task that hands a loaded typeface to its callback.
package posting;

import android.graphics.Typeface;

import dispatch.MultiHandler;

public final class ResultRunnable implements Runnable {
    private final MultiHandler callback;
    private final Typeface typeface;

    // kind 7 (typeface retrieved) is the only one the app uses
    public ResultRunnable(MultiHandler callback, int kind, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.onFontRetrieved(typeface);
    }
}

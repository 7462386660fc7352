// Stand-in for the fragment library's registered lifecycle callbacks entry.
package fragments;

import lifecycle.FragmentCallbacks;

public class CallbackEntry {
    public final FragmentCallbacks callbacks;

    public CallbackEntry(FragmentCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}

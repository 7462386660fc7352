// Stand-in for the fragment library's host callbacks: the context the fragments are hosted in.
package fragments;

import hosting.HostContext;

public class HostCallbacks {
    public final HostContext context;

    public HostCallbacks(HostContext context) {
        this.context = context;
    }
}

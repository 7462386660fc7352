// Stand-in for the fragment library's FragmentManager: its parent fragment and lifecycle dispatcher.
package fragments;

import app.holder.DynamicHolder;

public class FragmentHost {
    // the fragment this manager's fragments are children of; null for an activity's manager
    public final Fragment fragment;
    // kind 22: tells this manager's registered callbacks, after its ancestors'
    public final DynamicHolder dispatcher = new DynamicHolder(this);

    public FragmentHost(Fragment parent) {
        this.fragment = parent;
    }
}
